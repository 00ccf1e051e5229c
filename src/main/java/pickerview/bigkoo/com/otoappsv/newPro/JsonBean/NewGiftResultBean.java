package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * One entry of GetOutStock's Data.dResult: the outbound stock name and its ID.
 */
public class NewGiftResultBean {
    private String Text;
    private String Value;

    public String getText() {
        return Text;
    }

    public String getValue() {
        return Value;
    }
}
