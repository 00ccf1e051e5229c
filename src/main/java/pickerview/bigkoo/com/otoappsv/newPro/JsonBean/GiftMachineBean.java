/*
 * Holds one record that ties a machine to a place, a product, two stock locations, a quantity and
 * a purchase and sale price, as plain mutable fields with a getter and setter each. No method
 * computes or checks anything: a getter returns exactly what was last set, and unset fields stay
 * null for strings, 0 for QtyBal and 0.0 for both prices. Because the class implements
 * Serializable, any field added to it must also be serializable or writing an instance will fail.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class GiftMachineBean implements Serializable {
    private String ID;
    private String Name;
    private String PlaceID;
    private String PlaceName;
    private String ProductName;
    private String ControlNumber;
    /**
     * QtyBal is a whole-number int with no bounds check, so a negative or zero quantity is stored
     * as given.
     */
    private int QtyBal;
    private String ProductID;
    private String StockID;
    /**
     * PlaceStockID and PlaceStockName pair with StockID and StockName; setting an ID never updates
     * its name, so callers keep each pair in step themselves.
     */
    private String PlaceStockID;
    private String StockName;
    private String PlaceStockName;
    /**
     * Both prices are doubles, so decimal amounts are stored in binary floating point and sums can
     * drift slightly, e.g. 0.1 + 0.2 gives 0.30000000000000004; round before showing money.
     */
    private double PurcharPrice;
    private double SalePrice;

    public String getPlaceStockID() {
        return PlaceStockID;
    }

    public void setPlaceStockID(String placeStockID) {
        PlaceStockID = placeStockID;
    }

    public String getStockID() {
        return StockID;
    }

    public void setStockID(String stockID) {
        StockID = stockID;
    }

    public String getPlaceStockName() {
        return PlaceStockName;
    }

    public void setPlaceStockName(String placeStockName) {
        PlaceStockName = placeStockName;
    }

    public String getStockName() {
        return StockName;
    }

    public void setStockName(String stockName) {
        StockName = stockName;
    }

    public double getPurcharPrice() {
        return PurcharPrice;
    }

    public void setPurcharPrice(double purcharPrice) {
        PurcharPrice = purcharPrice;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public int getQtyBal() {
        return QtyBal;
    }

    public void setQtyBal(int qtyBal) {
        QtyBal = qtyBal;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

}
