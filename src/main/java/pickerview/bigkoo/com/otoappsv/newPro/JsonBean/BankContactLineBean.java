/*
 * Serializable holder for one row of bank codes: a row number plus eight strings for agent,
 * institution, direct, CCPC, city and category codes, a bank name and an operate time. Each field
 * is copied in and out by a plain getter or setter with no lookup or validation.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

/**
 * Serializable works here because every field is an int or a String.
 */
public class BankContactLineBean implements Serializable{

    /**
     * AgentBankCode :
     * InstOutCode :
     * BankName :
     * DirectBankCode :
     * CCPCCode :
     * CityCode :
     * CategoryCode :
     * OperateTime :
     */

    private int rownum;
    /**
     * None of the string fields has a default, so each reads null until set, and rownum reads 0.
     */
    private String AgentBankCode;
    private String InstOutCode;
    private String BankName;
    private String DirectBankCode;
    private String CCPCCode;
    private String CityCode;
    private String CategoryCode;
    private String OperateTime;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getInstOutCode() {
        return InstOutCode;
    }

    /**
     * The lower-case parameter name lets the assignment reach InstOutCode without this.
     */
    public void setInstOutCode(String instOutCode) {
        InstOutCode = instOutCode;
    }

    public String getAgentBankCode() {
        return AgentBankCode;
    }

    public void setAgentBankCode(String AgentBankCode) {
        this.AgentBankCode = AgentBankCode;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getDirectBankCode() {
        return DirectBankCode;
    }

    public void setDirectBankCode(String DirectBankCode) {
        this.DirectBankCode = DirectBankCode;
    }

    public String getCCPCCode() {
        return CCPCCode;
    }

    public void setCCPCCode(String CCPCCode) {
        this.CCPCCode = CCPCCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String CategoryCode) {
        this.CategoryCode = CategoryCode;
    }

    /**
     * OperateTime is kept as text that nothing here parses or orders.
     */
    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String OperateTime) {
        this.OperateTime = OperateTime;
    }
}
