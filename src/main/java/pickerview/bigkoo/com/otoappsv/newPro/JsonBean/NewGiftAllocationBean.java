package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * A gift row picked on the exchange, recovery, allocation and in/out screens: the gift, the
 * quantity typed (num), the stock it came with (qty) and stock_num (stock or points per piece).
 */
public class NewGiftAllocationBean {
    private String name;
    private String id;
    private int stock_num;
    private int num;
    private int qty;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStock_num() {
        return stock_num;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
