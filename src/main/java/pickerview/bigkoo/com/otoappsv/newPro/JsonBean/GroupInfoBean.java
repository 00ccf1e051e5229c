/*
 * Carries a group's number together with its group ID and branch ID as plain fields; nothing here
 * validates them, and GroupNumber reads 0 until set.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class GroupInfoBean {

    private int GroupNumber;
    private String GroupID;
    private String BranchID;

    public int getGroupNumber() {
        return GroupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        GroupNumber = groupNumber;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }
}
