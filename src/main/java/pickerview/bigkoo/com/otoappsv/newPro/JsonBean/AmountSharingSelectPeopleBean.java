/*
 * Mutable holder pairing a PersonName with two identifiers, ID and PersonUserID. The getters and
 * setters copy values without checks, and all three read null until set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class AmountSharingSelectPeopleBean {

    /**
     * PersonName :
     * ID :
     * PersonUserID :
     */

    private String PersonName;
    /**
     * ID and PersonUserID are separate strings, and nothing here ties one to the other.
     */
    private String ID;
    private String PersonUserID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPersonUserID() {
        return PersonUserID;
    }

    public void setPersonUserID(String PersonUserID) {
        this.PersonUserID = PersonUserID;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String PersonName) {
        this.PersonName = PersonName;
    }
}
