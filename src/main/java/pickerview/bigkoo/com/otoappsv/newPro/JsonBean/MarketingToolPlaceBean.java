/*
 * Pairs a branch ID with a place ID. Both start as the empty string rather than null, so getters
 * return non-null values before any setter runs.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class MarketingToolPlaceBean {
    private String branchid="";//门店ID
    private String placeid="";//门店位置ID

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getPlaceid() {
        return placeid;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }
}
