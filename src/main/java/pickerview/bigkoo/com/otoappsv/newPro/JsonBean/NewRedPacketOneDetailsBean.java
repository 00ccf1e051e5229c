/*
 * Holds one receipt row for a red packet: the packet id, member id, date and amount received,
 * branch and operator, and a flat copy of member profile fields such as card number, nickname,
 * sex, location, avatar and tag. It is a plain holder with matching getters and setters and no
 * logic. No field has an initializer, so each String starts as null and each int as 0 until set,
 * and display code must allow for null. Unlike NewRedPacketOneBean it does not implement
 * Serializable.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * @ClassName NewRedPacketOneDetailsBean
 * @Description 红包 领用记录
 */
public class NewRedPacketOneDetailsBean {

    /**
     * Lower-case unlike the other fields, so any mapping by field name needs the key spelled
     * exactly rownum.
     */
    private int rownum; //number
    private String ID;//ID
    /**
     * A plain string; nothing here checks it against any NewRedPacketOneBean ID.
     */
    private String RedPacketsID;//RedPacketsID
    /**
     * Kept as a raw string that nothing here parses, so sorting rows by date depends on the string
     * format the caller receives.
     */
    private String Date;//领用日期
    private String MemberID;//MemberID
    /**
     * An int, so only whole amounts fit; the class does no rounding or checking.
     */
    private int Amount;//领用金额
    private String BranchID;//BranchID
    private String OperateID;//操作员
    private String OperateTime;//操作时间
    /**
     * The member fields below are flattened onto this row rather than held in a nested object, so
     * each is set and read individually and may be null independently of MemberID.
     */
    private String MemberNumber; //会员卡号
    private String MemberAddDate; //会员开卡日期
    private String MemberNickName; //会员昵称
    /**
     * A raw int code with no label mapping or range check here; an unset value reads as 0, which
     * callers cannot tell apart from a real 0.
     */
    private int MemberSex; //会员性别
    private String MemberProvince; //会员省
    private String MemberCity; //会员市
    private String MemberCounty; //会员区
    private String MemberHeadImgUrl; //会员头像
    private String MemberPrivilege; //会员特权
    private String MemberUnionID; //MemberUnionID
    private String MemberHeaders;
    private String MemberRemark; //会员备注
    private String MemberIP; //会员IP
    private String MemberUpdate; //会员修改时间
    private String MemberTag; //MemberTag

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

    public String getRedPacketsID() {
        return RedPacketsID;
    }

    public void setRedPacketsID(String redPacketsID) {
        RedPacketsID = redPacketsID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getOperateID() {
        return OperateID;
    }

    public void setOperateID(String operateID) {
        OperateID = operateID;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String operateTime) {
        OperateTime = operateTime;
    }

    public String getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        MemberNumber = memberNumber;
    }

    public String getMemberAddDate() {
        return MemberAddDate;
    }

    public void setMemberAddDate(String memberAddDate) {
        MemberAddDate = memberAddDate;
    }

    public String getMemberNickName() {
        return MemberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        MemberNickName = memberNickName;
    }

    public int getMemberSex() {
        return MemberSex;
    }

    public void setMemberSex(int memberSex) {
        MemberSex = memberSex;
    }

    public String getMemberProvince() {
        return MemberProvince;
    }

    public void setMemberProvince(String memberProvince) {
        MemberProvince = memberProvince;
    }

    public String getMemberCity() {
        return MemberCity;
    }

    public void setMemberCity(String memberCity) {
        MemberCity = memberCity;
    }

    public String getMemberCounty() {
        return MemberCounty;
    }

    public void setMemberCounty(String memberCounty) {
        MemberCounty = memberCounty;
    }

    public String getMemberHeadImgUrl() {
        return MemberHeadImgUrl;
    }

    public void setMemberHeadImgUrl(String memberHeadImgUrl) {
        MemberHeadImgUrl = memberHeadImgUrl;
    }

    public String getMemberPrivilege() {
        return MemberPrivilege;
    }

    public void setMemberPrivilege(String memberPrivilege) {
        MemberPrivilege = memberPrivilege;
    }

    public String getMemberUnionID() {
        return MemberUnionID;
    }

    public void setMemberUnionID(String memberUnionID) {
        MemberUnionID = memberUnionID;
    }

    public String getMemberHeaders() {
        return MemberHeaders;
    }

    public void setMemberHeaders(String memberHeaders) {
        MemberHeaders = memberHeaders;
    }

    public String getMemberRemark() {
        return MemberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        MemberRemark = memberRemark;
    }

    public String getMemberIP() {
        return MemberIP;
    }

    public void setMemberIP(String memberIP) {
        MemberIP = memberIP;
    }

    public String getMemberUpdate() {
        return MemberUpdate;
    }

    public void setMemberUpdate(String memberUpdate) {
        MemberUpdate = memberUpdate;
    }

    public String getMemberTag() {
        return MemberTag;
    }

    public void setMemberTag(String memberTag) {
        MemberTag = memberTag;
    }
}
