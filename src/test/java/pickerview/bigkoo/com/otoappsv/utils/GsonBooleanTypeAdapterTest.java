/*
 * Parses an IsRecommend field into DiscountGiftBean with a plain Gson and checks which JSON forms
 * read as true. The literal true, the number 1 and the strings "TRUE" and "1" are true; other
 * numbers, null, the empty string and other strings are false, and an object throws
 * JsonParseException. A final test checks the package name that the Robolectric manifest gives the
 * application.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DiscountGiftBean;

/** The backend sends flags as booleans, numbers or strings; the beans read them all through the adapter. */
@RunWith(RobolectricTestRunner.class)
public class GsonBooleanTypeAdapterTest {

    /**
     * Wraps the raw JSON value in a one-field object; no adapter is registered on this Gson, so
     * the conversion comes from the bean itself.
     */
    private boolean recommend(String json) {
        return new Gson().fromJson("{\"IsRecommend\":" + json + "}", DiscountGiftBean.class).isRecommend();
    }

    @Test
    public void readsFlagsInEveryFormTheBackendSends() {
        assertTrue(recommend("true"));
        assertTrue(recommend("1"));
        assertTrue(recommend("\"TRUE\""));
        assertTrue(recommend("\"1\""));
        assertFalse(recommend("0"));
        // Negative numbers are false too: among numbers, only 1 reads as true.
        assertFalse(recommend("-3"));
        assertFalse(recommend("null"));
        assertFalse(recommend("\"\""));
        assertFalse(recommend("\"yes\""));
    }

    @Test(expected = JsonParseException.class)
    public void refusesAnObject() {
        recommend("{}");
    }

    @Test
    public void runsUnderTheManifestPackage() {
        assertEquals("pickerview.bigkoo.com.zkyl", RuntimeEnvironment.getApplication().getPackageName());
    }
}
