/*
 * Holds a machine's number and name together with three amounts whose names end in Money, stored
 * as boxed Double objects.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class UnRegister {

    private String MachineNumber;
    private String MachineName;
    /**
     * Boxed Double rather than double, so each amount is null until set. Assigning a null getter
     * result to a primitive double throws NullPointerException.
     */
    private Double ChildMaCanUseMoney;
    private Double CanUseMoney;
    private Double UnBindLimitMoney;

    /**
     * ChildMaCanUseMoney's accessors come before the others, even though its field is declared
     * third.
     */
    public Double getChildMaCanUseMoney() {
        return ChildMaCanUseMoney;
    }

    public void setChildMaCanUseMoney(Double childMaCanUseMoney) {
        ChildMaCanUseMoney = childMaCanUseMoney;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String MachineNumber) {
        this.MachineNumber = MachineNumber;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
    }

    public Double getCanUseMoney() {
        return CanUseMoney;
    }

    public void setCanUseMoney(Double CanUseMoney) {
        this.CanUseMoney = CanUseMoney;
    }

    public Double getUnBindLimitMoney() {
        return UnBindLimitMoney;
    }

    public void setUnBindLimitMoney(Double UnBindLimitMoney) {
        this.UnBindLimitMoney = UnBindLimitMoney;
    }
}
