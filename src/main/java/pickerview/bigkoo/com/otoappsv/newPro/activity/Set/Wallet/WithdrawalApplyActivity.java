/*
 * Shows a withdrawal application screen for the full available amount and the bank account passed
 * in by the caller. init reads the amount and a bank info bean from the intent extras. initView
 * decrypts the payee name and card number with RSAUtils for display and renders an HTML tip. The
 * user first requests an SMS code; a successful reply starts a one-second countdown that keeps the
 * code button disabled. Submit then checks its inputs, disables itself and posts the application.
 * Replies come back through ObjectMessage, keyed by the request constants, which re-enable the
 * buttons and show the result; onActivityResult applies bank and branch picks, and onDestroy stops
 * the shared timer.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankContactLineBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMoneyApplyBankInfoBean;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.AlertDialogManager;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.OneButtonDialog;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.TwoWithTitleDialog;

/**
 * 提现申请
 */
@ContentView(R.layout.activity_withdrawal_apply)
public class WithdrawalApplyActivity extends BaseActivity {
    /**
     * Request codes given to the HTTP helpers; they come back as msg.what in ObjectMessage, and as
     * the Integer in msg.obj on HTTP_ERROR. GetBankCard and GetBankContactLine are only matched as
     * requestCode in onActivityResult.
     */
    private final int PostMachineMoneyApply = 501;
    private final int GetValidateCodeByRegTeleNew = 502;
    private final int GetBankCard = 601;
    private final int GetBankContactLine = 602;

    /**
     * Countdown state shared by countDown and cancelCountDown; time is the number of seconds left
     * and is only changed on the UI thread.
     */
    private Timer timer;
    private TimerTask timerTask;
    private int time;

    /**
     * The whole balance is requested at once; submit refuses zero or negative values.
     */
    private double allMoney;
    /**
     * Read from extras in init; initView and submit read it directly, and its card number and cert
     * name are held in encrypted form.
     */
    private PostGetMoneyApplyBankInfoBean PostGetMoneyApplyBankInfoBean;
    private String ProvinceCode = "";
    /**
     * Set to the picked branch's inst out code and cleared whenever a different bank is picked.
     */
    private String ContactLine = "";

    @ViewInject(R.id.cb_have_read)
    private CheckBox cb_have_read;

    @ViewInject(R.id.tv_withdrawal_tip)
    private TextView tv_withdrawal_tip;

    @ViewInject(R.id.tv_payee)
    private TextView tv_payee;

    @ViewInject(R.id.tv_bankAccount)
    private TextView tv_bankAccount;

    @ViewInject(R.id.tv_province)
    private TextView tv_province;

    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;

    @ViewInject(R.id.tv_bankContactLine)
    private TextView tv_bankContactLine;

    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;

    @ViewInject(R.id.tv_getVerificationCode)
    private TextView tv_getVerificationCode;

    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.merchant_collection_information);
        // With no extras, allMoney stays 0 and the bean stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            allMoney = extras.getDouble("Money");
            PostGetMoneyApplyBankInfoBean = (PostGetMoneyApplyBankInfoBean) extras.getSerializable("PostGetMoneyApplyBankInfoBean");
        }

        // Exceptions from initView, such as a failed decrypt, are printed and swallowed, so the
        // screen still opens with whichever fields were set before the failure.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception{
        // Each field is filled only when the bean has a value; otherwise the layout default text
        // stays.
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBankCertName())) {
            tv_payee.setText(RSAUtils.decrypt(this, PostGetMoneyApplyBankInfoBean.getBankCertName()));
        }
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBankCardNo())) {
            tv_bankAccount.setText(RSAUtils.decrypt(this, PostGetMoneyApplyBankInfoBean.getBankCardNo()));
        }
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBranchProvinceName())) {
            tv_province.setText(PostGetMoneyApplyBankInfoBean.getBranchProvinceName());
        }
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBankName())) {
            tv_bank.setText(PostGetMoneyApplyBankInfoBean.getBankName());
        }
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBranchBankName())) {
            tv_bankContactLine.setText(PostGetMoneyApplyBankInfoBean.getBranchBankName());
        }

        // The amount is substituted into the withdrawal_content resource, and the result is
        // rendered as HTML by setContent.
        setContent(String.format(getResources().getString(R.string.withdrawal_content, allMoney)));
    }

    /**
     * 设置Html样式
     * @param Content
     */
    public void setContent(String Content) {
        // Does nothing if the view was not injected or the text is empty.
        if (tv_withdrawal_tip != null && !TextUtils.isEmpty(Content)) {
            // API 24 and later require the flags overload; older versions only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spanned content = Html.fromHtml(Content, Html.FROM_HTML_MODE_LEGACY);
                tv_withdrawal_tip.setText(content);
            } else {
                Spanned content = Html.fromHtml(Content);
                tv_withdrawal_tip.setText(content);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its thread no longer posts label updates to a destroyed activity.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers leave the current selection untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GetBankCard:
                    if (data != null) {
                        BankCardBean Bank = (BankCardBean) data.getSerializableExtra("Bank");
                        // The branch belongs to the previous bank, so it is cleared only when the
                        // bank name actually changes; picking the same bank again keeps it.
                        if (!tv_bank.getText().toString().equals(Bank.getBankName())) {
                            tv_bank.setText(Bank.getBankName());
                            ContactLine = "";
                            tv_bankContactLine.setText("");
                        }
                    }
                    break;
                case GetBankContactLine:
                    if (data != null) {
                        BankContactLineBean BankContactLine = (BankContactLineBean) data.getSerializableExtra("BankContactLine");
                        // The code goes into the field and the branch's name goes on screen.
                        ContactLine = BankContactLine.getInstOutCode();
                        tv_bankContactLine.setText(BankContactLine.getBankName());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The checks run in this order: agreement ticked, amount above zero, card bound,
                // code entered. The first one that fails shows its message and stops the submit.
                if (!cb_have_read.isChecked()) {
                    SToast("请勾选已阅读知悉");
                    return;
                }

                if (allMoney <= 0) {
                    SToast("历史可提现余额为0.00元，无法提现");
                    return;
                }

                if (Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBankCardNo())) {
                    // Shown when no card number is bound; both button handlers are empty.
                    new TwoWithTitleDialog(this, "温馨提示", "您还未绑定银行卡，无法进行提现", "返回", "去绑定银行卡", new AlertDialogManager.DialogTwoListener() {
                        @Override
                        public void onClickLeft() {

                        }

                        @Override
                        public void onClickRight() {

                        }
                    }).show();
                    return;
                }

                if (et_verificationCode.getText().length() == 0) {
                    SToast(getString(R.string.toast_up_validation));
                    return;
                }

                // Disabled to block repeat submits; it is re-enabled in ObjectMessage's finally
                // block or on HTTP_ERROR for this request.
                btn_submit.setEnabled(false);
                PostMachineMoneyApply();
                break;
            case R.id.tv_getVerificationCode:
                //手机号
                String telPhone = SharedPreferencesUtil.getString(this, "SYS_USER_TELEPHONE", "");
                if (Util.isEmptyOrNull(telPhone)) {
                    SToast(R.string.phone_number_error);
                    return;
                } else {
                    // Stays disabled until the reply arrives: a failure re-enables it at once, and
                    // a success leaves that to the end of the countdown.
                    tv_getVerificationCode.setEnabled(false);
                    getValidateCodeByRegTele();
                }
                break;
        }
    }

    private void countDown() {
        // Clears any running timer first, so a second successful request restarts the count
        // instead of running two timers.
        cancelCountDown();
        time = ActionURL.VAIL_CODE_TIME;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Post-decrement: if VAIL_CODE_TIME were 3, the ticks show 2 and then 1
                        // seconds, and the third tick (1 to 0) restores the label and enables the
                        // button. Later ticks fail the test but still decrement time below zero,
                        // until cancelCountDown runs.
                        if (time-- > 0) {
                            if (time >= 1) {
                                tv_getVerificationCode.setText(time + getString(R.string.pickerview_seconds));
                            } else {
                                tv_getVerificationCode.setText(getString(R.string.get_validation));
                                tv_getVerificationCode.setEnabled(true);
                            }
                        }
                    }
                });
            }
        };
        // The first tick runs immediately, then one every 1000 ms on the Timer's thread, which is
        // why the body is posted through runOnUiThread.
        timer.schedule(timerTask, 0, 1000);
    }

    // 停止计时器
    private void cancelCountDown() {
        // References are nulled after cancelling, so repeated calls, such as countDown followed by
        // onDestroy, are no-ops.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 获取注册验证码
     */
    private void getValidateCodeByRegTele() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        //手机号
        String telPhone = SharedPreferencesUtil.getString(this, "SYS_USER_TELEPHONE", "");
        params.put("TelePhone", telPhone);
        // Sends the stored credentials and phone number under the method name; the reply arrives
        // with what 502.
        HttpPost2("GetValidateCodeByRegTeleNew", params, GetValidateCodeByRegTeleNew);
    }

    /**
     * 提交申请
     */
    private void PostMachineMoneyApply() {
        // Unlike the code request, this builds the full URL from the app base URL and uses
        // HttpPost5.
        String webSite = ActionURL.getAppUrl(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // String.valueOf on a double always gives a decimal point, for example 100 becomes "100.0"
        // and 12.5 becomes "12.5".
        params.put("Amount", String.valueOf(allMoney));
        // Only the typed code is encrypted here; the card number and cert name go out in the
        // encrypted form the bean already holds.
        params.put("VerifyCode", RSAUtils.encrypt(et_verificationCode.getText().toString(), this));
        // The bank name comes from the screen, so a bank picked through onActivityResult is what
        // gets sent.
        params.put("BankName", tv_bank.getText().toString());
        params.put("BankCardNo", PostGetMoneyApplyBankInfoBean.getBankCardNo());
        params.put("BankCertName", PostGetMoneyApplyBankInfoBean.getBankCertName());
        params.put("ContactLine", PostGetMoneyApplyBankInfoBean.getContactLine());
        params.put("Province", PostGetMoneyApplyBankInfoBean.getBranchProvince());
        HttpPost5(webSite + "PostMachineMoneyApply", params, PostMachineMoneyApply);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostMachineMoneyApply://提现申请
                try {
                    // MsgID 1 shows a fixed confirmation text, and any other value shows the
                    // server's MsgText; either way, pressing the dialog button finishes the
                    // activity.
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    int MsgID = obj.getInt("MsgID");

                    OneButtonDialog dialog = new OneButtonDialog(this, MsgID == 1 ? "平台会在5到7个工作日内打款到您的银行卡" : obj.getString("MsgText"), "知道了", new AlertDialogManager.DialogOneListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                    dialog.show();
                }  catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }finally {
                    btn_submit.setEnabled(true);
                }
                break;
            case GetValidateCodeByRegTeleNew:
                try {
                    JSONObject objValidate = new JSONObject(msg.obj.toString());
                    int MsgID = objValidate.getInt("MsgID");
                    // On success the countdown takes over the button; on failure it is enabled
                    // again at once.
                    if (MsgID == 1) {
                        countDown();
                        SToast(R.string.had_sent_validate_code);
                    } else {
                        tv_getVerificationCode.setEnabled(true);
                        String msgText = objValidate.getString("MsgText");
                        SToast(msgText);
                    }
                } catch (JSONException e) {
                    tv_getVerificationCode.setEnabled(true);
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            // For 999, msg.obj carries the `what` of the failed request as an Integer. Failed
            // code and submit requests are handled here.
            case HTTP_ERROR:
                // A failed submit only re-enables the button, with no toast, while a failed code
                // request also shows the error.
                int str_yzm = (int) msg.obj;
                if (str_yzm == GetValidateCodeByRegTeleNew) {
                    tv_getVerificationCode.setEnabled(true);
                    SToast(getString(R.string.http_error));
                } else if (str_yzm == PostMachineMoneyApply) {
                    btn_submit.setEnabled(true);
                }
                break;
        }
    }
}
