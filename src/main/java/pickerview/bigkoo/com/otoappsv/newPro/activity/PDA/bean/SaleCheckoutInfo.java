/*
 * Carries one checkout entry: a pay-type code, an amount, the money received and a remark, all set
 * through the constructor. toString renders them in a JSON-like text form.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class SaleCheckoutInfo {
    /**
     * The only constructor, so every instance starts with all four values supplied in this order.
     */
    public SaleCheckoutInfo(int billPayType, double amount, double getMoney, String remark) {
        BillPayType = billPayType;
        Amount = amount;
        GetMoney = getMoney;
        Remark = remark;
    }

    /**
     * {"BillPayType":5,"Amount":1,"GetMoney":10,"Remark":"123"}
     */
    private int BillPayType;
    private double Amount;
    private double GetMoney;
    private String Remark;

    public int getBillPayType() {
        return BillPayType;
    }

    public void setBillPayType(int billPayType) {
        BillPayType = billPayType;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getGetMoney() {
        return GetMoney;
    }

    public void setGetMoney(double getMoney) {
        GetMoney = getMoney;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }


    @Override
    public String toString() {
        // The output uses bare keys and a single-quoted remark, and doubles print with a decimal
        // point. For example, (5, 1, 10, "123") gives {BillPayType:5, Amount:1.0, GetMoney:10.0,
        // Remark:'123'}, and a null remark prints as 'null'.
        return "{BillPayType:"+BillPayType+", Amount:"+Amount+", GetMoney:"+GetMoney+", Remark:'"+Remark+"'}";
    }
}
