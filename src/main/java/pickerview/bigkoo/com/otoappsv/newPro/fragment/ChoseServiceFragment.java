/*
 * Lets the user pick a member or non-member service line, stores the chosen server address in
 * shared preferences, then logs in with the username and password passed in the fragment
 * arguments. The save click runs saveUrl and then loginFirst. The LOGIN reply is handled in
 * ObjectMessage, which either warns the user, opens the scan screen, or runs userSecurityCheck.
 * That check's reply either finishes login and opens the splash screen, or hands the user ID back
 * to the host activity through backToLoginActivity. The fields hui, url and UserID carry state
 * from one of these steps to the next.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.FirstChoseServiceActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.NewSplashActivity;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LoginServerUtil;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.PushUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/**
 * 选择登录的URL Fragment
 */

@ContentView(R.layout.fragment_choseuri)
public class ChoseServiceFragment extends BaseFragment {

    /**
     * 1 选择的是非会员    2 选择的是会员
     */
    private int hui = 2;
    @ViewInject(R.id.huiyuan)
    private LinearLayout huiyuan;
    @ViewInject(R.id.feihuiyuan)
    private LinearLayout feihuiyuan;
    /**
     * Host activity, set in onAttach and used when binding push after a successful login.
     */
    private FirstChoseServiceActivity activity;
    @ViewInject(R.id.chose1)
    private ImageView chose1;
    @ViewInject(R.id.chose2)
    private ImageView chose2;
    /**
     * Both credentials come from the fragment arguments in init and are reused by loginFirst,
     * userSecurityCheck and saveLoginServerInfo.
     */
    private String username;
    private String password;
    /**
     * The two request codes passed to the HTTP helpers; ObjectMessage switches on them through
     * msg.what to tell the replies apart.
     */
    private final int LOGIN = 501;
    private final int UserSecurityCheck = 502;
    /**
     * Base address of the last login request, set in loginFirst and reported through
     * Util.postLoginInfo with the login outcome.
     */
    private String url = "";
    /**
     * Filled from a successful LOGIN reply and returned to the host activity by
     * backToLoginActivity.
     */
    private String UserID = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FirstChoseServiceActivity; attaching to any other activity throws
        // ClassCastException here.
        activity = (FirstChoseServiceActivity) context;
    }

    @Override
    protected void init() {
        // The arguments bundle must be set before the fragment starts; without it getString is
        // called on null.
        Bundle bundle = getArguments();
        username = bundle.getString("username");
        password = bundle.getString("userpassword");
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        // String.valueOf turns a null payload into the text "null", which the JSONObject
        // constructor rejects, so the catch below shows the server error toast.
        String result = String.valueOf(msg.obj);
        LogUtil.d(result);
        switch (msg.what) {

            case LOGIN:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // MsgID 1 marks success; any other value goes to the failure branch, which
                    // reports url as a failed login.
                    if (jsonObject.getInt("MsgID") == 1) {

                        LoginBean loginBean = gson.fromJson(jsonObject.getString("Data"), LoginBean.class);
                        UserID = loginBean.getUserID();
                        // The password is stored AES-encoded, the same form loginFirst sends to
                        // the server.
                        Util.saveLoginInfo(getContext(), loginBean, username, AESUtils.encode(password));
                        // Hyphens are dropped before binding push, so an ID such as "ab-cd-12" is
                        // bound as "abcd12".
                        final String userID = loginBean.getUserID().replace("-", "");
                        //登陆成功绑定推送
                        PushUtils.getInstead().bind(activity, userID);
                        // Only one of three outcomes happens: a warning toast if the account is
                        // not the simplified version, the MAC authorization scan if isVerMac is
                        // set, or the security check otherwise.
                        if (!loginBean.isSimpleVersion()) {
                            // 不是精简版 提升给用户
                            SToast(R.string.is_sv);
                        } else if (loginBean.isVerMac()) {

                            // 需要授权Mac 的版本 需要跳转到扫码界面
                            Intent intent = new Intent();
                            intent.setClass(mContext, OldMipcaActivityCapture.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
                            // Flag read by the scan screen; it is set here so the scan is treated
                            // as an authorization.
                            intent.putExtra("Authorizationode", true);

                            startActivity(intent);
                            // The chooser activity is closed so that going back from the scanner
                            // does not return to it.
                            getActivity().finish();
                        } else {
                            //获取安全验证
                            userSecurityCheck();
                        }

                    } else {
                        Util.postLoginInfo(getContext(), url, false);
                        // The "E/C" preference decides whether the whole message is shown through
                        // MsgTextUtil or only the server's MsgText is toasted.
                        if (SharedPreferencesUtil.getBoolean(getActivity(), "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }


                } catch (JSONException e) {
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }

                break;

            case UserSecurityCheck:

                try {
                    // The security check reply uses a different shape from the login reply: a
                    // string "msg" and a boolean "data".
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());

                    if (jsonObject.getString("msg").equals("success")) {

                        // A true value means the account passed the check; false means extra
                        // verification is needed, so control goes back to the previous activity.
                        if (jsonObject.getBoolean("data")) {
                            Util.postLoginInfo(getContext(), url, true);

                            // Server login details are saved only when the "SAVE" preference is
                            // set, which defaults to false.
                            if (SharedPreferencesUtil.getBoolean(getContext(), "SAVE", false)) {
                                LoginServerUtil.saveLoginServerInfo(getContext(), username, password);
                            }
                            // Other open activities are closed before the splash screen opens, so
                            // the new session starts from a fresh stack.
                            myApplication.finishActivityWithoutExit();
                            Util.goActivity(getActivity(), NewSplashActivity.class, null, true);
                        } else {

                            SToast("账号存在安全隐患，请输入验证码后重新登陆");
                            backToLoginActivity();

                        }


                    } else {
                        SToast("登陆检测失败");
                        backToLoginActivity();
                    }


                } catch (JSONException e) {
                    SToast("登陆检测失败");
                    backToLoginActivity();
                    e.printStackTrace();
                }


                break;
        }
    }

    /**
     * Ends this screen with RESULT_OK and the UserID extra, so the calling activity can ask for
     * verification and set the line again.
     */
    private void backToLoginActivity() {

        //登陆SV 成功但安全有问题，返回去接线框那里，重新设置一下URL
        Intent intent = new Intent();
        intent.putExtra("UserID", UserID);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }


    /**
     * xUtils binds this method to clicks on the four listed views, so their IDs must match the
     * layout.
     */
    @Event({R.id.huiyuan, R.id.feihuiyuan, R.id.save, R.id.shuoming})
    private void onClick(View view) {
        FragmentTransaction transaction;
        switch (view.getId()) {
            case R.id.huiyuan:
                // Choosing a line only swaps the two check images and records hui; nothing is
                // saved until the save button is clicked.
                hui = 2;
                chose1.setImageResource(R.drawable.chose2);
                chose2.setImageResource(R.drawable.chose1);
                break;
            case R.id.feihuiyuan:
                hui = 1;
                chose1.setImageResource(R.drawable.chose1);
                chose2.setImageResource(R.drawable.chose2);
                break;
            case R.id.save:

                //登陆
                LogUtils.i(hui + "");
                // hui is 2 when the screen opens, so without a click the member line is saved.
                switch (hui) {
                    case 2:
                        //保存会员线路
                        saveUrl(ActionURL.ZSZYB);
                        break;
                    case 1:

                        //保存非会员员线路
                        saveUrl(ActionURL.ZSALY);

                        break;

                    default:
                        SToast(R.string.chose);
                        break;
                }


                // saveUrl runs first because loginFirst, for hui 1, builds its address from
                // ActionURL.getAppUrl, which uses the stored line.
                loginFirst();

                break;
            case R.id.shuoming:
                //切换到说明的Fragment
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Added to the back stack so the back key returns from the instructions to this
                // chooser.
                transaction.addToBackStack(null);
                transaction.setCustomAnimations(R.anim.glide_fragment_horizontal_in, R.anim.glide_fragment_horizontal_out);
                transaction.replace(R.id.parent, new ShuomingFragment());
                transaction.commit();

                break;
        }
    }


    private void loginFirst() {

        // The same AES encoding is used when the login info is saved, so the stored and sent
        // passwords match.
        String xxdencode = AESUtils.encode(password);


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", username);
        params.put("UserPassword", xxdencode);
        params.put("V", "3.2.8");
        params.put("PType", "1");

        // The url field records which base was used, so the LOGIN handler can report it through
        // postLoginInfo.
        switch (hui) {
            case 1:
                url = ActionURL.getAppUrl(mContext);
                HttpPost2(ActionURL.getAppUrl(mContext) + "SYVloginNew", params, LOGIN);
                break;
            case 2:
                url = ActionURL.APPURL2;
                HttpPost2(ActionURL.host(ActionURL.APPURL2) + "SYVloginNew", params, LOGIN);
                break;
        }
    }


    /**
     * Posts a signed request for the current user and machine; its reply reaches ObjectMessage
     * under UserSecurityCheck.
     */
    private void userSecurityCheck() {


        //读取当前服务器网址
        String api_url = SharedPreferencesUtil.getString(getActivity(), ActionURL.API_URL, ActionURL.ZSZYB);

        String url = "https://pay.service-host.example/kdmain/Api/Common/";

        // Any stored line whose text contains "test" sends the check to the second host instead of
        // the first.
        if (api_url.contains("test")) {
            url = "https://check.service-host.example/kdmain/Api/Common/";
        }

        HashMap<String, String> params = new HashMap<>();
        // A random UUID with its hyphens removed gives each request a new 32-character nonce.
        params.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        params.put("machine_tag", Util.getMachineTag());
        params.put("machine_kind", "1");
        params.put("user_code", username);

        // The signature is computed over the four fields above before "sign" is added, so it is
        // not part of the signed set.
        String s = RSAUtils.getSign3(params);
        params.put("sign", s);

        HttpPost6(ActionURL.host(url + "userSecurityCheck"), params, UserSecurityCheck);


    }


    /**
     * 保存URL
     *
     * @param url 选择的线路
     */
    private void saveUrl(String url) {
        // Stores the line under ActionURL.API_URL; userSecurityCheck later reads it back from
        // there.
        SharedPreferencesUtil.putString(getActivity(), ActionURL.API_URL, url);
        //新的URL
        String ip = ActionURL.getAppUrl(mContext).split("/")[2];
        String APPURL = ActionURL.getAppUrl(mContext).replace(ip, url);
        SharedPreferencesUtil.putString(mContext, "saveAPPURL", APPURL);
        // The "ZYB" flag is true only for the ZSZYB and CSZYB lines and false for every other
        // line.
        if (url.equals(ActionURL.ZSZYB) || url.equals(ActionURL.CSZYB)) {
            SharedPreferencesUtil.putBoolean(getActivity(), "ZYB", true);
        } else {
            SharedPreferencesUtil.putBoolean(getActivity(), "ZYB", false);
        }
    }

}
