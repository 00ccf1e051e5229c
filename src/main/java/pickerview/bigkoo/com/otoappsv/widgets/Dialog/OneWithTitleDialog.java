/*
 * Shows a titled message with one centered button, where the body comes either as a plain string
 * parsed as HTML or as a prebuilt SpannableStringBuilder, depending on which constructor is used.
 * initView sizes the window like the other dialogs here, then picks the body path: the spannable
 * is used only when the string content is empty. The button label, stored as leftStr and placed in
 * the middle view, goes with a click handler that calls the listener if present and dismisses.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;

public class OneWithTitleDialog extends BaseDialog implements View.OnClickListener {

    AlertDialogManager.DialogOneListener listener;
    private TextView tv_middle_button;
    private TextView mTvTitle;
    private TextView mTvContent;
    String title;
    /**
     * Filled only by the second constructor, which leaves content null.
     */
    SpannableStringBuilder stringBuilder;
    String leftStr;
    String content;

    public OneWithTitleDialog(Context mContext, String title, String content, String leftStr, AlertDialogManager.DialogOneListener listener) {
        super(mContext, R.style.custom_dialog_style);
        this.mContext = mContext;
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.leftStr = leftStr;
    }

    public OneWithTitleDialog(Context mContext, String title, SpannableStringBuilder content, String leftStr, AlertDialogManager.DialogOneListener listener) {
        super(mContext, R.style.custom_dialog_style);
        this.mContext = mContext;
        this.listener = listener;
        this.title = title;
        this.stringBuilder = content;
        this.leftStr = leftStr;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getWindowWidth(mContext) - dip2px(60);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        tv_middle_button = (TextView) findViewById(R.id.tv_middle_button);
        setTitle(title);
        // The spannable gets LinkMovementMethod so any clickable spans in it respond to taps, and
        // it is left-aligned regardless of length.
        if(TextUtils.isEmpty(content) && stringBuilder != null) {
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTvContent.setText(stringBuilder);
            mTvContent.setGravity(Gravity.LEFT);
        } else {
            // Reached when content is non-empty, or when both bodies are missing, in which case
            // setContent hides the view.
            setContent(content);
        }
        setLeftBtn(leftStr);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_middle_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_middle_button) {
            if(null != listener) {
                listener.onClick();
            }
            dismiss();
        }
    }

    public void setTitle (String textStr) {
        if (null != mTvTitle) {
            mTvTitle.setText(textStr);
        }
    }

    /**
     * initView calls setCancelable(false), so this only has a lasting effect when called after
     * initView has run.
     */
    public void setCancelBack(Boolean able) {
        setCancelable(able);
    }

    public void setContent(String textStr) {
        if (null != mTvContent && !TextUtils.isEmpty(textStr)) {
            // API 24 and later use the overload with flags; older versions only have the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spanned spanned = Html.fromHtml(textStr, Html.FROM_HTML_MODE_LEGACY);
                mTvContent.setText(spanned);
            } else {
                Spanned spanned = Html.fromHtml(textStr);
                mTvContent.setText(spanned);
            }
            // Length is counted on the raw string including any tags, so "<b>Hi</b>" counts 9 and
            // is centered, while a 16-character sentence is left-aligned.
            if(textStr.length() <= 15) {
                mTvContent.setGravity(Gravity.CENTER);
            } else {
                mTvContent.setGravity(Gravity.LEFT);
            }
        } else if (null != mTvContent) {
            mTvContent.setVisibility(View.GONE);
        }
    }

    public void setLeftBtn(String str) {
        if (null != tv_middle_button) {
            tv_middle_button.setText(str);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_one_button_with_titile;
    }

}
