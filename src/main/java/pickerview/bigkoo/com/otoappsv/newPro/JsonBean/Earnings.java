/*
 * Wraps a single earnings value, kept as a String so callers parse any number themselves.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class Earnings {

    private String earnings;

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }
}
