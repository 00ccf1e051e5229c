/*
 * Holds one theme's remark, cover image string, name, type, rank, id, status and isfree value.
 * Every field starts at "" or 0, each has only a plain getter and setter, and the class is
 * Serializable.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class ThemeBean implements Serializable{

    /**
     * Field names are snake case or lowercase, unlike most beans in this package, and the
     * accessors follow them, as in getTheme_remark.
     */
    private String theme_remark="";
    private String coverimg="";
    /**
     * An int, not a boolean, so it can hold any integer, and this class does not fix what each
     * value means.
     */
    private int isfree=0;
    private String theme_name="";
    private int rank=0;
    private int id=0;
    private String theme_type="";
    private int status=0;

    public String getTheme_remark() {
        return theme_remark;
    }

    public void setTheme_remark(String theme_remark) {
        this.theme_remark = theme_remark;
    }

    public String getCoverimg() {
        return coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTheme_type() {
        return theme_type;
    }

    public void setTheme_type(String theme_type) {
        this.theme_type = theme_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
