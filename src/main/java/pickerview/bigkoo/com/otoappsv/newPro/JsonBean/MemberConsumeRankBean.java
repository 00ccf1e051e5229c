/*
 * One entry in a member consumption ranking. It holds a row number, branch, member identity (ID,
 * number, name, nickname, avatar, WeChat open ID), sex as both a code and a display name, and the
 * consumption count and amount. The class only stores data. It neither sorts rows nor computes
 * PayCountSum or AmountSum from other fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class MemberConsumeRankBean {
    private int rownum;
    private String BranchID;
    private String MemberID;//会员ID
    private String MemberNumber;//会员编号
    private String MemberName;//会员姓名
    private String  NickName;//会员昵称
    /**
     * Sex and SexName are stored independently; setting one never updates the other.
     */
    private int Sex=0;//性别
    private String SexName;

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

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        MemberNumber = memberNumber;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getSexName() {
        return SexName;
    }

    public void setSexName(String sexName) {
        SexName = sexName;
    }

    /**
     * These accessors come before their fields, which are declared at the end of the class; Java
     * allows members in any order.
     */
    public int getPayCountSum() {
        return PayCountSum;
    }

    public void setPayCountSum(int payCountSum) {
        PayCountSum = payCountSum;
    }

    public double getAmountSum() {
        return AmountSum;
    }

    public void setAmountSum(double amountSum) {
        AmountSum = amountSum;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getWxOpenID() {
        return WxOpenID;
    }

    public void setWxOpenID(String wxOpenID) {
        WxOpenID = wxOpenID;
    }

    /**
     * With defaults of 0 and 0.0, a record that omits these keys reads as zero count and zero
     * amount, provided Gson uses the no-argument constructor.
     */
    private int PayCountSum=0;//消费次数
    private double AmountSum=0.0;//消费金额
    private String HeadImgUrl;//会员头像
    private String WxOpenID;// 微信ID

}
