/*
 * Shows the form for withdrawing the whole historical withdrawable balance to a bank card, then
 * submits it. init reads two serialized beans from the intent extras: one with the balance and
 * fee, and one with the bank details from the previous application, used to prefill the form. The
 * bank, the branch and the province are picked through child activities and a picker whose area
 * list is fetched on demand. Network replies come back through ObjectMessage, keyed by the same
 * integer codes used as request ids. A verification code must be requested and typed in before
 * onClick lets the application be sent.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.AreaInfo;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankContactLineBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineMoneyOldBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMoneyApplyBankInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSBankContactLineActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSSelectBankActivity;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.AlertDialogManager;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.OneButtonDialog;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

/**
 * 提现申请
 */

@ContentView(R.layout.activity_withdrawal_application)
public class WithdrawalApplicationActivity extends BaseActivity {

    /**
     * These three codes are passed with each HTTP request and come back as msg.what in
     * ObjectMessage; on HTTP_ERROR the failed request's code arrives in msg.obj instead.
     */
    private final int PostMachineMoneyOldApply = 501;                    //提现申请
    private final int GetValidateCodeByRegTeleNew = 502;                 //获取验证码
    private final int PostGetBranchAreaInfo = 503;                       //获取省份

    @ViewInject(R.id.tv_historicalWithdrawableBalance)
    private TextView tv_historicalWithdrawableBalance;                 //当前历史可提现余额

    @ViewInject(R.id.tv_getVerificationCode)
    private TextView tv_getVerificationCode;                           //获取验证码

    @ViewInject(R.id.tv_banlanceFee)
    private TextView tv_banlanceFee;                                   //余额手续费

    @ViewInject(R.id.tv_banlanceArrival)
    private TextView tv_banlanceArrival;                               //余额实际到账

    @ViewInject(R.id.tv_province)
    private TextView tv_province;                                      //开户省份

    @ViewInject(R.id.stv_bankContactLine)
    private ScrollTextView stv_bankContactLine;                        //开户支行

    @ViewInject(R.id.stv_bank)
    private ScrollTextView stv_bank;                                   //收款银行卡

    @ViewInject(R.id.et_bankAccount)
    private EditText et_bankAccount;                                   //银行账号

    @ViewInject(R.id.et_payee)
    private EditText et_payee;                                         //收款人姓名

    @ViewInject(R.id.et_verificationCode)
    private EditText et_verificationCode;                                  //验证码

    /**
     * Required by initView and onClick, which read the balance and fee from it without a null
     * check.
     */
    private PostGetMachineMoneyOldBean PostGetMachineMoneyOldBean;         //申请提现后台返回的内容
    private OptionsPickerView pickerView;
    private ArrayList<AreaInfo> list_province;                             //省份信息
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they must not clash
     * with the HTTP codes above, since both kinds are plain ints.
     */
    private final int GetBankCard = 601;
    private final int GetBankContactLine = 602;
    /**
     * Stays empty until a province is prefilled or picked; onClick refuses to submit while it is
     * empty.
     */
    private String ProvinceCode = "";    //省份编号
    /**
     * Cleared whenever a different bank is chosen, so a branch from another bank is never sent.
     */
    private String ContactLine = "";     //联行行号
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left on the verification-code button, counted down by the timer task on the UI
     * thread.
     */
    private int time;
    private OneButtonDialog mShowWithdrawDialog;

    private PostGetMoneyApplyBankInfoBean PostGetMoneyApplyBankInfoBean;   //上一次提现申请时填写的银行卡信息

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.withdrawal_application);            //设置标题名称
        // Both beans come from the caller's extras; if the bundle is null they stay unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            PostGetMachineMoneyOldBean = (PostGetMachineMoneyOldBean) bundle.getSerializable("PostGetMachineMoneyOldBean");
            PostGetMoneyApplyBankInfoBean = (PostGetMoneyApplyBankInfoBean) bundle.getSerializable("PostGetMoneyApplyBankInfoBean");
        }

        // Any exception from initView is only printed, leaving the views with their layout
        // defaults.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置UI上显示的数据
     */

    private void initView() throws Exception {
        //历史可提现余额 :（ ¥ 0.00）
        String is_historicalWithdrawableBalance;
        // A zero or negative balance shows as "¥0.00" rather than a formatted negative amount.
        if (PostGetMachineMoneyOldBean.getCanUseMoney() > 0) {
            is_historicalWithdrawableBalance = getString(R.string.rmb) + Util.getDecimalPoint2(PostGetMachineMoneyOldBean.getCanUseMoney());
        } else {
            is_historicalWithdrawableBalance = "¥0.00";
        }

        //设置tv_historicalWithdrawableBalance TextView里面的内容字符颜色
        Spannable spanText_historicalWithdrawableBalance = new SpannableString(is_historicalWithdrawableBalance);
        // The span starts at index 1, so the first character (the currency sign) keeps its default
        // color; for "¥0.00" only "0.00" is colored.
        spanText_historicalWithdrawableBalance.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f05c28)), 1, is_historicalWithdrawableBalance.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_historicalWithdrawableBalance.setText(spanText_historicalWithdrawableBalance);

        tv_banlanceFee.setText(getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(PostGetMachineMoneyOldBean.getCounterFeePro())));             //余额手续费
        // The amount received is balance minus fee, e.g. 100.00 - 2.00 shows as 98.00; the request
        // itself still sends the full balance as Amount.
        tv_banlanceArrival.setText(getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(PostGetMachineMoneyOldBean.getCanUseMoney() - PostGetMachineMoneyOldBean.getCounterFeePro())));   //实际到账金额:余额金额 - 手续费

        // The saved card number is stored encrypted and is decrypted with RSAUtils before being
        // shown.
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBankCardNo())) {
            //提现银行账号
            et_bankAccount.setText(RSAUtils.decrypt(this, PostGetMoneyApplyBankInfoBean.getBankCardNo()));
        }
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBankName())) {
            stv_bank.setText(PostGetMoneyApplyBankInfoBean.getBankName());                                  //提现银行名称
        }

        // The province code is copied only when the province name is present, so a code without a
        // name is ignored and the field stays unselected.
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBranchProvinceName())) {
            ProvinceCode = PostGetMoneyApplyBankInfoBean.getBranchProvince();             //省份编号
            tv_province.setText(PostGetMoneyApplyBankInfoBean.getBranchProvinceName());                     //省份名称

        }
        // Likewise the contact line number is taken only together with a branch name, keeping the
        // text and ContactLine in step.
        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBranchBankName())) {
            ContactLine = PostGetMoneyApplyBankInfoBean.getContactLine();                 //联行行号
            stv_bankContactLine.setText(PostGetMoneyApplyBankInfoBean.getBranchBankName());                 //联行支行名称
        }

        if (!Util.isEmptyOrNull(PostGetMoneyApplyBankInfoBean.getBankCertName())) {
            //收款人
            et_payee.setText(RSAUtils.decrypt(this, PostGetMoneyApplyBankInfoBean.getBankCertName()));
            // A payee name carried over from a previous application cannot be edited.
            et_payee.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown timer first, so that no later tick posts text updates to views of a
        // destroyed activity.
        cancelCountDown();
        dismissSingleDialog(mShowWithdrawDialog);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GetBankCard:
                    if (data != null) {
                        BankCardBean bankCardBean = (BankCardBean) data.getSerializableExtra("Bank");
                        // Picking the same bank again keeps the chosen branch; a different bank
                        // clears ContactLine and the branch text, because a branch belongs to one
                        // bank.
                        if (!stv_bank.getText().toString().equals(bankCardBean.getBankName())) {
                            stv_bank.setText(bankCardBean.getBankName());
                            ContactLine = "";
                            stv_bankContactLine.setText("");
                        }
                    }
                    break;
                case GetBankContactLine:
                    if (data != null) {
                        BankContactLineBean bankContactLineBean = (BankContactLineBean) data.getSerializableExtra("BankContactLine");
                        // The branch's InstOutCode is what gets submitted as ContactLine; only its
                        // name is shown.
                        ContactLine = bankContactLineBean.getInstOutCode();
                        stv_bankContactLine.setText(bankContactLineBean.getBankName());
                    }
                    break;
            }
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case HTTP_ERROR:                                 //请求失败
                // Only a failed verification-code request is handled here: the button is
                // re-enabled so the user can retry. Other failed requests show nothing in this
                // branch.
                if ((int) msg.obj == GetValidateCodeByRegTeleNew) {
                    tv_getVerificationCode.setEnabled(true);
                    SToast(getString(R.string.http_error));
                }
                break;
            case PostMachineMoneyOldApply:            //老币机提现申请提交后的反馈状态
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // MsgID 1 means success; any other value shows the server's MsgText. A
                    // malformed reply falls into the catch and shows the generic error.
                    if (object.getInt("MsgID") == 1) {
                        showWithdrawSuccessDialog();
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetValidateCodeByRegTeleNew:        //获取验证码
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // The countdown starts only after the server confirms the code was sent; on
                    // refusal or bad JSON the button is re-enabled at once.
                    if (object.getInt("MsgID") == 1) {
                        countDown();
                        SToast(R.string.had_sent_validate_code);
                    } else {
                        tv_getVerificationCode.setEnabled(true);
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    tv_getVerificationCode.setEnabled(true);
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostGetBranchAreaInfo:            //获取银行地区信息
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        object = object.getJSONObject("Data");
                        Gson gson = new Gson();
                        // The provinces are read from Data.rows. The picker is built only when
                        // parsing gives a list, so pickerView stays null after a failure and the
                        // next tap on the province field fetches again.
                        list_province = gson.fromJson(object.getString("rows"), new TypeToken<ArrayList<AreaInfo>>() {
                        }.getType());
                        if (list_province != null) {
                            creatPickerView();
                        } else {
                            SToast("数据异常");
                        }
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Checks run in a fixed order and stop at the first failure, so the user sees one
                // message at a time: balance, code, province, bank, branch, account, payee.
                if (PostGetMachineMoneyOldBean.getCanUseMoney() <= 0) {
                    SToast("历史可提现余额为0.00元，无法提现");
                    return;
                } else if (!(et_verificationCode.getText().length() > 0)) {
                    SToast(getString(R.string.toast_up_validation));
                    return;
                } else if (Util.isEmptyOrNull(ProvinceCode)) {
                    SToast("请选择开户省份");
                    return;
                } else if (stv_bank.getText().toString().equals(getString(R.string.please_choose))) {
                    SToast("请选择开户行");
                    return;
                } else if (Util.isEmptyOrNull(ContactLine)) {
                    SToast("请选择开户支行");
                    return;
                } else if (!(et_bankAccount.getText().length() > 0)) {
                    SToast("请输入收款账号");
                    return;
                } else if (!(et_payee.getText().length() > 0)) {
                    SToast("请输入收款人");
                    return;
                }

                postMachineMoneyOldApply();
                break;
            case R.id.tv_getVerificationCode:    //获取验证码
                if (Util.isEmptyOrNull(SharedPreferencesUtil.getString(this, "SYS_USER_TELEPHONE", ""))) {
                    SToast(R.string.phone_number_error);
                } else {
                    // Disabled before the request so repeated taps cannot send several codes;
                    // ObjectMessage re-enables it on failure, the countdown on expiry.
                    tv_getVerificationCode.setEnabled(false);
                    getValidateCodeByRegTele();
                }
                break;
            case R.id.tv_province:      //选择省份
                // The first tap fetches the provinces and creatPickerView shows the picker once
                // they arrive; later taps reuse the built picker.
                if (pickerView == null) {
                    postGetBranchAreaInfo();
                } else {
                    unkeyboard();
                    pickerView.show();
                }
                break;
            case R.id.stv_bank:         //选择银行卡
                Util.goActivityForResult(this, WSSelectBankActivity.class, null, GetBankCard, false);
                break;
            case R.id.stv_bankContactLine:  //选择银行支行
                // The branch list depends on the bank, so the bank name is passed to the branch
                // screen and the user must pick a bank first.
                if (stv_bank.getText().toString().equals(getString(R.string.please_choose))) {
                    SToast("请选择开户银行");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("BankName", stv_bank.getText().toString());
                Util.goActivityForResult(this, WSBankContactLineActivity.class, bundle, GetBankContactLine, false);
                break;
        }
    }

    private void countDown() {
        // Any running countdown is cancelled so a second successful request does not leave two
        // timers ticking.
        cancelCountDown();
        time = ActionURL.VAIL_CODE_TIME;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check uses the value before it is decremented. With a start of 60
                        // the first tick shows 59, and the tick that takes it from 1 to 0 restores
                        // the label and re-enables the button. Later ticks find time at or below 0
                        // and change nothing, while the timer keeps running until cancelCountDown.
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
        // A delay of 0 makes the first tick run at once, then one tick every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    private void cancelCountDown() {
        // Both are nulled after cancelling, so calling this when no countdown is running, as
        // onDestroy may, is harmless.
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
     * 创建选择省份的Picker
     */

    private void creatPickerView() {
        // The picker shows names only; the selected index is mapped back into list_province to get
        // the matching number.
        ArrayList<String> list = new ArrayList<>();
        for (AreaInfo bankInfo : list_province) {
            list.add(bankInfo.getName());   //从服务器获取第一级 名称
        }

        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The province number becomes the code sent as Province, while the name only fills
                // the text field.
                ProvinceCode = String.valueOf(list_province.get(options1).getNumber());
                tv_province.setText(list_province.get(options1).getName());
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();

        pickerView.setPicker(list);

        // The soft keyboard is hidden first so it does not cover the picker.
        unkeyboard();

        pickerView.show();
    }


    /* *
    * 提现成功后的弹窗,防止多次点击按钮导致重复创建
    */

    private void showWithdrawSuccessDialog() {
        // If the success dialog is already showing, a repeated success reply does not stack a
        // second one.
        if (isDialogShow(mShowWithdrawDialog))
            return;

        mShowWithdrawDialog = AlertDialogManager.showWithDrawMoneySuccessDialog(this, new AlertDialogManager.DialogOneListener() {
            @Override
            public void onClick() {
                // Confirming the dialog leaves this screen for the wallet screen.
                Util.goActivity(WithdrawalApplicationActivity.this, NewWalletActivity.class, null, true);
            }
        });
        mShowWithdrawDialog.show();
    }

    /**
     * 获取验证码
     */

    private void getValidateCodeByRegTele() {
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        params2.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // The code goes to the phone number stored under SYS_USER_TELEPHONE; onClick has already
        // checked that it is not empty.
        params2.put("TelePhone", SharedPreferencesUtil.getString(this, "SYS_USER_TELEPHONE", ""));
        HttpPost2("GetValidateCodeByRegTeleNew", params2, GetValidateCodeByRegTeleNew);
    }

    /**
     * 提现申请提交
     */

    private void postMachineMoneyOldApply() {
        // The withdrawal endpoint lives on a different service, so its base URL is made by
        // replacing "BTCServer" in the app URL with "BTCMachMoneyOldServer".
        String url2 = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMachMoneyOldServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));

        // The whole balance is requested; there is no field for a partial amount.
        map.put("Amount", String.valueOf(PostGetMachineMoneyOldBean.getCanUseMoney()));  //提现金额  提现余额
        // The verification code, card number and account name are RSA-encrypted before sending,
        // while bank name, contact line and province go as plain text.
        map.put("VerifyCode", RSAUtils.encrypt(et_verificationCode.getText().toString(), this)); //验证码

        map.put("BankName", stv_bank.getText().toString());                //提现银行名称
        map.put("BankCardNo", RSAUtils.encrypt(et_bankAccount.getText().toString(), this)); //提现银行账号
        map.put("BankCertName", RSAUtils.encrypt(et_payee.getText().toString(), this));    //银行户名
        map.put("ContactLine", ContactLine);             //联行行号
        map.put("Province", ProvinceCode);         //省份编号

        HttpPost5(url2 + "PostMachineMoneyOldApply", map, PostMachineMoneyOldApply);
    }

    /**
     * 获取地区
     */

    private void postGetBranchAreaInfo() {
        // Area data comes from another service, reached by the same replacement of "BTCServer" in
        // the base URL.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // A single page of at most 100 rows is requested, so the picker holds only what this first
        // page returns.
        map.put("Page", "1");
        map.put("Rows", "100");
        map.put("ParentID", "ee5cf668-e804-e511-bfb9-fcaa140c68db");   //根ID
        // This call runs without a progress dialog, unlike the withdrawal submit.
        HttpPostWithoutDialog3(url + "PostGetBranchAreaInfo", map, PostGetBranchAreaInfo);
    }

}
