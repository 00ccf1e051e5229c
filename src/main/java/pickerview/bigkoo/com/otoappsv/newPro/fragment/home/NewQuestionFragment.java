/*
 * Shows an FAQ web page whose address is read from shared preferences under "TAB_QUESTION_URL",
 * with a progress bar and back, close and refresh buttons that drive the WebView or switch the
 * host activity's tab. Long-pressing an image opens a confirm dialog. After a storage permission
 * check, url2bitmap downloads the image on a pool thread, save2Album writes it as a JPEG, and
 * onSaveSuccess returns to the UI thread to announce the file to the media scanner. picUrl is the
 * state shared across these steps: the long-press handler writes it, and both the dialog button
 * and onRequestPermissionsResult read it. Each UI call made from the pool thread goes through
 * runOnUiThread on the attached activity.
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
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.widgets.X5WebView;

/**
 * 实现FAQ页面
 */

@ContentView(R.layout.fragment_new_question)
public class NewQuestionFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.web_webView)
    private X5WebView webView;

    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.index_progressBar)
    private ProgressBar progressBar;
    @ViewInject(R.id.btn_back)
    private Button btn_back;
    @ViewInject(R.id.btn_close)
    private Button btn_close;
    @ViewInject(R.id.btn_refresh)
    private Button btn_refresh;

    /**
     * This is set in onAttach by casting the host context, so the fragment must be attached to a
     * NewMainActivity or that cast throws.
     */
    private NewMainActivity activity;
    private Context context;
    /**
     * onRequestPermissionsResult matches this code before it resumes an image save.
     */
    private final int RequestPermisson = 701;
    //H5图片保存相关
    private String picUrl = "";
    /**
     * The dialog is built on the first image long-press and then reused. Its positive button reads
     * picUrl at click time, so it always acts on the most recent image.
     */
    private AlertDialogUtils dialog_saveImg;

    @Override
    public void onAttach(Context context) {
        activity = (NewMainActivity) context;
        this.context = context;
        super.onAttach(context);
    }

    @Override
    protected void init() {
        // This uses the context stored in onAttach, so init must run after the fragment is
        // attached.
        title.setText(context.getResources().getString(R.string.main_faq));
        btn_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        initView();
    }

    private void initView() {
        // A progress of 100 or more hides the bar, and any value from 1 to 99 shows it. A value of
        // 0 leaves the visibility as it was, so after a refresh resets the bar to 0 it reappears
        // on the first nonzero update.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress > 0 && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // If the key is missing, an empty string is loaded.
        String url = SharedPreferencesUtil.getString(mContext, "TAB_QUESTION_URL", "");
        webView.loadUrl(url);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hit types are handled, and returning true consumes the long press.
                // For any other target it returns false, so the WebView's default long-press
                // handling still runs.
                WebView.HitTestResult WHR = webView.getHitTestResult();
                if (WHR.getType() == WebView.HitTestResult.IMAGE_TYPE || WHR.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // Keeps only the latest long-pressed image. The permission result reads this
                    // field later.
                    picUrl = WHR.getExtra();
                    if (dialog_saveImg == null) {
                        dialog_saveImg = new AlertDialogUtils(context)
                                .builder()
                                .setTitle(getString(R.string.dialog_title))
                                .setMsg("保存图片到本地")
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog_saveImg.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the read permission is checked. If it is missing,
                                        // both read and write are requested under
                                        // RequestPermisson. If it is granted, the download starts
                                        // at once.
                                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //进入则判断权限是否开启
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
    public void onClick(View v) {
        // Back first walks the WebView history. Only when there is no history left does it switch
        // the host to tab 0, which is what close always does.
        switch (v.getId()) {
            case R.id.btn_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.setTabSelection(0);
                }
                break;
            case R.id.btn_close:
                activity.setTabSelection(0);
                break;
            case R.id.btn_refresh:
                // The progress bar is reset before reloading, so it starts from zero for the new
                // load.
                progressBar.setProgress(0);
                webView.reload();
                break;
            default:
                break;

        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The page is reloaded every time the fragment becomes hidden, so it is re-fetched while
        // off screen instead of kept as the user left it.
        if(hidden){
            if(webView != null){
                webView.reload();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy is called on the WebView.
        webView.reload();
        webView.removeAllViews();
        webView.destroy();
    }

    public void url2bitmap(final String url) {
        // The download runs on the shared thread pool because Android forbids network access on
        // the main thread.
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url1 = new URL(url);
                    URLConnection urlConnection = url1.openConnection();
                    // A URL that is not HTTP or HTTPS fails either at new URL or at this cast. The
                    // exception lands in the catch below, which shows the failure toast.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                    // The length is -1 when the server sends none; the check below then falls back
                    // to the default buffer size.
                    int contentLength = httpURLConnection.getContentLength();
                    httpURLConnection.connect();
                    InputStream inputStream = urlConnection.getInputStream();
                    //长度未知时使用默认缓冲区大小
                    BufferedInputStream bufferedInputStream = contentLength > 0
                            ? new BufferedInputStream(inputStream, contentLength)
                            : new BufferedInputStream(inputStream);
                    // decodeStream returns null for data it cannot decode. In that case nothing is
                    // saved and no toast is shown.
                    Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                    bufferedInputStream.close();
                    inputStream.close();
                    if (bitmap != null) {
                        save2Album(bitmap, url);
                    }
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SToast("保存失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    private void save2Album(Bitmap bitmap, String url) {
        // mkdir creates only the final "webDownload" directory, so its parent path must already
        // exist.
        File dir = new File(AppFileUtil.getFilePath(2), "webDownload");
        if (!dir.exists()) {
            dir.mkdir();
        }
        String[] urlParts = url.split("/");
        int lenght = urlParts.length;
        String fileName = urlParts[lenght - 1];
        if (!fileName.endsWith("jpg") && !fileName.endsWith("JPG")) {
            fileName += ".jpg";
        }
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Every image is re-encoded as a JPEG at quality 100, so the .jpg name matches the
            // file's content whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // This method still runs on the pool thread, so onSaveSuccess moves to the UI thread
            // before it shows anything.
            onSaveSuccess(file);
        } catch (IOException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SToast("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    private void onSaveSuccess(final File file) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SToast("保存图片成功");
                // API 20 and below are handed to MediaScannerConnection. Newer versions send a
                // scan broadcast for the file's URI. Either way the gallery can then list the
                // saved image.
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
            // An empty result array, as when the request is cancelled, counts as a denial. Only
            // the first entry, the read permission, is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This retries with picUrl, which holds the image from the latest long press.
                url2bitmap(picUrl);
            } else {
                SToast("请求权限失败，不能保存图片到本地");
            }
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }
}
