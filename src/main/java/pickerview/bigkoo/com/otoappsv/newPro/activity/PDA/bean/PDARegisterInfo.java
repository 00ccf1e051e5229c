/*
 * Holds one place record as a plain mutable bean: eleven private fields, each read and written
 * through a getter and setter that do no validation or conversion. Unlike the neighbouring
 * PDASimpleRegisterInfo, it does not implement Serializable.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class PDARegisterInfo {

    /**
     * Type is a primitive int, so it reads 0 both when unset and when set to zero.
     */
    private int Type;
    private String TelPhone;
    private String RegionNumber;
    private String FullRegionAddress;
    private String ID;
    private String Name;
    private String Address;
    private String Number;
    private String PlaceClassID;
    private String PlaceClassName;
    /**
     * MachineCount is a String, not a number, so arithmetic or sorting needs an explicit parse.
     * Null or non-numeric text must be handled at that point.
     */
    private String MachineCount;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String TelPhone) {
        this.TelPhone = TelPhone;
    }

    public String getRegionNumber() {
        return RegionNumber;
    }

    public void setRegionNumber(String RegionNumber) {
        this.RegionNumber = RegionNumber;
    }

    public String getFullRegionAddress() {
        return FullRegionAddress;
    }

    public void setFullRegionAddress(String FullRegionAddress) {
        this.FullRegionAddress = FullRegionAddress;
    }

    public String getID() {
        return ID;
    }

    /**
     * The this. qualifier is required because the parameter shadows the field of the same name.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getPlaceClassID() {
        return PlaceClassID;
    }

    public void setPlaceClassID(String PlaceClassID) {
        this.PlaceClassID = PlaceClassID;
    }

    public String getPlaceClassName() {
        return PlaceClassName;
    }

    public void setPlaceClassName(String PlaceClassName) {
        this.PlaceClassName = PlaceClassName;
    }

    public String getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(String MachineCount) {
        this.MachineCount = MachineCount;
    }
}
