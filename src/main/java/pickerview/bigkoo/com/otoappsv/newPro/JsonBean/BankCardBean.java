/*
 * Serializable holder for one bank entry, made of ID, BankName, BankImg and a WXPayBankCode typed
 * as Object, each exposed by a plain getter and setter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class BankCardBean implements Serializable {

    /**
     * ID :
     * BankName :
     * BankImg :
     * WXPayBankCode : null
     */

    private String ID;
    private String BankName;
    private String BankImg;
    /**
     * Typed Object, so it holds whatever value it is given. When the bean is Java-serialized, a
     * non-null value here must itself be Serializable or writing throws NotSerializableException.
     */
    private Object WXPayBankCode;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankImg() {
        return BankImg;
    }

    public void setBankImg(String BankImg) {
        this.BankImg = BankImg;
    }

    public Object getWXPayBankCode() {
        return WXPayBankCode;
    }

    public void setWXPayBankCode(Object WXPayBankCode) {
        this.WXPayBankCode = WXPayBankCode;
    }
}
