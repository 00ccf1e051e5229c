/*
 * Holds one card-replacement bill as a plain mutable bean. It pairs the original card, member and
 * IC values with their replacement values, and records renewal, amount and present coin and point
 * fields. Each field has a getter and setter that store or return the value unchanged. Unlike the
 * Serializable beans beside it, this class cannot be written with Java serialization as it stands.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class PatchCardInfo {

    private String ID;
    private String BillNo;
    private int BillType;
    /**
     * Date, OperateTime and both expiry dates are held as raw strings; no format is parsed or
     * checked here.
     */
    private String Date;
    /**
     * Typed Object, so callers must check the runtime type before casting it.
     */
    private Object CashierClassID;
    private String MemberID;
    private String OperateID;
    private String OperateTime;
    private String ComputerID;
    private String BranchID;
    private String PlaceID;
    /**
     * RenewalKind and RenewalQty are unvalidated ints that read 0 when unset, so a zero value does
     * not show whether the server sent one.
     */
    private int RenewalKind;
    private int RenewalQty;
    /**
     * Amount is a binary double, so round before showing or comparing money values.
     */
    private double Amount;
    private String OriginalExpiredDate;
    private String NewExpiredDate;
    /**
     * The Orignal-prefixed fields and their New counterparts are independent. Setting one side
     * never updates the other, so callers must fill both.
     */
    private String OrignalCardNumber;
    private String OrignalMemberNumber;
    private String OrignalICNo;
    private String NewMemberNumber;
    private String NewICNo;
    private String NewCardNumber;
    /**
     * The present coin and point counts are plain ints with no range check; negative values are
     * stored as given.
     */
    private int PresentCoin1;
    private int PresentCoin2;
    private int PresentPoint;
    /**
     * BillID is a separate field from ID and BillNo, and no setter copies one into another.
     */
    private String BillID;

    public String getMemberID() {
        return MemberID;
    }

    /**
     * The parameter name differs in case from the field, so the unqualified assignment reaches the
     * field. Setters below whose parameter shares the field name rely on this. instead.
     */
    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getNewICNo() {
        return NewICNo;
    }

    public void setNewICNo(String newICNo) {
        NewICNo = newICNo;
    }

    public String getNewCardNumber() {
        return NewCardNumber;
    }

    public void setNewCardNumber(String newCardNumber) {
        NewCardNumber = newCardNumber;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String BillNo) {
        this.BillNo = BillNo;
    }

    public int getBillType() {
        return BillType;
    }

    public void setBillType(int BillType) {
        this.BillType = BillType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public Object getCashierClassID() {
        return CashierClassID;
    }

    public void setCashierClassID(Object CashierClassID) {
        this.CashierClassID = CashierClassID;
    }

    public String getOperateID() {
        return OperateID;
    }

    public void setOperateID(String OperateID) {
        this.OperateID = OperateID;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String OperateTime) {
        this.OperateTime = OperateTime;
    }

    public String getComputerID() {
        return ComputerID;
    }

    public void setComputerID(String ComputerID) {
        this.ComputerID = ComputerID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public int getRenewalKind() {
        return RenewalKind;
    }

    public void setRenewalKind(int RenewalKind) {
        this.RenewalKind = RenewalKind;
    }

    public int getRenewalQty() {
        return RenewalQty;
    }

    public void setRenewalQty(int RenewalQty) {
        this.RenewalQty = RenewalQty;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        // Stores the value as given, with no rounding or sign check.
        this.Amount = Amount;
    }

    public String getOriginalExpiredDate() {
        return OriginalExpiredDate;
    }

    public void setOriginalExpiredDate(String OriginalExpiredDate) {
        this.OriginalExpiredDate = OriginalExpiredDate;
    }

    public String getNewExpiredDate() {
        return NewExpiredDate;
    }

    public void setNewExpiredDate(String NewExpiredDate) {
        this.NewExpiredDate = NewExpiredDate;
    }

    public String getOrignalCardNumber() {
        return OrignalCardNumber;
    }

    public void setOrignalCardNumber(String OrignalCardNumber) {
        this.OrignalCardNumber = OrignalCardNumber;
    }

    public String getOrignalMemberNumber() {
        return OrignalMemberNumber;
    }

    public void setOrignalMemberNumber(String OrignalMemberNumber) {
        this.OrignalMemberNumber = OrignalMemberNumber;
    }

    public String getOrignalICNo() {
        return OrignalICNo;
    }

    public void setOrignalICNo(String OrignalICNo) {
        this.OrignalICNo = OrignalICNo;
    }

    public String getNewMemberNumber() {
        return NewMemberNumber;
    }

    public void setNewMemberNumber(String NewMemberNumber) {
        this.NewMemberNumber = NewMemberNumber;
    }

    public int getPresentCoin1() {
        return PresentCoin1;
    }

    public void setPresentCoin1(int PresentCoin1) {
        this.PresentCoin1 = PresentCoin1;
    }

    public int getPresentCoin2() {
        return PresentCoin2;
    }

    public void setPresentCoin2(int PresentCoin2) {
        this.PresentCoin2 = PresentCoin2;
    }

    public int getPresentPoint() {
        return PresentPoint;
    }

    public void setPresentPoint(int PresentPoint) {
        this.PresentPoint = PresentPoint;
    }

    public String getBillID() {
        return BillID;
    }

    public void setBillID(String BillID) {
        this.BillID = BillID;
    }
}
