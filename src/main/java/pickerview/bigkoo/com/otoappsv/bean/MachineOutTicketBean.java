/*
 * A per-machine row of coin count, ticket-out count and ticket rate. The zero and "" defaults make
 * a new or partly filled row read as empty instead of null.
 */
package pickerview.bigkoo.com.otoappsv.bean;

public class MachineOutTicketBean {

    /**
     * CoinQty : 1
     * OutTicketQty : 3
     * OutTicketRate : 0.33
     * MachineName : 1
     * rownum : 1
     */

    private int rownum = 0;
    private double CoinQty = 0;
    private double OutTicketQty = 0;
    /**
     * The rate is stored, not computed, and changing CoinQty or OutTicketQty does not refresh it.
     * In the sample, 1 coin and 3 tickets carry a rate of 0.33.
     */
    private double OutTicketRate = 0;
    private String MachineName = "";

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public double getCoinQty() {
        return CoinQty;
    }

    public void setCoinQty(double coinQty) {
        CoinQty = coinQty;
    }

    public double getOutTicketQty() {
        return OutTicketQty;
    }

    public void setOutTicketQty(double outTicketQty) {
        OutTicketQty = outTicketQty;
    }

    public double getOutTicketRate() {
        return OutTicketRate;
    }

    public void setOutTicketRate(double outTicketRate) {
        OutTicketRate = outTicketRate;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }
}
