/*
 * Holds one machine record for a warning listing: branch and place numbers and names, machine
 * identifiers, and two coin counts, each read and replaced through a plain getter and setter pair.
 * It is serializable with a fixed version number. Its fields have no initializers, so the String
 * getters return null and the coin counts 0 until set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;


public class WarningMachine implements Serializable {


    /**
     * Fixed so that serialized instances stay readable across builds as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 10980L;
    private String BranchNumber;
    private String BranchName;
    private String PlaceNumber;
    private String PlaceName;
    private String Name;
    private String ID;
    private String Number;
    private String ControlNumber;
    /**
     * TotalCoins and WarningCoinQty are stored independently; the class never compares them or
     * derives one from the other.
     */
    private int TotalCoins;
    private int WarningCoinQty;

    public String getBranchNumber() {
        return BranchNumber;
    }

    public void setBranchNumber(String BranchNumber) {
        this.BranchNumber = BranchNumber;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getPlaceNumber() {
        return PlaceNumber;
    }

    public void setPlaceNumber(String PlaceNumber) {
        this.PlaceNumber = PlaceNumber;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String ControlNumber) {
        this.ControlNumber = ControlNumber;
    }

    public int getTotalCoins() {
        return TotalCoins;
    }

    public void setTotalCoins(int TotalCoins) {
        this.TotalCoins = TotalCoins;
    }

    public int getWarningCoinQty() {
        return WarningCoinQty;
    }

    public void setWarningCoinQty(int WarningCoinQty) {
        this.WarningCoinQty = WarningCoinQty;
    }
}
