/*
 * Carries one save record with nineteen fields: identifiers, scan details, an order number and
 * amount, a plan type and six Present integer quantities. Each field has only a plain getter and
 * setter, and nothing here computes a total or checks how the quantities relate.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class SendCoinSaveBean {

  /**
   * Holds a plan ID as a string. Nothing here looks it up or confirms that it matches any other
   * record.
   */
  private String PresentPlanID;
    private String ScanDate;
    private String ScanMemberNumber;
    private String ScanMemberID;
    private String OrderNo;
    /**
     * Amount and all six Present fields are primitive ints. They read 0 until set, cannot be null
     * and hold whole numbers only, so a fractional quantity cannot be represented.
     */
    private int Amount;
    private int PresentCoin1;
    private String ID;
    private String Date;
    private int PlanType;
    private int PresentCoin2;
    private int PresentPoint;
    private int PresentMoney;
    private int PresentTicket;
    private int PresentDeposit;
    /**
     * Typed String here, whereas SendCoinBean types its Remark as Object.
     */
    private String Remark;
    private String OperateID;
    private String OperateTime;
    private String BranchID;

    public String getPresentPlanID() {
        return PresentPlanID;
    }

    public void setPresentPlanID(String presentPlanID) {
        // Parameters here are lower camel case while the fields are capitalized, so the bare
        // assignment reaches the field without a this. prefix. Renaming a parameter to match its
        // field would turn the line into a self-assignment.
        PresentPlanID = presentPlanID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public int getPresentCoin1() {
        return PresentCoin1;
    }

    public void setPresentCoin1(int presentCoin1) {
        PresentCoin1 = presentCoin1;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getPlanType() {
        return PlanType;
    }

    public void setPlanType(int planType) {
        PlanType = planType;
    }

    public int getPresentCoin2() {
        return PresentCoin2;
    }

    public void setPresentCoin2(int presentCoin2) {
        PresentCoin2 = presentCoin2;
    }

    public int getPresentPoint() {
        return PresentPoint;
    }

    public void setPresentPoint(int presentPoint) {
        PresentPoint = presentPoint;
    }

    public int getPresentMoney() {
        return PresentMoney;
    }

    public void setPresentMoney(int presentMoney) {
        PresentMoney = presentMoney;
    }

    public int getPresentTicket() {
        return PresentTicket;
    }

    public void setPresentTicket(int presentTicket) {
        PresentTicket = presentTicket;
    }

    public int getPresentDeposit() {
        return PresentDeposit;
    }

    public void setPresentDeposit(int presentDeposit) {
        PresentDeposit = presentDeposit;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getOperateID() {
        return OperateID;
    }

    public void setOperateID(String operateID) {
        OperateID = operateID;
    }

    public String getOperateTime() {
        return OperateTime;
    }

    public void setOperateTime(String operateTime) {
        OperateTime = operateTime;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    /**
     * These scan accessors come after the others in the class, but they read and write ScanDate,
     * ScanMemberNumber and ScanMemberID, which are declared near the top.
     */
    public String getScanDate() {
        return ScanDate;
    }

    public void setScanDate(String scanDate) {
        ScanDate = scanDate;
    }

    public String getScanMemberNumber() {
        return ScanMemberNumber;
    }

    public void setScanMemberNumber(String scanMemberNumber) {
        ScanMemberNumber = scanMemberNumber;
    }

    public String getScanMemberID() {
        return ScanMemberID;
    }

    public void setScanMemberID(String scanMemberID) {
        ScanMemberID = scanMemberID;
    }
}
