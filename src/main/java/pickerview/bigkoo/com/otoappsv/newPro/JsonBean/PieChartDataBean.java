/*
 * Holds one slice of pie chart data, a kind_s text and a je_s double, set and read through plain
 * accessors with no checks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PieChartDataBean {
    private String kind_s;
    private double je_s;

    public String getKind_s() {
        return kind_s;
    }

    public void setKind_s(String kind_s) {
        this.kind_s = kind_s;
    }

    public double getJe_s() {
        return je_s;
    }

    public void setJe_s(double je_s) {
        this.je_s = je_s;
    }
}
