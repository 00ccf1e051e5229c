/*
 * Drives four screens reached from login through the shared Screens helpers, after Screens.login
 * has run before each test. Each test follows the same pattern: start builds a screen, type and
 * click act on its views, and await waits on a named endpoint. The test then checks the toast, the
 * field texts, the parameters the server object recorded for that endpoint, and the next activity
 * the screen started, read through LoginActivityTest.next. Refusals are checked before the valid
 * path, so each form's checks are seen in the order the screen applies them.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivityTest.next;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.await;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.click;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.server;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.start;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.text;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens.toast;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** The screens the login screen leads to: registration (2.6), the registration QR (2.7), password reset (2.8), guides (2.10). */
@RunWith(RobolectricTestRunner.class)
public class LoginSideScreensTest {
    /**
     * Application context used to seed and read SharedPreferencesUtil values that the screens
     * share with the test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.login();
    }

    /**
     * Casts the view found by id to EditText, so an id that is missing from the layout or names
     * another kind of view makes the test throw instead of typing.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registersABranchUnderItsParent() throws Exception {
        MerchantRegistrationActivity reg = start(MerchantRegistrationActivity.class, null);
        // The tap comes before any parent number is typed, so the screen must refuse it with the
        // parent-number toast.
        click(reg, R.id.tvGetBranchCode);
        assertEquals("请输入上级商户号", toast());
        type(reg, R.id.etBranchParentNumber, "A001");
        click(reg, R.id.tvGetBranchCode);
        await("GetMaxBranchNumber");
        // For parent A001 the GetMaxBranchNumber answer fills the branch number field with A00101.
        assertEquals("A00101", text(reg, R.id.etBranchNumber));
        // Saving with the branch name still empty is refused with the name toast, before any of
        // the other fields are filled.
        click(reg, R.id.btnSave);
        assertEquals("请输入商户名称", toast());

        type(reg, R.id.etBranchName, "二号店");
        type(reg, R.id.etTelNumber, "13800000001");
        type(reg, R.id.etLoginPassword, "abc12345");
        type(reg, R.id.etValidation, "123456");
        click(reg, R.id.btnSave);
        await("PostBranchRegist");
        // These fields go through server.plain before being compared, unlike TelePhone in the
        // reset test, which is compared exactly as sent.
        Map<String, String> sent = server.last("PostBranchRegist");
        assertEquals("二号店", server.plain(sent.get("BranchName")));
        assertEquals("A00101", server.plain(sent.get("BranchNumber")));
        assertEquals("13800000001", server.plain(sent.get("UserCode")));
        // A successful registration moves on to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        UpdataPasswordActivity reset = start(UpdataPasswordActivity.class, null);
        // A five-digit number fails the phone format check, so no code is asked for yet.
        type(reset, R.id.etTelNumber, "12345");
        click(reset, R.id.tvGetValiCode);
        assertEquals("手机号格式不正确", toast());
        type(reset, R.id.etTelNumber, "13800000001");
        click(reset, R.id.tvGetValiCode);
        await("GetValidateCodeByRegTeleNew");
        assertEquals("13800000001", server.last("GetValidateCodeByRegTeleNew").get("TelePhone"));

        type(reset, R.id.etValidationCode, "123456");
        type(reset, R.id.new_pass_first, "abc12345");
        // The two passwords differ only in the last digit, and this mismatch is refused before the
        // strength rule is applied.
        type(reset, R.id.new_pass_second, "abc12346");
        click(reset, R.id.new_save);
        assertEquals("两次输入的密码不一致", toast());
        // The passwords match and are eight characters long but hold no letter, so the
        // letter-and-digit rule refuses them.
        type(reset, R.id.new_pass_first, "12345678");
        type(reset, R.id.new_pass_second, "12345678");
        click(reset, R.id.new_save);
        assertEquals("密码至少8位，须包含字母和数字", toast());
        type(reset, R.id.new_pass_first, "abc12345");
        type(reset, R.id.new_pass_second, "abc12345");
        // Seeds password2 so the test can see a successful reset overwrite it.
        SharedPreferencesUtil.putString(app, "password2", "set");
        click(reset, R.id.new_save);
        await("PostResetPasswordNew");
        assertEquals("abc12345", server.plain(server.last("PostResetPasswordNew").get("NewPassword")));
        assertEquals("密码修改成功", toast());
        // The default "?" separates the two outcomes: "" means the key was stored as empty, and
        // "?" would mean it was absent.
        assertEquals("", SharedPreferencesUtil.getString(app, "password2", "?"));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void showsTheBranchRegistrationQrCode() {
        // The window focus change is delivered before the QR image is checked, and the assertion
        // expects the drawable to be set by then.
        BranchRegistActivity qr = Robolectric.buildActivity(BranchRegistActivity.class).setup().windowFocusChanged(true).get();
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrCode)).getDrawable());
        click(qr, R.id.tv_xieyi);
        assertEquals(PrivacyPolicyAuthorityActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theGuidesPageThroughToTheirEnd() {
        NewSplashActivity guide = start(NewSplashActivity.class, null);
        click(guide, R.id.btn_next);
        click(guide, R.id.btn_next);
        // Two taps reach the last guide page, where the button's label changes; the third tap then
        // opens NewMainActivity.
        assertEquals("立即体验", text(guide, R.id.btn_next));
        click(guide, R.id.btn_next);
        assertEquals(NewMainActivity.class.getName(), next().getComponent().getClassName());

        PassCertActivity cert = start(PassCertActivity.class, null);
        // Four taps page through PassCertActivity to its end, which stores isFirstPassCert as true
        // and finishes the screen.
        for (int page = 0; page < 4; page++) click(cert, R.id.btn_next);
        assertTrue(SharedPreferencesUtil.getBoolean(app, "isFirstPassCert", false));
        assertTrue(cert.isFinishing());
    }
}
