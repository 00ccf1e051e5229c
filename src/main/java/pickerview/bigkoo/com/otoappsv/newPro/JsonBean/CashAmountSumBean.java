/*
 * Holds one sum as a String; nothing here parses it, so numeric use needs a conversion first.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class CashAmountSumBean {
    private String CashAmountSum;

    public String getCashAmountSum() {
        return CashAmountSum;
    }

    public void setCashAmountSum(String cashAmountSum) {
        CashAmountSum = cashAmountSum;
    }

}
