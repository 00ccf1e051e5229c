/*
 * Carries one row of counts and amounts tied to a machine, place and product, as parsed from JSON
 * by Gson. Every value is stored as delivered; hj_s is a field of its own and is not computed here
 * from the other amounts. Serializable works for the whole object because each field is a
 * primitive or a String.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class GiftConsumeBean implements Serializable{

    private String ControlNumber;
    private String ProductName;
    private String MachineName;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String Date;
    private int MachineCount;
    private String MachineID;
    private String Address;
    /**
     * A double, so an absent value reads as 0.0.
     */
    private double CloudCoins;
    private String PlaceName;
    /**
     * The coin quantities are doubles, so fractional values from the JSON are kept as sent, and an
     * absent key reads as 0.0.
     */
    private double CommonUseCoinQty;
    private double ONlineCoinQty;
    private double SaleCoinQty;
    private double AdvertCoinQty;
    /**
     * The 0.00 initializer equals a double's default, so a missing key and an explicit zero both
     * read as 0.0.
     */
    private double ProductSalePrice = 0.00;//购入价格
    /**
     * StandardCoins and PresentCoins are ints, so a fractional JSON value such as 2.5 makes Gson
     * throw instead of rounding.
     */
    private int StandardCoins;//标准币
    private int PresentCoins;//	赠送币
    /**
     * A double, unlike the int SubCount, so fractional gift counts are accepted.
     */
    private double CurrentGiftQty;//赠送的礼品数
    private int SubCount;//设备下的商品数
    private double CLPAmount;//标准币消费总额


    private String MachineNumber;//	设备编号
    private String PlaceID;//	场地ID
    private double SpecialCoinQty;//专用币数量
    /**
     * The channel amounts xj_s, tb_s, wzf_s and zfb_s are doubles, while lp_s is an int. Setting
     * one does not touch hj_s: after setXj_s(5), getHj_s() still returns its earlier value.
     */
    private double xj_s;//现金
    private double tb_s;//投币
    private double wzf_s;//微支付
    private double zfb_s;//支付宝
    private int lp_s;//礼票
    private double hj_s;//合计
    /**
     * An int that reads as 0 when absent.
     */
    private int rownum;//序号
    private String MachineClassName;//设备类型名

    public String getMachineClassName() {
        return MachineClassName;
    }

    public void setMachineClassName(String machineClassName) {
        MachineClassName = machineClassName;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String machineNumber) {
        MachineNumber = machineNumber;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getPlaceID() {
        return PlaceID;
    }

    public void setPlaceID(String placeID) {
        PlaceID = placeID;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getMachineCount() {
        return MachineCount;
    }

    public void setMachineCount(int machineCount) {
        MachineCount = machineCount;
    }

    public double getTb_s() {
        return tb_s;
    }

    public void setTb_s(double tb_s) {
        this.tb_s = tb_s;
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

    public int getLp_s() {
        return lp_s;
    }

    public void setLp_s(int lp_s) {
        this.lp_s = lp_s;
    }

    public double getHj_s() {
        return hj_s;
    }

    public void setHj_s(double hj_s) {
        this.hj_s = hj_s;
    }

    public double getSaleCoinQty() {
        return SaleCoinQty;
    }

    public void setSaleCoinQty(double saleCoinQty) {
        SaleCoinQty = saleCoinQty;
    }

    public double getCommonUseCoinQty() {
        return CommonUseCoinQty;
    }

    public void setCommonUseCoinQty(double commonUseCoinQty) {
        CommonUseCoinQty = commonUseCoinQty;
    }

    public double getSpecialCoinQty() {
        return SpecialCoinQty;
    }

    public void setSpecialCoinQty(double specialCoinQty) {
        SpecialCoinQty = specialCoinQty;
    }

    public double getAdvertCoinQty() {
        return AdvertCoinQty;
    }

    public void setAdvertCoinQty(double advertCoinQty) {
        AdvertCoinQty = advertCoinQty;
    }

    /**
     * The accessor names copy the field's mixed capitals, so the pair is getONlineCoinQty and
     * setONlineCoinQty.
     */
    public double getONlineCoinQty() {
        return ONlineCoinQty;
    }

    public void setONlineCoinQty(double ONlineCoinQty) {
        this.ONlineCoinQty = ONlineCoinQty;
    }

    public double getProductSalePrice() {
        return ProductSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        ProductSalePrice = productSalePrice;
    }

    public double getCloudCoins() {
        return CloudCoins;
    }

    public void setCloudCoins(double cloudCoins) {
        CloudCoins = cloudCoins;
    }

    public int getStandardCoins() {
        return StandardCoins;
    }

    public void setStandardCoins(int standardCoins) {
        StandardCoins = standardCoins;
    }

    public int getPresentCoins() {
        return PresentCoins;
    }

    public void setPresentCoins(int presentCoins) {
        PresentCoins = presentCoins;
    }

    public double getCurrentGiftQty() {
        return CurrentGiftQty;
    }

    public void setCurrentGiftQty(double currentGiftQty) {
        CurrentGiftQty = currentGiftQty;
    }

    public int getSubCount() {
        return SubCount;
    }

    public void setSubCount(int subCount) {
        SubCount = subCount;
    }

    public double getCLPAmount() {
        return CLPAmount;
    }

    public void setCLPAmount(double CLPAmount) {
        this.CLPAmount = CLPAmount;
    }
}
