/*
 * Holds a product ID string and an int quantity; the accessors pass values through unchecked, so
 * an unset Qty reads 0 and an unset ProductID reads null.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class NewGiftProductListBean {
    private String ProductID;

    private int Qty;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }
}
