package pickerview.bigkoo.com.otoappsv.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;

/**
 * Base of the screens that request through HttpConnectionUtil: a waiting dialog, toasts and the
 * values that HttpConnectionUtil reads.
 */
public class MyBaseActivity extends FragmentActivity {

    public static Dialog dialog;
    /** The logged-in user number, sent with the error and click logs. */
    public static String UserNumber = "";
    public static final String URL_ERROR = "https://weixin.clicklog-host.example/api/app/error_log.do";
    public static final String URL_LOG = "https://weixin.clicklog-host.example/api/app/click_log.do";
    public static int pageCount = ActionURL.PAGE_COUNT;

    protected Context mContext;
    protected MyBaseActivity baseActivity;
    /** Branch-coin and general-coin handling; nothing turns them on, so their buttons stay hidden. */
    protected boolean IsBranchCoins, IsO2oCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        baseActivity = this;
        UserNumber = UserInfo.getInstance().getLoCalUserNumber(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.getOwnerActivity() == this) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        AppManager.getAppManager().removeActivityFromStack(this);
        super.onDestroy();
    }

    /** Shows the title in the layout's title bar. */
    public void setTitle(String text) {
        TextView title = (TextView) findViewById(R.id.title);
        if (title != null) {
            title.setText(text);
        } else {
            super.setTitle(text);
        }
    }

    public void showDialog(String title, String message) {
        dismissDialog();
        dialog = ProgressDialog.show(this, title, message, true, false);
        dialog.setOwnerActivity(this);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void SToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
