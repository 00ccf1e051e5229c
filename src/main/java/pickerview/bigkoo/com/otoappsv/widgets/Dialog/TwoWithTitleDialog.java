/*
 * Shows a non-cancelable two-button dialog with a title and a body that is either HTML-formatted
 * text or plain text ending in a tappable phone number. Constructors only store the texts and
 * listener; initView sizes the window, finds the views and applies them. A non-empty telephone
 * selects the phone-link body, otherwise the content is parsed as HTML. Either button calls the
 * matching listener method first and then dismisses.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import pickerview.bigkoo.com.otoappsv.R;

public class TwoWithTitleDialog extends BaseDialog implements View.OnClickListener {
    /**
     * telephone stays null with the first constructor, which makes initView take the HTML content
     * path.
     */
    String title, content, leftStr, rightStr, telephone;
    AlertDialogManager.DialogTwoListener listener;

    public TwoWithTitleDialog(Context context, String title, String content, String leftStr, String rightStr, AlertDialogManager.DialogTwoListener listener) {
        super(context, R.style.custom_dialog_style);
        mContext = context;
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
    }

    /**
     * Same as the other constructor, plus a phone number that is appended to the content as a dial
     * link.
     */
    public TwoWithTitleDialog(Context context, String title, String content, String leftStr, String rightStr, String Telephone, AlertDialogManager.DialogTwoListener listener) {
        super(context, R.style.custom_dialog_style);
        mContext = context;
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.telephone = Telephone;
    }

    @Override
    protected void initView() {
        Window win = this.getWindow();
        if (win == null) return;
        WindowManager.LayoutParams lp = win.getAttributes();
        // Leaves a 60dp total margin and centers the dialog, matching the height to its content.
        lp.width = getWindowWidth(mContext) - dip2px(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

        // Views must be found before the setters below, since every setter does nothing while its
        // view is still null.
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);

        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);

        setTitle(title);

        if (TextUtils.isEmpty(telephone)) {
            setContent(content);
        } else {
            setContent(content, telephone);
        }

        setLeftBtn(leftStr);
        setRightBtn(rightStr);
        // Both flags off means neither an outside tap nor the back key closes the dialog; only the
        // buttons do, unless setCancelBack turns cancelling back on.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // A null listener still lets the button close the dialog.
                if (listener != null) {
                    listener.onClickLeft();
                }
                dismiss();
                break;
            case R.id.tv_right:
                if (listener != null) {
                    listener.onClickRight();
                }
                dismiss();
                break;
        }
    }

    private TextView mTvTitle, mTvContent;
    private TextView mTvLeft, mTvRight;

    public void setTitle(String content) {
        if (mTvTitle != null) {
            mTvTitle.setText(content);
        }
    }

    public void setCancelBack(Boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * HTML tags in content are rendered as formatting; API 24 and above use the legacy mode flag,
     * older versions the one-argument form.
     */
    public void setContent(String content) {
        if (mTvContent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spanned spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
                mTvContent.setText(spanned);
            } else {
                Spanned spanned = Html.fromHtml(content);
                mTvContent.setText(spanned);
            }
        }
    }

    public void setContent(String content, String telephone) {
        // Empty content leaves the view's text unchanged even when a telephone is given.
        if (mTvContent == null || TextUtils.isEmpty(content)) return;
        if (TextUtils.isEmpty(telephone)) {
            mTvContent.setText(content);
        } else {
            int telephone_len = telephone.length();
            String allContent = content + telephone;
            SpannableStringBuilder spannable = new SpannableStringBuilder(allContent);
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The span starts at content's length and runs to the end; e.g. a 6-character content
            // plus an 11-character telephone gives the range 6 to 17.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_3492e9)), allContent.length() - telephone_len, allContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new TelTextClick(), allContent.length() - telephone_len, allContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvContent.setText(spannable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pop_twobtn_and_title;
    }

    public void setLeftBtn(String leftBtn) {
        if (mTvLeft != null) {
            mTvLeft.setText(leftBtn);
        }
    }

    public void setRightBtn(String rightBtn) {
        if (mTvRight != null) {
            mTvRight.setText(rightBtn);
        }
    }

    /**
     * Reads the telephone field when tapped, so the dialer gets the number passed to the
     * constructor.
     */
    private class TelTextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                mContext.startActivity(intent);
            } catch (Exception e) {
                // 无法拨号时忽略
            }
        }

        /**
         * Skipping super also drops the default link color; the color comes from the
         * ForegroundColorSpan set alongside this span.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 保持原有样式，不加下划线
        }
    }
}
