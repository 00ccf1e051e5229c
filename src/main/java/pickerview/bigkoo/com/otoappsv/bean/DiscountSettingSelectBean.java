/*
 * Holds one selectable site entry (ID, name, address and three flags) and makes it Parcelable so
 * Android can pass it between components. writeToParcel writes the three strings and then the
 * three flags in a fixed order. The Parcel constructor, which CREATOR.createFromParcel calls,
 * reads them back in that same order, so any field added or moved must change in both places
 * together.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountSettingSelectBean implements Parcelable {


    /**
     * ID : c42346ab-7129-4092-87be-abced4ad61d2
     * Name : 示例场地
     * Address :
     * canSelect : true
     * isSelect : false
     * haveCheck : false
     */

    private String ID = "";
    /**
     * The string fields start as "", so an object built with the no-argument constructor returns
     * non-null text; the six-argument constructor and the setters can still store null.
     */
    private String Name = "";
    private String Address = "";
    private boolean canSelect = false;
    private boolean isSelect = false;
    private boolean haveCheck = false;

    public DiscountSettingSelectBean() {
    }

    public DiscountSettingSelectBean(String ID, String name, String address, boolean canSelect, boolean isSelect, boolean haveCheck) {
        this.ID = ID;
        Name = name;
        Address = address;
        this.canSelect = canSelect;
        this.isSelect = isSelect;
        this.haveCheck = haveCheck;
    }

    /**
     * Reads must mirror writeToParcel step for step; a flag byte counts as true when it is any
     * nonzero value.
     */
    protected DiscountSettingSelectBean(Parcel in) {
        ID = in.readString();
        Name = in.readString();
        Address = in.readString();
        canSelect = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        haveCheck = in.readByte() != 0;
    }

    /**
     * Parcelable needs this factory; newArray only allocates an array whose slots are all null.
     */
    public static final Creator<DiscountSettingSelectBean> CREATOR = new Creator<DiscountSettingSelectBean>() {
        @Override
        public DiscountSettingSelectBean createFromParcel(Parcel in) {
            return new DiscountSettingSelectBean(in);
        }

        @Override
        public DiscountSettingSelectBean[] newArray(int size) {
            return new DiscountSettingSelectBean[size];
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isHaveCheck() {
        return haveCheck;
    }

    public void setHaveCheck(boolean haveCheck) {
        this.haveCheck = haveCheck;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(Name);
        dest.writeString(Address);
        // Each flag takes one byte, 1 or 0; for example canSelect true, isSelect false and
        // haveCheck false write 1, 0, 0.
        dest.writeByte((byte) (canSelect ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (haveCheck ? 1 : 0));
    }
}
