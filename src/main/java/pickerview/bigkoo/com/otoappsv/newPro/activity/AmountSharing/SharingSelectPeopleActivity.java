/*
 * Lets the user choose a partner for a sharing place, or edit an existing one, then set a sharing
 * rate and confirm with an SMS code. An incoming SharingPeopleBean switches the page into edit
 * mode. Without one, tapping the name opens SharingSelectUserActivity, and the chosen partner
 * comes back in onActivityResult. The code button posts an SMS request and, once the server
 * confirms, starts a one-second Timer countdown. Save posts PostEditRevenueSharingSetting with
 * EditType 1 (add) or 2 (edit); a successful reply sets RESULT_OK and finishes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleManagerBean;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 分成场所设置人员选择页面
 * */
@ContentView(R.layout.activity_sharing_select_people)
public class SharingSelectPeopleActivity extends BaseActivity {
    /**
     * Shows the logged-in user's phone, and the SMS code is requested for this number, not for the
     * partner's.
     */
    @ViewInject(R.id.tv_branchPhone)
    private TextView tv_branchPhone;//手机号码

    @ViewInject(R.id.tv_name)
    private TextView tv_name;//选择的合伙人姓名

    @ViewInject(R.id.tv_telephone)
    private TextView tv_telephone;//选择的合伙人电话

    @ViewInject(R.id.et_percent)
    private EditText et_percent;//分成比例

    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;//验证码

    @ViewInject(R.id.tv_verificationCode)
    private TextView tv_verificationCode;//获取验证码

    /**
     * Read from the intent and sent both to the partner picker and with every save.
     */
    private String PlaceID;//场所ID
    private SharingPeopleBean sharingPeopleBean;//合伙人

    /**
     * 502 to 504 tag HTTP replies in ObjectMessage; 601 tags the result of the partner picker.
     */
    private final int AddSharingSet = 502;//添加合伙人设置
    private final int EditSharingSet = 503;//编辑合伙人设置
    private final int GetVerificationCode = 504;//获取验证码
    private final int SelectSharingPerson = 601;//选择合伙人
    /**
     * Filled only by onActivityResult and sent only on an add.
     */
    private String PersonUserID;//合伙人用户ID
    /**
     * Taken from the edit bean's detail id and sent only on an edit.
     */
    private String RecordID;//recordID

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Remaining countdown seconds. The timer thread decrements it and the UI thread reads it.
     */
    private int time = ActionURL.VAIL_CODE_TIME;
    /**
     * Gate for the timer task: while false, each tick does nothing.
     */
    private boolean canCountDown = false;//是否开始倒计时

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no extras, both PlaceID and sharingPeopleBean stay null, and the null bean selects
        // add mode.
        if (getIntent().getExtras() != null){
            PlaceID = getIntent().getStringExtra("PlaceID");//场所ID
            sharingPeopleBean = (SharingPeopleBean) getIntent().getSerializableExtra("SharingPeopleBean");//合伙人
        }
        if (sharingPeopleBean == null) {//添加
            setTitle("选择合伙人");
            tv_name.setClickable(true);
        } else {//编辑
            setTitle("编辑合伙人");
            tv_name.setText(sharingPeopleBean.getUserName());
            tv_name.setClickable(false);
            tv_telephone.setText(sharingPeopleBean.getTelePhone());
            RecordID = sharingPeopleBean.getDetailId();
            // The stored rate is parsed with Double.valueOf, so a non-numeric rate throws
            // NumberFormatException here; otherwise it is shown through Util.getDecimalPoint2.
            et_percent.setText(Util.getDecimalPoint2(Double.valueOf(sharingPeopleBean.getRate())));
        }

        // Typed input is restricted by the StringCheck.isPercent filter.
        et_percent.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPercent)});
        tv_branchPhone.setText(UserInfo.getInstance().getUserTelphone());//分店联系电话，这里绑定的是上级分成人手机号
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more countdown updates are posted after the activity is destroyed.
        cancelTimer();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject object;
        switch (msg.what){
            case AddSharingSet://添加合伙人
                try {
                    object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        SToast("添加分成设置成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case EditSharingSet://编辑合伙人设置
                try {
                    object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        SToast("编辑分成设置成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetVerificationCode://获取验证码
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("验证码发送成功");
                        // The countdown starts only after the server confirms the SMS was sent.
                        countDown();
                    } else {
                        // On failure the button is reset to the get_validation text and enabled,
                        // so the user can ask again.
                        canCountDown = false;
                        tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                        tv_verificationCode.setEnabled(true);
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    canCountDown = false;
                    tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                    tv_verificationCode.setEnabled(true);
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 倒计时倒计时
     */
    private void countDown() {
        // Counting starts from ActionURL.VAIL_CODE_TIME. The first tick, 1 s later, shows
        // VAIL_CODE_TIME minus 1 seconds and disables the button, and the tick that reaches 0
        // restores the get_validation text and enables it. Later ticks drive time below 0, where
        // neither branch matches and the button stays as it is.
        canCountDown = true;
        time = ActionURL.VAIL_CODE_TIME;
        // Cancels any earlier timer first, so two tasks never decrement time together.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                if (canCountDown) {
                    time--;
                    // TimerTask runs on the Timer's background thread, so view changes are posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (time >= 1) {
                                tv_verificationCode.setText(String.valueOf(time) + getResources().getString(R.string.pickerview_seconds));// 改变内容
                                tv_verificationCode.setEnabled(false);
                            } else if (time == 0) {
                                tv_verificationCode.setText(getResources().getString(R.string.get_validation));
                                tv_verificationCode.setEnabled(true);
                            }
                        }
                    });
                }
            }
        };
        // First run after 1000 ms, then every 1000 ms.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 结束计时器
     */
    private void cancelTimer() {
        // Null-checked and nulled, so calling it repeatedly or before any countdown is harmless.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name://选择合伙人
                // Opens the partner picker with EditKind 2 and this PlaceID. Its result is read in
                // onActivityResult under SelectSharingPerson.
                Bundle bundle = new Bundle();
                bundle.putInt("EditKind", 2);
                bundle.putString("PlaceID", PlaceID);
                Util.goActivityForResult(SharingSelectPeopleActivity.this, SharingSelectUserActivity.class, bundle, SelectSharingPerson, false);
                break;
            case R.id.btn_save://保存合伙人设置
                if (sharingPeopleBean == null) {//添加
                    // The name text still equal to the "请选择" placeholder means no partner has been
                    // picked yet.
                    if (tv_name.getText().toString().equals("请选择")) {//未选择合伙人
                        SToast("请选择要添加的合伙人");
                        return;
                    }
                    if (et_percent.getText().length() <= 0) {
                        SToast("请输入分成比例");
                        return;
                    }
                    if (et_verificationCode.getText().length() <= 0) {
                        SToast("请输入验证码");
                        return;
                    }
                    // An add sends EditType "1" with PersonUserID; PayType and RecordID are null
                    // and not used for this type.
                    postEditRevenueSharingSetting("1",null,PersonUserID,null,et_percent.getText().toString(),et_verificationCode.getText().toString(),AddSharingSet);
                } else {//编辑
                    if (et_percent.getText().length() <= 0) {
                        SToast("请输入分成比例");
                        return;
                    }
                    if (et_verificationCode.getText().length() <= 0) {
                        SToast("请输入验证码");
                        return;
                    }
                    // An edit sends EditType "2" with RecordID from the bean; the partner cannot
                    // change because tv_name is not clickable.
                    postEditRevenueSharingSetting("2",null,null,RecordID,et_percent.getText().toString(),et_verificationCode.getText().toString(),EditSharingSet);
                }
                break;
            case R.id.tv_verificationCode://发送验证码
                // In edit mode the name already holds the partner, so this check passes at once.
                if (tv_name.getText().toString().equals("请选择")) {//未选择合伙人
                    SToast("请选择要添加的合伙人");
                    return;
                }
                // A blank phone field blocks the request with a toast.
                if (tv_branchPhone.getText().length() > 0) {
                    getVerificationCode(tv_branchPhone.getText().toString());
                } else {
                    SToast("商户手机号码异常");
                }
                break;
        }
    }

    /**
     * EditType   编辑类型，0=删除，1=添加，2=修改
     * PayType    入账类型，0=按分成比例，1=按分成金额，当编辑类型为删除时需要传
     * PersonUserId   分成人用户ID，编辑类型为添加时需要传
     * RecordID   分成设置ID，编辑类型为修改时需要传
     * Rate   入账固定比例，编辑类型为添加和修改时需要传
     * AuthCode   验证码，编辑类型为添加和修改时需要传
     * */
    private void postEditRevenueSharingSetting(String editType,String payType,String personUserId,String recordId,String rate,String authCode,int requestCode){
        // Common fields are always sent, and EditType picks the extra ones: "0" adds PayType, "1"
        // adds PersonUserId, Rate and AuthCode, "2" adds RecordID, Rate and AuthCode. Any other
        // value sends only the common fields.
        String serverUrl = ActionURL.getAppUrl(SharingSelectPeopleActivity.this).replace("BTCServer", "BTCRevenueSharingServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(SharingSelectPeopleActivity.this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(SharingSelectPeopleActivity.this));
        params.put("Random", String.valueOf(System.currentTimeMillis()));
        params.put("PlaceID",PlaceID);
        params.put("EditType",editType);
        if (editType.equals("0")){
            params.put("PayType",payType);
        }else if (editType.equals("1")){
            params.put("PersonUserId",personUserId);
            params.put("Rate",rate);
            params.put("AuthCode",authCode);
        }else if (editType.equals("2")){
            params.put("RecordID",recordId);
            params.put("Rate",rate);
            params.put("AuthCode",authCode);
        }
        String url = serverUrl + "PostEditRevenueSharingSetting";
        HttpPost5(url, params, requestCode,5,false);
    }

        /**
         * 获取验证码
         */
    private void getVerificationCode(String TelePhone) {
        // Uses the docking server, made by replacing "BTCServer" in the base URL, and the
        // three-argument HttpPost5. The reply comes back under GetVerificationCode.
        String serverUrl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("BizType", "04");
        params.put("Mobile", TelePhone);
        String url = serverUrl + "PostWSSendSMSCode";
        HttpPost5(url, params, GetVerificationCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked partner arrives as a SharingPeopleManagerBean under "SharingUser". Filling
        // the name replaces the placeholder, which lets the save and code checks pass.
        if (requestCode == SelectSharingPerson && resultCode == RESULT_OK && data != null) {
            SharingPeopleManagerBean sharingUser = (SharingPeopleManagerBean) data.getSerializableExtra("SharingUser");
                PersonUserID = sharingUser.getPersonUserId();
                tv_name.setText(sharingUser.getName());
                tv_telephone.setText(sharingUser.getTelephone());
        }
    }
}
