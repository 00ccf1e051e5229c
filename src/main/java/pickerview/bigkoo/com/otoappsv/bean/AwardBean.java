/*
 * Holds one award entry (number, name, amount, count, rate and type) and can be passed either as
 * Serializable or as Parcelable. The Parcel constructor, CREATOR and writeToParcel together make
 * the Parcelable round trip, which only works if both sides use the same field order.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 实体 Award
 */

public class  AwardBean implements Serializable,Parcelable{

    private int Number;
    private String Name;
    private int AwardAmount;
    private int AwardNum;
    private int Rate;
    private int AwardType;

    public AwardBean() {
    }

    public AwardBean(int number, String name, int awardAmount, int awardNum, int rate, int awardType) {
        Number = number;
        Name = name;
        AwardAmount = awardAmount;
        AwardNum = awardNum;
        Rate = rate;
        AwardType = awardType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added or
     * moved on one side only, every later value shifts; for example, Name would then be read from
     * a slot that holds an int.
     */
    protected AwardBean(Parcel in) {
        Number = in.readInt();
        Name = in.readString();
        AwardAmount = in.readInt();
        AwardNum = in.readInt();
        Rate = in.readInt();
        AwardType = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild single AwardBean objects and
     * arrays from a Parcel, so it must stay public static final.
     */
    public static final Creator<AwardBean> CREATOR = new Creator<AwardBean>() {
        @Override
        public AwardBean createFromParcel(Parcel in) {
            return new AwardBean(in);
        }

        @Override
        public AwardBean[] newArray(int size) {
            return new AwardBean[size];
        }
    };

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getAwardAmount() {
        return AwardAmount;
    }

    public void setAwardAmount(int AwardAmount) {
        this.AwardAmount = AwardAmount;
    }

    public int getAwardNum() {
        return AwardNum;
    }

    public void setAwardNum(int AwardNum) {
        this.AwardNum = AwardNum;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int Rate) {
        this.Rate = Rate;
    }

    public int getAwardType() {
        return AwardType;
    }

    public void setAwardType(int AwardType) {
        this.AwardType = AwardType;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Number);
        dest.writeString(Name);
        dest.writeInt(AwardAmount);
        dest.writeInt(AwardNum);
        dest.writeInt(Rate);
        dest.writeInt(AwardType);
    }
}
