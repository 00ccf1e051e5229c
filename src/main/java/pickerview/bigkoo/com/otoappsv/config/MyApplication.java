package pickerview.bigkoo.com.otoappsv.config;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts xUtils, holds the one window layout of the floating button, and keeps the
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
