package pickerview.bigkoo.com.otoappsv.newPro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import pickerview.bigkoo.com.otoappsv.utils.UpdateManager;

/**
 * Downloads the offered update in the background (intent extra "DownloadUrl") and hands it to the
 * installer; it runs until the download ends, so the screens can see that a download is on.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent == null ? null : intent.getStringExtra("DownloadUrl");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = UpdateManager.download(UpdateService.this, url, new UpdateManager.Progress() {
                    @Override
                    public void onProgress(int percent) {
                    }
                });
                if (apk != null) {
                    UpdateManager.installApk(UpdateService.this, apk);
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
