/*
 * Holds user fields (id, code, name, phone, group, place ids and a SysReserve flag) together with
 * a message id and text, a bResult flag and a failure message. When Gson fills it, SysReserve and
 * bResult go through GsonBooleanTypeAdapter via @JsonAdapter and the rest use default handling.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class NewUserManagerVO {

    private int MsgID;
    private String MsgText;
    /**
     * A single String; nothing here splits it into separate ids.
     */
    private String PlaceIDs;
    private String UserID;
    /**
     * Only UserCode and UserName default to ""; the other Strings stay null until set.
     */
    private String UserCode="";
    private String UserName="";
    private String TelePhone;
    private String UserGroup;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean SysReserve;
    /**
     * Not tied to FailMsg here, so a false bResult can come with a null FailMsg.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean bResult;
    private String FailMsg;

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

    public String getPlaceIDs() {
        return PlaceIDs;
    }

    public void setPlaceIDs(String placeIDs) {
        PlaceIDs = placeIDs;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserID() {
        return UserID;
    }


    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTelePhone() {
        return TelePhone;
    }

    public void setTelePhone(String telePhone) {
        TelePhone = telePhone;
    }

    public String getUserGroup() {
        return UserGroup;
    }

    public void setUserGroup(String userGroup) {
        UserGroup = userGroup;
    }

    public boolean isSysReserve() {
        return SysReserve;
    }

    public void setSysReserve(boolean sysReserve) {
        SysReserve = sysReserve;
    }

    /**
     * Gson works on the fields, so this accessor name does not shape the JSON key.
     */
    public boolean isbResult() {
        return bResult;
    }

    public void setbResult(boolean bResult) {
        this.bResult = bResult;
    }

    public String getFailMsg() {
        return FailMsg;
    }

    public void setFailMsg(String failMsg) {
        FailMsg = failMsg;
    }
}
