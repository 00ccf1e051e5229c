/*
 * A Serializable package bound to a machine: the IDs, name and price, plus two payment-code
 * strings and the time they were generated. No serialVersionUID is declared, so Java derives one
 * from the class shape. Any change to the members therefore makes older serialized copies fail to
 * load with InvalidClassException.
 */
package pickerview.bigkoo.com.otoappsv.bean;

import java.io.Serializable;

public class MachinePackage implements Serializable {

    /**
     * ID : d769ad1c-4d8e-489f-9f29-268081d2f4cc
     * MachineID : f473cdfb-b816-4e72-a300-6fac743c7229
     * PackageID : d769ad1c-4d8e-489f-9f29-268081d2f4cc
     * WeixinCode : HTTPS://QR.ALIPAY.COM/EXAMPLE0001
     * ZFBCode : weixin://wxpay/bizpayurl?pr=example01
     */

    private String ID;
    private String MachineID;
    private String PackageID;
    private String PackageName;
    /**
     * Reads 0.0 until it is set; as a double it can carry tiny rounding error for decimal amounts.
     */
    private double PackagePrice;
    /**
     * The payment-code strings are kept exactly as given, with no check of scheme or format.
     */
    private String WeixinCode;
    private String ZFBCode;
    /**
     * The generation time is stored as text; nothing compares it with the current time.
     */
    private String CodeGenerateTime;

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public double getPackagePrice() {
        return PackagePrice;
    }

    public void setPackagePrice(double packagePrice) {
        PackagePrice = packagePrice;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMachineID() {
        return MachineID;
    }

    public void setMachineID(String MachineID) {
        this.MachineID = MachineID;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String PackageID) {
        this.PackageID = PackageID;
    }

    public String getWeixinCode() {
        return WeixinCode;
    }

    public void setWeixinCode(String WeixinCode) {
        this.WeixinCode = WeixinCode;
    }

    public String getZFBCode() {
        return ZFBCode;
    }

    public void setZFBCode(String ZFBCode) {
        this.ZFBCode = ZFBCode;
    }

    public String getCodeGenerateTime() {
        return CodeGenerateTime;
    }

    public void setCodeGenerateTime(String codeGenerateTime) {
        CodeGenerateTime = codeGenerateTime;
    }
}
