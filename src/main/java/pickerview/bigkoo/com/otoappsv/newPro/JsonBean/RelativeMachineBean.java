/*
 * Plain holder pairing a machine's identifiers and names with a package class and an int chk
 * value. Its getters and setters only read or overwrite fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class RelativeMachineBean {

    /**
     * A primitive int, so it reads 0 until set or filled from JSON; its meaning is not defined in
     * this class.
     */
    private int chk;
    /**
     * PackageClassID and PackageClassName start as empty strings. A new instance, or one parsed
     * from JSON lacking these keys, returns "" from their getters, while the other String fields
     * return null.
     */
    private String PackageClassID="";
    private String MachineID;
    private String PlaceID;
    private String PackageClassName="";
    private String MachineName;
    private String BranchID;
    private String MachineNumber;
    private String ControlNumber;

    public int getChk() {
        return chk;
    }

    public void setChk(int chk) {
        this.chk = chk;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String machineNumber) {
        MachineNumber = machineNumber;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }
    public String getPackageClassID() {
        return PackageClassID;
    }

    public void setPackageClassID(String packageClassID) {
        PackageClassID = packageClassID;
    }

    public String getPackageClassName() {
        return PackageClassName;
    }

    public void setPackageClassName(String packageClassName) {
        PackageClassName = packageClassName;
    }
}
