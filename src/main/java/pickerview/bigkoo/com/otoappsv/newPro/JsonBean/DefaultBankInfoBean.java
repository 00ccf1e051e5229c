/*
 * Holds one bank-card record: holder name, card and identity numbers, telephone, bank name and
 * image, plus status, lock, verification-count and last-validation fields. Three boolean flags are
 * decoded through GsonBooleanTypeAdapter instead of Gson's built-in boolean handling. Every other
 * field uses Gson's default binding by exact field name. All accessors are plain pass-throughs
 * with no validation.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * Boolean getters are named isIsDefault, isIsEnable and isIsLock, with a doubled prefix because
 * the fields themselves begin with Is.
 */
public class DefaultBankInfoBean {

    private String ID;
    private String UserID;
    private String BankUserName;
    private String BankNumber;
    /**
     * Card and identity numbers are strings, which keeps leading zeros and digit runs longer than
     * a long can hold.
     */
    private String BankIDNumber;
    private String Telephone;
    private String BankIDType;
    private String Remark;
    private String BankName;
    /**
     * The annotation on the field governs how Gson reads and writes this flag. When the key is
     * absent, the primitive keeps its default of false.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsDefault;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsEnable;
    private String BankCardType;
    /**
     * Typed Object, so Gson fills it with whatever JSON type arrives: null, a String, a Double for
     * numbers, a Boolean, a List or a Map. Check the runtime type before casting.
     */
    private Object BankCardValidity;
    private Object BankCardCVN2;
    private String CMBBNKFLG;
    private String BankImg;
    /**
     * An int code whose meanings this class does not define; an absent value reads as 0.
     */
    private int Status;
    private String ZKFMZ;
    private String ZKZMZ;
    private String SCKZMZ;
    /**
     * Typed Object like BankCardValidity, so CMBCRTPVC, CMBCRTCTY and CMBCRTBNK each hold the raw
     * parsed JSON value.
     */
    private Object CMBCRTPVC;
    private Object CMBCRTCTY;
    private Object CMBCRTBNK;
    /**
     * Spelled VerityTimes; any key it binds to follows that spelling. It defaults to 0.
     */
    private int VerityTimes;
    /**
     * Raw text, not parsed into a date here.
     */
    private String LastValidateDate;
    /**
     * Decoded through GsonBooleanTypeAdapter like IsDefault and IsEnable.
     */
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

    public String getBankIDType() {
        return BankIDType;
    }

    public void setBankIDType(String BankIDType) {
        this.BankIDType = BankIDType;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    /**
     * Returns false for a record whose flag was never set, exactly as for an explicit false.
     */
    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public boolean isIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(boolean IsEnable) {
        this.IsEnable = IsEnable;
    }

    public String getBankCardType() {
        return BankCardType;
    }

    public void setBankCardType(String BankCardType) {
        this.BankCardType = BankCardType;
    }

    public Object getBankCardValidity() {
        return BankCardValidity;
    }

    public void setBankCardValidity(Object BankCardValidity) {
        this.BankCardValidity = BankCardValidity;
    }

    public Object getBankCardCVN2() {
        return BankCardCVN2;
    }

    public void setBankCardCVN2(Object BankCardCVN2) {
        this.BankCardCVN2 = BankCardCVN2;
    }

    public String getCMBBNKFLG() {
        return CMBBNKFLG;
    }

    public void setCMBBNKFLG(String CMBBNKFLG) {
        this.CMBBNKFLG = CMBBNKFLG;
    }

    public String getBankImg() {
        return BankImg;
    }

    public void setBankImg(String BankImg) {
        this.BankImg = BankImg;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getZKFMZ() {
        return ZKFMZ;
    }

    public void setZKFMZ(String ZKFMZ) {
        this.ZKFMZ = ZKFMZ;
    }

    public String getZKZMZ() {
        return ZKZMZ;
    }

    public void setZKZMZ(String ZKZMZ) {
        this.ZKZMZ = ZKZMZ;
    }

    public String getSCKZMZ() {
        return SCKZMZ;
    }

    public void setSCKZMZ(String SCKZMZ) {
        this.SCKZMZ = SCKZMZ;
    }

    public Object getCMBCRTPVC() {
        return CMBCRTPVC;
    }

    public void setCMBCRTPVC(Object CMBCRTPVC) {
        this.CMBCRTPVC = CMBCRTPVC;
    }

    public Object getCMBCRTCTY() {
        return CMBCRTCTY;
    }

    public void setCMBCRTCTY(Object CMBCRTCTY) {
        this.CMBCRTCTY = CMBCRTCTY;
    }

    public Object getCMBCRTBNK() {
        return CMBCRTBNK;
    }

    public void setCMBCRTBNK(Object CMBCRTBNK) {
        this.CMBCRTBNK = CMBCRTBNK;
    }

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

    public boolean isIsLock() {
        return IsLock;
    }

    public void setIsLock(boolean IsLock) {
        this.IsLock = IsLock;
    }
}
