/*
 * Holds one row of a member purchase listing: the member's identifiers and display fields, a pay
 * time, a sale bill ID and a row number. Every value is stored exactly as given with no parsing,
 * so PayTime stays text and any date handling happens in the caller.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class GroupPurchaseRecordDetailBean2 {

    private String HeadImgUrl;
    private String MemberID;
    private String NickName;
    private String Number;
    private String PayTime;
    private String MemberName;
    private String SaleBillID;
    /**
     * rownum is the only lower-case field and the only int; Number is kept as a String, so leading
     * zeros in it survive.
     */
    private int rownum;

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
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

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getSaleBillID() {
        return SaleBillID;
    }

    public void setSaleBillID(String saleBillID) {
        SaleBillID = saleBillID;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }
}
