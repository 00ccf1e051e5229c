package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import stubs.server.BackendStandIn;

/** Shared setup of the device tests: the app pointed at the backend stand-in, logged in, with the device authorities. */
public final class Devices {
    public static final BackendStandIn server = BackendStandIn.get();

    private Devices() {
    }

    /** Points the app at the stand-in and logs the stand-in's account in (branch, authorities 01/03/0301/0302/0303). */
    public static void login() throws Exception {
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        // x.http() keeps answers for a few seconds (setCacheMaxAge); a test starts without those of the one before.
        Background.forgetAnswers();
        Context app = RuntimeEnvironment.getApplication();
        server.pointAppAt(app);
        SharedPreferencesUtil.putString(app, "UserNumber", "zk0001");
        JsonObject login = JsonParser.parseString(read("SYVloginNew.json")).getAsJsonObject();
        UserInfo.getInstance().fill(new Gson().fromJson(login.get("Data"), LoginBean.class));
        ActionURL.authority.clear();
        for (String code : new String[]{"01", "03", "0301", "0302", "0303"}) {
            AppAuthorityVO vo = new AppAuthorityVO();
            vo.setMenuCode(code);
            ActionURL.authority.add(vo);
        }
    }

    public static String read(String dataFile) throws Exception {
        return new String(Files.readAllBytes(new File("stubs/server/data/" + dataFile).toPath()), StandardCharsets.UTF_8);
    }

    /** Row i of the stand-in's device list (0 claw machine, 1 coin machine, 2 vending host "…00"). */
    public static NewDevicesManagerTwoBean machine(int i) throws Exception {
        JsonObject o = JsonParser.parseString(read("GetMachineOrSaleCoinList.json")).getAsJsonObject();
        List<NewDevicesManagerTwoBean> rows = new Gson().fromJson(o.getAsJsonObject("Data").getAsJsonObject("machineList")
                .get("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
        }.getType());
        return rows.get(i);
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

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the latest dialog (e.g. btn_pos of the confirm dialogs). */
    public static void dialogClick(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** Picks on the open picker (wheel values in order: year, month, day, ...) and submits. */
    public static void pick(int... values) {
        View root = dialog().getWindow().getDecorView();
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) root.findViewWithTag("wheel" + i)).setValue(values[i]);
        }
        root.findViewWithTag("submit").performClick();
        idle();
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** All texts under a view, joined by "|". */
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
