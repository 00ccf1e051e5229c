package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import stubs.server.BackendStandIn;

/** Shared setup of the profit tests: the app pointed at the backend stand-in, logged in, with the profit authorities. */
public final class Profit {
    public static final BackendStandIn server = BackendStandIn.get();
    public static final String PLACE = "11111111-0000-0000-0000-000000000001";

    private Profit() {
    }

    /** The latest request to endpoint whose field has this value. */
    public static Map<String, String> last(String endpoint, String field, String value) {
        Map<String, String> found = null;
        for (Map<String, String> r : server.requests(endpoint)) if (value.equals(r.get(field))) found = r;
        return found;
    }

    /** Logs the stand-in's account in with the authorities 02, 0201-0203 and 1501; ZYB and IsCardManage as given. */
    public static Context login(boolean zyb) throws Exception {
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        Background.forgetAnswers(); // no cache hits on earlier tests' answers
        Context app = RuntimeEnvironment.getApplication();
        server.pointAppAt(app);
        SharedPreferencesUtil.putString(app, "UserNumber", "zk0001");
        SharedPreferencesUtil.putBoolean(app, "ZYB", zyb);
        JsonObject login = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/data/SYVloginNew.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        UserInfo.getInstance().fill(new Gson().fromJson(login.get("Data"), LoginBean.class));
        ActionURL.authority.clear();
        for (String code : new String[]{"02", "0201", "0202", "0203", "1501"}) {
            AppAuthorityVO vo = new AppAuthorityVO();
            vo.setMenuCode(code);
            ActionURL.authority.add(vo);
        }
        return app;
    }

    /** The controller of the activity started last, to pause and resume it around a result. */
    public static ActivityController<? extends Activity> controller;

    public static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return screen.cast(controller.get());
    }

    public static Bundle extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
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
        settle();
    }

    /** Lets answers under way (or from the app's 10 s answer cache) arrive. */
    public static void settle() throws InterruptedException {
        Background.settle();
    }

    public static void await(String endpoint) throws Exception {
        await(endpoint, 1);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Picks y-m-d on the date picker shown last and submits it. */
    public static void pick(int y, int m, int d) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] v = {y, m, d};
        for (int i = 0; i < 3; i++) ((NumberPicker) root.findViewWithTag("wheel" + i)).setValue(v[i]);
        root.findViewWithTag("submit").performClick();
        idle();
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static long lastClick;

    /** Clicks a shown view; xUtils drops an @Event click within 300 ms of the one before, so taps are spaced. */
    public static void click(View root, int id) throws InterruptedException {
        View v = root.findViewById(id);
        assertTrue("not shown: " + root.getResources().getResourceEntryName(id), v.isShown());
        Thread.sleep(Math.max(0, lastClick + 310 - System.currentTimeMillis()));
        lastClick = System.currentTimeMillis();
        v.performClick();
        idle();
    }

    /** The shown view of data row i of an AutoListView (whose position 0 is its pull header). */
    public static View row(View list, int i) {
        return ((ListView) list).getChildAt(i + 1 - ((ListView) list).getFirstVisiblePosition());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
