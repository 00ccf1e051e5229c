/*
 * Shows the user's withdrawal bank cards and lets them verify, set as default, unbind, delete or
 * edit a card. Each action builds a parameter map and calls HttpPost with one of the request codes
 * 501–504, and ObjectMessage handles the reply under the same code. Every successful change calls
 * bindData again, so the list is always reloaded from the server rather than patched locally.
 * Tapping a row opens a dialog chosen by the card's status: 1 asks for a verification amount, 2
 * offers unbind or set-default and delete, and 3 offers edit and delete. Adding or editing runs
 * NewBankCardInputActivity and reloads when it returns RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardStateBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.BankCardAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_new_bank_card)
public class NewBankCardActivity extends BaseActivity implements AutoListView.OnRefreshListener {

    @ViewInject(R.id.listview)
    private AutoListView listView;

    /**
     * Wraps the same list object as the field below, so the handlers replace its contents in place
     * with clear and addAll and then call notifyDataSetChanged, never assigning a new list.
     */
    private BankCardAdapter adapter;

    /**
     * Request codes passed to HttpPost and matched against msg.what in ObjectMessage; they must
     * stay distinct from each other.
     */
    private final int BANK_CARD = 501;      //银行卡列表
    private final int DEFAULT = 502;        //设置默认
    private final int DELETE = 503;         //删除
    private final int CHECK = 504;          //自动审核金额

    /**
     * Request codes given to Util.goActivityForResult and compared in onActivityResult, where
     * either one triggers a reload.
     */
    private final int ADD = 601;            //添加
    private final int EDIT = 602;           //更新

    private List<BankCardStateBean> list = new ArrayList<>();
    /**
     * Set just before setDelete is called, true for delete and false for unbind. setDelete sends
     * it as "true" or "false" in IsDelete, and the DELETE reply reads it again to choose the
     * toast, so it must be set before the request.
     */
    private boolean isDelete = false;       //判断是删除还是解绑

    @Override
    protected void init(Bundle savedInstanceState) {
        // The adapter must exist before the first load, because the BANK_CARD reply calls
        // adapter.notifyDataSetChanged.
        initListView();
        bindData();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject jsonObject;
        switch (msg.what) {
            case BANK_CARD: //请求银行卡数据
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    // MsgID 1 counts as success; any other value only ends the refresh and toasts
                    // the server's MsgText.
                    if (jsonObject.getInt("MsgID") == 1) {
                        String carry = jsonObject.getJSONObject("Data").getJSONArray("UserBankInfo").toString();
                        if (carry != null) {
                            List<BankCardStateBean> li = gson.fromJson(carry, new TypeToken<List<BankCardStateBean>>() {
                            }.getType());
                            if (li.size() > 0) {
                                // With exactly one card in status 2 that is not default, the list
                                // is not shown yet: setDefault is sent, and its success calls
                                // bindData, whose reply is what fills the list. The refresh stays
                                // open until that second reply arrives.
                                if (li.size() == 1 && li.get(0).getStatus() == 2 && li.get(0).isDefault() == false) { //只有一张状态为2且未设默认的银行卡 需要设置成默认
                                    setDefault(li.get(0).getID());
                                } else {
                                    list.clear();
                                    list.addAll(li);
                                    listView.onRefreshComplete();
                                    listView.setResultSize(5);
                                    adapter.notifyDataSetChanged();
                                }
                            } else { //银行卡列表为空
                                // Clearing is needed so that cards shown earlier disappear once
                                // the server returns none, for example after the last card is
                                // deleted.
                                list.clear();
                                listView.onRefreshComplete();
                                listView.setResultSize(0);
                                adapter.notifyDataSetChanged();
                                SToast("请添加提现银行卡");
                            }
                        }
                    } else {
                        listView.onRefreshComplete();
                        String str = jsonObject.getString("MsgText");
                        SToast(str);
                    }
                } catch (JSONException e) {
                    // Closes the refresh state on a parse error too, since otherwise nothing ends
                    // it.
                    listView.onRefreshComplete();
                    e.printStackTrace();
                }
                break;
            case DEFAULT: //设置默认
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Reloads the list so that the new default flag is shown.
                        bindData();
                        SToast("设置默认卡成功");
                    } else {
                        String str = jsonObject.getString("MsgText");
                        SToast(str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DELETE: //删除银行卡
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        bindData();
                        // isDelete still holds the value it was given when the request was sent,
                        // which picks the delete or unbind message.
                        if (isDelete) {
                            SToast("删除银行卡成功");
                        } else {
                            SToast("解绑银行卡成功");
                        }
                    } else {
                        String str = jsonObject.getString("MsgText");
                        SToast(str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CHECK: //手动填写金额 审核
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    // Both outcomes reload the list and toast the server's MsgText, so the card's
                    // status and VerityTimes are read again from the server after every attempt,
                    // right or wrong.
                    if (jsonObject.getInt("MsgID") == 1) {
                        String str = jsonObject.getString("MsgText");
                        bindData();
                        SToast(str);
                    } else {
                        String str = jsonObject.getString("MsgText");
                        bindData();
                        SToast(str);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:   //新增银行卡
                // No bundle is passed here, whereas the edit path passes the card under
                // "BankCard".
                Util.goActivityForResult(NewBankCardActivity.this, NewBankCardInputActivity.class, null, ADD, false);
                break;
        }
    }


    /**
     * 请求绑定数据
     */
    private void bindData() {
        // Reloads the whole card list for the current user. It is called at start, on
        // pull-to-refresh, after every successful change and after the input screen returns
        // RESULT_OK.
        HashMap<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserID());
        HttpPost("PostUserBankInfoNew", params, BANK_CARD);
    }

    /**
     * 发送金额
     */
    private void verificationMoney(String money, String bankCardID) {
        // The amount is sent as the typed text without parsing; the dialog only refuses an empty
        // field.
        HashMap<String, String> params = new HashMap<>();
        params.put("BankCardID", bankCardID);
        params.put("Amount", money);
        HttpPost("PostAutoCheckBankCard", params, CHECK);
    }

    /**
     * 设置银行卡默认
     * ID   银行卡ID（银行卡流水）
     */
    private void setDefault(String id) {
        // The ID sent here is the card's getID value. Success reloads the list through the DEFAULT
        // reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserID());
        params.put("ID", id);
        HttpPost("PostDefaultBank", params, DEFAULT);
    }

    /**
     * 删除或解绑
     */
    private void setDelete(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserID", UserInfo.getInstance().getUserID());
        params.put("ID", id);
        // The boolean is turned into the string "true" or "false".
        params.put("IsDelete", isDelete + "");
        HttpPost("PostDelBankInfo", params, DELETE);
    }

    private void initListView() {
        adapter = new BankCardAdapter(this, list);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of the list view is not a card, so positions shift by one: position 1
                // maps to list index 0, and positions above getCount() are ignored.
                if (position >= 1 && position <= adapter.getCount()) {
                    getBankCardState(position - 1);
                }
            }
        });
    }

    /**
     * Builds a dialog from the card's status. For 2 and 3, the dialog body joins the decrypted
     * fields with "\r\n". Statuses other than 1, 2 and 3 do nothing.
     */
    private void getBankCardState(int position) {
        String str = "储蓄卡";
        String sb = "";
        final BankCardStateBean bean = list.get(position);
        switch (bean.getStatus()) {
            case 1:
                // VerityTimes counts earlier verification attempts. For example, a value of 1
                // shows "您还有2次验证机会", while 0 leaves the layout's own warning text.
                if (bean.getVerityTimes() < 3) { //手动填写验证金额
                    View view = LayoutInflater.from(this).inflate(R.layout.bank_card_verification_dialog, null);
                    TextView tv_warn = view.findViewById(R.id.tv_warn);
                    final EditText et_money = view.findViewById(R.id.et_money);
                    TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                    TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                    if (bean.getVerityTimes() > 0) {
                        tv_warn.setText("您还有" + (3 - bean.getVerityTimes()) + "次验证机会");
                    }

                    // The dialog is shown before setContentView, and its window flags are cleared
                    // only when getWindow() is not null.
                    final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
                    dialog.show();

                    //下面几句设置使键盘直接弹出
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before the request is sent; an empty field
                            // keeps it open and shows a toast instead.
                            if (et_money.getText().length() > 0) {
                                dialog.dismiss();
                                verificationMoney(et_money.getText().toString(), bean.getID());
                            } else {
                                SToast("请输入金额");
                            }

                        }
                    });
                    dialog.setContentView(view);
                } else {
                    // At 3 or more attempts, only an information dialog appears and no request is
                    // sent.
                    AlertDialogUtils dialog = new AlertDialogUtils(NewBankCardActivity.this).builder();
                    dialog.setTitle("温馨提示")
                            .setMsg("由于您在自动审核时输入的验证金额错误次数过多，因此自动审核功能已被禁用，请联系后台工作人员处理")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            case 2:
                try {
                    // Each field is decrypted with RSAUtils using this Context, then passed
                    // through Util.replaceAction. If any decrypt throws, control jumps to the
                    // catch and no dialog appears.
                    String bankCardNumber = Util.replaceAction(RSAUtils.decrypt(this, bean.getBankNumber())); //卡号
                    String bankUserName = Util.replaceAction(RSAUtils.decrypt(this, bean.getBankUserName()));//持卡人姓名
                    Util.replaceAction(RSAUtils.decrypt(this, bean.getTelephone()));//电话号码
                    String idNumber = Util.replaceAction(RSAUtils.decrypt(this, bean.getBankIDNumber()));//证件号
                    // A type of "01" shows 储蓄卡, any other non-null value shows 信用卡, and null shows
                    // an empty string.
                    str = bean.getBankCardType() != null ? bean.getBankCardType().equals("01") ? "储蓄卡" : "信用卡" : "";

                    sb = "卡号:" + bankCardNumber
                            + "\r\n银行名称:" + bean.getBankName()
                            + "\r\n卡类型:" + str
                            + "\r\n持卡人:" + bankUserName
                            + "\r\n证件号:" + idNumber;
                    // A default card can only be unbound (isDelete false). A non-default card
                    // offers set-default or delete (isDelete true).
                    if (bean.isDefault()) {
                        AlertDialogUtils dialog = new AlertDialogUtils(NewBankCardActivity.this).builder();
                        dialog.setMsgGravityLeft();
                        dialog.setTitle("温馨提示")
                                .setMsg(sb)
                                .setPositiveButton("解绑", v -> {
                                    isDelete = false;
                                    setDelete(bean.getID());
                                }).show();
                    } else {
                        AlertDialogUtils dialog = new AlertDialogUtils(NewBankCardActivity.this).builder();
                        dialog.setMsgGravityLeft();
                        dialog.setTitle("详细信息")
                                .setMsg(sb)
                                .setNegativeButton("默认", v -> {
                                    setDefault(bean.getID());

                                })
                                .setPositiveButton("删除", v -> {
                                    isDelete = true;
                                    setDelete(bean.getID());
                                }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    // The fields are decrypted the same way as for status 2 but are shown without
                    // Util.replaceAction.
                    String bankCardNumber = RSAUtils.decrypt(this, bean.getBankNumber()); //卡号
                    String bankUserName = RSAUtils.decrypt(this, bean.getBankUserName());//持卡人姓名
                    RSAUtils.decrypt(this, bean.getTelephone());//电话号码
                    String idNumber = RSAUtils.decrypt(this, bean.getBankIDNumber());//证件号
                    str = bean.getBankCardType() != null ? bean.getBankCardType().equals("01") ? "储蓄卡" : "信用卡" : "";
                    sb = "卡号:" + bankCardNumber
                            + "\r\n银行名称:" + bean.getBankName()
                            + "\r\n卡类型:" + str
                            + "\r\n持卡人:" + bankUserName
                            + "\r\n证件号:" + idNumber;
                    AlertDialogUtils dialog = new AlertDialogUtils(NewBankCardActivity.this).builder();
                    dialog.setMsgGravityLeft();
                    dialog.setTitle("详细信息")
                            .setMsg(sb)
                            .setNegativeButton("编辑", v -> {
                                Bundle bundle = new Bundle();
                                // The whole bean goes to the input screen as a Serializable, and
                                // EDIT makes onActivityResult reload on RESULT_OK.
                                bundle.putSerializable("BankCard", bean);//编辑卡信息
                                Util.goActivityForResult(NewBankCardActivity.this, NewBankCardInputActivity.class, bundle, EDIT, false);
                            })
                            .setPositiveButton("删除", v -> {
                                isDelete = true;
                                setDelete(bean.getID());
                            }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; any other result code leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD://添加
                    bindData();
                    break;
                case EDIT://编辑
                    bindData();
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh from AutoListView runs the same reload as every other path.
        bindData();
    }
}
