/*
 * Dialog built with a given theme, with its content inflated from a layout id.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * 用给定主题与布局的对话框。
 */
public class MyOldDialog extends Dialog {

    public MyOldDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
