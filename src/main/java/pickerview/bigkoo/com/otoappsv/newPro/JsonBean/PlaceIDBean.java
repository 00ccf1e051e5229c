/*
 * Wraps a single PlaceID string with a getter and a setter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PlaceIDBean {
    private String PlaceID;
    /**
     * This is the sole constructor and takes no arguments, so PlaceID starts null until setPlaceID
     * fills it.
     */
    public PlaceIDBean(){}

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }
}
