package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 钱包信息
 */
public class WalletBean {
}
