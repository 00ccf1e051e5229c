/*
 * Splash screen that signs the user back in automatically or hands off to LoginActivity. init
 * starts an update check and a cache-time request, then either posts a login with the stored
 * credentials or opens LoginActivity at once. Each reply returns to ObjectMessage under the code
 * its request was sent with. A successful login leads to a scan screen or to a security check,
 * then a protocol-notice request, and ends in NewMainActivity. Failed steps fall back to
 * LoginActivity. Notice dialogs are counted in pendingNotices, and login completes only after
 * onActivityResult has counted each one back.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.ProtocolNoticeBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.LoginBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.UpdateLogBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.VersionBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.utils.BitmapCache;
import pickerview.bigkoo.com.otoappsv.utils.DataUtil;
import pickerview.bigkoo.com.otoappsv.utils.LoginServerUtil;
import pickerview.bigkoo.com.otoappsv.utils.MyJsonUtils;
import pickerview.bigkoo.com.otoappsv.utils.PushUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.UpdateManager;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.Version;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.SigningCommonDialogActivity;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_auto_login)
public class AutoLoginActivity extends BaseActivity {
    /**
     * Response codes passed to the HTTP helpers; each reply reaches ObjectMessage with msg.what
     * set to the code its request was sent with.
     */
    private final int GETSVV = 501;
    private final int LOGINTHIRD = 502;
    private final int UPDATE_LOG = 503;
    private final int ADV_LIST = 504;
    private final int GETCACHETIME = 505;
    private final int UserSecurityCheck = 506;
    /**
     * Used twice: as the HTTP response code and as the request code of the notice dialogs, so
     * onActivityResult matches this same value.
     */
    private final int PostGetProtocolNotice = 1607;

    private final int REQUESTCODE = 101;
    @ViewInject(R.id.rl_adv)
    private RelativeLayout rl_adv;
    @ViewInject(R.id.iv_adv)
    private ImageView iv_adv;
    @ViewInject(R.id.tv_retime)
    private TextView tv_retime;
    /**
     * Parsed in the GETSVV case and completed in UPDATE_LOG; UPDATE_LOG is requested only after
     * GETSVV has assigned it.
     */
    private VersionBean response;
    private boolean update = false;
    /**
     * Ad countdown in seconds; -1 until an ADV_LIST reply sets it, then read and written by both
     * the countdown thread and UI-thread runnables.
     */
    private int time = -1;
    private Object cacheData;
    /**
     * Notice dialogs started and not yet returned with RESULT_OK.
     */
    private int pendingNotices = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        // 隐藏状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LoginServerUtil.changePortWithData(this);
        //检测更新
        updateApk();
        //获取缓存时间
        getCacheTime();
        //选择余额是否显示
        SharedPreferencesUtil.putBoolean(this, "UnShowBalance", true);
        // Auto login needs Auto_Login on, SAVE on (default true) and non-empty name and password2;
        // loginThird itself posts the stored UserNumber and password values.
        boolean Auto_Login = SharedPreferencesUtil.getBoolean(this, "Auto_Login", false);
        boolean SAVE = SharedPreferencesUtil.getBoolean(this, "SAVE", true);
        String name = SharedPreferencesUtil.getString(this, "name", "");
        String password2 = SharedPreferencesUtil.getString(this, "password2", "");
        if (Auto_Login && SAVE && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(password2)) {
            loginThird(ActionURL.getAppUrl(mContext));
        } else {
            goLoadActivity();
        }
    }


    @Override
    protected void ObjectMessage(Message msg) {
        // One Gson instance serves every case below.
        Gson gson = new Gson();
        switch (msg.what) {
            case GETSVV:
                String getsvv = (String) msg.obj;
                // An empty reply stops here without touching the stored update state; navigation
                // is driven by the login path, not by this case.
                if (Util.isEmptyOrNull(getsvv))
                    return;
                response = gson.fromJson(getsvv, VersionBean.class);
                // Only MsgID 1 goes on to fetch the change log through UPDATE_LOG; any other value
                // stores IsUpdate as false.
                if (response.getMsgID() == 1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Top", "");
                    HttpPost("PostGetAppVersionModifyInfo", map, UPDATE_LOG);
                } else {
                    SharedPreferencesUtil.putBoolean(this, "IsUpdate", false);
                }
                break;
            case LOGINTHIRD:
                try {
                    // A missing MsgID or Data field throws here, and the catch reports a failed
                    // login and returns to LoginActivity.
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int msgID = json.getInt("MsgID");
                    if (msgID == 1) {
                        LoginBean resUser = gson.fromJson(json.getString("Data"), LoginBean.class);
                        // The credentials saved are the stored UserNumber and password, not values
                        // taken from the reply.
                        String name = SharedPreferencesUtil.getString(AutoLoginActivity.this, "UserNumber", "");
                        String password = SharedPreferencesUtil.getString(AutoLoginActivity.this, "password", "");
                        //存储账号密码
                        Util.saveLoginInfo(AutoLoginActivity.this, resUser, name, password);
                        //绑定推送
                        String userID = resUser.getUserID().replace("-", "");
                        // The push binding uses the user ID with its dashes removed, so 12-34
                        // binds as 1234.
                        PushUtils.getInstead().bind(AutoLoginActivity.this, userID);
                        boolean simpleVersion = resUser.isSimpleVersion();
                        // Without the simple-version flag the user gets a toast and LoginActivity;
                        // with it, isVerMac chooses between the scan screen and the security
                        // check.
                        if (!simpleVersion) {
                            SToast(R.string.is_sv);
                            goLoadActivity();
                        } else {
                            if (resUser.isVerMac()) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, OldMipcaActivityCapture.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
                                // The scan screen receives the Authorizationode flag, and this
                                // activity finishes after starting it.
                                intent.putExtra("Authorizationode", true);//把登陆标识带到下一个页面
                                startActivity(intent);
                                finish();
                            } else {
                                userSecurityCheck();
                            }
                        }
                    } else {
                        // Any MsgID other than 1 is reported as a failed login before the
                        // fallback.
                        Util.postLoginInfo(getApplicationContext(), ActionURL.getAppUrl(mContext), false);
                        goLoadActivity();
                    }
                } catch (JSONException e) {
                    SToast(R.string.server_error);
                    Util.postLoginInfo(getApplicationContext(), ActionURL.getAppUrl(mContext), false);
                    goLoadActivity();
                    e.printStackTrace();
                }
                // Runs after every outcome of the case, including the catch.
                dismissLoadingDialog();
                break;
            case UPDATE_LOG:
                String logString = (String) msg.obj;
                if (Util.isEmptyOrNull(logString)) return;
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int msgId = jsonObject.getInt("MsgID");
                    if (msgId == 1) {
                        // Data is parsed as a list, and only its first entry supplies the
                        // description, image and VersionCode.
                        List<UpdateLogBean> updateLogList = gson.fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<List<UpdateLogBean>>() {
                        }.getType());
                        String msg1 = "";
                        String imageUrl = "";
                        if (updateLogList.size() > 0) {
                            msg1 = updateLogList.get(0).getDescription();
                            imageUrl = updateLogList.get(0).getImageUrl();
                            SharedPreferencesUtil.putString(this, "VersionCode", updateLogList.get(0).getVersion());
                        } else {
                            msg1 = getResources().getString(R.string.dialog_msg6);//更新日志为空时显示的数据
                        }
                        response.setTitle(getResources().getString(R.string.dialog_title2));
                        response.setMessage(msg1);
                        response.setImageUrl(imageUrl);//设置图片详情
                        // Permissions are requested and the mPic folder is created before
                        // UpdateManager runs.
                        test();
                        //如果有新版本，检查更新，更新APP
                        update = new UpdateManager(AutoLoginActivity.this, response, false).checkUpdate();

                        // Persists the update flag, message, image and download URL under these
                        // keys.
                        SharedPreferencesUtil.putBoolean(AutoLoginActivity.this, "IsUpdate", update);
                        SharedPreferencesUtil.putString(AutoLoginActivity.this, "UpdateMsg", msg1);
                        SharedPreferencesUtil.putString(AutoLoginActivity.this, "UpdateImg", imageUrl);
                        SharedPreferencesUtil.putString(AutoLoginActivity.this, "DownloadUrl", response.getUrl());
                        if (!update) {
                            // LoginCount is reset to -1 only when no update is pending.
                            SharedPreferencesUtil.putInt(AutoLoginActivity.this, "LoginCount", -1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ADV_LIST:
                try {
                    JSONObject AdvListObj = new JSONObject(msg.obj.toString());
                    // The ad shows only for errcode 0 with a non-empty coverimg and a positive
                    // retime, for example retime 3 gives a three-second countdown; every other
                    // case, including parse errors, goes straight to goActivity.
                    int errcode = AdvListObj.getInt("errcode");
                    if (errcode == 0) {
                        // Only the first element of data is read; an empty array throws
                        // JSONException and lands in the catch.
                        String CoverImg = AdvListObj.getJSONArray("data").getJSONObject(0).getString("coverimg");
                        time = AdvListObj.getJSONArray("data").getJSONObject(0).getInt("retime");
                        if (!TextUtils.isEmpty(CoverImg) && time > 0) {
                            rl_adv.setVisibility(View.VISIBLE);
                            setAdv(CoverImg);
                        } else {
                            goActivity();
                        }
                    } else {
                        goActivity();
                    }
                } catch (JSONException e) {
                    goActivity();
                    e.printStackTrace();
                }
                break;
            // HTTP_ERROR opens LoginActivity without checking which request failed.
            case HTTP_ERROR:
                goLoadActivity();
                break;
            case GETCACHETIME:
                try {
                    JSONObject cacheTimeObj = new JSONObject(msg.obj.toString());
                    // The raw Data string is stored under MyConstants.CacheTime; any other MsgID
                    // leaves the stored value as it was.
                    if (cacheTimeObj.getInt("MsgID") == 1) {
                        String CacheTime = cacheTimeObj.getString("Data");
                        SharedPreferencesUtil.putString(mContext, MyConstants.CacheTime, CacheTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case UserSecurityCheck:
                try {
                    JSONObject userSecurityCheckObj = new JSONObject(msg.obj.toString());
                    String msg1 = userSecurityCheckObj.getString("msg");
                    // Only msg equal to success, together with a true data flag, continues to the
                    // protocol notices; anything else opens LoginActivity.
                    if (msg1.equals("success")) {
                        if (Util.getJsonBooleanObject(userSecurityCheckObj, "data")) {
                            getProtocolNotice();
                        } else {
                            goLoadActivity();
                        }
                    } else {
                        goLoadActivity();
                    }

                } catch (JSONException e) {
                    goLoadActivity();
                    e.printStackTrace();
                }

                break;
            case PostGetProtocolNotice:
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    // MsgID and HaveData must both be 1; otherwise login completes without any
                    // dialog.
                    if (result.getInt("MsgID") == 1 && result.getInt("HaveData") == 1) {
                        String data = result.getJSONArray("Data").toString();
                        List<ProtocolNoticeBean> dialogList = MyJsonUtils.parseList(data, ProtocolNoticeBean.class);
                        boolean noPop = true;
                        for (ProtocolNoticeBean dialogBean : dialogList) {
                            // A notice qualifies when the current time lies between its push times
                            // and IsShow is non-zero. ShowType 1 also needs DataUtil.isTodayFirst
                            // for the ProtocolNoticeDialog key. Two qualifying notices start two
                            // dialogs and leave pendingNotices at 2.
                            if (DataUtil.isBetweenTime(dialogBean.getStartPushTime(), dialogBean.getEndPushTime()) && dialogBean.getIsShow() != 0) {
                                if (dialogBean.getShowType() != 1 || DataUtil.isTodayFirst(AutoLoginActivity.this, "ProtocolNoticeDialog")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("ProtocolNoticeBean", dialogBean);
                                    Util.goActivityForResult(this, SigningCommonDialogActivity.class, bundle, PostGetProtocolNotice, false);
                                    noPop = false;
                                    pendingNotices++;

                                }
                            }
                        }
                        // If no dialog was started, login completes immediately.
                        if (noPop)
                            loginSuccess();
                    } else {
                        loginSuccess();
                    }
                } catch (JSONException e) {
                    loginSuccess();
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login completes once every notice dialog has returned RESULT_OK; any other result leaves
        // this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PostGetProtocolNotice:
                    // Pre-decrement: with two dialogs, the first RESULT_OK leaves 1 and the second
                    // leaves 0, which calls loginSuccess.
                    if (--pendingNotices <= 0)
                        loginSuccess();
                    break;
            }
        }
    }

    /**
     * 登陆成功
     */
    private void loginSuccess() {
        // Reports the successful login, resets VERSION to 0, then opens NewMainActivity with
        // fromActivity naming this screen as the source.
        Util.postLoginInfo(getApplicationContext(), ActionURL.getAppUrl(mContext), true);
        SharedPreferencesUtil.putInt(AutoLoginActivity.this, "VERSION", 0);
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "AutoLoginActivity");//是从登陆页面跳转过来的
        Util.goActivity(mContext, NewMainActivity.class, bundle, true);
    }

    private void goActivity() {
        // Repeats init's auto-login test; reached when the ad ends or is skipped, and from the
        // ADV_LIST fallbacks.
        boolean autoLogin = SharedPreferencesUtil.getBoolean(AutoLoginActivity.this, "Auto_Login", false);//获取是否自动登陆,默认是否
        boolean save = SharedPreferencesUtil.getBoolean(AutoLoginActivity.this, "SAVE", true);//记住密码，默认为是
        String name = SharedPreferencesUtil.getString(AutoLoginActivity.this, "name", "");//获取姓名，默认为空
        String password2 = SharedPreferencesUtil.getString(AutoLoginActivity.this, "password2", "");//获取密码，默认为空
        if (autoLogin && save && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(password2)) {
            loginThird(ActionURL.getAppUrl(mContext));
        } else {
            goLoadActivity();
        }
    }

    private void goLoadActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        // No transition animation; finish removes this screen so back does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }


    /**
     * 申请权限并创建图片文件夹
     */
    private void test() {
        // Runtime permission requests exist only from Android M. Both are asked in one request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> perms = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                //没有获得WRITE_EXTERNAL_STORAGE权限
                perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_SMS) !=
                    PackageManager.PERMISSION_GRANTED) {    //未授权
                perms.add(Manifest.permission.READ_SMS);
            }
            // Only the missing permissions are requested, in one call; if both are granted, no
            // request is made.
            if (!perms.isEmpty()) {
                ActivityCompat.requestPermissions(this, perms.toArray(new String[0]), REQUESTCODE);
            }
        }
        // Called on each change-log reply; mkdirs also creates any missing parent folders.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/mPic");
        // 如果文件夹不存在，则创建一个文件夹
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 获取最新APK的最新版本
     */
    private void updateApk() {
        HashMap params = new HashMap<>();
        // The app's current version code is sent as version.
        params.put("version", Version.getVersionCode(this));
        String url = "";
        // The package name selects the appname query; for any other package, url stays empty
        // before it is passed to ActionURL.host.
        switch (this.getPackageName()) {
            case "pickerview.bigkoo.com.zkyl":
                url = ActionURL.URL + "checkupdate.do?appname=common";
                break;
            case "pickerview.bigkoo.com.pos":
                url = ActionURL.URL + "checkupdate.do?appname=pos";
                break;
            default:
                break;
        }
        NewHttpPostJson(ActionURL.host(url), params, GETSVV);
    }

    /**
     * 登录
     *
     * @param url
     */
    private void loginThird(String url) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the stored UserNumber and password with a fixed V and PType 1 to SYVloginNew under
        // the given base URL.
        params.put("UserNumber", SharedPreferencesUtil.getString(this, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(this, "password", ""));
        params.put("V", "3.2.8");
        params.put("PType", "1");
        HttpPostWX(url + "SYVloginNew", params, LOGINTHIRD);
    }

    private void getAdvList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("TimeStamp", String.valueOf(System.currentTimeMillis()));
        // Sign is computed over the map after TimeStamp is in it, so the signature covers the
        // timestamp.
        params.put("Sign", RSAUtils.getSign5(params));
        NewHttpPost(ActionURL.URL2, params, ADV_LIST);
    }

    private void setAdv(String coverimg) {
        new BitmapCache(coverimg) {
            @Override
            protected void getBitmap(Bitmap bitmap) {
                // The download finishes asynchronously, so views are left alone once the activity
                // is finishing.
                if (isFinishing()) return;
                //设置背景图片
                BitmapDrawable ad = new BitmapDrawable(bitmap);
                iv_adv.setBackground(ad);
                tv_retime.setText(getString(R.string.jump_adv) + " " + String.valueOf(time));
                // The countdown starts only after the image has arrived and the first value is
                // shown.
                countDown();
            }
        }.downBitmap();

        // Tapping the countdown text skips the ad and runs goActivity at once.
        tv_retime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity();
            }
        });
    }

    /**
     * 倒计时
     */
    private void countDown() {
        if (time <= 0) return;
        // The increment offsets the loop's post-decrement. Retime 3 becomes 4; the ticks show 3, 2
        // and 1 one second apart, and the fourth tick, about three seconds in, calls goActivity.
        time++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each runnable reads time when it runs on the UI thread, not when it was posted,
                // because time is a shared field.
                while (time-- > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time > 0) {
                                tv_retime.setText(getString(R.string.jump_adv) + " " + String.valueOf(time));
                            } else {
                                if (!isFinishing()) {
                                    goActivity();
                                }
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 获取缓存时间
     */
    private void getCacheTime() {
        HashMap<String, String> params = new HashMap<>();
        // Sympol names the setting to fetch; the GETCACHETIME case stores the reply.
        params.put("Sympol", "CacheTime");
        HttpPost5(ActionURL.getAppUrl(mContext) + "PostGetSettingValue", params, GETCACHETIME);
    }

    /**
     * 用户安全检查
     */
    private void userSecurityCheck() {
        HashMap<String, String> params = new HashMap<>();
        // nonce_str is a random UUID without dashes, 32 hex characters; every field is set before
        // sign, so the signature covers all of them.
        params.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));//随机串
        params.put("machine_tag", Util.getMachineTag());//机具标示
        params.put("machine_kind", "1");
        params.put("user_code", SharedPreferencesUtil.getString(this, "name", ""));
        params.put("sign", RSAUtils.getSign3(params));// 签名3
        // The staging base is used when the stored API_URL (default ZSZYB) contains test, and the
        // service base otherwise; the trailing 5 and false are passed through to HttpPost6.
        HttpPost6(ActionURL.host((SharedPreferencesUtil.getString(this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://staging.example/kdmain/Api/Common/" : "https://service.example/kdmain/Api/Common/") +
                "userSecurityCheck"), params, UserSecurityCheck, 5, false);
    }


    private void getProtocolNotice() {
        HashMap<String, String> params = new HashMap<>();
        // Credentials come from UserInfo; the reply is handled in the PostGetProtocolNotice case.
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Kind", "4319");
        HttpPost("PostGetProtocolNotice", params, PostGetProtocolNotice);
    }
}
