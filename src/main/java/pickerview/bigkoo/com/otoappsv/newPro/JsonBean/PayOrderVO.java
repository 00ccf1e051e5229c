/*
 * Holds one payment order: its ID, order number, dates, status and refund status, member type and
 * account, amounts, coin counts, the machine and control number it belongs to, and operator and
 * branch data. Every field starts with a non-null default, so a fresh instance returns empty
 * strings, zeros and false rather than null. IsSelected and IsBankPay are boxed Boolean objects;
 * the other fields are primitives or strings. Accessors only store and return fields, and several
 * are aliases for the same field.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PayOrderVO {

    /**
     * getIsSelected, isIsSelected and getSelected all return the same IsSelected field.
     * setIsSelected and setSelected both write it, so each reader sees a change made through any
     * writer.
     */
    public Boolean getIsSelected() {
        return IsSelected;
    }

    public Boolean isIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        IsSelected = isSelected;
    }

    public int getCoinPlus() {
        return CoinPlus;
    }

    public void setCoinPlus(int coinPlus) {
        CoinPlus = coinPlus;
    }

    /**
     * Returns the same int as getRefundStatus despite the is prefix; it is not a boolean test.
     */
    public int isRefundStatus() {
        return RefundStatus;
    }

    /**
     * Some fields are declared after the accessors that use them, which Java allows. Their
     * initializers run before any constructor body, so every new instance gets these defaults.
     */
    private int CoinPlus = 0;
    private String ID = "";
    private String Date = "";
    private String OrderNo = "";
    private int Status = 0;
    private String PlayID = "";
    private String Remark = "";
    private int MemberType = 0;
    private String MemberAccount = "";
    /**
     * Amount and PreferntialAmount are doubles, so arithmetic on them can show rounding error; for
     * example, 0.1 + 0.2 is 0.30000000000000004.
     */
    private double Amount = 0.0;
    private String CloseDate = "";
    private String ReturnDate = "";
    private String OperateID = "";
    private String OperateTime = "";
    private String BranchID = "";
    /**
     * Boxed Boolean, so a setter may store null. Unboxing that null, for example in an if
     * condition, throws NullPointerException.
     */
    private Boolean IsBankPay = false;
    private int RefundStatus = 0;
    private Boolean IsSelected = false;
    private int RevCloudCoins = 0;
    private int SaleCoinQty = 0;
    private int refundCoin = 0;
    private String ControlNumber = "";
    private int TopScoreType = 0;//缓存开分机type
    private String MachineName = "";
    private String MachineID = "";
    private double PreferntialAmount = 0.0;
    public int getRefundCoin() {
        return refundCoin;
    }

    public void setRefundCoin(int refundCoin) {
        this.refundCoin = refundCoin;
    }

    /**
     * getRefundStatus and isRefundStatus read the same field, and setRefundStatus is its single
     * writer.
     */
    public int getRefundStatus() {
        return RefundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.RefundStatus = refundStatus;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getPlayID() {
        return PlayID;
    }

    public void setPlayID(String PlayID) {
        this.PlayID = PlayID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int MemberType) {
        this.MemberType = MemberType;
    }

    public String getMemberAccount() {
        return MemberAccount;
    }

    public void setMemberAccount(String MemberAccount) {
        this.MemberAccount = MemberAccount;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public String getCloseDate() {
        return CloseDate;
    }

    public void setCloseDate(String CloseDate) {
        this.CloseDate = CloseDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String ReturnDate) {
        this.ReturnDate = ReturnDate;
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

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    /**
     * Reads IsBankPay, and setBankPay writes it; the method names drop the Is prefix that the
     * field carries.
     */
    public Boolean getBankPay() {
        return IsBankPay;
    }

    public void setBankPay(Boolean bankPay) {
        this.IsBankPay = bankPay;
    }

    public Boolean getSelected() {
        return IsSelected;
    }

    public void setSelected(Boolean selected) {
        this.IsSelected = selected;
    }

    public int getRevCloudCoins() {
        return RevCloudCoins;
    }

    public void setRevCloudCoins(int revCloudCoins) {
        this.RevCloudCoins = revCloudCoins;
    }

    public int getSaleCoinQty() {
        return SaleCoinQty;
    }

    public void setSaleCoinQty(int SaleCoinQty) {
        this.SaleCoinQty = SaleCoinQty;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public int getTopScoreType() {
        return TopScoreType;
    }

    public void setTopScoreType(int topScoreType) {
        TopScoreType = topScoreType;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public double getPreferntialAmount() {
        return PreferntialAmount;
    }

    public void setPreferntialAmount(double preferntialAmount) {
        PreferntialAmount = preferntialAmount;
    }
}
