/*
 * Builds a confirm dialog from an inflated layout, with chained setters for its title, message
 * heading, message and two buttons. builder() creates the views and the Dialog and gives both
 * buttons a handler that only closes it. The setters then change those views, so builder() must
 * run first, and show() displays the result.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;

/**
 * 提示框：标题、消息标题、消息，确定与取消按钮；按钮点击后关闭。
 */
public class CustomDialog2 {

    private final Context context;
    private Dialog dialog;
    private TextView txt_title, txt_msgTit, txt_msg;
    private Button btn_neg, btn_pos;

    public CustomDialog2(Context context) {
        this.context = context;
    }

    public CustomDialog2 builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_dialog2, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msgTit = (TextView) view.findViewById(R.id.txt_msgTit);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // These are the default handlers: until a setter replaces them, either button just closes
        // the dialog.
        btn_neg.setOnClickListener(v -> dialog.dismiss());
        btn_pos.setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public CustomDialog2 setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public CustomDialog2 setMsgTit(String msgTit) {
        txt_msgTit.setText(msgTit);
        // Setting a message heading also makes that view visible.
        txt_msgTit.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog2 setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    /** 不显示取消按钮 */
    public CustomDialog2 setVisNeg() {
        btn_neg.setVisibility(View.GONE);
        return this;
    }

    /** 不显示消息 */
    public CustomDialog2 setVisMsg() {
        txt_msg.setVisibility(View.GONE);
        return this;
    }

    public CustomDialog2 setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setText(text);
        // Replaces the default close handler. The listener runs first and must not be null, and
        // the dialog closes after it returns.
        btn_pos.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public CustomDialog2 setNegativeButton(String text, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setOnClickListener(v -> {
            // The negative button uses the same order: the listener first, then dismiss.
            listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
