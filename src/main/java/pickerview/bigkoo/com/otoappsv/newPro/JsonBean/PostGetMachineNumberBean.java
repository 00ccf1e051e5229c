package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * Gson bean for one row of PostGetMachineNumber: a cabinet number such as "    12号机" and whether it
 * is already taken (IsRegister != 0).
 */
public class PostGetMachineNumberBean {
    private String Number;
    private int IsRegister;

    public String getNumber() {
        return Number;
    }

    public int getIsRegister() {
        return IsRegister;
    }
}
