/*
 * Shows a web page in a WebView, taking the page address and title from the "Url" and "Title"
 * extras or the defaults below. The title-bar buttons and the back key walk the page history
 * before closing the screen. Long-pressing an image stores its address in picUrl and shows a save
 * dialog; confirming requests storage permission when needed, and onRequestPermissionsResult
 * resumes with the same picUrl. url2bitmap downloads and decodes the image on a pool thread,
 * save2Album writes it as JPEG under a webDownload folder, and onSaveSuccess has the media store
 * index it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.Closeable;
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
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.AppFileUtil;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;

@ContentView(R.layout.activity_test_web_view)
public class TestWebViewActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.wv_webView)
    private WebView webView;
    @ViewInject(R.id.index_progressBar)
    private ProgressBar progressBar;

    private String title = "智控游乐";
    private String url = "https://app.example/v_weixin/Application/App/View/index/test.html";

    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    private final int RequestPermisson = 701;
    /**
     * Image address from the latest image long-press; read again after the permission reply, so
     * the download targets the image the user confirmed.
     */
    private String picUrl = "";

    /**
     * Built on the first image long-press and reused afterwards; its buttons read picUrl at click
     * time, so a reused dialog still saves the latest image.
     */
    private AlertDialogUtils dialog_saveImg;

    @Override
    protected void init(Bundle savedInstanceState) {
        // When extras exist but lack "Title" or "Url", Bundle.getString returns null for that
        // field instead of keeping the default.
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("Title");
            url = getIntent().getExtras().getString("Url");
        }
        tv_title.setText(title);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {// 载入进度改变而触发
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);

                // Progress of 100 hides the bar and 1–99 shows it; a value of 0 leaves the
                // visibility as it is.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else if (newProgress > 0 && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing this external app scheme are sent to another app through an
                // ACTION_VIEW intent; every other URL is loaded in this same WebView, and
                // returning true in both cases tells the WebView the navigation has been handled.
                if (url.contains("alipays://platformapi")) {
                    //支付宝链接交给外部应用打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);//支持缩放.默认true
        webSettings.setBlockNetworkImage(false);//是否显示网络图像
        // With LOAD_NO_CACHE every load comes from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存：
        // Mixed content mode exists only from API 21; this setting lets an HTTPS page load HTTP
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl(url);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                // Only plain images and linked images open the save dialog; getExtra holds the
                // image URL for both hit types.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    picUrl = result.getExtra();

                    if (dialog_saveImg == null) {
                        dialog_saveImg = new AlertDialogUtils(TestWebViewActivity.this).builder()
                                .setTitle(getString(R.string.dialog_title))
                                .setMsg("保存图片到本地")
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog_saveImg.dismiss();
                                    }
                                }).setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Access is checked for reading, while the request asks
                                        // for both read and write storage; with access already
                                        // granted the download starts at once.
                                        if (ContextCompat.checkSelfPermission(TestWebViewActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(TestWebViewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermisson);
                                        } else {
                                            url2bitmap(picUrl);
                                        }
                                    }
                                });
                    }
                    dialog_saveImg.show();
                    return true;
                }
                // Returning false for other hit types lets the WebView's default long-press
                // handling run.
                return false;
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close: {
                finish();
                break;
            }
            case R.id.btn_back: {
                // Back steps to the previous page while history exists and closes the screen only
                // from the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            }
            case R.id.btn_refresh: {
                progressBar.setProgress(0);
                webView.reload();
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            // The back key is always consumed here; other keys return false without reaching
            // super.onKeyDown.
            return true;
        }
        return false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    /**
     * Work runs on a ThreadPoolModel pool thread because Android forbids network access on the
     * main thread; any failure while opening, reading or decoding shows the failure toast through
     * runOnUiThread.
     */
    public void url2bitmap(final String url) {
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {    // 使用内部类的方式
            @Override
            public void run() {
                Bitmap bitmap;
                InputStream is = null;
                BufferedInputStream bis = null;
                URLConnection connection = null;
                try {
                    URL url_pictures = new URL(url);
                    connection = url_pictures.openConnection();
                    // For a URL that is not HTTP or HTTPS this cast throws and the catch shows the
                    // failure toast; getContentLength gives -1 when the server sends no length.
                    int length = ((HttpURLConnection) connection).getContentLength();

                    // 建立网络连接
                    connection.connect();
                    // 得到输入流,使用后要及时关闭
                    is = connection.getInputStream();

                    // A known length sizes the buffer to the whole image, e.g. a 48000-byte
                    // response gets a 48000-byte buffer; an unknown length (-1) uses the default
                    // size.
                    bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);// 将输入流转化成缓冲输入流

                    // 一旦获取到输入流便开始解析图片流
                    bitmap = BitmapFactory.decodeStream(bis);
                    bis.close();
                    is.close();
                    // A null bitmap means the data could not be decoded as an image; then nothing
                    // is saved and no toast appears.
                    if (bitmap != null) {
                        save2Album(bitmap, url);
                    }

                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            SToast("保存图片失败");
                        }
                    });
                    e.printStackTrace();
                } finally {
                    // The streams may already be closed or never opened at this point, which
                    // closeQuietly tolerates.
                    closeQuietly(bis);
                    closeQuietly(is);
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            }
        });
    }


    /**
     * Closes c unless it is null and ignores any IOException, so cleanup in finally blocks cannot
     * throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private void save2Album(Bitmap bmp, String imgUrl) {
        File filePic = new File(AppFileUtil.getFilePath(2), "webDownload");
        if (!filePic.exists()) {
            // mkdir creates only the last level, so the parent from AppFileUtil.getFilePath(2) has
            // to exist already.
            filePic.mkdir();
        }
        // The file name is the last path segment of the URL; e.g. a URL ending in /img/cat.png is
        // saved as cat.png, overwriting any file of that name.
        String picUrls[] = imgUrl.split("/");
        File filePath = new File(filePic, picUrls[picUrls.length - 1]);
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(filePath);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            onSaveSuccess(filePath);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                public void run() {
                    SToast("保存图片失败");
                }
            });
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Called from the pool thread, so the toast and the media scan are posted to the UI thread.
     */
    private void onSaveSuccess(final File filePath) {
        runOnUiThread(new Runnable() {
            public void run() {
                SToast("保存图片成功");
                // Up to API 20 the file is scanned through MediaScannerConnection with an empty
                // completion callback; newer versions send the ACTION_MEDIA_SCANNER_SCAN_FILE
                // broadcast with the file's Uri.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    MediaScannerConnection.scanFile(TestWebViewActivity.this, new String[]{filePath.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                } else {
                    //通知刷新图库
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(filePath));
                    sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * requestCode 请求码
     * permissions 权限
     * grantResults 获取结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RequestPermisson) {
            // Only the first result is checked, which belongs to READ_EXTERNAL_STORAGE because it
            // was requested first; an empty array, as when the request is interrupted, counts as
            // refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                url2bitmap(picUrl);
            } else {
                SToast("请求权限失败，不能保存图片到本地");
            }
        }
    }
}
