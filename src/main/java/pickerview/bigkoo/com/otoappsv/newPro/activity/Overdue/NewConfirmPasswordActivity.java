/*
 * A forgotten-password screen: the user enters a phone number, requests an SMS code, then submits
 * a new password with that code. Button clicks are checked locally and then posted with HttpPost2
 * under the what codes 501 or 502. Replies come back through ObjectMessage keyed by the same codes
 * and are parsed as JSON, where MsgID 1 means success and MsgText carries the error. A successful
 * code request starts a background countdown that locks the code button, and a successful reset
 * closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;

/**
 * 忘记密码
 */

@ContentView(R.layout.activity_newconfirm_password)
public class NewConfirmPasswordActivity extends BaseActivity {
    private EditText etTelephone;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private EditText etValidateCode;
    private Button btnSend, btnValidateCode;
    private String strValidateCode;
    /**
     * Seconds left before another code may be requested; the countdown thread decrements it and
     * the UI runnables read it.
     */
    private int time = ActionURL.VAIL_CODE_TIME;

    private final int GetValidateCode = 501;
    private final int PostResetPasswordNew = 502;

    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle("忘记密码");

        etTelephone = (EditText) findViewById(R.id.etPlaceVideiUrl);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etComfrPassword);
        etValidateCode = (EditText) findViewById(R.id.etValidateCode);

        btnSend = (Button) findViewById(R.id.btnRegsit);
        btnValidateCode = (Button) findViewById(R.id.btnValidateCode);

        btnSend.setOnClickListener(this);
        btnValidateCode.setOnClickListener(this);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        new Gson();
        JSONObject json;
        switch (msg.what) {
            case GetValidateCode:
                try {
                    json = new JSONObject(msg.obj.toString());
                    // Only a successful send starts the countdown, so a failed request leaves the
                    // button usable at once.
                    if (json.getInt("MsgID") == 1) {
                        countDown();
                        Toast.makeText(getApplicationContext(), "信息发送成功，请等待运营商回复！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), json.getString("MsgText"), Toast.LENGTH_SHORT).show();
                        strValidateCode = "";
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    strValidateCode = "";
                    e.printStackTrace();
                }
                break;
            case PostResetPasswordNew:
                try {
                    json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        Toast.makeText(getApplicationContext(), "修改密码成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), json.getString("MsgText"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    // A malformed reset reply is logged and reported with a toast.
                    Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnValidateCode) {
            // Only emptiness is checked; the number is sent to the server as typed.
            if (etTelephone.getText().toString().equals("")) {
                ToastUtils.showToast(getApplicationContext(), "请输入手机号");
            } else {
                getValidateCode();
            }
        } else if (v == btnSend) {
            // The checks run in order and only the first failure is shown; the mismatch is
            // reported before the password-length check.
            if (etTelephone.getText().toString().equals("")) {
                ToastUtils.showToast(getApplicationContext(), "请输入手机号");
            } else if (etNewPassword.getText().toString().equals("")) {
                ToastUtils.showToast(getApplicationContext(), "请输入新密码");
            } else if (etConfirmPassword.getText().toString().equals("")) {
                ToastUtils.showToast(getApplicationContext(), "请输入确认密码");
            } else if (etValidateCode.getText().toString().equals("")) {
                ToastUtils.showToast(getApplicationContext(), "请输入验证码");
            } else if (etValidateCode.getText().length() < 6) {
                ToastUtils.showToast(getApplicationContext(), "请输入6位数的验证码");
            } else if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                ToastUtils.showToast(getApplicationContext(), "密码不一致");
            } else if (etNewPassword.getText().toString().length() < 6) {
                ToastUtils.showToast(getApplicationContext(), "密码不能小于6个字符");
            } else {
                postResetPasswordNew();
            }
        }
    }

    /**
     * 验证码倒计时
     */
    private void countDown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Post-decrement runs each posted runnable after time has already dropped.
                // Starting at 3: the first pass leaves 2 and shows "2秒后…" disabled, and the next
                // pass leaves 1, which already re-enables the button. The loop then runs once more
                // and exits with time at -1.
                while (time-- > 0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (time > 1) {
                                btnValidateCode.setText(String.valueOf(time) + "秒后可重新获取");
                                btnValidateCode.setEnabled(false);
                            } else {
                                btnValidateCode.setText("获取验证码");
                                btnValidateCode.setEnabled(true);
                            }

                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
                // Puts the counter back to its starting value for the next request, since the loop
                // leaves it at -1.
                time = ActionURL.VAIL_CODE_TIME;
            }
        }).start();
    }

    private void getValidateCode() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The code request sends the stored local user number and password along with the plain
        // phone number.
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("TelePhone", etTelephone.getText().toString());
        HttpPost2("GetValidateCodeByRegTeleNew", map, GetValidateCode);
    }

    private void postResetPasswordNew() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Each reset field is passed through RSAUtils.encrypt before posting.
        map.put("TelePhone", RSAUtils.encrypt(etTelephone.getText().toString(), this));
        map.put("NewPassword", RSAUtils.encrypt(etNewPassword.getText().toString(), this));
        map.put("ConfirmPassword", RSAUtils.encrypt(etConfirmPassword.getText().toString(), this));
        map.put("ValidateCode", RSAUtils.encrypt(etValidateCode.getText().toString(), this));
        HttpPost2("PostResetPasswordNew", map, PostResetPasswordNew);
    }
}
