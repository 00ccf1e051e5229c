/*
 * Holds one red-packet record: identity, total, issued and remaining counts and amounts, asset
 * type, sending and usage dates, assignment and platform flags, and share-reward settings. When
 * Gson fills it, it sets the fields directly, sending the five boolean flags through
 * GsonBooleanTypeAdapter via @JsonAdapter and every other field through its default handling. Each
 * field has a "", 0 or false initializer, and Gson runs the no-argument constructor first, so a
 * key absent from the JSON keeps that default rather than null. The getters and setters only copy
 * values, and every field is a String, int, double or boolean, so the whole object goes through
 * Java serialization.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * @ClassName NewRedPacketOneBean
 * @Description 红包查询
 */
public class NewRedPacketOneBean implements Serializable {

    /**
     * Lower-case unlike the other fields, so under Gson's default naming it matches only a JSON
     * key spelled rownum.
     */
    private int rownum=0; //number
    private String ID=""; //ID
    private String Number=""; //编号
    private String Name=""; //名称
    private String Description="";//描述
    private int TotalQty=0; //总数量
    /**
     * Kept as a plain int with no range check, so a code outside the listed ones, or 0 when unset,
     * reaches callers unchanged.
     */
    private int AssetsType=0; //资产类型 1.积分 2.价值劵 3.抵用券
    /**
     * Every amount in this class is an int: a JSON value of 12.0 is read as 12, but 12.5 makes
     * Gson parsing fail, whereas NewRegPacketNewTwoBean declares the same amounts as double.
     */
    private int AssetsAmount=0; //资产金额
    private int TotalAmount=0; //总金额
    /**
     * Issued and remaining figures are stored independently of the totals; with TotalQty 100 and
     * IssuedQty 30, RemainQty is still whatever was set, since nothing here computes 70.
     */
    private int IssuedQty=0; //已发数量
    private int IssuedAmount=0; //已发金额
    private int  RemainQty=0; //剩余数量
    private int  RemainAmount=0; //剩余金额
    /**
     * Dates and times in this class are raw strings that nothing here parses or checks, so any
     * comparison or formatting is left to the caller and must cope with the empty default.
     */
    private String SentDate=""; //发放开始日期
    private int  EffectiveHour=0; //有效时长(小时)
    /**
     * Unlike the boolean flags below this is an int with no adapter, so a JSON true or false for
     * this key makes Gson parsing fail; NewRegPacketNewTwoBean holds the same key as a boolean.
     */
    private int IsExpire=0; //是否有限期
    private String LinkPath=""; //跳转地址
    private String Image=""; //图片
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsAssignDate=false; //是否指定日期
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsAssignPlace=false; //是否指定发放场所
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsAssignMember=false;//是否指定发放给会员
    /**
     * These two dates are kept whatever IsAssignDate holds; nothing here clears them or checks
     * them against the flag or against each other.
     */
    private String UsingStartDate=""; //指定日期-开始日期
    private String UsingEndDate=""; //指定日期-结束日期
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsPlatform=false; //是否平台业务
    private String BranchID=""; //BranchID
    private String OperateID=""; //操作员
    private String OperateTime=""; //操作时间
    private int Status=0; //Status
    private String LastIssuedDate=""; //最后发卷日期
    private int RedPacketsType=0; //红包类型
    private String PrescribeSendDate=""; //预设发放日期
    private String SendEndDate=""; //发放截止日期
    private String CreateTime=""; //创建时间
    /**
     * Independent of ShareRewardAmount in this class, so a non-zero amount can sit beside false.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsShareReward=false;  //是否分享奖励
    /**
     * A double, unlike the int amounts above, so a value such as 0.5 parses here.
     */
    private double ShareRewardAmount=0;  //分享奖励金额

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

    public void setNumber(String number) {
        Number = number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getTotalQty() {
        return TotalQty;
    }

    public void setTotalQty(int totalQty) {
        TotalQty = totalQty;
    }

    public int getAssetsType() {
        return AssetsType;
    }

    public void setAssetsType(int assetsType) {
        AssetsType = assetsType;
    }

    public int getAssetsAmount() {
        return AssetsAmount;
    }

    public void setAssetsAmount(int assetsAmount) {
        AssetsAmount = assetsAmount;
    }

    public int getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        TotalAmount = totalAmount;
    }

    public int getIssuedQty() {
        return IssuedQty;
    }

    public void setIssuedQty(int issuedQty) {
        IssuedQty = issuedQty;
    }

    public int getIssuedAmount() {
        return IssuedAmount;
    }

    public void setIssuedAmount(int issuedAmount) {
        IssuedAmount = issuedAmount;
    }

    public int getRemainQty() {
        return RemainQty;
    }

    public void setRemainQty(int remainQty) {
        RemainQty = remainQty;
    }

    public int getRemainAmount() {
        return RemainAmount;
    }

    public void setRemainAmount(int remainAmount) {
        RemainAmount = remainAmount;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    public int getEffectiveHour() {
        return EffectiveHour;
    }

    public void setEffectiveHour(int effectiveHour) {
        EffectiveHour = effectiveHour;
    }

    public int getIsExpire() {
        return IsExpire;
    }

    public void setIsExpire(int isExpire) {
        IsExpire = isExpire;
    }

    public String getLinkPath() {
        return LinkPath;
    }

    public void setLinkPath(String linkPath) {
        LinkPath = linkPath;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Gson sets the fields directly, so accessor names such as this doubled Is prefix have no
     * effect on the JSON keys.
     */
    public boolean isIsAssignDate() {
        return IsAssignDate;
    }

    public void setIsAssignDate(boolean isAssignDate) {
        IsAssignDate = isAssignDate;
    }

    public boolean isIsAssignPlace() {
        return IsAssignPlace;
    }

    public void setIsAssignPlace(boolean isAssignPlace) {
        IsAssignPlace = isAssignPlace;
    }

    public boolean isIsAssignMember() {
        return IsAssignMember;
    }

    public void setIsAssignMember(boolean isAssignMember) {
        IsAssignMember = isAssignMember;
    }

    public String getUsingStartDate() {
        return UsingStartDate;
    }

    public void setUsingStartDate(String usingStartDate) {
        UsingStartDate = usingStartDate;
    }

    public String getUsingEndDate() {
        return UsingEndDate;
    }

    public void setUsingEndDate(String usingEndDate) {
        UsingEndDate = usingEndDate;
    }

    public boolean isIsPlatform() {
        return IsPlatform;
    }

    public void setIsPlatform(boolean isPlatform) {
        IsPlatform = isPlatform;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getLastIssuedDate() {
        return LastIssuedDate;
    }

    public void setLastIssuedDate(String lastIssuedDate) {
        LastIssuedDate = lastIssuedDate;
    }

    public int getRedPacketsType() {
        return RedPacketsType;
    }

    public void setRedPacketsType(int redPacketsType) {
        RedPacketsType = redPacketsType;
    }

    public String getPrescribeSendDate() {
        return PrescribeSendDate;
    }

    public void setPrescribeSendDate(String prescribeSendDate) {
        PrescribeSendDate = prescribeSendDate;
    }

    public String getSendEndDate() {
        return SendEndDate;
    }

    public void setSendEndDate(String sendEndDate) {
        SendEndDate = sendEndDate;
    }

    /**
     * Drops the Is prefix used by the other flag accessors but still reads the IsShareReward
     * field.
     */
    public boolean isShareReward() {
        return IsShareReward;
    }

    public void setShareReward(boolean shareReward) {
        IsShareReward = shareReward;
    }

    public double getShareRewardAmount() {
        return ShareRewardAmount;
    }

    public void setShareRewardAmount(double shareRewardAmount) {
        ShareRewardAmount = shareRewardAmount;
    }
}
