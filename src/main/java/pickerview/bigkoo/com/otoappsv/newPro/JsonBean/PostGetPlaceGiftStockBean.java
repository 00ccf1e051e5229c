/*
 * Holds one stock row for a gift product: a row number, identifiers, quantity, balance, branch,
 * product name and an exchange point value. Fields have no initial values, so strings read null
 * and ints read 0 until set, and setters store values without checks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PostGetPlaceGiftStockBean {
    /**
     * rownum : 1
     * ID : 8
     * ProductID : gf_1100000015f021ac4c9c
     * StockID : BS0127
     * Qty : 1
     * Bal : 0
     * BranchID : sv_1000000001f18aa8649d
     * Product_Name : 临时放置
     */

    private int rownum;
    private String ID;
    /**
     * ProductID, StockID and BranchID are opaque strings; nothing here checks their prefixes or
     * format.
     */
    private String ProductID;
    private String StockID;
    /**
     * Qty and Bal are independent ints; in the sample Qty is 1 and Bal 0, and the class never
     * computes one from the other.
     */
    private int Qty;
    private int Bal;
    private String BranchID;
    private String Product_Name;
    /**
     * Missing from the sample block above but read and written like the other ints; an unset value
     * reads 0.
     */
    private int ExchangePoint;

    public int getExchangePoint() {
        return ExchangePoint;
    }

    public void setExchangePoint(int exchangePoint) {
        ExchangePoint = exchangePoint;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getStockID() {
        return StockID;
    }

    public void setStockID(String StockID) {
        this.StockID = StockID;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int Qty) {
        this.Qty = Qty;
    }

    public int getBal() {
        return Bal;
    }

    public void setBal(int Bal) {
        this.Bal = Bal;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public void setProduct_Name(String Product_Name) {
        this.Product_Name = Product_Name;
    }
}
