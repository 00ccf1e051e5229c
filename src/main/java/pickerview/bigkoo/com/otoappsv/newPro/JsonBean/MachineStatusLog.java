/*
 * One status log record for a machine: its control number, when the status occurred and the kind
 * of status, all kept as strings. The accessors only read and write fields, so the date text is
 * never parsed or validated here.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class MachineStatusLog {
    private String ID;
    private String ControlNumber;//设备控制编号
    /**
     * Named Date but typed String; java.util.Date is not used, and the text keeps whatever format
     * it was given.
     */
    private String Date;//状态时间
    private String KindName;//状态类型

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String kindName) {
        KindName = kindName;
    }
}
