/*
 * Mutable holder for one row of divided amounts. The row is keyed by branch, place, merchant and
 * user identifiers, and carries a row number, an int ThirdPartyPayType code and two doubles,
 * DivAmount and DivAmountSum. Getters and setters only copy values in and out, and nothing is
 * computed, validated or shared between instances.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class AmountSharingDataWithAddressBean {

    /**
     * PersonName :
     * BranchID :
     * MerchantId :
     * UserID :
     * DivAmount : 0.0
     */

    private int rownum;
    private String BranchID;
    private String PlaceID;
    private String MerchantId;
    private String UserID;
    /**
     * PersonName and PlaceName start as empty strings, so their getters return "" rather than null
     * until set. BranchID, PlaceID, MerchantId and UserID have no initializer and read as null.
     */
    private String PersonName = "";
    private double DivAmount = 0.0;
    /**
     * This is a primitive int, so a bean never given a value reports 0, which looks the same as an
     * explicit 0.
     */
    private int ThirdPartyPayType;
    private String PlaceName = "";
    /**
     * Stored on its own. No method here adds up DivAmount values or links the two amounts, so
     * callers must set each one.
     */
    private double DivAmountSum = 0.0;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String MerchantId) {
        this.MerchantId = MerchantId;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String PersonName) {
        this.PersonName = PersonName;
    }

    public double getDivAmount() {
        return DivAmount;
    }

    public void setDivAmount(double DivAmount) {
        this.DivAmount = DivAmount;
    }

    public int getThirdPartyPayType() {
        return ThirdPartyPayType;
    }

    public void setThirdPartyPayType(int thirdPartyPayType) {
        ThirdPartyPayType = thirdPartyPayType;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public double getDivAmountSum() {
        return DivAmountSum;
    }

    public void setDivAmountSum(double divAmountSum) {
        DivAmountSum = divAmountSum;
    }
}
