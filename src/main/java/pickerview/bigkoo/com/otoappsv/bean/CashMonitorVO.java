package pickerview.bigkoo.com.otoappsv.bean;

/**
 * One row of the banknote monitor: the note's label (e.g. "5元") and how many were taken.
 */
public class CashMonitorVO {
    private String label;
    private int count;

    public CashMonitorVO(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
