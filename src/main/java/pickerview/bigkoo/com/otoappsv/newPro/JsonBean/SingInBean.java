/*
 * Holds one rule row of five fields and offers a full constructor and an empty one. Every field
 * has a plain getter and setter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * 签到积分规则实体类
 */
public class SingInBean {

    private int Days=0;
    private int PresentPoints=0;
    private String ID="";
    private int Kind=0;
    private String Operation="";

    /**
     * Three of the arguments (days, presentPoints and kind) are ints, so passing them in the wrong
     * order still compiles and stores the values in the wrong fields.
     */
    public SingInBean(int days, int presentPoints, String ID, int kind, String operation) {
        Days = days;
        PresentPoints = presentPoints;
        this.ID = ID;
        Kind = kind;
        Operation = operation;
    }

    /**
     * Leaves the declared defaults in place: 0 for the ints and "" for the strings.
     */
    public SingInBean() {
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int Days) {
        this.Days = Days;
    }

    public int getPresentPoints() {
        return PresentPoints;
    }

    public void setPresentPoints(int PresentPoints) {
        this.PresentPoints = PresentPoints;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getKind() {
        return Kind;
    }

    public void setKind(int Kind) {
        this.Kind = Kind;
    }

    public String getOperation() {
        return Operation;
    }

    public void setOperation(String Operation) {
        this.Operation = Operation;
    }
}
