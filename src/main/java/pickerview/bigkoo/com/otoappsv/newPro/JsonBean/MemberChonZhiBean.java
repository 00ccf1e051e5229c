/*
 * One row of a member's top-up history: row number, date, top-up type, amount, trade and order
 * numbers, and the place and machine involved. It also carries a showDetail flag, which is decoded
 * through GsonBooleanTypeAdapter. Every accessor is a direct field read or write.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class MemberChonZhiBean {
    /**
     * rownum has no initializer, so it is 0 until set, the same as an explicit =0.
     */
    private int rownum;
    /**
     * The field and its accessors use the upper-case name DATE. Under Gson's default naming, a
     * JSON key "Date" would not fill this field.
     */
    private String DATE;
    /**
     * MemberType is a bare int code; this class defines no constants or checks for it.
     */
    private int MemberType;//充值类型
    /**
     * Amount is a double, so a value such as 12.5 keeps its fraction; the class applies no
     * rounding.
     */
    private double Amount;
    private String TradeNumber;
    private String OrderNo;//订单编号
    private String PlaceName;//服务门店
    private String MachineName;//服务设备
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean showDetail=false;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int memberType) {
        MemberType = memberType;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getTradeNumber() {
        return TradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        TradeNumber = tradeNumber;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
