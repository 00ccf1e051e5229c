package pickerview.bigkoo.com.otoappsv.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The local file of a picked or taken photo: a file Uri gives its path, any other Uri (gallery,
 * documents, KitKat and later) is copied into the app's cache. With compress set, the photo is
 * saved again as a JPEG of at most maxKB kilobytes and that file's path is returned.
 * null when the Uri cannot be read.
 */
public class GetPathFromUri4kitkat {

    public static String getPath(Context context, Uri uri, boolean compress, int maxKB) {
        return getPath(context, uri, compress, maxKB, 0, 0);
    }

    /** As above; width and height above 0 also scale the photo to that size. */
    static String getPath(Context context, Uri uri, boolean compress, int maxKB, int width, int height) {
        String path;
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
                InputStream in = context.getContentResolver().openInputStream(uri);
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                path = file.getPath();
            }
            if (!compress) return path;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= 1080) options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) return path;
            if (width > 0 && height > 0) bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > maxKB * 1024 && quality > 10) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            File jpeg = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(jpeg);
            try {
                bytes.writeTo(out);
            } finally {
                out.close();
            }
            return jpeg.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
