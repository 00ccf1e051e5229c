/*
 * Models a JSON reply that Gson fills through field reflection: a header of MsgID, MsgSympol and
 * MsgText, followed by a list of DataBean entries. Each DataBean carries its server fields plus an
 * edit flag. Its toString renders every field as text. Nothing here checks or combines values; the
 * accessors only store and return them.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class EditModuleBean {

    private int MsgID;
    private String MsgSympol;
    private String MsgText;
    /**
     * Declared as an ArrayList, so Gson builds an ArrayList. It is null, not an empty list, when
     * the key is absent or null.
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
     * Returns the stored list itself, so adding or removing entries through it changes this bean.
     */
    public ArrayList<DataBean> getData() {
        return Data;
    }

    public void setData(ArrayList<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One entry of Data. It is a static nested class, so Gson can create it without an enclosing
     * EditModuleBean instance.
     */
    public static class DataBean {

        private String appurl;
        private String defaultstatus;
        private String description;
        private int id;
        private String imglabel;
        private int parentid;
        /**
         * A double, so a fractional rank from the JSON is kept. An absent key gives 0.0.
         */
        private double rank;
        private String title;
        /**
         * Read through GsonBooleanTypeAdapter. The initializer runs in the implicit constructor
         * that Gson calls, so a missing key leaves the flag false.
         */
        @JsonAdapter(GsonBooleanTypeAdapter.class)
        private boolean edit = false;

        public String getAppurl() {
            return appurl;
        }

        public void setAppurl(String appurl) {
            this.appurl = appurl;
        }

        public String getDefaultstatus() {
            return defaultstatus;
        }

        public void setDefaultstatus(String defaultstatus) {
            this.defaultstatus = defaultstatus;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public double getRank() {
            return rank;
        }

        public void setRank(double rank) {
            this.rank = rank;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        /**
         * Puts String fields in single quotes and prints numbers and the flag without quotes. A
         * null String prints as the word null inside the quotes, e.g. a null title gives
         * title='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "appurl='" + appurl + '\'' +
                    ", defaultstatus='" + defaultstatus + '\'' +
                    ", description='" + description + '\'' +
                    ", id=" + id +
                    ", imglabel='" + imglabel + '\'' +
                    ", parentid=" + parentid +
                    ", rank=" + rank +
                    ", title='" + title + '\'' +
                    ", edit=" + edit +
                    '}';
        }
    }
}
