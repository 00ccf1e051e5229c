/*
 * A Serializable record of one machine fault report: record ID, site name, fault number,
 * description, date and machine number, all held as strings. Getters and setters are its only
 * behaviour.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import java.io.Serializable;

/**
 * {"ID":"9eecb554-8672-4968-909f-477443c8f036","PlaceName":"88888","FaultNum":"0","FaultDetail":"3",
 * "Date":"0001-01-01 00:00:00","Name":"24"}
 */
public class HandleFault implements Serializable {
    /**
     * With a fixed ID, adding members does not change the stream version, so older serialized
     * copies still load; removing a field or changing its type can still break reading old data.
     */
    private static final long serialVersionUID = 10980L;

    /**
     * ID : 信息ID
     * PlaceName : 场地名称
     * FaultNum : 故障编号
     * FaultDetail : 故障描述
     * Date : 编辑上传日期
     * Name : 机器编号
     */

    private String ID;
    private String PlaceName;
    private String FaultNum;
    private String FaultDetail;
    /**
     * The date is held as raw text and never parsed, so whatever format arrives is returned
     * unchanged.
     */
    private String Date;
    private String Name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public String getFaultNum() {
        return FaultNum;
    }

    public void setFaultNum(String FaultNum) {
        this.FaultNum = FaultNum;
    }

    public String getFaultDetail() {
        return FaultDetail;
    }

    public void setFaultDetail(String FaultDetail) {
        this.FaultDetail = FaultDetail;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
