/*
 * Carries one machine's income row for a place: identity strings, coin and payment totals, and two
 * averages. Accessors copy values in and out, so the averages are stored as received rather than
 * computed from the totals.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class NewMachineDayIncomeBean {

    private int rownum;
    private String PlaceID;
    private String MachineID;
    private String MachineNumber;
    private String MachineName;
    /**
     * tb_s is an int here but a double in NewLocationDetailsBean, so moving a value from that bean
     * into this one needs an explicit cast that drops any fraction; for example, 12.7 becomes 12.
     */
    private int tb_s;
    private double xj_s;
    private double wzf_s;
    private double zfb_s;
    /**
     * CloudCoins is likewise an int here and a double in NewLocationDetailsBean, with the same
     * truncation when copying across.
     */
    private int CloudCoins;
    private double AdvertMoney;
    /**
     * The two averages are doubles and are not recomputed here, so they can disagree with the
     * totals if one side is set without the other.
     */
    private double MachDayAverageAmount;
    private double MachDayAverageCoin;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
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

    public int getTb_s() {
        return tb_s;
    }

    public void setTb_s(int tb_s) {
        this.tb_s = tb_s;
    }

    public double getXj_s() {
        return xj_s;
    }

    public void setXj_s(double xj_s) {
        this.xj_s = xj_s;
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

    public int getCloudCoins() {
        return CloudCoins;
    }

    public void setCloudCoins(int cloudCoins) {
        CloudCoins = cloudCoins;
    }

    public double getAdvertMoney() {
        return AdvertMoney;
    }

    public void setAdvertMoney(double advertMoney) {
        AdvertMoney = advertMoney;
    }

    public double getMachDayAverageAmount() {
        return MachDayAverageAmount;
    }

    public void setMachDayAverageAmount(double machDayAverageAmount) {
        MachDayAverageAmount = machDayAverageAmount;
    }

    public double getMachDayAverageCoin() {
        return MachDayAverageCoin;
    }

    public void setMachDayAverageCoin(double machDayAverageCoin) {
        MachDayAverageCoin = machDayAverageCoin;
    }
}
