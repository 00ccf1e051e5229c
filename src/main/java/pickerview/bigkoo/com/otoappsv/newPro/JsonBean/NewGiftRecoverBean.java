/*
 * Carries the same two fields as NewGiftProductListBean, a product ID and an int quantity, through
 * pass-through accessors with no checks or defaults.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class NewGiftRecoverBean {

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
