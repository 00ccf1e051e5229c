package pickerview.bigkoo.com.otoappsv.utils;

import android.content.res.Resources;

/** dp and sp to pixels by the screen's own metrics (no Context at hand in the callers). */
public class SSUtils {

    public static int dp_px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp_px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
