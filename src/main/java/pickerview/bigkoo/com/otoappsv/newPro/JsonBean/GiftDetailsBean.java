/*
 * Holds one detail row parsed by Gson. It contains names, an in quantity and an out quantity, two
 * prices, and machine and place text. Only ProductName has an initializer; every other field keeps
 * Java's default until Gson or a setter fills it. The accessors pass values through unchanged.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class GiftDetailsBean {

    /**
     * An int, so a row without this key reads as 0.
     */
    private int rownum;
    private String Date;
    private String ProductSourceName;
    private String Name;
    /**
     * InQty is a String while OutQty is an int. Callers parse the in quantity themselves, and a
     * missing OutQty reads as 0.
     */
    private String InQty;
    private int OutQty;
    private String Remark;
    private String UserName;
    /**
     * Typed as Object, so by default Gson stores a String, Double, map, list or null, depending on
     * the JSON value.
     */
    private Object StockName;
    /**
     * Both prices are doubles and read as 0.0 when absent.
     */
    private double ProductSalePrice;
    private double ProductPurcharPrice;
    private String MachineName;
    private String MachineNumber;
    /**
     * Kept as raw text. This class gives the state no meaning and no check.
     */
    private String MachineLiveState;
    private String PlaceName;
    /**
     * Gson runs the implicit constructor, so an absent key leaves the empty string in place. An
     * explicit JSON null still replaces it with null.
     */
    private String ProductName = "";

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getProductSourceName() {
        return ProductSourceName;
    }

    public void setProductSourceName(String ProductSourceName) {
        this.ProductSourceName = ProductSourceName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getInQty() {
        return InQty;
    }

    public void setInQty(String InQty) {
        this.InQty = InQty;
    }

    public int getOutQty() {
        return OutQty;
    }

    public void setOutQty(int OutQty) {
        this.OutQty = OutQty;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public Object getStockName() {
        return StockName;
    }

    public void setStockName(Object StockName) {
        this.StockName = StockName;
    }

    public double getProductSalePrice() {
        return ProductSalePrice;
    }

    public void setProductSalePrice(double ProductSalePrice) {
        this.ProductSalePrice = ProductSalePrice;
    }

    public double getProductPurcharPrice() {
        return ProductPurcharPrice;
    }

    public void setProductPurcharPrice(double ProductPurcharPrice) {
        this.ProductPurcharPrice = ProductPurcharPrice;
    }

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String MachineName) {
        this.MachineName = MachineName;
    }

    public String getMachineNumber() {
        return MachineNumber;
    }

    public void setMachineNumber(String MachineNumber) {
        this.MachineNumber = MachineNumber;
    }

    public String getMachineLiveState() {
        return MachineLiveState;
    }

    public void setMachineLiveState(String MachineLiveState) {
        this.MachineLiveState = MachineLiveState;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }
}
