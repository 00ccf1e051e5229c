/*
 * Gson adapter that reads a Boolean from JSON booleans, integers, strings or null and never
 * returns null on success. When writing, it emits a plain JSON boolean, or a JSON null for a null
 * value.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonBooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        boolean result = false;
        JsonToken jsonToken = reader.peek();
        switch (jsonToken) {
            case BOOLEAN:
                result = Boolean.valueOf(reader.nextBoolean());
                break;
            case NULL:
                // The null token is consumed and mapped to false, not to a null Boolean.
                reader.nextNull();
                result = false;
                break;
            case NUMBER:
                // Only positive integers mean true: 1 or 5 give true, while 0 or -1 give false. A
                // non-integer such as 1.5 makes nextInt throw NumberFormatException.
                result = Integer.valueOf(reader.nextInt()) > 0;
                break;
            case STRING:
                result = stringJsonValuetoBoolean(reader.nextString());
                break;
            // Arrays and objects stop parsing with an exception.
            default:
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + jsonToken);
        }
        return result;
    }


    /**
     * 判断String Boolean
     **/
    private boolean stringJsonValuetoBoolean(String value) {

        // Only case-insensitive true/false and the exact strings 1/0 are recognised. Anything
        // else, such as "yes", "2" or " 1", stays false.
        boolean result = false;
        if (TextUtils.isEmpty(value)) {
            result = false;
        } else if (value.equalsIgnoreCase("true")) {
            result = true;
        } else if (value.equalsIgnoreCase("false")) {
            result = false;
        } else if (value.equals("1")) {
            result = true;
        } else if (value.equals("0")) {
            result = false;
        }
        return result;

    }
}
