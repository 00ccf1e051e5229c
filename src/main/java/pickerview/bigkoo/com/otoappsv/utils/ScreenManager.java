package pickerview.bigkoo.com.otoappsv.utils;

import android.app.Activity;

import java.util.Stack;

/** The stack of the address-picking screens opened one after another. */
public class ScreenManager {

    private static ScreenManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void addActivity_(Activity activity) {
        activityStack.add(activity);
    }
}
