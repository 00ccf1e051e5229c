/*
 * Holds one flat record of place, branch, product and control fields, with four boolean flags
 * bound to a custom Gson adapter through @JsonAdapter. Gson fills the fields directly by
 * reflection, matching each JSON key to the field with the same spelling under its default naming.
 * The getters and setters take no part in parsing, and renaming a field changes the key it reads.
 * Nothing is validated or derived: each setter stores its argument and each getter returns the
 * stored value. A key absent from the JSON leaves a number at 0, a boolean at false, and a String
 * or Object field at null.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class CargoWayBean {
    /**
     * Stays 0 when the JSON omits the key, which looks the same as a supplied 0.
     */
    private int rownum;
    private String ID;
    private String PlaceID;
    private String Number;
    private String BranchID;
    private String PlaceName;
    private String Name;
    private String MachineChildName;//商品名称
    private String ControlNumber;//货道编号
    private double BuyCoinMoney;//商品售价

    /**
     * An int count, while ProductStock further down is a double; the class keeps the two apart and
     * never copies one into the other.
     */
    private int TotalCoins;//库存
    /**
     * Gson reads this flag through GsonBooleanTypeAdapter instead of its built-in boolean
     * handling. The annotation covers this field only, so a new boolean field needs its own
     * annotation to be read the same way.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean LiveState;
    /**
     * Raw numeric code; the class defines no constants for it and accepts any int.
     */
    private int Status;
    private int SubCoin;
    private double SubMoney;
    /**
     * Bound to the same adapter as LiveState; removing the annotation returns this field to Gson's
     * default boolean parsing.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BSaleCoinMachine;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BFluex;
    private int FailCount;
    /**
     * Declared as Object, so Gson stores whatever JSON value arrives in its generic form, such as
     * a String, Double, Boolean, list or map, or null; readers must check the type before casting.
     */
    private Object LastFailTime;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean LockStatus;
    /**
     * A double, so a whole-number count such as 30 is held as 30.0 and needs a cast where an int
     * is expected.
     */
    private double TotalCount;

    private String BranchName;

    private String ControlVersion;
    private int ControlKind;

    private String ProductID;
    private String ProductName;
    private double ProductPrice;
    private String PhotosPath;
    private String TelePhoneNumber;//手机号
    private int SignalNum;
    private int SettingStatus;
    /**
     * Untyped like LastFailTime; under Gson's default handling a JSON number here comes back as a
     * Double, so for example 12 becomes 12.0.
     */
    private Object FactoryNumber;
    private int DayLoginRate;
    private String PackageClassName;
    /**
     * A double, so a fractional value such as 3.5 is kept as is rather than truncated.
     */
    private double ProductStock;
    private int GiftProbability;


    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMachineChildName() {
        return MachineChildName;
    }

    public void setMachineChildName(String machineChildName) {
        MachineChildName = machineChildName;

    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public double getBuyCoinMoney() {
        return BuyCoinMoney;
    }

    public void setBuyCoinMoney(double buyCoinMoney) {
        BuyCoinMoney = buyCoinMoney;
    }



    public int getTotalCoins() {
        return TotalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        TotalCoins = totalCoins;
    }

    /**
     * Uses the is-prefix of a boolean accessor; Gson ignores accessor names, so renaming it
     * affects only Java callers.
     */
    public boolean isLiveState() {
        return LiveState;
    }

    public void setLiveState(boolean liveState) {
        LiveState = liveState;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSubCoin() {
        return SubCoin;
    }

    public void setSubCoin(int subCoin) {
        SubCoin = subCoin;
    }

    public double getSubMoney() {
        return SubMoney;
    }

    public void setSubMoney(double subMoney) {
        SubMoney = subMoney;
    }

    public boolean isBSaleCoinMachine() {
        return BSaleCoinMachine;
    }

    /**
     * The parameter has the field's name, so the field must be reached through this.
     */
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

    public void setFailCount(int failCount) {
        FailCount = failCount;
    }

    public Object getLastFailTime() {
        return LastFailTime;
    }

    public void setLastFailTime(Object lastFailTime) {
        LastFailTime = lastFailTime;
    }

    public boolean isLockStatus() {
        return LockStatus;
    }

    public void setLockStatus(boolean lockStatus) {
        LockStatus = lockStatus;
    }

    public double getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(double totalCount) {
        TotalCount = totalCount;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getControlVersion() {
        return ControlVersion;
    }

    public void setControlVersion(String controlVersion) {
        ControlVersion = controlVersion;
    }

    public int getControlKind() {
        return ControlKind;
    }

    public void setControlKind(int controlKind) {
        ControlKind = controlKind;
    }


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

    public String getPhotosPath() {
        return PhotosPath;
    }

    public void setPhotosPath(String photosPath) {
        PhotosPath = photosPath;
    }

    public String getTelePhoneNumber() {
        return TelePhoneNumber;
    }

    public void setTelePhoneNumber(String telePhoneNumber) {
        TelePhoneNumber = telePhoneNumber;
    }

    public int getSignalNum() {
        return SignalNum;
    }

    public void setSignalNum(int signalNum) {
        SignalNum = signalNum;
    }

    public int getSettingStatus() {
        return SettingStatus;
    }

    public void setSettingStatus(int settingStatus) {
        SettingStatus = settingStatus;
    }

    public Object getFactoryNumber() {
        return FactoryNumber;
    }

    public void setFactoryNumber(Object factoryNumber) {
        FactoryNumber = factoryNumber;
    }

    public int getDayLoginRate() {
        return DayLoginRate;
    }

    public void setDayLoginRate(int dayLoginRate) {
        DayLoginRate = dayLoginRate;
    }

    public String getPackageClassName() {
        return PackageClassName;
    }

    public void setPackageClassName(String packageClassName) {
        PackageClassName = packageClassName;
    }

    /**
     * No range check: negative or very large values are stored as given.
     */
    public int getGiftProbability() {
        return GiftProbability;
    }

    public void setGiftProbability(int giftProbability) {
        GiftProbability = giftProbability;
    }

    public double getProductStock() {
        return ProductStock;
    }

    public void setProductStock(double productStock) {
        ProductStock = productStock;
    }
}
