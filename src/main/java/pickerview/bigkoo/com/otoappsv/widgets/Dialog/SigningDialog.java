/*
 * Builds a signing dialog that greets the account, shows the signing text with a dialable phone
 * number at its end, and shows a protocol link line. An agree checkbox gates the agree button.
 * initView sizes the window, finds the views, fills the text and wires the clicks. Clicks go to
 * the DialogTwoListener: onClickLeft for the protocol line, and onClickRight for agree when the
 * box is checked. With the one-argument constructor, account and listener stay null, so no content
 * is shown and clicks reach no listener.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import pickerview.bigkoo.com.otoappsv.R;

public class SigningDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTvTitle, mTvContent, tvServiceProtocol;
    private CheckBox ckAgree;
    private Button btAgree;
    AlertDialogManager.DialogTwoListener listener;
    String account;

    public SigningDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Uses the custom dialog style and keeps the account shown in the greeting and the listener
     * for both buttons.
     */
    public SigningDialog(Context context, String account, AlertDialogManager.DialogTwoListener listener) {
        super(context, R.style.custom_dialog_style);
        mContext = context;
        this.listener = listener;
        this.account = account;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_signing;
    }

    @Override
    protected void initView() {

        Window window = this.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Screen width less 60dp, centered, with height wrapping the content.
        layoutParams.width = (getWindowWidth(mContext)) - dip2px(60);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        window.setAttributes(layoutParams);

        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        tvServiceProtocol = findViewById(R.id.tv_service_protocol);
        ckAgree = findViewById(R.id.ck_agree);
        btAgree = findViewById(R.id.bt_agree);

        setContent(account);
        // Back can cancel the dialog, but touches outside it cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        tvServiceProtocol.setOnClickListener(this);
        btAgree.setOnClickListener(this);
        // Only the background changes with the checkbox. The button stays enabled, and onClick
        // checks the box itself.
        ckAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (btAgree != null) {
                btAgree.setBackground(AppCompatResources.getDrawable(mContext,
                        isChecked ? R.drawable.button : R.drawable.shape_login_uncheck_bg));
            }
        });
        setProtocolText();

    }

    /**
     * Appends the protocol name to the tip and colors only the name. The whole line is tappable
     * through onClick.
     */
    public void setProtocolText() {
        if (tvServiceProtocol != null) {

            String signing_tip = mContext.getResources().getString(R.string.signing_tip);
            String signing_protocol_name = mContext.getResources().getString(R.string.signing_protocol_name);
            signing_tip += signing_protocol_name;
            tvServiceProtocol.setText(getSpannableTextColor(signing_tip, signing_protocol_name));
        }
    }

    /**
     * Nothing is set when userName is empty. The greeting "<name>商户您好！" is colored and placed
     * before the signing text.
     */
    public void setContent(String userName) {
        if (mTvContent != null && !TextUtils.isEmpty(userName)) {
            String dearUser = userName + "商户您好！";
            String content = dearUser + mContext.getResources().getString(R.string.signing_content);

            SpannableStringBuilder style = getSpannableTextColor(content, dearUser);

            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // 末尾10个字符为客服电话，可点击拨号
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_3492e9)), content.length() - 10, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The span covers the last 10 chars. For example, a 70-char content spans 60..70, so
            // the signing_content string must end with the full number.
            style.setSpan(new TextClick(), content.length() - 10, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            mTvContent.setText(style);
        }
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_service_protocol) {
            if (listener != null) listener.onClickLeft();
        } else if (id == R.id.bt_agree) {
            // An unchecked box makes the agree tap do nothing.
            if (ckAgree.isChecked()) {
                if (listener != null) listener.onClickRight();
            } else {
                return;
            }
        }
    }

    /**
     * Colors the first occurrence of tag only. A missing tag leaves the text plain.
     */
    public SpannableStringBuilder getSpannableTextColor(String content, String tag) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        if (content.contains(tag)) {
            int start = content.indexOf(tag);
            int end = tag.length() + start;
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_3492e9)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }


        return style;
    }

    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            try {
                // Dials a fixed number, the same one shown at the end of the content. A missing
                // dialer app is caught and ignored.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                mContext.startActivity(intent);
            } catch (Exception e) {

            }
        }

        /**
         * Empty so the phone span has no underline or default link color.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }

}
