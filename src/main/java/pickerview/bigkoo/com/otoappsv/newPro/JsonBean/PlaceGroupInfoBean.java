/*
 * Links a place to a group: holds PlaceID, PlaceName, BranchID and GroupID as text, all null until
 * set. The accessors do no validation or lookup.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PlaceGroupInfoBean {
    private String PlaceID;
    private String BranchID;
    private String PlaceName;
    /**
     * Stored as given; nothing here checks that the place belongs to this group.
     */
    private String GroupID;

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }
}
