/*
 * Holds an int kind, an int reg, a control number and a context string with plain accessors; kind
 * and reg read 0 and the two Strings read null until set.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class ControlRegAutoVO {

    /**
     * kind is an int here, whereas ControlRegAutoBean keeps ControlKind as a String, so moving a
     * value between the two classes needs a conversion.
     */
    private int kind;
    private int reg;
    private String controlNumber;
    private String context;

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

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getReg() {
        return reg;
    }

    public void setReg(int reg) {
        this.reg = reg;
    }
}
