/*
 * Links a machine ID and a parameter ID to that parameter's value, all as strings. It has only
 * getters and setters, and unset fields stay null.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 机器固件参数
 */
public class MachineHWParmVO2 {
    private String ID;
    private String MachineID;
    private String CommParamID;
    /**
     * The value is text whatever the parameter's type; callers must convert it themselves.
     */
    private String ParamValue;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public String getCommParamID() {
        return CommParamID;
    }

    public void setCommParamID(String commParamID) {
        CommParamID = commParamID;
    }

    public String getParamValue() {
        return ParamValue;
    }

    public void setParamValue(String paramValue) {
        ParamValue = paramValue;
    }
}
