package pickerview.bigkoo.com.otoappsv.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so adding or removing a field breaks copies
 * serialized earlier. All date-time fields are kept as Strings in the form of the sample, for
 * example "2018/1/29 10:00:18". Nothing in this class parses them.
 */
public class ProtocolNoticeBean implements Serializable {

    /**
     * ID : 0
     * Date : 2018/1/29 10:00:18
     * StartPushTime : 2018/1/29 10:00:18
     * EndPushTime : 2018/1/29 10:00:18
     * MsgKind : 0
     * MsgTitle : string
     * MsgContent : string
     * Status : 0
     * Remark : string
     * BranchID : string
     * OperateID : string
     * OperateTime : 2018/1/29 10:00:18
     * LastPushTime : 2018/1/29 10:00:18
     * AuditOperateID : string
     * AuditDate : 2018/1/29 10:00:18
     * Modify : string
     * SendKind : 0
     * SendMachineType : 0
     * SendEnvironmental : 0
     * LinkUrl : string
     * LinkTitle : string
     * ShowType : 0
     * ContentType : 0
     * IsShowCloseBtn : 0
     * Btn1Text : 按钮1
     * Btn2Text : 按钮1
     * IsShow : 0
     * TelePhone : 字符串
     * OperateType : 0
     *
     * ID uniqueidentifier 信息ID
     * Date	datetime 编辑日期
     * StartPushTime datetime Y	null 开始推送时间
     * EndPushTime	datetime N	null 结束推送时间
     * MsgKind int Y 信息类型
     * 0 面板弹窗公告
     * 1 面板滚动公告
     * 2 弹窗公告(广告)
     * MsgTitle nvarchar(50)N	null 信息标题
     * MsgContent nvarchar(Max)N null 信息内容
     * Status int Y
     * -1 全部（查询用）
     * 0 撰写
     * 1 待提交
     * 2 待审核
     * 3 待发布
     * 4 已推送
     * Remark nvarchar(Max)N null 备注
     * BranchID uniqueidentifier	N null 渠道ID（如果是管理员，则为null）
     * OperateID uniqueidentifier N null 编辑上传人
     * OperateTime datetime N null 编辑上传日期
     * LastPushTime datetime
     * N null 最后推送日期
     * //0000-00-00 00:00:00
     * 表示从来没有推送过 其他的，比如：2018-01-01 16:16:16 表示推送日期，可为空
     * AuditOperateID uniqueidentifier
     * N null 审核操作人ID
     * AuditDate datetime
     * N null 审核日期
     * Modify nvarchar(Max)N null 修改内容
     * SendKind int Y 是否发送自助机/用户
     * 0 全部
     * 1 单个自助机
     * 2 单个用户
     * SendMachineType int Y 发送机器类型条件
     * 0 全部
     * 1 单个机器类型
     * SendEnvironmental	int Y 发送环境条件
     * 0 全部
     * 1 线上（用户端）
     * 2 线下（机器端）
     * LinkUrl	string
     * 链接url地址
     *                    （公告形式有带链接跳转的时候要加这个字段)
     * LinkTitle	string
     * 链接的标题
     * (公告形式有带链接跳转的时候要加这个字段)
     * ShowType int
     * 显示类型
     * 1:点赞
     * 2:转发
     * 0 : 默认
     * <p>
     * ContentType	int
     * 内容类型
     * 0:文本
     * 1:图片
     * 2:视频
     * IsShowCloseBtn int
     * 是否显示关闭按钮
     * 1：显示
     * 0：不显示
     * Btn1Text string
     * 【1 左边按钮的文字】
     * （如果没有值则按钮不显示）
     * Btn2Text string
     * 【1 右边按钮的文字】
     * （如果没有值则按钮不显示）
     * IsShow int
     * 【1 是否可以手动弹出】
     * 是否可以手动弹出
     * 0 ： 不显示
     * 1 ： 显示
     * TelePhone string
     * 联系电话
     * 该电话号码从机器维护关系表里面获取，
     * 如果是查看单个则mid有值（该值等于维护关系ID）。
     * 如果是查看多个（发布的时候）mid=0。
     * 该字段不存数据库中
     * OperateType	int	编辑操作类型
     * 1 上传
     * 2 恢复
     */

    private String ID;//ID	uniqueidentifier 信息ID
    /**
     * The sample dates use slashes and unpadded months, while the LastPushTime note above uses
     * dashes. Any parser applied to these fields has to accept both forms.
     */
    private String Date;//DateTime	Date	NO	编辑上传日期
    private String StartPushTime;//DateTime	StartPushTime	yes	开始推送时间
    private String EndPushTime;  //EndPushTime	datetime	N	结束推送时间
    /**
     * The int fields default to 0 when a key is absent, and 0 is itself a listed value for
     * MsgKind, Status, SendKind, SendMachineType, SendEnvironmental, ShowType, ContentType,
     * IsShowCloseBtn and IsShow. A missing value therefore reads as that meaning, for example a
     * panel popup notice here.
     */
    private int MsgKind;//MsgKind	Int	Y	信息的类型：0面板弹窗公告/1面板滚动公告/2弹窗公告(广告)
    private String MsgTitle; //	MsgTitle	String	Y	信息的标题		String[50]
    private String MsgContent;//	MsgContent	String	Y	信息的内容		String[Max]
    /**
     * -1 is only a query filter for all states. A stored notice carries 0 to 4.
     */
    private int Status;//	Status	int	Y	信息的状态：
    // -1 全部（查询用）
    //0 撰写
    //1 待提交
    //2 待审核
    //3 待发布
    //4 已推送
    private String Remark;//	Remark	String	N	备注


    private String BranchID;//渠道ID
    private String OperateID;//编辑上传人
    private String OperateTime;//编辑上传时间
    /**
     * The all-zero date marks a notice that was never pushed. Test for it as a string before
     * parsing, because that text is not a valid calendar date.
     */
    private String LastPushTime;//最后推送日期
    private String AuditOperateID;//审核操作人ID

    private String AuditDate;//审核日期
    private String Modify;//修改内容

    /**
     * 0 means send to all, so an absent SendKind targets every machine and user rather than none.
     */
    private int SendKind;//是否发送自助机/用户
    private int SendMachineType;//发送机器类型条件
    private int SendEnvironmental;//发送环境条件
    /**
     * LinkUrl and LinkTitle have no default and stay null when the notice has no link.
     */
    private String LinkUrl;//链接url地址
    private String LinkTitle;//链接的标题
    private int ShowType;//显示类型 1:点赞 2:转发 0 : 默认
    private int ContentType;//内容类型 0:文本 1:图片 2:视频
    private int IsShowCloseBtn;//是否显示关闭按钮 1:显示 0:不显示
    /**
     * Button texts have no default, so an absent text is null. Any check for "no value" must
     * handle null.
     */
    private String Btn1Text;//【1 左边按钮的文字】 （如果没有值则按钮不显示）
    private String Btn2Text;//【1 右边按钮的文字】 （如果没有值则按钮不显示）
    private int IsShow;//【1 是否可以手动弹出】 是否可以手动弹出 0 ： 不显示 1 ： 显示
    private String TelePhone;//联系电话: 该电话号码从机器维护关系表里面获取 , 如果是查看单个则mid有值（该值等于维护关系ID）。
    // 如果是查看多个（发布的时候）mid=0。 该字段不存数据库中
    private int OperateType;//编辑操作类型 1 上传 2 恢复


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getStartPushTime() {
        return StartPushTime;
    }

    public void setStartPushTime(String startPushTime) {
        StartPushTime = startPushTime;
    }

    public String getEndPushTime() {
        return EndPushTime;
    }

    public void setEndPushTime(String endPushTime) {
        EndPushTime = endPushTime;
    }

    public int getMsgKind() {
        return MsgKind;
    }

    public void setMsgKind(int msgKind) {
        MsgKind = msgKind;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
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

    public String getLastPushTime() {
        return LastPushTime;
    }

    public void setLastPushTime(String lastPushTime) {
        LastPushTime = lastPushTime;
    }

    public String getAuditOperateID() {
        return AuditOperateID;
    }

    public void setAuditOperateID(String auditOperateID) {
        AuditOperateID = auditOperateID;
    }

    public String getAuditDate() {
        return AuditDate;
    }

    public void setAuditDate(String auditDate) {
        AuditDate = auditDate;
    }

    public String getModify() {
        return Modify;
    }

    public void setModify(String modify) {
        Modify = modify;
    }

    public int getSendKind() {
        return SendKind;
    }

    public void setSendKind(int sendKind) {
        SendKind = sendKind;
    }

    public int getSendMachineType() {
        return SendMachineType;
    }

    public void setSendMachineType(int sendMachineType) {
        SendMachineType = sendMachineType;
    }

    public int getSendEnvironmental() {
        return SendEnvironmental;
    }

    public void setSendEnvironmental(int sendEnvironmental) {
        SendEnvironmental = sendEnvironmental;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getLinkTitle() {
        return LinkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        LinkTitle = linkTitle;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public int getIsShowCloseBtn() {
        return IsShowCloseBtn;
    }

    public void setIsShowCloseBtn(int isShowCloseBtn) {
        IsShowCloseBtn = isShowCloseBtn;
    }

    public String getBtn1Text() {
        return Btn1Text;
    }

    public void setBtn1Text(String btn1Text) {
        Btn1Text = btn1Text;
    }

    public String getBtn2Text() {
        return Btn2Text;
    }

    public void setBtn2Text(String btn2Text) {
        Btn2Text = btn2Text;
    }

    public int getIsShow() {
        return IsShow;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public String getTelePhone() {
        return TelePhone;
    }

    public void setTelePhone(String telePhone) {
        TelePhone = telePhone;
    }

    public int getOperateType() {
        return OperateType;
    }

    public void setOperateType(int operateType) {
        OperateType = operateType;
    }
}
