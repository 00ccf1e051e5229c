package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSBankContactLineActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSDialogActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSSelectBankActivity;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.AssetsDatabaseManager;
import pickerview.bigkoo.com.otoappsv.utils.RegionDBHelper;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import stubs.server.BackendStandIn;

/** Shared setup of the bank onboarding and amount-sharing tests: the backend stand-in, a logged-in user, screens, pickers. */
public final class Bank {
    public static final BackendStandIn server = BackendStandIn.get();

    /** Points the app at the stand-in and saves the stand-in's login (user zk0001), as head account or not. */
    public static void login(boolean sysReserve) throws Exception {
        Background.settleTestBefore(); // what the test before left under way ends before its requests are forgotten
        server.reset();
        // The request helpers trust an answer they had in the last seconds: each test asks the stand-in afresh.
        Background.forgetAnswers();
        server.pointAppAt(RuntimeEnvironment.getApplication());
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/SYVloginNew.json")), "UTF-8");
        LoginBean bean = new Gson().fromJson(JsonParser.parseString(json.replace("\"SysReserve\": false",
                "\"SysReserve\": " + sysReserve)).getAsJsonObject().get("Data"), LoginBean.class);
        Util.saveLoginInfo(RuntimeEnvironment.getApplication(), bean, "zk0001", AESUtils.encode("zk123456"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The region database's holders keep the files of the test that used them first: this test copies its own.
        for (Field f : new Field[]{RegionDBHelper.class.getDeclaredField("instance"),
                AssetsDatabaseManager.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Starts the screen with these extras, as Util.goActivity does, and lets its first requests finish. */
    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View v) {
        v.performClick();
        settle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The view of data row i of a list (after its header rows). */
    public static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps data row i of a list (positions count the header rows, as the screens expect). */
    public static void tapRow(ListView list, int i) {
        int p = list.getHeaderViewsCount() + i;
        list.performItemClick(row(list, i), p, p);
        settle();
    }

    /** The screen the activity started last, and its extras. */
    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Hands a result to the screen for the activity it started last for a result. */
    public static void result(Activity a, int code, Intent data) {
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, code, data);
        settle();
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks on the open picker (wheel values in order) and submits. */
    public static void pick(int... values) {
        View root = dialog().getWindow().getDecorView();
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) root.findViewWithTag("wheel" + i)).setValue(values[i]);
        }
        click(root.findViewWithTag("submit"));
    }

    /** Taps a photo slot (through the held-ID tip when it opens), picks a picture from the gallery, waits for its upload. */
    public static void photo(Activity a, int id) throws Exception {
        int uploads = server.requests("PostWSUploadphoto").size();
        drain(a);
        click(a, id);
        if (shadowOf(a).peekNextStartedActivityForResult() != null) {
            Intent tip = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(WSDialogActivity.class.getName(), tip.getComponent().getClassName());
            shadowOf(a).receiveResult(tip, 1, null);
        }
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + id + ".png");
        Files.copy(new File("src/main/res/drawable/bank_card_img.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 100 && server.requests("PostWSUploadphoto").size() == uploads; i++) settle();
        settle();
    }

    /** Forgets the screens started so far (Robolectric keeps one queue for the whole app). */
    public static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            shadowOf(a).getNextStartedActivity();
        }
    }

    /** Taps the bank field and picks row i on the bank screen it opens. */
    public static void bank(Activity a, int id, int i) {
        drain(a);
        click(a, id);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        WSSelectBankActivity banks = start(WSSelectBankActivity.class, pick.getExtras());
        tapRow(banks.findViewById(R.id.alv_listView), i);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        settle();
    }

    /** Taps the branch field and picks the first branch of the chosen bank. */
    public static void branch(Activity a, int id, String bank) {
        drain(a);
        click(a, id);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        WSBankContactLineActivity lines = start(WSBankContactLineActivity.class, pick.getExtras());
        assertEquals(bank, server.last("PostGetBankContactLineList").get("BankName"));
        tapRow(lines.findViewById(R.id.alv_listView), 0);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(lines).getResultIntent());
        settle();
    }

    /** Waits until the app has sent a request to this endpoint, then settles. */
    public static Map<String, String> sent(String endpoint) {
        for (int i = 0; i < 100 && server.last(endpoint) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        settle();
        return server.last(endpoint);
    }

    /** Runs the main looper until the app's requests are answered and their answers delivered. */
    public static void settle() {
        Background.settle();
    }

    private static void sleep() {
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
