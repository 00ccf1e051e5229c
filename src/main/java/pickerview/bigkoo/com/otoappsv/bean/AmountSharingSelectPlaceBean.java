/*
 * Pairs a place id with its display name for a place-selection list; both are Strings that stay
 * null until they are set.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 实体 选择点位
 */

public class AmountSharingSelectPlaceBean {

    private String PlaceId;
    private String PlaceName;

    public String getPlaceId() {
        return PlaceId;
    }

    public void setPlaceId(String placeId) {
        PlaceId = placeId;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }
}
