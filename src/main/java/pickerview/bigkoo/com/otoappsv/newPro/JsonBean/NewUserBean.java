/*
 * Holds one menu entry: name, code, parent code and name, icon class, a checked value and a list
 * of UserBean children. Strings start as "", checked as 0 and the list as an empty ArrayList, so
 * getters return non-null values unless a setter was given null.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName NewUserBean
 */
public class NewUserBean {

    private   String MenuName="";
    private   String MenuCode="";
    private   String ParentCode="";
    private   String iconCls="";
    private   String ParentName="";
    /**
     * An int, not a boolean, and nothing here limits it to 0 or 1.
     */
    private   int checked=0; // checked
    private List<UserBean> list_child=new ArrayList<>();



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

    /**
     * Returns the stored list itself, so changes to it change this bean.
     */
    public List<UserBean> getList_child() {
        return list_child;
    }

    public void setList_child(List<UserBean> list_child) {
        this.list_child = list_child;
    }
}
