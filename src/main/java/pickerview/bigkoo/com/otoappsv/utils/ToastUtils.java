/*
 * Shows short toasts from a text, a string resource, or a resource formatted with one argument.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, String arg) {
        // arg fills the resource's format, e.g. "Saved %s" with "3" gives "Saved 3".
        Toast.makeText(context, context.getString(resId, arg), Toast.LENGTH_SHORT).show();
    }
}
