/*
 * Represents one detailed log row for a machine. It holds identity strings for the machine,
 * member, branch, operator and place, an int handling type with its display name, coin and count
 * ints, and product price and amount doubles. Every field has a getter and setter that copy values
 * unchanged. No field is derived from another, so totals and names must arrive already filled in,
 * and the two member fields typed Object need casting by callers.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class NewLongDetailsBean {

    private int rownum;
    private String ID;
    /**
     * Date and OperateTime are unparsed strings, so comparing or sorting them by time requires
     * parsing them first.
     */
    private String Date;
    /**
     * HandleType is a bare int code and HandleTypeName its text; the two are stored separately, so
     * setting one leaves the other unchanged.
     */
    private int HandleType;
    private int CoinPlus;
    private String MachineID;
    private String ControlNumber;
    private String MemberID;
    private String BranchID;
    private String OperateID;
    private String OperateTime;
    private String OrderNo;
    private String MemberAccount;
    private String Remark;
    private String PlaceID;
    private String MachineNumber;
    private String MachineName;
    /**
     * MemberNumber and MemberName are declared Object, so they can hold a string, a number, some
     * other object or null, depending on the source. Callers must check the runtime type before
     * casting, or use String.valueOf, which turns null into the text null.
     */
    private Object MemberNumber;
    private Object MemberName;
    private String HandleTypeName;
    private String PlaceName;
    private String ProductName;
    /**
     * UnitPrice and ProductAmount are doubles and OutCount and TotalCnt are ints; no method here
     * multiplies or sums them, so any consistency between them comes from the source.
     */
    private double UnitPrice;
    private int OutCount;
    private int TotalCnt;
    private double ProductAmount;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getID() {
        return ID;
    }

    /**
     * Setters in this class name their parameter after the field, so the this. prefix is what
     * makes each assignment reach the field.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public int getHandleType() {
        return HandleType;
    }

    public void setHandleType(int HandleType) {
        this.HandleType = HandleType;
    }

    public int getCoinPlus() {
        return CoinPlus;
    }

    public void setCoinPlus(int CoinPlus) {
        this.CoinPlus = CoinPlus;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String MachineID) {
        this.MachineID = MachineID;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String ControlNumber) {
        this.ControlNumber = ControlNumber;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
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

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getMemberAccount() {
        return MemberAccount;
    }

    public void setMemberAccount(String MemberAccount) {
        this.MemberAccount = MemberAccount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String MachineNumber) {
        this.MachineNumber = MachineNumber;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
    }

    /**
     * Returns the raw Object; a caller expecting text should not cast blindly, since a numeric
     * value would make a String cast throw ClassCastException.
     */
    public Object getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(Object MemberNumber) {
        this.MemberNumber = MemberNumber;
    }

    public Object getMemberName() {
        return MemberName;
    }

    public void setMemberName(Object MemberName) {
        this.MemberName = MemberName;
    }

    public String getHandleTypeName() {
        return HandleTypeName;
    }

    public void setHandleTypeName(String HandleTypeName) {
        this.HandleTypeName = HandleTypeName;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public int getOutCount() {
        return OutCount;
    }

    public void setOutCount(int OutCount) {
        this.OutCount = OutCount;
    }

    public int getTotalCnt() {
        return TotalCnt;
    }

    public void setTotalCnt(int TotalCnt) {
        this.TotalCnt = TotalCnt;
    }

    public double getProductAmount() {
        return ProductAmount;
    }

    public void setProductAmount(double ProductAmount) {
        this.ProductAmount = ProductAmount;
    }
}
