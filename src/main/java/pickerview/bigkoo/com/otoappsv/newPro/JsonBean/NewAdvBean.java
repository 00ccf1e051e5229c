/*
 * Describes one advertising entry for JSON binding with Gson. It holds identifiers and a name,
 * kind and upload type, content, counts and limits, a start and end date, prices, an interval in
 * days and two flags. The two boolean flags are read and written through GsonBooleanTypeAdapter
 * rather than Gson's own boolean handling, so they accept whatever JSON form that adapter allows.
 * Each flag has two accessor pairs that reach the same field, and every other member is a plain
 * getter and setter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class NewAdvBean {

    private String ID;
    private String Number;
    private String Name;
    private int Kind;
    private int UpType;
    private String Content;
    private int Count;
    private String WxNumber;
    private int MaxNumber;
    /**
     * Dates are kept as the strings received, and nothing here parses StartDate and EndDate or
     * compares them.
     */
    private String StartDate;
    private String EndDate;
    /**
     * This annotation makes Gson use GsonBooleanTypeAdapter for this field alone. The same applies
     * to IsWMQ below.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsCanGetMoney;
    private int AlreadyUseCount;
    /**
     * AgentPrice is an int while AdvertisingPrice is a double, so only the latter keeps fractional
     * amounts. Gson fails to parse a fractional JSON number into an int field.
     */
    private int AgentPrice;
    private int IntervalDays;
    private double AdvertisingPrice;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsWMQ;
    private String KindName;
    private String IsOpenAdvertName;
    private int IsOpenAdvertCount;

    /**
     * isCanGetMoney and setCanGetMoney touch the same field as isIsCanGetMoney and
     * setIsCanGetMoney further down, so a change made through either pair is seen by both.
     */
    public boolean isCanGetMoney() {
        return IsCanGetMoney;
    }

    public void setCanGetMoney(boolean canGetMoney) {
        IsCanGetMoney = canGetMoney;
    }

    /**
     * isWMQ and setWMQ share their field with isIsWMQ and setIsWMQ in the same way.
     */
    public boolean isWMQ() {
        return IsWMQ;
    }

    public void setWMQ(boolean WMQ) {
        IsWMQ = WMQ;
    }

    public int getIsOpenAdvertCount() {
        return IsOpenAdvertCount;
    }

    public void setIsOpenAdvertCount(int IsOpenAdvertCount) {
        this.IsOpenAdvertCount = IsOpenAdvertCount;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public int getKind() {
        return Kind;
    }

    public void setKind(int Kind) {
        this.Kind = Kind;
    }

    public int getUpType() {
        return UpType;
    }

    public void setUpType(int UpType) {
        this.UpType = UpType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public String getWxNumber() {
        return WxNumber;
    }

    public void setWxNumber(String WxNumber) {
        this.WxNumber = WxNumber;
    }

    public int getMaxNumber() {
        return MaxNumber;
    }

    public void setMaxNumber(int MaxNumber) {
        this.MaxNumber = MaxNumber;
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

    public boolean isIsCanGetMoney() {
        return IsCanGetMoney;
    }

    public void setIsCanGetMoney(boolean IsCanGetMoney) {
        this.IsCanGetMoney = IsCanGetMoney;
    }

    public int getAlreadyUseCount() {
        return AlreadyUseCount;
    }

    public void setAlreadyUseCount(int AlreadyUseCount) {
        this.AlreadyUseCount = AlreadyUseCount;
    }

    public int getAgentPrice() {
        return AgentPrice;
    }

    public void setAgentPrice(int AgentPrice) {
        this.AgentPrice = AgentPrice;
    }

    public int getIntervalDays() {
        return IntervalDays;
    }

    public void setIntervalDays(int IntervalDays) {
        this.IntervalDays = IntervalDays;
    }

    public double getAdvertisingPrice() {
        return AdvertisingPrice;
    }

    public void setAdvertisingPrice(double AdvertisingPrice) {
        this.AdvertisingPrice = AdvertisingPrice;
    }

    public boolean isIsWMQ() {
        return IsWMQ;
    }

    public void setIsWMQ(boolean IsWMQ) {
        this.IsWMQ = IsWMQ;
    }

    public String getKindName() {
        return KindName;
    }

    public void setKindName(String KindName) {
        this.KindName = KindName;
    }

    public String getIsOpenAdvertName() {
        return IsOpenAdvertName;
    }

    public void setIsOpenAdvertName(String IsOpenAdvertName) {
        this.IsOpenAdvertName = IsOpenAdvertName;
    }
}
