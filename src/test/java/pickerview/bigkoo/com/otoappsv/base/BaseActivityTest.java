/*
 * Robolectric tests that build a WSDialogActivity, or a subclass of it, and check three base
 * behaviours. The app URL follows a host saved in shared preferences, backfinish finishes with
 * result code 1, and HttpPost2 sends a Sign field that RSAUtils.getSign2 reproduces from the other
 * fields. The request test sends through BackendStandIn and runs the main looper itself while it
 * waits.
 */
package pickerview.bigkoo.com.otoappsv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSDialogActivity;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import stubs.server.BackendStandIn;

/** The activity base: the server host chosen in the settings, and the signed request helper. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void aChosenServerReplacesTheHostOfTheAppUrlOnTheNextScreen() {
        // The host is saved before the screen is built, and the expected URL keeps the http scheme
        // and the /BTCServer/ path around it.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), ActionURL.API_URL, "127.0.0.1:1234");
        WSDialogActivity screen = Robolectric.buildActivity(WSDialogActivity.class).setup().get();
        assertEquals("http://127.0.0.1:1234/BTCServer/", ActionURL.getAppUrl(screen));
    }

    /** A screen that keeps the result code as it stands when finish() hands it to the opener. */
    public static class ClosingScreen extends WSDialogActivity {
        /**
         * Stays -1 until finish runs, so a screen that never finishes fails the check for 1.
         */
        int resultAtFinish = -1;

        @Override
        public void finish() {
            resultAtFinish = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    @Test
    public void backfinishReturnsResultCodeOneToTheOpener() {
        ClosingScreen screen = Robolectric.buildActivity(ClosingScreen.class).setup().get();
        screen.backfinish(null);
        assertEquals(1, screen.resultAtFinish);
    }

    @Test
    public void httpPost2SignsTheAppFieldsAndAddsNoUser() throws Exception {
        BackendStandIn backend = BackendStandIn.get();
        backend.reset();
        WSDialogActivity screen = Robolectric.buildActivity(WSDialogActivity.class).setup().get();
        backend.pointAppAt(screen);
        backend.reply("GetValidateCodeByUserID", "{\"MsgID\":1}");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserID", "u-1");
        screen.HttpPost2("GetValidateCodeByUserID", params, 1);
        // Waits up to 100 × 50 ms for the request, running the main looper each round so work
        // posted there can proceed.
        for (int i = 0; i < 100 && backend.requests("GetValidateCodeByUserID").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Copied so that removing Sign leaves the backend's record untouched; the sign is then
        // recomputed over the remaining fields.
        Map<String, String> sent = new HashMap<>(backend.last("GetValidateCodeByUserID"));
        assertNull(sent.get("UserNumber"));
        String sign = sent.remove("Sign");
        assertEquals(RSAUtils.getSign2(sent), sign);
        assertFalse(sign.isEmpty());
    }
}
