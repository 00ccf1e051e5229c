package pickerview.bigkoo.com.otoappsv.constants;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** Which server the app talks to: the saved app URL, else the default; fixed hosts follow BackendBase. */
@RunWith(RobolectricTestRunner.class)
public class ActionURLTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void appUrlIsTheSavedOneElseTheDefaultEvenBeforeAnActivityIsAttached() {
        assertEquals(ActionURL.APPURL2, ActionURL.getAppUrl(app));
        SharedPreferencesUtil.putString(app, "saveAPPURL", "http://127.0.0.1:9/BTCServer/");
        // Field initialisers call getAppUrl(this) on an activity that has no base context yet.
        assertEquals("http://127.0.0.1:9/BTCServer/", ActionURL.getAppUrl(new Activity()));
    }

    @Test
    public void fixedHostsAreSwappedOnlyWhenBackendBaseIsSet() {
        String url = "https://pay.prodpay.example/kdmain/Api/Common/userSecurityCheck";
        assertEquals(url, ActionURL.host(url));
        SharedPreferencesUtil.putString(app, ActionURL.BACKEND_BASE, "http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/kdmain/Api/Common/userSecurityCheck", ActionURL.host(url));
        assertEquals("http://127.0.0.1:9/checkupdate.do?appname=common", ActionURL.host(ActionURL.URL + "checkupdate.do?appname=common"));
    }
}
