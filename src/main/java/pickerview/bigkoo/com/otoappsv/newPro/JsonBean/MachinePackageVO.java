/*
 * Wraps a response of MsgID, MsgText and a Data object that carries a list of MachinePackage
 * entries. Callers reach the list through getData().getMacPackage(). Both classes implement
 * Serializable, so Java serialization also needs the list and its elements to be serializable.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.bean.MachinePackage;

public class MachinePackageVO  implements Serializable {
    private static final long serialVersionUID = 37L;


    private int MsgID;
    private String MsgText;
    /**
     * The field shares its name with the inner type Data. Java keeps type names and variable names
     * apart, so this compiles, and under Gson's default naming the JSON key is "Data".
     */
    private Data Data ;

    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int msgID) {
        MsgID = msgID;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }

    /**
     * A non-static inner class, so each Data instance holds a reference to an enclosing
     * MachinePackageVO. Java serialization writes that reference along with the list.
     */
    public class Data implements Serializable
    {
        private List<MachinePackage> MachinePackage;

        /**
         * The accessor names differ from the field name. Gson maps by field, so the JSON key is
         * "MachinePackage", not "MacPackage".
         */
        public List<MachinePackage> getMacPackage() {
            return MachinePackage;
        }

        public void setMacPackage(List<MachinePackage> macPackage) {
            MachinePackage = macPackage;
        }
    }

}
