/*
 * One row of a member coin record. It has the same layout as the points record, with Coins in
 * place of Point and an extra showDetail flag decoded through GsonBooleanTypeAdapter. Its strings
 * have no initializer and stay null until set, unlike MemberJiFenBean, whose strings start as "".
 * Accessors read and write fields directly.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class MemberPaiBiBean {
    private int rownum=0;
    /**
     * Because these strings default to null, a getter called before the matching setter or JSON
     * key returns null.
     */
    private String MemberName;// 会员名称
    private String MemberNumber;// 会员编号
    private String OperatorName;// 操作人
    private String OperateDate;// 操作时间
    /**
     * Coins and SumQty carry the same field comment but are separate ints; setting one leaves the
     * other unchanged.
     */
    private int Coins=0;// 币1数量
    private String OperatorType;// 操作内容
    private String Note;// 注释
    private String Id;
    private String Date;// 日期
    private String HeadImgUrl;// 头像
    private int SumQty=0;// 币1数量
    /**
     * showDetail starts false and is an ordinary field, so Gson reads and writes it along with the
     * record data.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean showDetail=false;
    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        MemberNumber = memberNumber;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getOperateDate() {
        return OperateDate;
    }

    public void setOperateDate(String operateDate) {
        OperateDate = operateDate;
    }

    public int getCoins() {
        return Coins;
    }

    public void setCoins(int coins) {
        Coins = coins;
    }

    public String getOperatorType() {
        return OperatorType;
    }

    public void setOperatorType(String operatorType) {
        OperatorType = operatorType;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getSumQty() {
        return SumQty;
    }

    public void setSumQty(int sumQty) {
        SumQty = sumQty;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
