/*
 * Holds one place's income totals: a row number, the place, its machine count, takings split by
 * coins, cash, micro-payment and Alipay, cloud coins, advert money and two per-machine daily
 * averages. Every field has an initializer, so an unset total reads 0 or 0.0 and an unset place
 * reads an empty string. The averages are stored as given; nothing here derives them from the
 * totals or the machine count.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * 功能：机器日收益字段
 */

public class MachineDayIncomeBean {

    private int rownum = 0;
    /**
     * 场地ID
     */
    private String PlaceID = "";
    /**
     * 场地名称
     */
    private String PlaceName = "";
    /**
     * 机器数量
     */
    private int MachineCount = 0;
    /**
     * 投币收
     */
    private int tb_s = 0;
    /**
     * 现金收
     */
    private double xj_s = 0.0;
    /**
     * 微支付收
     */
    private double wzf_s = 0.0;
    /**
     * 支付宝收
     */
    private double zfb_s = 0.0;
    /**
     * 云币
     */
    private int CloudCoins = 0;
    /**
     * 广告费
     */
    private double AdvertMoney = 0.0;
    /**
     * 机器日平均收入
     */
    private double MachDayAverageAmount = 0.0;
    /**
     * 机器日平均出币
     */
    private int MachDayAverageCoin = 0;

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

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    /**
     * MachineCount is an int starting at 0, so any per-machine figure a caller derives by dividing
     * by it must handle zero.
     */
    public int getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(int machineCount) {
        MachineCount = machineCount;
    }

    /**
     * tb_s is an int here but a double in MachineDetailsBean, so moving a value from there into
     * this field needs a cast that drops any fraction.
     */
    public int getTb_s() {
        return tb_s;
    }

    public void setTb_s(int tb_s) {
        this.tb_s = tb_s;
    }

    /**
     * The cash, micro-payment and Alipay takings are doubles, so summing them can drift, e.g. 0.1
     * + 0.2 gives 0.30000000000000004; round before display.
     */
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

    /**
     * The stored average is independent of MachineCount: changing the count does not update it, so
     * both must be set together from the same source.
     */
    public double getMachDayAverageAmount() {
        return MachDayAverageAmount;
    }

    public void setMachDayAverageAmount(double machDayAverageAmount) {
        MachDayAverageAmount = machDayAverageAmount;
    }

    /**
     * MachDayAverageCoin is an int while MachDayAverageAmount is a double, so the coin average
     * holds whole numbers only.
     */
    public int getMachDayAverageCoin() {
        return MachDayAverageCoin;
    }

    public void setMachDayAverageCoin(int machDayAverageCoin) {
        MachDayAverageCoin = machDayAverageCoin;
    }
}
