/*
 * Mutable holder for one account row. It holds person, branch, user and merchant identifiers, bank
 * and account details, order and business numbers, times kept as strings, a state string and a
 * failure reason. It also holds several double amounts, some with companions prefixed Suc and
 * Other. Every method is a plain getter or setter, so the bean does no arithmetic, formatting or
 * validation, and any totals, splits or status checks happen outside it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class AmountSharingDataWithBalanceBean {

    /**
     * PersonName :
     * BranchID :
     * UserID :
     * MerchName :
     * LedgerType :
     * ThirdPartyType : 0
     * PayTime :
     * BillDate :
     * Ccy :
     * BankNumber :
     * BankName :
     * AccountName :
     * OrderNo :
     * ISVCost :
     * BizNo :
     * BankCardNumber :
     * AccountAmount : 0.0
     * State :
     * Poundage :
     * MerchantId :
     * FailedReason :
     * OperatingTime :
     * BusinessAmount : 0.0
     * SucAccountAmount : 0.0
     * OtherAccountAmount : 0.0
     * SucPoundage : 0.0
     */

    private int rownum;
    /**
     * PersonName, BillDate and State start as "", so callers get "" rather than null for them
     * until set, while the other strings read null.
     */
    private String PersonName = "";
    private String BranchID;
    private String UserID;
    private String MerchName;
    private String LedgerType;
    /**
     * ThirdPartyType is an int code, so an unset bean reports 0, which callers cannot tell apart
     * from an explicit 0.
     */
    private int ThirdPartyType;
    private String PayTime;
    private String BillDate = "";
    private String Ccy;
    private String BankNumber;
    private String BankName;
    private String AccountName;
    private String OrderNo;
    /**
     * ISVCost, Poundage and BusinessAmount have no initializer but, as primitives, still read 0.0
     * until set, the same start value as the four explicitly initialized amounts.
     */
    private double ISVCost;
    private String BizNo;
    private String BankCardNumber;
    /**
     * State is a free string that is never compared inside this bean, so any set of allowed values
     * is decided by callers.
     */
    private String State = "";
    private double Poundage;
    private String MerchantId;
    private String FailedReason;
    private String OperatingTime;
    private double BusinessAmount;
    /**
     * AccountAmount, SucAccountAmount, OtherAccountAmount and SucPoundage are each stored alone.
     * No setter touches or checks another amount, so changing AccountAmount leaves the Suc and
     * Other values as they were.
     */
    private double AccountAmount = 0.0;
    private double SucAccountAmount = 0.0;
    private double OtherAccountAmount = 0.0;
    private double SucPoundage = 0.0;

    /**
     * rownum is lower-case, unlike the other fields, so anything matching by field name needs it
     * spelled exactly rownum.
     */
    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String MerchantId) {
        this.MerchantId = MerchantId;
    }

    public double getBusinessAmount() {
        return BusinessAmount;
    }

    public void setBusinessAmount(double BusinessAmount) {
        this.BusinessAmount = BusinessAmount;
    }

    public double getPoundage() {
        return Poundage;
    }

    public void setPoundage(double Poundage) {
        this.Poundage = Poundage;
    }

    public String getLedgerType() {
        return LedgerType;
    }

    public void setLedgerType(String LedgerType) {
        this.LedgerType = LedgerType;
    }

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String BillDate) {
        this.BillDate = BillDate;
    }

    /**
     * PayTime, BillDate and OperatingTime stay raw strings. Nothing here parses or orders them, so
     * their format is whatever was set.
     */
    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public double getAccountAmount() {
        return AccountAmount;
    }

    public void setAccountAmount(double AccountAmount) {
        this.AccountAmount = AccountAmount;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getCcy() {
        return Ccy;
    }

    public void setCcy(String Ccy) {
        this.Ccy = Ccy;
    }

    public String getFailedReason() {
        return FailedReason;
    }

    public void setFailedReason(String FailedReason) {
        this.FailedReason = FailedReason;
    }

    public String getBizNo() {
        return BizNo;
    }

    public void setBizNo(String BizNo) {
        this.BizNo = BizNo;
    }

    public String getOperatingTime() {
        return OperatingTime;
    }

    /**
     * The parameter starts lower-case, so the plain assignment reaches the field without this. The
     * other setters with lower-case parameters rely on the same thing.
     */
    public void setOperatingTime(String operatingTime) {
        OperatingTime = operatingTime;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public double getISVCost() {
        return ISVCost;
    }

    public void setISVCost(double ISVCost) {
        this.ISVCost = ISVCost;
    }

    public String getBankCardNumber() {
        return BankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        BankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String bankNumber) {
        BankNumber = bankNumber;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public int getThirdPartyType() {
        return ThirdPartyType;
    }

    public void setThirdPartyType(int thirdPartyType) {
        ThirdPartyType = thirdPartyType;
    }

    public String getMerchName() {
        return MerchName;
    }

    public void setMerchName(String merchName) {
        MerchName = merchName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public double getSucAccountAmount() {
        return SucAccountAmount;
    }

    public void setSucAccountAmount(double sucAccountAmount) {
        SucAccountAmount = sucAccountAmount;
    }

    public double getOtherAccountAmount() {
        return OtherAccountAmount;
    }

    public void setOtherAccountAmount(double otherAccountAmount) {
        OtherAccountAmount = otherAccountAmount;
    }

    public double getSucPoundage() {
        return SucPoundage;
    }

    public void setSucPoundage(double sucPoundage) {
        SucPoundage = sucPoundage;
    }
}
