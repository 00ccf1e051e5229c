/*
 * Holds one machine record as a mutable bean of fifty-four private fields. Each field is reached
 * only through a plain getter and setter that stores or returns the value with no validation,
 * conversion or derived result. Until a setter runs, primitive fields read 0, 0.0 or false, and
 * String and Object fields read null. The class implements Serializable, so an instance can travel
 * whole through Java serialization. Every value placed in an Object-typed field must then be
 * serializable too, or writing the instance throws NotSerializableException.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes it, and streams written before the change then fail to deserialize.
 */
public class PDARegisterFactoryInfo  implements Serializable {

    private String PlaceName;
    /**
     * Money amounts here and in SubMoney and BuyCoinMoney are binary doubles, so a sum like 0.1 +
     * 0.2 yields 0.30000000000000004 rather than 0.3; round before display or comparison.
     */
    private double ProductPrice;
    private String ProductName;
    private String ID;
    private String Number;
    private String Name;
    private String ControlNumber;
    private String ClassID;
    private String LeaveFactoryDate;
    /**
     * Status, WarningStatus, WarningCoinQty, FailCount, SubCoin and SubPlus are primitive ints. A
     * value of 0 cannot be told apart from a field that was never set, and no range check is
     * applied to any value stored.
     */
    private int Status;
    private String PlaceID;
    private String ProductID;
    private boolean BSaleCoinMachine;
    private String Remark;
    private int SubCoin;
    private double SubMoney;
    private String StockID;
    /**
     * TotalCoins is an int while TotalCount, TotalAddCount and TotalSubCount are doubles. None of
     * these setters recomputes another field, so any relation between the totals holds only if
     * callers keep it.
     */
    private int TotalCoins;
    private double TotalCount;
    private double TotalAddCount;
    private double TotalSubCount;
    private String BranchID;
    private String OperateID;
    /**
     * OperateTime, BindTime and LeaveFactoryDate are kept as raw text, so any date format or
     * parsing is left to the code that reads them.
     */
    private String OperateTime;
    private String Modify;
    private double BuyCoinMoney;
    private int SubPlus;
    private boolean LiveState;
    private String BindTime;
    /**
     * The fields typed Object return exactly what was stored. A caller must check the runtime type
     * before casting, or a wrong cast throws ClassCastException, and the compiler cannot catch a
     * mismatch.
     */
    private Object LastLiveTime;
    private Object IPAddress;
    private int WarningStatus;
    private int WarningCoinQty;
    private Object WarningModifiedDate;
    private boolean IsEnableMultiWay;
    private boolean IsControlElectric;
    private Object Version;
    private boolean BFluex;
    private Object LastFailTime;
    private int FailCount;
    private boolean LockStatus;
    private Object DeviceTypeID;
    private Object FactoryNumber;
    private Object FactoryTypeNumber;
    private Object FactoryVersion;
    private Object PMKey;
    private Object PMCode;
    /**
     * LAC and CID are plain ints that default to 0 like the other primitives.
     */
    private int LAC;
    private int CID;
    private boolean IsDockingFeiJie;
    private String ParentID;
    private boolean IsThirdParty;
    private Object UnBindTime;
    private Object UnBindUserID;

    public String getPlaceName() {
        return PlaceName;
    }

    /**
     * The parameter here differs from the field only in case, so the unqualified assignment
     * reaches the field. In setters whose parameter shares the field's exact name, such as setID,
     * the this. qualifier is what keeps the assignment from writing the parameter back to itself.
     */
    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public double getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(double productPrice) {
        ProductPrice = productPrice;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String ControlNumber) {
        this.ControlNumber = ControlNumber;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public String getLeaveFactoryDate() {
        return LeaveFactoryDate;
    }

    public void setLeaveFactoryDate(String LeaveFactoryDate) {
        this.LeaveFactoryDate = LeaveFactoryDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    /**
     * Boolean getters take the form is plus the field name, so fields already starting with Is
     * produce doubled names such as isIsEnableMultiWay. Renaming a field or accessor changes the
     * name every caller uses.
     */
    public boolean isBSaleCoinMachine() {
        return BSaleCoinMachine;
    }

    public void setBSaleCoinMachine(boolean BSaleCoinMachine) {
        this.BSaleCoinMachine = BSaleCoinMachine;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getSubCoin() {
        return SubCoin;
    }

    public void setSubCoin(int SubCoin) {
        this.SubCoin = SubCoin;
    }

    public double getSubMoney() {
        return SubMoney;
    }

    public void setSubMoney(double SubMoney) {
        this.SubMoney = SubMoney;
    }

    public String getStockID() {
        return StockID;
    }

    public void setStockID(String StockID) {
        this.StockID = StockID;
    }

    public int getTotalCoins() {
        return TotalCoins;
    }

    public void setTotalCoins(int TotalCoins) {
        this.TotalCoins = TotalCoins;
    }

    public double getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(double TotalCount) {
        this.TotalCount = TotalCount;
    }

    public double getTotalAddCount() {
        return TotalAddCount;
    }

    public void setTotalAddCount(double TotalAddCount) {
        this.TotalAddCount = TotalAddCount;
    }

    public double getTotalSubCount() {
        return TotalSubCount;
    }

    public void setTotalSubCount(double TotalSubCount) {
        this.TotalSubCount = TotalSubCount;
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

    public String getModify() {
        return Modify;
    }

    public void setModify(String Modify) {
        this.Modify = Modify;
    }

    public double getBuyCoinMoney() {
        return BuyCoinMoney;
    }

    public void setBuyCoinMoney(double BuyCoinMoney) {
        this.BuyCoinMoney = BuyCoinMoney;
    }

    public int getSubPlus() {
        return SubPlus;
    }

    public void setSubPlus(int SubPlus) {
        this.SubPlus = SubPlus;
    }

    public boolean isLiveState() {
        return LiveState;
    }

    public void setLiveState(boolean LiveState) {
        this.LiveState = LiveState;
    }

    public String getBindTime() {
        return BindTime;
    }

    public void setBindTime(String BindTime) {
        this.BindTime = BindTime;
    }

    public Object getLastLiveTime() {
        return LastLiveTime;
    }

    /**
     * The setter accepts any object, including null, which getLastLiveTime then returns unchanged.
     */
    public void setLastLiveTime(Object LastLiveTime) {
        this.LastLiveTime = LastLiveTime;
    }

    public Object getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(Object IPAddress) {
        this.IPAddress = IPAddress;
    }

    public int getWarningStatus() {
        return WarningStatus;
    }

    public void setWarningStatus(int WarningStatus) {
        this.WarningStatus = WarningStatus;
    }

    public int getWarningCoinQty() {
        return WarningCoinQty;
    }

    public void setWarningCoinQty(int WarningCoinQty) {
        this.WarningCoinQty = WarningCoinQty;
    }

    public Object getWarningModifiedDate() {
        return WarningModifiedDate;
    }

    public void setWarningModifiedDate(Object WarningModifiedDate) {
        this.WarningModifiedDate = WarningModifiedDate;
    }

    public boolean isIsEnableMultiWay() {
        return IsEnableMultiWay;
    }

    public void setIsEnableMultiWay(boolean IsEnableMultiWay) {
        this.IsEnableMultiWay = IsEnableMultiWay;
    }

    public boolean isIsControlElectric() {
        return IsControlElectric;
    }

    public void setIsControlElectric(boolean IsControlElectric) {
        this.IsControlElectric = IsControlElectric;
    }

    public Object getVersion() {
        return Version;
    }

    public void setVersion(Object Version) {
        this.Version = Version;
    }

    public boolean isBFluex() {
        return BFluex;
    }

    public void setBFluex(boolean BFluex) {
        this.BFluex = BFluex;
    }

    public Object getLastFailTime() {
        return LastFailTime;
    }

    public void setLastFailTime(Object LastFailTime) {
        this.LastFailTime = LastFailTime;
    }

    public int getFailCount() {
        return FailCount;
    }

    public void setFailCount(int FailCount) {
        this.FailCount = FailCount;
    }

    public boolean isLockStatus() {
        return LockStatus;
    }

    public void setLockStatus(boolean LockStatus) {
        this.LockStatus = LockStatus;
    }

    public Object getDeviceTypeID() {
        return DeviceTypeID;
    }

    public void setDeviceTypeID(Object DeviceTypeID) {
        this.DeviceTypeID = DeviceTypeID;
    }

    public Object getFactoryNumber() {
        return FactoryNumber;
    }

    public void setFactoryNumber(Object FactoryNumber) {
        this.FactoryNumber = FactoryNumber;
    }

    public Object getFactoryTypeNumber() {
        return FactoryTypeNumber;
    }

    public void setFactoryTypeNumber(Object FactoryTypeNumber) {
        this.FactoryTypeNumber = FactoryTypeNumber;
    }

    public Object getFactoryVersion() {
        return FactoryVersion;
    }

    public void setFactoryVersion(Object FactoryVersion) {
        this.FactoryVersion = FactoryVersion;
    }

    public Object getPMKey() {
        return PMKey;
    }

    public void setPMKey(Object PMKey) {
        this.PMKey = PMKey;
    }

    public Object getPMCode() {
        return PMCode;
    }

    public void setPMCode(Object PMCode) {
        this.PMCode = PMCode;
    }

    public int getLAC() {
        return LAC;
    }

    public void setLAC(int LAC) {
        this.LAC = LAC;
    }

    public int getCID() {
        return CID;
    }

    public void setCID(int CID) {
        this.CID = CID;
    }

    public boolean isIsDockingFeiJie() {
        return IsDockingFeiJie;
    }

    public void setIsDockingFeiJie(boolean IsDockingFeiJie) {
        this.IsDockingFeiJie = IsDockingFeiJie;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {
        this.ParentID = ParentID;
    }

    public boolean isIsThirdParty() {
        return IsThirdParty;
    }

    public void setIsThirdParty(boolean IsThirdParty) {
        this.IsThirdParty = IsThirdParty;
    }

    public Object getUnBindTime() {
        return UnBindTime;
    }

    public void setUnBindTime(Object UnBindTime) {
        this.UnBindTime = UnBindTime;
    }

    public Object getUnBindUserID() {
        return UnBindUserID;
    }

    public void setUnBindUserID(Object UnBindUserID) {
        // Stores the reference as given, with no copy or type check.
        this.UnBindUserID = UnBindUserID;
    }
}
