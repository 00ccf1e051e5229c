/*
 * Holds one per-machine summary row for a place: place and machine identity strings, two boolean
 * flags, and a set of double and int totals. When Gson reads or writes this class, the two
 * booleans go through GsonBooleanTypeAdapter, while the other fields get no field-level adapter.
 * Accessors only copy values, and no total is computed from the others.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import com.google.gson.annotations.JsonAdapter;

import pickerview.bigkoo.com.otoappsv.utils.GsonBooleanTypeAdapter;

public class NewLocationDetailsBean {
    private String PlaceID;
    private String PlaceName;
    private String MachineID;
    private String MachineName;
    private String MachineNumber;
    private String MachineClassName;

    /**
     * Gson uses the annotated adapter for this field instead of its built-in boolean handling, so
     * which JSON values count as true is decided by GsonBooleanTypeAdapter, not here.
     */
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BSaleCoinMachine;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    private boolean BFluex;

    /**
     * The totals from AdvertCoinQty to Amount are doubles, so whole counts come back as, for
     * example, 12.0, and display code may need to format away the fraction.
     */
    private double AdvertCoinQty;
    private double tb_s;
    private double xj_s;
    private double wzf_s;
    private double zfb_s;
    private double cb_s;
    private double CloudCoins;
    /**
     * lp_s is an int while its neighbours are doubles, so a fractional value for it cannot be
     * stored exactly.
     */
    private int lp_s;
    private double ProductSalePrice;
    private double AdvertMoney;
    private double Amount;
    private String ControlNumber;

    /**
     * The explicit zeros match Java's defaults for int and double, so a source that lacks these
     * keys leaves them reading 0 either way.
     */
    private int cp_s=0;
    private int ServiceCount=0;
    private double ServiceMoney=0;
    /**
     * rownum is lower-case unlike the other fields, so a mapper that matches by field name expects
     * a lower-case key for it.
     */
    private int rownum;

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

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String machineID) {
        MachineID = machineID;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String machineNumber) {
        MachineNumber = machineNumber;
    }

    public String getMachineClassName() {
        return MachineClassName;
    }

    public void setMachineClassName(String machineClassName) {
        MachineClassName = machineClassName;
    }

    /**
     * The boolean getters use the is prefix that JavaBeans tooling expects for boolean properties.
     */
    public boolean isBSaleCoinMachine() {
        return BSaleCoinMachine;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * only overwrite the parameter.
     */
    public void setBSaleCoinMachine(boolean BSaleCoinMachine) {
        this.BSaleCoinMachine = BSaleCoinMachine;
    }

    public boolean isBFluex() {
        return BFluex;
    }

    public void setBFluex(boolean BFluex) {
        this.BFluex = BFluex;
    }

    /**
     * tb_s through cb_s are plain doubles; these accessors neither round nor reject negative
     * values.
     */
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

    public double getCb_s() {
        return cb_s;
    }

    public void setCb_s(double cb_s) {
        this.cb_s = cb_s;
    }

    public double getCloudCoins() {
        return CloudCoins;
    }

    public void setCloudCoins(double cloudCoins) {
        CloudCoins = cloudCoins;
    }

    public double getAdvertCoinQty() {
        return AdvertCoinQty;
    }

    public void setAdvertCoinQty(double advertCoinQty) {
        AdvertCoinQty = advertCoinQty;
    }

    public int getLp_s() {
        return lp_s;
    }

    public void setLp_s(int lp_s) {
        this.lp_s = lp_s;
    }

    public double getProductSalePrice() {
        return ProductSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        ProductSalePrice = productSalePrice;
    }

    public double getAdvertMoney() {
        return AdvertMoney;
    }

    public void setAdvertMoney(double advertMoney) {
        AdvertMoney = advertMoney;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String controlNumber) {
        ControlNumber = controlNumber;
    }

    public int getCp_s() {
        return cp_s;
    }

    public void setCp_s(int cp_s) {
        this.cp_s = cp_s;
    }

    public int getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(int serviceCount) {
        ServiceCount = serviceCount;
    }

    public double getServiceMoney() {
        return ServiceMoney;
    }

    public void setServiceMoney(double serviceMoney) {
        ServiceMoney = serviceMoney;
    }
}
