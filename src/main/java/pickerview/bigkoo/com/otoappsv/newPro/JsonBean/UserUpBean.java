/*
 * Carries a single MenuCode string, the same field name UserBean uses, and nothing else.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class UserUpBean {

    private String MenuCode;

    public String getMenuCode() {
        return MenuCode;
    }

    public void setMenuCode(String MenuCode) {
        this.MenuCode = MenuCode;
    }
}
