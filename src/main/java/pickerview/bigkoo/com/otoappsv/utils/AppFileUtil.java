package pickerview.bigkoo.com.otoappsv.utils;

import android.os.Environment;

/** Folders on the shared storage: 2 = pictures (images saved from the web pages), else downloads. */
public class AppFileUtil {

    public static String getFilePath(int type) {
        String dir = type == 2 ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
        return Environment.getExternalStoragePublicDirectory(dir).getPath();
    }
}
