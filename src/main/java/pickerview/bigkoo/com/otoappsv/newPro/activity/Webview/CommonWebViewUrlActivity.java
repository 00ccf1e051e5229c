/*
 * A general-purpose WebView screen built on the Udesk base web activity. onCreate reads a URL and
 * a page type from the intent, styles the title bar from the Udesk config, loads the URL, and
 * exposes this activity to page scripts under the name "android". Through that bridge a page can
 * fetch the member bean as JSON or close the screen. The certification type adds a floating
 * customer-service button as a system overlay; it is kept in static fields and removed in
 * onDestroy. A long press on an image offers to save it to DCIM on a worker thread or to share it
 * through the media store.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import cn.udesk.UdeskSDKManager;
import cn.udesk.activity.UdeskBaseWebViewActivity;
import cn.udesk.config.UdeskConfigUtil;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.MyApplication;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;

/**
 * 通用webview页面
 */
public class CommonWebViewUrlActivity extends UdeskBaseWebViewActivity {
    private String url = "";
    private String type = "type_common";
    /**
     * pdaMember is read for the member-detail type but is not used anywhere in this class.
     */
    private boolean pdaMember = false;

    /**
     * These fields are static, so the overlay button and its window manager are shared by every
     * instance of this screen.
     */
    protected static FloatView floatView; // 浮动按钮
    protected static WindowManager windowManager;
    private static WindowManager.LayoutParams windowManagerParams;
    private static boolean isFolat = false;

    private PostGetBranchMemberInfoBean memberInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getIntent() != null) {
                url = getIntent().getStringExtra("welcome_url");
                // url_type must be present. A null type makes the switch throw, and the catch
                // below then skips loading and title-bar setup.
                type = getIntent().getStringExtra("url_type");

                // Only the member-detail type reads extra data; every other type falls through
                // with memberInfoBean left null.
                switch (type) {
                    case "type_member_detail":
                        memberInfoBean = (PostGetBranchMemberInfoBean) getIntent().getSerializableExtra(
                                "Member");
                        pdaMember = getIntent().getBooleanExtra("PDAMember", false);
                        break;
                }
            }
            settingTitlebar();
            LogUtils.d("WebView Url = " + url);
            mwebView.loadUrl(url);
            mwebView.addJavascriptInterface(this, "android");

            initWebView();

            // The page title replaces the loading text that settingTitlebar puts in the top text.
            setH5TitleListener(title -> mTitlebar.setTopTextSequence(title));
            // Remote WebView debugging is switched on only when the app is built debuggable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置顶部标题栏
     */
    private void settingTitlebar() {
        try {
            // 中间文字
            UdeskConfigUtil.setUITextColor(UdeskSDKManager.getInstance().getUdeskConfig().udeskTitlebarMiddleTextResId,
                    mTitlebar.getUdeskTopText(), mTitlebar.getUdeskBottomText());
            // 右边文字
            UdeskConfigUtil.setUITextColor(UdeskSDKManager.getInstance().getUdeskConfig().udeskTitlebarRightTextResId,
                    mTitlebar.getRightTextView());
            // 背景
            if (mTitlebar.getRootView() != null) {
                UdeskConfigUtil.setUIbgDrawable(UdeskSDKManager.getInstance().getUdeskConfig().udeskTitlebarBgResId,
                        mTitlebar.getRootView());
            }
            // 返回箭头
            if (-1 != UdeskSDKManager.getInstance().getUdeskConfig().udeskbackArrowIconResId) {
                mTitlebar.getUdeskBackImg()
                        .setImageResource(UdeskSDKManager.getInstance().getUdeskConfig().udeskbackArrowIconResId);
            }
            // 中间文字内容
            mTitlebar.setTopTextSequence(getString(R.string.udesk_helper_loadding));
            // 左边返回按钮
            mTitlebar.setLeftLinearVis(View.VISIBLE);
            // 底部文字
            mTitlebar.setUdeskBottomTextVis(View.GONE);

            // 左边返回监听
            mTitlebar.setLeftViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks back through the WebView history first and finishes only when there is
                    // no page to return to, the same rule onKeyDown applies to the hardware back
                    // key.
                    if (mwebView.canGoBack()) {
                        mwebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
            mTitlebar.setRightTextSequence("刷新");
            mTitlebar.setRightViewVis(View.VISIBLE);
            mTitlebar.setudeskTransferImgVis(View.GONE);

            // Only the certification type gets the floating customer-service button.
            if (TextUtils.equals(type, "type_certification")) {
                createFloatView(this, v -> {
                    Gson gson = new Gson();
                    // Builds a JSON array by string concatenation: real name and mobile phone
                    // entries, then five extra-info entries indexed 0 to 4 for screen, app
                    // version, time, login account and merchant number. The whole array is passed
                    // to the Udesk chat launcher.
                    String udeskCrm = "[" + gson.toJson(new SendUserInfoBean("real_name", UserInfo.getInstance().getName())) + ","
                            + gson.toJson(new SendUserInfoBean("mobile_phone", UserInfo.getInstance().getUserTelphone())) + ","
                            + gson.toJson(new SendUserInfoBean.AddInfo(0, "Operation_interface", "界面", "用户设置")) + ","
                            + gson.toJson(new SendUserInfoBean.AddInfo(1, "App_version", "App版本", "Android_" + Util.getAppVersionName(this))) + ","
                            + gson.toJson(new SendUserInfoBean.AddInfo(2, "Operation_time", "操作时间", Util.getCurrentTime())) + ","
                            + gson.toJson(new SendUserInfoBean.AddInfo(3, "Login_number", "登录账号", SharedPreferencesUtil.getString(this, "name", ""))) + ","
                            + gson.toJson(new SendUserInfoBean.AddInfo(4, "Branch_number", "商户号", UserInfo.getInstance().getNumber())) + "]";
                    MyUdeskConfig.getInstance().ChatWithUI(this, udeskCrm);
                });
            }

            mTitlebar.setRightViewClick(view -> {
                // Clearing the cache before reloading makes the refresh fetch the page again
                // instead of showing cached content.
                mwebView.clearCache(true);
                mwebView.reload();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        mwebView.setOnLongClickListener(view -> {
            WebView.HitTestResult result = mwebView.getHitTestResult();
            // Only image hits open the menu. Returning true consumes the long press, and returning
            // false leaves other long presses to the WebView's default handling.
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                    || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"保存图片到本地", "分享图片"}, (dialog, which) -> {
                            // The hit result's extra holds the image source, which webData2bitmap
                            // expects as a prefix, a comma and a Base64 payload.
                            String url = result.getExtra();
                            switch (which) {
                                case 0: // 保存图片
                                    // Saving runs on a new thread; saveImage and save2Album post
                                    // their toasts back with runOnUiThread.
                                    new Thread(() -> saveImage(url)).start();
                                    break;
                                case 1: // 分享图片
                                    Bitmap bitmap = null;
                                    // Sharing decodes on the UI thread. A decode failure shows a
                                    // toast and leaves bitmap null, so nothing is shared.
                                    try { bitmap = webData2bitmap(url); } catch (Exception e) { ToastUtils.showToast(this, "分享失败"); }
                                    if (bitmap != null) {
                                        try {
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("image/*"); // 此处可发送多种文件
                                            // getImageUri inserts the bitmap into the media store
                                            // so that other apps can read it through a content
                                            // URI.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(this, bitmap));
                                            shareIntent = Intent.createChooser(shareIntent, "分享图片");
                                            startActivity(shareIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtils.showToast(this, "分享失败");
                                        }
                                    }
                                    break;
                            }
                        }).show();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The overlay must be removed from the window manager before the activity goes away; the
        // static reference is cleared so a later instance starts fresh.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mwebView.canGoBack()) {
            mwebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public String getMemberInfo() {
        // Returns null for every type except member detail, because only that type fills
        // memberInfoBean.
        if (memberInfoBean != null) {
            Gson gson = new Gson();
            return gson.toJson(memberInfoBean);
        } else {
            return null;
        }
    }

    @JavascriptInterface
    public void closeActivity() {
        finish();
    }

    /**
     * Each call overwrites the static floatView. The layout params object comes from the
     * application and is changed in place.
     */
    protected static void createFloatView(Context context, View.OnClickListener listener) {
        floatView = new FloatView(context, R.drawable.kefu);
        floatView.setOnClickListener(listener);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = 0;
        int screenHeight = 0;
        if (windowManager != null) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
        windowManagerParams = ((MyApplication) context.getApplicationContext()).getWindowParams();
        // Android O and later require the application-overlay window type; older releases use the
        // phone type. Either way the app needs overlay permission, otherwise addView throws and
        // settingTitlebar's catch swallows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        windowManagerParams.format = PixelFormat.RGBA_8888;
        // Not touch-modal lets touches outside the button reach the activity beneath, and not
        // focusable keeps key events with the activity.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowManagerParams.x = -screenWidth;
        // Places the button four fifths of the way down. For example, a 2000-pixel-high display
        // gives y = 1600.
        windowManagerParams.y = screenHeight * 4 / 5;
        windowManagerParams.width = Util.dip2px(context, 50);
        windowManagerParams.height = Util.dip2px(context, 50);
        windowManager.addView(floatView, windowManagerParams);
        isFolat = true;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new entry's URI string, or null when the insert fails. In that
        // case Uri.parse throws, and the caller's catch shows the share-failed toast.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public Bitmap webData2bitmap(String url) {
        // Takes the text after the first comma. For example, "data:image/png;base64,XXXX" splits
        // into two parts and only "XXXX" is decoded. A source with no comma throws here.
        String base64 = url.split(",")[1];
        byte[] imageBytes = Base64.decode(base64, Base64.NO_WRAP);
        // decodeByteArray returns null when the bytes are not a decodable image, which saveImage
        // reports as a failed save.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    public void saveImage(String url) {
        try {
            Bitmap bitmap = webData2bitmap(url);
            if (bitmap != null) {
                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                // The name is a timestamp down to the second plus ".jpg", so two saves within the
                // same second write the same file and the later one replaces the earlier.
                String fileName = simpleDateFormat.format(new Date()) +
                        ".jpg";//给图片命名
                save2Album(bitmap, fileName);//提供方法直接保存
            } else {
                runOnUiThread(() -> ToastUtils.showToast(this, "保存失败"));
            }
        } catch (Exception e) {
            runOnUiThread(() -> ToastUtils.showToast(this, "保存失败"));
            e.printStackTrace();
        }
    }

    private void save2Album(Bitmap bitmap, String fileName) {
        // Writes straight into the root of the public DCIM directory.
        File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//保存图片
            fos.flush();
            fos.close();
            runOnUiThread(() -> {
                // The scanner broadcast makes the media store index the new file so that gallery
                // apps can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imagePath)));//发送广播刷新相册后，开发者可在对应相册中查看保存的图片
                ToastUtils.showToast(this, "保存成功");
            });
        } catch (Exception e) {
            runOnUiThread(() -> ToastUtils.showToast(this, "保存失败"));
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ef) {
            }
        }
    }
}
