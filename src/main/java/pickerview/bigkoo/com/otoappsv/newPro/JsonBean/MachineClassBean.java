/*
 * Describes a machine category with identifiers, a parent ID, a remark, operator fields and a flag
 * marking vending-machine categories. String fields stay null until set; IsVendingMachine is read
 * by Gson through GsonBooleanTypeAdapter and is false until set. toString gives a one-line dump of
 * every field for logging or debugging.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class MachineClassBean {

    private String ID;
    private String Number;
    private String Name;
    /**
     * ParentID is only stored; nothing here resolves it to another MachineClassBean.
     */
    private String ParentID;
    private String Remark;
    private String OperateID;
    /**
     * OperateTime and Modify are kept as plain text and never parsed here.
     */
    private String OperateTime;
    private String Modify;
    /**
     *是否是售货机类别
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsVendingMachine;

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

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {
        this.ParentID = ParentID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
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

    public String getModify() {
        return Modify;
    }

    public void setModify(String Modify) {
        this.Modify = Modify;
    }

    /**
     * The getter is named isVendingMachine, without the Is prefix of the field, and the setter
     * likewise is setVendingMachine.
     */
    public boolean isVendingMachine() {
        return IsVendingMachine;
    }

    public void setVendingMachine(boolean vendingMachine) {
        IsVendingMachine = vendingMachine;
    }

    @Override
    public String toString() {
        // Null fields print inside the quotes, e.g. ID='null', so the output cannot tell a null
        // from the literal text null; IsVendingMachine alone is printed unquoted.
        return "MachineClassBean{" +
                "ID='" + ID + '\'' +
                ", Number='" + Number + '\'' +
                ", Name='" + Name + '\'' +
                ", ParentID='" + ParentID + '\'' +
                ", Remark='" + Remark + '\'' +
                ", OperateID='" + OperateID + '\'' +
                ", OperateTime='" + OperateTime + '\'' +
                ", Modify='" + Modify + '\'' +
                ", IsVendingMachine=" + IsVendingMachine +
                '}';
    }
}
