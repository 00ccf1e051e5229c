/*
 * Records one logged change in eleven fields: a row number, a name, before and after pairs for
 * rate and pay type, two date strings, and the operator's name, ID and user code. Rates and pay
 * types are kept as strings, so no arithmetic or comparison between the before and after values
 * happens here.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class SharingOperationLog {

    /**
     * rownum is the only primitive field. It reads 0 until set, while the ten String fields read
     * null.
     */
    private int rownum;
    private String Name;
    /**
     * The Before and After fields are independent strings. Nothing checks that they differ or that
     * they hold numbers.
     */
    private String BeforeRate;
    private String AfterRate;
    private String BeforePayType;
    private String AfterPayType;
    private String OperateDate;
    /**
     * Starts with a lowercase letter, unlike its neighbours, so any name-based mapping must use
     * divPubDate exactly.
     */
    private String divPubDate;
    private String OperateName;
    private String OperateID;
    private String UserCode;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getBeforeRate() {
        return BeforeRate;
    }

    public void setBeforeRate(String BeforeRate) {
        this.BeforeRate = BeforeRate;
    }

    public String getAfterRate() {
        return AfterRate;
    }

    public void setAfterRate(String AfterRate) {
        this.AfterRate = AfterRate;
    }

    public String getBeforePayType() {
        return BeforePayType;
    }

    public void setBeforePayType(String BeforePayType) {
        this.BeforePayType = BeforePayType;
    }

    public String getAfterPayType() {
        return AfterPayType;
    }

    public void setAfterPayType(String AfterPayType) {
        this.AfterPayType = AfterPayType;
    }

    public String getOperateDate() {
        return OperateDate;
    }

    public void setOperateDate(String OperateDate) {
        this.OperateDate = OperateDate;
    }

    public String getDivPubDate() {
        return divPubDate;
    }

    public void setDivPubDate(String divPubDate) {
        this.divPubDate = divPubDate;
    }

    public String getOperateName() {
        return OperateName;
    }

    public void setOperateName(String OperateName) {
        this.OperateName = OperateName;
    }

    public String getOperateID() {
        return OperateID;
    }

    public void setOperateID(String OperateID) {
        this.OperateID = OperateID;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }
}
