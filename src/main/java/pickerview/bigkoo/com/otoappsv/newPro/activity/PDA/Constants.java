/*
 * Shared names for the PDA screens: the strings are endpoint names appended to the PDA server base
 * URL, and the ints are message and screen-type codes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA;

public class Constants {
    /**
     * Used as the last path part of the request URL in PDARegisterActivity, after "BTCServer" in
     * the base URL is replaced with "BTCPDAServer".
     */
    public static String URL_PDA_REGISTER = "PostPDARegister";
    public static String URL_GET_MEMBERINFO = "PostMemberBranchAssetsInfo";//获取会员信息
    public static String URL_GET_MEMBERBUY = "PostGetMemberBuyPackageInfo";//获取PDA购买记录
    public static String URL_GET_PAYPDA = "PostPDABuyPackage";//获取生成预处理订单PDA购买
    public static String URL_PDA_INFO = "PostGetPDAInfo";//获取PDA机器数据
    public static String URL_PDA_TYPE_DETIL = "PostGetPDAMachineDetails";//获取PDA机器详情
    public static String URL_PLACE_DETILS = "PostGetPDAPlaceDataDetails";//获取场所数据详情

    public static String URL_OPEN_CARD = "PostMemberCardCreate";//开卡
    public static String URL_PAY_RECHARGE = "PostQueryPreprocessingOrder";//充值
    public static String URL_PATCH_CARD = "PostMemberCardMakeUp";//补卡
    public static String URL_PATCH_CARD_FACTORY = "PostMemberCardValidity";//补卡寄卡方式获取数据
    public static String URL_CARD_LEVE = "PostMemberLevelInfo";//获取会员等级信息
    public static String URL_ONECARD_LEVE = "PostMemberLevelSingleSelect";//获取会单独员等级信息

    public static final int GET_MEMBERINFO_SEARCH = 3002;//搜索会员
    public static final int GET_MEMBERINFO = 3001;//展示会员卡数据
    public static final int PATCH_CARD_FACTORY = 3003;//获取补卡寄卡方式数据
    public static final int PATCH_CARD = 3004;//获取补卡方式数据
    public static final int GET_ONCECARD_LEVEL = 3005;//获取会单独员等级信息

    /**
     * NewWriteCardActivity compares its "Type" extra with these to choose the title and the
     * success text. Any other value gets the open-card success text but no title.
     */
    public static final int WRITE_CARD_OPEN = 1001;//注册写卡
    public static final int WRITE_CARD_PATCH = 1002;//补卡写卡
}
