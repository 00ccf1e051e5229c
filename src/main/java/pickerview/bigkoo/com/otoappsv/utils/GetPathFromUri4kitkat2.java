package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.net.Uri;

/** GetPathFromUri4kitkat that also scales the photo to width x height (the group-purchase pictures). */
public class GetPathFromUri4kitkat2 {

    public static String getPath(Context context, Uri uri, boolean compress, int maxKB, int width, int height) {
        return GetPathFromUri4kitkat.getPath(context, uri, compress, maxKB, width, height);
    }
}
