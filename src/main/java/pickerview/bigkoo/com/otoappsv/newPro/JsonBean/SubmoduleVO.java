/*
 * Models a response envelope with a numeric MsgID, a MsgText string and a Data object whose rows
 * list holds Rows entries. Reaching an entry means calling getData().getRows(), and either step
 * returns null when that part was never set. Data and Rows are inner classes of SubmoduleVO.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class SubmoduleVO {

    private int MsgID;

    private String MsgText;
    /**
     * The field has the same name as the nested Data class. Java keeps fields and types in
     * separate namespaces, so Data and SubmoduleVO.Data in type positions still mean the class.
     */
    private Data Data;

    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int msgID) {
        this.MsgID = msgID;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String msgText) {
        this.MsgText = msgText;
    }

    public SubmoduleVO.Data getData() {
        return Data;
    }

    public void setData(SubmoduleVO.Data data) {
        Data = data;
    }

    /**
     * Declared without static, so each Data instance belongs to an enclosing SubmoduleVO. Creating
     * one directly in Java needs an outer instance, as in outer.new Data().
     */
    public class Data {

        /**
         * Not initialized, so getRows returns null until it is set. Check for null before
         * iterating.
         */
        private List<SubmoduleVO.Rows> rows;

        public List<SubmoduleVO.Rows> getRows() {
            return rows;
        }

        public void setRows(List<SubmoduleVO.Rows> rows) {
            this.rows = rows;
        }
    }
    public class Rows {

        private String ID;
        private String Number;
        private String Name;
        private String ControlNumber;
        private String PlaceID;
        private String ProductID;
        /**
         * Only this Rows field is read and written through GsonBooleanTypeAdapter in place of
         * Gson's built-in boolean handling.
         */
        @JsonAdapter(GsonBooleanTypeAdapter.class)
        private boolean BSaleCoinMachine;
        private String PlaceName;
        /**
         * ParentID and PlaceID are plain strings, and nothing here resolves them to other rows.
         */
        private String ParentID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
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

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public boolean isBSaleCoinMachine() {
            return BSaleCoinMachine;
        }

        public void setBSaleCoinMachine(boolean BSaleCoinMachine) {
            this.BSaleCoinMachine = BSaleCoinMachine;
        }

        public String getPlaceName() {
            return PlaceName;
        }

        public void setPlaceName(String placeName) {
            PlaceName = placeName;
        }

        public String getParentID() {
            return ParentID;
        }

        public void setParentID(String parentID) {
            ParentID = parentID;
        }
    }
}
