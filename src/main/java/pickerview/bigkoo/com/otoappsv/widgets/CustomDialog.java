/*
 * Builds a loading dialog in code: a vertical, centred, padded box on translucent black, with a
 * spinner above an optional white message line.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;

/**
 * 加载框：转圈加一行提示文字。
 */
public class CustomDialog extends Dialog {

    private final TextView message;

    public CustomDialog(Context context) {
        this(context, R.style.AlertDialogStyle, null);
    }

    public CustomDialog(Context context, int theme, String msg) {
        super(context, theme);
        // 20 dp converted to pixels; the message gets half of it as its top gap.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, pad / 2, 0, 0);
        layout.addView(message);
        setContentView(layout);
        setMsg(msg);
    }

    public void setMsg(String msg) {
        message.setText(msg);
        // A null or empty message hides the text view, so the one-argument constructor shows only
        // the spinner.
        message.setVisibility(msg == null || msg.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void setMessage(String msg) {
        setMsg(msg);
    }
}
