/*
 * Holds one package record that Gson fills from JSON. It has the same fields and accessors as
 * DiscountGiftBean, but the two types are separate, so a change to one does not carry over to the
 * other. Values pass through the accessors unchanged.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class DiscountMachineBean {

    private int BindStatus;
    /**
     * Goes through GsonBooleanTypeAdapter. Gson binds the field and not the
     * isRecommend/setRecommend pair, so renaming the accessors leaves the JSON key unchanged.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsRecommend;
    /**
     * Boxed Double: null when the key is missing, and it throws NullPointerException if it is
     * unboxed, e.g. in double d = getMountCoins().
     */
    private Double MountCoins;
    private String PackageID;
    private String PackageName;
    private String PackageNumber;
    private Double PackagePrice;
    /**
     * A primitive int, so an absent SortNum reads as 0 and cannot be told apart from a real 0.
     */
    private int SortNum;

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

    public Double getPackagePrice() {
        return PackagePrice;
    }

    public void setPackagePrice(Double PackagePrice) {
        this.PackagePrice = PackagePrice;
    }

    public Double getMountCoins() {
        return MountCoins;
    }

    public void setMountCoins(Double MountCoins) {
        this.MountCoins = MountCoins;
    }

    public int getBindStatus() {
        return BindStatus;
    }

    public void setBindStatus(int BindStatus) {
        this.BindStatus = BindStatus;
    }

    public boolean isRecommend() {
        return IsRecommend;
    }

    public void setRecommend(boolean Recommend) {
        IsRecommend = Recommend;
    }

    public int getSortNum() {
        return SortNum;
    }

    public void setSortNum(int SortNum) {
        this.SortNum = SortNum;
    }
}
