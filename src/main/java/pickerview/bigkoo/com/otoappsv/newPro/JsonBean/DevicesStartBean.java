/*
 * Holds one machine's record: number, name, control number, class, status, place and branch, an
 * online-state flag, and two families of coin counters. The CoinQty family has today, online and
 * offline values plus their sums; the SaleCoin family has online and offline sums, a quantity and
 * a total. Accessors are pass-throughs. No sum is computed or checked against its parts, so a
 * SaleCoinQtySum that differs from SaleCoinOnLineSum plus SaleCoinOffLineSum is stored as given.
 * Fields are declared in scattered places, which has no effect because they are addressed by name.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class DevicesStartBean {
    private String MachineID;
    private String Number;
    private String Name;
    private String ControlNumber;
    private String ClassID;
    /**
     * An int code that is not interpreted here; an absent value reads as 0.
     */
    private int Status;
    private String PlaceID;
    private String PlaceName;
    private String BranchID;
    private String BranchName;
    private int TodayCoinQty;
    private int OnLineCoinQty;
    private int OffLineCoinQty;
    private int TodayCoinQtySum;
    /**
     * Lowercase, unlike its siblings, so a name-based binder fills it only from a key spelled
     * rownum in exactly that case.
     */
    private int rownum;
    /**
     * Held as an int code; the value is stored and returned without interpretation, and it is 0
     * when absent.
     */
    private int BSaleCoinMachine;  //出币机类型

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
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

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public int getBSaleCoinMachine() {
        return BSaleCoinMachine;
    }

    public void setBSaleCoinMachine(int BSaleCoinMachine) {
        this.BSaleCoinMachine = BSaleCoinMachine;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    /**
     * Declared between accessors. Its value is decoded through GsonBooleanTypeAdapter and stays
     * false when absent.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean LiveState;

    public boolean isLiveState() {
        return LiveState;
    }

    public void setLiveState(boolean liveState) {
        LiveState = liveState;
    }


    public int getTodayCoinQty() {
        return TodayCoinQty;
    }

    public void setTodayCoinQty(int todayCoinQty) {
        TodayCoinQty = todayCoinQty;
    }

    public int getOnLineCoinQty() {
        return OnLineCoinQty;
    }

    public void setOnLineCoinQty(int onLineCoinQty) {
        OnLineCoinQty = onLineCoinQty;
    }

    public int getOffLineCoinQty() {
        return OffLineCoinQty;
    }

    public void setOffLineCoinQty(int offLineCoinQty) {
        OffLineCoinQty = offLineCoinQty;
    }

    public int getTodayCoinQtySum() {
        return TodayCoinQtySum;
    }

    public void setTodayCoinQtySum(int todayCoinQtySum) {
        TodayCoinQtySum = todayCoinQtySum;
    }

    /**
     * Reads a field declared further down. Java allows methods to use fields declared later, so
     * the order is harmless.
     */
    public int getOnLineCoinQtySum() {
        return OnLineCoinQtySum;
    }

    public void setOnLineCoinQtySum(int onLineCoinQtySum) {
        OnLineCoinQtySum = onLineCoinQtySum;
    }

    public int getOffLineCoinQtySum() {
        return OffLineCoinQtySum;
    }

    public void setOffLineCoinQtySum(int offLineCoinQtySum) {
        OffLineCoinQtySum = offLineCoinQtySum;
    }

    /**
     * OnLineCoinQtySum and OffLineCoinQtySum are never added into TodayCoinQtySum anywhere in this
     * class.
     */
    private int OnLineCoinQtySum;
    private int OffLineCoinQtySum;

    private int SaleCoinOnLineSum;  //线上出币数
    private int SaleCoinOffLineSum;  //线下出币数
    /**
     * SaleCoinQty sits beside the three sale sums, and no code here ties it to them.
     */
    private int SaleCoinQty;
    private int SaleCoinQtySum; //合计已出币

    public int getSaleCoinOnLineSum() {
        return SaleCoinOnLineSum;
    }

    public void setSaleCoinOnLineSum(int saleCoinOnLineSum) {
        SaleCoinOnLineSum = saleCoinOnLineSum;
    }

    public int getSaleCoinOffLineSum() {
        return SaleCoinOffLineSum;
    }

    public void setSaleCoinOffLineSum(int saleCoinOffLineSum) {
        SaleCoinOffLineSum = saleCoinOffLineSum;
    }

    public int getSaleCoinQty() {
        return SaleCoinQty;
    }

    public void setSaleCoinQty(int saleCoinQty) {
        SaleCoinQty = saleCoinQty;
    }

    /**
     * Returns the stored total, not SaleCoinOnLineSum plus SaleCoinOffLineSum. With 3 and 5 in
     * those fields and 7 stored here, it returns 7.
     */
    public int getSaleCoinQtySum() {
        return SaleCoinQtySum;
    }

    public void setSaleCoinQtySum(int saleCoinQtySum) {
        SaleCoinQtySum = saleCoinQtySum;
    }
}
