/*
 * Holds one packet summary record with nearly the same fields as NewRedPacketOneBean, but with the
 * four amounts as double, IsExpire as a boolean and no rownum. When Gson fills it, the six boolean
 * fields go through GsonBooleanTypeAdapter via @JsonAdapter and the rest use default handling.
 * Only IsShareReward and ShareRewardAmount have initializers, so any other String whose key is
 * absent stays null, unlike the "" defaults of NewRedPacketOneBean. All fields are Strings or
 * primitives, so the object goes through Java serialization.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * 发券合计
 *
 * */
public class NewRegPacketNewTwoBean implements Serializable {
    private String ID;//ID
    private String Number;//编号
    private String Name;//名称
    private String Description;//描述
    /**
     * A plain int with no range check; any code, or 0 when unset, passes through unchanged.
     */
    private int AssetsType; //资产类型 1.积分 2.价值劵 3.抵用券
    private int TotalQty;//总数量
    /**
     * The four amounts are double, so a JSON value like 12.5 parses here, while the quantities
     * beside them stay int and a 3.5 quantity would make Gson parsing fail.
     */
    private double TotalAmount;//总金额
    private double AssetsAmount;//资产金额
    /**
     * Nothing here derives the issued or remaining figures from the totals: with TotalQty 100 and
     * IssuedQty 30, RemainQty holds whatever the JSON or setRemainQty gave, not a computed 70.
     */
    private int IssuedQty;//已发数量
    private double IssuedAmount;//已发金额
    private int RemainQty;//剩余数量
    private double RemainAmount;//剩余金额
    /**
     * All date and time fields here are raw strings, null until set, that nothing in this class
     * parses.
     */
    private String SentDate;//SentDate
    private String SendEndDate;//发放截止日期
    private int EffectiveHour;//EffectiveHour
    /**
     * Boolean read through GsonBooleanTypeAdapter, whereas NewRedPacketOneBean keeps this key as
     * an int, so copying between the two beans needs an explicit conversion.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsExpire;//是否有限期
    private String LinkPath;//跳转地址
    private String Image;
    /**
     * The using dates below are kept whatever this flag holds; nothing here checks one against the
     * other.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsAssignDate;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsAssignPlace;  //是否指定发放场所
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsAssignMember; //是否指定发放给会员
    private String UsingStartDate;
    private String UsingEndDate;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsPlatform;  //是否平台业务
    private String BranchID;
    private String OperateID;
    private String OperateTime;
    /**
     * A raw int code with no mapping or range check in this class.
     */
    private int Status;
    private String LastIssuedDate; //最后发卷日期
    private int RedPacketsType;  //红包类型
    private String PrescribeSendDate; //预设发放日期
    private String CreateTime; //创建时间
    /**
     * Together with ShareRewardAmount the only initialized fields; because Gson runs the
     * no-argument constructor, false and 0 remain when these keys are absent.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsShareReward=false; //是否分享奖励
    private double ShareRewardAmount=0;  //分享奖励金额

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

    public int getAssetsType() {
        return AssetsType;
    }

    public void setAssetsType(int assetsType) {
        AssetsType = assetsType;
    }

    public int getTotalQty() {
        return TotalQty;
    }

    public void setTotalQty(int totalQty) {
        TotalQty = totalQty;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public double getAssetsAmount() {
        return AssetsAmount;
    }

    public void setAssetsAmount(double assetsAmount) {
        AssetsAmount = assetsAmount;
    }

    public int getIssuedQty() {
        return IssuedQty;
    }

    public void setIssuedQty(int issuedQty) {
        IssuedQty = issuedQty;
    }

    public double getIssuedAmount() {
        return IssuedAmount;
    }

    public void setIssuedAmount(double issuedAmount) {
        IssuedAmount = issuedAmount;
    }

    public int getRemainQty() {
        return RemainQty;
    }

    public void setRemainQty(int remainQty) {
        RemainQty = remainQty;
    }

    public double getRemainAmount() {
        return RemainAmount;
    }

    public void setRemainAmount(double remainAmount) {
        RemainAmount = remainAmount;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    public String getSendEndDate() {
        return SendEndDate;
    }

    public void setSendEndDate(String sendEndDate) {
        SendEndDate = sendEndDate;
    }

    public int getEffectiveHour() {
        return EffectiveHour;
    }

    public void setEffectiveHour(int effectiveHour) {
        EffectiveHour = effectiveHour;
    }

    /**
     * Gson works on the fields, so these accessor names, including the doubled Is prefix, do not
     * shape the JSON keys.
     */
    public boolean isIsExpire() {
        return IsExpire;
    }

    public void setIsExpire(boolean isExpire) {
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Drops the Is prefix of the other flag accessors yet reads IsShareReward.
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
