package pickerview.bigkoo.com.otoappsv.bean;

/**
 * One PDA payment record as the PDA detail screen shows it: order number, amount text, date,
 * shortened member number, bill type and payment kind (1 WeChat, 2 Alipay, 3 cash); showDetail
 * tells whether the row's member panel is open.
 */
public class PDAProfitRecordBean {

    private String OrderNo;
    private String Money;
    private String Date;
    private String MemberNumber;
    private int BillType;
    private String BillTypeName;
    private String WxOpenID;
    private String MemberID;
    private int MoneyKind;
    private boolean showDetail;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        MemberNumber = memberNumber;
    }

    public int getBillType() {
        return BillType;
    }

    public void setBillType(int billType) {
        BillType = billType;
    }

    public void setBillTypeName(String billTypeName) {
        BillTypeName = billTypeName;
    }

    public void setWxOpenID(String wxOpenID) {
        WxOpenID = wxOpenID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public int getMoneyKind() {
        return MoneyKind;
    }

    public void setMoneyKind(int moneyKind) {
        MoneyKind = moneyKind;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
