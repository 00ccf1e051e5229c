/*
 * Holds one place entry: a row number, the place ID, number and name, and product quantity and
 * sale price as doubles. It implements Serializable with only primitive and String fields, so it
 * serializes without further setup.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class NewGiftPlaceBean implements Serializable{

    private int rownum;
    private String PlaceID;
    private String PlaceNumber;
    private String PlaceName;
    /**
     * ProductQty is a double, so fractional quantities are kept. An absent value reads 0.0, the
     * same as an explicit zero.
     */
    private double ProductQty;
    private double ProductSalePrice;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
    }

    public String getPlaceNumber() {
        return PlaceNumber;
    }

    public void setPlaceNumber(String PlaceNumber) {
        this.PlaceNumber = PlaceNumber;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public double getProductQty() {
        return ProductQty;
    }

    public void setProductQty(double ProductQty) {
        this.ProductQty = ProductQty;
    }

    public double getProductSalePrice() {
        return ProductSalePrice;
    }

    public void setProductSalePrice(double ProductSalePrice) {
        this.ProductSalePrice = ProductSalePrice;
    }
}
