/*
 * Holds one machine entry as bound from JSON: identifiers and names, place and branch details, int
 * counters, an int and a double money value, product fields and status flags. Four booleans
 * (LiveState, BSaleCoinMachine, BFluex and LockStatus) are read through GsonBooleanTypeAdapter,
 * while select is a plain boolean that starts false. Under Gson's default naming each field's
 * spelling must match its JSON key. Accessors only read or overwrite fields and derive nothing.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class SearchMachineBean {

    /**
     * The only field with a lowercase name and an initializer. It is set from JSON only if a key
     * spelled select is present; otherwise it stays false until setSelect is called.
     */
    private boolean select=false;
    private String BranchID;
    /**
     * SettingStatus, Status and ControlKind are int codes whose values are not defined here; a
     * missing key reads as 0.
     */
    private int SettingStatus;
    private String TelePhoneNumber;
    private String BranchName;
    private int TotalCoins;
    /**
     * Gson reads this field through GsonBooleanTypeAdapter rather than its built-in boolean
     * handling, and the same applies to the three other annotated booleans below.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean LiveState;
    private int Status;
    private String ControlVersion;
    private String ProductID;
    private int FailCount;
    /**
     * BuyCoinMoney is an int while SubMoney further down is a double, so only the latter keeps
     * fractions from the JSON.
     */
    private int BuyCoinMoney;
    private String Number;
    /**
     * SignalNum, TotalCount, FailCount and DayLoginRate are ints with no range checks; values are
     * stored as received.
     */
    private int SignalNum;
    private String Name;
    private String ProductName;
    private int TotalCount;

    private String ID;
    private String PlaceID;
    private String PlaceName;
    private String ControlNumber;
    private int SubCoin;
    private double SubMoney;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BSaleCoinMachine;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BFluex;
    /**
     * A timestamp kept as text. No parsing happens here, so an unexpected format passes through
     * unchanged.
     */
    private String LastFailTime;
    private int ControlKind;
    /**
     * ProductPrice is a String, unlike the numeric money fields. Callers must parse it before
     * doing arithmetic and handle null when the key is absent.
     */
    private String ProductPrice;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean LockStatus;
    private String FactoryNumber;
    private int DayLoginRate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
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

    public int getBuyCoinMoney() {
        return BuyCoinMoney;
    }

    public void setBuyCoinMoney(int BuyCoinMoney) {
        this.BuyCoinMoney = BuyCoinMoney;
    }

    public int getTotalCoins() {
        return TotalCoins;
    }

    public void setTotalCoins(int TotalCoins) {
        this.TotalCoins = TotalCoins;
    }

    public boolean isLiveState() {
        return LiveState;
    }

    public void setLiveState(boolean LiveState) {
        this.LiveState = LiveState;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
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
     * Boolean accessors use an is prefix plus the field name. Gson binds the fields directly, so
     * these names do not affect the JSON keys.
     */
    public boolean isBSaleCoinMachine() {
        return BSaleCoinMachine;
    }

    public void setBSaleCoinMachine(boolean BSaleCoinMachine) {
        this.BSaleCoinMachine = BSaleCoinMachine;
    }

    public boolean isBFluex() {
        return BFluex;
    }

    public void setBFluex(boolean BFluex) {
        this.BFluex = BFluex;
    }

    public int getFailCount() {
        return FailCount;
    }

    public void setFailCount(int FailCount) {
        this.FailCount = FailCount;
    }

    public String getLastFailTime() {
        return LastFailTime;
    }

    public void setLastFailTime(String LastFailTime) {
        this.LastFailTime = LastFailTime;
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

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getControlVersion() {
        return ControlVersion;
    }

    public void setControlVersion(String ControlVersion) {
        this.ControlVersion = ControlVersion;
    }

    public int getControlKind() {
        return ControlKind;
    }

    public void setControlKind(int ControlKind) {
        this.ControlKind = ControlKind;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(String ProductPrice) {
        this.ProductPrice = ProductPrice;
    }

    public String getTelePhoneNumber() {
        return TelePhoneNumber;
    }

    public void setTelePhoneNumber(String TelePhoneNumber) {
        this.TelePhoneNumber = TelePhoneNumber;
    }

    public int getSignalNum() {
        return SignalNum;
    }

    public void setSignalNum(int SignalNum) {
        this.SignalNum = SignalNum;
    }

    public int getSettingStatus() {
        return SettingStatus;
    }

    public void setSettingStatus(int SettingStatus) {
        this.SettingStatus = SettingStatus;
    }

    public String getFactoryNumber() {
        return FactoryNumber;
    }

    public void setFactoryNumber(String FactoryNumber) {
        this.FactoryNumber = FactoryNumber;
    }

    public int getDayLoginRate() {
        return DayLoginRate;
    }

    public void setDayLoginRate(int DayLoginRate) {
        this.DayLoginRate = DayLoginRate;
    }

    /**
     * Returns the selection flag. No other method here reads it, so any meaning beyond true or
     * false comes from callers.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
