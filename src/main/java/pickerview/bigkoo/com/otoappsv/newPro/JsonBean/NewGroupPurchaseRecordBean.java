/*
 * Models one group-purchase record row: money fields as double, counts as int, and identity, date
 * and status as strings. Accessors only copy values in and out, so no field is derived from
 * another and nothing is validated.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class NewGroupPurchaseRecordBean {
    /**
     * AwardAmount and Price are binary doubles, so sums over many rows can pick up rounding error;
     * round before display or comparison.
     */
    private double AwardAmount;
    private String CreateDate;
    private String ID;
    private String Name;
    private int PeopleNumber;
    private String PlaceName;
    private double Price;
    private int Qty;
    /**
     * SaledQty and Qty are set separately and nothing here keeps one within the other, so any
     * difference between them is the caller's to compute.
     */
    private int SaledQty;
    /**
     * Status is a free string rather than an enum, so comparisons depend on the exact text the
     * source sends.
     */
    private String Status;
    private int rownum;

    public double getAwardAmount() {
        return AwardAmount;
    }

    public void setAwardAmount(double awardAmount) {
        AwardAmount = awardAmount;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getPeopleNumber() {
        return PeopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        PeopleNumber = peopleNumber;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getSaledQty() {
        return SaledQty;
    }

    public void setSaledQty(int saledQty) {
        SaledQty = saledQty;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }
}
