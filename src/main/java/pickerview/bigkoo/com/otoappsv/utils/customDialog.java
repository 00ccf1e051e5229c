package pickerview.bigkoo.com.otoappsv.utils;

import android.app.Dialog;
import android.content.Context;

/** A dialog in the given style showing the given layout. */
public class customDialog extends Dialog {

    public customDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
