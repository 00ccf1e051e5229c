/*
 * Wraps a single order-number string returned or sent as OrderNo.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class WxOrderNoInfo {
    private String OrderNo;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }
}
