/*
 * Represents one bill record with a list of detail lines, bound from JSON with Gson. The header
 * holds identifiers, bill numbers, dates kept as strings, creator and checker, status,
 * explanation, a settled flag, supplier, reference, operator, branch and business type. Each
 * DetailBean line pairs an incoming product name and quantity with an outgoing one. BSettled is
 * the only field passed through GsonBooleanTypeAdapter. RefBillID is typed Object, so its runtime
 * type follows the JSON value. Neither class implements Serializable.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class NewGiftChangeJLBean {

    /**
     * rownum binds to a lower-case JSON key by default, while the other header fields bind to
     * capitalised keys matching their names.
     */
    private int rownum;

    private String ID;
    private String BillNo;
    private String Date;
    private int TranType;
    private String CreateUserID;
    private String CreateDate;
    private String CheckerUserID;
    private String CheckerUserDate;
    private int Status;
    private String Explanation;
    /**
     * This annotation hands only this field to GsonBooleanTypeAdapter, while the int Status beside
     * it is bound as a plain number.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BSettled;
    private String SupplyID;
    /**
     * Because the field type is Object, Gson stores whatever the JSON holds: null, a String, a
     * Double for any number, a Boolean, a list or a map. Callers must check the type before
     * casting.
     */
    private Object RefBillID;
    private String OperateID;
    private String OperateTime;
    private String BranchID;
    private String Modify;
    /**
     * The field keeps the spelling BussinessType, which is also the JSON key it binds to by
     * default, so renaming it would break that binding.
     */
    private int BussinessType;
    private String AuxiliaryBillNo;
    /**
     * Detail is null when the JSON omits it. When present, it holds DetailBean instances, because
     * Gson reads the element type from the List's generic parameter.
     */
    private List<DetailBean> Detail;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String BillNo) {
        this.BillNo = BillNo;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public int getTranType() {
        return TranType;
    }

    public void setTranType(int TranType) {
        this.TranType = TranType;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(String CreateUserID) {
        this.CreateUserID = CreateUserID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getCheckerUserID() {
        return CheckerUserID;
    }

    public void setCheckerUserID(String CheckerUserID) {
        this.CheckerUserID = CheckerUserID;
    }

    public String getCheckerUserDate() {
        return CheckerUserDate;
    }

    public void setCheckerUserDate(String CheckerUserDate) {
        this.CheckerUserDate = CheckerUserDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getExplanation() {
        return Explanation;
    }

    public void setExplanation(String Explanation) {
        this.Explanation = Explanation;
    }

    public boolean isBSettled() {
        return BSettled;
    }

    public void setBSettled(boolean BSettled) {
        this.BSettled = BSettled;
    }

    public String getSupplyID() {
        return SupplyID;
    }

    public void setSupplyID(String SupplyID) {
        this.SupplyID = SupplyID;
    }

    public Object getRefBillID() {
        return RefBillID;
    }

    public void setRefBillID(Object RefBillID) {
        this.RefBillID = RefBillID;
    }

    public String getOperateID() {
        return OperateID;
    }

    public void setOperateID(String OperateID) {
        this.OperateID = OperateID;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String OperateTime) {
        this.OperateTime = OperateTime;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String BranchID) {
        this.BranchID = BranchID;
    }

    public String getModify() {
        return Modify;
    }

    public void setModify(String Modify) {
        this.Modify = Modify;
    }

    public int getBussinessType() {
        return BussinessType;
    }

    public void setBussinessType(int BussinessType) {
        this.BussinessType = BussinessType;
    }

    public String getAuxiliaryBillNo() {
        return AuxiliaryBillNo;
    }

    public void setAuxiliaryBillNo(String AuxiliaryBillNo) {
        this.AuxiliaryBillNo = AuxiliaryBillNo;
    }

    public List<DetailBean> getDetail() {
        return Detail;
    }

    public void setDetail(List<DetailBean> Detail) {
        this.Detail = Detail;
    }

    /**
     * The class is static, so Gson can create it without an enclosing instance.
     */
    public static class DetailBean {

        /**
         * Quantities are ints and names are strings. Nothing here checks that both sides of a line
         * are filled or that quantities are positive.
         */
        private int InQty;
        private String InProductName;
        private int OutQty;
        private String OutProductName;

        public int getInQty() {
            return InQty;
        }

        public void setInQty(int InQty) {
            this.InQty = InQty;
        }

        public String getInProductName() {
            return InProductName;
        }

        public void setInProductName(String InProductName) {
            this.InProductName = InProductName;
        }

        public int getOutQty() {
            return OutQty;
        }

        public void setOutQty(int OutQty) {
            this.OutQty = OutQty;
        }

        public String getOutProductName() {
            return OutProductName;
        }

        public void setOutProductName(String OutProductName) {
            this.OutProductName = OutProductName;
        }
    }
}
