/*
 * Holds one per-machine summary row: branch, place and machine identity as text, a control number,
 * six double amounts and a row number. Each accessor only stores or returns its field. No total is
 * computed and no amount is checked for sign or range, so any sum across wzf_s, zfb_s, xj_s,
 * NewCard_s, BuyPackage_s and FillCard_s must be done by the caller.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PDAPayDetailBean {

    private String BranchName;
    private String PlaceName;
    private String PlaceID;
    private String MachineNumber;
    private String MachineName;
    private String MachineID;
    private String ControlNumber;
    /**
     * These amounts are doubles, so sums over many rows can pick up binary rounding error; for
     * example, 0.1 + 0.2 gives 0.30000000000000004. Round before display or equality checks.
     */
    private double wzf_s;
    private double zfb_s;
    private double xj_s;
    private double NewCard_s;
    private double BuyPackage_s;
    private double FillCard_s;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    /**
     * Declared after the accessors that use it, which Java allows. It starts at 0 until set.
     */
    private int rownum;

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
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

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String MachineID) {
        this.MachineID = MachineID;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String ControlNumber) {
        this.ControlNumber = ControlNumber;
    }

    public double getWzf_s() {
        return wzf_s;
    }

    public void setWzf_s(double wzf_s) {
        this.wzf_s = wzf_s;
    }

    public double getZfb_s() {
        return zfb_s;
    }

    public void setZfb_s(double zfb_s) {
        this.zfb_s = zfb_s;
    }

    public double getXj_s() {
        return xj_s;
    }

    public void setXj_s(double xj_s) {
        this.xj_s = xj_s;
    }

    public double getNewCard_s() {
        return NewCard_s;
    }

    public void setNewCard_s(double NewCard_s) {
        this.NewCard_s = NewCard_s;
    }

    public double getBuyPackage_s() {
        return BuyPackage_s;
    }

    public void setBuyPackage_s(double BuyPackage_s) {
        this.BuyPackage_s = BuyPackage_s;
    }

    public double getFillCard_s() {
        return FillCard_s;
    }

    public void setFillCard_s(double FillCard_s) {
        this.FillCard_s = FillCard_s;
    }
}
