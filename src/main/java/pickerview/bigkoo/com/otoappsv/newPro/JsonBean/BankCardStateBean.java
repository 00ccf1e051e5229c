/*
 * Serializable holder for one bank card record. It holds owner and card details, default, enable
 * and lock flags, a Status code, a VerityTimes count, a LastValidateDate string and three extra
 * strings. Gson reads and writes the three boolean flags through GsonBooleanTypeAdapter, while
 * every other field uses Gson's default binding. Getters and setters only copy values and check no
 * number, count or status.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * Every field is a String, int or boolean, so no field stops ObjectOutputStream from writing the
 * whole bean.
 */
public class BankCardStateBean implements Serializable {

    /**
     * ID :
     * CreateDate :
     * Remark :
     * UserID :
     * BankUserName :
     * BankNumber :
     * BankName :
     * BankIDType :
     * BankIDNumber :
     * Telephone :
     * IsDefault : false
     * IsEnable : false
     * BankCardType :
     * BankCardValidity :
     * BankCardCVN2 :
     * BankImg : null
     * CMBCRTPVC :
     * CMBCRTCTY :
     * Status : 0
     * ZKZMZ :
     * ZKFMZ :
     * SCKZMZ :
     * VerityTimes :
     * LastValidateDate :
     * IsLock : false
     */

    private String ID;
    private String CreateDate;
    private String Remark;
    private String UserID;
    private String BankUserName;
    private String BankNumber;
    private String BankName;
    private String BankIDType;
    private String BankIDNumber;
    private String Telephone;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsDefault;
    /**
     * This is the same adapter class as IsDefault and IsLock, so changing that class affects all
     * three flags at once.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsEnable;
    private String BankCardType;
    private String BankCardValidity;
    private String BankCardCVN2;
    private String BankImg;
    private String CMBCRTPVC;
    private String CMBCRTCTY;
    /**
     * Status and VerityTimes are primitive ints, so a missing value reads 0 and cannot be told
     * apart from an explicit 0.
     */
    private int Status;
    /**
     * ZKZMZ, ZKFMZ and SCKZMZ start as "". Gson builds the bean through its no-argument
     * constructor, so these stay "" when the JSON lacks their keys, while the other strings stay
     * null.
     */
    private String ZKZMZ = "";
    private String ZKFMZ = "";
    private String SCKZMZ = "";
    private int VerityTimes;
    private String LastValidateDate;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsLock;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getBankUserName() {
        return BankUserName;
    }

    public void setBankUserName(String BankUserName) {
        this.BankUserName = BankUserName;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String BankNumber) {
        this.BankNumber = BankNumber;
    }

    public String getBankIDType() {
        return BankIDType;
    }

    public void setBankIDType(String BankIDType) {
        this.BankIDType = BankIDType;
    }

    public String getBankIDNumber() {
        return BankIDNumber;
    }

    public void setBankIDNumber(String BankIDNumber) {
        this.BankIDNumber = BankIDNumber;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    /**
     * The accessors drop the Is prefix (isDefault/setDefault), so bean-property tools see a
     * property named default. Gson binds fields directly and still uses IsDefault.
     */
    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean enable) {
        IsEnable = enable;
    }

    public String getBankCardType() {
        return BankCardType;
    }

    public void setBankCardType(String BankCardType) {
        this.BankCardType = BankCardType;
    }

    public String getBankCardValidity() {
        return BankCardValidity;
    }

    public void setBankCardValidity(String BankCardValidity) {
        this.BankCardValidity = BankCardValidity;
    }

    public String getBankCardCVN2() {
        return BankCardCVN2;
    }

    public void setBankCardCVN2(String BankCardCVN2) {
        this.BankCardCVN2 = BankCardCVN2;
    }

    public String getBankImg() {
        return BankImg;
    }

    public void setBankImg(String bankImg) {
        BankImg = bankImg;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCMBCRTPVC() {
        return CMBCRTPVC;
    }

    public void setCMBCRTPVC(String CMBCRTPVC) {
        this.CMBCRTPVC = CMBCRTPVC;
    }

    public String getCMBCRTCTY() {
        return CMBCRTCTY;
    }

    public void setCMBCRTCTY(String CMBCRTCTY) {
        this.CMBCRTCTY = CMBCRTCTY;
    }

    public String getZKZMZ() {
        return ZKZMZ;
    }

    public void setZKZMZ(String ZKZMZ) {
        this.ZKZMZ = ZKZMZ;
    }

    public String getZKFMZ() {
        return ZKFMZ;
    }

    public void setZKFMZ(String ZKFMZ) {
        this.ZKFMZ = ZKFMZ;
    }

    public String getSCKZMZ() {
        return SCKZMZ;
    }

    public void setSCKZMZ(String SCKZMZ) {
        this.SCKZMZ = SCKZMZ;
    }

    /**
     * VerityTimes and IsLock are stored independently, so setting one never changes the other.
     */
    public int getVerityTimes() {
        return VerityTimes;
    }

    public void setVerityTimes(int VerityTimes) {
        this.VerityTimes = VerityTimes;
    }

    public String getLastValidateDate() {
        return LastValidateDate;
    }

    public void setLastValidateDate(String LastValidateDate) {
        this.LastValidateDate = LastValidateDate;
    }

    public boolean isLock() {
        return IsLock;
    }

    public void setLock(boolean lock) {
        IsLock = lock;
    }
}
