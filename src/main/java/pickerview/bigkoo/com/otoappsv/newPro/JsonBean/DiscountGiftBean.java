/*
 * Holds one package record that Gson fills from JSON. With default Gson settings, each JSON key is
 * matched to the field with exactly the same name, including its capital first letter. The getters
 * and setters only copy values. No checks or conversions happen here, apart from the adapter on
 * IsRecommend.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class DiscountGiftBean {

    private int BindStatus;
    /**
     * Read and written through GsonBooleanTypeAdapter instead of Gson's built-in boolean handling.
     * The accessors are named isRecommend and setRecommend, but Gson binds the field itself, so
     * the JSON key stays IsRecommend.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsRecommend;
    /**
     * MountCoins and PackagePrice are boxed Doubles, so they stay null when their key is absent.
     * Unboxing that null into a double throws NullPointerException.
     */
    private Double MountCoins;
    private String PackageID;
    private String PackageName;
    private String PackageNumber;
    private Double PackagePrice;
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
