/*
 * Describes one machine in a machine list as decoded by Gson. It holds identity and location
 * (place, branch, control number, name), coin price and counters, an online flag and an alarm
 * flag. Every accessor is a plain field read or write, so nothing here ties TotalCoins to
 * WarningCoinQty or derives Status from LiveState. The two booleans are decoded through
 * GsonBooleanTypeAdapter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class MachineListBean {
    private String ID;
    private String PlaceID;
    private String Number;
    private String BranchID;
    private String PlaceName;
    private String Name;//设备名称
    private String ControlNumber;//设备控制编号
    /**
     * Integer fields start at 0. A JSON record that leaves one out decodes to 0 rather than
     * failing, as long as Gson builds the object through the implicit no-argument constructor.
     */
    private int BuyCoinMoney=0;//单币投币金额价格
    private int TotalCoins=0;//总币数
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private  boolean LiveState=false;//是否在线
    /**
     * Status is an open int; no constant or check in this class limits its values.
     */
    private int Status=0;//状态
    private String BranchName;//门店名称
    /**
     * Only stored here; any comparison of this threshold with TotalCoins is done outside this
     * class.
     */
    private int WarningCoinQty=0;//预警币数
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsEnableAlarm=false;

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

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public int getBuyCoinMoney() {
        return BuyCoinMoney;
    }

    public void setBuyCoinMoney(int buyCoinMoney) {
        BuyCoinMoney = buyCoinMoney;
    }

    public int getTotalCoins() {
        return TotalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        TotalCoins = totalCoins;
    }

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

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public int getWarningCoinQty() {
        return WarningCoinQty;
    }

    public void setWarningCoinQty(int warningCoinQty) {
        WarningCoinQty = warningCoinQty;
    }

    /**
     * Named after IsEnableAlarm with the Is prefix dropped, as for a boolean bean property. The
     * JSON key still follows the field name.
     */
    public boolean isEnableAlarm() {
        return IsEnableAlarm;
    }

    public void setEnableAlarm(boolean enableAlarm) {
        IsEnableAlarm = enableAlarm;
    }
}
