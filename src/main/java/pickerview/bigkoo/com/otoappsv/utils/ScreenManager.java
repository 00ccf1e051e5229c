/*
 * A lazily made singleton. It holds weak references, so the stack does not keep closed screens
 * alive.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/** The stack of the address-picking screens opened one after another. */
public class ScreenManager {

    private static ScreenManager instance;
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();

    public static ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void addActivity_(Activity activity) {
        // Before each push, entries whose screen was already collected are dropped. The walk goes
        // from the top down, so a removal never shifts an index not yet visited.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).get() == null) {
                activityStack.remove(i);
            }
        }
        activityStack.add(new WeakReference<>(activity));
    }
}
