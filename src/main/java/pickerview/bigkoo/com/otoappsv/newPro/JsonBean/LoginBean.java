/*
 * Holds the result of a login: the user's identity, a token, a set of feature switches and a list
 * of branch parameters, filled field by field by Gson. Many switches are booleans read through
 * GsonBooleanTypeAdapter via @JsonAdapter, while others such as IsGroupPurchase, ThirdPartyPayType
 * and IsRevenueSharing stay ints, so callers test the two kinds differently. Gson sets the private
 * fields directly by name, so the field names, not the getters and setters, decide which keys are
 * read; renaming a field changes the key it binds to.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * Asks tools to suppress all warnings for this class and its nested BranchParm type.
 */
@SuppressWarnings("ALL")
public class LoginBean {

    /**
     * IsUseCommonCoins : 控制是否启用公用币功能(其他程序启用)
     * IsUseBranchCoins : 控制是否启用专用币功能(其他程序启用)
     * IsSimpleVersion : 控制是否启用简洁的版本(针对酒店系统启用某些功能)
     * IsApprove : 控制是否显示某些功能,请保持与前台对应
     * SysReserve : 是否启用货仓预留功能
     * IsCardManage : 是否稼动员工卡管理界面
     * IsGroupPurchase : 控制软件是否启用团购功能
     * SysUserTelePhone : 系统客服电话
     * ValidateResult : 空卡结果是否出现提示：0，不启用;1,启用
     * IsSharingPerson : 是否进行参加分销
     * ThirdPartyPayType : 0:使用MPOS;1:使用聚合支付
     * GetMoneyKind : 0取利润,1取营业收入
     * IsRevenueSharing : 1.是收益分成;0.分成收益
     * IsCanUpgradeService : 客户服务功能权限
     * IsCanUpgradeService2 : 云股权运营平台数据采集
     */

    private String ID = "";
    /**
     * Number, Name, UserID and UserTelephone have no initializer, so they stay null when absent
     * from the input, while ID and Token start as empty strings.
     */
    private String Number;
    private String Name;
    private String UserID;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsUseCommonCoins;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsUseBranchCoins;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsSimpleVersion;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsApprove;
    /**
     * OperateCount and IsUppointType are plain ints with no adapter, so a missing key leaves them
     * at 0.
     */
    private int OperateCount;
    private String AdvertAgreementFilePath;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsBusinessPush;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsOpenAdvert;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean SysReserve;
    private int IsUppointType;
    /**
     * 是否稼动员工卡管理界面
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsCardManage = false;
    /**
     * 控制软件是否启用团购功能
     */
    private int IsGroupPurchase = 0;
    /**
     * 系统客服电话
     */
    private String SysUserTelePhone;
    /**
     * ValidateResult is 0 for off and 1 for on; it and RemainValidateCount both stay 0 when their
     * keys are absent, and any other int is stored without check.
     */
    private int ValidateResult = 0;
    private int RemainValidateCount = 0;
    /**
     * 是否进行参加分销
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsSharingPerson = false;
    /**
     * 币名称(根据程序此字段所显示内容)
     */
    private String PlayCoinName = "";
    /**
     * 0:使用MPOS;1:使用聚合支付
     */
    private int ThirdPartyPayType = 0;
    /**
     * 0取利润,1取营业收入
     */
    private int GetMoneyKind = 0;
    /**
     * 1.是收益分成;0.分成收益
     */
    private int IsRevenueSharing = 0;
    /**
     * 0:不区分;1:酒店
     */
    private int ControlKind = 0;
    /**
     * 是否验证mac
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsVerMac = false;
    /**
     *  Token string|无 |token
     */
    private String Token = "";

    /**
     * Token starts as an empty string, so callers can call string methods on it before login data
     * is loaded, unless setToken has been passed null.
     */
    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * 客户服务功能权限
     */
    private int IsCanUpgradeService = 0;

    /**
     * IsCanUpgradeService and IsCanUpgradeService2 are int flags, not booleans, so a caller
     * compares them with a number rather than reading them as true or false.
     */
    public int getIsCanUpgradeService() {
        return IsCanUpgradeService;
    }

    public void setIsCanUpgradeService(int isCanUpgradeService) {
        IsCanUpgradeService = isCanUpgradeService;
    }

    /**
     * 云股权运营平台数据采集
     */
    private int IsCanUpgradeService2 = 0;

    public int getIsCanUpgradeService2() {
        return IsCanUpgradeService2;
    }

    public void setIsCanUpgradeService2(int isCanUpgradeService2) {
        IsCanUpgradeService2 = isCanUpgradeService2;
    }

    /**
     * The field shares its name with the nested type BranchParm, which Java allows; the accessors
     * below write the type as LoginBean.BranchParm. It stays null when the input has no such key.
     */
    private ArrayList<BranchParm> BranchParm;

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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserTelephone() {
        return UserTelephone;
    }

    public void setUserTelephone(String userTelephone) {
        UserTelephone = userTelephone;
    }

    /**
     * UserTelephone is declared after its accessors; declaration order does not change which key
     * Gson binds it to.
     */
    private String UserTelephone;

    /**
     * The boolean getters and setters drop the Is prefix, as in isUseCommonCoins for
     * IsUseCommonCoins, so a search by field name will not find them.
     */
    public boolean isUseCommonCoins() {
        return IsUseCommonCoins;
    }

    public void setUseCommonCoins(boolean useCommonCoins) {
        IsUseCommonCoins = useCommonCoins;
    }

    public boolean isUseBranchCoins() {
        return IsUseBranchCoins;
    }

    public void setUseBranchCoins(boolean useBranchCoins) {
        IsUseBranchCoins = useBranchCoins;
    }

    public boolean isSimpleVersion() {
        return IsSimpleVersion;
    }

    public void setSimpleVersion(boolean simpleVersion) {
        IsSimpleVersion = simpleVersion;
    }

    public boolean isApprove() {
        return IsApprove;
    }

    public void setApprove(boolean Approve) {
        this.IsApprove = Approve;
    }

    public int getOperateCount() {
        return OperateCount;
    }

    public void setOperateCount(int OperateCount) {
        this.OperateCount = OperateCount;
    }

    public String getAdvertAgreementFilePath() {
        return AdvertAgreementFilePath;
    }

    public void setAdvertAgreementFilePath(String AdvertAgreementFilePath) {
        this.AdvertAgreementFilePath = AdvertAgreementFilePath;
    }

    public boolean isBusinessPush() {
        return IsBusinessPush;
    }

    public void setBusinessPush(boolean IsBusinessPush) {
        this.IsBusinessPush = IsBusinessPush;
    }

    public boolean isOpenAdvert() {
        return IsOpenAdvert;
    }

    public void setOpenAdvert(boolean OpenAdvert) {
        this.IsOpenAdvert = OpenAdvert;
    }

    public boolean isSysReserve() {
        return SysReserve;
    }

    /**
     * The parameter is named IsSysReserve but it sets SysReserve, the one switch field here whose
     * name has no Is prefix.
     */
    public void setSysReserve(boolean IsSysReserve) {
        this.SysReserve = IsSysReserve;
    }

    public int getIsUppointType() {
        return IsUppointType;
    }

    public void setIsUppointType(int IsUppointType) {
        this.IsUppointType = IsUppointType;
    }

    public boolean isCardManage() {
        return IsCardManage;
    }

    public void setCardManage(boolean cardManage) {
        IsCardManage = cardManage;
    }

    public int getIsGroupPurchase() {
        return IsGroupPurchase;
    }

    public void setIsGroupPurchase(int groupPurchase) {
        IsGroupPurchase = groupPurchase;
    }

    public String getSysUserTelePhone() {
        return SysUserTelePhone;
    }

    public void setSysUserTelePhone(String sysUserTelePhone) {
        SysUserTelePhone = sysUserTelePhone;
    }

    public int getValidateResult() {
        return ValidateResult;
    }

    public void setValidateResult(int validateResult) {
        ValidateResult = validateResult;
    }

    public int getRemainValidateCount() {
        return RemainValidateCount;
    }

    public void setRemainValidateCount(int remainValidateCount) {
        RemainValidateCount = remainValidateCount;
    }

    public boolean isSharingPerson() {
        return IsSharingPerson;
    }

    public void setSharingPerson(boolean sharingPerson) {
        IsSharingPerson = sharingPerson;
    }

    public String getPlayCoinName() {
        return PlayCoinName;
    }

    public void setPlayCoinName(String playCoinName) {
        PlayCoinName = playCoinName;
    }

    /**
     * 0 selects MPOS and 1 aggregated payment; any other int is stored without check, so callers
     * decide how to treat it.
     */
    public int getThirdPartyPayType() {
        return ThirdPartyPayType;
    }

    public void setThirdPartyPayType(int thirdPartyPayType) {
        ThirdPartyPayType = thirdPartyPayType;
    }

    public int getGetMoneyKind() {
        return GetMoneyKind;
    }

    public void setGetMoneyKind(int getMoneyKind) {
        GetMoneyKind = getMoneyKind;
    }

    public int getIsRevenueSharing() {
        return IsRevenueSharing;
    }

    public void setIsRevenueSharing(int isRevenueSharing) {
        IsRevenueSharing = isRevenueSharing;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen through
     * this bean; it is null until set or filled from input.
     */
    public ArrayList<LoginBean.BranchParm> getBranchParm() {
        return BranchParm;
    }

    public void setBranchParm(ArrayList<LoginBean.BranchParm> BranchParm) {
        this.BranchParm = BranchParm;
    }

    public int getControlKind() {
        return ControlKind;
    }

    public void setControlKind(int controlKind) {
        ControlKind = controlKind;
    }

    public boolean isVerMac() {
        return IsVerMac;
    }

    public void setVerMac(boolean Mac) {
        IsVerMac = Mac;
    }

    /**
     * BranchParm is a non-static inner class, so each instance is tied to an enclosing LoginBean,
     * and code outside creates one only through an existing LoginBean, as outer.new BranchParm().
     */
    public class BranchParm {

        /**
         * Sympol, Name and Value are all strings, so a numeric or boolean parameter value arrives
         * as text and the caller converts it.
         */
        private String Sympol;
        private String Name;
        private String Value;

        public String getSympol() {
            return Sympol;
        }

        public void setSympol(String Sympol) {
            this.Sympol = Sympol;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
