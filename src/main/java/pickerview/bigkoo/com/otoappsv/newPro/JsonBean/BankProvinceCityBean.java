/*
 * Mutable pair of REGION_CODE and REGION_NAME strings, both null until set, copied by plain
 * getters and setters with no lookup between code and name.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class BankProvinceCityBean {

    /**
     * REGION_CODE :
     * REGION_NAME :
     */

    private String REGION_CODE;
    private String REGION_NAME;

    public String getREGION_CODE() {
        return REGION_CODE;
    }

    public void setREGION_CODE(String REGION_CODE) {
        this.REGION_CODE = REGION_CODE;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public void setREGION_NAME(String REGION_NAME) {
        this.REGION_NAME = REGION_NAME;
    }
}
