/*
 * Holds one platform notice: ids, a date, a push window, a kind, a title and content, status,
 * operator and audit data, send-targeting ints, a link, and display type codes. Every member
 * except toString is a getter or setter over one field with no checks; toString prints all 22
 * fields for logging.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 实体 平台公告
 */

public class CommonNoticeBean {

    /**
     * Every time-like value (Date, StartPushTime, EndPushTime, OperateTime, LastPushTime and
     * AuditDate) is a raw String. Nothing here parses or orders them, so comparing two push times
     * means parsing them first.
     */
    private String ID;
    private String Date;
    private String StartPushTime;
    private String EndPushTime;
    /**
     * MsgKind, Status, SendKind, SendMachineType, SendEnvironmental, ShowType and ContentType are
     * int codes that read 0 when unset; no allowed range is enforced here.
     */
    private int MsgKind;
    private String MsgTitle;
    /**
     * MsgTitle and MsgContent are stored exactly as given, with no trimming or length limit here.
     */
    private String MsgContent;
    private int Status;
    private String Remark;
    /**
     * BranchID, OperateID and AuditOperateID are Strings, so two ids are compared with equals, not
     * ==.
     */
    private String BranchID;
    private String OperateID;
    private String OperateTime;
    private String LastPushTime;
    private String AuditOperateID;
    private String AuditDate;
    private String Modify;
    private int SendKind;
    private int SendMachineType;
    private int SendEnvironmental;
    /**
     * LinkUrl is stored as given and is not checked as a URL here.
     */
    private String LinkUrl;
    private int ShowType;
    private int ContentType;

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

    public int getMsgKind() {
        return MsgKind;
    }

    public void setMsgKind(int MsgKind) {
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

    public void setLastPushTime(String LastPushTime) {
        this.LastPushTime = LastPushTime;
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

    public String getModify() {
        return Modify;
    }

    public void setModify(String Modify) {
        this.Modify = Modify;
    }

    public int getSendKind() {
        return SendKind;
    }

    public void setSendKind(int SendKind) {
        this.SendKind = SendKind;
    }

    public int getSendMachineType() {
        return SendMachineType;
    }

    public void setSendMachineType(int SendMachineType) {
        this.SendMachineType = SendMachineType;
    }

    public int getSendEnvironmental() {
        return SendEnvironmental;
    }

    public void setSendEnvironmental(int SendEnvironmental) {
        this.SendEnvironmental = SendEnvironmental;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int ShowType) {
        this.ShowType = ShowType;
    }

    public int getContentType() {
        return ContentType;
    }

    /**
     * The parameter is the lower-case contentType, so the assignment reaches the field without a
     * this. prefix.
     */
    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    @Override
    public String toString() {
        // Wraps each String field in single quotes and also wraps ShowType and ContentType, which
        // are ints: ShowType 2 prints as ShowType='2', while MsgKind 2 prints as MsgKind=2. A null
        // String prints as 'null', which looks the same as the text "null", and MsgContent is
        // printed in full, so long content gives long log lines.
        return "CommonNoticeBean{" +
                "ID='" + ID + '\'' +
                ", Date='" + Date + '\'' +
                ", StartPushTime='" + StartPushTime + '\'' +
                ", EndPushTime='" + EndPushTime + '\'' +
                ", MsgKind=" + MsgKind +
                ", MsgTitle='" + MsgTitle + '\'' +
                ", MsgContent='" + MsgContent + '\'' +
                ", Status=" + Status +
                ", Remark='" + Remark + '\'' +
                ", BranchID='" + BranchID + '\'' +
                ", OperateID='" + OperateID + '\'' +
                ", OperateTime='" + OperateTime + '\'' +
                ", LastPushTime='" + LastPushTime + '\'' +
                ", AuditOperateID='" + AuditOperateID + '\'' +
                ", AuditDate='" + AuditDate + '\'' +
                ", Modify='" + Modify + '\'' +
                ", SendKind=" + SendKind +
                ", SendMachineType=" + SendMachineType +
                ", SendEnvironmental=" + SendEnvironmental +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", ShowType='" + ShowType + '\'' +
                ", ContentType='" + ContentType + '\'' +
                '}';
    }
}
