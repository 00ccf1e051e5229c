/*
 * Carries four string values between Android components through a Parcel. writeToParcel writes
 * them in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

public class VoucherGenerationRuleBean2 implements Parcelable {
    private String BranchID ;
    private String OrderCount ;
    private String Discount ;
    private String PricePoint;

    /**
     * Reads must follow the exact order used in writeToParcel. Swapping two lines would put each
     * string into the wrong field, and no error would be raised.
     */
    protected VoucherGenerationRuleBean2(Parcel in) {
        BranchID = in.readString();
        OrderCount = in.readString();
        Discount = in.readString();
        PricePoint = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild single instances and arrays, so
     * it must stay public, static and final.
     */
    public static final Creator<VoucherGenerationRuleBean2> CREATOR = new Creator<VoucherGenerationRuleBean2>() {
        @Override
        public VoucherGenerationRuleBean2 createFromParcel(Parcel in) {
            return new VoucherGenerationRuleBean2(in);
        }

        @Override
        public VoucherGenerationRuleBean2[] newArray(int size) {
            return new VoucherGenerationRuleBean2[size];
        }
    };

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getPricePoint() {
        return PricePoint;
    }

    public void setPricePoint(String pricePoint) {
        PricePoint = pricePoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(BranchID);
        parcel.writeString(OrderCount);
        parcel.writeString(Discount);
        parcel.writeString(PricePoint);
    }
}
