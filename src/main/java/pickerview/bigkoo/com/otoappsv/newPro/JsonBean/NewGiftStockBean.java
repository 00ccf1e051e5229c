/*
 * Describes one stock entry at a place with five string fields, read and written through plain
 * getters and setters that neither validate nor convert.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class NewGiftStockBean {
    private String PlaceID;
    private String PlaceName;

    private String StockID;
    private String StockName;
    /**
     * StockNumber is kept as text, so a caller doing arithmetic must parse it and handle null or
     * non-numeric values itself.
     */
    private String StockNumber;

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

    public String getStockID() {
        return StockID;
    }

    public void setStockID(String stockID) {
        StockID = stockID;
    }

    public String getStockNumber() {
        return StockNumber;
    }

    public void setStockNumber(String stockNumber) {
        StockNumber = stockNumber;
    }

    public String getStockName() {
        return StockName;
    }

    public void setStockName(String stockName) {
        StockName = stockName;
    }
}
