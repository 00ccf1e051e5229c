/*
 * Tests scan-to-login. The activity starts with the scanned text in the result extra. For a code
 * carrying the refresh mark it checks the token with getLoginTokenState and posts a State 1
 * message to the push endpoint. On confirm it calls checkLoginToken, posts State 2 with the user
 * number and opens PlatformSecurityProtection2Activity. A code without the mark is refused on
 * start and again on confirm, and neither token request is made.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.await;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.click;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.server;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.start;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.text;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.toast;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pickerview.bigkoo.com.otoappsv.R;

/** Scan to log in on a PC: the scanned token is checked, the PC told, and the login confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSecurityProtectionActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.login();
        server.reply("", "{\"code\":0}"); // the push server (the ws host's root)
    }

    /** The extras the scanner hands over (NewMainActivity passes them on as they are). */
    private static Bundle scanned(String result) {
        Bundle b = new Bundle();
        b.putString("result", result);
        return b;
    }

    private static JsonObject push(int i) {
        // Parses the content field of the i-th push request as JSON; indices follow the order in
        // which the posts reached the server.
        return JsonParser.parseString(server.requests("").get(i).get("content")).getAsJsonObject();
    }

    @Test
    public void confirmsTheLoginOfTheScannedCode() throws Exception {
        PlatformSecurityProtectionActivity screen = start(PlatformSecurityProtectionActivity.class,
                scanned("https://pc.example/login?id=1&code=refresh&to=tok42"));
        await("getLoginTokenState");
        // The empty endpoint is the push; one post must arrive before the first State is read.
        await("");
        assertEquals("tok42", server.last("getLoginTokenState").get("login_token"));
        assertEquals("tok42", server.last("").get("to"));
        assertEquals("pclogin", server.last("").get("type"));
        assertEquals(1, push(0).get("State").getAsInt());
        assertEquals("zk0001", text(screen, R.id.tv_userNumber));

        click(screen, R.id.btn_ok);
        await("checkLoginToken");
        // Confirming makes a second push, so a count of 2 is awaited.
        await("", 2);
        assertEquals("zk0001", server.last("checkLoginToken").get("user_code"));
        assertEquals(2, push(1).get("State").getAsInt());
        // UserNumber in the push equals the stored user number only after server.plain turns it
        // back.
        assertEquals("zk0001", server.plain(push(1).get("UserNumber").getAsString()));
        assertEquals("授权登录成功", toast());
        // Screens.next asserts that this exact activity was the one started, then starts it with
        // the extras it was given.
        PlatformSecurityProtection2Activity done = Screens.next(screen, PlatformSecurityProtection2Activity.class);
        assertEquals(done.getString(R.string.sure_login_platform), text(done, R.id.tv_operation));
    }

    @Test
    public void aCodeWithoutTheRefreshMarkIsRefused() throws Exception {
        PlatformSecurityProtectionActivity screen = start(PlatformSecurityProtectionActivity.class,
                scanned("https://pc.example/login?id=1"));
        // The refusal toast appears while the screen starts, before any click.
        assertTrue(ShadowToast.showedToast("二维码异常，请刷新后重新扫描"));
        click(screen, R.id.btn_ok);
        assertEquals("请刷新二维码后，重新扫码", toast());
        // Neither token endpoint is called, whether on start or after the confirm click.
        assertTrue(server.requests("getLoginTokenState").isEmpty());
        assertTrue(server.requests("checkLoginToken").isEmpty());
    }
}
