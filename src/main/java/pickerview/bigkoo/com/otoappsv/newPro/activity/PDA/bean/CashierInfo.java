/*
 * Holds one cashier summary row: an optional member name and five money amounts as doubles, read
 * and written through plain getters and setters that do no checks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class CashierInfo {

    private String membername;
    private double openmoney;
    private double recharge;
    private double patchmoney;
    /**
     * Neither constructor sets cash or online, so both stay at 0.0 until setCash or setOnline is
     * called.
     */
    private double cash;
    private double online;

    public double getOnline() {
        return online;
    }

    public void setOnline(double online) {
        this.online = online;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }
    /**
     * Leaves membername null, so callers that show the name must handle null for objects built
     * this way.
     */
    public CashierInfo(double openmoney, double recharge, double patchmoney) {
        this.openmoney = openmoney;
        this.recharge = recharge;
        this.patchmoney = patchmoney;
    }

    /**
     * Same as the three-amount constructor plus the name; passing null here gives the same state
     * as the shorter constructor.
     */
    public CashierInfo(String membername, double openmoney, double recharge, double patchmoney) {
        this.membername = membername;
        this.openmoney = openmoney;
        this.recharge = recharge;
        this.patchmoney = patchmoney;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public double getOpenmoney() {
        return openmoney;
    }

    public void setOpenmoney(double openmoney) {
        this.openmoney = openmoney;
    }

    public double getRecharge() {
        return recharge;
    }

    public void setRecharge(double recharge) {
        this.recharge = recharge;
    }

    public double getPatchmoney() {
        return patchmoney;
    }

    public void setPatchmoney(double patchmoney) {
        this.patchmoney = patchmoney;
    }
}
