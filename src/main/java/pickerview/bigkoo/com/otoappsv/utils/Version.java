/*
 * Reads the installed package's versionName and versionCode from the PackageManager, and returns a
 * fixed fallback when the package can't be looked up.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version (the manifest's versionName and versionCode). */
public class Version {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * versionCode comes back as text, so 12 becomes "12"; the fallback is "0".
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
