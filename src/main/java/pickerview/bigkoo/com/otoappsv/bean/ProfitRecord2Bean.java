/*
 * One profit record row: member fields, an activity type and its display name, the fields t1 to
 * t5, a local showDetail flag and a discount amount. The member strings start as "", so list code
 * reads non-null text unless a setter stores null. showDetail starts false and changes only
 * through its setter, so it is client-side state rather than received data.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class ProfitRecord2Bean {

    /**
     * HeadImgUrl :
     * NickName :
     * WxOpenID :
     * MemberNumber :
     * ActivityType : 26
     * ActivityTypeName : 至尊套餐
     * t1 : 2017-11-08 15:35:33
     * t2 : 1
     * t3 : 1.13
     * t4 : 1.17
     * t5 : 3
     *
     * showDetail : false  默认为false  为true 是显示详情项
     * PreferntialAmount  :  0  优惠金额
     */

    private String HeadImgUrl = "";
    private String NickName = "";
    private String WxOpenID = "";
    private String MemberNumber = "";
    /**
     * The type code and ActivityTypeName are carried side by side; nothing here keeps them
     * consistent.
     */
    private int ActivityType;
    private String ActivityTypeName;
    /**
     * t1 to t4 are held as text exactly as received; only t5 is an int.
     */
    private String t1;
    private String t2;
    private String t3;
    private String t4;
    private int t5;
    private boolean showDetail = false;
    /**
     * Defaults to 0, so a record without this field reads as having no discount.
     */
    private double PreferntialAmount = 0;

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

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getT2() {
        return t2;
    }

    public void setT2(String t2) {
        this.t2 = t2;
    }

    public String getT3() {
        return t3;
    }

    public void setT3(String t3) {
        this.t3 = t3;
    }

    public String getT4() {
        return t4;
    }

    public void setT4(String t4) {
        this.t4 = t4;
    }

    public int getT5() {
        return t5;
    }

    public void setT5(int t5) {
        this.t5 = t5;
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

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public double getPreferntialAmount() {
        return PreferntialAmount;
    }

    public void setPreferntialAmount(double preferntialAmount) {
        PreferntialAmount = preferntialAmount;
    }
}
