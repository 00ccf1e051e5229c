/*
 * Holds a place, a skin type and a branch; only the branch can be replaced after construction,
 * through setBranchID.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 场所扫码皮肤（Gson后作为bindingtheme的Data提交）
 */
public class SavePlaceThemeBean {
    private String PlaceID;
    /**
     * Gson writes this field under the key theme_type.
     */
    private String theme_type;
    private String BranchID;

    public SavePlaceThemeBean(String placeID, String themeType, String branchID) {
        PlaceID = placeID;
        theme_type = themeType;
        BranchID = branchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }
}
