/*
 * Holds one record with an int ID and ParentID, names, area and zip codes, a Depth string and a
 * SubLevelCnt count, all stored and returned unchanged. It is Serializable without a
 * serialVersionUID, so Java derives one from the class structure. Adding or removing a field stops
 * older serialized copies from loading.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class ChangePlaceBean implements Serializable {
    private int rownum;
    private int ID;
    private String Name;
    private int ParentID;
    private String ParentName;
    /**
     * Codes are Strings, so leading zeros survive.
     */
    private String AreaCode;
    private String ZipCode;
    /**
     * Depth is text, not a number; numeric comparison needs parsing first.
     */
    private String Depth;
    private int SubLevelCnt;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getDepth() {
        return Depth;
    }

    public void setDepth(String depth) {
        Depth = depth;
    }

    public int getSubLevelCnt() {
        return SubLevelCnt;
    }

    public void setSubLevelCnt(int subLevelCnt) {
        SubLevelCnt = subLevelCnt;
    }

}
