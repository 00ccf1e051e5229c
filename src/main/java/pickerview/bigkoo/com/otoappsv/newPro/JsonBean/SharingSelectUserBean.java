/*
 * Holds one selectable user's ID, user code, name and telephone as strings that start empty. It is
 * Serializable.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class SharingSelectUserBean implements Serializable{

    /**
     * Because every field starts as "", getters on a freshly constructed instance return "" rather
     * than null until a setter stores something else.
     */
    private String ID="";
    private String UserCode="";
    private String UserName="";
    private String Telephone="";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }
}
