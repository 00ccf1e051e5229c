/*
 * Holds one ranked revenue row with an int row number, thirteen double amounts and two strings,
 * total and Date, each read and written through a plain getter and setter. No field is
 * initialised, so the doubles read 0.0 and both strings read null until set. Compared with
 * PostMachineRevenueRanking2Bean, Date is text here and total is an extra field.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PostMachineRevenueRankingBean {

    /**
     * rownum : 1
     * Date : 1
     * tb_s : 71.57000000000001
     * xj_s : 4
     * wzf_s : 0
     * zfb_s : 11.4
     * cb_s : 1.6
     * AdvertCoinQty : 0
     * lp_s : 0
     * ProductSalePrice : 1.6
     * CloudCoins : 0
     * AdvertMoney : 0
     * Amount : 88.57000000000001
     * CommonUsePoints : 18.43
     * SpecialPoints : 58.33
     * total : .
     */

    private int rownum;
    /**
     * Sample values such as 71.57000000000001 show binary floating point tails, which doubles
     * keep, so displayed amounts need rounding.
     */
    private double tb_s;
    private double xj_s;
    private double wzf_s;
    private double zfb_s;
    private double cb_s;
    private double AdvertCoinQty;
    private double lp_s;
    private double ProductSalePrice;
    private double CloudCoins;
    private double AdvertMoney;
    /**
     * Not derived from the other amounts: the sample's 88.57000000000001 equals 71.57 + 4 + 0 +
     * 11.4 + 1.6 from tb_s through cb_s, but changing those leaves Amount as last set.
     */
    private double Amount;
    private double CommonUsePoints;
    private double SpecialPoints;
    /**
     * Held as text; the sample value "." makes Double.parseDouble throw a NumberFormatException,
     * so callers cannot assume it parses as a number.
     */
    private String total;
    /**
     * A String even though the sample shows 1, so any text is kept and numeric sorting or
     * comparison needs parsing first.
     */
    private String Date;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    /**
     * Returns null until setTotal runs, unlike the double getters, which return 0.0 by default.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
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

    public double getCb_s() {
        return cb_s;
    }

    public void setCb_s(double cb_s) {
        this.cb_s = cb_s;
    }

    public double getAdvertCoinQty() {
        return AdvertCoinQty;
    }

    public void setAdvertCoinQty(double AdvertCoinQty) {
        this.AdvertCoinQty = AdvertCoinQty;
    }

    public double getLp_s() {
        return lp_s;
    }

    public void setLp_s(double lp_s) {
        this.lp_s = lp_s;
    }

    public double getProductSalePrice() {
        return ProductSalePrice;
    }

    public void setProductSalePrice(double ProductSalePrice) {
        this.ProductSalePrice = ProductSalePrice;
    }

    public double getCloudCoins() {
        return CloudCoins;
    }

    public void setCloudCoins(double CloudCoins) {
        this.CloudCoins = CloudCoins;
    }

    public double getAdvertMoney() {
        return AdvertMoney;
    }

    public void setAdvertMoney(double AdvertMoney) {
        this.AdvertMoney = AdvertMoney;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public double getCommonUsePoints() {
        return CommonUsePoints;
    }

    public void setCommonUsePoints(double CommonUsePoints) {
        this.CommonUsePoints = CommonUsePoints;
    }

    public double getSpecialPoints() {
        return SpecialPoints;
    }

    public void setSpecialPoints(double SpecialPoints) {
        this.SpecialPoints = SpecialPoints;
    }
}
