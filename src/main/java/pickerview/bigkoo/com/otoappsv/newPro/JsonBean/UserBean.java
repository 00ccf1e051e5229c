/*
 * Holds one menu entry: its name and code, its parent's code and name, an icon class string and an
 * integer checked value, all starting at "" or 0.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class UserBean {

    private String MenuName="";
    private String MenuCode="";
    /**
     * Only the parent's code and name are stored. Nothing here links this entry to a parent object
     * or checks that the parent code exists.
     */
    private String ParentCode="";
    private String iconCls="";
    private String ParentName="";
    /**
     * An int rather than a boolean, so it reads 0 until set.
     */
    private int checked=0;

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public String getMenuCode() {
        return MenuCode;
    }

    public void setMenuCode(String menuCode) {
        MenuCode = menuCode;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public String getIconCls() {
        return iconCls;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
