/*
 * Adds a revenue-sharing partner, or shows an existing one for bank-card binding, and picks the
 * mode by whether a SharingPeopleManagerBean arrives in the launching Intent. In add mode the user
 * picks a person in SharingSelectUserActivity, whose result fills UserID, name and phone, and the
 * save button posts them to the server. In edit mode the fields are read-only, the bank status is
 * shown and a bank-info query runs at once. Server replies come back through ObjectMessage keyed
 * by the 501/502 codes, and both a successful add and a successful bind return RESULT_OK and close
 * the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostQueryRevenueSharingPersonBankBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingPeopleManagerBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingSelectUserBean;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_add_sharing_people)
public class AddSharingPeopleActivity extends BaseActivity {
    @ViewInject(R.id.ll_name)
    private LinearLayout ll_name;
    @ViewInject(R.id.iv_name)
    private ImageView iv_name;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_telephone)
    private TextView tv_telephone;
    @ViewInject(R.id.ll_bindBankCard)
    private LinearLayout ll_bindBankCard;
    @ViewInject(R.id.tv_bankCard)
    private TextView tv_bankCard;
    @ViewInject(R.id.btn_save)
    private Button btn_save;

    /**
     * Message codes passed to HttpPost5 and matched in ObjectMessage to tell which request a reply
     * belongs to, so the two must stay distinct.
     */
    private final int PostAddRevenueSharingPerson = 501;
    private final int PostQueryRevenueSharingPersonBank = 502;

    /**
     * Request codes for the child screens started for a result, matched again in onActivityResult.
     */
    private final int GoBindBankCard = 601;
    private final int SharingSelectUser = 602;

    /**
     * Set only from the person chosen in SharingSelectUserActivity; it stays null until then, and
     * while it is null save refuses to post.
     */
    private String UserID;
    private SharingPeopleManagerBean sharingPeopleManagerBean;//如果这个字段为null 则是新增，否则为修改
    /**
     * Filled by the bank query in edit mode; it stays null if the reply had no Data or failed, and
     * the bind page is then opened without it.
     */
    private PostQueryRevenueSharingPersonBankBean postQueryRevenueSharingPersonBankBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Extras can be absent when the screen is launched for adding; the bean then stays null
        // and the add branch below runs.
        if (getIntent().getExtras() != null) {
            sharingPeopleManagerBean = (SharingPeopleManagerBean) getIntent().getExtras().getSerializable("SharingPeopleManagerBean");
        }
        if (sharingPeopleManagerBean == null) {//新增
            setTitle("新增合伙人");
            iv_name.setVisibility(View.VISIBLE);
            ll_bindBankCard.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
        } else {//编辑
            setTitle("编辑合伙人");
            iv_name.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            // Disabling the name row stops onClick from reopening the person picker, so the
            // partner being edited cannot be swapped.
            ll_name.setEnabled(false);

            tv_name.setText(sharingPeopleManagerBean.getName());
            tv_telephone.setText(sharingPeopleManagerBean.getTelephone());
            ll_bindBankCard.setVisibility(View.VISIBLE);
            // Maps the numeric bank audit status to a label, and onClick later reuses this label
            // as the toast when binding is not allowed.
            switch (sharingPeopleManagerBean.getBankAuditStatus()) {
                case 0://0未上传资料
                    tv_bankCard.setText("未上传资料");
                    break;
                case 1://1平台申请中
                    tv_bankCard.setText("平台申请中");
                    break;
                case 2://2平台审核中
                    tv_bankCard.setText("平台审核中");
                    break;
                case 3://3第三方审核中
                    tv_bankCard.setText("第三方审核中");
                    break;
                case 4://4第三方审核失败
                    tv_bankCard.setText("第三方审核失败");
                    break;
                case 5://5平台审核失败
                    tv_bankCard.setText("平台审核失败");
                    break;
                case 6://6绑定成功
                    // Falls back to the plain bound label when either the bank name or the card
                    // number is missing.
                    if (Util.isEmptyOrNull(sharingPeopleManagerBean.getBankName()) || Util.isEmptyOrNull(sharingPeopleManagerBean.getBankCardNumber())) {
                        tv_bankCard.setText("绑定成功");
                    } else {
                        // Shows only the last four digits: a card number of length 10 gives
                        // substring(6), so a number ending 1234 shows as BankName(1234); shorter
                        // numbers show the bank name alone.
                        if (sharingPeopleManagerBean.getBankCardNumber().length() >= 4) {
                            tv_bankCard.setText(sharingPeopleManagerBean.getBankName() + "(" + sharingPeopleManagerBean.getBankCardNumber().substring(sharingPeopleManagerBean.getBankCardNumber().length() - 4) + ")");
                        } else {
                            tv_bankCard.setText(sharingPeopleManagerBean.getBankName());
                        }
                    }
                    break;
                case 7://7平台审核成功
                    tv_bankCard.setText("平台审核成功");
                    break;
                default:
                    tv_bankCard.setText("银行卡状态异常");
                    break;
            }

            // Only edit mode fetches bank details, and the reply is kept so it can be handed to
            // the bind page.
            postQueryRevenueSharingPersonBank(sharingPeopleManagerBean.getPersonId());
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject jsonObject;
        Gson gson = new Gson();
        switch (msg.what) {
            case PostAddRevenueSharingPerson:
                try {
                    // MsgID 1 means success, and the server's MsgText is shown either way; any
                    // parse error falls back to the generic server-error text. On success
                    // RESULT_OK tells the caller a partner was added.
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast(jsonObject.getString("MsgText"));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.server_error));
                    e.printStackTrace();
                }
                break;
            case PostQueryRevenueSharingPersonBank:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Data is first read as text, so an empty or null Data skips parsing and
                        // leaves the bank bean null.
                        if (!Util.isEmptyOrNull(jsonObject.getString("Data"))) {
                            postQueryRevenueSharingPersonBankBean = gson.fromJson(jsonObject.getJSONObject("Data").toString(), PostQueryRevenueSharingPersonBankBean.class);
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.server_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bindBankCard://绑定银行卡
                // Statuses 1, 2 and 3 are applications still under review, so for them the row
                // only toasts the current status label instead of opening the bind page.
                if (sharingPeopleManagerBean.getBankAuditStatus() == 0
                        || sharingPeopleManagerBean.getBankAuditStatus() == 4
                        || sharingPeopleManagerBean.getBankAuditStatus() == 5
                        || sharingPeopleManagerBean.getBankAuditStatus() == 6
                        || sharingPeopleManagerBean.getBankAuditStatus() == 7) {//0未上传资料 4第三方审核失败 5平台审核失败 6绑定成功 7平台审核成功 可进入绑卡页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SharingPeopleManagerBean", sharingPeopleManagerBean);
                    if (postQueryRevenueSharingPersonBankBean != null) {
                        bundle.putSerializable("PostQueryRevenueSharingPersonBankBean", postQueryRevenueSharingPersonBankBean);
                    }
                    Util.goActivityForResult(AddSharingPeopleActivity.this, SharingBindCardActivity.class, bundle, GoBindBankCard, false);
                } else {
                    SToast(tv_bankCard.getText().toString());
                }
                break;
            case R.id.ll_name://选择合伙人
                Bundle bundle = new Bundle();
                // The person chosen in the picker comes back under the SharingSelectUser request
                // code in onActivityResult.
                bundle.putInt("EditKind", 1);
                Util.goActivityForResult(AddSharingPeopleActivity.this, SharingSelectUserActivity.class, bundle, SharingSelectUser, false);
                break;
            case R.id.btn_save://保存
                // The checks run in the order UserID, name, phone, and the first failure toasts
                // and returns without posting; the name check also rejects the placeholder text
                // that remains when nobody was picked.
                if (Util.isEmptyOrNull(UserID)) {
                    SToast("获取合伙人UserID失败");
                    return;
                }
                if (tv_name.length() <= 0 || tv_name.getText().toString().equals("请选择")) {
                    SToast("请选择合伙人");
                    return;
                }
                if (tv_telephone.length() <= 0 || !StringCheck.isMobileNO(tv_telephone.getText().toString())) {
                    SToast("合伙人手机号码异常");
                    return;
                }
                postAddRevenueSharingPerson(UserID, tv_name.getText().toString(), tv_telephone.getText().toString());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens are ignored, so the current fields stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A completed bind closes this screen as well and passes RESULT_OK up to the
                // caller.
                case GoBindBankCard:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case SharingSelectUser:
                    if (data != null) {
                        SharingSelectUserBean bean = (SharingSelectUserBean) data.getSerializableExtra("SharingUser");
                        // Picking a person fills UserID, name and phone together, and the save
                        // checks rely on all three.
                        UserID = bean.getID();
                        tv_name.setText(bean.getUserName());
                        tv_telephone.setText(bean.getTelephone());
                    }
                    break;
            }
        }
    }

    /**
     * Posts the add request; HttpPost5 delivers the reply to ObjectMessage under
     * PostAddRevenueSharingPerson.
     */
    private void postAddRevenueSharingPerson(String personUserId, String name, String telephone) {
        String url = ActionURL.getAppUrl(AddSharingPeopleActivity.this);
        // The app base URL is pointed at the revenue-sharing service by replacing its server
        // segment, and only then is the action name appended.
        url = url.replace("BTCServer", "BTCRevenueSharingServer");

        Map<String, String> params = new HashMap<>();
        // Every request carries the stored account credentials from UserInfo, and Random carries
        // the current time in milliseconds.
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(AddSharingPeopleActivity.this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(AddSharingPeopleActivity.this));
        params.put("Random", String.valueOf(System.currentTimeMillis()));

        params.put("PersonUserId", personUserId);//被分配合伙人的用户ID
        params.put("Name", name);//合伙人姓名
        params.put("Telephone", telephone);//合伙人手机号码

        HttpPost5(url + "PostAddRevenueSharingPerson", params, PostAddRevenueSharingPerson, 5, false);
    }

    /**
     * Uses the same URL and credential setup as the add request, keyed by the partner's PersonId,
     * and the reply arrives as PostQueryRevenueSharingPersonBank.
     */
    private void postQueryRevenueSharingPersonBank(String personId) {
        String url = ActionURL.getAppUrl(AddSharingPeopleActivity.this);
        url = url.replace("BTCServer", "BTCRevenueSharingServer");

        Map<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(AddSharingPeopleActivity.this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(AddSharingPeopleActivity.this));
        params.put("Random", String.valueOf(System.currentTimeMillis()));

        params.put("PersonId", personId);

        HttpPost5(url + "PostQueryRevenueSharingPersonBank", params, PostQueryRevenueSharingPersonBank, 5, false);
    }
}
