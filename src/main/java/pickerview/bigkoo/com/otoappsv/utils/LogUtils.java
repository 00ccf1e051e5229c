/*
 * Static wrappers over android.util.Log that tag every message with one fixed tag and print
 * nothing when DEBUG is false.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.util.Log;

/**
 * android LOG信息打印辅助工具类，方便调试, 不需要的时候改变Debug变量即可
 */
public class LogUtils {

    private final static String TAG = "LWX=====";
    /**
     * Nothing in this class changes it, so logging stays on.
     */
    private static boolean DEBUG = true;

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
