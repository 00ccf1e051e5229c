/*
 * Describes one package for Gson binding. It holds an ID, number and name; price and coin amount
 * as doubles; a recommend flag; a sort number, class ID and type; and present points. The
 * recommend flag goes through GsonBooleanTypeAdapter and has two accessor pairs that reach the
 * same field. All other members are direct getters and setters.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class NewCustomPackageBean {

    private String PackageID;
    private String PackageNumber;
    private String PackageName;
    private double PackagePrice;
    private double MountCoins;
    /**
     * This annotation routes only this field through GsonBooleanTypeAdapter.
     * isRecommend/setRecommend and isIsRecommend/setIsRecommend both read and write it.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsRecommend;
    /**
     * SortNum is only stored, and nothing here orders packages by it. An absent value reads 0.
     */
    private int SortNum;
    private String PackageClassID;
    private int PackageType;
    /**
     * PresentPoints is an int, so a fractional JSON value cannot bind to it, unlike PackagePrice
     * and MountCoins, which are doubles.
     */
    private int PresentPoints;

    public boolean isRecommend() {
        return IsRecommend;
    }

    public void setRecommend(boolean recommend) {
        IsRecommend = recommend;
    }

    public int getPresentPoints() {
        return PresentPoints;
    }

    public void setPresentPoints(int presentPoints) {
        PresentPoints = presentPoints;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String PackageID) {
        this.PackageID = PackageID;
    }

    public String getPackageNumber() {
        return PackageNumber;
    }

    public void setPackageNumber(String PackageNumber) {
        this.PackageNumber = PackageNumber;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public double getPackagePrice() {
        return PackagePrice;
    }

    public void setPackagePrice(double PackagePrice) {
        this.PackagePrice = PackagePrice;
    }

    public double getMountCoins() {
        return MountCoins;
    }

    public void setMountCoins(double MountCoins) {
        this.MountCoins = MountCoins;
    }

    public boolean isIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(boolean IsRecommend) {
        this.IsRecommend = IsRecommend;
    }

    public int getSortNum() {
        return SortNum;
    }

    public void setSortNum(int SortNum) {
        this.SortNum = SortNum;
    }

    public String getPackageClassID() {
        return PackageClassID;
    }

    public void setPackageClassID(String PackageClassID) {
        this.PackageClassID = PackageClassID;
    }

    public int getPackageType() {
        return PackageType;
    }

    public void setPackageType(int PackageType) {
        this.PackageType = PackageType;
    }
}
