/*
 * Shows a confirmation with a content line, a tip line and one button whose label the caller
 * supplies. The constructor only stores the strings; initView sizes the window, finds the views
 * and pushes the stored strings through the public setters, which can also be called later.
 * Pressing the button notifies the optional listener and then dismisses.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;

public class OkDialog extends BaseDialog implements View.OnClickListener {

    AlertDialogManager.DialogOneListener listener;
    private Button mBtSure;
    private TextView mTvContent;
    private TextView tvTip;
    private ImageView ivLogo;
    String sureStr;
    String tipContent;
    String content;

    public OkDialog(Context mContext, String content, String tipContent, String sureStr, AlertDialogManager.DialogOneListener listener) {
        super(mContext, R.style.custom_dialog_style);
        this.mContext = mContext;
        this.listener = listener;
        this.sureStr = sureStr;
        this.tipContent = tipContent;
        this.content = content;
    }

    @Override
    protected void initView() {
        Window window = getWindow();
        // If no window exists the method returns before any view lookup, leaving the view fields
        // null; the setters' null checks cover that case.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is getWindowWidth minus dip2px(60), leaving a margin on both sides once centered,
        // while height follows the content.
        layoutParams.width = getWindowWidth(mContext) - dip2px(60);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        mBtSure = (Button) findViewById(R.id.bt_sure);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);

        setSure(sureStr);
        setContent(content);
        setTipContent(tipContent);

        // Neither outside touches nor cancel requests close it, so the button handler's dismiss is
        // the way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.bt_sure).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_sure) {
            // A null listener is allowed; the dialog still dismisses.
            if(null != listener) {
                listener.onClick();
            }
            dismiss();
        }
    }

    public void setSure (String textStr) {
        if (null != mBtSure) {
            mBtSure.setText(textStr);
        }
    }

    public void setContent(String textStr) {
        if (null != mTvContent) {
            mTvContent.setText(textStr);
        }
        // An empty or null string hides the line; a later non-empty call sets the text but does
        // not make the view visible again.
        if(null != mTvContent && TextUtils.isEmpty(textStr)) {
            mTvContent.setVisibility(View.GONE);
        }
    }

    public void setTipContent(String textStr) {
        if (null != tvTip) {
            tvTip.setText(textStr);
        }
        if(null != tvTip && TextUtils.isEmpty(textStr)) {
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ok;
    }

}
