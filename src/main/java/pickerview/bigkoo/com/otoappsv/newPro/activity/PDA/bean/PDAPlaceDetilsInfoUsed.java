/*
 * Display-side holder for one entry of a grouped list. It carries group fields (groupimg,
 * groupPayOrderNo), child fields (childimg, childtype, childCardNumber), a datatime and money pair
 * as strings, a MemberID and a showDetail toggle. It computes nothing; whoever builds it supplies
 * every value.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class PDAPlaceDetilsInfoUsed {


    private String datatime;
    /**
     * Held as a String, unlike the double amounts in PDAPlaceDetilsInfo, so formatting happens
     * before it is set and summing needs parsing first.
     */
    private String money;
    private int childimg;
    private String childtype;
    private String childCardNumber;
    private int groupimg;
    private String groupPayOrderNo;
    /**
     * Starts false in each new instance and changes only through setShowDetail.
     */
    private boolean showDetail = false;
    /**
     * Empty rather than null by default, so getMemberID() needs no null check unless null is set
     * explicitly.
     */
    private String MemberID="";

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public int getGroupimg() {
        return groupimg;
    }

    public void setGroupimg(int groupimg) {
        this.groupimg = groupimg;
    }

    public String getGroupPayOrderNo() {
        return groupPayOrderNo;
    }

    public void setGroupPayOrderNo(String groupPayOrderNo) {
        this.groupPayOrderNo = groupPayOrderNo;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getChildimg() {
        return childimg;
    }

    public void setChildimg(int childimg) {
        this.childimg = childimg;
    }

    public String getChildtype() {
        return childtype;
    }

    public void setChildtype(String childtype) {
        this.childtype = childtype;
    }

    public String getChildCardNumber() {
        return childCardNumber;
    }

    public void setChildCardNumber(String childCardNumber) {
        this.childCardNumber = childCardNumber;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }
}
