/*
 * Holds one gateway record that Gson maps from JSON keys with the same names. Every identifier
 * here is a String, so a number the JSON sends for one of them is kept as its text.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class GateWaySetBean {

    private String ID;
    private String Number;
    private String Name;
    private String ControlNumber;
    private String BranchID;
    private String PlaceID;
    /**
     * A plain int with no boolean adapter, unlike the flags in the other beans. The JSON value has
     * to be a number or a numeric string, and an absent key reads as 0.
     */
    private int IsBind;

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

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String ControlNumber) {
        this.ControlNumber = ControlNumber;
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

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
    }

    public int getIsBind() {
        return IsBind;
    }

    public void setIsBind(int IsBind) {
        this.IsBind = IsBind;
    }
}
