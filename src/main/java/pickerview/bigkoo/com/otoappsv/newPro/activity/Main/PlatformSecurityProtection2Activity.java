/*
 * Shows a platform security notice whose icon and text depend on whether a login was confirmed or
 * cancelled, as passed in the Login extra. Simple-version users get a back button that returns
 * RESULT_OK. Other users get an exit button that exits the app, disconnects the customer-service
 * SDK, clears the stored name and password, sets the exit flag, and opens the login screen. The
 * hardware back key needs two presses within 2 seconds to exit.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 平台安全保护提示
 */
@ContentView(R.layout.activity_platform_security_protection2)
public class PlatformSecurityProtection2Activity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.btn_back)
    private Button btn_back;
    @ViewInject(R.id.btn_exit)
    private Button btn_exit;
    @ViewInject(R.id.iv_icon)
    private ImageView iv_icon;
    @ViewInject(R.id.tv_operation)
    private TextView tv_operation;
    /**
     * This is false when the intent has no extras or no Login key.
     */
    private boolean loginOrNot;
    /**
     * Holds the time of the last warned back press in milliseconds. Starting at 0 makes the first
     * press only warn.
     */
    private long exitTime = 0;//退出时间

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("平台安全保护");
        if (getIntent().getExtras() != null) {
            loginOrNot = getIntent().getExtras().getBoolean("Login");
        }
        setLayout();
    }

    private void setLayout() {
        // Exactly one of the two buttons is usable. The back button is made INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        if (UserInfo.getInstance().getSimpleVersion()) {
            btn_back.setVisibility(View.VISIBLE);
            btn_exit.setVisibility(View.GONE);
        } else {
            btn_back.setVisibility(View.INVISIBLE);
            btn_exit.setVisibility(View.VISIBLE);
        }
        if (loginOrNot) {
            iv_icon.setImageResource(R.drawable.security_protection_sure);
            tv_operation.setText(getString(R.string.sure_login_platform));
        } else {
            iv_icon.setImageResource(R.drawable.security_protection_cancel);
            tv_operation.setText(R.string.cancel_login_platform);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.btn_exit:
                // The app is exited through AppManager first. Then the chat SDK is disconnected
                // and its database released, the stored name and password are set to empty
                // strings, the ExitApp flag is set, and the login screen is opened.
                AppManager.getAppManager().AppExit(mContext);
                //登出
                UdeskSDKManager.getInstance().disConnectXmpp();
                UdeskSDKManager.getInstance().releaseDB();
                SharedPreferencesUtil.putString(mContext, "name", "");
                SharedPreferencesUtil.putString(mContext, "password2", "");
                SharedPreferencesUtil.putBoolean(mContext, MyConstants.ExitApp, true);
                Util.goActivity(mContext, LoginActivity.class, null, true);
                break;
        }
    }

    /**
     * Returns false for every key without calling super. Only a back press going down reaches
     * ExitSystme.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            ExitSystme();
        }
        ;
        return false;
    }

    private void ExitSystme() {
        // For example, with presses at 10000 ms and 11500 ms the gap is 1500, which is not over
        // 2000, so the second press exits. A press at 12500 ms after 10000 ms warns again and
        // resets the time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            SToast(getResources().getString(R.string.exit));
            exitTime = System.currentTimeMillis();
        } else {
            // Tells the analytics SDK the process is ending before the app exits.
            MobclickAgent.onKillProcess(this);
            AppManager.getAppManager().AppExit(mContext);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

}
