/*
 * Bundles the four search criteria for a member lookup: name, card number, phone number and ID
 * number. Values are set through the constructor or the setters and are read back unchanged.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class SearchMemberInfo {
    /**
     * All four parameters are Strings, so swapping two arguments still compiles. Callers must keep
     * the order name, card number, phone, ID. A null is stored as given.
     */
    public SearchMemberInfo(String memberName, String memberCardNo, String phoneNumber, String idNumber) {
        MemberName = memberName;
        MemberCardNo = memberCardNo;
        PhoneNumber = phoneNumber;
        IDNumber = idNumber;
    }

    private String MemberName;
    private String MemberCardNo;
    private String PhoneNumber;
    private String IDNumber;

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberCardNo() {
        return MemberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        MemberCardNo = memberCardNo;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }
}
