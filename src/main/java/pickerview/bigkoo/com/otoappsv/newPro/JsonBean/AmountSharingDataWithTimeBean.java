/*
 * Mutable holder for one row of divided amounts keyed by a Date string rather than a place. It
 * also holds branch, merchant and user identifiers, a ThirdPartyPayType code, DivAmount and
 * DivAmountSum. Methods only get and set fields, and the bean computes and validates nothing.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class AmountSharingDataWithTimeBean {

    /**
     * Date :
     * BranchID :
     * MerchantId :
     * UserID :
     * PersonName :
     * DivAmount : 0.0
     */

    private int rownum;
    /**
     * Date and PersonName default to "", so their getters return "" until set, while the
     * identifier strings start as null.
     */
    private String Date = "";
    private String BranchID;
    private String MerchantId;
    private String UserID;
    private String PersonName = "";
    private double DivAmount = 0.0;
    private int ThirdPartyPayType;
    /**
     * Independent of DivAmount, so setting one never changes the other.
     */
    private double DivAmountSum = 0.0;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    /**
     * Date is a plain string that nothing here parses, so any comparison of dates is textual
     * unless the caller converts it.
     */
    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String MerchantId) {
        this.MerchantId = MerchantId;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String PersonName) {
        this.PersonName = PersonName;
    }

    public double getDivAmount() {
        return DivAmount;
    }

    public void setDivAmount(double DivAmount) {
        this.DivAmount = DivAmount;
    }

    public int getThirdPartyPayType() {
        return ThirdPartyPayType;
    }

    public void setThirdPartyPayType(int thirdPartyPayType) {
        ThirdPartyPayType = thirdPartyPayType;
    }

    public double getDivAmountSum() {
        return DivAmountSum;
    }

    public void setDivAmountSum(double divAmountSum) {
        DivAmountSum = divAmountSum;
    }
}
