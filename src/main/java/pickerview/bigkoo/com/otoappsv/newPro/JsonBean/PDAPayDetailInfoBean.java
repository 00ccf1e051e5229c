/*
 * Holds one payment record: where it happened (branch, place, machine and control number), the
 * member fields WxOpenID, MemberNumber, MemberID, HeadImgUrl and NickName, an order number and a
 * trade number, a bill type given as both a code and a name, three double amounts and a row
 * number. All methods are plain field accessors. Nothing links BillType to BillTypeName or derives
 * one amount from another.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class PDAPayDetailInfoBean {

    private String ControlNumber;
    private String BranchName;
    private String PlaceName;
    private String MachineNumber;
    private String MachineName;
    /**
     * WxOpenID, MemberNumber and MemberID start non-null, so their getters on a fresh instance
     * return text rather than null. That holds until a setter stores null over them.
     */
    private String WxOpenID = "";
    /**
     * The default is sixteen zero characters, and getMemberNumber returns that string until
     * setMemberNumber replaces it.
     */
    private String MemberNumber = "0000000000000000";
    private String MemberID = "";
    private String Date;
    private String PayOrderNo;
    private String TradeNumber;
    /**
     * BillType and BillTypeName are set independently, so changing one leaves the other as it was.
     */
    private int BillType;
    private String BillTypeName;
    private double wzf_s;
    private double zfb_s;
    private double xj_s;
    /**
     * HeadImgUrl and NickName are typed Object, so whatever is stored comes back unchanged.
     * Readers must check the runtime type before casting, for example to String.
     */
    private Object HeadImgUrl;
    private Object NickName;
    private int rownum;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum= rownum;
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

    public String getWxOpenID() {
        return WxOpenID;
    }

    public void setWxOpenID(String WxOpenID) {
        this.WxOpenID = WxOpenID;
    }

    public String getMemberNumber() {
        return MemberNumber;
    }

    public void setMemberNumber(String MemberNumber) {
        this.MemberNumber = MemberNumber;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String MemberID) {
        this.MemberID = MemberID;
    }
}
