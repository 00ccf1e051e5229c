/*
 * Describes one gift option: an id, a name, an int point cost and a purchase price kept as text.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class DevicesSettingGiftBean {

    private int ExchangePoint;
    private String ID;
    private String Name;
    /**
     * Starts as "0.0", so a new instance reports that text until setPurcharPrice overwrites it,
     * possibly with null. Because it is a String, callers must parse it before any arithmetic.
     */
    private String PurcharPrice = "0.0";

    public int getExchangePoint() {
        return ExchangePoint;
    }

    public void setExchangePoint(int ExchangePoint) {
        this.ExchangePoint = ExchangePoint;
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

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPurcharPrice() {
        return PurcharPrice;
    }

    public void setPurcharPrice(String purcharPrice) {
        PurcharPrice = purcharPrice;
    }
}
