/*
 * Holds one row of per-place figures: the place id and name, machine, online and service counts,
 * money and coin totals, ICCardPay and OtherPay amounts, a product sale price, a row number, and
 * six short-named fields, three int and three double. It has only getters and setters and computes
 * nothing across fields. Fields without initializers start as null or 0, and the explicit zeros on
 * OnlineQty, ServiceCount and ServiceMoney give the same starting values.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class NewSYbean {

    private String PlaceID;
    private String PlaceName;
    private int MachineCount;  //安装机器数
    private int CloudCoins;
    private int OnlineQty=0;
    private int ServiceCount=0;
    private double ServiceMoney=0.00;
    private double AdvertMoney;
    /**
     * A double although CloudCoins is an int, so this coin figure can hold a fraction that
     * CloudCoins cannot.
     */
    private double AdvertCoinQty;
    private double Amount;
    /**
     * Kept as a String while every other total is numeric, so arithmetic on it needs parsing
     * first; Amount is a separate double.
     */
    private String total;

    private double ICCardPay;
    private double  OtherPay;
    /**
     * tb_s, cb_s and lp_s are int while xj_s, wzf_s and zfb_s are double, so only the latter three
     * can hold fractional values.
     */
    private int  tb_s;
    private double  xj_s;
    private double  wzf_s;
    private double  zfb_s;
    private int  cb_s;
    private int  lp_s;
    private double ProductSalePrice;
    /**
     * Lower-case like total and the short-named fields, so any mapping by field name needs the
     * exact spelling rownum.
     */
    private int  rownum;


    public int getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(int machineCount) {
        MachineCount = machineCount;
    }

    public int getCloudCoins() {
        return CloudCoins;
    }

    public void setCloudCoins(int cloudCoins) {
        CloudCoins = cloudCoins;
    }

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

    public int getCb_s() {
        return cb_s;
    }

    public void setCb_s(int cb_s) {
        this.cb_s = cb_s;
    }

    public double getAdvertCoinQty() {
        return AdvertCoinQty;
    }

    public void setAdvertCoinQty(double advertCoinQty) {
        AdvertCoinQty = advertCoinQty;
    }

    public int getLp_s() {
        return lp_s;
    }

    public void setLp_s(int lp_s) {
        this.lp_s = lp_s;
    }


    public double getProductSalePrice() {
        return ProductSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        ProductSalePrice = productSalePrice;
    }

    public double getAdvertMoney() {
        return AdvertMoney;
    }

    public void setAdvertMoney(double advertMoney) {
        AdvertMoney = advertMoney;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public double getICCardPay() {
        return ICCardPay;
    }

    public void setICCardPay(double ICCardPay) {
        this.ICCardPay = ICCardPay;
    }

    public double getOtherPay() {
        return OtherPay;
    }

    public void setOtherPay(double otherPay) {
        OtherPay = otherPay;
    }

    public int getOnlineQty() {
        return OnlineQty;
    }

    public void setOnlineQty(int onlineQty) {
        OnlineQty = onlineQty;
    }

    public int getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(int serviceCount) {
        ServiceCount = serviceCount;
    }

    public double getServiceMoney() {
        return ServiceMoney;
    }

    public void setServiceMoney(double serviceMoney) {
        ServiceMoney = serviceMoney;
    }
}
