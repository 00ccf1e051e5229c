package pickerview.bigkoo.com.otoappsv.config;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.view.WindowManager;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/**
 * The application: starts xUtils, applies the language chosen in the app, holds the one window layout of the floating button, and keeps the
 * activities that the server chooser closes after a first login.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        // Camera capture and cropping hand file:// Uris to other apps, which Android 7+ refuses otherwise.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The language chosen in the app (NewMeFragment saves "zh" or "en") outlives a restart.
        String language = SharedPreferencesUtil.getString(this, "App_language", "");
        if (!language.isEmpty()) {
            Configuration configuration = getResources().getConfiguration();
            configuration.locale = new Locale(language);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    /** The running application, for code that has no attached context (field initialisers, static helpers). */
    public static MyApplication getInstance() {
        return instance;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes the activities added here and leaves the process running. */
    public void finishActivityWithoutExit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
