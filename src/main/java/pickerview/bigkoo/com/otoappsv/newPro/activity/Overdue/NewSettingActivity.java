/*
 * Shows the account settings screen and turns each tapped row into a navigation, a language
 * picker, a support chat, a logout or a protocol web page. init fills the header text views from
 * the UserInfo singleton and from shared preferences, and onClick dispatches on the tapped view's
 * id. Most rows act only when GetAppAuthority returns true for their four-digit code. Picking a
 * language rewrites the Resources configuration, stores the choice under the "E/C" preference,
 * resets MsgTextUtil, and then closes the app's activities through AppManager before starting
 * NewMainActivity again. Logout also calls AppManager.AppExit before it starts LoginActivity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About.AboutActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address.NewPutAddressActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting.NewSettingSHActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MessagePushActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.NewNewPasswordActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement.NewUserManagerActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * The layout is named through xUtils' ContentView annotation, and the ViewInject fields below are
 * bound to views in that layout by id. init calls setText on them, so they must be bound before
 * init runs.
 */
@ContentView(R.layout.activity_newsetting)
public class NewSettingActivity extends BaseActivity {

    @ViewInject(R.id.setting_name)
    private TextView name;
    @ViewInject(R.id.setting_phone)
    private TextView phone;
    @ViewInject(R.id.setting_password)
    private TextView password;

    @ViewInject(R.id.iv_about)
    private ImageView iv_about;

    /**
     * These are the flags that changeLanguage switches on. They equal the dialog's item indexes 0
     * and 1, so each index maps directly onto a flag.
     */
    private final int English = 0;
    private final int Chinese = 1;

    /**
     * This screen handles no handler messages.
     */
    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // An id that no case matches falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.setting_user:
                // The target screen opens only when GetAppAuthority returns true for this code.
                // Otherwise the click ends at the break.
                if (GetAppAuthority("1101", true)) {
                    Util.goActivity(this, NewUserManagerActivity.class,
                            null, false);
                }
                break;
            case R.id.setting_address:
                // 需要跳转到添加商品地址界面
                if (GetAppAuthority("1102", true)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("go", 2);
                    Util.goActivity(this, NewPutAddressActivity.class,
                            bundle1, false);
                }
                break;

            case R.id.setting_password:
                if (GetAppAuthority("1103", true)) {
                    Util.goActivity(this, NewNewPasswordActivity.class,
                            null, false);
                }
                break;

            case R.id.change_language:
                if (GetAppAuthority("1104", true)) {
                    //弹框选语言
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle(getResources().getString(R.string.Select_Language));
                    // The order of these items decides the index the listener receives. Tapping
                    // "English" gives which = 0 and so calls changeLanguage(English), and "简体中文"
                    // gives 1 and calls changeLanguage(Chinese).
                    final String[] typearray = {"English", "简体中文"};
                    builder.setItems(typearray, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    changeLanguage(English);
                                    break;
                                case 1:
                                    changeLanguage(Chinese);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.sh_setting:
                if (GetAppAuthority("1107", true)) {
                    Util.goActivity(this, NewSettingSHActivity.class,
                            null, false);
                }
                break;
            case R.id.message:
                if (GetAppAuthority("1105", true)) {
                    Util.goActivity(this, MessagePushActivity.class,
                            null, false);
                }
                break;

            case R.id.ll_about:
                // About opens without any GetAppAuthority check, unlike the rows above it.
                Util.goActivity(this, AboutActivity.class,
                        null, false);
                break;

            case R.id.ll_kefu:
                // 打开客服会话，附带用户信息
                Gson g_mylogin = new Gson();
                // The string is assembled by hand as a JSON array. Each Gson.toJson call produces
                // one object, and the literal brackets and commas join them into [obj,obj,...].
                // There are seven objects: two SendUserInfoBean entries followed by five AddInfo
                // entries numbered 0 to 4.
                String email = "[" +
                        g_mylogin.toJson(new SendUserInfoBean(
                                "real_name",
                                UserInfo.getInstance().getName()))
                        + ","
                        + g_mylogin.toJson(new SendUserInfoBean("mobile_phone",
                        UserInfo.getInstance().getUserTelphone())) + "," +
                        g_mylogin.toJson(new SendUserInfoBean.AddInfo(
                                0,
                                "Operation_interface",
                                "界面",
                                "用户设置")) + "," +
                        g_mylogin.toJson(new SendUserInfoBean.AddInfo(
                                1,
                                "App_version",
                                "App版本",
                                "Android_" + Util.getAppVersionName(this))) + "," +
                        g_mylogin.toJson(new SendUserInfoBean.AddInfo(
                                2,
                                "Operation_time",
                                "操作时间",
                                Util.getCurrentTime())) + "," +
                        g_mylogin.toJson(new SendUserInfoBean.AddInfo(
                                3,
                                "Login_number",
                                "登录账号",
                                SharedPreferencesUtil.getString(this, "name", ""))) + "," +
                        g_mylogin.toJson(new SendUserInfoBean.AddInfo(
                                4,
                                "Branch_number",
                                "商户号",
                                UserInfo.getInstance().getNumber())) +
                        "]";
                // The assembled array is passed to ChatWithUI together with the current context.
                MyUdeskConfig.getInstance().ChatWithUI(mContext,email);
                break;

            case R.id.setting_exit:

                // Logout runs in this order: close the activities through AppManager, exit the
                // chat helper, blank the stored "name" and "password2", set the ExitApp flag to
                // true, and finally open LoginActivity.
                AppManager.getAppManager().AppExit(mContext);
                MyUdeskConfig.getInstance().exit();
                SharedPreferencesUtil.putString(this, "name", "");
                SharedPreferencesUtil.putString(this, "password2", "");
                SharedPreferencesUtil.putBoolean(this,
                        MyConstants.ExitApp, true);
                Util.goActivity(this, LoginActivity.class,null, true);
                break;

            case R.id.protocol://协议
                // When the PROTOCOL_URL preference is missing or empty, the click returns without
                // opening anything.
                String url = SharedPreferencesUtil.getString(mContext,"PROTOCOL_URL","");
                if (TextUtils.isEmpty(url)){
                    return;
                }
                Intent intent = new Intent(mContext,
                        CommonWebViewUrlActivity.class);
                // CommonWebViewUrlActivity receives the URL under "welcome_url", with "url_type"
                // set to "type_common".
                intent.putExtra("url_type", "type_common");
                intent.putExtra("welcome_url", url);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.Account_Settings));

        // The branch number comes from the UserInfo singleton. The user number is read through
        // getLoCalUserNumber with the context.
        name.setText(getResources().getString(R.string.branch_number) + ":"
                + UserInfo.getInstance().getNumber());

        phone.setText(getResources().getString(R.string.user_number) + ":"
                + UserInfo.getInstance().getLoCalUserNumber(mContext));

        // This label comes from a literal string, not a string resource, so changeLanguage does
        // not alter it.
        password.setText("修改\n密码");

        // The about icon is shown when the "IsUpdate" preference is true. INVISIBLE is used rather
        // than GONE, so the icon keeps its space in the layout either way.
        if (SharedPreferencesUtil.getBoolean(this, "IsUpdate", false)) {
            iv_about.setVisibility(View.VISIBLE);
        } else {
            iv_about.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Switches the app language by changing the locale on this activity's Resources. It then
     * rebuilds the UI by closing the app's activities and reopening NewMainActivity with
     * "data_myconstants" set to true.
     */
    private void changeLanguage(int flag) {

        Resources resources = this.getResources();// 获得res对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。

        // A flag other than English or Chinese leaves config.locale unchanged. The code still runs
        // updateConfiguration, the message reset and the restart.
        switch (flag) {
            case English:
                config.locale = Locale.ENGLISH;
                // "E/C" is true for English and false for Chinese. NewStartCheckTwoActivity reads
                // it to decide between MsgTextUtil and the server's MsgText when showing errors.
                SharedPreferencesUtil.putBoolean(this, "E/C", true);
                break;
            case Chinese:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                SharedPreferencesUtil.putBoolean(this, "E/C", false);
                break;

            default:
                break;
        }
        // Views that already exist keep the text they loaded earlier. That is why the block below
        // closes the activities and reopens the main screen rather than refreshing this one.
        resources.updateConfiguration(config, dm);
        // This runs after updateConfiguration, so the reset happens while the new locale is
        // already applied.
        MsgTextUtil.getInstance(myApplication).resetMsg();

        {
            // AppExit runs before the new NewMainActivity is started.
            AppManager.getAppManager().AppExit(mContext);

            Bundle bundle = new Bundle();
            bundle.putBoolean("data_myconstants", true);
            Util.goActivity(mContext, NewMainActivity.class, bundle, true);
        }
    }

}
