/*
 * Holds one bill record as bound from JSON: identifiers and text, five int balances with a
 * matching group of five int exchange amounts, product and quantity values, a shop-order flag, and
 * receiver and logistics details. Gson fills the fields directly, so under default naming each
 * field's spelling must match its JSON key. The one boolean, IsShopOrder, goes through
 * GsonBooleanTypeAdapter. Accessors only read or overwrite their field, and unlike
 * RechargeRedPacketBean the class does not implement Serializable.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

/**
 * Not Serializable, so writing an instance through Java serialization throws
 * NotSerializableException. Gson can still turn it back into JSON.
 */
public class RecordBean{

    /**
     * Written lowercase, so it pairs with a JSON key spelled rownum rather than Rownum.
     */
    private int rownum;
    private String ID;
    private String BillNo;
    private int BillType;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String Date;
    private String BranchID;
    private String MemberID;
    /**
     * Five int balances. A key missing from the JSON leaves 0, and a JSON number with a fraction
     * makes Gson's int parsing throw instead of rounding.
     */
    private int Coin1;
    private int Coin2;
    private int Money;
    private int Point;
    private int Ticket;
    private String MemberNumber;
    private String MemberName;
    /**
     * A second group of five ints, named like the balances above with an Exchange prefix. The two
     * groups are filled separately and no method relates them.
     */
    private int ExchangeCoin1;
    private int ExchangeCoin2;
    private int ExchangeMoney;
    private int ExchangePoint;
    private int ExchangeTicket;
    private String PlaceID;
    /**
     * Qty, GiftExchangeKind and GetKind are plain ints with no range check; what each value means
     * is not defined here.
     */
    private int Qty;
    private int GiftExchangeKind;
    private String ProductID;
    private String ProductNumber;
    private String ProductName;
    private int GetKind;

    /**
     * Gson uses GsonBooleanTypeAdapter for this field instead of its own boolean reading.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsShopOrder;
    /**
     * Receiver, phone, address and remark are free text, stored as received with no trimming or
     * validation.
     */
    private String ReceiverMan;
    private String TelePhone;
    private String Address;
    private String Remark;
    /**
     * An int status code next to two strings. An absent key gives 0, which cannot be told apart
     * from a sent 0.
     */
    private int LogisticsStatus;
    private String LogisticsCompany;
    private String LogisticsOrderNo;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBillNo() {
        return BillNo;
    }

    /**
     * Where the parameter differs from the field only in case, the setter assigns without this.
     * Java names are case-sensitive, so the parameter does not hide the field.
     */
    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    public int getBillType() {
        return BillType;
    }

    public void setBillType(int billType) {
        BillType = billType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public int getGiftExchangeKind() {
        return GiftExchangeKind;
    }

    public void setGiftExchangeKind(int giftExchangeKind) {
        GiftExchangeKind = giftExchangeKind;
    }

    public int getGetKind() {
        return GetKind;
    }

    public void setGetKind(int getKind) {
        GetKind = getKind;
    }

    public String getTelePhone() {
        return TelePhone;
    }

    public void setTelePhone(String telePhone) {
        TelePhone = telePhone;
    }

    public String getReceiverMan() {
        return ReceiverMan;
    }

    public void setReceiverMan(String receiverMan) {
        ReceiverMan = receiverMan;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getLogisticsStatus() {
        return LogisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        LogisticsStatus = logisticsStatus;
    }

    public String getLogisticsCompany() {
        return LogisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        LogisticsCompany = logisticsCompany;
    }

    public String getLogisticsOrderNo() {
        return LogisticsOrderNo;
    }

    public void setLogisticsOrderNo(String logisticsOrderNo) {
        LogisticsOrderNo = logisticsOrderNo;
    }

    /**
     * The doubled Is comes from prefixing the field name. Gson binds the field itself, so renaming
     * this accessor would not change the JSON key.
     */
    public boolean isIsShopOrder() {
        return IsShopOrder;
    }

    public void setIsShopOrder(boolean shopOrder) {
        IsShopOrder = shopOrder;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getExchangeCoin1() {
        return ExchangeCoin1;
    }

    public void setExchangeCoin1(int exchangeCoin1) {
        ExchangeCoin1 = exchangeCoin1;
    }

    public int getExchangeCoin2() {
        return ExchangeCoin2;
    }

    public void setExchangeCoin2(int exchangeCoin2) {
        ExchangeCoin2 = exchangeCoin2;
    }

    public int getExchangeMoney() {
        return ExchangeMoney;
    }

    public void setExchangeMoney(int exchangeMoney) {
        ExchangeMoney = exchangeMoney;
    }

    public int getExchangePoint() {
        return ExchangePoint;
    }

    public void setExchangePoint(int exchangePoint) {
        ExchangePoint = exchangePoint;
    }

    public int getExchangeTicket() {
        return ExchangeTicket;
    }

    public void setExchangeTicket(int exchangeTicket) {
        ExchangeTicket = exchangeTicket;
    }

    public int getCoin1() {
        return Coin1;
    }

    public void setCoin1(int coin1) {
        Coin1 = coin1;
    }

    public int getCoin2() {
        return Coin2;
    }

    public void setCoin2(int coin2) {
        Coin2 = coin2;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public int getTicket() {
        return Ticket;
    }

    public void setTicket(int ticket) {
        Ticket = ticket;
    }

    public String getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        MemberNumber = memberNumber;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }
}
