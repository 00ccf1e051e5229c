/*
 * Holds one member record with identity, profile, balance and contact fields, exposed through
 * plain getters and setters that neither check nor convert values. Every field starts at "" or
 * zero, so a fresh bean returns empty strings and zeros instead of null. A setter can still store
 * null, which then comes back unchanged.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class PostGetBranchMemberInfoBean implements Serializable{

    /**
     * Starts at 0 and is only changed by setRownum; the class never numbers rows itself.
     */
    private int rownum = 0;

    private String ID = "";
    private String SimpleNumber = "";
    private String Number = "";
    private String Name = "";
    private String WXOpenID = "";
    private String NickName = "";
    /**
     * Stored as a plain int with no range check, so any integer passed to setSex comes back from
     * getSex unchanged.
     */
    private int Sex = 0;
    private String Province = "";
    private String City = "";
    private String Country = "";
    private String HeadImgUrl = "";
    /**
     * Coin1, RedPacketsCoin1, TotalOutCoins, Point and Ticket are ints, so they cannot hold more
     * than 2147483647, and int arithmetic elsewhere that passes that limit wraps to negative
     * values.
     */
    private int Coin1 = 0;
    private int RedPacketsCoin1 = 0;
    /**
     * The only fractional field here; binary floating point cannot store most decimal fractions
     * exactly, so 0.1 + 0.2 gives 0.30000000000000004 and displayed values should be rounded.
     */
    private double TotalAmount = 0.00;
    private int TotalOutCoins = 0;
    private int Point = 0;
    private int Ticket = 0;
    /**
     * Kept as text rather than a date type, so no parsing or format check happens here; it reads
     * as "" until set.
     */
    private String Birthday = "";
    /**
     * Stored as a string, so leading zeros and any symbols survive, and no format or length check
     * is applied.
     */
    private String PhoneNumber = "";

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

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

    public String getSimpleNumber() {
        return SimpleNumber;
    }

    public void setSimpleNumber(String SimpleNumber) {
        this.SimpleNumber = SimpleNumber;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getWXOpenID() {
        return WXOpenID;
    }

    public void setWXOpenID(String WXOpenID) {
        this.WXOpenID = WXOpenID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public int getCoin1() {
        return Coin1;
    }

    public void setCoin1(int Coin1) {
        this.Coin1 = Coin1;
    }

    public int getRedPacketsCoin1() {
        return RedPacketsCoin1;
    }

    public void setRedPacketsCoin1(int RedPacketsCoin1) {
        this.RedPacketsCoin1 = RedPacketsCoin1;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public int getTotalOutCoins() {
        return TotalOutCoins;
    }

    public void setTotalOutCoins(int TotalOutCoins) {
        this.TotalOutCoins = TotalOutCoins;
    }

    public int getTicket() {
        return Ticket;
    }

    public void setTicket(int Ticket) {
        this.Ticket = Ticket;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }
}
