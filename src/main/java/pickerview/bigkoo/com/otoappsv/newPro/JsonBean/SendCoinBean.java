/*
 * Holds one plan record as twelve plain fields, each with a getter and setter. Nothing is
 * computed, validated or parsed, so every date and time stays the string it was given and every
 * numeric code stays a bare int.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * 放币计划实体类
 */
public class SendCoinBean {

    private String ID;
    private String Date;
    private String Number;
    private String Name;
    /**
     * PlanType and Status are primitive ints, so both read 0 until set, and a missing value cannot
     * be told apart from a real 0.
     */
    private int PlanType;
    private int Status;
    private String StartDate;
    private String EndDate;
    /**
     * Typed Object rather than String, so it keeps whatever value was assigned: text, a number, a
     * nested structure or null. Check its runtime type before casting.
     */
    private Object Remark;
    private String OperateID;
    private String OperateTime;
    private String BranchID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        // In every setter here the parameter has exactly the field's name, so the this. prefix is
        // what reaches the field. Without it the parameter would be assigned to itself.
        this.ID = ID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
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

    public int getPlanType() {
        return PlanType;
    }

    public void setPlanType(int PlanType) {
        this.PlanType = PlanType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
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

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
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
}
