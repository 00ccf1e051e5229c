/*
 * Flat JSON-shaped record for one detail row. It holds branch, place and machine names, a Date
 * string, three double amounts (wzf_s, zfb_s, xj_s), order and trade numbers, a BillType code with
 * its display name, and member fields. The accessors only store and return values; nothing is
 * computed or checked.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class PDAPlaceDetilsInfo {

    private int rownum;
    private String BranchName;
    private String PlaceName;
    private String MachineNumber;
    private String MachineName;
    /**
     * A plain String; nothing here parses it, so the format is whatever was set.
     */
    private String Date;
    /**
     * Amounts are doubles, so sums can show binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; round or format before display or comparison.
     */
    private double wzf_s;
    private double zfb_s;
    private double xj_s;
    private String ControlNumber;
    private String PayOrderNo;
    private String TradeNumber;
    /**
     * The numeric code and BillTypeName are stored separately, and nothing keeps them in step.
     */
    private int BillType;
    private String BillTypeName;
    /**
     * These three are Object, so a caller must check for null and for the actual type before using
     * them as text.
     */
    private Object HeadImgUrl;
    private Object NickName;
    private Object WxOpenID;
    private String MemberNumber;
    /**
     * Starts as an empty string rather than null, so a record that was never given a member still
     * returns an empty string from getMemberID(). Passing null to setMemberID still makes it null.
     */
    private String MemberID="";


    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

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

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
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

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String ControlNumber) {
        this.ControlNumber = ControlNumber;
    }

    public String getPayOrderNo() {
        return PayOrderNo;
    }

    public void setPayOrderNo(String PayOrderNo) {
        this.PayOrderNo = PayOrderNo;
    }

    public String getTradeNumber() {
        return TradeNumber;
    }

    public void setTradeNumber(String TradeNumber) {
        this.TradeNumber = TradeNumber;
    }

    public int getBillType() {
        return BillType;
    }

    public void setBillType(int BillType) {
        this.BillType = BillType;
    }

    public String getBillTypeName() {
        return BillTypeName;
    }

    public void setBillTypeName(String BillTypeName) {
        this.BillTypeName = BillTypeName;
    }

    public Object getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(Object HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public Object getNickName() {
        return NickName;
    }

    public void setNickName(Object NickName) {
        this.NickName = NickName;
    }

    public Object getWxOpenID() {
        return WxOpenID;
    }

    public void setWxOpenID(Object WxOpenID) {
        this.WxOpenID = WxOpenID;
    }

    public String getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        MemberNumber = memberNumber;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }
}
