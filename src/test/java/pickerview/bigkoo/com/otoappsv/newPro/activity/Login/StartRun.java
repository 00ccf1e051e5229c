/*
 * Runs the app from its launcher activity under Robolectric, with native graphics at a fixed zh-CN
 * 360x640dp configuration, so each screen can be drawn to a bitmap. Control passes screen to
 * screen in one chain. Each step awaits the endpoints that screen calls, next() builds whichever
 * activity the previous screen started from its recorded intent, and show() settles the main
 * looper before saving a numbered PNG and printing the visible texts. The only state is shot,
 * which orders the picture files.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;

/**
 * The README's start command (not a test: the default test run leaves it out). Starts the backend stand-in, points
 * the app at it, launches the launcher AutoLoginActivity and follows the screens the app starts as a user would:
 * first run, login (a wrong password first, then the stand-in's account zk0001 / zk123456), the guide, the main
 * screen. Prints each screen's visible texts (those on the screen: not the pages a pager keeps aside) and saves its
 * picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp")
public class StartRun {
    /**
     * Incremented before each save, so the first picture is numbered 01; %02d pads to two digits,
     * and a hundredth picture would take three.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Must come before the launcher is built, so the app's first requests already go to the
        // server object.
        Screens.server.pointAppAt(RuntimeEnvironment.getApplication());
        System.out.println("Backend stand-in on " + Screens.server.base());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), AutoLoginActivity.class.getName());
        // setup() runs the create, start and resume steps, as a system launch would.
        Activity splash = Robolectric.buildActivity(AutoLoginActivity.class, launch).setup().get();
        Screens.await("PostGetSettingValue");
        show(splash);

        // The cast expects the launcher's next screen to be LoginActivity; any other screen throws
        // ClassCastException here.
        LoginActivity login = (LoginActivity) next();
        Screens.await("checkupdate.do");
        show(login);
        // The wrong password goes first, so the printed toast is the app's refusal message, and
        // the right password then continues the run.
        logIn(login, "zk0001", "wrong-password");
        System.out.println("  toast: " + Screens.toast());
        logIn(login, "zk0001", "zk123456");
        Screens.await("userSecurityCheck");

        Activity guide = next();
        // Three guide pages are shown and tapped; Screens.idle after each tap lets the page change
        // run before the next picture.
        for (int page = 0; page < 3; page++) {
            show(guide);
            guide.findViewById(R.id.btn_next).performClick();
            Screens.idle();
        }

        Activity main = next();
        for (String endpoint : new String[]{"PostGetUserAppAuthority", "tabbar.do", "getmodule.do",
                "PostTodayMachineStatistical", "PostGetMachineMoneyOld"}) {
            // The main screen is shown only after each of these start requests has been made, so
            // the picture holds their results.
            Screens.await(endpoint);
        }
        show(main);
        // getLatestDialog returns null if no dialog was shown, and a dialog may already be
        // dismissed, so both cases are checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save("dialog", dialog.getWindow().getDecorView());
            print("dialog", dialog.getWindow().getDecorView());
        }
        System.out.println("  taps 营业额 (the home page's second page), then 我的 (the Me tab)");
        main.findViewById(R.id.tv_view_title_bar_name2).performClick();
        show(main);
        main.findViewById(R.id.ll_main_mine).performClick();
        Screens.await("PostBranchGetMoneyKind");
        show(main);
    }

    private void logIn(LoginActivity login, String user, String password) throws Exception {
        // Counting the earlier SYVloginNew requests makes the await wait for this call's own
        // request: the first call waits for 1, the second for 2, which keeps the earlier request
        // from satisfying it.
        int before = Screens.server.requests("SYVloginNew").size();
        ((EditText) login.findViewById(R.id.login_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        System.out.println("  types " + user + " / " + password + " and taps 登录");
        login.findViewById(R.id.btnLogin).performClick();
        Screens.await("SYVloginNew", before + 1);
    }

    /** The screen the app started last, created as the system would with the app's intent. */
    private Activity next() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call moves one screen on;
        // if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is loaded by the name in the intent, so the built screen is whichever one the
        // app asked for, and it receives that same intent.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Screens.idle();
        return screen;
    }

    private void show(Activity screen) throws Exception {
        // A second on the screen's clock lets a pager's page turn settle.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = screen.getWindow().getDecorView();
        save(screen.getClass().getSimpleName(), root);
        print(screen.getClass().getSimpleName(), root);
    }

    private static void print(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "] " + texts);
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so the method returns without
        // looking at its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // getGlobalVisibleRect is false for views outside the window, such as pager pages kept off
        // to the side, so their texts are left out.
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            TextView t = (TextView) v;
            // An empty field falls back to its hint, so blank inputs still show what they ask for.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.append(s).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void save(String name, View root) throws Exception {
        // A view that has not been laid out has width or height 0, and 1080x1920 is used in its
        // place.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bitmap is filled white first, so areas the views leave transparent come out white in
        // the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third picture of LoginActivity is written as
        // target/screens/03-LoginActivity.png, relative to the working directory.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getPath());
    }
}
