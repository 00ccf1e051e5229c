/*
 * Hosts the Discover tab. A web view loads the stored discover address, with the URL-encoded user
 * number and password appended as /u/ and /p/ path segments. The header buttons step back through
 * web history, return to the first tab or reload the page. Long-pressing an image stores its
 * address in picUrl and offers to save it. After a storage permission check, url2bitmap downloads
 * and decodes the image on a pool thread, save2Album writes it as a JPEG into a webDownload
 * folder, and onSaveSuccess switches to the UI thread to report the result and have the media
 * scanner index the file.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.AppFileUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.X5WebView;

/**
 * 首页-发现
 */
@ContentView(R.layout.fragment_new_discover)
public class NewDiscoverFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.tv_title)          private TextView title;
    @ViewInject(R.id.btn_back)          private Button btn_back;
    @ViewInject(R.id.btn_close)         private Button btn_close;
    @ViewInject(R.id.btn_refresh)       private Button btn_refresh;

    @ViewInject(R.id.wv_webView)        private X5WebView wv_webView;
    @ViewInject(R.id.index_progressBar) private ProgressBar progressBar;

    private Context context;

    private NewMainActivity activity;
    private AlertDialogUtils dialog_saveImg;

    /**
     * Request code used when asking for storage access and matched in onRequestPermissionsResult.
     */
    private final int RequestPermisson = 701;
    /**
     * Holds the address of the last long-pressed image; the reused dialog's button and the
     * permission callback both read it from this field.
     */
    private String picUrl = "";

    @Override
    public void onAttach(Context context) {
        // The host must be a NewMainActivity, since the back and close buttons call its
        // setTabSelection; any other host fails here with a ClassCastException.
        this.activity = (NewMainActivity) context;
        this.context = context;
        super.onAttach(context);
    }

    @Override
    protected void init() {
        title.setText(context.getResources().getString(R.string.main_discover));
        btn_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);

        initView();
    }

    private void initView() {
        wv_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // At 100 or more the bar hides, between 1 and 99 it shows, and at 0 its visibility
                // is left as it was.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress > 0 && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        StringBuffer urlBuff = new StringBuffer();
        // Starts from the stored base address, which is empty if none was saved.
        urlBuff.append(SharedPreferencesUtil.getString(mContext, "TAB_DISCOVER_URL", ""));

        String strUser = Util.toURLEncoded(SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        String strPsd = Util.toURLEncoded(SharedPreferencesUtil.getString(mContext, "password", ""));

        // Each segment is appended only when its value is present: with both present the address
        // is base + "/u/" + user + "/p/" + password; with the user missing it is base + "/p/" +
        // password, and a toast names what is missing.
        if (Util.isEmptyOrNull(strUser)) {
            SToast("获取用户名失败");
        } else {
            urlBuff.append("/u/").append(strUser);
        }

        if (Util.isEmptyOrNull(strPsd)) {
            SToast("获取用户密码失败");
        } else {
            urlBuff.append("/p/").append(strPsd);
        }

        // the password part of the URL is masked in the log
        LogUtils.i("发现页加载 URL: " + (Util.isEmptyOrNull(strPsd) ? urlBuff.toString()
                : urlBuff.toString().replace("/p/" + strPsd, "/p/***")));
        wv_webView.loadUrl(urlBuff.toString());
        wv_webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hit_test_result = wv_webView.getHitTestResult();

                // Only plain images and linked images are handled; for any other target false is
                // returned, so the long press is not consumed.
                if (hit_test_result.getType() == WebView.HitTestResult.IMAGE_TYPE || hit_test_result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    picUrl = hit_test_result.getExtra();
                    // The dialog is built on the first image long press and reused afterwards,
                    // which is why its button reads picUrl instead of a local value.
                    if (dialog_saveImg == null) {
                        dialog_saveImg = new AlertDialogUtils(context).builder().setTitle(getString(R.string.dialog_title))
                                .setMsg("保存图片到本地")
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog_saveImg.dismiss();
                                    }
                                }).setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only read access is checked, but both read and write are
                                        // requested; when access is already granted the save goes
                                        // straight to url2bitmap.
                                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermisson);
                                        } else {
                                            url2bitmap(picUrl);
                                        }
                                    }
                                });
                    }

                    dialog_saveImg.show();
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back steps through the page history first and leaves the tab only when there is
                // no history.
                if (wv_webView.canGoBack()) {
                    wv_webView.goBack();
                } else {
                    activity.setTabSelection(0);
                }
                break;
            case R.id.btn_close:
                activity.setTabSelection(0);
                break;
            case R.id.btn_refresh:
                // Resets the bar so that the reload's progress is drawn from zero.
                progressBar.setProgress(0);
                wv_webView.reload();
                break;
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the tab is hidden, so the page starts fresh when it is shown again;
        // the null check covers calls made before the view is injected.
        if (hidden && wv_webView != null) {
            wv_webView.reload();
        }
    }

    /**
     * Downloads the image on a shared pool thread, never the UI thread, and passes a decoded
     * bitmap to save2Album. Any failure, such as a bad or non-HTTP address, ends in a "save
     * failed" toast posted to the UI thread. A stream that does not decode to a bitmap saves
     * nothing and shows no message.
     */
    public void url2bitmap(final String url) {
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                URLConnection conn = null;
                InputStream is = null;
                BufferedInputStream bis = null;
                try {
                    URL imageUrl = new URL(url);
                    conn = imageUrl.openConnection();
                    // Reading the content length already opens the connection, so the connect call
                    // that follows has no further effect.
                    int length = ((HttpURLConnection) conn).getContentLength();
                    conn.connect();
                    is = conn.getInputStream();
                    // the length is unknown when the server sends no Content-Length
                    bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
                    Bitmap bm = BitmapFactory.decodeStream(bis);
                    bis.close();
                    is.close();
                    if (null != bm) {
                        save2Album(bm, url);
                    }
                } catch (final Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SToast("保存失败");
                        }
                    });
                    e.printStackTrace();
                } finally {
                    // These second closes cover the exception path; after a normal run the streams
                    // are already closed and closing them again has no effect.
                    if (bis != null) try { bis.close(); } catch (IOException ignored) {}
                    if (is != null) try { is.close(); } catch (IOException ignored) {}
                    if (conn instanceof HttpURLConnection) ((HttpURLConnection) conn).disconnect();
                }
            }
        });

    }

    /**
     * Runs on the download thread. mkdir creates only the last folder, so if the parent from
     * AppFileUtil.getFilePath(2) is missing, opening the file below fails into the catch block.
     */
    private void save2Album(Bitmap bitmap, String url){
        File file = new File(AppFileUtil.getFilePath(2), "webDownload");
        if (!file.exists()) {
            file.mkdir();
        }
        String[] tempPic = url.split("/");
        String picName = tempPic[tempPic.length - 1];
        File picFile = new File(file, picName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picFile);
            // The image is always written as JPEG at quality 100, whatever extension the name
            // carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            onSaveSuccess(picFile);
        } catch (IOException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SToast("保存失败");
                }
            });
            e.printStackTrace();
        } finally {
            if (fos != null) try { fos.close(); } catch (IOException ignored) {}
        }
    }

    private void onSaveSuccess(final File file){
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SToast("保存图片成功");
                // Up to API 20 (KITKAT_WATCH) the file is scanned through MediaScannerConnection;
                // later versions broadcast ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                } else {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    ((Activity) context).sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RequestPermisson) {
            // Only the first result is checked, which corresponds to the read permission requested
            // first; when it is granted the image at picUrl is saved.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                url2bitmap(picUrl);
            } else {
                SToast("请求权限失败，不能保存图片到本地");
            }
        }
    }
}
