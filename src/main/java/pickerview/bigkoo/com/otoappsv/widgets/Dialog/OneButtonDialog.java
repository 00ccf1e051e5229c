/*
 * Shows a message with a single button labelled by the caller. initView centers the window at a
 * width of getWindowWidth minus dip2px(60), finds the two text views and applies the stored
 * strings through setContent and setSure, which skip silently while their views are still null.
 * The dialog cannot be closed by outside touch or cancel requests; pressing the button calls the
 * listener, if any, then dismisses.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;

public class OneButtonDialog extends BaseDialog implements View.OnClickListener {

    AlertDialogManager.DialogOneListener listener;
    private TextView mTvSure;
    private TextView mTvContent;
    String sureStr;
    String content;

    public OneButtonDialog(Context mContext, String content, String sureStr, AlertDialogManager.DialogOneListener listener) {
        super(mContext, R.style.custom_dialog_style);
        this.mContext = mContext;
        this.listener = listener;
        this.sureStr = sureStr;
        this.content = content;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        // With no window the views are never looked up, so the setters stay no-ops.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getWindowWidth(mContext) - dip2px(60);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        setSure(sureStr);
        setContent(content);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            if(null != listener) {
                listener.onClick();
            }
            dismiss();
        }
    }

    public void setSure (String textStr) {
        if (null != mTvSure) {
            mTvSure.setText(textStr);
        }
    }

    public void setContent(String textStr) {
        // Unlike OkDialog, empty text is set as-is and the view is not hidden.
        if (null != mTvContent) {
            mTvContent.setText(textStr);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pop_one;
    }

}
