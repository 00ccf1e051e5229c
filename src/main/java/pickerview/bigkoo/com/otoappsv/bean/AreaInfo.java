/*
 * Holds an area record with an id, number, name, parent id and remark, and offers no-arg,
 * four-argument and five-argument constructors.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 实体 区域信息
 */

public class AreaInfo {

    /**
     * Every String field starts as "" and Number starts as 0, so a default-built object never
     * returns null from its getters unless a setter is passed null.
     */
    private String ID="";
    private int Number=0;
    private String Name="";
    private String ParentID="";
    private String Remark="";

    public AreaInfo() {
    }

    /**
     * Leaves ID at its "" default; the five-argument constructor is the one to use when the id is
     * already known.
     */
    public AreaInfo(int number, String name, String parentID, String remark) {
        Number = number;
        Name = name;
        ParentID = parentID;
        Remark = remark;
    }

    public AreaInfo(String ID, int number, String name, String parentID, String remark) {
        this.ID = ID;
        Number = number;
        Name = name;
        ParentID = parentID;
        Remark = remark;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String ParentID) {
        this.ParentID = ParentID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
