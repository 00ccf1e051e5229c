package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import stubs.server.BackendStandIn;

/** Shared setup of the gift tests: the app pointed at the backend stand-in as a logged-in user. */
public final class Gifts {
    public static final BackendStandIn server = BackendStandIn.get();

    private Gifts() {
    }

    public static void login() throws Exception {
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        // The request helpers trust xUtils' 5 s answer cache; an earlier test's answer must not stand in.
        Background.forgetAnswers();
        Context app = RuntimeEnvironment.getApplication();
        server.pointAppAt(app);
        SharedPreferencesUtil.putString(app, "UserNumber", "zk0001");
        SharedPreferencesUtil.putString(app, "password", "pw");
        UserInfo.getInstance().setFineStock(0);
    }

    /** The extras a place row hands on: the place p-1001 under "list". */
    public static Bundle place() {
        NewGiftPlaceBean bean = new NewGiftPlaceBean();
        bean.setPlaceID("p-1001");
        bean.setPlaceName("一楼游戏区");
        Bundle b = new Bundle();
        b.putSerializable("list", bean);
        b.putString("sDate", "2026-12-01");
        b.putString("eDate", "2026-12-02");
        return b;
    }

    /** Types into a field and sends its editor (search) action. */
    public static void type(EditText field, String text, boolean action) {
        field.setText(text);
        if (action) field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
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

    /** Taps row i (0-based, after the list's header views) of a list. */
    public static void tapRow(ListView list, int i) {
        int p = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        idle();
    }

    /** Row i (0-based, after the list's header views) as shown. */
    public static View row(ListView list, int i) {
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Runs the picker the screen started last, taps its row and hands its result back to the screen. */
    public static Intent pick(Activity a, Class<? extends Activity> picker, int row, int code) throws Exception {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Activity p = start(picker, started.getExtras());
        ListView list = p.findViewById(R.id.listView);
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= row + list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(50);
            idle();
        }
        tapRow(list, row);
        Intent data = resultOf(p, code);
        shadowOf(a).receiveResult(started, code, data);
        idle();
        return data;
    }

    /** Hands a result to the screen as the screen it started would. */
    public static void result(Activity a, int code, Intent data) {
        Intent started = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, code, data);
        idle();
    }

    /** The result a finished screen set: its code and data. */
    public static Intent resultOf(Activity a, int code) {
        assertTrue(a.isFinishing());
        assertTrue("result " + shadowOf(a).getResultCode(), shadowOf(a).getResultCode() == code);
        return shadowOf(a).getResultIntent();
    }

    /** Taps a button (R.id.btn_pos / btn_neg) of the dialog shown last; returns the dialog's texts. */
    public static String dialog(int button) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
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
