/*
 * Mutable holder for one per-place row. It holds a row number, PlaceID and PlaceName, three
 * doubles xj_s, wzf_s and zfb_s, an int CoinPlus, AdvertMoney and AverageCoinAmount. Getters and
 * setters just copy values, so AverageCoinAmount is stored as given and never worked out from the
 * other fields here.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class AverageCurrencyValueBean {

    /**
     * rownum :
     * PlaceID :
     * PlaceName :
     * xj_s :
     * wzf_s :
     * zfb_s :
     * CoinPlus :
     * AdvertMoney :
     * AverageCoinAmount :
     */

    private int rownum;
    /**
     * PlaceID and PlaceName read null until set, and all numeric fields read 0 or 0.0.
     */
    private String PlaceID;
    private String PlaceName;
    private double xj_s;
    private double wzf_s;
    private double zfb_s;
    /**
     * CoinPlus is an int, unlike the double fields beside it, so it holds whole numbers only.
     */
    private int CoinPlus;
    private double AdvertMoney;
    private double AverageCoinAmount;

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String PlaceID) {
        this.PlaceID = PlaceID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public double getXj_s() {
        return xj_s;
    }

    public void setXj_s(double xj_s) {
        this.xj_s = xj_s;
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

    public int getCoinPlus() {
        return CoinPlus;
    }

    public void setCoinPlus(int CoinPlus) {
        this.CoinPlus = CoinPlus;
    }

    public double getAdvertMoney() {
        return AdvertMoney;
    }

    public void setAdvertMoney(double AdvertMoney) {
        this.AdvertMoney = AdvertMoney;
    }

    public double getAverageCoinAmount() {
        return AverageCoinAmount;
    }

    public void setAverageCoinAmount(double AverageCoinAmount) {
        this.AverageCoinAmount = AverageCoinAmount;
    }
}
