/*
 * Describes one package for batch setup: its name and price, the asset kind and quantity it buys,
 * bonus coins and points, a sort order and two flags. Every field starts with a non-null value,
 * setters store what they are given without checks, and toString prints all nine fields for
 * logging.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import java.io.Serializable;

/**
 * 实体 批量设置套餐 详情
 */

public class BatchSetPackageBean implements Serializable {

    public BatchSetPackageBean() {
    }

    private String Name ="";
    /**
     * Uses a boxed Double rather than a double, so setPackagePrice(null) is accepted and
     * getPackagePrice then returns null. Auto-unboxing that result into a double throws
     * NullPointerException.
     */
    private Double PackagePrice = 0.0;
    /**
     * BuyAssetsKind is a plain int code; nothing here checks its range, so any int is stored.
     */
    private int BuyAssetsKind = 0;
    private int BuyAssetsQty = 0;
    private int PresentCoins1 = 0;
    private int PresentPoints = 0;
    private int SortNum = 0;
    private boolean IsSaleCoinPackage = false;
    private boolean IsRecommend = false;

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPackagePrice(Double PackagePrice) {
        this.PackagePrice = PackagePrice;
    }

    public void setBuyAssetsKind(int BuyAssetsKind) {
        this.BuyAssetsKind = BuyAssetsKind;
    }

    public void setBuyAssetsQty(int BuyAssetsQty) {
        this.BuyAssetsQty = BuyAssetsQty;
    }

    public void setPresentCoins1(int PresentCoins1) {
        this.PresentCoins1 = PresentCoins1;
    }

    public void setPresentPoints(int PresentPoints) {
        this.PresentPoints = PresentPoints;
    }

    public void setSortNum(int SortNum) {
        this.SortNum = SortNum;
    }

    /**
     * The accessors drop the Is prefix (setSaleCoinPackage and isSaleCoinPackage) while the field
     * keeps it, and IsRecommend follows the same pattern. Renaming either field therefore leaves
     * the accessor names unchanged.
     */
    public void setSaleCoinPackage(boolean IsSaleCoinPackage) {
        this.IsSaleCoinPackage = IsSaleCoinPackage;
    }

    public void setRecommend(boolean IsRecommend) {
        this.IsRecommend = IsRecommend;
    }

    public String getName() {
        return Name;
    }

    public Double getPackagePrice() {
        return PackagePrice;
    }

    public int getBuyAssetsKind() {
        return BuyAssetsKind;
    }

    public int getBuyAssetsQty() {
        return BuyAssetsQty;
    }

    public int getPresentCoins1() {
        return PresentCoins1;
    }

    public int getPresentPoints() {
        return PresentPoints;
    }

    public int getSortNum() {
        return SortNum;
    }

    public boolean isSaleCoinPackage() {
        return IsSaleCoinPackage;
    }

    public boolean isRecommend() {
        return IsRecommend;
    }



    @Override
    public String toString() {
        return "BatchSetPackageBean{" +
                "Name='" + Name + '\'' +
                ", PackagePrice=" + PackagePrice +
                ", BuyAssetsKind=" + BuyAssetsKind +
                ", BuyAssetsQty=" + BuyAssetsQty +
                ", PresentCoins1=" + PresentCoins1 +
                ", PresentPoints=" + PresentPoints +
                ", SortNum=" + SortNum +
                ", IsSaleCoinPackage=" + IsSaleCoinPackage +
                ", IsRecommend=" + IsRecommend +
                '}';
    }
}
