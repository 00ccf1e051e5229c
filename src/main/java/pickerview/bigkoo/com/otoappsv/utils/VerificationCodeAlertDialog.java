/*
 * Builds a modal prompt from an inflated layout and offers chained setters for its title, message,
 * two buttons and a get-code link. builder() inflates the layout, looks up the views and wraps
 * them in a Dialog. Every setter and show() then works on those views, so builder() has to run
 * first. Button clicks go through button(), which closes the dialog before passing the click on.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;

/**
 * A prompt asking for an SMS code (layout view_verification_code_dialog): title, message, the code
 * field, a "get code" button and two buttons; as AlertDialogUtils, a button closes it and then
 * runs its listener.
 */
public class VerificationCodeAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView tv_getCode;
    private Button btn_neg;
    private Button btn_pos;

    public VerificationCodeAlertDialog(Context context) {
        this.context = context;
    }

    public VerificationCodeAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_verification_code_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        tv_getCode = (TextView) view.findViewById(R.id.tv_getCode);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public VerificationCodeAlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public VerificationCodeAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    /**
     * Shared by both buttons: it sets the caption and a handler that dismisses first and then
     * calls listener if it is not null. A null listener therefore gives a button that only closes
     * the dialog.
     */
    private void button(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
    }

    public VerificationCodeAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        button(btn_pos, text, listener);
        return this;
    }

    public VerificationCodeAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        button(btn_neg, text, listener);
        return this;
    }

    /**
     * Unlike the two buttons, the get-code link keeps the dialog open, because the listener is
     * attached as is, with no dismiss.
     */
    public VerificationCodeAlertDialog setGetVerificationCodeClickListener(View.OnClickListener listener) {
        tv_getCode.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
