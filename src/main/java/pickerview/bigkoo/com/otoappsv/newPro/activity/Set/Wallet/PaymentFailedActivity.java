/*
 * Shows the details of a failed withdrawal order handed over by the previous screen and lets the
 * user reapply. init reads the order bean from the Intent extras, and initView fills the text
 * views, decrypting the account number and payee name. Tapping reapply either posts the bank-info
 * request at once or first asks for an ID number in a dialog, depending on the pay type and a
 * validation result cached in UserInfo. On success the reply opens WithdrawalApplicationActivity
 * with both beans, and when that screen returns RESULT_OK this one passes RESULT_OK back and
 * finishes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineMoneyOldBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMoneyApplyBankInfoBean;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

@ContentView(R.layout.activity_payment_failed)
public class PaymentFailedActivity extends BaseActivity {

    @ViewInject(R.id.tv_orderNO)
    private TextView tv_orderNO;
    @ViewInject(R.id.tv_reason)
    private TextView tv_reason;
    @ViewInject(R.id.tv_bankAccount)
    private TextView tv_bankAccount;
    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;
    @ViewInject(R.id.tv_province)
    private TextView tv_province;
    @ViewInject(R.id.stv_bankContactLine)
    private ScrollTextView stv_bankContactLine;
    @ViewInject(R.id.tv_payee)
    private TextView tv_payee;

    /**
     * Kept so it can be forwarded to the withdrawal application screen along with the server's
     * bank info.
     */
    private PostGetMachineMoneyOldBean PostGetMachineMoneyOldBean;//从上一页面传过来的数据

    /**
     * Request code passed to HttpPost5 and matched against msg.what in ObjectMessage.
     */
    private final int PostGetMoneyApplyBankInfo = 501;
    /**
     * Request code for starting WithdrawalApplicationActivity, checked again in onActivityResult.
     */
    private final int GoWithdrawalApplication = 601;

    private Dialog dialog_checkIdentifyNumber;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.payment_failed));
        // The launching Intent must carry an extras Bundle holding the bean under this key; if the
        // bean is null, initView shows the data error toast.
        PostGetMachineMoneyOldBean = (PostGetMachineMoneyOldBean) getIntent().getExtras().getSerializable("PostGetMachineMoneyOldBean");
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Any exception while filling the views, including one from decryption, shows the same
        // data error toast as a missing bean.
        try {
            if (PostGetMachineMoneyOldBean != null && PostGetMachineMoneyOldBean.getOrderInfo() != null) {
                tv_orderNO.setText(PostGetMachineMoneyOldBean.getOrderInfo().getOrderNo());
                tv_reason.setText(PostGetMachineMoneyOldBean.getOrderInfo().getNotifyRemark());
                // Account number and payee arrive encrypted and are decrypted with RSAUtils before
                // display; the other fields are shown as received.
                tv_bankAccount.setText(RSAUtils.decrypt(this, PostGetMachineMoneyOldBean.getOrderInfo().getTransAccNo()));
                tv_bank.setText(PostGetMachineMoneyOldBean.getOrderInfo().getBankName());
                tv_province.setText(PostGetMachineMoneyOldBean.getOrderInfo().getCMBCRTPVC());
                stv_bankContactLine.setText(PostGetMachineMoneyOldBean.getOrderInfo().getCMBCRTBNK());
                tv_payee.setText(RSAUtils.decrypt(this, PostGetMachineMoneyOldBean.getOrderInfo().getCMBCRTNAM()));
            } else
                SToast("数据异常");
        } catch (Exception e) {
            SToast("数据异常");
            e.printStackTrace();
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        if (msg.what == PostGetMoneyApplyBankInfo) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());

                // MsgID 1 marks success; any other value shows the server's MsgText. A malformed
                // body or a missing Data object falls into the catch and shows the generic HTTP
                // error.
                if (json.getInt("MsgID") == 1) {
                    // Caching this value makes later reapply taps skip the ID dialog, since
                    // onClick checks for the same number.
                    UserInfo.getInstance().setValidateResult(99859);//测试成功，不需要再验证了
                    Gson gson = new Gson();
                    PostGetMoneyApplyBankInfoBean bean = gson.fromJson(json.getJSONObject("Data").toString(), PostGetMoneyApplyBankInfoBean.class);
                    //跳转
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PostGetMachineMoneyOldBean", PostGetMachineMoneyOldBean);
                    bundle.putSerializable("PostGetMoneyApplyBankInfoBean", bean);
                    // Passes both the original order and the parsed bank info on; the result comes
                    // back to onActivityResult under GoWithdrawalApplication.
                    Util.goActivityForResult(PaymentFailedActivity.this, WithdrawalApplicationActivity.class, bundle, GoWithdrawalApplication, false);
                } else {
                    SToast(json.getString("MsgText"));
                }
            } catch (Exception e) {
                SToast(getString(R.string.http_error));
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reapply:// 重新申请
                // Pay type 3 or the cached validation result sends the request with no ID number;
                // otherwise the user must enter one in the dialog first.
                if (UserInfo.getInstance().getThirdPartyPayType() == 3 || UserInfo.getInstance().getValidateResult() == 99859)//直连银行和目前已经测试过
                    postGetMoneyApplyBankInfo(null);
                else//第三方
                    creatCheckIdentifyNumberDialog(); //第三方校验身份证号
                break;
        }
    }

    /**
     * 提交成功后结束
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful submission closes this screen too; a cancelled or failed one leaves it
        // open for another try.
        if (requestCode == GoWithdrawalApplication && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //验证身份
    private void creatCheckIdentifyNumberDialog() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_identify_number, null);
        final EditText et_identifyNumber = (EditText) view.findViewById(R.id.et_identifyNumber);

        Button btnNeg = (Button) view.findViewById(R.id.btn_neg);
        Button btnPos = (Button) view.findViewById(R.id.btn_pos);

        // Held in a field so both button listeners can dismiss it; each reapply tap on the ID path
        // builds a new dialog.
        dialog_checkIdentifyNumber = new AlertDialog
                .Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                .setView(view)
                .create();

        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_checkIdentifyNumber.dismiss();
            }
        });


        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String h = "";
                // An empty entry keeps the dialog open and shows the ID hint; a non-empty one is
                // sent as typed, with no format check, and then the dialog closes.
                if (et_identifyNumber.getText().length() > 0) {
                    postGetMoneyApplyBankInfo(et_identifyNumber.getText().toString());
                    dialog_checkIdentifyNumber.dismiss();
                } else {
                    h = getString(R.string.hint_id_number);
                    SToast(h);
                }
            }
        });

        dialog_checkIdentifyNumber.show();

    }

    //提交银行卡信息并验证身份（可直接点击可空，但是本地点击后不能为空）
    private void postGetMoneyApplyBankInfo(String identifyNum) {
        // Targets another service by replacing BTCServer in the base app URL with
        // BTCMachMoneyOldServer.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMachMoneyOldServer");
        HashMap param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(PaymentFailedActivity.this));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(PaymentFailedActivity.this));
        // IdentifyNum is added, encrypted, only when an ID was given; the direct path passes null,
        // so the field is left out.
        if (!Util.isEmptyOrNull(identifyNum))
            param.put("IdentifyNum", RSAUtils.encrypt(identifyNum, PaymentFailedActivity.this));
        // ObjectMessage picks out the reply by this request code.
        HttpPost5(url + "PostGetMoneyApplyBankInfo", param, PostGetMoneyApplyBankInfo);
    }

}
