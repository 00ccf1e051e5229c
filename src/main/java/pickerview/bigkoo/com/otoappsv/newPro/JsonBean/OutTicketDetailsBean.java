/*
 * Carries one row of a ticket-output listing: a date kept as text, a double quantity, an Operate
 * text and a row number, each set and read through plain accessors with no checks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class OutTicketDetailsBean {
    private String Date;
    private double OutTicketQty;//出票数
    private String Operate;
    /**
     * Row position as supplied with the data; nothing here assigns or reorders it.
     */
    private int rownum;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public double getOutTicketQty() {
        return OutTicketQty;
    }

    public void setOutTicketQty(double outTicketQty) {
        OutTicketQty = outTicketQty;
    }

    public String getOperate() {
        return Operate;
    }
    public void setOperate(String operate) {
        Operate = operate;
    }
}
