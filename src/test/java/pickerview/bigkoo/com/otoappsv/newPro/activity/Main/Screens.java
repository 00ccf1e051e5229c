package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import stubs.server.BackendStandIn;

/** Shared setup of the main-screen tests: the app pointed at the backend stand-in as a logged-in user. */
public final class Screens {
    public static final BackendStandIn server = BackendStandIn.get();

    private Screens() {
    }

    /** Logs in with these authorities (menu codes). */
    public static void login(String... authorities) throws Exception {
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        Background.forgetAnswers();
        Context app = RuntimeEnvironment.getApplication();
        server.pointAppAt(app);
        SharedPreferencesUtil.putString(app, "UserNumber", "zk0001");
        SharedPreferencesUtil.putString(app, "password", "pw");
        ActionURL.authority.clear();
        for (String code : authorities) {
            AppAuthorityVO vo = new AppAuthorityVO();
            vo.setMenuCode(code);
            ActionURL.authority.add(vo);
        }
    }

    /** Row i of the list as shown (after the list's header views). */
    public static View row(ListView list, int i) {
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The texts of every row of a list's adapter, laid out or not. */
    public static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }

    /** The screen this one started last, started as the app would (with its extras). */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return start(screen, started.getExtras());
    }

    public static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-in has seen n requests to endpoint and their answers are delivered. */
    public static void await(String endpoint, int n) throws Exception {
        for (int i = 0; i < 100 && server.requests(endpoint).size() < n; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("no request " + endpoint, server.requests(endpoint).size() >= n);
        Background.settle();
    }

    public static void await(String endpoint) throws Exception {
        await(endpoint, 1);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("not shown: " + a.getResources().getResourceEntryName(id), v.isShown());
        v.performClick();
        idle();
    }

    /** Picks on the open picker (wheel values in order: year, month, day, ...) and submits. */
    public static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < values.length; i++) ((NumberPicker) root.findViewWithTag("wheel" + i)).setValue(values[i]);
        root.findViewWithTag("submit").performClick();
        idle();
    }

    /** Taps a button of the dialog shown last; returns the dialog's texts. */
    public static String dialog(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        String shown = texts(d.getWindow().getDecorView());
        d.findViewById(button).performClick();
        idle();
        return shown;
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** All shown texts under a view, joined by "|". */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }
}
