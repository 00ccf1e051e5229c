/*
 * Models a reply envelope: a numeric message id, two text fields and a list of DataBean entries,
 * each exposed through plain accessors. DataBean holds one entry's text fields, a parent id, its
 * own id and a fractional rank. No method filters, sorts or checks the entries, so any ordering by
 * rank or grouping by parentid is left to callers.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;


public class YesMoreBean implements Serializable {


    private int MsgID;
    private String MsgSympol;
    private String MsgText;
    /**
     * Starts null, not empty, so callers must check getData before iterating when a reply carries
     * no list.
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

    public void setMsgText(String msgText) {
        MsgText = msgText;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public ArrayList<DataBean> getData() {
        return Data;
    }

    public void setData(ArrayList<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private String defaultstatus;
        private String appurl;
        private String title;
        private String imglabel;
        private int parentid;
        private int id;
        /**
         * Held as a double, so ranks may be fractional, such as 1.5 between 1 and 2.
         */
        private double rank;
        private String description;

        public String getDefaultstatus() {
            return defaultstatus;
        }

        public void setDefaultstatus(String defaultstatus) {
            this.defaultstatus = defaultstatus;
        }

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImglabel() {
            return imglabel;
        }

        public void setImglabel(String imglabel) {
            this.imglabel = imglabel;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
    }
}
