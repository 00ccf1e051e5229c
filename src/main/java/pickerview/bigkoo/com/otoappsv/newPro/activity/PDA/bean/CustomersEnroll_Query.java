package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import java.io.Serializable;

//客户注册信息
public class CustomersEnroll_Query implements Serializable {
    /**
     * Fields are public and numeric ones default to 0, so a setting that was never filled in reads
     * as a zero length, cost or count.
     */
    public String Prefix;     //前缀
    public int PrefixLength;//前缀长度
    public String MaxNumber;       //最大序号
    public int PostfixLength;//后缀长度
    public int ValidMonth;    //有效时长（月）
    public float JoinCost;          //入会费用
    public float CarFee;    //上车费
    public float ChangeCarFee;  //过关费
    public String LevelID; //注册时的普通会员等级ID
    public String DefaultMoneyPackageID;    //默认开卡金额组合ID
    public String LevelName; //普通会员等级名称
    public int NewCarSendCoins;               //新卡上车赠送代币数
    public int NewCarSendCoin2s;               //新卡上车赠送筹码数
    public float ReplacementCardFee;             //换卡手续费
}
