/*
 * Holds one place row, made up of an ID, a number, a name, a parent ID, a sub-level count and a
 * row number, and can pass through Java serialization as a single object.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class WSPlaceBean implements Serializable {
    /**
     * None of the fields has an initializer, so the Strings are null and the ints are 0 until set.
     */
    private String ID;
    private int rownum;
    private String Number;
    private String Name;
    private String ParentID;
    private int SubLevelCnt;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getID() {
        return ID;
    }

    /**
     * this. is needed because the parameter is also named ID.
     */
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

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    /**
     * Returned as stored. Nothing here compares it with how many other rows name this ID as their
     * ParentID.
     */
    public int getSubLevelCnt() {
        return SubLevelCnt;
    }

    public void setSubLevelCnt(int subLevelCnt) {
        SubLevelCnt = subLevelCnt;
    }
}
