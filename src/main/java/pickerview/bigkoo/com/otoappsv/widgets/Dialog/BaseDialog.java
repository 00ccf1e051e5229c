/*
 * Template base for custom dialogs: onCreate sets the subclass's layout, records the class name in
 * TAG and then calls initView. Subclasses should therefore look up views in initView or later.
 * Every constructor keeps the context for the pixel and window-width helpers.
 */
package pickerview.bigkoo.com.otoappsv.widgets.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {
    protected String TAG;
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView runs, so that findViewById there finds the
        // layout's views.
        setContentView(getLayoutId());
        TAG = getClass().getName();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public int dip2px(int dpValue) {
        // Without a context, the value is returned unscaled.
        if (mContext == null)
            return dpValue;
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    protected int getWindowWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Returns the default display's width in pixels through the older Display.getWidth API.
        return display.getWidth();
    }
}
