package pickerview.bigkoo.com.otoappsv.newPro.activity.Set;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import stubs.server.BackendStandIn;

/** Shared setup of the settings and wallet tests: the backend stand-in, a logged-in user, starting screens. */
public final class SetTests {
    public static final BackendStandIn server = BackendStandIn.get();

    /** Points the app at the stand-in and saves the stand-in's login (user zk0001) with every authority. */
    public static Context login() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        Background.forgetAnswers();
        server.pointAppAt(app);
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/SYVloginNew.json")), "UTF-8");
        LoginBean bean = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("Data"), LoginBean.class);
        Util.saveLoginInfo(app, bean, "zk0001", AESUtils.encode("zk123456"));
        ActionURL.authority.clear();
        for (String code : new String[]{"10", "1101", "1102", "1103", "1105", "1106", "1107"}) {
            AppAuthorityVO vo = new Gson().fromJson("{\"MenuCode\":\"" + code + "\"}", AppAuthorityVO.class);
            ActionURL.authority.add(vo);
        }
        return app;
    }

    /** Starts the screen with these extras, as Util.goActivity does, and lets its first requests finish. */
    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of data row i of a list (after its header rows), as the list's adapter makes it. */
    public static View row(android.widget.ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    public static int rows(android.widget.ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A finger put on the view (the rows' switches act on ACTION_DOWN). */
    public static void touch(View view) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle();
    }

    /** Taps a button of the dialog shown last (AlertDialogUtils: btn_pos / btn_neg). */
    public static void dialogButton(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the app's requests are answered and their answers delivered. */
    public static void settle() {
        Background.settle();
    }

    /** Waits until the app has sent a request to this endpoint, then settles. */
    public static java.util.Map<String, String> sent(String endpoint) {
        for (int i = 0; i < 100 && server.last(endpoint) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        settle();
        return server.last(endpoint);
    }

    private static void sleep() {
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
