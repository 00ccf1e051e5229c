/*
 * A profit record row: name, time, rate and kind as strings, member and payment-order fields, a
 * local showDetail flag, a site ID and a discount amount. kind is text, so its codes must be
 * compared with equals rather than as numbers.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class ProfitRecordBean {
    /**
     * name, time and rude stay null until set, while every other String field starts as "".
     */
    private String name;
    private String time;  // @time  时间
    private String rude; // @rude   兑换比率
    /**
     * The "" default matches none of the codes "1", "2" or "3", so an unset kind falls outside
     * every type branch that compares against them.
     */
    private String kind = ""; // @kind   类型   3  套餐   2  充币   1  广告

    private String HeadImgUrl = "";
    private String NickName = "";
    private String WxOpenID = "";
    private String MemberNumber = "";
    private String PayOrderNo = "";
    /**
     * Starts false and changes only through setShowDetail; it is client-side state rather than
     * received data.
     */
    private boolean showDetail = false;
    private String placeID = "";  //  场地ID

    /**
     * Defaults to 0, so rows without a discount read as 0 rather than needing a null check.
     */
    private double PreferntialAmount = 0;


    public String getPayOrderNo() {
        return PayOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        PayOrderNo = payOrderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRude() {
        return rude;
    }

    public void setRude(String rude) {
        this.rude = rude;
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

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public double getPreferntialAmount() {
        return PreferntialAmount;
    }

    public void setPreferntialAmount(double preferntialAmount) {
        PreferntialAmount = preferntialAmount;
    }
}
