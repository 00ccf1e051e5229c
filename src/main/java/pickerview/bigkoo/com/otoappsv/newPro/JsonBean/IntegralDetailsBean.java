/*
 * Holds one points entry for a member: the point amount, the member's identifiers and profile
 * fields, and a date string. Every field has an initializer, so getters return empty strings and
 * zero rather than null until a setter changes them.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * 功能：积分详情字段
 */

public class IntegralDetailsBean {

    private int rownum = 0;
    /**
     * Point is an int with no sign check, so a negative amount is stored as given.
     */
    private int Point = 0;
    private String Number = "";
    private String NickName = "";
    /**
     * 用户的头像
     */
    private String HeadImgUrl = "";
    /**
     * Sex starts at -1 so a record whose sex was never set can be told apart from one set to 0 or
     * any other value.
     */
    private int Sex = -1;
    /**
     * Date is plain text here and is never parsed, so its format is whatever the setter received.
     */
    private String Date = "";
    private String WxOpenID = "";
    private String MemberID = "";

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getWxOpenID() {
        return WxOpenID;
    }

    public void setWxOpenID(String wxOpenID) {
        WxOpenID = wxOpenID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }
}
