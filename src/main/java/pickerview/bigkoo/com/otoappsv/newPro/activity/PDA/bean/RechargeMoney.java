package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

/**
 * A recharge package as the recharge screen shows it: name, coins it gives (style), price after discount, how many
 * times the entered amount buys it (count), and its index in the package list (id).
 */
public class RechargeMoney {
    private int id;
    private String name;
    private int style;
    private double price;
    private int count;

    public RechargeMoney(String name, int style, double price, int count) {
        this.name = name;
        this.style = style;
        this.price = price;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
