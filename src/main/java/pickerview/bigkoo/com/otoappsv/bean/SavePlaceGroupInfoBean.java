/*
 * Takes its three ids once in the constructor and never reads them here; Gson writes the fields
 * under their declared names.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 场所游戏币分组（Gson后作为PostUpPlaceGroup的GroupInfo提交）
 */
public class SavePlaceGroupInfoBean {
    private String GroupID;
    private String BranchID;
    private String PlaceID;

    public SavePlaceGroupInfoBean(String groupID, String branchID, String placeID) {
        GroupID = groupID;
        BranchID = branchID;
        PlaceID = placeID;
    }
}
