/*
 * Holds the fields of a submission as plain Strings, covering identity, contact, password pair,
 * level, auth code, sign, card number and payment details. There is no logic: each value is stored
 * and returned as set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

/**
 * Every field is a String that defaults to null. Codes such as BillPayType and PayScanType are
 * carried as text, so any numeric conversion happens in the caller.
 */
public class SubmitInfo {

    private String Number;
    private String Password;
    /**
     * Stored separately from Password. Nothing in this class compares the two, so checking that
     * they match is left to the code that fills them.
     */
    private String ConfirmPassword;
    private String Gender;
    private String LevelID;
    private String PhoneNumber;
    private String UserAuthCode;
    private String Sign;
    private String Name;
    private String IDNumber;
    private String ICNo;
    private String BillPayType;

    private String CashierClassID;
    private String PayScanType;
    /**
     * Holds checkout data as a single String. Whatever structure it has is produced and read
     * elsewhere.
     */
    private String SaleCheckout;


    public String getCashierClassID() {
        return CashierClassID;
    }

    public void setCashierClassID(String CashierClassID) {
        this.CashierClassID = CashierClassID;
    }

    public String getPayScanType() {
        return PayScanType;
    }

    public void setPayScanType(String PayScanType) {
        this.PayScanType = PayScanType;
    }

    public String getSaleCheckout() {
        return SaleCheckout;
    }

    public void setSaleCheckout(String saleCheckout) {
        SaleCheckout = saleCheckout;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getICNo() {
        return ICNo;
    }

    public void setICNo(String ICNo) {
        this.ICNo = ICNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getLevelID() {
        return LevelID;
    }

    public void setLevelID(String levelID) {
        LevelID = levelID;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getUserAuthCode() {
        return UserAuthCode;
    }

    public void setUserAuthCode(String userAuthCode) {
        UserAuthCode = userAuthCode;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
