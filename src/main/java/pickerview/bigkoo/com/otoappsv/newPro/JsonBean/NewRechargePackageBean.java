/*
 * Describes one recharge package: identity and name strings, a sort order, a coin amount kept as
 * text, a type code, a price, present points and a recommend flag. Accessors copy fields
 * unchanged, except that the present-points getter returns a double.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class NewRechargePackageBean {

    private String PackageID;
    private String PackageNumber;
    private String PackageName;
    private int SortNum;
    /**
     * MountCoins is a String, so callers must parse it before doing arithmetic and must handle
     * null or non-numeric text.
     */
    private String MountCoins;
    private String PackageClassID;
    private int PackageType;
    private double PackagePrice;
    private int PresentPoints;
    /**
     * The field keeps the Is prefix while its accessors drop it, so a field-based mapper uses the
     * key IsRecommend, whereas bean-style tools see a property named recommend.
     */
    private boolean IsRecommend;

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getPackageNumber() {
        return PackageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        PackageNumber = packageNumber;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getSortNum() {
        return SortNum;
    }

    public void setSortNum(int sortNum) {
        SortNum = sortNum;
    }

    public String getMountCoins() {
        return MountCoins;
    }

    public void setMountCoins(String mountCoins) {
        MountCoins = mountCoins;
    }

    public String getPackageClassID() {
        return PackageClassID;
    }

    public void setPackageClassID(String packageClassID) {
        PackageClassID = packageClassID;
    }

    public int getPackageType() {
        return PackageType;
    }

    public void setPackageType(int packageType) {
        PackageType = packageType;
    }

    public double getPackagePrice() {
        return PackagePrice;
    }

    public void setPackagePrice(double packagePrice) {
        PackagePrice = packagePrice;
    }

    /**
     * The int field widens to double on return, so 5 points come back as 5.0, while
     * setPresentPoints still takes an int.
     */
    public double getPresentPoints() {
        return PresentPoints;
    }

    public void setPresentPoints(int presentPoints) {
        PresentPoints = presentPoints;
    }

    public boolean isRecommend() {
        return IsRecommend;
    }

    public void setRecommend(boolean recommend) {
        IsRecommend = recommend;
    }
}
