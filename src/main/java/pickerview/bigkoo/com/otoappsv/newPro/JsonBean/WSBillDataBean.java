/*
 * Holds one billing row: amounts as doubles, dates and identifiers as strings, counts as ints, and
 * a display flag. Every field has an initializer, and Gson runs them through the implicit no-arg
 * constructor, so keys missing from the JSON leave "", 0 or 0.00. Gson binds each key by field
 * name, so rownum, isShowDetail and the capitalized names each need a JSON key spelled exactly the
 * same way.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class WSBillDataBean {
    /**
     * rownum is lower-case, unlike the fields next to it, so its JSON key must be lower-case as
     * well.
     */
    private int rownum=0;
    private String MerchantId="";
    /**
     * Amounts are doubles, so decimal values such as 0.1 are held as the nearest binary fraction.
     * Round them when formatting or comparing totals.
     */
    private double BusinessAmount=0.00;
    private double Poundage=0.00;
    private String LedgerType="";
    private String BillDate="";
    private String PayTime="";
    private double AccountAmount=0.00;
    private String State="";
    private String OrderNo="";
    private String Ccy="";
    private String FailedReason="";
    private String BizNo="";
    private String OperatingTime="";
    private String BranchID="";
    private double ISVCost=0.00;
    private String BankNumber="";
    private String BankName="";
    private int ServiceCount= 0;
    private double ServiceMoney= 0.00;
    /**
     * Passes through GsonBooleanTypeAdapter. Its accessors are isShowDetail and setShowDetail, and
     * the setter drops the is prefix.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean isShowDetail = false;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    public double getBusinessAmount() {
        return BusinessAmount;
    }

    public void setBusinessAmount(double businessAmount) {
        BusinessAmount = businessAmount;
    }

    public double getPoundage() {
        return Poundage;
    }

    public void setPoundage(double poundage) {
        Poundage = poundage;
    }

    public String getLedgerType() {
        return LedgerType;
    }

    public void setLedgerType(String ledgerType) {
        LedgerType = ledgerType;
    }

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public double getAccountAmount() {
        return AccountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        AccountAmount = accountAmount;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getCcy() {
        return Ccy;
    }

    public void setCcy(String ccy) {
        Ccy = ccy;
    }

    public String getFailedReason() {
        return FailedReason;
    }

    public void setFailedReason(String failedReason) {
        FailedReason = failedReason;
    }

    public String getBizNo() {
        return BizNo;
    }

    public void setBizNo(String bizNo) {
        BizNo = bizNo;
    }

    public String getOperatingTime() {
        return OperatingTime;
    }

    public void setOperatingTime(String operatingTime) {
        OperatingTime = operatingTime;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public double getISVCost() {
        return ISVCost;
    }

    /**
     * this. is needed because the parameter shadows the field ISVCost.
     */
    public void setISVCost(double ISVCost) {
        this.ISVCost = ISVCost;
    }

    public String getBankNumber() {
        return BankNumber;
    }

    public void setBankNumber(String bankNumber) {
        BankNumber = bankNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    /**
     * ServiceCount and ServiceMoney are stored independently. Nothing here derives one from the
     * other or checks that they agree.
     */
    public int getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(int serviceCount) {
        ServiceCount = serviceCount;
    }

    public double getServiceMoney() {
        return ServiceMoney;
    }

    public void setServiceMoney(double serviceMoney) {
        ServiceMoney = serviceMoney;
    }
}
