/*
 * Bundles one package line, its id, price, quantity, discount, amount and remark, built whole
 * through the constructor and adjustable through setters. The class holds no logic; the values are
 * stored as given.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean;

public class PackageInfo {
    private String PackageID;
    private double Price;
    private double Qty;
    private double Discount;
    private int Amount;
    private String Remark;

    /**
     * Every field is set here, so this is the only path that can store fractional Price or
     * Discount values.
     */
    public PackageInfo(String packageID, double price, double qty, double discount, int amount, String remark) {
        PackageID = packageID;
        Price = price;
        Qty = qty;
        Discount = discount;
        Amount = amount;
        Remark = remark;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String PackageID) {
        this.PackageID = PackageID;
    }

    public double getPrice() {
        return Price;
    }

    /**
     * Takes an int although the field is a double, so cents cannot be set through this method;
     * pass them to the constructor instead.
     */
    public void setPrice(int Price) {
        this.Price = Price;
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double Qty) {
        this.Qty = Qty;
    }

    public double getDiscount() {
        return Discount;
    }

    /**
     * Also int-typed, so a fractional discount such as 0.85 cannot be stored here.
     */
    public void setDiscount(int Discount) {
        this.Discount = Discount;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
