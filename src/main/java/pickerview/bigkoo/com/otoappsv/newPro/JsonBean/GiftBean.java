/*
 * Holds one gift product record as parsed from JSON by Gson, including its prices and its exchange
 * terms in several units. Because it implements Serializable, the whole object can be written with
 * Java serialization; this works because every field is a primitive or a String. No method
 * computes anything: each getter returns what Gson or a setter stored.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class GiftBean implements Serializable {

    /**
     * An int with no initializer, so a row without this key reads as 0, the same as a real zero.
     */
    private int rownum;
    private String ID;
    private String Number;
    private String Name;
    private String Model;
    private String UnitID;
    /**
     * Prices are primitive doubles, so they carry binary floating-point rounding, e.g. 0.1 + 0.2
     * gives 0.30000000000000004. A missing price reads as 0.0.
     */
    private double PurcharPrice;
    private double SalePrice;
    private String ProductClassID;
    private String Remark;
    /**
     * An int. Gson throws on a fractional value here rather than rounding it.
     */
    private int Status;
    private String OperateID;
    /**
     * OperateTime, like the two exchange dates, is a plain String. This class does no parsing or
     * format check on it.
     */
    private String OperateTime;
    private String BranchID;
    private String Modify;
    /**
     * Converted through GsonBooleanTypeAdapter. The accessors are isIsExchange and setIsExchange.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean IsExchange;
    /**
     * Each exchange amount is its own double with no link to the others. The class does not keep
     * any of them in step with IsExchange or with the date range.
     */
    private double ExchangeCoins;
    private double ExchangeCoins2;
    private double ExchangeTickets;
    private double ExchangePoint;
    /**
     * The start and end dates are stored as given. Nothing here checks that the start comes before
     * the end, or that either one is present.
     */
    private String ExchangeStartDate;
    private String ExchangeEndDate;
    private String BarCode;
    private String PhotosPath;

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

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String UnitID) {
        this.UnitID = UnitID;
    }

    public double getPurcharPrice() {
        return PurcharPrice;
    }

    public void setPurcharPrice(double PurcharPrice) {
        this.PurcharPrice = PurcharPrice;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double SalePrice) {
        this.SalePrice = SalePrice;
    }

    public String getProductClassID() {
        return ProductClassID;
    }

    public void setProductClassID(String ProductClassID) {
        this.ProductClassID = ProductClassID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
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

    public boolean isIsExchange() {
        return IsExchange;
    }

    public void setIsExchange(boolean IsExchange) {
        this.IsExchange = IsExchange;
    }

    public double getExchangeCoins() {
        return ExchangeCoins;
    }

    public void setExchangeCoins(double ExchangeCoins) {
        this.ExchangeCoins = ExchangeCoins;
    }

    public double getExchangeCoins2() {
        return ExchangeCoins2;
    }

    public void setExchangeCoins2(double ExchangeCoins2) {
        this.ExchangeCoins2 = ExchangeCoins2;
    }

    public double getExchangeTickets() {
        return ExchangeTickets;
    }

    public void setExchangeTickets(double ExchangeTickets) {
        this.ExchangeTickets = ExchangeTickets;
    }

    public double getExchangePoint() {
        return ExchangePoint;
    }

    public void setExchangePoint(double ExchangePoint) {
        this.ExchangePoint = ExchangePoint;
    }

    public String getExchangeStartDate() {
        return ExchangeStartDate;
    }

    public void setExchangeStartDate(String ExchangeStartDate) {
        this.ExchangeStartDate = ExchangeStartDate;
    }

    public String getExchangeEndDate() {
        return ExchangeEndDate;
    }

    public void setExchangeEndDate(String ExchangeEndDate) {
        this.ExchangeEndDate = ExchangeEndDate;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }

    public String getPhotosPath() {
        return PhotosPath;
    }

    public void setPhotosPath(String PhotosPath) {
        this.PhotosPath = PhotosPath;
    }
}
