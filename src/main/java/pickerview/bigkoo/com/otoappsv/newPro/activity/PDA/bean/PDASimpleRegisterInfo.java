/*
 * Carries the six identifying strings of a place and machine pair in a Serializable bean, with
 * plain accessors and a toString that prints every field for logging or debugging.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

import java.io.Serializable;

public class PDASimpleRegisterInfo implements Serializable {
    private String PlaceName;
    private String MachineNumber;
    private String MachineName;
    private String BranchID;
    private String PlaceID;
    private String MachineID;

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String MachineNumber) {
        this.MachineNumber = MachineNumber;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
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

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String MachineID) {
        this.MachineID = MachineID;
    }

    @Override
    public String toString() {
        // Concatenates all six fields in declaration order inside single quotes. A null field
        // prints as 'null', so an empty string and a missing value can be told apart in the
        // output.
        return "PDASimpleRegisterInfo{" +
                "PlaceName='" + PlaceName + '\'' +
                ", MachineNumber='" + MachineNumber + '\'' +
                ", MachineName='" + MachineName + '\'' +
                ", BranchID='" + BranchID + '\'' +
                ", PlaceID='" + PlaceID + '\'' +
                ", MachineID='" + MachineID + '\'' +
                '}';
    }
}
