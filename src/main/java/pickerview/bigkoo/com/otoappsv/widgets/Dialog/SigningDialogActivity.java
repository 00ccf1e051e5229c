/*
 * Shows a centered signing-agreement screen for the logged-in merchant and sends the signing
 * request once the user ticks the agreement box and taps agree. init sizes the window, reads the
 * protocol link and optional custom text from the launching intent, builds the greeting and
 * phone-link content, and wires the listeners. Tapping agree shows a loading dialog and posts the
 * request tagged PostSignProtocol. ObjectMessage handles the reply tagged with that value: on
 * success an OK dialog finishes the screen, otherwise a toast shows the server's text.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.PrivacyPolicyAuthorityActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.dialog_signing)
public class SigningDialogActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView mTvTitle;
    @ViewInject(R.id.tv_content)
    TextView mTvContent;
    @ViewInject(R.id.ck_agree)
    CheckBox ckAgree;
    @ViewInject(R.id.tv_service_protocol)
    TextView tvServiceProtocol;
    @ViewInject(R.id.bt_agree)
    Button btAgree;

    /**
     * Both extras default to "" when absent, so an empty protocolUrl turns the protocol link into
     * a no-op and an empty signContent falls back to the signing_content string.
     */
    String protocolUrl; //协议连接
    String signContent; //特定的签署内容

    @Override
    protected void init(Bundle savedInstanceState) {
        Window win = this.getWindow();
        if (win == null) return;
        WindowManager.LayoutParams lp = win.getAttributes();
        // Leaves a 60dp margin in total; with density 3.0 on a 1080px screen the width is 1080 -
        // 180 = 900px.
        lp.width = getWindowWidth(mContext) - dip2px(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        protocolUrl = getIntent().getExtras().getString("ProtocolUrl", "");
        signContent = getIntent().getExtras().getString("SignContent", "");
        setContent(UserInfo.getInstance().getName());
        tvServiceProtocol.setOnClickListener(this);
        btAgree.setOnClickListener(this);
        // The agree button only changes its background here; the checked state itself is
        // re-checked in onClick before anything is sent.
        ckAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (btAgree != null) {
                btAgree.setBackground(AppCompatResources.getDrawable(
                        mContext, isChecked ? R.drawable.button : R.drawable.shape_login_uncheck_bg));
            }
        });
        setProtocolText();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // Only the back key is consumed, for both its down and up events, so this screen can't
            // be left with it; all other keys go on to the normal dispatch.
            case KeyEvent.KEYCODE_BACK:
                return true; //忽略返回键
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Replies with any other tag are ignored here.
        if (msg.what == PostSignProtocol) {
            dismissLoadingDialog();
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (jsonObject.getInt("MsgID") == 1) {
                    showmPostSignProtocolDialog();
                } else {
                    // getString throws when MsgText is missing, which falls into the catch and
                    // shows the generic failure toast instead.
                    if (!TextUtils.isEmpty(jsonObject.getString("MsgText"))) {
                        SToast(jsonObject.getString("MsgText"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                SToast("签约失败，请稍后重试");
            }
        }
    }

    /**
     * Ties the HttpPost call in postSignProtocol to the reply branch in ObjectMessage; both must
     * use the same value.
     */
    private final int PostSignProtocol = 22514;

    public void setProtocolText() {
        if (tvServiceProtocol == null) return;
        String str_signing_tip = mContext.getResources().getString(R.string.signing_tip);
        String protocolText = mContext.getResources().getString(R.string.signing_protocol_name);
        // Only the protocol-name part is colored; the click listener sits on the whole TextView,
        // so tapping anywhere on it opens the protocol.
        SpannableStringBuilder spannable = getSpannableTextColor(str_signing_tip + protocolText, protocolText);
        tvServiceProtocol.setText(spannable);
    }

    public void setContent(String name) {
        // With an empty name the content view keeps whatever text the layout gives it.
        if (mTvContent == null || TextUtils.isEmpty(name)) return;
        String titleStr = name + "商户您好！";
        String contentStr = titleStr;
        String signContentStr = getResources().getString(R.string.signing_content);
        contentStr = contentStr + (TextUtils.isEmpty(signContent) ? signContentStr : signContent);
        String signTell = getResources().getString(R.string.signing_tell);
        contentStr = contentStr + signTell;
        // Colors the greeting prefix, the first occurrence of titleStr, which is always at index 0
        // here.
        SpannableStringBuilder spannable = getSpannableTextColor(contentStr, titleStr);
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 末尾 10 个字符为可点击的电话号码
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_3492e9)), contentStr.length() - 10, contentStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The range is a fixed count from the end, so it covers exactly the phone digits only
        // while signing_tell ends with a 10-character number.
        spannable.setSpan(new TextClick(), contentStr.length() - 10, contentStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvContent.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_protocol:
                if (!TextUtils.isEmpty(protocolUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("LinkPath", protocolUrl);
                    bundle.putString("Title", "技术服务合作协议-商户版");
                    Util.goActivityForResult(this, PrivacyPolicyAuthorityActivity.class, bundle, 0, false);
                }
                break;
            case R.id.bt_agree:
                // An unchecked box makes the tap do nothing, with no loading dialog and no
                // request.
                if (!ckAgree.isChecked()) return;
                showLoadingDialog("请稍等。。。");
                postSignProtocol();
                break;
        }
    }

    private OkDialog mPostSignProtocol;

    private void postSignProtocol() {
        HashMap<String, String> param = new HashMap<>();
        // Sends the credentials and branch stored on the device; a missing BranchID is sent as "".
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("BranchId", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        HttpPost("PostSignProtocol", param, PostSignProtocol);
    }

    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call; if no app can handle it the exception is swallowed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                mContext.startActivity(intent);
            } catch (Exception e) {
                // 无法拨号时忽略
            }
        }

        /**
         * Not calling super also skips the default link color, so the visible color comes only
         * from the separate ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 保持原有样式，不加下划线
        }
    }

    public SpannableStringBuilder getSpannableTextColor(String allText, String want_color) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(allText);
        // Only the first occurrence is colored; e.g. allText "abXab" with want_color "ab" colors
        // indexes 0 to 2, and text without want_color comes back uncolored.
        if (allText.contains(want_color)) {
            int start = allText.indexOf(want_color);                  //获取指定字串在字符串中的索引
            int end = start + want_color.length();
            spannable.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(mContext, R.color.color_3492e9)),
                    start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannable;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(int dpValue) {
        if (mContext == null) {
            return dpValue;
        }
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 60dp at density 2.75 gives 165.5,
        // truncated to 165.
        return (int) (dpValue * scale + 0.5f);
    }

    @SuppressWarnings("deprecation")
    protected int getWindowWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Returns the full display width in pixels, used as the base for the dialog width.
        return wm.getDefaultDisplay().getWidth();
    }

    private void showmPostSignProtocolDialog() {
        // Keeps a repeated success reply from stacking a second OK dialog.
        if (mPostSignProtocol != null && mPostSignProtocol.isShowing()) {
            return;
        }
        // Confirming the OK dialog closes this screen.
        mPostSignProtocol = AlertDialogManager.showOkDialog(mContext, () -> finish());
        mPostSignProtocol.show();
    }
}
