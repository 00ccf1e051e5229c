package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import stubs.server.BackendStandIn;

/** Shared setup of the discount tests: the app pointed at the backend stand-in, logged in, with the discount authorities. */
final class Discounts {
    static final BackendStandIn server = BackendStandIn.get();

    private Discounts() {
    }

    /** zyb: the login's "ZYB" flag, which switches the package screens to the per-class (ZYB) ones. */
    static void login(boolean zyb) throws Exception {
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        Background.forgetAnswers();
        Context app = RuntimeEnvironment.getApplication();
        server.pointAppAt(app);
        SharedPreferencesUtil.putString(app, "UserNumber", "zk0001");
        SharedPreferencesUtil.putString(app, "password", "zk123456");
        SharedPreferencesUtil.putBoolean(app, "ZYB", zyb);
        UserInfo.getInstance().setIsGroupPurchase(1);
        ActionURL.authority.clear();
        for (String code : new String[]{"05", "0501", "0502", "0503", "0504"}) {
            AppAuthorityVO vo = new AppAuthorityVO();
            vo.setMenuCode(code);
            ActionURL.authority.add(vo);
        }
    }

    static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /** The intent as another screen gets it on a device: parcelled, so lists in its extras are copies. */
    static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        copy.setExtrasClassLoader(Discounts.class.getClassLoader());
        return copy;
    }

    static Bundle place() {
        Bundle b = new Bundle();
        b.putString("PlaceID", "p-1001");
        b.putString("name", "一楼游戏区");
        b.putString("address", "人民路1号");
        b.putString("count", "3");
        UserInfo.getInstance().setPlaceID("p-1001");
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-in has seen n requests to endpoint and their answers are delivered. */
    static void await(String endpoint, int n) throws Exception {
        for (int i = 0; i < 100 && server.requests(endpoint).size() < n; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("no request " + endpoint, server.requests(endpoint).size() >= n);
        Background.settle();
    }

    static void await(String endpoint) throws Exception {
        await(endpoint, 1);
    }

    /** The values a field took in the requests to endpoint, sorted (requests sent at once arrive in any order). */
    static String asked(String endpoint, String field) {
        Set<String> values = new TreeSet<>();
        for (Map<String, String> request : server.requests(endpoint)) values.add(request.get(field));
        return values.toString();
    }

    static void click(View v) {
        assertTrue("not shown", v.isShown());
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the latest dialog. */
    static void clickInDialog(int id) {
        click(dialog().findViewById(id));
    }

    /** Turns the wheels of the picker shown last to these values and submits it. */
    static void pick(int... values) {
        View root = dialog().getWindow().getDecorView();
        for (int i = 0; i < values.length; i++) {
            NumberPicker p = root.findViewWithTag("wheel" + i);
            int old = p.getValue();
            p.setValue(values[i]);
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, values[i]);
        }
        click(root.findViewWithTag("submit"));
    }

    /** The row of a list showing this text; tapping it reports the row's list position. */
    static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    static void tap(AbsListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** All texts under a view, joined by "|". */
    static String texts(View v) {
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

    private static void touch(AbsListView v, int action, View at) {
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0));
    }

    /** Long-presses child `from` of a drag list, drags it over child `to` and drops it. */
    static void drag(AbsListView v, int from, int to) {
        View pressed = v.getChildAt(from);
        touch(v, MotionEvent.ACTION_DOWN, pressed);
        v.getOnItemLongClickListener().onItemLongClick(v, pressed, from, 0);
        for (int p = from; p != to; p += from < to ? 1 : -1) touch(v, MotionEvent.ACTION_MOVE, v.getChildAt(p + (from < to ? 1 : -1)));
        touch(v, MotionEvent.ACTION_UP, v.getChildAt(to));
        idle();
    }
}
