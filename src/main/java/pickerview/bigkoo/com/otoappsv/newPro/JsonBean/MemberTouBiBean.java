/*
 * One row of a member's coin-insert history: row number, date, red coin quantity, and the place
 * and machine involved. It also carries a showDetail flag decoded through GsonBooleanTypeAdapter.
 * Every accessor reads or writes its field directly.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class MemberTouBiBean {
    /**
     * rownum has no initializer and is 0 until set, while Date, PlaceName and MachineName are null
     * until set.
     */
    private int rownum;
    private String Date;   //日期
    /**
     * RedCoinQty is a whole count. Nothing in this class keeps it non-negative or ties it to other
     * records.
     */
    private int RedCoinQty=0;   //投币数
    private String PlaceName;   //服务门店
    private String MachineName;   //服务设备
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean showDetail=false;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getRedCoinQty() {
        return RedCoinQty;
    }

    public void setRedCoinQty(int redCoinQty) {
        RedCoinQty = redCoinQty;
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
