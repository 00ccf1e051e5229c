/*
 * Stores the three rule values as the caller passes them, unparsed and unchecked, and the getters
 * return them unchanged, so any number formatting is up to the caller.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 代金券生成规则：充值次数、折扣、金额档位（Gson后作为AddBranchRules的rulelist提交）
 */
public class VoucherGenerationRuleBean {
    private String ordercount;
    private String discount;
    private String pricepoint;

    /**
     * There is no setter, so a rule never changes after construction.
     */
    public VoucherGenerationRuleBean(String ordercount, String discount, String pricepoint) {
        this.ordercount = ordercount;
        this.discount = discount;
        this.pricepoint = pricepoint;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPricepoint() {
        return pricepoint;
    }
}
