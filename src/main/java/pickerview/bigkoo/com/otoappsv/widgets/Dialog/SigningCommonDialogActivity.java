/*
 * Shows a protocol notice in a dialog-styled activity and sends the user's agreement to the
 * server. init sizes the window, reads the ProtocolNoticeBean extra and calls setContent.
 * setContent either loads MsgContent as a URL in a WebView with a JavaScript bridge, or shows it
 * as text with tappable link titles and a trailing service phone number. Tapping agree shows a
 * loading dialog and posts the signing request, and ObjectMessage handles the reply. The back key
 * is swallowed, so the screen is left through cancel, a successful sign or the page's
 * closeActivity bridge call.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.ProtocolNoticeBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.PrivacyPolicyAuthorityActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * Lint warnings for the message handler and the JavaScript bridge are suppressed. The layout is
 * set by the xUtils ContentView annotation, and the fields below are injected by view ID.
 */
@SuppressLint({"HandlerLeak", "JavascriptInterface"})
@ContentView(R.layout.dialog_signing_common)
public class SigningCommonDialogActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView mTvTitle;
    @ViewInject(R.id.tv_content)
    TextView mTvContent;
    @ViewInject(R.id.wv_content)
    WebView wvContent;
    @ViewInject(R.id.btn_cancel)
    Button btnCancel;
    @ViewInject(R.id.bt_agree)
    Button btAgree;

    // Request code handed to HttpPost and matched as msg.what in ObjectMessage for the signing
    // reply.
    private final int PostSignProtocolByCommon = 22514;// 统一的签署
    // Intent传递过来的
    private ProtocolNoticeBean protocolNoticeBean;

    // Held so showmPostSignProtocolDialog does not open a second OK dialog while one is showing.
    private OkDialog mPostSignProtocol;

    // Seconds left for countDown. The background loop decrements it and the UI-thread posts read
    // it.
    private int time = ActionURL.WAIT_READ_TIME;

    // WebView 当前加载的页面地址
    private volatile String currentPageUrl;

    @Override
    protected void init(Bundle savedInstanceState) {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog is the screen width less 60dp, split as 30dp each side by the centered
        // gravity. For example, at density 3.0 on a 1080px screen the width is 1080 - 180 = 900px.
        layoutParams.width = (getWindowWidth(mContext)) - dip2px(60);
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        window.setAttributes(layoutParams);


        // Without the bean there is nothing to show, so the activity closes at once.
        protocolNoticeBean = (ProtocolNoticeBean) (getIntent().getExtras().getSerializable("ProtocolNoticeBean"));
        if (protocolNoticeBean == null) {
            finish();
            return;
        }

        // On the text path setContent replaces this with LinkMovementMethod, which also scrolls
        // and makes the spans clickable.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvTitle.setText(protocolNoticeBean.getMsgTitle());
        // When Btn1Text is null or empty, the agree button keeps the text from the layout.
        if (protocolNoticeBean.getBtn1Text() != null && !protocolNoticeBean.getBtn1Text().isEmpty()) {
            btAgree.setText(protocolNoticeBean.getBtn1Text());
        }
        setContent();

        btAgree.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    /**
     * 屏蔽返回按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are consumed, so the activity cannot be
        // dismissed without choosing a button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    // Handles the server reply for the signing post and always dismisses the loading dialog first.
    // On failure the activity stays open so the user can retry.
    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostSignProtocolByCommon:
                dismissLoadingDialog();
                try {
                    // A missing MsgID or MsgText, or a body that is not JSON, throws JSONException
                    // and ends in the generic failure toast.
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        // The caller gets RESULT_OK only when MsgID is exactly 1.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // 服务器返回的提示信息
                        if (!TextUtils.isEmpty(object.getString("MsgText"))) {
                            // Any other MsgID with empty text closes nothing and shows nothing.
                            SToast(object.getString("MsgText"));
                            return;
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    SToast("请求失败，请稍后重试");
                }
                break;

        }
    }

    // An empty MsgContent returns early and leaves both content views as the layout sets them.
    // Content that Util.isUrl accepts goes to the WebView; anything else becomes styled text.
    public void setContent() {
        if (TextUtils.isEmpty(protocolNoticeBean.getMsgContent())) {
            return;
        }
        if (Util.isUrl(protocolNoticeBean.getMsgContent())) {
            mTvContent.setVisibility(View.GONE);
            wvContent.setVisibility(View.VISIBLE);
            wvContent.setWebChromeClient(new WebChromeClient());
            wvContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Records each page as it starts loading, so the bridge methods can compare
                    // its origin with MsgContent after redirects or navigation.
                    currentPageUrl = url;
                    super.onPageStarted(view, url, favicon);
                }
            });
            wvContent.getSettings().setJavaScriptEnabled(true);//启用支持javascript
            wvContent.getSettings().setDomStorageEnabled(true);
            wvContent.loadUrl(protocolNoticeBean.getMsgContent());
            // The page can call the bridge methods below under the name "android".
            wvContent.addJavascriptInterface(this, "android");
            initWebView();
            // Remote WebView debugging is switched on only for debuggable builds on KitKat or
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {

            mTvContent.setVisibility(View.VISIBLE);
            wvContent.setVisibility(View.GONE);
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // Length of the phone number, used later to find where it starts at the end of
            // content.
            int length = 0;
            if (protocolNoticeBean.getTelePhone() != null) {
                length = protocolNoticeBean.getTelePhone().length();
            }
            // 协议内容
            String content = protocolNoticeBean.getMsgContent();
            if (!TextUtils.isEmpty(protocolNoticeBean.getTelePhone())) {
                content += getResources().getString(R.string.service_tel) + protocolNoticeBean.getTelePhone();
            }

            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // LinkTitle is a semicolon-separated list whose order matches LinkUrl, which
            // ProtocolTextClick relies on.
            String[] linkTitles = protocolNoticeBean.getLinkTitle().split(";");

            for (int i = 0; i < linkTitles.length; i++) {

                // indexOf marks only the first occurrence of each title. For example, a title
                // "Terms" in "Terms ... Terms" is linked only at position 0.
                if (content.contains(linkTitles[i])) {
                    int start = content.indexOf(linkTitles[i]);
                    int end = linkTitles[i].length() + start;
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_234B73)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(new ProtocolTextClick(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            if (!TextUtils.isEmpty(protocolNoticeBean.getTelePhone())) {
                // The phone was appended last, so the span runs from content.length() - length to
                // the end. For example, a 60-char content ending in a 5-digit number spans 55..60.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_234B73)), content.length() - length, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new TelTextClick(), content.length() - length, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTvContent.setText(style);
        }
    }


    // Agree shows the loading dialog before posting, and ObjectMessage dismisses it when the reply
    // arrives.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_agree:
                showLoadingDialog("请稍等。。。");
                postSignProtocol();
                break;
            case R.id.btn_cancel:
                // finish without setResult, so the caller receives RESULT_CANCELED.
                finish();
        }
    }

    /**
     * 提交同意签署协议信息
     */
    private void postSignProtocol() {
        // Sends the stored login credentials, the BranchID preference (empty if unset) and the
        // notice ID. The reply comes back through ObjectMessage under PostSignProtocolByCommon.
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("BranchId", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        params.put("SignType", "0");
        params.put("MsgId", protocolNoticeBean.getID());
        HttpPost("PostSignProtocolByCommon", params, PostSignProtocolByCommon);

    }


    // Colors only the first occurrence of tag. If tag is absent, the text is returned without any
    // span.
    public SpannableStringBuilder getSpannableTextColor(String content, String tag) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        if (content.contains(tag)) {
            int start = content.indexOf(tag);
            int end = tag.length() + start;
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_3492e9)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }


    /**
     * dp转px
     */
    public int dip2px(int dpValue) {
        // Without a context there is no density, so the dp value is returned unchanged.
        if (null == mContext) {
            return dpValue;
        }
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 60dp at density 2.625 gives 157.5 +
        // 0.5 = 158.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获得窗口宽度（dialog会变成非满屏宽度）
     */
    @SuppressWarnings("deprecation")
    protected int getWindowWidth(Context mCon) {
        // Uses the deprecated full display width, which is in pixels like dip2px.
        WindowManager wm = (WindowManager) mCon.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }


    // Ticks once per second on a background thread and posts each tick to the UI thread. While
    // time is above zero, the agree button shows the seconds left, takes the unchecked background
    // and is disabled. Once time reaches zero it gets back its plain text, normal background and
    // enabled state. The loop stops when time falls below zero.
    private void countDown() {
        Thread thread = new Thread(() -> {
            while (time-- >= 0) {
                runOnUiThread(() -> {
                    if (time > 0) {
                        btAgree.setText(protocolNoticeBean.getBtn1Text() + String.format("(%d)", time));
                        btAgree.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_login_uncheck_bg));
                        btAgree.setEnabled(false);

                    } else {
                        btAgree.setText(protocolNoticeBean.getBtn1Text());
                        btAgree.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.button));
                        btAgree.setEnabled(true);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {

                }
            }


        });
        thread.start();
    }

    /**
     * 提示框，确认后关闭页面
     */
    private void showmPostSignProtocolDialog() {
        if (mPostSignProtocol != null && mPostSignProtocol.isShowing()) {
            return;
        }
        mPostSignProtocol = AlertDialogManager.showOkDialog(mContext, this::finish);
        mPostSignProtocol.show();
    }

    // 协议的 跳转
    private class ProtocolTextClick extends ClickableSpan {
        /**
         * Finds the tapped title by reading the text between this span's own start and end. If
         * LinkUrl has one entry, that URL opens for every title. Otherwise the URL at the same
         * index as the matching title opens. Any exception is caught and the tap then does
         * nothing.
         */
        @Override
        public void onClick(@NonNull View widget) {
            try {
                TextView mTv = (TextView) widget;
                Spanned spanned = (Spanned) mTv.getText();
                CharSequence charSequence = spanned.subSequence(spanned.getSpanStart(ProtocolTextClick.this), spanned.getSpanEnd(ProtocolTextClick.this));
                String str = charSequence.toString();
                String[] linkTitles = protocolNoticeBean.getLinkTitle().split(";");
                String[] linkUrls = protocolNoticeBean.getLinkUrl().split(";");

                if (linkUrls.length == 1) {
                    Intent intent = new Intent(mContext, PrivacyPolicyAuthorityActivity.class);
                    // The user token is appended as a query string, so LinkUrl entries are
                    // expected to have no query of their own.
                    intent.putExtra("LinkPath", linkUrls[0] + "?token=" + UserInfo.getInstance().getToken());
                    intent.putExtra("showUndoBol", false);
                    mContext.startActivity(intent);
                } else {
                    for (int i = 0; i < linkTitles.length; i++) {

                        if (TextUtils.equals(linkTitles[i], str)) {
                            Intent intent = new Intent(mContext, PrivacyPolicyAuthorityActivity.class);
                            intent.putExtra("LinkPath", linkUrls[i] + "?token=" + UserInfo.getInstance().getToken());
                            intent.putExtra("showUndoBol", false);
                            mContext.startActivity(intent);
                        }

                    }
                }

            } catch (Exception e) {

            }


        }


        /**
         * Left empty so the default link color and underline are not applied; the color comes from
         * the ForegroundColorSpan set beside it.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    private class TelTextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in. If no app handles
                // it, the exception is swallowed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + protocolNoticeBean.getTelePhone()));
                mContext.startActivity(intent);
            } catch (Exception e) {

            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }


    private void initWebView(){
        // Consumes long presses so the WebView shows no text-selection or context menu.
        wvContent.setOnLongClickListener(v -> true);

    }

    // True only when the current page's scheme and host match those of MsgContent, compared
    // case-insensitively. For example, a page on the same host under a different path passes,
    // while another host fails. This is false before any page has started loading.
    private boolean isFromContentOrigin() {
        String page = currentPageUrl;
        if (page == null || protocolNoticeBean == null || protocolNoticeBean.getMsgContent() == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        Uri contentUri = Uri.parse(protocolNoticeBean.getMsgContent());
        return contentUri.getScheme() != null && contentUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && contentUri.getHost() != null && contentUri.getHost().equalsIgnoreCase(pageUri.getHost());
    }

    // JavaScript bridge methods run on a WebView background thread, which is why currentPageUrl is
    // volatile. Each of them does nothing unless isFromContentOrigin holds.
    @JavascriptInterface
    public void closeActivity() {
        if (!isFromContentOrigin()) {
            return;
        }
        finish();
    }

    @JavascriptInterface
    public void makingCall(String mobile) {
        if (!isFromContentOrigin()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            mContext.startActivity(intent);
        } catch (Exception e) {

        }

    }

    @JavascriptInterface
    public void jumpPage(String url, boolean openLocal) {
        if (!isFromContentOrigin()) {
            return;
        }
        // When openLocal is true, the URL goes to whatever app handles ACTION_VIEW. Otherwise it
        // opens in the in-app CommonWebViewUrlActivity with the common type.
        if (openLocal) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
            intent.putExtra("url_type", "type_common");
            intent.putExtra("welcome_url", url);
            mContext.startActivity(intent);
        }

    }

}
