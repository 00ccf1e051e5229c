/*
 * Plain holder for one product entry with names, prices, stock, a probability value and a
 * registration status, each exposed by a getter and a setter that do no checking.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

/**
 * 功能描述：注册商品
 */
public class RegistCargoWayBean implements Serializable {

    private String Name;
    /**
     * Prices and coin amounts are doubles, so fractional values survive binding; ProductStock
     * below is a double as well.
     */
    private double SellingPrice;
    private double SellingCoins;
    /**
     * An int, so a fractional value in the JSON makes Gson's int parsing fail.
     */
    private int GiftProbability;
    private String ProductName;
    private String PhotosPath;
    private double SalePrice;
    private String ProductID;
    private double ProductStock;
    /**
     * The implicit no-arg constructor runs this initializer. A new instance, or one parsed from
     * JSON without this key, therefore starts at 0.
     */
    private int RegistStatus = 0;// 0:未注册 1：已注册

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getSellingPrice() {
        return SellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        SellingPrice = sellingPrice;
    }

    public double getSellingCoins() {
        return SellingCoins;
    }

    public void setSellingCoins(double sellingCoins) {
        SellingCoins = sellingCoins;
    }

    public int getGiftProbability() {
        return GiftProbability;
    }

    public void setGiftProbability(int giftProbability) {
        GiftProbability = giftProbability;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPhotosPath() {
        return PhotosPath;
    }

    public void setPhotosPath(String photosPath) {
        PhotosPath = photosPath;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public double getProductStock() {
        return ProductStock;
    }

    public void setProductStock(double productStock) {
        ProductStock = productStock;
    }

    public int getRegistStatus() {
        return RegistStatus;
    }

    /**
     * Stores any int without limiting it to the two values listed on the field, so callers must
     * pass a valid status.
     */
    public void setRegistStatus(int registStatus) {
        RegistStatus = registStatus;
    }
}
