/*
 * Holds one row of a coin add/out detail listing: a row number, a date string, the machine number
 * and name, add and out counts, and the place, operator and branch names. It is a plain mutable
 * holder with one getter and one setter per field, and it does no validation and derives no
 * values.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 实体 添加币、退币详情
 */
public class AddOrOutCoinDetailBean {

    /**
     * rownum is an int, so an unset row reads as 0, while every String field reads as null until
     * it is set.
     */
    private int rownum;
    private String Date_s;
    private String MachineNumber;
    private String MachineName;
    /**
     * AddCount and OutCount are kept as separate ints and no net value is computed here; a caller
     * that needs the difference subtracts them itself, so 50 added and 8 out gives 42.
     */
    private int AddCount;
    private int OutCount;
    private String PlaceName;
    private String Operator;
    private String BranchName;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getDate_s() {
        return Date_s;
    }

    public void setDate_s(String Date_s) {
        this.Date_s = Date_s;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String MachineNumber) {
        this.MachineNumber = MachineNumber;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
    }

    public int getAddCount() {
        return AddCount;
    }

    public void setAddCount(int AddCount) {
        this.AddCount = AddCount;
    }

    public int getOutCount() {
        return OutCount;
    }

    public void setOutCount(int outCount) {
        OutCount = outCount;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }
}
