/*
 * Starts the first-login server chooser with an account bundle, presses its save button and
 * follows the login request through the shared Screens helpers. The success test checks the
 * password the server received, the API address and flag written to preferences, and that the
 * splash screen is the next activity. The failure test points the backend at a port with no
 * listener, waits for the error dialog and checks that the chooser stays open. Each test sleeps
 * 310 ms before clicking because of the click throttle.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivityTest.next;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.await;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.dialog;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.idle;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.server;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.start;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.FirstChoseServiceActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.NewSplashActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** The server line chosen on the first login. */
@RunWith(RobolectricTestRunner.class)
public class ChoseServiceFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Activity chooser;

    /**
     * Logs in through Screens first, then starts the chooser with the username and password extras
     * it reads; both tests click on this instance.
     */
    @Before
    public void setUp() throws Exception {
        Screens.login();
        Bundle account = new Bundle();
        account.putString("username", "zk0001");
        account.putString("userpassword", "zk123456");
        chooser = start(FirstChoseServiceActivity.class, account);
    }

    @Test
    public void theMemberLineLogsInAndOpensTheGuide() throws Exception {
        Thread.sleep(310); // xUtils drops a bound click within 300 ms of the one before
        chooser.findViewById(R.id.save).performClick();
        // Once the security-check request has been seen, the login call before it has already been
        // recorded.
        await("userSecurityCheck");
        // The password travels encrypted; server.plain decrypts the captured field so it can be
        // compared with the plain extra.
        assertEquals("zk123456", server.plain(server.last("SYVloginNew").get("UserPassword")));
        // Choosing this line stores ActionURL.ZSZYB as the API address and sets the ZYB flag to
        // true.
        assertEquals(ActionURL.ZSZYB, SharedPreferencesUtil.getString(app, ActionURL.API_URL, ""));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "ZYB", false));
        assertEquals(NewSplashActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aFailedRequestOnlyReportsTheFailure() throws Exception {
        // Nothing listens there: the login request fails.
        SharedPreferencesUtil.putString(app, ActionURL.BACKEND_BASE, "http://127.0.0.1:1");
        Thread.sleep(310); // xUtils drops a bound click within 300 ms of the one before
        chooser.findViewById(R.id.save).performClick();
        // Polls up to 40 times at 50 ms, about two seconds in all, and runs the main looper each
        // round so the failure callback can post its dialog.
        for (int i = 0; i < 40 && !dialogShown(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(dialog(R.id.btn_pos).contains(app.getString(R.string.server_fail)));
        // The chooser must not finish on a failed request, so the user can pick again.
        assertTrue(!chooser.isFinishing());
    }

    /**
     * True only when a dialog exists and is still showing.
     */
    private static boolean dialogShown() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }
}
