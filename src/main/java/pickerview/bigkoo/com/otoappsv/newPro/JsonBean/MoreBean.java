/*
 * Wraps a reply made of a numeric message ID, two text fields and a list of DataBean entries. Each
 * entry has an id, title, app link, description, image label, default status, parent id and rank.
 * Both levels implement Serializable, so a whole MoreBean and its list can be written and read
 * back through Java object serialization.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MoreBean implements Serializable{

    private int MsgID;
    private String MsgSympol;
    private String MsgText;
    /**
     * ArrayList is Serializable, so this field keeps the outer object serializable. It stays null
     * until it is set.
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
     * This class must stay Serializable, because its instances sit inside the outer object's list
     * and Java serialization fails on any element that is not serializable.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String appurl;
        private String description;
        private String imglabel;
        private String defaultstatus;
        private int parentid;
        /**
         * rank is a double, so fractional values are kept, and nothing here sorts entries by it.
         */
        private double rank;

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

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImglabel() {
            return imglabel;
        }

        public void setImglabel(String imglabel) {
            this.imglabel = imglabel;
        }

        public String getDefaultstatus() {
            return defaultstatus;
        }

        public void setDefaultstatus(String defaultstatus) {
            this.defaultstatus = defaultstatus;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public double getRank() {
            return rank;
        }

        public void setRank(double rank) {
            this.rank = rank;
        }
    }
}
