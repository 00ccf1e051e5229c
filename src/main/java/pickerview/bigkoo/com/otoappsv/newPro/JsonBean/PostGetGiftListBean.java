/*
 * Holds one gift entry with an ID, a name, a purchase price and a sale price, each set and read
 * directly without checks. Fields have no initial values, so the strings read as null and the
 * prices as 0.0 until set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PostGetGiftListBean {
    /**
     * ID : 471
     * Name : 炭烤划艇帐篷
     * PurcharPrice : 1.0
     * SalePrice : 1.0
     */

    private String ID;
    private String Name;
    /**
     * Both prices are doubles, so 1.0 from the sample is exact but most decimal fractions are not.
     */
    private double PurcharPrice;
    private double SalePrice;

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
}
