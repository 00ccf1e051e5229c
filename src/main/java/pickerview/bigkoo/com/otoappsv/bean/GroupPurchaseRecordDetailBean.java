/*
 * A mutable holder for one row of group-purchase record detail: member identity fields, a creation
 * time, payment counts and a price. There is no logic, only a getter and setter for each field.
 * The field names match the keys in the sample record above them. Fields that are never set stay
 * null for strings and 0 for numbers.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class GroupPurchaseRecordDetailBean {


    /**
     * rownum : 0
     * GroupPurchaseID : 121bccfd-3343-4e8d-887c-a3e488f9ddd0
     * CreateDate : 2018-09-13 17:06:54
     * HeadImgUrl : http://img.example/head.jpg
     * MemberID : 350e8754-0994-43c6-9e90-ca0d8b906313
     * Name : xx
     * NickName : xx
     * Number : 1000000000
     * PayPeopleNum : 0
     * PayPrice : 1.0
     * PeopleNumber : 2
     * SaleHoldTime : 0
     */

    private int rownum;
    private String GroupPurchaseID;
    /**
     * The creation time is kept as text, as in the sample "yyyy-MM-dd HH:mm:ss" form, and is never
     * parsed here.
     */
    private String CreateDate;
    private String HeadImgUrl;
    private String MemberID;
    private String Name;
    private String NickName;
    /**
     * Kept as a String, so leading zeros or values beyond int range pass through unchanged.
     */
    private String Number;
    private int PayPeopleNum;
    /**
     * A binary double: a value such as 1.0 is stored exactly, but summing many prices can drift by
     * tiny fractions, so round before showing totals.
     */
    private double PayPrice;
    /**
     * Stored on its own and independent of PayPeopleNum; nothing here keeps the paid count at or
     * below this number.
     */
    private int PeopleNumber;
    private int SaleHoldTime;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getGroupPurchaseID() {
        return GroupPurchaseID;
    }

    public void setGroupPurchaseID(String GroupPurchaseID) {
        this.GroupPurchaseID = GroupPurchaseID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public int getPayPeopleNum() {
        return PayPeopleNum;
    }

    public void setPayPeopleNum(int PayPeopleNum) {
        this.PayPeopleNum = PayPeopleNum;
    }

    public double getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(double PayPrice) {
        this.PayPrice = PayPrice;
    }

    public int getPeopleNumber() {
        return PeopleNumber;
    }

    public void setPeopleNumber(int PeopleNumber) {
        this.PeopleNumber = PeopleNumber;
    }

    public int getSaleHoldTime() {
        return SaleHoldTime;
    }

    public void setSaleHoldTime(int SaleHoldTime) {
        this.SaleHoldTime = SaleHoldTime;
    }
}
