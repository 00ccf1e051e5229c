/*
 * Holds a place's sharing settings: an ID and name, the machine count, the calculation type, the
 * number of sharers and the sharing rule text. Each field has a non-null default and plain
 * accessors. The class is Serializable, so instances can be written with Java serialization.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class PlaceSharingSetBean implements Serializable {
    private String ID = "";
    private String Name = "";
    private int MachineCount = 0;//本店机台数
    private int PayType = 0;//计算方式   0.按旧规则计算  1.按收入净值计算  50%+10%
    private int SharingPersonCount = 0;//参与分配人数
    /**
     * Kept as a single string. Nothing here parses it or checks it against SharingPersonCount.
     */
    private String SharingPersonSetting ="";//分配规则

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(int machineCount) {
        MachineCount = machineCount;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public int getSharingPersonCount() {
        return SharingPersonCount;
    }

    public void setSharingPersonCount(int sharingPersonCount) {
        SharingPersonCount = sharingPersonCount;
    }

    public String getSharingPersonSetting() {
        return SharingPersonSetting;
    }

    public void setSharingPersonSetting(String sharingPersonSetting) {
        SharingPersonSetting = sharingPersonSetting;
    }
}
