/*
 * Registers a new branch merchant account through three server exchanges that start in onClick and
 * are answered in ObjectMessage. The branch-code link asks GetMaxBranchNumber for the next branch
 * number under the entered parent number and fills it in. The verification-code link first calls
 * PostValidateTelephone; only when that succeeds does it start a countdown on a pool thread and
 * request GetValidateCodeNew. Save checks every field, RSA-encrypts each value, posts
 * PostBranchRegist and opens LoginActivity on success, while time and isGetVCode, shared with
 * UI-thread runnables, keep the code link from firing again until the countdown ends.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ThreadPoolModel;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_merchant_registration)
public class MerchantRegistrationActivity extends BaseActivity {

    @ViewInject(R.id.tvGetBranchCode)
    TextView tvGetBranchCode;

    @ViewInject(R.id.etBranchParentNumber)
    EditText etBranchParentNumber;

    @ViewInject(R.id.etBranchNumber)
    EditText etBranchNumber;

    @ViewInject(R.id.etBranchName)
    EditText etBranchName;

    @ViewInject(R.id.etTelNumber)
    EditText etTelNumber;

    @ViewInject(R.id.etLoginPassword)
    EditText etLoginPassword;

    @ViewInject(R.id.tvGetValiCode)
    TextView tvGetValiCode;

    @ViewInject(R.id.etValidation)
    EditText etValidation;

    @ViewInject(R.id.btnSave)
    Button btnSave;

    /**
     * Request codes passed as the last argument of HttpPost/HttpPost2 and matched against msg.what
     * in ObjectMessage; each must stay distinct, or a reply would reach the wrong branch.
     */
    private final int GETMAXBRANCHNUMBER = 1;
    private final int POSTVALIDATETELEPHONE = 2;
    private final int GETVALIDATECODE = 3;
    private final int POSTBTANCHRETIST = 4;

    /**
     * Seconds left in the resend countdown; volatile because the pool thread decrements it while
     * UI-thread runnables read it, and the worker restores it to ActionURL.VAIL_CODE_TIME when its
     * loop ends.
     */
    private volatile int time = ActionURL.VAIL_CODE_TIME;// 获取验证码计时
    /**
     * True from the start of a countdown thread until it has reset time; only one runs at once.
     */
    private volatile boolean isCountingDown = false;
    /**
     * True while the code link shows remaining seconds; written only inside UI-thread runnables
     * and checked in onClick to stop another PostValidateTelephone request during the countdown.
     */
    private boolean isGetVCode = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The lookup needs only the parent number, sent unencrypted, and the reply fills
            // etBranchNumber in ObjectMessage.
            case R.id.tvGetBranchCode: {
                if (TextUtils.isEmpty(etBranchParentNumber.getText())) {
                    SToast(R.string.toast_reg_number_empty);
                    return;
                }
                HashMap<String, String> para = new HashMap<String, String>();
                para.put("AssistantNumber", etBranchParentNumber.getText().toString());
                HttpPost("GetMaxBranchNumber", para, GETMAXBRANCHNUMBER);
            }
            break;
            case R.id.btnSave: {
                // Fields are checked in screen order so the toast names the first empty one.
                if (TextUtils.isEmpty(etBranchParentNumber.getText())) {
                    SToast(R.string.toast_reg_number_empty);
                    return;
                }
                if (TextUtils.isEmpty(etBranchNumber.getText())) {
                    SToast(R.string.toast_up_reg_number);
                    return;
                }
                if (TextUtils.isEmpty(etBranchName.getText())) {
                    SToast(R.string.toast_up_branch_name);
                    return;
                }
                if (TextUtils.isEmpty(etTelNumber.getText())) {
                    SToast(R.string.toast_up_tel_number);
                    return;
                }
                if (TextUtils.isEmpty(etLoginPassword.getText())) {
                    SToast(R.string.toast_up_login_password);
                    return;
                }
                if (TextUtils.isEmpty(etValidation.getText())) {
                    SToast(R.string.toast_up_validation);
                    return;
                }
                // Every value is RSA-encrypted with this activity as context before posting; the
                // same phone text fills both UserCode and Telephone.
                HashMap<String, String> para = new HashMap<String, String>();
                para.put("ParentAssistantNumber", RSAUtils.encrypt(etBranchParentNumber.getText().toString(), MerchantRegistrationActivity.this));
                para.put("BranchNumber", RSAUtils.encrypt(etBranchNumber.getText().toString(), MerchantRegistrationActivity.this));
                para.put("BranchName", RSAUtils.encrypt(etBranchName.getText().toString(), MerchantRegistrationActivity.this));
                para.put("UserCode", RSAUtils.encrypt(etTelNumber.getText().toString(), MerchantRegistrationActivity.this));
                para.put("Password", RSAUtils.encrypt(etLoginPassword.getText().toString(), MerchantRegistrationActivity.this));
                para.put("Telephone", RSAUtils.encrypt(etTelNumber.getText().toString(), MerchantRegistrationActivity.this));
                para.put("ValidateCode", RSAUtils.encrypt(etValidation.getText().toString(), MerchantRegistrationActivity.this));
                HttpPost("PostBranchRegist", para, POSTBTANCHRETIST);

            }
            break;
            case R.id.tvGetValiCode: {
                // Only the phone is required here; while isGetVCode is true a tap passes this
                // check but sends nothing.
                if (TextUtils.isEmpty(etTelNumber.getText())) {
                    SToast(R.string.toast_up_tel_number);
                    return;
                }
                if (!isGetVCode) {
                    HashMap<String, String> para = new HashMap<String, String>();
                    para.put("Telephone", etTelNumber.getText().toString());
                    HttpPost("PostValidateTelephone", para, POSTVALIDATETELEPHONE);
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.title_activity_merchant_registration);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Each branch parses msg.obj as JSON and treats MsgID 1 as success. Otherwise, if the
        // "E/C" preference is set, the whole message goes to MsgTextUtil; if not, the server's
        // MsgText is toasted. A JSONException, including one from a missing key, is only printed,
        // so the user sees nothing.
        switch (msg.what) {
            case GETMAXBRANCHNUMBER:
                String String_get_bran = (String) msg.obj;
                try {
                    JSONObject _jb = new JSONObject(String_get_bran);
                    if (_jb.getInt("MsgID") == 1) {
                        JSONObject resultObjB = _jb.getJSONObject("Data");
                        etBranchNumber.setText(resultObjB.getString("NewBranchNumber"));
                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(_jb.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case POSTVALIDATETELEPHONE:
                String String_reg_phone = (String) msg.obj;
                try {
                    JSONObject _jb = new JSONObject(String_reg_phone);
                    // The telephone check acts as a gate: only on success are the stored local
                    // user number and password combined with the entered phone and sent to
                    // GetValidateCodeNew through HttpPost2.
                    if (_jb.getInt("MsgID") == 1) {
                        HashMap<String, String> para = new HashMap<String, String>();
                        para.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
                        para.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
                        para.put("Telephone", etTelNumber.getText().toString());
                        // The countdown starts before the code request is sent and does not depend
                        // on its reply, so a failed GETVALIDATECODE still leaves the link locked
                        // until time runs out.
                        countDown();
                        HttpPost2("GetValidateCodeNew", para, GETVALIDATECODE);
                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(_jb.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GETVALIDATECODE:
                try {
                    String getvcode = (String) msg.obj;
                    JSONObject _jb = new JSONObject(getvcode);
                    if (_jb.getInt("MsgID") == 1) {
                        SToast(R.string.toast_msg_sand_seccuss);
                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(_jb.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case POSTBTANCHRETIST:
                String String_reg = (String) msg.obj;
                try {
                    JSONObject _jb = new JSONObject(String_reg);
                    // Success toasts and opens LoginActivity through Util.goActivity; failure
                    // keeps the form as typed so the user can correct it.
                    if (_jb.getInt("MsgID") == 1) {
                        SToast(R.string.toast_reg_seccuss);
                        Util.goActivity(mContext, LoginActivity.class, null, true);
                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(_jb.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Runs the resend timer on a ThreadPoolModel thread, one tick per second; the guard turns a
     * second call into a no-op while a countdown is running.
     */
    private void countDown() {
        if (isCountingDown) {
            return;
        }
        isCountingDown = true;
        ThreadPoolModel.getInstead().getThreadPool().execute(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     // Post-decrement: the test sees the old value, and
                                                                     // each runnable reads the already-decremented field
                                                                     // when it runs rather than a captured copy. With
                                                                     // time at 3, the checks see 3, 2, 1 and the
                                                                     // runnables show 2 seconds, then reset, then reset;
                                                                     // the fourth check sees 0, leaves time at -1 and
                                                                     // exits.
                                                                     while (time-- > 0) {
                                                                         runOnUiThread(new Runnable() {
                                                                                           @Override
                                                                                           public void run() {

                                                                                               // Values of 1 and below restore the label and clear
                                                                                               // isGetVCode, so the link becomes tappable again
                                                                                               // about a second before the worker's loop finishes.
                                                                                               if (time > 1) {
                                                                                                   tvGetValiCode.setText("超时时间" + String.valueOf(time) + "秒");
                                                                                                   isGetVCode = true;
                                                                                               } else {
                                                                                                   tvGetValiCode.setText("获取验证码");
                                                                                                   isGetVCode = false;
                                                                                               }

                                                                                           }
                                                                                       }

                                                                         );
                                                                         try {
                                                                             Thread.sleep(1000);
                                                                         } catch (Exception e) {
                                                                             e.printStackTrace();
                                                                         }
                                                                     }
                                                                     // Restores the full duration before clearing the
                                                                     // guard, so the next countDown call starts from
                                                                     // VAIL_CODE_TIME rather than -1.
                                                                     time = ActionURL.VAIL_CODE_TIME;
                                                                     isCountingDown = false;
                                                                 }
                                                             }

        );
    }
}
