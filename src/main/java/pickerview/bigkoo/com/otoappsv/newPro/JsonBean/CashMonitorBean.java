/*
 * Holds one row of identifiers and names for a branch, place and machine, plus six separate
 * CountSum counters. Each setter stores its argument and each getter returns it. The class
 * computes no totals and checks no field against another.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class CashMonitorBean {
    /**
     * An int, so an absent value reads as 0.
     */
    private int rownum;
    private String BranchID;
    private String PlaceID;
    /**
     * Identifiers are Strings, so a value such as 007 keeps its leading zeros.
     */
    private String MachineID;
    private String PlaceName;
    private String MachineNumber;
    private String MachineName;
    private String ControlNumber;
    /**
     * The six CountSum fields are independent ints with no combined getter, so a total of items
     * must add all six; for example 2, 0, 1, 0, 0 and 3 give 6. This class applies no weighting to
     * any of the counts.
     */
    private int CountSum1;
    private int CountSum5;
    private int CountSum10;
    private int CountSum20;
    private int CountSum50;
    private int CountSum100;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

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

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public int getCountSum1() {
        return CountSum1;
    }

    public void setCountSum1(int countSum1) {
        CountSum1 = countSum1;
    }

    public int getCountSum5() {
        return CountSum5;
    }

    public void setCountSum5(int countSum5) {
        CountSum5 = countSum5;
    }

    public int getCountSum10() {
        return CountSum10;
    }

    public void setCountSum10(int countSum10) {
        CountSum10 = countSum10;
    }

    public int getCountSum20() {
        return CountSum20;
    }

    public void setCountSum20(int countSum20) {
        CountSum20 = countSum20;
    }

    public int getCountSum50() {
        return CountSum50;
    }

    public void setCountSum50(int countSum50) {
        CountSum50 = countSum50;
    }

    public int getCountSum100() {
        return CountSum100;
    }

    /**
     * Like the other counters, no check stops a negative value from being stored.
     */
    public void setCountSum100(int countSum100) {
        CountSum100 = countSum100;
    }





}
