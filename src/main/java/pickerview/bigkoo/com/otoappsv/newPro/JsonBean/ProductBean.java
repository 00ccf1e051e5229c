/*
 * Holds one product stock row, with string identifiers and name and int quantities, read and
 * written through getter and setter pairs without checks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class ProductBean {
    private String ID;
    private String ProductID;
    private String StockID;
    /**
     * Qty and Bal are independent ints starting at 0; no setter keeps one in step with the other,
     * and negative values are accepted.
     */
    private int Qty;
    private int Bal;
    private String BranchID;
    private String Product_Name;
    private int rownum;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter shares the field's name, so this.ID is needed to assign the field rather than
     * the parameter.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getStockID() {
        return StockID;
    }

    public void setStockID(String stockID) {
        StockID = stockID;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getBal() {
        return Bal;
    }

    public void setBal(int bal) {
        Bal = bal;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }
}
