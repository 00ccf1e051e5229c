/*
 * Mutable holder for one row of period amounts: PeriodAmount, InAmount, OutAmount, CanGetAmount
 * and CounterFee. It also holds a Date_s string, a row number and an isShowDetail flag that is not
 * among the listed keys. Getters and setters copy values only, and no balance is computed from the
 * in and out amounts.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class BalanceDetailsBean {
    /**
     * rownum :
     * PeriodAmount : 0.00
     * InAmount : 0.00
     * OutAmount : 0.00
     * Date_s :
     * CanGetAmount : 0.00
     * CounterFee : 0.00
     */

    private int rownum;
    private double PeriodAmount = 0.0;
    private double InAmount = 0.0;
    private double OutAmount = 0.0;
    private double CanGetAmount = 0.0;
    /**
     * Date_s starts as "", so its getter returns "" rather than null until set.
     */
    private String Date_s="";
    private double CounterFee = 0.0;
    /**
     * Starts false and changes only through setShowDetail. Its accessors are named isShowDetail
     * and setShowDetail rather than after the field.
     */
    private boolean isShowDetail = false;

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }


    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public double getPeriodAmount() {
        return PeriodAmount;
    }

    public void setPeriodAmount(double PeriodAmount) {
        this.PeriodAmount = PeriodAmount;
    }

    public double getInAmount() {
        return InAmount;
    }

    public void setInAmount(double InAmount) {
        this.InAmount = InAmount;
    }

    public double getOutAmount() {
        return OutAmount;
    }

    public void setOutAmount(double OutAmount) {
        this.OutAmount = OutAmount;
    }

    public double getCanGetAmount() {
        return CanGetAmount;
    }

    public void setCanGetAmount(double CanGetAmount) {
        this.CanGetAmount = CanGetAmount;
    }

    public double getCounterFee() {
        return CounterFee;
    }

    public void setCounterFee(double CounterFee) {
        this.CounterFee = CounterFee;
    }

    public String getDate_s() {
        return Date_s;
    }

    public void setDate_s(String date_s) {
        Date_s = date_s;
    }


}
