package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.landicorp.android.eptapi.card.MifareCard;
import com.landicorp.android.eptapi.card.RFCardReader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import stubs.server.BackendStandIn;

/** Shared setup of the PDA tests: the app on the backend stand-in, logged in, an empty card reader. */
public final class Pda {
    public static final BackendStandIn server = BackendStandIn.get();
    /** The blank card of the tests (number …123456) and the member card (…654321, the stand-in's member mem-1). */
    public static final String BLANK_UID = "A1B2C3D4", BLANK_NO = "1000000000123456";
    public static final String MEMBER_UID = "0A0B0C0D", MEMBER_NO = "1000000000654321";

    private Pda() {
    }

    public static void login() throws Exception {
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        // x.http() keeps answers for a few seconds (setCacheMaxAge); a test starts without those of the one before.
        Background.forgetAnswers();
        RFCardReader.reset();
        ShadowToast.reset();
        Context app = RuntimeEnvironment.getApplication();
        server.pointAppAt(app);
        SharedPreferencesUtil.putString(app, "UserNumber", "zk0001");
        UserInfo.getInstance().fill(new LoginBean());
    }

    /** The machine and place as PostGetPDAInfo / PostPDARegister give them to the hub. */
    public static PDASimpleRegisterInfo machine() {
        PDASimpleRegisterInfo info = new PDASimpleRegisterInfo();
        info.setPlaceID("p-1001");
        info.setMachineID("m-pda-1");
        return info;
    }

    private static ActivityController<? extends Activity> shown;

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        shown = c.setup();
        idle();
        return c.get();
    }

    public static void present(MifareCard card) throws Exception {
        RFCardReader.present(card);
        settle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background requests and their answers through (about 0.3 s). */
    public static void settle() throws Exception {
        Background.settle();
    }

    /** Waits until the stand-in has seen n requests to endpoint and their answers are delivered. */
    public static Map<String, String> await(String endpoint, int n) throws Exception {
        for (int i = 0; i < 100 && server.requests(endpoint).size() < n; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("no request " + endpoint, server.requests(endpoint).size() >= n);
        settle();
        return server.last(endpoint);
    }

    public static Map<String, String> await(String endpoint) throws Exception {
        return await(endpoint, 1);
    }

    public static String plain(Map<String, String> request, String field) {
        return server.plain(request.get(field));
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Lets the main looper's clock run on (card re-reads, debounces, polls). */
    public static void later(double seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis((long) (seconds * 1000)));
        settle();
    }

    /** Clicks a button of the dialog shown last (AlertDialogUtils: btn_pos / btn_neg). */
    public static void dialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** Scans this code (the screen paused meanwhile) for the screen's last startActivityForResult (the scanner). */
    public static void scan(Activity a, String code) {
        Intent scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        shown.pause();
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", code));
        shown.resume();
        idle();
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
