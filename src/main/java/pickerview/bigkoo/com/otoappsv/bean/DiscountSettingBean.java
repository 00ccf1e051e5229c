/*
 * Holds an id, a name, an address and a machine count, all Strings that read null until set.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class DiscountSettingBean {

    private String ID;
    private String Name;
    private String Address;
    /**
     * MachineCount is a String, so using it as a number means calling Integer.parseInt or similar,
     * which throws NumberFormatException for null or for text such as "12a".
     */
    private String MachineCount;

    public String getID() {
        return ID;
    }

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

    public String getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(String MachineCount) {
        this.MachineCount = MachineCount;
    }
}
