/*
 * Holds one row of device data for Gson binding and Java serialization. It covers branch and
 * place, device identity and control numbers, coin and money totals, online and lock state,
 * machine counts, package class, product stock and pricing, and several flags. Six booleans go
 * through GsonBooleanTypeAdapter instead of Gson's default boolean handling. Many fields start as
 * an empty string or zero. Gson creates the object through the implicit no-argument constructor,
 * so those starting values remain wherever the JSON leaves a key out.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * 描述 :设备管理第二层
 */

public class NewDevicesManagerTwoBean implements Serializable {

    /**
     * rownum is lower-case unlike its neighbours, so under Gson's default naming it binds only to
     * a JSON key spelled exactly rownum.
     */
    private int rownum;

    /**
     * Every field in this class is a primitive or a String, so Java serialization needs nothing
     * beyond the Serializable marker.
     */
    private int Code;

    private String BranchID;

    private String BranchName;

    /**
     * These product accessors sit above the fields they use, which are declared further down. Java
     * resolves fields anywhere in the class body, so their position changes nothing.
     */
    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public double getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(double productPrice) {
        ProductPrice = productPrice;
    }

    private String PlaceID;
    private String PlaceName;

    private String ID;
    private String Number;
    /**
     * Name starts as an empty string, so a fresh object, or one whose JSON omits Name, returns ""
     * rather than null.
     */
    private String Name = "";
    private int SubCoin = 0;
    private double SubMoney;
    /**
     * BSaleCoinMachine, LiveState, LockStatus, UpdateName, BFluex and IsVendingMachine are the
     * fields bound through GsonBooleanTypeAdapter. Each annotation covers only the field it
     * precedes.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BSaleCoinMachine;
    private int Status;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean LiveState;
    private int TotalCoins;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean LockStatus;
    /**
     * TotalCount and the other ints set to zero would be 0 anyway as Java defaults, so the
     * explicit value changes nothing at runtime.
     */
    private int TotalCount = 0;
    private String ControlVersion;
    private int LiveStateCount;
    private int MachineCount;
    private String SettingStatus = "";
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean UpdateName = false;
    /**
     * SignalNum, DayLoginRate and ControlKind are plain ints with no range check here, so any
     * value the JSON holds is stored.
     */
    private int SignalNum;
    private int DayLoginRate;
    private int ControlKind;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BFluex;
    private int ChildCount;
    /**
     * PackageClassID and PackageClassName start empty, so an instance built by this class's
     * constructor never returns null for them unless null is set.
     */
    private String PackageClassID = "";
    private String PackageClassName = "";
    private int OnMachineQty;
    private int OffMachineQty;
    /**
     * totalOpen is lower-case like rownum and binds to the key totalOpen by default.
     */
    private int totalOpen = 0;
    private int OffLineLong = 0;
    private String MachineChildName = "";
    private String PhotosPath = "";
    private int GiftProbability = 0;
    /**
     * SellingPrice, SellingCoins and ProductStock are doubles, so fractional amounts are kept as
     * given.
     */
    private double SellingPrice = 0;
    private double SellingCoins = 0;
    private double ProductStock = 0;
    private String ProductID;
    private String ProductName = "";
    private double ProductPrice = 0;
    /**
     * ControlNumber has no initial value and stays null until set, unlike ParControlNumber below,
     * which starts as an empty string.
     */
    private String ControlNumber;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsVendingMachine = false;
    private String ParControlNumber = "";
    /**
     * IncentivesStatus starts at 0, so an absent key reads the same as an explicit zero.
     */
    private int IncentivesStatus = 0;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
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

    /**
     * Flags are read through getters with an is prefix, except UpdateName, which uses get and a
     * boxed type.
     */
    public boolean isBSaleCoinMachine() {
        return BSaleCoinMachine;
    }

    public void setBSaleCoinMachine(boolean BSaleCoinMachine) {
        this.BSaleCoinMachine = BSaleCoinMachine;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public boolean isLiveState() {
        return LiveState;
    }

    public void setLiveState(boolean LiveState) {
        this.LiveState = LiveState;
    }

    public int getTotalCoins() {
        return TotalCoins;
    }

    public void setTotalCoins(int TotalCoins) {
        this.TotalCoins = TotalCoins;
    }

    public boolean isLockStatus() {
        return LockStatus;
    }

    public void setLockStatus(boolean LockStatus) {
        this.LockStatus = LockStatus;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getControlVersion() {
        return ControlVersion;
    }

    public void setControlVersion(String ControlVersion) {
        this.ControlVersion = ControlVersion;
    }

    public int getLiveStateCount() {
        return LiveStateCount;
    }

    public void setLiveStateCount(int LiveStateCount) {
        this.LiveStateCount = LiveStateCount;
    }

    public int getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(int MachineCount) {
        this.MachineCount = MachineCount;
    }

    public String getSettingStatus() {
        return SettingStatus;
    }

    public void setSettingStatus(String SettingStatus) {
        this.SettingStatus = SettingStatus;
    }

    /**
     * UpdateName is a primitive boolean behind boxed accessors. The getter autoboxes it and never
     * returns null. The setter unboxes its argument, so passing null throws NullPointerException.
     */
    public Boolean getUpdateName() {
        return UpdateName;
    }

    public void setUpdateName(Boolean UpdateName) {
        this.UpdateName = UpdateName;
    }

    public int getSignalNum() {
        return SignalNum;
    }

    public void setSignalNum(int SignalNum) {
        this.SignalNum = SignalNum;
    }

    public int getDayLoginRate() {
        return DayLoginRate;
    }

    public void setDayLoginRate(int DayLoginRate) {
        this.DayLoginRate = DayLoginRate;
    }

    public int getControlKind() {
        return ControlKind;
    }

    public void setControlKind(int ControlKind) {
        this.ControlKind = ControlKind;
    }

    public boolean isBFluex() {
        return BFluex;
    }

    public void setBFluex(boolean BFluex) {
        this.BFluex = BFluex;
    }

    public int getChildCount() {
        return ChildCount;
    }

    public void setChildCount(int ChildCount) {
        this.ChildCount = ChildCount;
    }

    public String getPackageClassID() {
        return PackageClassID;
    }

    public void setPackageClassID(String PackageClassID) {
        this.PackageClassID = PackageClassID;
    }

    public String getPackageClassName() {
        return PackageClassName;
    }

    public void setPackageClassName(String PackageClassName) {
        this.PackageClassName = PackageClassName;
    }

    public int getOnMachineQty() {
        return OnMachineQty;
    }

    public void setOnMachineQty(int OnMachineQty) {
        this.OnMachineQty = OnMachineQty;
    }

    public int getOffMachineQty() {
        return OffMachineQty;
    }

    public void setOffMachineQty(int OffMachineQty) {
        this.OffMachineQty = OffMachineQty;
    }

    public int getTotalOpen() {
        return totalOpen;
    }

    public void setTotalOpen(int totalOpen) {
        this.totalOpen = totalOpen;
    }

    public int getOffLineLong() {
        return OffLineLong;
    }

    public void setOffLineLong(int OffLineLong) {
        this.OffLineLong = OffLineLong;
    }

    public String getMachineChildName() {
        return MachineChildName;
    }

    public void setMachineChildName(String MachineChildName) {
        this.MachineChildName = MachineChildName;
    }

    public String getPhotosPath() {
        return PhotosPath;
    }

    public void setPhotosPath(String PhotosPath) {
        this.PhotosPath = PhotosPath;
    }

    public int getGiftProbability() {
        return GiftProbability;
    }

    public void setGiftProbability(int GiftProbability) {
        this.GiftProbability = GiftProbability;
    }

    public double getSellingPrice() {
        return SellingPrice;
    }

    public void setSellingPrice(double SellingPrice) {
        this.SellingPrice = SellingPrice;
    }

    public double getSellingCoins() {
        return SellingCoins;
    }

    public void setSellingCoins(double SellingCoins) {
        this.SellingCoins = SellingCoins;
    }

    public double getProductStock() {
        return ProductStock;
    }

    public void setProductStock(double ProductStock) {
        this.ProductStock = ProductStock;
    }

    /**
     * These are the only accessors for IsVendingMachine, and their names drop the Is prefix.
     */
    public boolean isVendingMachine() {
        return IsVendingMachine;
    }

    public void setVendingMachine(boolean vendingMachine) {
        IsVendingMachine = vendingMachine;
    }

    public String getParControlNumber() {
        return ParControlNumber;
    }

    public void setParControlNumber(String parControlNumber) {
        ParControlNumber = parControlNumber;
    }

    public int getIncentivesStatus() {
        return IncentivesStatus;
    }

    public void setIncentivesStatus(int incentivesStatus) {
        IncentivesStatus = incentivesStatus;
    }
}
