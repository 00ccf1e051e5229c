/*
 * One row of a member's points record. It holds the member's name, number and avatar, the operator
 * and operation time, the points involved, the operation kind, a note, a date and a summed
 * quantity. It has no boolean flags, and its accessors move values in and out unchanged.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class MemberJiFenBean {
    /**
     * String fields start as "" and ints as 0. Getters therefore return non-null values even when
     * the JSON lacks a key, as long as Gson uses the no-argument constructor.
     */
    private int rownum=0;  //行
    private String MemberName="";  //会员
    private String  MemberNumber="";//会员编号
    private String OperatorName="";//操作人
    /**
     * OperateDate and Date are both plain strings. Neither is parsed, and the class does not
     * require them to agree.
     */
    private String OperateDate="";// 操作时间
    /**
     * Point and SumQty are separate ints; nothing here checks that SumQty equals a sum of Point
     * values.
     */
    private int Point=0;     //积分
    private String OperatorType="";//操作内容
    private String Note="";//注释
    private String Id="";
    private String Date="";//日期
    private String HeadImgUrl="";//头像
    private int SumQty=0;//积分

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

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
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

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public int getSumQty() {
        return SumQty;
    }

    public void setSumQty(int sumQty) {
        SumQty = sumQty;
    }
}
