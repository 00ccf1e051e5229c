/*
 * Runs the login screen: it checks the form, sends the account and an AES-encoded password to a
 * login endpoint, and handles every network reply in ObjectMessage, switching on the request code
 * that was passed with the call. When no server is stored yet and this is the first run,
 * loginFirst and loginSecond probe two hosts in turn, and the pair of results picks the host for
 * loginThird or sends the user to FirstChoseServiceActivity. A successful loginThird may go on to
 * a user security check and a verification-code flow, which share the UserNumber and UserID fields
 * with the text watcher and onActivityResult. Separately, init starts an update chain: GETSVV,
 * then UPDATE_LOG, then the optional gray-release query, then setUpdate. That chain relies on the
 * VersionBean kept in response and on counters held in SharedPreferences.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginServerBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.UpdateLogBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VersionBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewDownloadActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.LoginUserAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.service.UpdateService;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LoginServerUtil;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.PushUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.UpdateManager;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.Version;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.AlertDialogManager;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.BottomDialog;
import pickerview.bigkoo.com.otoappsv.widgets.MenuPopupWindow;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_login)
public class LoginActivity  extends BaseActivity{
    /**
     * Request code used when setUpdate opens NewDownloadActivity for result.
     */
    private final int GoDownLoad = 601;
    /**
     * Message code for the first probe reply, sent by loginFirst to the APPURL host.
     */
    private final int LOGINFIRST = 501;
    /**
     * Message code for the second probe reply, sent by loginSecond to the APPURL2 host.
     */
    private final int LOGINSECOND = 502;
    /**
     * Message code for the reply to loginThird, the real login that ends in success, a
     * verification-code prompt or an error toast.
     */
    private final int LOGINTHIRD = 503;
    /**
     * Message code for the version-check reply from updateApk. When it reports MsgID 1, it
     * triggers the UPDATE_LOG request.
     */
    private final int GETSVV = 504;
    /**
     * Message code for the changelog reply. Its handler needs response to have been filled by
     * GETSVV first.
     */
    private final int UPDATE_LOG = 505;
    // 用户安全检测
    private final int UserSecurityCheck = 506;
    // 获取验证码
    private final int ValidateCode = 507;
    // 查询是否灰度更新
    private final int ISHUIDU = 1606;
    /**
     * onActivityResult tests the literal 1607, which is this same value, and answers it by
     * resetting LoginIsShow and calling loginSuccess.
     */
    private final int PostGetProtocolNotice = 1607;
    /**
     * Set from the gray-release reply. It is passed to NewDownloadActivity and makes setUpdate
     * show the dialog no matter what the login count is.
     */
    private boolean isForceUpdate = false;

    /**
     * Request code for FirstChoseServiceActivity. A RESULT_OK reply delivers UserID and reveals
     * the verification-code row.
     */
    private final int ChooseServer = 602;
    /**
     * Read from the "isFirstRun" preference, which defaults to true. With no stored API_URL, it
     * makes the login button probe both hosts. It also makes loginSuccess open NewSplashActivity
     * instead of NewMainActivity.
     */
    private boolean isFirstRun;
    @ViewInject(R.id.btnLogin)
    TextView btnLogin;
    //用户框
    @ViewInject(R.id.login_name)
    EditText login_name;
    //密码框
    @ViewInject(R.id.login_password)
    EditText login_password;
    //版本提示
    @ViewInject(R.id.version)
    private TextView version;

    /**
     * The "remember account" box. Its state is written to the "SAVE" preference after a login, and
     * only when it is checked are the credentials saved through LoginServerUtil.
     */
    @ViewInject(R.id.check)
    private CheckBox check;
    //控制显示密码
    @ViewInject(R.id.cbShowPassword)
    CheckBox cbShowPassword;

    /**
     * Holds the AES-encoded password. Each of the three login methods rebuilds it from the
     * password field before building its request.
     */
    private String password = null;
    /**
     * Probe outcomes: 0 means not yet answered, 1 means the account answered MsgID 1 as a
     * simple-version account on that host, and 2 covers every other reply.
     */
    private int loginFirst = 0;
    private int loginSecond = 0;

    /**
     * Counts taps on login_type and records when the last one happened, so that a quick series of
     * taps opens the server settings screen.
     */
    private long currentIndex = 0;
    private long currentTime = 0;

    /**
     * Permission request codes. Only REQUESTCODE is acted on in onRequestPermissionsResult.
     */
    private final int REQUESTCODE = 101;
    private final int REQUESTSMS = 102;
    private final int REQUESTLOCATION = 103;

    /**
     * The result of UpdateManager.checkUpdate, which is also stored as the "IsUpdate" preference.
     */
    private boolean update = false;

    /**
     * Kept from the GETSVV reply so that the later UPDATE_LOG handler can save its download URL
     * and hand it to UpdateManager.
     */
    private VersionBean response;
    /**
     * Saved accounts for the current server. The adapter is built on this same instance, so after
     * initChoiceAccoutWindow the list is cleared and refilled in place rather than reassigned, or
     * the popup would show a stale list.
     */
    private ArrayList<LoginServerBean.LoginUserInfo> list_loginUser = new ArrayList<>();
    private LoginUserAdapter loginUserAdapter;
    /**
     * Rebuilt in onWindowFocusChanged each time the window gains focus. The rl_selectUser click
     * assumes it already exists.
     */
    private MenuPopupWindow popuWindow;
    /**
     * Base URL of the last loginThird call. It is reported through Util.postLoginInfo with a
     * success flag on success and on ordinary failures.
     */
    private String loginUrl = "";

    @ViewInject(R.id.tv_verificationCode)
    private TextView tv_verificationCode;
    //分店注册 入口
    @ViewInject(R.id.tv_branchRegist)
    private TextView tv_branchRegist;

    /**
     * Seconds left on the verification-code countdown, reset to ActionURL.VAIL_CODE_TIME on every
     * start. The timer thread decrements it and the UI thread reads it.
     */
    private int time = ActionURL.VAIL_CODE_TIME;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * User ID needed to request a verification code. It comes from a successful login, from the
     * Data of an S9999 failure, or from the FirstChoseServiceActivity result.
     */
    private String UserID = "";
    /**
     * The account that must enter a verification code. The text watcher shows the code row only
     * when the typed name equals it, and a matching name skips the security check after a
     * simple-version login. It is cleared when the server setting changes.
     */
    private String UserNumber = "";
    /**
     * API_URL as it was just before ApiUrlSettingActivity opened, so onActivityResult can tell
     * whether the server changed.
     */
    private String ApiUrl = "";
    // 验证码输入框
    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;

    // 验证码整个条目
    @ViewInject(R.id.ll_verificationCode)
    private LinearLayout ll_verificationCode;

    /**
     * Login is blocked while this box is unchecked, and the login button's background drawable
     * follows its state.
     */
    @ViewInject(R.id.privacy_protocol_check)
    CheckBox privacy_protocol_check;
    @ViewInject(R.id.privacy_protocol_url)
    TextView privacy_protocol_url;

    //客服中心
    @ViewInject(R.id.iv_call_service)
    private ImageView iv_call_service;


    /**
     * Dispatches clicks for the views wired to this activity. The privacy link and the service
     * icon have their own listeners in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Returns without any message. The checkbox listener already shows a tip dialog at
                // the moment the box is unchecked.
                if(!privacy_protocol_check.isChecked()){
                    return;
                }
                if (login_name.getText().toString().equals("")) {
                    SToast(R.string.login_name);
                    return;
                }
                if (login_password.getText().toString().equals("")) {
                    SToast(R.string.login_password);
                    return;
                }
                // The code is required only while the row is visible, which happens after the
                // server has asked for a verification code on this account.
                if (ll_verificationCode.getVisibility() == View.VISIBLE) {
                    // 该账号需要验证码时，验证码不能为空
                    if (et_verificationCode.length() <= 0) {
                        SToast(getString(R.string.input_verification));
                        return;
                    }
                }

                // The loading dialog is dismissed by the reply handlers, or, for a simple-version
                // login, in the finally block of the security-check reply.
                showLoadingDialog(getString(R.string.logining));
                // With a stored API_URL, login goes straight to that server's app URL. Without
                // one, a first run probes both hosts. Otherwise the current app URL is first saved
                // under "saveAPPURL" and then used.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(this, ActionURL.API_URL, ""))) {
                    if (ll_verificationCode.getVisibility() == View.VISIBLE){
                        loginThird(ActionURL.getAppUrl(mContext),et_verificationCode.getText().toString());
                    }else{
                        loginThird(ActionURL.getAppUrl(mContext),"");
                    }
                } else {
                    if (isFirstRun){
                        loginFirst();
                    }else{
                        SharedPreferencesUtil.putString(mContext, "saveAPPURL",  ActionURL.getAppUrl(mContext));
                        if (ll_verificationCode.getVisibility() == View.VISIBLE){
                            loginThird(ActionURL.getAppUrl(mContext),et_verificationCode.getText().toString());
                        }else{
                            loginThird(ActionURL.getAppUrl(mContext),"");
                        }
                    }
                }

                break;

            case R.id.login_type:
                // A gap of more than 3 s since the last tap restarts the count. Taps 1 to 4 raise
                // currentIndex to 4, and the fifth tap, made within 3 s of the fourth, resets it
                // and opens the settings screen. For example, taps at 0, 1, 2, 3 and 4 s open it,
                // but a pause of 5 s before the fifth tap restarts the count at 1.
                if (currentTime != 0 && (System.currentTimeMillis() - currentTime > 3 * 1000)) {
                    currentIndex = 0;
                }

                if (currentIndex < 4) {
                    currentIndex++;
                    currentTime = System.currentTimeMillis();
                } else {
                    currentIndex = 0;
                    ApiUrl = SharedPreferencesUtil.getString(this, ActionURL.API_URL, "");
                    Util.goActivityForResult(this, ApiUrlSettingActivity.class, null, 1, false);
                }
                break;
            // Toggles the saved-account popup, anchored under user_name_layout, and calls
            // unkeyboard before showing it.
            case R.id.rl_selectUser:
                if (popuWindow.isShowing()) {
                    popuWindow.dismiss();
                } else {
                    unkeyboard();
                    popuWindow.showAsDropDown(findViewById(R.id.user_name_layout));
                }
                break;
            // Opened with request code 2, for which onActivityResult has no branch of its own.
            case R.id.tv_branchRegist:
                Util.goActivityForResult(this, BranchRegistActivity.class, null, 2, false);
                break;
            // Needs a UserID from an earlier login reply or server choice; without one, only a
            // toast is shown.
            case R.id.tv_verificationCode:
                // 根据用户ID获取验证码
                if (!Util.isEmptyOrNull(UserID)) {
                    getValidateCodeByUserID(UserID);
                } else {
                    SToast(getString(R.string.fail_to_get_user_info));
                }
                break;
            case R.id.txt_user_reg:
                Util.goActivity(mContext, MerchantRegistrationActivity.class, null, false);
                break;
            case R.id.txt_confirmPassword:
                Util.goActivity(mContext, UpdataPasswordActivity.class, null, false);
                break;
        }
    }

    /**
     * initData must run first because it loads the saved accounts and builds the adapter and
     * listeners. The update check then starts its network chain, which runs independently of the
     * login.
     */
    @Override
    protected void init(Bundle icicle) {
        initData();

        initLanguageLayout();

        LogUtils.i("Build.MANUFACTURER: " + Build.MANUFACTURER);
        LogUtils.i("dialog_isUpdate: " + SharedPreferencesUtil.getBoolean(this, "IsUpdate", false));

        checkUpdate();
    }

    @Override
    protected void onResume() {

        // The "ZYB" preference is written by saveUrl, so the branch-registration entry follows
        // whichever server was last saved.
        if (SharedPreferencesUtil.getBoolean(this, "ZYB", true)) tv_branchRegist.setVisibility(View.VISIBLE);
        else tv_branchRegist.setVisibility(View.GONE);
        // Re-run on every resume so the protocol text and checkbox reflect the current
        // LoginLinkTitle, LoginLinkUrl and LoginIsShow preferences.
        setProtocol();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown here stops the timer thread from posting text updates to this
        // activity after it is gone.
        super.onDestroy();
        cancelValidateCodeCountDown();
    }

    private void initData() {
        // Once a server is known, the version label is prefixed with that server's code from
        // LoginServerUtil.
        isFirstRun = SharedPreferencesUtil.getBoolean(this, "isFirstRun", true);
        if (isFirstRun) {
            version.setText(Version.getVersionName(this));
        } else {
            String s = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB);
            String strings = LoginServerUtil.getLoginServerCode(s);
            version.setText(strings + " - " + Version.getVersionName(this));
        }

        /*
         * 控制显示密码
         */
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // The sense is inverted: an unchecked box shows the password as plain text, and a
                // checked box masks it.
                if (!arg1) {// 显示密码
                    login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {// 隐藏密码
                    login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        ////获取保存的用户信息
        String s = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB);
        // Accounts are loaded for the stored API_URL, which defaults to ActionURL.ZSZYB, so each
        // server keeps its own account list.
        list_loginUser = LoginServerUtil.getLoginUserInfo(this, s);
        // Fields are prefilled only when "SAVE" is true. ExitApp blanks them for one start and is
        // then reset to false below, so the next start prefills again.
        if (SharedPreferencesUtil.getBoolean(this, "SAVE", false)) {
            check.setChecked(true);
            if (SharedPreferencesUtil.getBoolean(this, MyConstants.ExitApp, false)) {
                login_name.setText("");
                login_password.setText("");
            } else {
                if (list_loginUser.size() > 0) {
                    // Entry 0 supplies the prefilled account, which the code treats as the most
                    // recent one.
                    login_name.setText(list_loginUser.get(0).getUserNumber());

                    // 10 * 24 * 60 * 60 * 1000L is 864,000,000 ms. A last login older than that
                    // leaves the password empty. Otherwise the stored password is RSA-decrypted,
                    // and if decryption throws, the field keeps its current contents.
                    if (System.currentTimeMillis() - list_loginUser.get(0).getLoginTime() > 10 * 24 * 60 * 60 * 1000L) { // 判断上一次登入时间是否在已经超过10天
                        SToast(getString(R.string.authentication_expired));
                        login_password.setText("");
                    } else {
                        try {
                            login_password.setText(RSAUtils.decrypt(this, list_loginUser.get(0).getUserPassword()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            SharedPreferencesUtil.putBoolean(this, MyConstants.ExitApp, false);
        } else {
            check.setChecked(false);
            login_name.setText("");
            login_password.setText("");
        }
        // The adapter is built only after list_loginUser has been assigned above, and the popup
        // window itself is created later, on window focus. test() asks for storage and SMS
        // permissions and creates the DCIM/mPic folder.
        initChoiceAccoutWindow();
        test();
        // 根据输入的账号判断是否显示验证码输入框
        login_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, an unknown UserNumber or a different account hides the code row.
                // Only an exact match with UserNumber shows it.
                if (login_name.length() > 0) {
                    // 当输入框内有输入时，判断输入的内容是否是用户请求的接口后返回的需要验证码的账号
                    // 判断UserNumber是否为空
                    if (!Util.isEmptyOrNull(UserNumber)) {
                        // 判断当前输入内容 是否为需要验证码的账号
                        if (login_name.getText().toString().equals(UserNumber)) {
                            ll_verificationCode.setVisibility(View.VISIBLE);
                        } else {
                            ll_verificationCode.setVisibility(View.GONE);
                        }
                    } else {
                        // 输入内容为非验证码账号
                        ll_verificationCode.setVisibility(View.GONE);
                    }
                } else {
                    ll_verificationCode.setVisibility(View.GONE);
                }
            }

        });

        // Sets the initial button drawable from the current checkbox state. The listener below
        // only reacts to later changes.
        btnLogin.setBackground(AppCompatResources.getDrawable(mContext, privacy_protocol_check.isChecked() ?
                R.drawable.j_button : R.drawable.shape_login_uncheck_bg));
        privacy_protocol_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(btnLogin != null)
                    btnLogin.setBackground(AppCompatResources.getDrawable(mContext, b ?
                        R.drawable.j_button : R.drawable.shape_login_uncheck_bg));

                // Unchecking the box shows a single-button tip dialog, which is the only feedback
                // the user gets that login is blocked.
                if(!b)
                    AlertDialogManager.showTipDialogWithOneButton(LoginActivity.this.mContext, "温馨提示", "请勾选登录协议方可登录", "确定", () -> {
                    }).show();
            }
        });

        // Opens the privacy policy screen. The per-title protocol links are handled separately by
        // ProtocolTextClick spans.
        privacy_protocol_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PrivacyPolicyAuthorityActivity.class);
                startActivity(intent);
            }
        });

        iv_call_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a BottomDialog each time the customer-service icon is tapped.
                new BottomDialog(LoginActivity.this).show();

            }
        });
    }

    /**
     * 初始化语言布局
     */
    private void initLanguageLayout() {
        // Any locale whose language differs from simplified Chinese's language code gets 14sp text
        // in both input fields.
        if (!Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
            login_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            login_password.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * 初始化选择用户窗口
     */
    private void initChoiceAccoutWindow() {

        // The adapter reports which child view was clicked together with the row position. A
        // number tap fills the form and a delete tap asks for confirmation.
        loginUserAdapter = new LoginUserAdapter(this, list_loginUser, new ListItemClickHelp() {

            @Override
            public void onClick(View item, View widget, final int position, int which) {
                switch (item.getId()) {
                    case R.id.tv_number:
                        login_name.setText(list_loginUser.get(position).getUserNumber());
                        // Same 10-day rule as initData: an expired login clears the password, and
                        // otherwise the RSA-decrypted password is filled in.
                        if (System.currentTimeMillis() - list_loginUser.get(position).getLoginTime() > 10 * 24 * 60 * 60 * 1000L) { // 判断上一次登入时间是否在已经超过10天
                            SToast(getString(R.string.authentication_expired));
                            login_password.setText("");
                        } else {
                            try {

                                login_password.setText(RSAUtils.decrypt(LoginActivity.this, list_loginUser.get(position).getUserPassword()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (popuWindow.isShowing())
                            popuWindow.dismiss();
                        break;
                    case R.id.iv_delete:
                        AlertDialogUtils dialog = new AlertDialogUtils(LoginActivity.this).builder();
                        dialog.setTitle(getString(R.string.dialog_title))
                                .setMsg(getString(R.string.delete_acount_from_list))
                                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // If the account being deleted is the one in the form, the
                                        // form is cleared as well.
                                        if (login_name.getText().toString().equals(list_loginUser.get(position).getUserNumber())) {
                                            login_name.setText("");
                                            login_password.setText("");
                                        }
                                        // The account is removed from storage before the list
                                        // entry is removed, because this call reads
                                        // list_loginUser.get(position) and that index would point
                                        // elsewhere afterwards.
                                        LoginServerUtil.deleteUserInfo(LoginActivity.this, list_loginUser.get(position).getUserNumber(),
                                                SharedPreferencesUtil.getString(LoginActivity.this, ActionURL.API_URL, ActionURL.ZSZYB));
                                        list_loginUser.remove(position);
                                        loginUserAdapter.notifyDataSetChanged();
                                        if (popuWindow.isShowing())
                                            popuWindow.dismiss();
                                    }
                                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                }
            }
        });

    }

    /**
     * getMeasuredWidth is non-zero only after layout, so the popup is built once the window has
     * focus. It is rebuilt each time focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            int popWindow_width = findViewById(R.id.user_name_layout).getMeasuredWidth();

            popuWindow = new MenuPopupWindow(this, popWindow_width, loginUserAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is handled whatever the result code is. It refreshes the label and
        // refills the shared account list for the server that is now stored.
        if (requestCode == 1) { //服务器设置
            String s = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB);
            String strings = LoginServerUtil.getLoginServerCode(s);
            version.setText(strings + " - " + Version.getVersionName(this));
            list_loginUser.clear();
            ArrayList<LoginServerBean.LoginUserInfo> loginUserInfo = LoginServerUtil.getLoginUserInfo(this, s);

            list_loginUser.addAll(loginUserInfo);
            loginUserAdapter.notifyDataSetChanged();
            // If the server changed, the account that needed a code on the old server no longer
            // matches, so the code row logic starts fresh.
            if (!SharedPreferencesUtil.getString(this, ActionURL.API_URL, "").equals(ApiUrl)) {
                UserNumber = "";
            }
        } else if (resultCode == RESULT_OK) {

            // 1607 is handled before the ChooseServer switch. LoginIsShow is reset to 0 before
            // entering the app.
            if(requestCode == 1607 ){
                SharedPreferencesUtil.putInt(mContext, "LoginIsShow" ,0);
                loginSuccess();
            }else{
                switch (requestCode) {
                    case ChooseServer:
                        if (data != null) {
                            // A missing intent leaves the previous UserID in place, but the code
                            // row is still shown.
                            UserID = data.getStringExtra("UserID");
                        }
                        // 返回后显示验证码输入框
                        if (ll_verificationCode.getVisibility() != View.VISIBLE) {
                            ll_verificationCode.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One Gson instance serves all cases. Every case except GETSVV and UPDATE_LOG parses msg.obj
     * with toString, so a null reply reaches msg.obj.toString() and fails there.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case HTTP_ERROR:
                // A transport failure shows a server-failure dialog with code -100, whichever
                // request it came from.
                getMyDialog(getResources().getString(R.string.server_fail), -100);
                break;
            case GETSVV:
                String json = (String) msg.obj;
                if (Util.isEmptyOrNull(json))
                    return;

                response = gson.fromJson(json, VersionBean.class);
                // MsgID 1 means version data came back, and the changelog is requested next with
                // an empty "Top". Any other value clears "IsUpdate" and ends the chain.
                if (response.getMsgID() == 1) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Top", "");
                    HttpPost("PostGetAppVersionModifyInfo", map, UPDATE_LOG);
                } else {
                    SharedPreferencesUtil.putBoolean(this, "IsUpdate", false);
                }
                break;

            case UPDATE_LOG:
                // Marked as checked even when the changelog body is empty and the method returns
                // early.
                hasCheckUpdate = true;
                if (Util.isEmptyOrNull((String) msg.obj))
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        String log = "";
                        String imageUrl = "";
                        List<UpdateLogBean> list = gson.fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<List<UpdateLogBean>>() {
                        }.getType());
                        // The first changelog entry supplies the description, image and version
                        // saved for the download screen. An empty list falls back to a stock
                        // message and leaves imageUrl empty.
                        if (list.size() > 0) {
                            log = list.get(0).getDescription();
                            imageUrl = list.get(0).getImageUrl();
                            SharedPreferencesUtil.putString(this, "VersionCode", list.get(0).getVersion());
                        } else {
                            log = getResources().getString(R.string.dialog_msg6);
                        }

                        SharedPreferencesUtil.putString(this, "UpdateMsg", log);
                        SharedPreferencesUtil.putString(this, "UpdateImg", imageUrl);
                        SharedPreferencesUtil.putString(this, "DownloadUrl", response.getUrl());
                        UpdateManager updateManager = new UpdateManager(this, response, false);
                        // UpdateManager compares against the saved VersionBean. Only a positive
                        // result goes on to the gray-release step.
                        update = updateManager.checkUpdate();
                        SharedPreferencesUtil.putBoolean(this, "IsUpdate", this.update);
                        if (update) {
                            // 判断是否需要灰度更新
                            getHuiduUpdate();
                        } else {
                            // Resetting to -1 means the next setUpdate raises the count to 0, and
                            // since 0 % 5 == 0 the dialog appears on the first check that finds an
                            // update.
                            SharedPreferencesUtil.putInt(this, "LoginCount", -1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case LOGINFIRST:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Only a MsgID of 1 for a simple-version account scores 1, and every other
                    // reply scores 2. The second probe always follows unless the body fails to
                    // parse.
                    if (jsonObject.getInt("MsgID") == 1) {
                        LoginBean loginBean = gson.fromJson(jsonObject.getString("Data"), LoginBean.class);
                        if (loginBean.isSimpleVersion()) {
                            loginFirst = 1;

                        } else {
                            loginFirst = 2;
                        }
                    } else {
                        loginFirst = 2;
                    }
                    loginSecond();
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            case LOGINSECOND:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        LoginBean loginBean = gson.fromJson(jsonObject.getString("Data"), LoginBean.class);
                        if (loginBean.isSimpleVersion()) {
                            loginSecond = 1;
                        } else {
                            loginSecond = 2;
                        }
                    } else {
                        // The first host rejected the account and the second asked for a code
                        // (S9999), so the second host is saved and logged into directly. The
                        // return skips the decision table below.
                        if (loginFirst == 2 && jsonObject.getInt("MsgID") == -1 && jsonObject.getString("MsgSympol").equals("S9999")) {
                            saveUrl(ActionURL.ZSZYB);
                            loginThird(ActionURL.host(ActionURL.APPURL2),"");
                            return;
                        }
                        loginSecond = 2;
                    }
                    // Account only on the first host: save ZSALY and log in at APPURL. Account
                    // only on the second host: save ZSZYB and log in at APPURL2.
                    if (loginFirst == 1 && loginSecond == 2) {

                        saveUrl(ActionURL.ZSALY);
                        loginThird(ActionURL.host(ActionURL.APPURL),"");

                    } else if (loginFirst == 2 && loginSecond == 1) {

                        saveUrl(ActionURL.ZSZYB);
                        loginThird(ActionURL.host(ActionURL.APPURL2),"");

                    } else if (loginFirst == 1 && loginSecond == 1 && jsonObject.getInt("MsgID") == -1 && jsonObject.getString("MsgSympol").equals("S9999")) {

                        saveUrl(ActionURL.ZSZYB);
                        loginThird(ActionURL.host(ActionURL.APPURL2),"");

                    } else if (loginFirst == 1 && loginSecond == 1) {
                        isFirstRun = false;

                        UserNumber = login_name.getText().toString();

                        Bundle data = new Bundle();
                        data.putString("username", login_name.getText().toString());
                        data.putString("userpassword", login_password.getText().toString());

                        //保存账号
                        if (check.isChecked()) {
                            SharedPreferencesUtil.putBoolean(this, "SAVE", true);
                        } else {
                            SharedPreferencesUtil.putBoolean(this, "SAVE", false);
                        }

                        dismissLoadingDialog();
                        myApplication.addActivity(this);
                        Util.goActivityForResult(this, FirstChoseServiceActivity.class, data, ChooseServer, false);
                    } else {
                        // Neither host accepted the account, so APPURL2 is tried without saving a
                        // server, and its reply produces the error message.
                        loginThird(ActionURL.host(ActionURL.APPURL2),"");
                    }

                } catch (JSONException e) {
                    dismissLoadingDialog();
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            case LOGINTHIRD:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {

                        // The successful reply's Data becomes a LoginBean, and its UserID is kept
                        // for later code requests.
                        LoginBean bean = gson.fromJson(jsonObject.getString("Data"), LoginBean.class);

                        UserID = bean.getUserID();

                        // Login info is saved with the AES-encoded password, and push registration
                        // uses the user ID with its dashes removed.
                        Util.saveLoginInfo(this, bean, login_name.getText().toString(), AESUtils.encode(login_password.getText().toString()));

                        // When a different account logs in than the stored "name", the
                        // MyUdeskConfig session is exited first.
                        if (!login_name.getText().toString().equals(SharedPreferencesUtil.getString(this, "name", ""))) {
                            MyUdeskConfig.getInstance().exit();
                        }
                        PushUtils.getInstead().bind(this, bean.getUserID().replace("-", ""));
                        //保存账号
                        if (check.isChecked()) {
                            SharedPreferencesUtil.putBoolean(this, "SAVE", true);
                            LoginServerUtil.saveLoginServerInfo(this, login_name.getText().toString(),
                                    login_password.getText().toString());
                        } else {
                            SharedPreferencesUtil.putBoolean(this, "SAVE", false);
                        }

                        // A simple-version account whose name equals UserNumber has just passed
                        // the code step, so it enters directly. Any other name goes through
                        // userSecurityCheck, whose reply dismisses the loading dialog.
                        if (bean.isSimpleVersion()) {
                            if (!Util.isEmptyOrNull(UserNumber)) {
                                if (login_name.getText().toString().equals(UserNumber)) {
                                    dismissLoadingDialog();
                                    loginSuccess();
                                } else {
                                    userSecurityCheck();
                                }
                            } else {
                                userSecurityCheck();
                            }
                        } else {
                            dismissLoadingDialog();
                            // A non-simple account flagged isVerMac is sent to the scanner screen
                            // with the Authorizationode extra, and this activity finishes. An
                            // unflagged one only gets a toast.
                            if (bean.isVerMac()) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, OldMipcaActivityCapture.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
                                intent.putExtra("Authorizationode", true);
                                startActivity(intent);
                                finish();
                            } else {
                                SToast(R.string.is_sv);
                            }
                        }
                    } else {
                        // 判断是否是-1的情况，且为使用验证码登录
                        if (jsonObject.getInt("MsgID") == -1 && jsonObject.getString("MsgSympol").equals("S9999")) {
                            // S9999 means a code is required. The toast says the code was wrong if
                            // this name was already the code account, and too many failures
                            // otherwise. Data.UserID is then kept so that a code can be requested.
                            dismissLoadingDialog();
                            if (!Util.isEmptyOrNull(UserNumber)) {
                                if (login_name.getText().toString().equals(UserNumber)) {
                                    SToast(getString(R.string.verification_code_error));
                                } else {
                                    SToast(getString(R.string.fail_count_too_much));
                                }
                            } else {
                                SToast(getString(R.string.fail_count_too_much));
                            }
                            // 将用户ID取出来
                            JSONObject data = jsonObject.getJSONObject("Data");
                            UserID = data.getString("UserID");
                            // 显示验证码输入框
                            if (ll_verificationCode.getVisibility() != View.VISIBLE) {
                                ll_verificationCode.setVisibility(View.VISIBLE);
                            }

                        } else {
                            dismissLoadingDialog();
                            // Any other failure is reported against loginUrl with a false flag.
                            // The "E/C" preference chooses between MsgTextUtil, which is given the
                            // whole message, and a toast of MsgText.
                            Util.postLoginInfo(getApplicationContext(), loginUrl, false);

                            if (SharedPreferencesUtil.getBoolean(this, "E/C", false))
                                MsgTextUtil.getInstance(myApplication).showText(msg);
                            else
                                SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            case ValidateCode:
                // 获取验证码返回结果
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // The countdown starts only after the server confirms it sent the code. On a
                    // failed or unparseable reply, the button disabled in getValidateCodeByUserID
                    // is enabled again.
                    if (jsonObject.getInt("MsgID") == 1) {
                        // 返回成功后开始倒计时
                        setValidateCodeCountDown();
                    } else {
                        tv_verificationCode.setClickable(true); // 恢复点击状态
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    tv_verificationCode.setClickable(true); // 恢复点击状态
                    e.printStackTrace();
                }

                break;
            // 用户安全检测登录
            case UserSecurityCheck:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // This service answers with lowercase "msg" and "data" keys, unlike the MsgID
                    // replies. The finally block dismisses the loading dialog on every path,
                    // including a parse failure.
                    if (jsonObject.getString("msg").equals("success")) {
                        // 成功请求从返回接口
                        boolean isSuccess = Util.getJsonBooleanObject(jsonObject, "data");
                        // 如果通过User安全检测，就直接进入系统，否则显示验证码输入框
                        if (isSuccess) {
                            // 如果不需要验证码，直接进入
                            loginSuccess();

                        } else {
                            SToast("您的账号存在安全隐患，请输入验证码登录"); // 需要获取验证码
                            // Recording this name as UserNumber makes the code row stay visible
                            // while it is typed. After a correct code, the next simple-version
                            // login matches it and skips this check.
                            UserNumber = login_name.getText().toString();
                            // 直接展示验证码输入框
                            if (ll_verificationCode.getVisibility() != View.VISIBLE) {
                                ll_verificationCode.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        SToast("登陆检测失败");
                    }
                } catch (JSONException e) {
                    SToast("登陆检测失败");
                    e.printStackTrace();
                } finally {
                    // 清除加载动画
                    dismissLoadingDialog();
                }
                break;
            case ISHUIDU:
                // isForceUpdate is kept for setUpdate even when neither release flag is set. A
                // non-success msg is shown as a toast, and the update dialog stays closed.
                hasCheckUpdate = true;
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getString("msg").equals("success")) {
                        boolean isGrayRelease = Util.getJsonBooleanObject(jsonObject.getJSONObject("data"), "isGrayRelease");
                        boolean isAllRelease = Util.getJsonBooleanObject(jsonObject.getJSONObject("data"), "isAllRelease");
                        isForceUpdate = Util.getJsonBooleanObject(jsonObject.getJSONObject("data"), "isForceUpdate");
                        // 判断是否 在灰度范围内
                        if (isGrayRelease || isAllRelease) {
                            setUpdate();
                        }
                    } else {
                        SToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports a successful login for loginUrl and resets "VERSION" to 0. isFirstRun then chooses
     * between the splash screen and the main screen.
     */
    private void loginSuccess() {

        Util.postLoginInfo(getApplicationContext(), loginUrl, true);
        SharedPreferencesUtil.putInt(this, "VERSION", 0);

        if (isFirstRun) {
            Util.goActivity(this, NewSplashActivity.class, null, true);
        } else
            Util.goActivity(mContext, NewMainActivity.class, null, true);
    }

    /**
     * Probes the APPURL host with the typed name, the AES-encoded password and the fixed V and
     * PType fields. The reply arrives as LOGINFIRST.
     */
    private void loginFirst() {
        password = AESUtils.encode(login_password.getText().toString());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", login_name.getText().toString());
        map.put("UserPassword", password);
        map.put("V", "3.2.8");
        map.put("PType", "1");
        HttpPostWX(ActionURL.host(ActionURL.APPURL) + "SYVloginNew", map, LOGINFIRST, 5, false);
    }

    /**
     * Same request body as loginFirst, sent to the APPURL2 host. The reply arrives as LOGINSECOND
     * and feeds the decision table in ObjectMessage.
     */
    private void loginSecond() {
        password = AESUtils.encode(login_password.getText().toString());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", login_name.getText().toString());
        map.put("UserPassword", password);
        map.put("V", "3.2.8");
        map.put("PType", "1");
        HttpPostWX(ActionURL.host(ActionURL.APPURL2) + "SYVloginNew", map, LOGINSECOND, 5, false);
    }

    /**
     * Records url in loginUrl for the success or failure report. "SYVloginNew" is appended
     * directly, so url must already end with its path separator. A null or empty code leaves the
     * Code field out.
     */
    private void loginThird(String url,String code) {
        loginUrl = url;
        password = AESUtils.encode(login_password.getText().toString());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", login_name.getText().toString());
        map.put("UserPassword", password);
        map.put("V", "3.2.8");
        map.put("PType", "1");
        if (!Util.isEmptyOrNull(code)){
            map.put("Code",code);
        }
        HttpPostWX(url + "SYVloginNew", map, LOGINTHIRD, 5, false);
    }

    private void checkUpdate() {
        updateApk();
    }

    private boolean hasCheckUpdate = false;

    /**
     * The appname query is chosen by package name. For any other package, url stays empty and
     * ActionURL.host receives an empty string. The reply arrives as GETSVV.
     */
    private void updateApk() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("version", Version.getVersionCode(this));
        String url = "";
        switch (getPackageName()) {
            case "pickerview.bigkoo.com.pos":
                url = ActionURL.URL + "checkupdate.do?appname=pos";
                break;
            case "pickerview.bigkoo.com.zkyl":
                url = ActionURL.URL + "checkupdate.do?appname=common";
                break;
        }
        NewHttpPostJson(ActionURL.host(url), map, GETSVV);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of write storage under REQUESTCODE is acted on, by running test() again,
        // which re-checks the SMS permission and creates the folder.
        switch (requestCode) {
            case REQUESTCODE:
                if (permissions.length > 0 && permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        test();
                    }
                }
                break;
        }
    }

    //Android6.0之后的权限管理
    private void test() {
        // Runtime checks run on API 23 and above only. The DCIM/mPic folder is created on every
        // version whenever it is missing, and mkdirs also creates any missing parent directories.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有写的权限
            int writePermission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            if (writePermission == PackageManager.PERMISSION_DENIED) {
                // 没有权限，申请权限。
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUESTCODE);
            }
            //读取短信的权限
            if (checkSelfPermission("android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.READ_SMS"},
                        REQUESTSMS);
            }
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + "/mPic");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 登录安全检测的 增加验证码登录界面
     */
    private void showAuthCodeDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.warning_auth_code, null);
        LinearLayout Llayout_bg = (LinearLayout) dialogView.findViewById(R.id.lLayout_bg);
        // 验证码编辑框
        final EditText et_authCode = (EditText) dialogView.findViewById(R.id.et_authCode);
        View tv_sure = dialogView.findViewById(R.id.btn_sure);
        // 确认登录 判断验证码长度
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than 6 characters only shows a toast. Otherwise loginThird is sent with
                // the code and the dialog closes.
                if (et_authCode.getText().length() < 6) {
                    SToast(getString(R.string.Please_enter_verification_code));
                    return;
                }
                loginThird(ActionURL.getAppUrl(mContext),et_authCode.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 200;
        dialogWindow.setAttributes(lp);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度
        Llayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * 用户安全检测
     */
    private void userSecurityCheck() {
        HashMap<String, String> requestParam = new HashMap<String, String>();
        String nonce_str = UUID.randomUUID().toString().replace("-", "");
        requestParam.put("nonce_str", nonce_str);
        String machine_tag = Util.getMachineTag();
        requestParam.put("machine_tag", machine_tag);
        requestParam.put("machine_kind", "1");// 固定为1
        requestParam.put("user_code", login_name.getText().toString());

        requestParam.put("sign", RSAUtils.getSign3(requestParam));
        // A stored API_URL containing "test" selects the gray host, and any other value selects
        // the production host. The reply arrives as UserSecurityCheck.
        String ApiUrl =  SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test")
                ? "https://gray.sandboxpay.example/kdmain/Api/Common/"
                : "https://pay.prodpay.example/kdmain/Api/Common/";
        HttpPost6(ActionURL.host(ApiUrl + "userSecurityCheck"), requestParam, UserSecurityCheck, 5, false);
    }

    /**
     * 根据用户ID获取验证码（加锁防止重复请求）
     */
    private synchronized void getValidateCodeByUserID(String UserID) {
        // 请求期间将控件设置为不可以点击
        tv_verificationCode.setClickable(false);

        HashMap<String, String> map = new HashMap<>();
        // 将登录时的用户及用户密码 传入接口：校验登录信息
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("UserID", UserID);
        HttpPost2("GetValidateCodeByUserID", map, ValidateCode);
    }

    /**
     * 设置获取验证码控件的状态 并开始倒计时
     * <p>
     * 注意：在点击网络请求 服务器返回后，才初始化该类
     */
    private void setValidateCodeCountDown() {
        // 初始化前 先取消定时器
        cancelValidateCodeCountDown();
        // The earlier timer is cancelled first, so two countdowns never run at once. The first
        // tick comes after 1 s. With a start value of 3, the label reads 2秒 at 1 s and 1秒 at 2 s,
        // is restored and made clickable at 3 s, and the task cancels itself at 4 s.
        time = ActionURL.VAIL_CODE_TIME;

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (time > 0) {
                    time--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 不为0时 展示time
                            if (time > 0) {
                                tv_verificationCode.setText(time + "秒");
                            } else {
                                // 为0时 恢复原始状态，且可点击
                                tv_verificationCode.setText(getString(R.string.reg_get_vli_number));
                                tv_verificationCode.setClickable(true);
                            }
                        }
                    });
                } else {
                    cancel();
                }

            }
        };

        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 取消验证码倒计时
     */
    private void cancelValidateCodeCountDown() {
        // Both references are nulled, so calling this again, for example from onDestroy, does
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void setProtocol() {
        String LoginLinkTitle = SharedPreferencesUtil.getString(mContext, "LoginLinkTitle", "");
        String LoginLinkUrl = SharedPreferencesUtil.getString(mContext, "LoginLinkUrl", "");
        // The protocol row is hidden when LoginIsShow is 1 or when either preference is empty.
        // Otherwise the titles are split on ";" and each one becomes a coloured, clickable span.
        if (SharedPreferencesUtil.getInt(mContext, "LoginIsShow", 0) == 1 || TextUtils.isEmpty(LoginLinkTitle) || TextUtils.isEmpty(LoginLinkUrl)) {
            privacy_protocol_check.setVisibility(View.GONE);
            privacy_protocol_url.setVisibility(View.GONE);
        } else {
            if (privacy_protocol_url !=null && !TextUtils.isEmpty(LoginLinkUrl) ) {
                privacy_protocol_url.setMovementMethod(LinkMovementMethod.getInstance());
                String[] titleArr = LoginLinkTitle.split(";");
                StringBuilder stringBuilder = new StringBuilder("登录即同意");
                for (String s : titleArr) {
                    stringBuilder.append(s).append("和");
                }
                // The substring drops the trailing "和" that the loop appends after the last title.
                String text = stringBuilder.substring(0, stringBuilder.length() - 1);
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // 5 is the length of the "登录即同意" prefix. For the titles "A;BC", the text is
                // 登录即同意A和BC, with spans at [5,6) and [7,9).
                int index = 5;
                for (String s : titleArr) {
                    int endIndex = index + s.length();
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_3492e9)), index, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // 给隐私协议 设置单击事件
                    ssb.setSpan(new ProtocolTextClick(), index, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    index = index + s.length() + 1;  //+1 跳过分隔字符“和”
                }
                privacy_protocol_url.setText(ssb);
            }
        }
    }

    /**
     * 隐私协议 的条目单击事件ProtocolTextClick
     */
    private class ProtocolTextClick extends ClickableSpan {

        @Override
        public void onClick(View view) {
            try {
                String LoginLinkTitle = SharedPreferencesUtil.getString(mContext, "LoginLinkTitle", "");
                String LoginLinkUrl = SharedPreferencesUtil.getString(mContext, "LoginLinkUrl", "");

                if(TextUtils.isEmpty(LoginLinkTitle) || TextUtils.isEmpty(LoginLinkUrl)){
                    privacy_protocol_check.setVisibility(View.GONE);
                    privacy_protocol_url.setVisibility(View.GONE);
                    return;
                }

                Spanned spanned = (Spanned) ((TextView) view).getText();
                //获取被点击的文字
                String clickName = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this)).toString();
                String[] titleArr = LoginLinkTitle.split(";");
                String[] urlArr = LoginLinkUrl.split(";");
                for (int i=0; i< titleArr.length; i++) {
                    // Every title equal to the tapped text opens its URL, so two identical titles
                    // would open two pages.
                    if (TextUtils.equals(titleArr[i], clickName)) {
                        Intent mIntent = new Intent(mContext, CommonWebViewUrlActivity.class);
                        mIntent.putExtra("url_type", "type_common");
                        mIntent.putExtra("welcome_url", urlArr[i] + "?token=" + UserInfo.getInstance().getToken());
                        mContext.startActivity(mIntent);
                    }
                }
            }catch(Exception exception){

            }
        }

        /**
         * The link colour comes only from the ForegroundColorSpan added in setProtocol.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 不调用父类方法，不使用默认的链接颜色和下划线
        }

    }

    /**
     * 保存账号中的 对应服务器信息
     */
    private void saveUrl(String url) {
        SharedPreferencesUtil.putString(this, ActionURL.API_URL, url);
        String appUrl = ActionURL.getAppUrl(mContext);
        String[] urlParts = appUrl.split("/");
        String oldHost = urlParts[2];
        String newAppUrl = appUrl.replace(oldHost, url);
        SharedPreferencesUtil.putString(mContext, "saveAPPURL", newAppUrl);

        // 增加分店注册按钮
        if (url.equals(ActionURL.ZSZYB) || url.equals(ActionURL.CSZYB))
            SharedPreferencesUtil.putBoolean(this, "ZYB", true);
        else
            SharedPreferencesUtil.putBoolean(this, "ZYB", false);
    }

    /**
     * 查询是否灰度更新
     * <p>
     * 仅对指定包名查询灰度更新，其余直接更新
     */
    private void getHuiduUpdate() {
        // Only this package asks the gray-release service, and every other package goes straight
        // to setUpdate. The sign is computed last, after every other field has been added.
        if (getPackageName().equals("pickerview.bigkoo.com.zkyl")) {

            String uuid = UUID.randomUUID().toString();
            String nonce_str = uuid.replace("-", "");
            HashMap<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("nonce_str", nonce_str);
            requestParam.put("phoneKey", Util.getMachineTag());
            requestParam.put("kind", ActionURL.getAppNumber(this));
            requestParam.put("sign", RSAUtils.getSign3(requestParam));
            String appUrl = SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB);

            // Here either "test" or "sandboxpay" in API_URL selects the gray host, a wider test
            // than the one in userSecurityCheck.
            String ApiUrl = appUrl.contains("test") || appUrl.contains("sandboxpay") ?
                    "https://gray.sandboxpay.example/kdmain/Api/Common/IsGrayRelease" :
                    "https://pay.prodpay.example/kdmain/Api/Common/IsGrayRelease";
            HttpPost6(ActionURL.host(ApiUrl), requestParam, ISHUIDU);

        } else {
            setUpdate();
        }
    }


    /**
     * 判断 是否需要启动弹窗进行更新
     */
    private void setUpdate() {
        // The count is stored before the check. Starting from -1, successive calls give 0 (shown),
        // 1 to 4 (skipped) and 5 (shown). The dialog is skipped whenever UpdateService is already
        // running, even for a forced update.
        int loginCount = SharedPreferencesUtil.getInt(this, "LoginCount", -1);
        loginCount += 1;
        SharedPreferencesUtil.putInt(this, "LoginCount", loginCount);

        //判断后台下载服务是否已经开启
        boolean isServiceRunning = isServiceRunning(UpdateService.class.getName());
        //升级弹窗
        Bundle data = new Bundle();
        data.putBoolean("IsForceUpdate",isForceUpdate);
        if (!isServiceRunning && (isForceUpdate || loginCount % 5 == 0))
            Util.goActivityForResult(mContext, NewDownloadActivity.class, data, GoDownLoad, false);
    }



}
