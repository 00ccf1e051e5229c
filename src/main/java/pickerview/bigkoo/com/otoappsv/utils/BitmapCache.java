/*
 * Subclasses supply getBitmap and call downBitmap. The url fixed at construction is fetched and
 * decoded on a pool thread from ThreadPoolModel, and the result is posted to the main looper, so
 * getBitmap runs only there.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from its url off the main thread and hands it to getBitmap on the main thread
 * (nothing when the download fails).
 */
public abstract class BitmapCache {

    private final String url;

    public BitmapCache(String url) {
        this.url = url;
    }

    protected abstract void getBitmap(Bitmap bitmap);

    public void downBitmap() {
        // The handler is bound to the main looper rather than the caller's thread, so downBitmap
        // may be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // On a ten-second connect or read timeout the code ends in the catch and never
                    // calls getBitmap.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream gives null for data it cannot decode; nothing is posted then.
                    if (bitmap == null) return;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
