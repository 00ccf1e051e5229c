/*
 * A value holder for one cashier detail row. All fields are set once by the constructor and only
 * read afterwards.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

/**
 * One row of the cashier's open / patch / recharge detail.
 */
public class CashierDetilsInfo {
    private String cashierName;
    private String payStyle;
    private double money;
    private String time;
    private String cardNumber;

    /**
     * Argument order is cashier, pay style, amount, time, card number. Each string is stored
     * exactly as given, null included.
     */
    public CashierDetilsInfo(String cashierName, String payStyle, double money, String time, String cardNumber) {
        this.cashierName = cashierName;
        this.payStyle = payStyle;
        this.money = money;
        this.time = time;
        this.cardNumber = cardNumber;
    }

    public String getCashierName() {
        return cashierName;
    }

    public String getPayStyle() {
        return payStyle;
    }

    public double getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
