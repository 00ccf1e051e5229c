package pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle;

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
import android.widget.ListAdapter;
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
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import stubs.server.BackendStandIn;

/** Shared setup of the exception and member tests: the app pointed at the stand-in, a user, authorities, helpers. */
public final class Warn {
    public static final BackendStandIn server = BackendStandIn.get();

    private Warn() {
    }

    /** Stand-in and the helpers' 10 s response cache reset, user zk0001 with password 123456, ZYB as given (null: unset), the given authorities. */
    public static Context login(Boolean zyb, String... codes) {
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        Context app = RuntimeEnvironment.getApplication();
        Background.forgetAnswers();
        server.pointAppAt(app);
        SharedPreferencesUtil.putString(app, "UserNumber", "zk0001");
        SharedPreferencesUtil.putString(app, "password", AESUtils.encode("123456"));
        if (zyb != null) SharedPreferencesUtil.putBoolean(app, "ZYB", zyb);
        ActionURL.authority.clear();
        for (String code : codes) {
            AppAuthorityVO vo = new AppAuthorityVO();
            vo.setMenuCode(code);
            ActionURL.authority.add(vo);
        }
        return app;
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

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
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

    /** The root view of the latest dialog. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    /** Clicks the shown view under root whose text is text. */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertTrue("not shown: " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Row i (0-based, header skipped) of an AutoListView, laid out. */
    public static View row(ListView list, int i) {
        ListAdapter a = list.getAdapter();
        return a.getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** The text under the list's footer (the load-more state). */
    public static String footer(ListView list) {
        ListAdapter a = list.getAdapter();
        return texts(a.getView(a.getCount() - 1, null, list));
    }

    /** Picks y-m-d on the date picker shown last and submits it. */
    public static void pick(int y, int m, int d) {
        View root = dialog();
        int[] v = {y, m, d};
        for (int i = 0; i < 3; i++) ((NumberPicker) root.findViewWithTag("wheel" + i)).setValue(v[i]);
        root.findViewWithTag("submit").performClick();
        idle();
    }
}
