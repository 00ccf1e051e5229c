/*
 * Holds a machine number and control kind together with a reg int, a control number and a context
 * string. MachineNumber and ControlKind start as "", while controlNumber and context start as null
 * and reg starts as 0. Calling a String method on controlNumber or context therefore throws
 * NullPointerException until they are set.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class ControlRegAutoBean {

    private String MachineNumber = "";
    private String ControlKind = "";

    private int reg;
    private String controlNumber;
    private String context;

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String machineNumber) {
        MachineNumber = machineNumber;
    }

    public int getReg() {
        return reg;
    }

    public void setReg(int reg) {
        this.reg = reg;
    }

    public String getControlNumber() {
        return controlNumber;
    }

    public void setControlNumber(String controlNumber) {
        this.controlNumber = controlNumber;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getControlKind() {
        return ControlKind;
    }

    public void setControlKind(String controlKind) {
        ControlKind = controlKind;
    }
}
