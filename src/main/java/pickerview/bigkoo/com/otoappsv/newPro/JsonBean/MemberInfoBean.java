/*
 * Holds one member's profile and balances as decoded from JSON. It carries identity and contact
 * fields, birthday data, branch, avatar, WeChat open ID, and counters for points, coins, red
 * coins, total spend and total out-coins. Every String field starts as "" and every number at 0,
 * so a record missing a key still gives non-null values through the getters. isSelect is a
 * selection flag kept beside the data and decoded through GsonBooleanTypeAdapter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class MemberInfoBean {
    private int rownum=0;   //行数
    /**
     * Birthdays is an int and Birthday is a String. The class keeps them separate and never
     * derives one from the other.
     */
    private int Birthdays=0;
    private int Point=0;  //积分
    private int Coin1=0;  //币数
    /**
     * TotalAmount is the only fractional field; the point and coin counters are ints and hold
     * whole numbers only.
     */
    private double TotalAmount=0.0;  //消费总额
    private int TotalOutCoins=0;     //总积币
    private String MemberID="";  //会员Id
    private String PhoneNumber=""; //会员手机号
    private String Gender="";  //性别
    private String Birthday="";  //生日
    private String BranchID="";  //门店ID
    private String HeadImgUrl=""; //会员头像
    private int RedCoin=0; //红币
    private String NickName="";  //会员昵称
    private String WxOpenID="";  //微信ID
    private String Number="";  // 编号

    /**
     * The field itself is named isSelect, so these accessors drop the prefix and become
     * isSelect/setSelect. The JSON key remains "isSelect".
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Declared between accessors; where a field is placed does not affect Java access or Gson
     * mapping.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean isSelect=false;  //是否选中（自定义变量）

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getBirthdays() {
        return Birthdays;
    }

    public void setBirthdays(int birthdays) {
        Birthdays = birthdays;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public int getCoin1() {
        return Coin1;
    }

    public void setCoin1(int coin1) {
        Coin1 = coin1;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public int getTotalOutCoins() {
        return TotalOutCoins;
    }

    public void setTotalOutCoins(int totalOutCoins) {
        TotalOutCoins = totalOutCoins;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public int getRedCoin() {
        return RedCoin;
    }

    public void setRedCoin(int redCoin) {
        RedCoin = redCoin;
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

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

}
