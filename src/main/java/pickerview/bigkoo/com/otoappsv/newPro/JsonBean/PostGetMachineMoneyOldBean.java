/*
 * Holds three money figures and an optional nested order record; the outer class and OrderInfoBean
 * both implement Serializable, so the whole object can go through Java serialization. Money fields
 * start at 0, and every order field starts at "" or zero except Status, which starts at -1 as in
 * the sample. OrderInfo itself starts as null, so code reading the order must check getOrderInfo()
 * first. Getters and setters store and return values unchanged.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class PostGetMachineMoneyOldBean implements Serializable{


    /**
     * RuningMoney : 220.91
     * CanUseMoney : 350.33
     * CounterFeePro : 0.01
     * OrderInfo : {"ID":"","Date":"","OrderNo":"","Amount":0,"Status":-1,"NotifyRemark":"","NotifyDate":"","TransAccNo":"","BankName":"","ContactLine":"","CMBCRTBNK":"","CMBCRTNAM":"","CMBCRTPVC":""}
     */

    private double RuningMoney = 0;
    /**
     * RuningMoney and CanUseMoney are independent doubles; the class keeps no relation between
     * them, so the sample's 220.91 and 350.33 are simply stored.
     */
    private double CanUseMoney = 0;
    /**
     * A plain double such as 0.01 in the sample; nothing here applies it. A caller multiplying it
     * by 350.33 gets 3.5033, which needs rounding for display.
     */
    private double CounterFeePro = 0;
    /**
     * ID :
     * Date :
     * OrderNo :
     * Amount : 0
     * Status : -1
     * NotifyRemark :
     * NotifyDate :
     * TransAccNo :
     * BankName :
     * ContactLine :
     * CMBCRTBNK :
     * CMBCRTNAM :
     * CMBCRTPVC :
     */

    private OrderInfoBean OrderInfo;

    public double getRuningMoney() {
        return RuningMoney;
    }

    public void setRuningMoney(double RuningMoney) {
        this.RuningMoney = RuningMoney;
    }

    public double getCanUseMoney() {
        return CanUseMoney;
    }

    public void setCanUseMoney(double CanUseMoney) {
        this.CanUseMoney = CanUseMoney;
    }

    public double getCounterFeePro() {
        return CounterFeePro;
    }

    public void setCounterFeePro(double CounterFeePro) {
        this.CounterFeePro = CounterFeePro;
    }

    /**
     * Returns null until setOrderInfo runs, unlike the other getters in this class, which return 0
     * by default.
     */
    public OrderInfoBean getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfoBean OrderInfo) {
        this.OrderInfo = OrderInfo;
    }

    /**
     * Static nested, so it can be created on its own with new OrderInfoBean(); its strings start
     * as "", so none reads null unless null is set explicitly.
     */
    public static class OrderInfoBean implements Serializable{
        private String ID = "";
        private String Date = "";
        private String OrderNo = "";
        /**
         * A double starting at 0, as in the sample, so fractional amounts carry binary rounding.
         */
        private double Amount = 0;
        /**
         * Starts at -1 rather than 0, so a fresh record is distinguishable from one whose status
         * was set to 0; any other int is accepted without a check.
         */
        private int Status = -1;
        private String NotifyRemark = "";
        private String NotifyDate = "";
        private String TransAccNo = "";
        private String BankName = "";
        private String ContactLine = "";
        /**
         * These three fields are stored as opaque text like the others, each starting as "".
         */
        private String CMBCRTBNK = "";
        private String CMBCRTNAM = "";
        private String CMBCRTPVC = "";

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getNotifyRemark() {
            return NotifyRemark;
        }

        public void setNotifyRemark(String NotifyRemark) {
            this.NotifyRemark = NotifyRemark;
        }

        public String getNotifyDate() {
            return NotifyDate;
        }

        public void setNotifyDate(String NotifyDate) {
            this.NotifyDate = NotifyDate;
        }

        public String getTransAccNo() {
            return TransAccNo;
        }

        public void setTransAccNo(String TransAccNo) {
            this.TransAccNo = TransAccNo;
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

        public String getCMBCRTBNK() {
            return CMBCRTBNK;
        }

        public void setCMBCRTBNK(String CMBCRTBNK) {
            this.CMBCRTBNK = CMBCRTBNK;
        }

        public String getCMBCRTNAM() {
            return CMBCRTNAM;
        }

        public void setCMBCRTNAM(String CMBCRTNAM) {
            this.CMBCRTNAM = CMBCRTNAM;
        }

        public String getCMBCRTPVC() {
            return CMBCRTPVC;
        }

        public void setCMBCRTPVC(String CMBCRTPVC) {
            this.CMBCRTPVC = CMBCRTPVC;
        }
    }
}
