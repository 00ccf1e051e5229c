/*
 * Stores the app's string, boolean and int settings in the private "config" file. Every getter and
 * setter first resolves the file through prefs, so any context, even one not yet attached, reaches
 * the same file. Setters write with apply, so the next get sees the new value at once while the
 * disk write happens later.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import pickerview.bigkoo.com.otoappsv.config.MyApplication;

/**
 * The app's settings, all in one preferences file.
 */
public class SharedPreferencesUtil {

    private static final String FILE = "config";

    private static SharedPreferences prefs(Context context) {
        // An activity read from a field initialiser is not attached yet, a fragment not yet attached gives
        // null: use the application then.
        boolean attached = context != null && (!(context instanceof ContextWrapper) || ((ContextWrapper) context).getBaseContext() != null);
        Context app = attached ? context.getApplicationContext() : MyApplication.getInstance();
        // When the application instance is also null, the given context is used as it is.
        return (app != null ? app : context).getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // A key stored with another type makes the getter throw ClassCastException rather than
        // return defValue.
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
