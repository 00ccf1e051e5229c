/*
 * Holds one row of package purchase figures for a place: a package name, a buy count, a buy-count
 * sum, a proportion kept as text and a row number. All are set and read through plain accessors.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PackagePurchaseRatioBean {
    private String PlaceID;
    private String PackageName;
    private int BuyCount;
    private int BuyCountSum;
    /**
     * Stored as text exactly as supplied. Nothing here computes it from BuyCount and BuyCountSum,
     * so the three values can disagree if they are set separately.
     */
    private String ProPortion;

    private int rownum;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public int getBuyCountSum() {
        return BuyCountSum;
    }

    public void setBuyCountSum(int buyCountSum) {
        BuyCountSum = buyCountSum;
    }

    public String getProPortion() {
        return ProPortion;
    }

    public void setProPortion(String proPortion) {
        ProPortion = proPortion;
    }
}
