package pickerview.bigkoo.com.otoappsv.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;

/**
 * Receives what HttpConnectionUtil sends: what 0 with "responseText" goes to handleResponse; an
 * error code (998-1003) with "message" is shown as a toast and closes the screen's waiting dialog.
 */
public abstract class ResponseHandler extends Handler {

    private MyBaseActivity context;

    public ResponseHandler() {
        super(Looper.getMainLooper());
    }

    public void setContext(MyBaseActivity context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            handleResponse(msg);
        } else if (context != null) {
            context.dismissDialog();
            String message = msg.getData().getString("message");
            context.SToast(TextUtils.isEmpty(message) ? "请求服务器失败。" : message);
        }
    }

    protected abstract void handleResponse(Message msg);
}
