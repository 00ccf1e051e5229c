/*
 * Checks that a language saved under the "App_language" preference is the language the app reports
 * once its start-up code runs again.
 */
package pickerview.bigkoo.com.otoappsv.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** The language picked in the app is applied again when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void theChosenLanguageOutlivesARestart() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.putString(app, "App_language", "zh");
        // Running onCreate again on the live application replays start-up, so the saved "zh" is
        // read back as a fresh launch would read it.
        app.onCreate();
        assertEquals("zh", Util.getLanguage(app).getLanguage());
    }
}
