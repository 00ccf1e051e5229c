/*
 * Holds bank account details as seven string fields, each starting as "" so getters return an
 * empty string rather than null until a value is set. Setters store whatever they receive,
 * including null, without trimming or format checks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class PostGetMoneyApplyBankInfoBean implements Serializable{

    private String BranchProvince = "";
    /**
     * BranchProvince and BranchProvinceName are kept separately; neither is derived from the
     * other, so both must be set.
     */
    private String BranchProvinceName = "";
    private String BankName = "";
    private String ContactLine = "";
    private String BranchBankName = "";
    /**
     * Kept as a string, so leading zeros survive and no digit or length check is applied.
     */
    private String BankCardNo = "";
    private String BankCertName = "";

    public String getBranchProvince() {
        return BranchProvince;
    }

    public void setBranchProvince(String BranchProvince) {
        this.BranchProvince = BranchProvince;
    }

    public String getBranchProvinceName() {
        return BranchProvinceName;
    }

    public void setBranchProvinceName(String BranchProvinceName) {
        this.BranchProvinceName = BranchProvinceName;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getContactLine() {
        return ContactLine;
    }

    public void setContactLine(String ContactLine) {
        this.ContactLine = ContactLine;
    }

    public String getBranchBankName() {
        return BranchBankName;
    }

    public void setBranchBankName(String BranchBankName) {
        this.BranchBankName = BranchBankName;
    }

    public String getBankCardNo() {
        return BankCardNo;
    }

    public void setBankCardNo(String BankCardNo) {
        this.BankCardNo = BankCardNo;
    }

    public String getBankCertName() {
        return BankCertName;
    }

    public void setBankCertName(String BankCertName) {
        this.BankCertName = BankCertName;
    }
}
