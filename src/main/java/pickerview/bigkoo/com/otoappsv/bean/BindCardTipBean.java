/*
 * Holds a response envelope for a card-binding fee tip: a message id, a symbol string, a text
 * string and a nested DataBean that carries the details. The outer class and DataBean both
 * implement Serializable, so Java serialization can write the whole object graph. Every member is
 * a plain getter or setter with no checks.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import java.io.Serializable;

/**
 * 实体 绑卡收费提示
 */

public class BindCardTipBean implements Serializable {
    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int msgID) {
        MsgID = msgID;
    }

    public String getMsgSympol() {
        return MsgSympol;
    }

    public void setMsgSympol(String msgSympol) {
        MsgSympol = msgSympol;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }

    /**
     * Returns null until setData is called, so callers must check it before reading any DataBean
     * field.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    /**
     * MsgID defaults to 0, and MsgSympol, MsgText and Data default to null when they are never
     * set.
     */
    private int MsgID;
    private String MsgSympol;
    private String MsgText;
    private DataBean Data;

    /**
     * Being a static nested class, it can be created and serialized without an outer
     * BindCardTipBean instance. Every field here must itself be serializable for writing to
     * succeed.
     */
    public static class DataBean implements Serializable {

        private String BranchId;
        /**
         * Typed as Object, so it holds whatever runtime type was stored. Serialization throws
         * NotSerializableException if that object is not Serializable, and readers must check or
         * cast the type before use.
         */
        private Object ID;
        /**
         * IsBindCard, CheckStatus, IsSendMsg, IsSpecial, issignprotocol and IsCanPay are ints
         * rather than booleans. Nothing here checks or maps their values, so their meaning rests
         * with the code that reads them.
         */
        private int IsBindCard;
        private int CheckStatus;
        /**
         * RestTestDay is an int and reads 0 when unset.
         */
        private int RestTestDay;
        /**
         * RegDate, StartDate, EndDate and signdate are kept as raw Strings; nothing here parses or
         * compares them.
         */
        private String RegDate;
        private int IsSendMsg;
        /**
         * ShowText and title are stored separately, and each stays null until set.
         */
        private String ShowText;
        private String title;
        private int paytype;
        private String Remark;
        private String StartDate;
        private String EndDate;
        private int IsSpecial;
        private int ShowCount;
        /**
         * Btn1Text and Btn2Text hold two separate button labels exactly as given; an unset label
         * reads as null.
         */
        private String Btn1Text;
        private String Btn2Text;
        private int issignprotocol;
        /**
         * standardmoney and lowermoney are binary doubles, so a value such as 0.1 + 0.2 is held as
         * 0.30000000000000004 unless it is formatted for display.
         */
        private double standardmoney;
        private double lowermoney;
        private String signdate;
        /**
         * isgatherservicemoney is a double read through getIsgatherservicemoney, not a boolean
         * with an isX accessor.
         */
        private double isgatherservicemoney;
        private String WxRealAuthUrl;
        private int IsCanPay;

        public String getBranchId() {
            return BranchId;
        }

        public void setBranchId(String BranchId) {
            this.BranchId = BranchId;
        }

        public Object getID() {
            return ID;
        }

        public void setID(Object ID) {
            this.ID = ID;
        }

        public int getIsCanPay() {
            return IsCanPay;
        }

        public void setIsCanPay(int isCanPay) {
            IsCanPay = isCanPay;
        }

        public int getIsBindCard() {
            return IsBindCard;
        }

        public void setIsBindCard(int IsBindCard) {
            this.IsBindCard = IsBindCard;
        }

        public int getCheckStatus() {
            return CheckStatus;
        }

        public void setCheckStatus(int CheckStatus) {
            this.CheckStatus = CheckStatus;
        }

        public int getRestTestDay() {
            return RestTestDay;
        }

        public void setRestTestDay(int RestTestDay) {
            this.RestTestDay = RestTestDay;
        }

        public String getRegDate() {
            return RegDate;
        }

        public void setRegDate(String RegDate) {
            this.RegDate = RegDate;
        }

        public int getIsSendMsg() {
            return IsSendMsg;
        }

        public void setIsSendMsg(int IsSendMsg) {
            this.IsSendMsg = IsSendMsg;
        }

        public String getShowText() {
            return ShowText;
        }

        public void setShowText(String ShowText) {
            this.ShowText = ShowText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public int getIsSpecial() {
            return IsSpecial;
        }

        public void setIsSpecial(int IsSpecial) {
            this.IsSpecial = IsSpecial;
        }

        public int getShowCount() {
            return ShowCount;
        }

        public void setShowCount(int ShowCount) {
            this.ShowCount = ShowCount;
        }

        public String getBtn1Text() {
            return Btn1Text;
        }

        public void setBtn1Text(String Btn1Text) {
            this.Btn1Text = Btn1Text;
        }

        public String getBtn2Text() {
            return Btn2Text;
        }

        public void setBtn2Text(String Btn2Text) {
            this.Btn2Text = Btn2Text;
        }

        public int getIssignprotocol() {
            return issignprotocol;
        }

        public void setIssignprotocol(int issignprotocol) {
            this.issignprotocol = issignprotocol;
        }

        public double getStandardmoney() {
            return standardmoney;
        }

        public void setStandardmoney(double standardmoney) {
            this.standardmoney = standardmoney;
        }

        public double getLowermoney() {
            return lowermoney;
        }

        public void setLowermoney(double lowermoney) {
            this.lowermoney = lowermoney;
        }

        public String getSigndate() {
            return signdate;
        }

        public void setSigndate(String signdate) {
            this.signdate = signdate;
        }

        public double getIsgatherservicemoney() {
            return isgatherservicemoney;
        }

        public void setIsgatherservicemoney(double isgatherservicemoney) {
            this.isgatherservicemoney = isgatherservicemoney;
        }

        public String getWxRealAuthUrl() {
            return WxRealAuthUrl;
        }

        public void setWxRealAuthUrl(String WxRealAuthUrl) {
            this.WxRealAuthUrl = WxRealAuthUrl;
        }
    }
}
