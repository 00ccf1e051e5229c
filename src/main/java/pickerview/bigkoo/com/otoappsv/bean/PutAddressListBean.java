/*
 * One placement-site row: ID, name, address, number, class ID and name, machine count, region
 * fields and a phone number. Every field is a String and stays null until set. MachineCount is
 * text even though it holds a count, so callers must parse it before doing arithmetic.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class PutAddressListBean {

    /**
     * MachineCount : 0
     * ID : e7b6a7d9-c19c-413d-b8bd-bd1623f87b6b
     * Name :
     * Address :
     * Number :
     * PlaceClassID :
     * PlaceClassName :
     *
     * FullRegionAddress  全域的地址
     * RegionNumber       大区编号
     * TelPhone  联系电话
     */

    private String FullRegionAddress;
    private String RegionNumber;
    private String ID;
    private String Name;
    private String Address;
    private String Number;
    private String PlaceClassID;
    private String PlaceClassName;
    /**
     * Held as a String. It is null until set, and Integer.parseInt(null) throws
     * NumberFormatException, so check for null before converting.
     */
    private String MachineCount;
    private String TelPhone;  //  联系电话


    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public String getRegionNumber() {
        return RegionNumber;
    }

    public void setRegionNumber(String regionNumber) {
        RegionNumber = regionNumber;
    }

    public String getFullRegionAddress() {
        return FullRegionAddress;
    }

    public void setFullRegionAddress(String fullRegionAddress) {
        FullRegionAddress = fullRegionAddress;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getPlaceClassID() {
        return PlaceClassID;
    }

    public void setPlaceClassID(String placeClassID) {
        PlaceClassID = placeClassID;
    }

    public String getPlaceClassName() {
        return PlaceClassName;
    }

    public void setPlaceClassName(String placeClassName) {
        PlaceClassName = placeClassName;
    }

    public String getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(String machineCount) {
        MachineCount = machineCount;
    }
}
