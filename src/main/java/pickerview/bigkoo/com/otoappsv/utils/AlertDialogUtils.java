/*
 * Builds a styled dialog in steps. builder must run first, because it inflates view_alertdialog,
 * hides every part and creates the Dialog. Each setter then reveals or configures one part and
 * returns this for chaining. show works out which buttons and divider to display from flags set
 * along the way. Calling a setter, show or dismiss before builder fails on a null field.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;

/**
 * The app's prompt: a title, a message and one or two buttons (layout view_alertdialog).
 * new AlertDialogUtils(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).show();
 * A button closes the dialog and then runs its listener. With no button set, a "确定" button
 * that only closes it is shown.
 */
public class AlertDialogUtils {

    private final Context context;
    /**
     * Created by builder. Until then it is null, and only isShowing guards against that.
     */
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    /**
     * Set by the button setters and read by show, which alone decides whether the buttons and the
     * divider are visible.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialogUtils(Context context) {
        this.context = context;
    }

    public AlertDialogUtils builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Every optional part starts GONE, so only the parts whose setters are called take up
        // space.
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The width is 85% of the display width. On a 1080-pixel-wide screen the background is 918
        // pixels wide, and its height wraps the content.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogUtils setTitle(String title) {
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public AlertDialogUtils setMsg(CharSequence msg) {
        txt_msg.setVisibility(View.VISIBLE);
        txt_msg.setText(msg);
        return this;
    }

    /**
     * Only changes the alignment. The message stays hidden until setMsg is also called.
     */
    public AlertDialogUtils setMsgGravityLeft() {
        txt_msg.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * With false, the back key no longer closes the dialog, so only a button or dismiss can close
     * it.
     */
    public AlertDialogUtils setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogUtils setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    public AlertDialogUtils setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        // The button stays GONE at this point. Only the flag set above makes show reveal it.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog or screen without this one on top. A null listener just closes
                // it.
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        return this;
    }

    public AlertDialogUtils setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        // This fallback must come before the visibility lines, so that the button it adds is
        // shown.
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton(context.getString(R.string.confirm), null);
        }
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider between the buttons appears only when both buttons are shown.
        img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before builder has created the dialog instead of throwing, unlike dismiss.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
