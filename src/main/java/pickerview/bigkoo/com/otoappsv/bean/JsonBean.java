/*
 * getPickerViewText hands back the stored name unchanged, null when none was given.
 */
package pickerview.bigkoo.com.otoappsv.bean;

/**
 * 地区选择器第一级（省）的一项
 */
public class JsonBean {
    private String name;

    public String getPickerViewText() {
        return name;
    }
}
