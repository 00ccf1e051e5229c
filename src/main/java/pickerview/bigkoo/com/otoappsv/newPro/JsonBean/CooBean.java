/*
 * Holds one record with an int id and kind, date strings, a name, a number, two telephone strings,
 * a user id and a String status, each stored and returned unchanged. It is Serializable without a
 * serialVersionUID, so its serialized form follows the class structure and breaks with any field
 * change.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class CooBean implements Serializable {

    private int id;
    /**
     * Dates are plain text; no parsing or time-zone handling happens here.
     */
    private String createdate;
    private String canceldate;
    /**
     * Snake-case names are kept as declared, so anything that matches fields by name needs these
     * exact spellings, such as in_usertelephone.
     */
    private String in_name;
    private String in_number;
    private String re_usertelephone;
    private String in_usertelephone;
    private String in_userid;
    /**
     * status is a String while kind is an int; compare status with equals, since == checks
     * identity.
     */
    private String status;
    private int kind;

    public String getCanceldate() {
        return canceldate;
    }

    public void setCanceldate(String canceldate) {
        this.canceldate = canceldate;
    }

    public String getIn_name() {
        return in_name;
    }

    public void setIn_name(String in_name) {
        this.in_name = in_name;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getIn_number() {
        return in_number;
    }

    public void setIn_number(String in_number) {
        this.in_number = in_number;
    }

    public String getIn_usertelephone() {
        return in_usertelephone;
    }

    public void setIn_usertelephone(String in_usertelephone) {
        this.in_usertelephone = in_usertelephone;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIn_userid() {
        return in_userid;
    }

    public void setIn_userid(String in_userid) {
        this.in_userid = in_userid;
    }

    public String getRe_usertelephone() {
        return re_usertelephone;
    }

    public void setRe_usertelephone(String re_usertelephone) {
        this.re_usertelephone = re_usertelephone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
