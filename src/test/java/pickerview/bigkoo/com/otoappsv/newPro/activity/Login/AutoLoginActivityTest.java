/*
 * Checks how the launcher chooses between logging in automatically and opening the login screen,
 * by seeding SharedPreferences before starting it. storeAccount writes the auto-login flag, the
 * account and the password encoded with AESUtils; the tests then read what the launcher sent with
 * server.last and server.plain and pop the next started screen with LoginActivityTest.next.
 * Screens.login runs before each test.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivityTest.next;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.await;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.server;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.SigningCommonDialogActivity;

/** The launcher logs in with the stored account when auto-login is on, else opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.login();
    }

    /**
     * Writes what auto-login reads: the Auto_Login flag, the name and UserNumber, a non-empty
     * password2 marker and the AES-encoded password.
     */
    private void storeAccount(String password) {
        SharedPreferencesUtil.putBoolean(app, "Auto_Login", true);
        SharedPreferencesUtil.putString(app, "name", "zk0001");
        SharedPreferencesUtil.putString(app, "password2", "set");
        SharedPreferencesUtil.putString(app, "UserNumber", "zk0001");
        // Storing a password the server rejects makes the stored login fail, as the refused-login
        // test does.
        SharedPreferencesUtil.putString(app, "password", AESUtils.encode(password));
    }

    @Test
    public void logsInWithTheStoredAccountAndOpensTheMainScreen() throws Exception {
        storeAccount("zk123456");
        start(AutoLoginActivity.class, null);
        await("PostGetProtocolNotice");
        // server.plain turns the sent UserPassword back into plain text, so this proves the stored
        // password was decoded and encoded again without loss.
        assertEquals("zk123456", server.plain(server.last("SYVloginNew").get("UserPassword")));
        // After the login the launcher asks for protocol notices with Kind 4319, and the main
        // screen opens only once that answer is in.
        assertEquals("4319", server.last("PostGetProtocolNotice").get("Kind"));
        Intent main = next();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is told it came from AutoLoginActivity through the fromActivity extra.
        assertEquals("AutoLoginActivity", main.getStringExtra("fromActivity"));
    }

    @Test
    public void aProtocolNoticeWaitsForItsSignature() throws Exception {
        storeAccount("zk123456");
        // A notice with IsShow 1 whose push window covers the present makes the launcher stop at
        // the signing dialog instead of the main screen.
        server.reply("PostGetProtocolNotice", "{\"MsgID\":1,\"HaveData\":1,\"Data\":[{\"ID\":\"7\",\"IsShow\":1,\"ShowType\":0,"
                + "\"StartPushTime\":\"2000-01-01 00:00:00\",\"EndPushTime\":\"2099-12-31 23:59:59\",\"MsgTitle\":\"服务协议更新\"}]}");
        Activity splash = start(AutoLoginActivity.class, null);
        await("PostGetProtocolNotice");
        Intent notice = next();
        assertEquals(SigningCommonDialogActivity.class.getName(), notice.getComponent().getClassName());
        // Returning RESULT_OK from the signing dialog lets the launcher go on to the main screen.
        shadowOf(splash).receiveResult(notice, Activity.RESULT_OK, null);
        assertEquals(NewMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aRefusedStoredLoginFallsBackToTheLoginScreen() throws Exception {
        storeAccount("changed-elsewhere");
        start(AutoLoginActivity.class, null);
        await("SYVloginNew");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // A refused login clears password2 to an empty string, so the launcher falls back to the
        // login screen.
        assertEquals("", SharedPreferencesUtil.getString(app, "password2", "?"));
    }

    @Test
    public void withoutAutoLoginTheLoginScreenOpens() throws Exception {
        Activity splash = start(AutoLoginActivity.class, null);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Without the Auto_Login flag the launcher finishes at once and sends no login request.
        assertTrue(server.requests("SYVloginNew").isEmpty());
    }
}
