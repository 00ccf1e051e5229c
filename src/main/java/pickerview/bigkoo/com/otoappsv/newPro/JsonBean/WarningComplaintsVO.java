/*
 * Holds one complaint record as a plain serializable value object. Each private field has a getter
 * and setter that read or replace it directly, with no validation, conversion or cross-field
 * logic. The String fields start as empty strings and the int fields as zero, so a fresh instance
 * returns non-null text from every String getter until a setter stores null. The fixed
 * serialVersionUID governs whether serialized copies can be read back.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;


/**
 * Implements Serializable so an instance can be written and restored as a whole; every instance
 * field is a String or an int, so none of them blocks serialization.
 */
public class WarningComplaintsVO implements Serializable {


    /**
     * Has no initializer, unlike the other fields, so it stays 0 until setRownum is called; it is
     * also the only field named in lower camel case.
     */
    private int rownum;
    private String ID="";
    private String Date="";
    private String MachineID="";
    private String ComplaintName="";
    private String TelePhone="";
    /**
     * ReasonNumber and Status are ints, so unlike the text fields they can never be null and read
     * as 0 when a record carries no value.
     */
    private int ReasonNumber=0;
    private String MemberAccount="";
    private String Remark="";
    private int Status=0;
    private String AcceptCauseID="";
    private String AcceptCauseDate="";
    private String AcceptCauseResult="";
    private String Modify="";
    private String OrderNo="";
    private String MemberType="";
    private String MachineNumber="";
    private String MachineName="";
    private String MemberTypeName="";
    private String StatusName="";
    private String Reason="";
    private String AcceptCauser="";
    private String BranchTel="";
    private String BranchName="";
    private String IsBankPay="";
    private String ControlNumber="";
    private String BranchID="";
    private String RefMemberAccount="";
    private String NickName="";
    private String HeadImgUrl="";
    private String WxOpenID="";
    /**
     * Version number checked when a serialized instance is read back. Changing it makes previously
     * written instances fail to deserialize with an InvalidClassException, while compatible field
     * changes made without changing it still read back.
     */
    private static final long serialVersionUID = 2016072112021L;

    public String getRefMemberAccount() {
        return RefMemberAccount;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment targets the field without needing this; the same holds for the other setters
     * written this way below.
     */
    public void setRefMemberAccount(String refMemberAccount) {
        RefMemberAccount = refMemberAccount;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public String getIsBankPay() {
        return IsBankPay;
    }

    public void setIsBankPay(String isBankPay) {
        IsBankPay = isBankPay;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getBranchTel() {
        return BranchTel;
    }

    public void setBranchTel(String branchTel) {
        BranchTel = branchTel;
    }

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

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String MachineID) {
        this.MachineID = MachineID;
    }

    public String getComplaintName() {
        return ComplaintName;
    }

    public void setComplaintName(String ComplaintName) {
        this.ComplaintName = ComplaintName;
    }

    public String getTelePhone() {
        return TelePhone;
    }

    public void setTelePhone(String TelePhone) {
        this.TelePhone = TelePhone;
    }

    public int getReasonNumber() {
        return ReasonNumber;
    }

    public void setReasonNumber(int ReasonNumber) {
        this.ReasonNumber = ReasonNumber;
    }

    public String getMemberAccount() {
        return MemberAccount;
    }

    public void setMemberAccount(String MemberAccount) {
        this.MemberAccount = MemberAccount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Stores the numeric status as given; nothing here keeps it in step with StatusName, which
     * callers must set separately when both are shown.
     */
    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getAcceptCauseID() {
        return AcceptCauseID;
    }

    public void setAcceptCauseID(String AcceptCauseID) {
        this.AcceptCauseID = AcceptCauseID;
    }

    public String getAcceptCauseDate() {
        return AcceptCauseDate;
    }

    public void setAcceptCauseDate(String AcceptCauseDate) {
        this.AcceptCauseDate = AcceptCauseDate;
    }

    public String getAcceptCauseResult() {
        return AcceptCauseResult;
    }

    public void setAcceptCauseResult(String AcceptCauseResult) {
        this.AcceptCauseResult = AcceptCauseResult;
    }

    public String getModify() {
        return Modify;
    }

    public void setModify(String Modify) {
        this.Modify = Modify;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getMemberType() {
        return MemberType;
    }

    public void setMemberType(String MemberType) {
        this.MemberType = MemberType;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String MachineNumber) {
        this.MachineNumber = MachineNumber;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
    }

    /**
     * MemberTypeName, like StatusName, is a separate text field beside its code field; setting
     * MemberType does not change it.
     */
    public String getMemberTypeName() {
        return MemberTypeName;
    }

    public void setMemberTypeName(String MemberTypeName) {
        this.MemberTypeName = MemberTypeName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public String getAcceptCauser() {
        return AcceptCauser;
    }

    public void setAcceptCauser(String AcceptCauser) {
        this.AcceptCauser = AcceptCauser;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getWxOpenID() {
        return WxOpenID;
    }

    public void setWxOpenID(String wxOpenID) {
        WxOpenID = wxOpenID;
    }

    /**
     * Static accessor for the serialization constant; it needs no instance and returns the same
     * value for every record.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
