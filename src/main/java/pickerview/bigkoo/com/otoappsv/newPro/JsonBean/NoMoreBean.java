/*
 * Holds one response envelope: an integer MsgID, two text fields MsgSympol and MsgText, and a list
 * of DataBean entries. Each entry carries an id, a parentid, a title, status and image text, a
 * double rank, a description and an appurl. Callers fill the fields through the setters and read
 * them back later. No method checks or links any value, so parentid is not resolved against any id
 * here. Both classes implement Serializable, so the whole object, list included, can be written
 * with Java serialization.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NoMoreBean implements Serializable {

    private int MsgID;
    private String MsgSympol;
    private String MsgText;
    /**
     * Kept by reference: setData stores the caller's list and getData hands back that same list,
     * so a change made through either is seen by the other. It is null until set.
     */
    private ArrayList<DataBean> Data;

    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int MsgID) {
        this.MsgID = MsgID;
    }

    public String getMsgSympol() {
        return MsgSympol;
    }

    public void setMsgSympol(String MsgSympol) {
        this.MsgSympol = MsgSympol;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String MsgText) {
        this.MsgText = MsgText;
    }

    public ArrayList<DataBean> getData() {
        return Data;
    }

    public void setData(ArrayList<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Declared static, so entries can exist without an outer instance. It is Serializable because
     * the outer Data list holds these entries, and a non-serializable element would make writing
     * the outer object throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private int parentid;
        private String defaultstatus;
        private String imglabel;
        private double rank;
        private String description;
        private String appurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public String getDefaultstatus() {
            return defaultstatus;
        }

        public void setDefaultstatus(String defaultstatus) {
            this.defaultstatus = defaultstatus;
        }

        public String getImglabel() {
            return imglabel;
        }

        public void setImglabel(String imglabel) {
            this.imglabel = imglabel;
        }

        public double getRank() {
            return rank;
        }

        public void setRank(double rank) {
            this.rank = rank;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }
    }
}
