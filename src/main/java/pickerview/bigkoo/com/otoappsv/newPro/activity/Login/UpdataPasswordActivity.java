/*
 * Resets the account password through SMS verification: the user requests a code for a phone
 * number, an incoming SMS may fill the code in, and the new password is then submitted with every
 * field RSA-encrypted. onClick sends both requests through HttpPost2 with a request code, and
 * ObjectMessage gets the server's JSON back under that same code in msg.what. The isGetVCode flag
 * and the shared time counter tie together the get-code click, the reply handler and the
 * background countdown, so a second code cannot be requested while one is pending or counting
 * down.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SMSBroadcastReceiver;

@ContentView(R.layout.activity_updata_password)
public class UpdataPasswordActivity extends BaseActivity {

    @ViewInject(R.id.etTelNumber)
    EditText etTelNumber;// 电话号码

    @ViewInject(R.id.tvGetValiCode)
    TextView tvGetValiCode;// 获取验证码
    @ViewInject(R.id.etValidationCode)
    EditText etValidationCode;//验证码

    @ViewInject(R.id.new_pass_first)
    EditText new_pass_first;

    @ViewInject(R.id.new_pass_second)
    EditText new_pass_second;

    //保存
    @ViewInject(R.id.new_save)
    Button new_save;

    /**
     * Request codes passed to HttpPost2 and matched against msg.what in ObjectMessage; HTTP_ERROR
     * messages carry one of them in msg.obj.
     */
    final int POSTVALIDATETELEPHONE = 1;
    final int POSTRESETPASSWORD = 2;


    /**
     * True from the moment a code request is sent until it fails or the countdown ends; while it
     * is true, get-code clicks send nothing.
     */
    boolean isGetVCode = false;
    /**
     * Seconds left in the resend countdown; the countdown thread decrements it, and the UI thread
     * reads it to build the label.
     */
    private int time = ActionURL.VAIL_CODE_TIME;
    private String strValidateCode;//验证码
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in order: phone present, code present, code at least 6 characters,
            // confirm field present, then both passwords equal and valid. The first check that
            // fails shows its toast and nothing is sent; an empty first password is caught by the
            // equality or pattern test.
            case R.id.new_save:
                if (TextUtils.isEmpty(etTelNumber.getText())) {
                    SToast(R.string.toast_up_tel_number);
                    return;
                }
                if (TextUtils.isEmpty(etValidationCode.getText())){
                    SToast(R.string.toast_up_validation);
                    return;
                }

                if (etValidationCode.getText().length()<6){
                    SToast(R.string.hint_116);
                    return;
                }

                if (TextUtils.isEmpty(new_pass_second.getText())) {
                    SToast(R.string.new_again_hint);
                    return;
                }


                if (new_pass_first.getText().toString().equals(new_pass_second.getText().toString())) {
                    if(isValidPassword(new_pass_first.getText().toString())) {
                        HashMap<String, String> map = new HashMap<>();
                        // Every field, including the phone number and the code, is RSA-encrypted
                        // with RSAUtils before it is put in the PostResetPasswordNew request.
                        map.put("TelePhone", RSAUtils.encrypt(etTelNumber.getText().toString(),this));
                        map.put("NewPassword", RSAUtils.encrypt(new_pass_first.getText().toString(),this));
                        map.put("ConfirmPassword", RSAUtils.encrypt(new_pass_second.getText().toString(),this));
                        map.put("ValidateCode", RSAUtils.encrypt(etValidationCode.getText().toString(),this));
                        HttpPost2("PostResetPasswordNew", map, POSTRESETPASSWORD);
                    }else {
                        SToast(R.string.least_8_password);
                    }
                } else {
                    SToast(R.string.toast_eq_password_failed);
                }
                break;
            case R.id.tvGetValiCode:
                // Restores the full countdown length before a new code request can start one.
                time = ActionURL.VAIL_CODE_TIME;
                if (TextUtils.isEmpty(etTelNumber.getText().toString())) {
                    SToast(R.string.toast_up_tel_number);
                } else if (!(Util.isMobileNum(etTelNumber.getText().toString()))) {
                    SToast(R.string.toast_up_tel_number_error);
                } else if(!isGetVCode){
                    HashMap<String, String> map = new HashMap<>();
                    // Unlike the reset request, this one sends the stored login number and
                    // password from UserInfo and the phone number in plain text.
                    map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
                    map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
                    map.put("TelePhone", etTelNumber.getText().toString());
                    // Set before the post, so that repeated taps cannot send a second request
                    // while the reply is pending.
                    isGetVCode = true;
                    HttpPost2("GetValidateCodeByRegTeleNew", map, POSTVALIDATETELEPHONE);
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.title_activity_update_password);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case POSTVALIDATETELEPHONE: {
                String str = (String) msg.obj;
                Log.e("TAG", str);
                try {
                    JSONObject json = new JSONObject(str);
                    int MsgID = json.getInt("MsgID");
                    if (MsgID == 1) {
                        SToast(R.string.toast_msg_sand_seccuss);
                        countDown();
                    } else {
                        // On a non-1 MsgID the get-code button is unlocked. When the E/C
                        // preference is true the message is shown through MsgTextUtil; otherwise
                        // the server's MsgText is toasted.
                        time = 2;
                        isGetVCode = false;
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else {
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    time = 2;
                    isGetVCode = false;
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
            }
            break;
            case POSTRESETPASSWORD: {
                String str = (String) msg.obj;
                LogUtils.d(str);
                try {
                    JSONObject json = new JSONObject(str);
                    int MsgID = json.getInt("MsgID");
                    if (MsgID == 1) {
                        SToast(R.string.toast_update_password_seccuss);
                        // After a successful reset the saved password2 preference is cleared and
                        // the screen closes.
                        SharedPreferencesUtil.putString(this,"password2","");
                        finish();
                    } else {
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else {
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case HTTP_ERROR:
                // A code request that failed to reach the server unlocks get-code again.
                if ((Integer) msg.obj == POSTVALIDATETELEPHONE) {
                    isGetVCode = false;
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 自动填充验证码
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver("示例公司",6);
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority, so this receiver is offered the SMS_RECEIVED broadcast ahead of
        // lower-priority receivers; whatever text its listener passes is written into the code
        // field.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, filter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener()
        {
            @Override
            public void onReceived(String message)
            {
                etValidationCode.setText(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    private void countDown() {
        // Runs on a pooled thread: each pass posts a label update and then sleeps one second. The
        // posted runnable reads time when it runs. Example: starting at 60, the label shows 59, 58
        // and so on; once time has dropped to 1, the label reverts to the get-code text and
        // isGetVCode clears.
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //循环递减
                while (time-- > 0) {
                    //发送数字
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time>1){
                                tvGetValiCode.setText(getResources().getString(R.string.password_hing) + String.valueOf(time) + getResources().getString(R.string.pickerview_seconds));
                                isGetVCode = true;
                            }else {
                                tvGetValiCode.setText(getResources().getString(R.string.get_validation));
                                isGetVCode = false;
                            }
                        }
                    });
                    // 休眠1000毫秒，也就是1秒
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
                // The loop leaves time at -1, so it is set back to the full length for the next
                // request.
                time = ActionURL.VAIL_CODE_TIME;
            }
        });
    }


    /**
     * True only for 8 or more ASCII letters or digits that are neither all digits nor all letters.
     * For example, "abcd1234" passes, while "abcdefgh", "12345678" and anything containing "_"
     * fail.
     */
    public static boolean isValidPassword(String str) {
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![A-Za-z]+$)[a-zA-Z0-9]{8,}$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
