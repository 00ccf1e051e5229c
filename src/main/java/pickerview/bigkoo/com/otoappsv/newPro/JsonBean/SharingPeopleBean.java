/*
 * Describes one person in a sharing arrangement: a rate, bank and contact strings, dates, integer
 * status and pay-type codes, and a SysReserve flag. It is Serializable, and each field has only a
 * plain getter and setter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class SharingPeopleBean  implements Serializable{

    /**
     * GsonBooleanTypeAdapter reads and writes this flag in place of Gson's built-in boolean
     * handling. It is the only field in the class with this annotation.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean SysReserve;

    public boolean isSysReserve() {
        return SysReserve;
    }

    public void setSysReserve(boolean sysReserve) {
        SysReserve = sysReserve;
    }

    /**
     * A double, so a fractional rate such as 0.15 is stored as the nearest binary value. Round or
     * format it before showing it.
     */
    private double Rate;
    private String DetailId;

    /**
     * ID is declared just below these accessors, which Java allows because methods can use fields
     * declared later in the class body.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID;
    private String BankName;
    private String BankCardNumber;
    private String UserName;
    private String TelePhone;
    private String CreateDate;
    private String divPubDate;
    /**
     * EffectiveStatus and PayType are bare int codes that read 0 until set.
     */
    private int EffectiveStatus;
    private int PayType;

    public String getDetailId() {
        return DetailId;
    }

    public void setDetailId(String detailId) {
        DetailId = detailId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTelePhone() {
        return TelePhone;
    }

    public void setTelePhone(String telePhone) {
        TelePhone = telePhone;
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankCardNumber() {
        return BankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        BankCardNumber = bankCardNumber;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getDivPubDate() {
        return divPubDate;
    }

    public void setDivPubDate(String divPubDate) {
        this.divPubDate = divPubDate;
    }

    public int getEffectiveStatus() {
        return EffectiveStatus;
    }

    public void setEffectiveStatus(int effectiveStatus) {
        EffectiveStatus = effectiveStatus;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }
}
