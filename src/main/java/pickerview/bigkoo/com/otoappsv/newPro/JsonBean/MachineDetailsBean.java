/*
 * Holds one machine's takings and coin figures at a place, with the place, machine class and
 * machine names and a date. No field has an initializer, so strings are null and numbers 0 until
 * set. Coin quantities other than StandardCoins and PresentCoins are doubles, as are all takings,
 * so whole-number counts come back as values such as 5.0.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class MachineDetailsBean {

    /**
     * wzf_s : 微支收
     * xj_s : 现金收
     * tb_s : 投币收
     * lp_s : 礼品收
     * cb_s : 彩币收
     * CommonUseCoinQty : 公用币数量
     * SpecialCoinQty : 专用币数量
     * AdvertCoinQty : 公告币数量
     * ProductSalePrice : 商品售价
     * CloudCoins : 云币
     * StandardCoins : 标准币
     * PresentCoins : 赠币
     */

    private String PlaceName;
    /**
     * MachineClassName holds a name only; this bean keeps no ID for the class.
     */
    private String MachineClassName;
    private String MachineName;
    private String Date;
    /**
     * zfb_s sits beside the other takings but is missing from the header list; like them it is a
     * double starting at 0.0.
     */
    private double zfb_s;
    private double wzf_s;
    private double xj_s;
    private double tb_s;
    private double lp_s;
    private double cb_s;
    private double CommonUseCoinQty;
    private double SpecialCoinQty;
    private double AdvertCoinQty;
    private double ProductSalePrice;
    private double CloudCoins;
    private int StandardCoins;
    private int PresentCoins;

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getMachineClassName() {
        return MachineClassName;
    }

    public void setMachineClassName(String machineClassName) {
        MachineClassName = machineClassName;
    }

    /**
     * Declared to return Object though the field is a String, so callers need a cast or
     * String.valueOf to use it as text; a cast keeps null as null, while String.valueOf turns null
     * into the text null.
     */
    public Object getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    /**
     * Has the same Object return type as getMachineName; Date is stored as text and never parsed
     * here.
     */
    public Object getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public double getZfb_s() {
        return zfb_s;
    }

    public void setZfb_s(double zfb_s) {
        this.zfb_s = zfb_s;
    }

    public double getWzf_s() {
        return wzf_s;
    }

    public void setWzf_s(double wzf_s) {
        this.wzf_s = wzf_s;
    }

    public double getXj_s() {
        return xj_s;
    }

    public void setXj_s(double xj_s) {
        this.xj_s = xj_s;
    }

    /**
     * tb_s is a double here but an int in MachineDayIncomeBean, so copying it across needs a cast
     * that drops any fraction.
     */
    public double getTb_s() {
        return tb_s;
    }

    public void setTb_s(double tb_s) {
        this.tb_s = tb_s;
    }

    public double getLp_s() {
        return lp_s;
    }

    public void setLp_s(double lp_s) {
        this.lp_s = lp_s;
    }

    public double getCb_s() {
        return cb_s;
    }

    public void setCb_s(double cb_s) {
        this.cb_s = cb_s;
    }

    /**
     * CommonUseCoinQty, SpecialCoinQty and AdvertCoinQty are quantities held as doubles, so a
     * count of 3 is returned as 3.0 and printing it directly shows the decimal.
     */
    public double getCommonUseCoinQty() {
        return CommonUseCoinQty;
    }

    public void setCommonUseCoinQty(double commonUseCoinQty) {
        CommonUseCoinQty = commonUseCoinQty;
    }

    public double getSpecialCoinQty() {
        return SpecialCoinQty;
    }

    public void setSpecialCoinQty(double specialCoinQty) {
        SpecialCoinQty = specialCoinQty;
    }

    public double getAdvertCoinQty() {
        return AdvertCoinQty;
    }

    public void setAdvertCoinQty(double advertCoinQty) {
        AdvertCoinQty = advertCoinQty;
    }

    public double getProductSalePrice() {
        return ProductSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        ProductSalePrice = productSalePrice;
    }

    public double getCloudCoins() {
        return CloudCoins;
    }

    public void setCloudCoins(double cloudCoins) {
        CloudCoins = cloudCoins;
    }

    /**
     * StandardCoins and PresentCoins are ints, unlike CloudCoins, so they hold whole counts only
     * and a fractional value cannot be stored in them.
     */
    public int getStandardCoins() {
        return StandardCoins;
    }

    public void setStandardCoins(int standardCoins) {
        StandardCoins = standardCoins;
    }

    public int getPresentCoins() {
        return PresentCoins;
    }

    public void setPresentCoins(int presentCoins) {
        PresentCoins = presentCoins;
    }
}
