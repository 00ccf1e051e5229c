/*
 * Carries one Describe text alongside the status fields MsgID, MsgSympol and MsgText, all read and
 * written through plain pass-through accessors. An absent MsgID reads as 0 and absent strings read
 * as null.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

public class DescribeBean {

    private String Describe;
    private int MsgID;
    private String MsgSympol;
    private String MsgText;

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }

    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int MsgID) {
        this.MsgID = MsgID;
    }

    public String getMsgSympol() {
        return MsgSympol;
    }

    public void setMsgSympol(String MsgSympol) {
        this.MsgSympol = MsgSympol;
    }

    public String getMsgText() {
        return MsgText;
    }

    public void setMsgText(String MsgText) {
        this.MsgText = MsgText;
    }
}
