package pickerview.bigkoo.com.otoappsv.bean;

/**
 * One entry of the PackageInfo JSON array sent to PostUpPackageSort: a package and its new place
 * in the sort order. Gson writes the fields under these names.
 */
public class SortPackageJsonBean {
    private String PackageID;
    private int SortNum;
    private String PlaceID;

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public void setSortNum(int sortNum) {
        SortNum = sortNum;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }
}
