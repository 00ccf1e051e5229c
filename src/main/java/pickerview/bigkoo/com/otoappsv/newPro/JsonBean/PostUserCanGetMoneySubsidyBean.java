/*
 * Holds two claimable amounts and a ratio as doubles, plus an order date as text, behind getter
 * and setter pairs with Java serialization support. No value is derived from another.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class PostUserCanGetMoneySubsidyBean implements Serializable {
    /**
     * Each amount starts at 0.0 through a widened 0F literal, while OrderDate starts as null.
     */
    private double CanUseMoneyToDay = 0F;//当前可领
    private double CanUseMoney = 0F;//累计可领
    private double CounterFeePro = 0F;//分润比例
    private String OrderDate;
    public double getCanUseMoneyToDay() {
        return CanUseMoneyToDay;
    }

    public void setCanUseMoneyToDay(double canUseMoneyToDay) {
        CanUseMoneyToDay = canUseMoneyToDay;
    }

    public double getCanUseMoney() {
        return CanUseMoney;
    }

    public void setCanUseMoney(double canUseMoney) {
        CanUseMoney = canUseMoney;
    }

    public double getCounterFeePro() {
        return CounterFeePro;
    }

    public void setCounterFeePro(double counterFeePro) {
        CounterFeePro = counterFeePro;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }
}
