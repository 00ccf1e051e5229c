/*
 * A Serializable income row for one machine: IDs and names as strings, an advertising coin
 * quantity, four per-channel amounts and a total, all as doubles. Total is a stored field, not a
 * sum computed from the others. In the sample, wzf_s of 11.11 with the other channels at 0 gives a
 * Total of 11.11, but this class does nothing to keep them in step.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import java.io.Serializable;

public class ProMachineBean implements Serializable {


    /**
     * MachineID : 0c79e9ba-7856-4755-8ad1-487bb6755b2e
     * PlaceName :
     * MachineNumber :
     * MachineName :
     * MachineClassName :
     * PlaceID :
     * AdvertCoinQty : 0
     * wzf_s : 11.11
     * zfb_s : 0
     * tb_s : 0
     * xj_s : 0
     * Total : 11.11
     */

    private String MachineID;
    private String PlaceName;
    private String MachineNumber;
    private String MachineName;
    private String MachineClassName;
    private String PlaceID;
    /**
     * Held as a double even though the sample value is a whole count of 0.
     */
    private double AdvertCoinQty;
    /**
     * These channel amounts are plain stored values, and none of the setters touch Total.
     */
    private double wzf_s;
    private double zfb_s;
    private double tb_s;
    private double xj_s;
    /**
     * A caller who changes a channel must also set Total; for example, setZfb_s(5) on the sample
     * row leaves Total at 11.11.
     */
    private double Total;

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String machineNumber) {
        MachineNumber = machineNumber;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    public String getMachineClassName() {
        return MachineClassName;
    }

    public void setMachineClassName(String machineClassName) {
        MachineClassName = machineClassName;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public double getWzf_s() {
        return wzf_s;
    }

    public void setWzf_s(double wzf_s) {
        this.wzf_s = wzf_s;
    }

    public double getZfb_s() {
        return zfb_s;
    }

    public void setZfb_s(double zfb_s) {
        this.zfb_s = zfb_s;
    }

    public double getTb_s() {
        return tb_s;
    }

    public void setTb_s(double tb_s) {
        this.tb_s = tb_s;
    }

    public double getXj_s() {
        return xj_s;
    }

    public void setXj_s(double xj_s) {
        this.xj_s = xj_s;
    }

    public double getAdvertCoinQty() {
        return AdvertCoinQty;
    }

    public void setAdvertCoinQty(double advertCoinQty) {
        AdvertCoinQty = advertCoinQty;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }
}
