/*
 * Shows the app-update prompt. The update notes and version come from stored preferences, and the
 * IsForceUpdate extra decides whether the user may decline. Download first checks that storage
 * write permission is granted, asking for it if needed and continuing from
 * onRequestPermissionsResult. A forced update downloads through UpdateManager's dialog with the
 * screen kept open. An optional update starts UpdateService in the background and closes with
 * RESULT_OK, while cancel closes with RESULT_CANCELED. Two back presses in quick succession exit
 * the whole app.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VersionBean;
import pickerview.bigkoo.com.otoappsv.newPro.service.UpdateService;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.UpdateManager;

@ContentView(R.layout.activity_new_download)
public class NewDownloadActivity extends BaseActivity {

    private String imageUrl = "";
    private String update_msg = "";
    private String downloadUrl = "";
    @ViewInject(R.id.tv_update_log)
    private TextView update_log;
    @ViewInject(R.id.btn_cancel)
    private Button btn_cancel;
    @ViewInject(R.id.tv_update_version)
    private TextView tv_update_version;
    private Bitmap bitmap;
    private final int WRITE_EXTERNAL_STORAGE = 0x0001f5;
    /**
     * When true, the prompt cannot be dismissed: touches outside are ignored, the cancel button is
     * hidden, and cancel clicks are skipped.
     */
    private boolean isForceUpdate = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        imageUrl = SharedPreferencesUtil.getString(this, "UpdateImg", "");
        update_msg = SharedPreferencesUtil.getString(this, "UpdateMsg", "");
        downloadUrl = SharedPreferencesUtil.getString(this, "DownloadUrl", "");
        // Without extras the update is treated as optional.
        if (getIntent().getExtras() != null)
            isForceUpdate = getIntent().getExtras().getBoolean("IsForceUpdate");
        if (isForceUpdate) {
            setFinishOnTouchOutside(false);
            btn_cancel.setVisibility(View.GONE);
        }
        // Lets long update notes scroll inside the text view.
        update_log.setMovementMethod(ScrollingMovementMethod.getInstance());
        update_log.setText(update_msg);
        tv_update_version.setText(String.format("最新版本号：V - %s", SharedPreferencesUtil.getString(this, "VersionCode", "")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                // Only WRITE_EXTERNAL_STORAGE is checked here, but three permissions are
                // requested. In the result, grantResults[1] is the WRITE_EXTERNAL_STORAGE entry.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
                            },
                            WRITE_EXTERNAL_STORAGE);
                } else {
                    downloadApk();
                }
                break;
            case R.id.btn_cancel:
                if (!isForceUpdate) {
                    // Both ways out of an optional prompt, cancel here and the background download
                    // in downloadApk, reset "LoginCount" to 0.
                    SharedPreferencesUtil.putInt(this, "LoginCount", 0);
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
        }
    }

    /**
     * Fetches an image over HTTP and decodes it. Any failure, including a connect timeout after
     * 6000 ms, is printed and the method returns null. The finally block closes the stream and
     * disconnects whichever of the two was opened.
     */
    public Bitmap GetImageInputStream(String imageurl) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(true);
            inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) connection.disconnect();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap into the directory filePath under a file named by the current time in
     * milliseconds. mkdir creates only the last path element, so the parent directory must already
     * exist.
     */
    public void SavaImage(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath + "/" + System.currentTimeMillis() + ".png");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    /**
     * A forced update goes through UpdateManager's download dialog and this screen stays open. An
     * optional update hands downloadUrl to UpdateService and closes this screen at once, so the
     * download continues without it.
     */
    private void downloadApk() {
        if (isForceUpdate) {
            VersionBean version = new VersionBean();
            version.setUrl(downloadUrl);
            new UpdateManager(this, version, isForceUpdate).showDownloadDialog();
        } else {
            ToastUtils.showToast(this, "正在后台下载");
            SharedPreferencesUtil.putInt(this, "LoginCount", 0);
            Intent i = new Intent(this, UpdateService.class);
            i.putExtra("DownloadUrl", downloadUrl);
            startService(i);
            setResult(Activity.RESULT_OK);
            finish();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Index 1 in grantResults matches WRITE_EXTERNAL_STORAGE in the request array. The
            // other two results are not checked, and an array of length 1 or less counts as a
            // refusal.
            case WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    downloadApk();
                } else {
                    ToastUtils.showToast(this, getString(R.string.get_permiss_error_cant_update));
                }
                return;
            }
        }
    }

    /**
     * 双击退出程序
     */
    private long exitTime = 0;

    /**
     * Back presses go to ExitSystem, and the method returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            ExitSystem();
        }
        return false;
    }

    /**
     * The first press shows a hint and records the time. A second press within 2000 ms notifies
     * the analytics agent and exits through AppManager. For example, presses at 10000 and 11500 ms
     * exit, because 1500 is not over 2000, while a second press at 12500 ms only shows the hint
     * again.
     */
    private void ExitSystem() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            SToast(getResources().getString(R.string.exit));
            exitTime = System.currentTimeMillis();
        } else {
            MobclickAgent.onKillProcess(this);
            AppManager.getAppManager().AppExit(mContext);
        }
    }


}
