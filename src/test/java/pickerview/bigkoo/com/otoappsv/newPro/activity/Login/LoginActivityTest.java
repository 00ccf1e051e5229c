/*
 * Exercises the login screen under Robolectric by typing into its fields, tapping its buttons and
 * reading the requests, toasts, preferences and started screens that follow. logIn fills in the
 * name and password and, when a request is expected, waits for one more SYVloginNew call than had
 * been made; next pops started Intents, skipping those without a component. The tests cover
 * remembering the account, the first-run guide and server probe, the agreement tick, failures that
 * unlock the SMS code row, the update check, the hidden server setting and a login that must be
 * authorised by scanning.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.await;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.click;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.idle;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.server;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.start;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.text;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.toast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewDownloadActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.PlatformSecurityProtectionActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;
import pickerview.bigkoo.com.otoappsv.utils.LoginServerUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.camera.CameraStandIn;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCaptureTest;

/** The login screen against the stand-in's account zk0001 / zk123456. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.login();
        // Clearing isFirstRun keeps most tests away from the first-run guide and server probe; the
        // tests that need them set it back to true.
        SharedPreferencesUtil.putBoolean(app, "isFirstRun", false);
    }

    /** Types a name and password and taps 登录; waits for the login request when one is due. */
    static void logIn(Activity login, String user, String password, boolean sent) throws Exception {
        // Counting earlier requests first means the wait below is for this tap's request, not one
        // already recorded.
        int before = server.requests("SYVloginNew").size();
        ((EditText) login.findViewById(R.id.login_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login, R.id.btnLogin);
        if (sent) await("SYVloginNew", before + 1);
    }

    /** The next screen the app started (permission requests skipped). */
    public static Intent next() {
        // Loops until it reaches an Intent with an explicit component, or null once nothing is
        // left to pop.
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    @Test
    public void logsInRemembersTheAccountAndOpensTheMainScreen() throws Exception {
        // Ticking the check box makes the screen remember the account for the next login.
        LoginActivity login = start(LoginActivity.class, null);
        ((android.widget.CheckBox) login.findViewById(R.id.check)).setChecked(true);
        logIn(login, "zk0001", "zk123456", true);
        await("userSecurityCheck");
        Map<String, String> sent = server.last("SYVloginNew");
        assertEquals("zk0001", sent.get("UserNumber"));
        assertEquals("zk123456", server.plain(sent.get("UserPassword")));
        // A normal login sends no Code parameter; it appears only after too many failures.
        assertNull(sent.get("Code"));
        assertEquals("zk0001", server.last("userSecurityCheck").get("user_code"));
        assertEquals(NewMainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("zk0001", SharedPreferencesUtil.getString(app, "name", ""));
        assertEquals("B0001", SharedPreferencesUtil.getString(app, "BranchNumber", ""));
        // The remembered users are stored under the current API URL as the key, so the list read
        // here belongs to that server.
        String serverKey = SharedPreferencesUtil.getString(app, ActionURL.API_URL, "");
        assertEquals("zk0001", LoginServerUtil.getLoginUserInfo(app, serverKey).get(0).getUserNumber());

        // The remembered account fills the next login screen.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals("zk0001", text(again, R.id.login_name));
        assertEquals("zk123456", text(again, R.id.login_password));
    }

    @Test
    public void anUnreadableRememberedEntryGivesWayToTheNewLogin() throws Exception {
        // Saves a cut-off JSON text under the API URL key, so the remembered list cannot be
        // parsed.
        SharedPreferencesUtil.putString(app, SharedPreferencesUtil.getString(app, ActionURL.API_URL, ""), "{\"appUrl\":");
        LoginActivity login = start(LoginActivity.class, null);
        ((android.widget.CheckBox) login.findViewById(R.id.check)).setChecked(true);
        logIn(login, "zk0001", "zk123456", true);
        await("userSecurityCheck");
        // The new login replaces the broken entry, so the next login screen fills in the name
        // again.
        assertEquals("zk0001", text(start(LoginActivity.class, null), R.id.login_name));
    }

    @Test
    public void firstLoginOnAFreshInstallOpensTheGuide() throws Exception {
        SharedPreferencesUtil.putBoolean(app, "isFirstRun", true);
        LoginActivity login = start(LoginActivity.class, null);
        // The agreement row is hidden until the main screen has fetched the agreements, so its box starts ticked.
        assertEquals(View.GONE, login.findViewById(R.id.privacy_protocol_check).getVisibility());
        logIn(login, "zk0001", "zk123456", true);
        await("userSecurityCheck");
        // On a first run a successful login opens the guide screen instead of the main screen.
        assertEquals(NewSplashActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anUnreadableAnswerToTheFirstLoginClosesTheSpinner() throws Exception {
        SharedPreferencesUtil.putBoolean(app, "isFirstRun", true);
        SharedPreferencesUtil.putString(app, ActionURL.API_URL, ""); // no server line chosen yet
        server.reply("SYVloginNew", "<html>维护中</html>");
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "zk0001", "zk123456", true);
        // An HTML answer cannot be parsed, so the screen shows server_error and the loading dialog
        // must be closed, not left spinning.
        assertEquals(login.getString(R.string.server_error), toast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAgreementRowMustBeTickedToLogIn() throws Exception {
        // With a stored link title the agreement line reads 登录即同意 followed by that title.
        SharedPreferencesUtil.putString(app, "LoginLinkTitle", "隐私政策");
        SharedPreferencesUtil.putString(app, "LoginLinkUrl", "http://127.0.0.1/privacy.html");
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals("登录即同意隐私政策", text(login, R.id.privacy_protocol_url));
        ((android.widget.CheckBox) login.findViewById(R.id.privacy_protocol_check)).setChecked(false);
        // Unticking the box shows a dialog, and logging in afterwards sends no request.
        assertTrue(Screens.dialog(R.id.tv_middle_button).contains("请勾选登录协议方可登录"));
        logIn(login, "zk0001", "zk123456", false);
        assertTrue(server.requests("SYVloginNew").isEmpty());
        // Tapping the agreement line opens the privacy screen.
        click(login, R.id.privacy_protocol_url);
        assertEquals(PrivacyPolicyAuthorityActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // Empty fields are caught on the device: each shows its own toast and no request is sent.
        logIn(login, "", "zk123456", false);
        assertEquals("请输入账号", toast());
        logIn(login, "zk0001", "", false);
        assertEquals("请输入密码", toast());
        assertTrue(server.requests("SYVloginNew").isEmpty());
        // A wrong password does reach the server, which refuses it; the screen stays open and
        // starts nothing.
        logIn(login, "zk0001", "wrong", true);
        assertEquals("用户名或密码错误", toast());
        assertNull(next());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void tooManyFailuresAskForTheSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // Five wrong passwords in a row make the fifth answer ask for the SMS code and show the
        // code row.
        for (int i = 0; i < 5; i++) logIn(login, "zk0001", "wrong" + i, true);
        assertEquals("登录失败次数过多，请输入验证码", toast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_verificationCode).getVisibility());
        // The name stays as typed: editing it hides the code row again.
        ((EditText) login.findViewById(R.id.login_password)).setText("zk123456");
        // With the code row shown, logging in without a code only shows a toast and sends nothing.
        click(login, R.id.btnLogin);
        assertEquals("请输入验证码", toast());

        // The code request carries the UserID from the failed-login answer, not the typed name.
        click(login, R.id.tv_verificationCode);
        await("GetValidateCodeByUserID");
        assertEquals("5d0c9a4e-7b1f-4c2a-9e3d-1a2b3c4d5e6f", server.last("GetValidateCodeByUserID").get("UserID"));
        ((EditText) login.findViewById(R.id.et_verificationCode)).setText("246810");
        click(login, R.id.btnLogin);
        // The login with the code is the sixth SYVloginNew request: five failures, plus nothing
        // from the tap without a code.
        await("SYVloginNew", 6);
        assertEquals("246810", server.last("SYVloginNew").get("Code"));
        await("userSecurityCheck");
        assertEquals(NewMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void firstRunProbesBothServersAndOffersTheChoice() throws Exception {
        // With both server URLs empty on a first run, the login is sent to two servers, hence the
        // wait for two requests.
        SharedPreferencesUtil.putString(app, ActionURL.API_URL, "");
        SharedPreferencesUtil.putString(app, ActionURL.APP_URL, "");
        SharedPreferencesUtil.putBoolean(app, "isFirstRun", true);
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "zk0001", "zk123456", true);
        await("SYVloginNew", 2);
        Intent chooser = next();
        assertEquals(FirstChoseServiceActivity.class.getName(), chooser.getComponent().getClassName());
        // The server chooser gets the typed name and password so it can log in again on the chosen
        // server.
        assertEquals("zk0001", chooser.getStringExtra("username"));
        assertEquals("zk123456", chooser.getStringExtra("userpassword"));

        // Coming back from the chooser (a failed security check) shows the code row.
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("UserID", "u-1"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_verificationCode).getVisibility());
    }

    @Test
    public void anUpdateSentToTheBackgroundKeepsTheCodeRowHidden() throws Exception {
        // An update answer with VersionCode 99 together with a gray release opens the download
        // screen and sets IsUpdate.
        server.reply("checkupdate.do", "{\"MsgID\":1,\"Url\":\"http://127.0.0.1/app.apk\",\"VersionCode\":\"99\"}");
        server.reply("IsGrayRelease", "{\"msg\":\"success\",\"data\":{\"isGrayRelease\":true,\"isAllRelease\":false,\"isForceUpdate\":false}}");
        LoginActivity login = start(LoginActivity.class, null);
        await("IsGrayRelease");
        Intent update = next();
        assertEquals(NewDownloadActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(SharedPreferencesUtil.getBoolean(app, "IsUpdate", false));
        // Coming back from the download screen leaves the code row hidden.
        shadowOf(login).receiveResult(update, Activity.RESULT_OK, null);
        assertEquals(View.GONE, login.findViewById(R.id.ll_verificationCode).getVisibility());
    }

    @Test
    public void fiveTapsOnTheTitleOpenTheServerSetting() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // Four taps on the title start nothing; the fifth opens the server setting.
        for (int i = 0; i < 4; i++) click(login, R.id.login_type);
        assertNull(next());
        click(login, R.id.login_type);
        Intent setting = next();
        assertEquals(ApiUrlSettingActivity.class.getName(), setting.getComponent().getClassName());

        // The server list opens once the screen has the window focus.
        ApiUrlSettingActivity screen = org.robolectric.Robolectric.buildActivity(ApiUrlSettingActivity.class, setting)
                .setup().windowFocusChanged(true).get();
        android.widget.ListView servers = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.lv_listView);
        // Tapping the third row stores ActionURL.CSZYB as the API URL, sets the ZYB flag, toasts
        // the save and sets result code 2.
        servers.performItemClick(servers.getAdapter().getView(2, null, servers), 2, 2);
        idle();
        assertEquals(ActionURL.CSZYB, SharedPreferencesUtil.getString(app, ActionURL.API_URL, ""));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "ZYB", false));
        assertEquals("接口地址保存成功！", toast());
        assertEquals(2, shadowOf(screen).getResultCode());

        // Handing result code 2 back to the login screen refreshes its version line, which then
        // starts with CV - .
        shadowOf(login).receiveResult(setting, 2, null);
        assertTrue(text(login, R.id.version).startsWith("CV - "));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMacAuthorisedAccountGoesToTheScanner() throws Exception {
        // An answer with IsVerMac true sends the user to the scanner with the Authorizationode
        // extra instead of the main screen.
        server.reply("SYVloginNew", "{\"MsgID\":1,\"Data\":{\"UserID\":\"5d0c9a4e-7b1f\",\"IsSimpleVersion\":false,\"IsVerMac\":true}}");
        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, "zk0001", "zk123456", true);
        Intent scan = next();
        assertEquals(OldMipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("Authorizationode", false));
        assertTrue(login.isFinishing());

        // The PC's code scanned: nobody waits for the scanner, so it opens the PC-login authorisation.
        Activity scanner = OldMipcaActivityCaptureTest.scan(OldMipcaActivityCaptureTest.picture("https://pc.example/login?id=1&code=refresh&to=tok42"), scan);
        // The picture is held in a static field, so clearing it keeps it away from later tests.
        CameraStandIn.picture = null;
        Screens.next(scanner, PlatformSecurityProtectionActivity.class);
        await("getLoginTokenState");
        // The token state is checked with the token taken from the scanned code's to parameter.
        assertEquals("tok42", server.last("getLoginTokenState").get("login_token"));
    }
}
