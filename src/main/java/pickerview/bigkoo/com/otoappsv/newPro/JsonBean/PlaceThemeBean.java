/*
 * Holds one theme entry for a place: place and branch IDs, a theme name and remark, a Name text
 * and a haveSelect flag. All fields have non-null defaults and plain accessors. When Gson reads or
 * writes the flag, it goes through GsonBooleanTypeAdapter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class PlaceThemeBean {
    private String PlaceID = "";
    private String theme_remark = "";
    private String theme_name = "";
    private String BranchID = "";
    private String Name = "";//机头名称
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean haveSelect = true;

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getTheme_remark() {
        return theme_remark;
    }

    public void setTheme_remark(String theme_remark) {
        this.theme_remark = theme_remark;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isHaveSelect() {
        return haveSelect;
    }

    public void setHaveSelect(boolean haveSelect) {
        this.haveSelect = haveSelect;
    }
}
