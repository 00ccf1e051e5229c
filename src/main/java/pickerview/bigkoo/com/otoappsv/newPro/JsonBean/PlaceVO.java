/*
 * Holds a server reply made of a numeric message ID, a message text and a Data payload that groups
 * several lists of selectable entries. Data, PlaceClassList, AppUserGorup and PlaceList are inner
 * (non-static) classes, so each instance is tied to an enclosing PlaceVO, and code that builds one
 * directly must write outerInstance.new Data(). The three entry classes return a single field from
 * toString, so a list of them renders as names or texts, and as "null" where that field was never
 * set. Nothing here validates or copies the lists passed in.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;
import java.util.List;

public class PlaceVO implements Serializable {
    /**
     * Fixed version number for Java serialization; changing it makes objects serialized under the
     * old number fail to read back with an InvalidClassException.
     */
    private static final long serialVersionUID = 9888881;

    private int MsgID;
    private String MsgText;

    /**
     * Null until setData is called, so callers reading any list through getData() must check for
     * null first.
     */
    private Data Data;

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

    public PlaceVO.Data getData() {
        return Data;
    }

    public void setData(PlaceVO.Data data) {
        Data = data;
    }

    /**
     * Every list in this payload stays null until its setter runs, so for callers a missing list
     * and an empty list are different states.
     */
    public class Data implements Serializable {

        private List<PlaceClassList> PlaceClassList;
        private List<AppUserGorup> APPUserGroup;

        private List<ServerList> ServerList;

        public List<ServerList> getServerList() {
            return ServerList;
        }

        public void setServerList(List<ServerList> serverList) {
            ServerList = serverList;
        }

        public List<AppUserGorup> getAPPUserGroup() {
            return APPUserGroup;
        }

        public void setAPPUserGroup(List<AppUserGorup> APPUserGroup) {
            this.APPUserGroup = APPUserGroup;
        }

        public List<PlaceClassList> getPlaceClassList() {
            return PlaceClassList;
        }

        public void setPlaceClassList(List<PlaceClassList> placeClassList) {
            PlaceClassList = placeClassList;
        }

        /**
         * These four lists all share the value/text entry type PlaceList, unlike the three lists
         * above, which each have their own entry class.
         */
        private List<PlaceList> dResult;
        private List<PlaceList> sourceTypeList;
        private List<PlaceList> machineClassList;
        private List<PlaceList> placeList;


        public List<PlaceList> getdResult() {
            return dResult;
        }

        public void setdResult(List<PlaceList> dResult) {
            this.dResult = dResult;
        }

        public List<PlaceList> getSourceTypeList() {
            return sourceTypeList;
        }

        public void setSourceTypeList(List<PlaceList> sourceTypeList) {
            this.sourceTypeList = sourceTypeList;
        }

        public List<PlaceList> getMachineClassList() {
            return machineClassList;
        }

        public void setMachineClassList(List<PlaceList> machineClassList) {
            this.machineClassList = machineClassList;
        }

        public List<PlaceList> getPlaceList() {
            return placeList;
        }

        public void setPlaceList(List<PlaceList> placeList) {
            this.placeList = placeList;
        }
    }


    /*店铺类型
     * */
    public class PlaceClassList implements Serializable {
        private String ID;
        private String Name;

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

        @Override
        public String toString() {
            // Returns Name as is, so an entry whose Name was never set yields null, and string
            // concatenation shows it as "null".
            return Name;
        }
    }

    public class AppUserGorup implements Serializable {

        private String RoleCode;
        private String RoleName;

        public String getRoleCode() {
            return RoleCode;
        }

        public void setRoleCode(String roleCode) {
            RoleCode = roleCode;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String roleName) {
            RoleName = roleName;
        }

        @Override
        public String toString() {
            // Returns RoleName unchanged; an unset role name gives null here rather than an empty
            // string.
            return RoleName;
        }
    }


    /*全拿下来的value和text*/
    public class PlaceList implements Serializable {
        private String value;
        private String text;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Returns text unchanged; value is never part of the printed form, so two entries with
            // equal text print the same.
            return text;
        }
    }


}
