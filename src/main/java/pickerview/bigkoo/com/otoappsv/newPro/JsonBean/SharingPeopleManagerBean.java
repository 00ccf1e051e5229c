/*
 * Holds one managed person: identifiers, name, telephone, bank name and card number, a numeric
 * bank audit status with a separate description, a place count, and two remarks. Every field
 * starts as an empty string or zero, and each has only a plain getter and setter, so nothing is
 * derived.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class SharingPeopleManagerBean implements Serializable{

    /**
     * Initializers run when the object is constructed, so a fresh instance returns "" or 0 rather
     * than null. A setter can still store null.
     */
    private String PersonId="";
    private String Name="";
    private String Telephone="";
    private String BankName="";
    /**
     * BankAuditStatus and AuditStatusDesc are set separately, and nothing here keeps the
     * description in step with the number.
     */
    private int BankAuditStatus=0;
    private String BankCardNumber="";
    private String PersonUserId="";
    private String AuditStatusDesc="";
    /**
     * A primitive int, so it cannot be null and reads 0 both when unset and when the count really
     * is zero.
     */
    private int PlaceCount=0;
    private String Remark="";
    private String ThirdRemark="";

    public String getPersonId() {
        return PersonId;
    }

    public void setPersonId(String PersonId) {
        this.PersonId = PersonId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public int getBankAuditStatus() {
        return BankAuditStatus;
    }

    public void setBankAuditStatus(int BankAuditStatus) {
        this.BankAuditStatus = BankAuditStatus;
    }

    public String getBankCardNumber() {
        return BankCardNumber;
    }

    public void setBankCardNumber(String BankCardNumber) {
        this.BankCardNumber = BankCardNumber;
    }

    public String getPersonUserId() {
        return PersonUserId;
    }

    public void setPersonUserId(String PersonUserId) {
        this.PersonUserId = PersonUserId;
    }

    public String getAuditStatusDesc() {
        return AuditStatusDesc;
    }

    public void setAuditStatusDesc(String AuditStatusDesc) {
        this.AuditStatusDesc = AuditStatusDesc;
    }

    public int getPlaceCount() {
        return PlaceCount;
    }

    public void setPlaceCount(int PlaceCount) {
        this.PlaceCount = PlaceCount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getThirdRemark() {
        return ThirdRemark;
    }

    public void setThirdRemark(String ThirdRemark) {
        this.ThirdRemark = ThirdRemark;
    }
}
