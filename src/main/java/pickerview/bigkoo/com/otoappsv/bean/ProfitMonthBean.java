/*
 * One month of income figures: a month label such as "2018-01" and five amounts held as doubles.
 * Money is stored as given, not derived here. In the sample, 40 + 0 + 123 + 0 does not equal
 * 32.96, so Money should not be treated as the sum of the other fields.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class ProfitMonthBean {

    /**
     * Money : 32.96
     * Date : 2018-01
     * CoinToMoney : 40
     * Adv : 0
     * WeiXin : 123
     * AliPay : 0
     */

    private double Money;
    /**
     * The month label is kept as text and never parsed.
     */
    private String Date;
    private double CoinToMoney;
    private double Adv;
    private double WeiXin;
    private double AliPay;

    public double getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(double weiXin) {
        WeiXin = weiXin;
    }

    public double getAliPay() {
        return AliPay;
    }

    public void setAliPay(double aliPay) {
        AliPay = aliPay;
    }

    public double getCoinToMoney() {
        return CoinToMoney;
    }

    public void setCoinToMoney(double coinToMoney) {
        CoinToMoney = coinToMoney;
    }

    public double getAdv() {
        return Adv;
    }

    public void setAdv(double adv) {
        Adv = adv;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }
}
