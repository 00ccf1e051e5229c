package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

/**
 * A package the entered amount buys: its index in the package list, the coins bought and how many times it is bought.
 */
public class RechargePackage {
    private int id;
    private int qty;

    public RechargePackage(int id, int coins, int qty) {
        this.id = id;
        this.qty = qty;
    }

    public int getId() {
        return id;
    }

    public int getQty() {
        return qty;
    }
}
