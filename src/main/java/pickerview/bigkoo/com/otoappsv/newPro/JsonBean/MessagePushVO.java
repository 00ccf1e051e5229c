/*
 * Holds one message-push record as plain fields, each with a getter and a setter. The fields carry
 * text, timing, status, branch, operator and audit values. There is no logic: values enter through
 * setters or reflective JSON binding and leave through getters unchanged. Every time and date is
 * kept as the String it arrives as, so no format is checked or converted here.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class MessagePushVO {

    private String ID;
    private String Date;
    /**
     * The start and end push times are plain strings, and nothing here checks that either parses
     * as a time or that the start comes before the end.
     */
    private String StartPushTime;
    private String EndPushTime;
    private String MsgKind;
    private String MsgTitle;
    private String MsgContent;
    /**
     * Status is a primitive int, so an instance built without a value reads 0, and that cannot be
     * told apart from an explicit 0.
     */
    private int Status;
    private String Remark;
    private String BranchID;
    private String OperateID;
    private String OperateTime;
    private String LastPushTime;
    private String SendKind;
    private String AuditOperateID;
    private String AuditDate;

    /**
     * SendKind's accessors sit at the top of the class but work like the rest: a direct read and
     * write of the field with no validation.
     */
    public String getSendKind() {
        return SendKind;
    }

    public void setSendKind(String sendKind) {
        SendKind = sendKind;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getStartPushTime() {
        return StartPushTime;
    }

    public void setStartPushTime(String StartPushTime) {
        this.StartPushTime = StartPushTime;
    }

    public String getEndPushTime() {
        return EndPushTime;
    }

    public void setEndPushTime(String EndPushTime) {
        this.EndPushTime = EndPushTime;
    }

    public String getMsgKind() {
        return MsgKind;
    }

    public void setMsgKind(String MsgKind) {
        this.MsgKind = MsgKind;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String MsgTitle) {
        this.MsgTitle = MsgTitle;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String MsgContent) {
        this.MsgContent = MsgContent;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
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

    public String getLastPushTime() {
        return LastPushTime;
    }

    public void setLastPushTime(String lastPushTime) {
        LastPushTime = lastPushTime;
    }

    public String getAuditOperateID() {
        return AuditOperateID;
    }

    public void setAuditOperateID(String AuditOperateID) {
        this.AuditOperateID = AuditOperateID;
    }

    public String getAuditDate() {
        return AuditDate;
    }

    public void setAuditDate(String AuditDate) {
        this.AuditDate = AuditDate;
    }
}
