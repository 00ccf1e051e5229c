/*
 * Holds one record of a machine's detail data as plain mutable fields, each read and written only
 * through a matching getter and setter pair. Nothing is computed, validated or kept consistent
 * between fields: income amounts, coin quantities, activity data and member data are stored
 * exactly as set. Some string fields start as empty strings and the rest start as null, so a
 * reader meets two different empty states depending on the field. No call order is required.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves every field at the
 * value on its declaration or at Java's default.
 */
public class PostMachinedetailsBean {
    /**
     * BranchName through Date have no initializer and stay null until set, so code that formats
     * them for display must handle null.
     */
    private String BranchName;//支行名称
    private String PlaceName;//公司名称
    private String MachineClassName;//分类名称
    private String MachineNumber;//机器编号
    private String MachineName;//机器名称
    /**
     * The date is kept as text and is never parsed or format-checked, so any string, including an
     * empty one, is kept as given.
     */
    private String Date;//日期
    //微支付收入
    private double wzf_s;
    // 支付宝
    private double zfb_s;
    //现金收入
    private double xj_s;
    //礼品收入
    private double lp_s;
    //出票
    private double cp_s;
    //礼品支出
    private double cb_s;
    //投币
    private double tb_s;
    /**
     * The coin quantities are doubles, so a count of 12 comes back as 12.0 and needs formatting if
     * it is shown as a whole number.
     */
    private double CommonUseCoinQty;//普通币
    private double SpecialCoinQty;//出币量(提币量)
    private double AdvertCoinQty;//广告币
    /**
     * ActivityType and ActivityTypeName are independent, and setting one never updates the other,
     * so a caller changing the type code must set the name too.
     */
    private int ActivityType;//活动类型
    private String ActivityTypeName;//活动类型：净利润、营业额等
    /**
     * Stored apart from ProductSalePrice and ProductName; no conversion between coins and price
     * happens in this class.
     */
    private double CloudCoins;//云币
    private double ProductSalePrice;
    private String ControlNumber;//活动编号
    /**
     * PayOrderNo through PlaceID start as empty strings, so until set their getters return ""
     * rather than the null that TradeNumber or ControlNumber return.
     */
    private String PayOrderNo = "";//PayOrderNo
    private String TradeNumber;//订单号
    private String HeadImgUrl = "";//头像
    private String NickName = "";//用户昵称
    private String WxOpenID = "";
    private String MemberNumber = "";//会员号
    private double PreferntialAmount = 0;
    private String PlaceID = "";
    private String ProductName;//云币兑换的商品名称
    /**
     * A plain int that holds 0 until a caller sets it; nothing here assigns or checks it.
     */
    private int rownum;

    /**
     * Getters return the stored field directly and setters overwrite it without checks, so
     * negative, NaN or null values pass through unchanged.
     */
    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int activityType) {
        ActivityType = activityType;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        ActivityTypeName = activityTypeName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public double getCloudCoins() {
        return CloudCoins;
    }

    public void setCloudCoins(double cloudCoins) {
        CloudCoins = cloudCoins;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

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

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * The getters add no rounding, so sums of these doubles can show binary fractions, for example
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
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

    public double getCp_s() {
        return cp_s;
    }

    public void setCp_s(double cp_s) {
        this.cp_s = cp_s;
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

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    /**
     * Returns "" when never set, but passing null to the setter replaces that empty default, so
     * null can still come back.
     */
    public String getPayOrderNo() {
        return PayOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        PayOrderNo = payOrderNo;
    }

    public String getTradeNumber() {
        return TradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        TradeNumber = tradeNumber;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getWxOpenID() {
        return WxOpenID;
    }

    public void setWxOpenID(String wxOpenID) {
        WxOpenID = wxOpenID;
    }

    public String getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        MemberNumber = memberNumber;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public double getPreferntialAmount() {
        return PreferntialAmount;
    }

    public void setPreferntialAmount(double preferntialAmount) {
        PreferntialAmount = preferntialAmount;
    }
}
