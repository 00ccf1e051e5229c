package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

/**
 * One entry of GetSourceType's Data.sourceTypeList: the source name and its type number.
 */
public class NewGiftSourceBean {
    private String Text;
    private int Value;

    public String getText() {
        return Text;
    }

    public int getValue() {
        return Value;
    }
}
