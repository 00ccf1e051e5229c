/*
 * Downloads and installs an offered newer version. checkUpdate compares version codes.
 * showDownloadDialog shows the progress dialog, runs download on the shared ThreadPoolModel pool
 * and posts each progress step and the result to the main looper, where the apk goes to installApk
 * or a failure toast is shown. The cancel button and the result step share the cancelled flag:
 * cancelling does not stop the transfer, it only keeps the finished result from being installed or
 * reported.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VersionBean;

/**
 * The app update: checkUpdate tells whether the offered version is newer than the installed one;
 * showDownloadDialog downloads the offered apk with a progress dialog (not cancellable when the
 * update is forced) and hands it to the system installer.
 */
public class UpdateManager {

    private final Context mContext;
    private final VersionBean version;
    private final boolean isForce;
    private volatile boolean cancelled = false;

    /**
     * Called on the download thread with a whole percent from 0 to 100.
     */
    public interface Progress {
        void onProgress(int percent);
    }

    public UpdateManager(Context context, VersionBean version, boolean isForce) {
        this.mContext = context;
        this.version = version;
        this.isForce = isForce;
    }

    /** True when the offered VersionCode is above the installed versionCode. */
    public boolean checkUpdate() {
        try {
            // Both codes are parsed as ints, e.g. offered " 12" trimmed to 12 against installed 11
            // gives true; text that does not parse, or a null code, lands in the catch and counts
            // as no update.
            return Integer.parseInt(version.getVersionCode().trim()) > Integer.parseInt(Version.getVersionCode(mContext));
        } catch (Exception e) {
            return false;
        }
    }

    public void showDownloadDialog() {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(version.getTitle());
        dialog.setMessage("正在下载更新");
        dialog.setMax(100);
        // Back key and outside touches never close the dialog; without isForce the cancel button
        // is the only way out before the download ends.
        dialog.setCancelable(false);
        if (!isForce) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    cancelled = true;
                }
            });
        }
        dialog.show();
        // Progress and the result are posted through this main-looper handler so the dialog is
        // changed on the main thread rather than the pool thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final File apk = download(mContext, version.getUrl(), new Progress() {
                    @Override
                    public void onProgress(final int percent) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.setProgress(percent);
                            }
                        });
                    }
                });
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (cancelled) return;
                        if (apk == null) {
                            ToastUtils.showToast(mContext, "下载失败，请稍后重试");
                        } else {
                            installApk(mContext, apk);
                        }
                    }
                });
            }
        });
    }

    /** Downloads the apk into the app's cache (blocking); null when it fails. */
    public static File download(Context context, String url, Progress progress) {
        // A fixed name in the cache directory: each download overwrites the last one.
        File apk = new File(context.getCacheDir(), "update.apk");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != 200) return null;
            // This is -1 when the server sends no length; then no progress is reported and the bar
            // stays at 0.
            int length = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buf = new byte[8192];
            long count = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                count += n;
                // count is a long so count * 100 cannot overflow on large files; e.g. 4096 of 8192
                // bytes gives 50.
                if (length > 0) progress.onProgress((int) (count * 100 / length));
            }
            // Closed here so the file is complete before it is returned; the finally block closes
            // again and ignores any error.
            in.close();
            out.close();
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) try { in.close(); } catch (Exception ignored) { }
            if (out != null) try { out.close(); } catch (Exception ignored) { }
            if (conn != null) conn.disconnect();
        }
    }

    /** Hands the apk to the system installer. */
    public static void installApk(Context context, File apk) {
        // The authority must match a FileProvider declared as this package name plus .fileprovider
        // whose paths include the cache directory, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets it open
        // the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
