/*
 * Holds one activity record as bound from JSON: text identifiers, names and date/time strings, int
 * amounts, counts and codes, one double, and two boolean flags. Under Gson's default naming each
 * JSON key binds to the field with exactly the same spelling, including case, so renaming a field
 * changes which key it reads. The two booleans go through GsonBooleanTypeAdapter instead of Gson's
 * built-in boolean handling. There is no logic: each getter returns its field and each setter
 * overwrites it without checks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * Implements Serializable with no declared serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and a copy serialized
 * before the change no longer reads back.
 */
public class RechargeRedPacketBean implements Serializable {

    /**
     * Identifiers and date/time values stay as strings, so no format is checked or parsed here,
     * and a key missing from the JSON leaves them null.
     */
    private String ID;
   private String Number;
    private String Name;
    private int ActivityType;
    private String StartDate;
    private String EndDate;
    private String StartTime;
    private String EndTime;
    /**
     * Amounts and counts are primitive ints, so an absent key leaves 0 rather than null, and a
     * sent 0 cannot be told apart from a missing value.
     */
    private int TotalAmount;
    private int IsSuedAmount;
    private int RemainingAmount;
    private String Remark;
    /**
     * Gson uses this adapter for the field in place of its default boolean reading, so the
     * accepted JSON forms are whatever GsonBooleanTypeAdapter handles.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsUseActivity;
    private String BranchID;
    private String OperateID;
    private String OperateTime;
    private int PlanCycle;
    private int PlanCycleUnit;
    /**
     * This is the only double in the class. For the int fields, Gson fails on a JSON number with a
     * fractional part, while this field keeps the fraction.
     */
    private double DrawAmount;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsStopWinning;
    /**
     * This String is held apart from the int ActivityType, and no code here keeps the two in step,
     * so each must be set on its own.
     */
    private String ActivityType_s;
    private String BranchName;
    private String Operator;
    /**
     * Same arrangement as ActivityType_s: a String beside the int PlanCycle, set independently.
     */
    private String PlanCycle_s;
    private String DeliveryPlace;
    private int TotalLssuedQty;
    private int TotalAlreadyLedQty;
    private int OverDue;
    /**
     * Lowercase unlike the other fields, so under default Gson naming the JSON key must be spelled
     * rownum.
     */
    private int rownum;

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

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int ActivityType) {
        this.ActivityType = ActivityType;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(int TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public int getIsSuedAmount() {
        return IsSuedAmount;
    }

    public void setIsSuedAmount(int IsSuedAmount) {
        this.IsSuedAmount = IsSuedAmount;
    }

    public int getRemainingAmount() {
        return RemainingAmount;
    }

    public void setRemainingAmount(int RemainingAmount) {
        this.RemainingAmount = RemainingAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * The accessor names drop the field's Is prefix. This does not affect JSON binding, because
     * Gson reads and writes the field directly rather than through getters or setters.
     */
    public boolean isUseActivity() {
        return IsUseActivity;
    }

    public void setUseActivity(boolean UseActivity) {
        IsUseActivity = UseActivity;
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

    public int getPlanCycle() {
        return PlanCycle;
    }

    public void setPlanCycle(int PlanCycle) {
        this.PlanCycle = PlanCycle;
    }

    public int getPlanCycleUnit() {
        return PlanCycleUnit;
    }

    public void setPlanCycleUnit(int PlanCycleUnit) {
        this.PlanCycleUnit = PlanCycleUnit;
    }

    public double getDrawAmount() {
        return DrawAmount;
    }

    public void setDrawAmount(double DrawAmount) {
        this.DrawAmount = DrawAmount;
    }

    public boolean isStopWinning() {
        return IsStopWinning;
    }

    public void setStopWinning(boolean StopWinning) {
        IsStopWinning = StopWinning;
    }

    public String getActivityType_s() {
        return ActivityType_s;
    }

    public void setActivityType_s(String ActivityType_s) {
        this.ActivityType_s = ActivityType_s;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public String getPlanCycle_s() {
        return PlanCycle_s;
    }

    public void setPlanCycle_s(String PlanCycle_s) {
        this.PlanCycle_s = PlanCycle_s;
    }

    public String getDeliveryPlace() {
        return DeliveryPlace;
    }

    public void setDeliveryPlace(String DeliveryPlace) {
        this.DeliveryPlace = DeliveryPlace;
    }

    public int getTotalLssuedQty() {
        return TotalLssuedQty;
    }

    public void setTotalLssuedQty(int TotalLssuedQty) {
        this.TotalLssuedQty = TotalLssuedQty;
    }

    public int getTotalAlreadyLedQty() {
        return TotalAlreadyLedQty;
    }

    public void setTotalAlreadyLedQty(int TotalAlreadyLedQty) {
        this.TotalAlreadyLedQty = TotalAlreadyLedQty;
    }

    public int getOverDue() {
        return OverDue;
    }

    public void setOverDue(int OverDue) {
        this.OverDue = OverDue;
    }

}
