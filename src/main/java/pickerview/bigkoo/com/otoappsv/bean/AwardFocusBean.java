/*
 * Carries the same six award fields as AwardBean plus an isFocus flag, so a list row also records
 * whether it is focused. Unlike AwardBean, it implements neither Serializable nor Parcelable.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 实体 赠品Award获焦
 */

public class AwardFocusBean {
    private int Number;
    private String Name;
    private int AwardAmount;
    private int AwardNum;
    private int Rate;
    private int AwardType;
    /**
     * Defaults to false. Its accessors are isFocus and setFocus, so bean-style introspection
     * reports the property as focus.
     */
    private boolean isFocus;

    public AwardFocusBean() {
    }


    /**
     * Takes the values in field order with isFocus last; no constructor copies from an AwardBean,
     * so callers pass each value themselves.
     */
    public AwardFocusBean(int number, String name, int awardAmount, int awardNum, int rate, int awardType, boolean isFocus) {
        Number = number;
        Name = name;
        AwardAmount = awardAmount;
        AwardNum = awardNum;
        Rate = rate;
        AwardType = awardType;
        this.isFocus = isFocus;
    }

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

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
