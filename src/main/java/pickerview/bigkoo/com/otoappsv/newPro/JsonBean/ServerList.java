/*
 * Pairs a Key string with a Value string and is Serializable, so it can pass through Java
 * serialization.
 */
package pickerview.bigkoo.com.otoappsv.newPro.JsonBean;

import java.io.Serializable;

public class ServerList implements Serializable {

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    /**
     * The text form is Key alone, not Value, and it is null when Key is unset.
     */
    @Override
    public String toString() {
        return Key ;
    }
}
