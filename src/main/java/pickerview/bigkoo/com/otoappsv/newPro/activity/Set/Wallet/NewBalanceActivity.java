/*
 * Runs the withdrawal screen. It reads the balance, fee rate, subsidy rate and payout kind from
 * the launching Intent, pre-fills the amount, and recomputes fee, subsidy and real amount through
 * setRealMoney whenever the amount changes. Pressing save runs a chain of local checks. A WX
 * withdrawal then posts a subsidy transfer; otherwise stored bind-card flags decide between
 * fetching bank info directly and first fetching merchant bind info. Each request passes through a
 * base-class HttpPost variant with a request code, and the reply comes back in ObjectMessage
 * switched on that code. The handlers navigate, show dialogs and re-enable save_bt. Shared state
 * includes amount, sendtype, msgId, the protocol texts, the historical-balance bean and the
 * preference keys IsBindCard, BindCardStatus and protocol4321.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.BindCardTipBean;
import pickerview.bigkoo.com.otoappsv.bean.ProtocolNoticeBean;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineMoneyOldBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMoneyApplyBankInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostUserCanGetMoneySubsidyBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WSBankBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.PrivacyPolicyAuthorityActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSChangeInfoActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSStepOneActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.MyJsonUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.AlertDialogManager;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.OneButtonDialog;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.OneWithTitleDialog;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.TwoWithTitleDialog;
import pickerview.bigkoo.com.otoappsv.widgets.SMSBroadcastReceiver;

/**
 * 提现
 */

@ContentView(R.layout.activity_newbalance)
public class NewBalanceActivity extends BaseActivity {


    @ViewInject(R.id.amount)
    private EditText amount_et; //提现
    @ViewInject(R.id.real_amount)
    private TextView real; //实到
    @ViewInject(R.id.ET_code)
    private EditText ET_code; //验证码
    @ViewInject(R.id.collection_account)
    private TextView collection_account; //收款账户
    @ViewInject(R.id.phone_code)
    private TextView phone_code; //获取验证码
    @ViewInject(R.id.save_bt)
    private Button save_bt; //确认提现
    @ViewInject(R.id.ll_kind)
    private LinearLayout ll_kind; //收款账户
    @ViewInject(R.id.tv_kind)
    private TextView tv_kind;
    @ViewInject(R.id.zhyue)
    private TextView zhyue; //账户余额
    @ViewInject(R.id.shouxufei)
    private TextView shouxufei; //手续费
    @ViewInject(R.id.view_detail)
    private TextView view_detail; //明细
    @ViewInject(R.id.tv_platformSubsidy)
    private TextView tv_platformSubsidy; //平台补贴
    @ViewInject(R.id.ll_buTie)
    private LinearLayout ll_buTie; //补贴布局
    @ViewInject(R.id.iv_wx_head)
    private ImageView iv_wx_head; //商户微信图像
    @ViewInject(R.id.ll_wx_collection_account)
    private LinearLayout ll_wx_collection_account; //微信收款账户
    @ViewInject(R.id.tvSpanText)
    private TextView tvSpanText;// 协议文本
    @ViewInject(R.id.ll_code)
    private LinearLayout ll_code;// 验证码布局
    @ViewInject(R.id.ll_verificationCode)
    private LinearLayout ll_verificationCode;// 短信验证码布局
    @ViewInject(R.id.et_identifyNumber)
    private EditText et_identifyNumber;// 身份证号码
    @ViewInject(R.id.ll_identifyNumber)
    private LinearLayout ll_identifyNumber;// 身份证号码布局
    @ViewInject(R.id.iv_authentication)
    private ImageView iv_authentication;// 实名认证图像
    @ViewInject(R.id.ll_contract)
    private LinearLayout ll_contract;//同意协议
    @ViewInject(R.id.cb_contract)
    private CheckBox cb_contract;

    @ViewInject(R.id.ll_historicalWithdrawableBalance)
    private LinearLayout ll_historicalWithdrawableBalance;// 历史可提现布局

    @ViewInject(R.id.tv_historicalWithdrawableBalance)
    private TextView tv_historicalWithdrawableBalance;// 历史可提现余额
    @ViewInject(R.id.tv_historicalWithdrawable)
    private TextView tv_historicalWithdrawable;// 历史可提现
    @ViewInject(R.id.tv_historicalWithdrawableOrderInfo)
    private TextView tv_historicalWithdrawableOrderInfo;// 历史可提现订单详情


    /**
     * Image options used only to bind the WeChat head image: the image is centre-cropped, the load
     * drawable shows while fetching, and the weixin drawable shows if loading fails.
     */
    protected ImageOptions options = new ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888)
            .setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.CENTER_CROP).setLoadingDrawableId(R.drawable.load)
            .setFailureDrawableId(R.drawable.weixin).build();
    /**
     * Request codes. Each one is passed as the last argument of an HttpPost call and comes back as
     * msg.what in ObjectMessage, so every value must stay distinct for the switch to tell replies
     * apart. The HTTP_ERROR branch also compares msg.obj against some of them.
     */
    private final int CODE = 501;
    private final int SAVE_WX = 502;
    private final int YUE = 503;
    private final int SAVE_BANKCARD = 504;
    private final int OpenBindingBankCardInfo = 505;
    private final int PostMerchantBalanceQuery = 506;//商户钱包余额查询
    private final int PostSharingPersonBalanceQuery = 507;//获取分润人提现明细
    private final int PostMerchantApplyWithdraw = 508;//商户申请提现
    private final int PostMerchantConfrimWithdraw = 509;//商户确认提现
    private final int PostGetMoneyApplyBankInfo = 510;//商户查询银行卡提现
    private final int PostWXTransferSubsidy = 511;//微信转账平台补贴
    private final int PostGetMoneyApplyBankInfo2 = 512;//查询历史可提现银行卡列表

    /**
     * Shared by showDiglog, showBankCardTipDiglog and countDown2: the countdown thread dismisses
     * whatever dialog this field holds when it reaches zero.
     */
    private AlertDialog dialog;
    private android.app.AlertDialog dialog_checkIdentifyNumber;
    private TextView tv_cancel;
    /**
     * Balance passed in as extra "Money". It caps the amount accepted on save, fills the field on
     * the alltx tap and is forwarded as "Money" to the history-balance screen.
     */
    private double allMoney;//!< 账户余额
    private double amountWallet;//!< 钱包余额
    /**
     * Last amount text taken from the field. It is sent as "Amount" by saveWX, saveBankCard and
     * the merchant withdraw calls, and compared with the server balance in the YUE and
     * balance-query replies.
     */
    private String amount = "";//!< 输入框余额
    private double rate; //费率
    /**
     * Amount paid by credit-type methods. setRealMoney excludes it from the subsidised part, so
     * only the amount above it earns subsidy.
     */
    private double NFMoney; //花呗、信用卡等支付金额
    private double SubsidyFeePro; // 补贴费率
    private String name = "";//收款方式名称
    private String NickName;//!< 商户微信名称
    private String HeadImgUrl;//!< 商户微信头像
    private String cloudOrderNO;
    /**
     * Text of the last withdrawal reply or failure, prefixed with "MsgText:" or "Exception:".
     * goChatActivity forwards it as the withdrawal state.
     */
    private String msgText = "";
    /**
     * Only read in the OpenBindingBankCardInfo reply: a server flag of "1" opens showDiglog only
     * while this is true.
     */
    private boolean showBindCard; // true 显示绑卡信息，false 不显示绑卡信息
    private String withDrawType;
    /**
     * Payout kind from the extras. 1 reads ID and BankName for a bank card, 3 controls the
     * ID-number row, 4 hides the code row and renames the button, and any other value takes the
     * WeChat branch in init.
     */
    private int moneyKind = 0;

    private String ID = ""; //银行卡提现用
    private String bankName = "";//银行卡提现用

    /**
     * Seconds left on the get-code button. It is decremented by the countDown thread, read by UI
     * runnables, and reset to ActionURL.VAIL_CODE_TIME after the loop ends.
     */
    private int time = ActionURL.VAIL_CODE_TIME;
    /**
     * Seconds left before the bind-card notice dialog closes itself. countDown2 counts it down and
     * resets it to 10.
     */
    private int time2 = 10;
    /**
     * Tells the YUE balance reply what to do next: 1 requests an SMS code, 2 submits the
     * withdrawal.
     */
    private int sendtype = 1;//1=验证码验证 2=提现
    boolean isGetVCode = false;
    public static final int VAIL_CODE_TIME = 10;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * Last values passed to spanText. mProtocol2 being non-empty means a server protocol title is
     * shown, and save uses that to decide whether to sign it.
     */
    private String mProtocol1 = "", mProtocol2 = "";
    private String nameOfProtocol = "《云盾身份认证服务合同》";
    /**
     * ID of the protocol chosen from the notice reply. It forms the preference key
     * "protocol_"+msgId that records signing and is sent as MsgId; while it is empty,
     * postSignProtocol does nothing.
     */
    String msgId = "";
    private final int PostGetProtocolNotice = 4321;
    private final int PostSignProtocolByCommon = 43210;
    /**
     * 获取商户绑卡信息
     */
    private final int PostGetMerchantBindInfo = 22510;
    /**
     * 查询商户进件信息
     */
    private final int GETWSINFO3 = 22511;
    /**
     * Dialog references are kept so the show methods can refuse to open a second copy while one is
     * already showing.
     */
    private TwoWithTitleDialog mBindCardTipDialog;
    private OneWithTitleDialog mBindCardTipOneButtonDialog;
    private OneWithTitleDialog showWithdrawDialog;
    private TwoWithTitleDialog showWithdrawPlatformDialog;
    /**
     * 商户历史可提现余额提示框
     */
    private OneButtonDialog mWithdrawHistoryBalanceTipDialog;
    /**
     * 历史可提现实体类
     */
    private PostGetMachineMoneyOldBean PostGetMachineMoneyOldBean;
    /**
     * 补贴金额
     */
    private PostUserCanGetMoneySubsidyBean postUserCanGetMoneySubsidyBean;

    /**
     * Reads every extra first because the rest of init depends on them. It then sets row
     * visibility by withdrawal type and validation state, seeds the amount, attaches the amount
     * watcher and requests the protocol notice.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.mentioned);
        Bundle bd = getIntent().getExtras();
        allMoney = bd.getDouble("Money");
        rate = bd.getDouble("Rate");
        NFMoney = bd.getDouble("NFMoney");
        name = bd.getString("Name");
        moneyKind = bd.getInt("MoneyKind");
        SubsidyFeePro = bd.getDouble("SubsidyFeePro");
        showBindCard = bd.getBoolean("showBindCard");
        withDrawType = bd.getString("WithDrawType");
        // A WX withdrawal needs an SMS code, so its code row is shown; save later requires at
        // least 6 characters in it.
        if (TextUtils.equals(withDrawType, "WX")) {
            ll_verificationCode.setVisibility(View.VISIBLE);
        }
        // moneyKind 1 is a bank-card payout: the card ID and bank name are kept for saveBankCard
        // and the kind name is shown uncoloured.
        if (moneyKind == 1) {
            ID = bd.getString("ID");
            bankName = bd.getString("BankName");
            tv_kind.setText(name);
        } else {
            NickName = bd.getString("NickName");
            HeadImgUrl = bd.getString("HeadImgUrl");
            // The subsidy bean and wallet amount are read only when no historical bean was
            // supplied, so the two modes never carry both.
            PostGetMachineMoneyOldBean = (PostGetMachineMoneyOldBean) bd.getSerializable("PostGetMachineMoneyOldBean");
            if (PostGetMachineMoneyOldBean == null) {
                postUserCanGetMoneySubsidyBean = (PostUserCanGetMoneySubsidyBean) bd.getSerializable("postUserCanGetMoneySubsidyBean");
                amountWallet = bd.getDouble("MoneyWallet");
            }

            // Characters from index 4 onward get color_eb4f38; for a 7-character name, indices 4
            // to 6 are coloured. Names of four characters or fewer stay plain.
            if (name.length() > 4) {
                Spannable sp = new SpannableString(name);
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_eb4f38)), 4, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_kind.setText(sp);
            } else {
                tv_kind.setText(name);
            }
            // Nickname and head image are shown only when a nickname was passed, so an absent
            // nickname leaves the layout defaults.
            if (!TextUtils.isEmpty(NickName)) {
                collection_account.setText(NickName);
                x.image().bind(iv_wx_head, HeadImgUrl, options);
            }
        }
        // The subsidy row appears only with a positive subsidy rate, matching setRealMoney, which
        // adds subsidy only in that case.
        if (SubsidyFeePro > 0) {
            ll_buTie.setVisibility(View.VISIBLE);
        } else {
            ll_buTie.setVisibility(View.GONE);
        }
        // A positive balance is formatted once with Util.getDecimalPoint2 and used for both the
        // field and the balance label. Zero or negative shows "0".
        if (allMoney > 0) {
            amount = Util.getDecimalPoint2(allMoney);
            amount_et.setText(amount);
            zhyue.setText(getResources().getString(R.string.rmb) + amount);
        } else {
            amount_et.setText("0");
            zhyue.setText(getResources().getString(R.string.rmb) + "0");
        }
        // For moneyKind 3, a validate result of 99859, the value validateSuccess stores, hides the
        // ID row and drops the identity-contract text. Otherwise the ID row and contract link
        // appear. mProtocol2 is still empty here, so only the first protocol part is set.
        if (moneyKind == 3) {
            if (UserInfo.getInstance().getValidateResult() == 99859) {
                iv_authentication.setVisibility(View.VISIBLE);
                ll_identifyNumber.setVisibility(View.GONE);
                spanText("", mProtocol2);
            } else {
                iv_authentication.setVisibility(View.GONE);
                ll_identifyNumber.setVisibility(View.VISIBLE);
                spanText(nameOfProtocol, mProtocol2);
            }
        } else {
            iv_authentication.setVisibility(View.GONE);
            ll_identifyNumber.setVisibility(View.GONE);
            spanText("", mProtocol2);
        }

        //微信提现时，显示实名认证
        if (TextUtils.equals(withDrawType, "WX")) {
            if (UserInfo.getInstance().getValidateResult() == 99859) {
                iv_authentication.setVisibility(View.VISIBLE);
                ll_identifyNumber.setVisibility(View.GONE);
                spanText("", mProtocol2);
            } else {
                iv_authentication.setVisibility(View.GONE);
                ll_identifyNumber.setVisibility(View.VISIBLE);
                spanText(nameOfProtocol, mProtocol2);
            }
        }
        // moneyKind 4 submits an application rather than a coded withdrawal, so the code row is
        // hidden and the button text changes.
        if (moneyKind == 4) {
            save_bt.setText("提现申请");
            ll_code.setVisibility(View.GONE);
        } else {
            save_bt.setText(getString(R.string.mentioned));
            ll_code.setVisibility(View.VISIBLE);
        }
        // Historical mode shows the history-balance row. Otherwise that row is hidden and the
        // WeChat account and kind rows are forced visible.
        if (PostGetMachineMoneyOldBean != null) {
            showHistoricalWithdrawableBalance();
        } else {
            showPlatformWithdrawableBalance();
            ll_wx_collection_account.setVisibility(View.VISIBLE);
            ll_kind.setVisibility(View.VISIBLE);
        }
        // The watcher is attached only after the field was filled, so that setText did not trigger
        // it; this explicit call produces the initial fee, subsidy and real-amount labels.
        setRealMoney(allMoney);
        // Only WX withdrawals let the user edit the amount; other types keep the pre-filled full
        // balance.
        amount_et.setEnabled(TextUtils.equals(withDrawType, "WX"));
        amount_et.setSelection(amount_et.getText().length());
        amount_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Handles a leading dot so parsing succeeds. For example ".5" becomes "0.50"
                // (0.5), ".55" becomes "0.55", and a lone "." shows zero without changing amount.
                // Any other non-empty text is parsed as-is and stored in amount.
                if (amount_et.getText().length() > 0) {
                    String temp = s.toString();
                    if (temp.indexOf(".") == 0) {
                        if (temp.length() == 2) {
                            amount = "0" + temp + "0";
                            setRealMoney(Double.parseDouble(amount));
                        } else if (temp.length() == 1) {
                            setRealMoney(0);
                        } else if (temp.length() > 2) {
                            amount = "0" + temp;
                            setRealMoney(Double.parseDouble(amount));
                        }
                    } else {
                        if (amount_et.getText().length() > 0) {
                            amount = amount_et.getText().toString();
                            setRealMoney(Double.parseDouble(amount));
                        } else {
                            setRealMoney(0);
                        }
                    }
                } else {
                    setRealMoney(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Long presses on the save button are consumed, so they trigger nothing and do not fall
        // through to the click.
        findViewById(R.id.save_bt).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // In historical mode, a usable history balance prompts the user as soon as the screen
        // opens.
        if (PostGetMachineMoneyOldBean != null) {
            judgeIsHasHistoryBalance();
        }
        // The notice reply fills the second protocol part of the agreement line and may pre-check
        // the box.
        getProtocolNotice();
        // Tapping anywhere on the agreement row toggles the checkbox, so the whole row works as
        // its target.
        ll_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = cb_contract.isChecked();
                cb_contract.setChecked(!b);
            }
        });

    }

    /**
     * Sends the key as "Sympol" to PostGetSettingValue. The reply arrives in ObjectMessage under
     * whatever postCode the caller passed.
     */
    private void GetSettingValue(String key, int postCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Sympol", key);
        HttpPost5(ActionURL.getAppUrl(mContext) + "PostGetSettingValue", params, postCode);
    }

    /**
     * Dispatches each HTTP reply by request code. msg.obj holds the response JSON text, except for
     * HTTP_ERROR, where it holds the failed request code as an int.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostGetProtocolNotice: // 协议
                // Requires both MsgID and HaveData to be 1. The list is reversed, so element 0 is
                // the last item the server sent. Its link and title are saved under protocol4321
                // keys, which the second span reads when tapped.
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1 && json.getInt("HaveData") == 1) {
                        List<ProtocolNoticeBean> list = MyJsonUtils.parseList(json.getJSONArray("Data").toString(), ProtocolNoticeBean.class);
                        Collections.reverse(list);
                        if (list != null && list.size() > 0) {
                            SharedPreferencesUtil.putString(mContext, "protocol4321", list.get(0).getLinkUrl());
                            SharedPreferencesUtil.putString(mContext, "protocol4321Title", list.get(0).getLinkTitle());
                            msgId = list.get(0).getID();
                            // Rebuilds the agreement line with the existing first part plus the
                            // server title. An IsShow of 0 pre-checks the box; any other value
                            // clears it.
                            spanText(mProtocol1, list.get(0).getLinkTitle());
                            if (list.get(0).getIsShow() == 0) {
                                cb_contract.setChecked(true);
                            } else {
                                cb_contract.setChecked(false);
                            }
                        }
                        Log.e("test", "ObjectMessage: 存储成功");
                    } else {
                        SToast(json.getString("MsgText"));
                    }

                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;

            // On success the sign is recorded under "protocol_"+msgId, so later saves skip
            // postSignProtocol for the same protocol.
            case PostSignProtocolByCommon:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        SharedPreferencesUtil.putBoolean(mContext, "protocol_" + msgId, true);
                    } else {
                        if (!TextUtils.isEmpty(json.getString("MsgText")))
                            SToast(json.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    SToast("请求失败，请稍后重试");
                }
                break;
            // Only failures are reported. The "E/C" preference chooses between MsgTextUtil display
            // and a plain toast.
            case CODE:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") != 1) {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Both the WeChat transfer and the subsidy transfer share this handler. On success the
            // validate state is set, a result dialog is shown and the code field is cleared. The
            // finally block re-enables save on every path, parse errors included.
            case SAVE_WX:
            case PostWXTransferSubsidy: {
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    msgText = "MsgText:" + json.getString("MsgText");
                    if (json.getInt("MsgID") == 1) {
                        validateSuccess();
                        getDialog(getResources().getString(R.string.wc_seccuss));
                        ET_code.setText("");
                    } else {
                        // Failures branch on MsgSympol. J00319 only informs the user. J00318 marks
                        // the user validated and offers ActualNameActivity. J00599 toasts the
                        // remaining validation count from Data. J00600 stores validate result
                        // 90000 and closes with RESULT_OK. Anything else marks the user validated
                        // and toasts the message.
                        if (json.getString("MsgSympol").equals("J00319")) {
                            final AlertDialogUtils dialog = new AlertDialogUtils(mContext).builder();
                            dialog.setMsg(getResources().getString(R.string.dialog_msg9));
                            dialog.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else if (json.getString("MsgSympol").equals("J00318")) {
                            validateSuccess();
                            final AlertDialogUtils dialog = new AlertDialogUtils(mContext).builder();
                            dialog.setMsg(getResources().getString(R.string.dialog_msg10));
                            dialog.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            dialog.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Util.goActivity(NewBalanceActivity.this, ActualNameActivity.class, null, false);
                                }
                            });
                            dialog.show();
                        } else if (json.getString("MsgSympol").equals("J00599")) {
                            JSONObject data = json.getJSONObject("Data");
                            int count = data.getInt("RemainValidateCount");
                            SToast(json.getString("MsgText") + "剩余" + count + "次验证机会！");
                            save_bt.setEnabled(true);
                        } else if (json.getString("MsgSympol").equals("J00600")) {
                            SToast(json.getString("MsgText"));
                            UserInfo.getInstance().setValidateResult(90000);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            validateSuccess();
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    msgText = "Exception:" + "银行提现通道连接失败，请稍候再试";
                    SToast("银行提现通道连接失败，请稍候再试");
                    e.printStackTrace();
                } finally {
                    save_bt.setEnabled(true);
                }
            }
            break;
            // Compares amount with the server balance in Data; for example, amount "50" against
            // Data 40 shows balance3 and stops. Otherwise sendtype 2 submits by bank card
            // (moneyKind 1) or WeChat, and sendtype 1 requests an SMS code.
            case YUE: {
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        double acount = json.getDouble("Data");
                        if (Double.valueOf(amount) > acount) { // 超限
                            SToast(R.string.balance3);
                        } else {
                            if (sendtype == 2) {
                                if (moneyKind == 1) {
                                    saveBankCard();
                                } else {
                                    saveWX();
                                }
                            } else if (sendtype == 1) {
                                getValidateCodeByRegTele();
                            }
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("银行提现通道连接失败，请稍候再试");
                    e.printStackTrace();
                }
            }
            break;
            // On success the button stays disabled; the result dialog's OK re-enables it and
            // closes the screen. Failures and parse errors re-enable it at once.
            case SAVE_BANKCARD: {
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    msgText = "MsgText:" + json.getString("MsgText");
                    if (json.getInt("MsgID") == 1) {
                        getDialog("受理成功");
                        ET_code.setText("");
                    } else {
                        SToast(json.getString("MsgText"));
                        save_bt.setEnabled(true);
                    }
                } catch (JSONException e) {
                    save_bt.setEnabled(true);
                    msgText = "Exception:" + "银行提现通道连接失败，请稍候再试";
                    SToast("银行提现通道连接失败，请稍候再试");
                    e.printStackTrace();
                }

            }
            break;
            // Data "1" opens the bind-card notice only when the caller enabled showBindCard.
            case OpenBindingBankCardInfo: {
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        String b = json.getString("Data");
                        if (b.equals("1") && showBindCard) {
                            showDiglog();
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            // Both balance queries, merchant and sharing person, read Data.totalAmount and go on
            // to postMerchantApplyWithdraw only when amount does not exceed it.
            case PostMerchantBalanceQuery: // 商户钱包余额查询
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        JSONObject dataJson = json.getJSONObject("Data");
                        double acount = dataJson.getDouble("totalAmount");
                        if (Double.valueOf(amount) > acount) { // 超限
                            SToast(R.string.balance3);
                        } else {
                            postMerchantApplyWithdraw();
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PostSharingPersonBalanceQuery: // 获取分润人提现明细
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        JSONObject dataJson = json.getJSONObject("Data");
                        double acount = dataJson.getDouble("totalAmount");
                        if (Double.valueOf(amount) > acount) { // 超限
                            SToast(R.string.balance3);
                        } else {
                            postMerchantApplyWithdraw();
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // For apply and confirm, only a failed MsgID is surfaced; success produces no UI
            // change here.
            case PostMerchantApplyWithdraw: // 商户申请提现
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") != 1) {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PostMerchantConfrimWithdraw: // 商户确认提现
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") != 1) {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The non-history reply marks the user validated, parses Data into the bank-info bean
            // and opens WithdrawalApplicationActivity together with the historical bean.
            case PostGetMoneyApplyBankInfo: // 获取提现申请银行卡列表
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        validateSuccess();
                        Gson gson = new Gson();
                        PostGetMoneyApplyBankInfoBean bean = gson.fromJson(json.getJSONObject("Data").toString(), PostGetMoneyApplyBankInfoBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PostGetMachineMoneyOldBean", PostGetMachineMoneyOldBean);
                        bundle.putSerializable("PostGetMoneyApplyBankInfoBean", bean);
                        Util.goActivity(this, WithdrawalApplicationActivity.class, bundle, false);
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;

            // The history-only reply opens WithdrawalApplyActivity with the balance as "Money"
            // instead of the historical bean.
            case PostGetMoneyApplyBankInfo2: // 获取提现申请银行卡列表(只显示历史余额)
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        validateSuccess();
                        Gson gson = new Gson();
                        PostGetMoneyApplyBankInfoBean bean = gson.fromJson(json.getJSONObject("Data").toString(), PostGetMoneyApplyBankInfoBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putDouble("Money", allMoney);
                        bundle.putSerializable("PostGetMoneyApplyBankInfoBean", bean);
                        Util.goActivity(this, WithdrawalApplyActivity.class, bundle, false);
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            // Re-enables save, then repeats the stored bind-card check. save only requested this
            // info when that check failed, so usually showBindCardTipDialog runs; it stores the
            // fresh flags, which lets a later save take the direct path.
            case PostGetMerchantBindInfo: // 商户绑卡信息
                dismissLoadingDialog();
                LogUtils.e("商户进件绑卡=" + msg.obj.toString());
                save_bt.setEnabled(true);
                BindCardTipBean bindCardTipBean = MyJsonUtils.parse(msg.obj.toString(), BindCardTipBean.class);
                if (SharedPreferencesUtil.getInt(mContext, "IsBindCard", 1) == 1
                        && (SharedPreferencesUtil.getInt(mContext, "BindCardStatus", 2) == 2
                        || SharedPreferencesUtil.getInt(mContext, "BindCardStatus", 2) == 4)) {
                    postGetMoneyApplyBankInfo("", true);
                } else {
                    showBindCardTipDialog(bindCardTipBean);
                }
                break;
            // Status -1 starts registration at WSStepOneActivity. Any other status is parsed into
            // WSBankBean and opens WSChangeInfoActivity only when the bean is enabled.
            case GETWSINFO3:
                Log.v("商戶信息", "進入商戶信息=" + msg.obj.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        int status = json.getJSONObject("Data").getInt("Status");
                        if (status == -1) {
                            Util.goActivity(this, WSStepOneActivity.class, null, false);
                        } else {
                            WSBankBean wsBankBean = gson.fromJson(json.getJSONObject("Data").toString(), WSBankBean.class);
                            if (wsBankBean.isEnable()) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("WSBankInfo", wsBankBean);
                                Util.goActivity(this, WSChangeInfoActivity.class, bundle, false);
                            } else {
                                SToast("商戶資料已禁用");
                            }
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.netword_fail));
                    e.printStackTrace();
                }
                break;
            // Only the four requests started by save while its button is disabled re-enable it
            // here; other failed requests leave the button as it is.
            case HTTP_ERROR: // 提现请求失败，恢复提交按钮
                int failed = (int) msg.obj;
                if (failed == PostWXTransferSubsidy || failed == PostGetMoneyApplyBankInfo
                        || failed == PostGetMoneyApplyBankInfo2 || failed == PostGetMerchantBindInfo) {
                    save_bt.setEnabled(true);
                }
                break;
        }
    }

    /**
     * The row shows when either the running or the usable history amount is positive. A usable
     * amount shows the action link, reading payment_failed when the order status is 3; only a
     * running amount shows the order-info link instead.
     */
    private void showHistoricalWithdrawableBalance() {
        if (PostGetMachineMoneyOldBean != null && (PostGetMachineMoneyOldBean.getRuningMoney() > 0 || PostGetMachineMoneyOldBean.getCanUseMoney() > 0)) {
            if (PostGetMachineMoneyOldBean.getCanUseMoney() > 0) {
                tv_historicalWithdrawable.setVisibility(View.VISIBLE);
                tv_historicalWithdrawableOrderInfo.setVisibility(View.GONE);
                if (PostGetMachineMoneyOldBean.getOrderInfo() != null
                        && PostGetMachineMoneyOldBean.getOrderInfo().getStatus() == 3) {
                    tv_historicalWithdrawable.setText(R.string.payment_failed);
                } else {
                    tv_historicalWithdrawable.setText(getString(R.string.application_for_withdrawal));
                }
            } else {
                tv_historicalWithdrawable.setVisibility(View.GONE);
                tv_historicalWithdrawableOrderInfo.setVisibility(View.VISIBLE);
            }
            ll_historicalWithdrawableBalance.setVisibility(View.VISIBLE);

            // Colouring starts at index 1, so the "¥" keeps the default colour; "¥12.30" colours
            // only "12.30".
            String money = "¥" + Util.getDecimalPoint2(PostGetMachineMoneyOldBean.getCanUseMoney());
            Spannable sp = new SpannableString(money);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f05c28)), 1, money.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_historicalWithdrawableBalance.setText(sp);
        } else {
            ll_historicalWithdrawableBalance.setVisibility(View.GONE);
        }
    }

    /**
     * Platform mode never shows the historical-balance row.
     */
    private void showPlatformWithdrawableBalance() {
        ll_historicalWithdrawableBalance.setVisibility(View.GONE);
    }

    /**
     * Builds the line "我已阅读并同意"+s1+s2 and stores both parts for later checks. With both empty, the
     * contract row is hidden, and save then skips the checkbox and signing checks.
     */
    private void spanText(String s1, String s2) {
        mProtocol1 = s1;
        mProtocol2 = s2;
        if (s1.isEmpty() && s2.isEmpty()) {
            tvSpanText.setText("");
            ll_contract.setVisibility(View.GONE);
            return;
        }
        ll_contract.setVisibility(View.VISIBLE);
        // ClickableSpan taps are delivered only when the TextView has LinkMovementMethod.
        tvSpanText.setMovementMethod(LinkMovementMethod.getInstance());

        /* 对协议文字进行设置 */
        String strUserAgreeement = "我已阅读并同意";
        // Span offsets come from this concatenation. The prefix is 7 characters, so for the
        // 12-character s1 the first span covers 7 to 19 and s2 runs from 19 to the end.
        String str = strUserAgreeement + s1 + s2;
        // 生成一个SpannableString对象
        SpannableString spanText = new SpannableString(str);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("Title", "云盾身份认证服务合同");
                // Chooses between two fixed identity-contract pages depending on whether the
                // stored API URL contains "test".
                bundle.putString("LinkPath", SharedPreferencesUtil.getString(NewBalanceActivity.this, ActionURL.API_URL, ActionURL.ZSZYB).contains("test") ? "https://test.example/v_weixin/App/Protocol/identity" : "https://app.example/kdmain/App/Protocol/identity");
                bundle.putBoolean("showUndoBol", false);
                Util.goActivityForResult(mContext, PrivacyPolicyAuthorityActivity.class, bundle, 0, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour but removes the default underline drawn by ClickableSpan.
                ds.setUnderlineText(false);
            }
        };

        if (!s1.isEmpty())  // 设置前后景色
        {
            spanText.setSpan(span, strUserAgreeement.length(), (strUserAgreeement + s1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_234B73)), strUserAgreeement.length(), (strUserAgreeement + s1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 第二个协议的超链接
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The second link reads its title and URL from preferences at tap time, so it
                // opens whatever the latest notice reply stored; with no stored title it does
                // nothing.
                if (SharedPreferencesUtil.getString(NewBalanceActivity.this, "protocol4321Title", "").isEmpty()) { //没有协议内容的情况下，点击无响应
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("Title", SharedPreferencesUtil.getString(NewBalanceActivity.this, "protocol4321Title", ""));
                bundle.putBoolean("showUndoBol", false);
                bundle.putString("LinkPath", SharedPreferencesUtil.getString(NewBalanceActivity.this, "protocol4321", ""));
                Util.goActivityForResult(mContext, PrivacyPolicyAuthorityActivity.class, bundle, 0, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        if (!s2.isEmpty()) { // 服务端下发的协议标题
            spanText.setSpan(span2, (strUserAgreeement + s1).length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_234B73)), (strUserAgreeement + s1).length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvSpanText.setText(spanText);
    }

    /**
     * Decides the action from the label text. The payment_failed text opens PaymentFailedActivity.
     * Otherwise, a user whose pay type is not 3 and who is not validated is asked for an ID number
     * first; anyone else goes straight to the non-history bank-info request.
     */
    private void judgeWithdrawHistoryBalance() {
        if (tv_historicalWithdrawable == null)
            return;
        if (tv_historicalWithdrawable.getText().equals(getString(R.string.payment_failed))) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PostGetMachineMoneyOldBean", PostGetMachineMoneyOldBean);
            Util.goActivity(this, PaymentFailedActivity.class, bundle, false);
        } else {
            if (UserInfo.getInstance().getThirdPartyPayType() != 3
                    && UserInfo.getInstance().getValidateResult() != 99859) {
                creatCheckIdentifyNumberDialog();
            } else {
                postGetMoneyApplyBankInfo(null, false);
            }
        }
    }

    /**
     * Does nothing while the previous prompt is still showing, so repeated save taps do not stack
     * prompts; the prompt's button runs judgeWithdrawHistoryBalance.
     */
    private void showWithdrawHistoryBalanceDialog(String historyBalance) {
        if (isDialogShow(mWithdrawHistoryBalanceTipDialog)) {
            return;
        }
        mWithdrawHistoryBalanceTipDialog = AlertDialogManager.showWithDrawMoneyDialog(this,
                new AlertDialogManager.DialogOneListener() {
                    @Override
                    public void onClick() {
                        judgeWithdrawHistoryBalance();
                    }
                });
        mWithdrawHistoryBalanceTipDialog.show();
    }

    /**
     * Returns true and shows the prompt only for a positive usable history amount; save treats
     * true as a reason to stop.
     */
    private boolean judgeIsHasHistoryBalance() {
        if (PostGetMachineMoneyOldBean == null || PostGetMachineMoneyOldBean.getCanUseMoney() <= 0) {
            return false;
        }
        showWithdrawHistoryBalanceDialog(Util.getDecimalPoint2(PostGetMachineMoneyOldBean.getCanUseMoney()));
        return true;
    }

    /**
     * Handles clicks on the screen's views by ID.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_historicalWithdrawable://历史可提现
                judgeWithdrawHistoryBalance();
                break;
            case R.id.alltx:
                // Resets the field to the full balance, which also fires the watcher and
                // recomputes the labels.
                amount = Util.getDecimalPoint2(allMoney);
                amount_et.setText(amount);
                break;
            case R.id.view_detail:
                Bundle bundle = new Bundle();
                bundle.putString("NickName", NickName);
                bundle.putString("HeadImgUrl", HeadImgUrl);
                Util.goActivity(this, WxCollectAccountActivity.class, bundle, false);
                break;
            // Checks run in a fixed order and each failure returns early: history balance, empty
            // or non-numeric amount, below 1 when a subsidy bean exists, above the balance, WX
            // code present and at least 6 long, ID row, contract checkbox.
            case R.id.save_bt:
                if (PostGetMachineMoneyOldBean != null) {
                    if (judgeIsHasHistoryBalance()) { // 若有历史可提现，提示先提现历史金额
                        return;
                    }
                }
                if (TextUtils.isEmpty(amount_et.getText().toString()) || isAmountInvalid(amount_et.getText().toString())) {
                    SToast(R.string.balance2);
                    return;
                }
                if (!TextUtils.isEmpty(amount_et.getText().toString())) {
                    if (Double.valueOf(amount_et.getText().toString()) < 1 && postUserCanGetMoneySubsidyBean != null) {
                        SToast(R.string.balance1);
                        return;
                    }
                    if (Double.valueOf(amount_et.getText().toString()) > allMoney) {
                        SToast("提现金额不能大于账户余额");
                        return;
                    }
                }

                if (TextUtils.equals(withDrawType, "WX")) {
                    if (TextUtils.isEmpty(ET_code.getText().toString())) {
                        SToast(getResources().getString(R.string.hint_11));
                        return;
                    } else if (ET_code.getText().length() < 6) {
                        SToast(getResources().getString(R.string.hint_116));
                        return;
                    }
                }

                if (ll_identifyNumber.getVisibility() == View.VISIBLE) {
                    if (et_identifyNumber.length() <= 0) {
                        SToast("请填写身份证号");
                        return;
                    }

                    if (!Util.isIdentity(et_identifyNumber.getText().toString().trim())) {
                        SToast("请填写正确身份证号");
                        return;
                    }
                }

                if (ll_contract.getVisibility() == View.VISIBLE) {
                    if (!cb_contract.isChecked()) {
                        SToast("请勾选按钮下方的协议");
                        return;
                    }

                    // Signing is fired without waiting for its reply, and the withdrawal continues
                    // in parallel.
                    boolean isSign = SharedPreferencesUtil.getBoolean(mContext, "protocol_" + msgId, false);
                    if (!mProtocol2.isEmpty() && !isSign) {
                        postSignProtocol();
                    }
                }

                // The button is disabled before any request to block double submission.
                // ObjectMessage handlers, HTTP_ERROR, dialog buttons or onRestart re-enable it.
                sendtype = 2;
                save_bt.setEnabled(false);
                if (TextUtils.equals(withDrawType, "WX")) {
                    savePlatform();
                } else if (Double.valueOf(allMoney) > 0) {
                    // IsBindCard 1 with BindCardStatus 2 or 4, stored by showBindCardTipDialog
                    // with defaults 1 and 2, goes straight to the history bank-info request;
                    // anything else first asks for the merchant bind info.
                    if (SharedPreferencesUtil.getInt(mContext, "IsBindCard", 1) == 1
                            && (SharedPreferencesUtil.getInt(mContext, "BindCardStatus", 2) == 2
                            || SharedPreferencesUtil.getInt(mContext, "BindCardStatus", 2) == 4)) {
                        postGetMoneyApplyBankInfo(null, true);
                    } else {
                        postGetMerchantBindInfo();
                    }
                } else {
                    save_bt.setEnabled(true);
                    SToast("账户余额不足");
                }

                break;


            // The assignment inside the condition updates amount before the comparison.
            // Non-numeric text or a value below 1 shows balance1, and an empty field does nothing.
            case R.id.phone_code://获取验证码
                if (!TextUtils.isEmpty(amount_et.getText().toString())) {
                    if (isAmountInvalid(amount_et.getText().toString()) || Double.valueOf(amount = amount_et.getText().toString()) < 1) {
                        SToast(R.string.balance1);
                        return;
                    }
                    sendtype = 1;
                    getValidateCodeByRegTele();
                }
                break;
            case R.id.iv_platformSubsidy: { // 平台补贴
                // 示例：营业收入1000元，其中信用卡消费200元，全部提现后的实际到账金额
                String total = Util.getDecimalPoint2((1000) - 1000 * rate + 800 * SubsidyFeePro);
                creatPoundageDetail("为了感谢广大商户对平台的支持，平台会补贴提现所产生的手续费。"
                        + "\n为了防止套现等违法行为，平台补贴不包含花呗及信用卡消费。"
                        + "\n如：营业收入1000元（其中信用卡消费200元），全部提现，则实际到账:" + "\n1000 - 1000*" + rate + " + (1000-200)*" + SubsidyFeePro + " = " + total + "元");
            }
            break;
            case R.id.iv_shouxufei: {
                double money = 0;
                // The rate is shown as a percentage, so 0.006 becomes 0.6; a zero or negative rate
                // falls back to fixed text stating 0.6%.
                if (rate > 0) {
                    money = rate * 100;
                    creatPoundageDetail("（1）银行按提现金额的" + Util.getDecimalPoint2(Double.valueOf(money)) + "%收取手续费。\n" +
                            "（2）手续费的计算精确到小数点后两位。\n" +
                            "（3）提现手续费将从到账金额中扣除。");
                } else {
                    creatPoundageDetail("（1）银行按提现金额的0.6%收取手续费。\n" +
                            "（2）手续费的计算精确到小数点后两位。\n" +
                            "（3）提现手续费将从到账金额中扣除。");
                }
            }
            break;

            case R.id.iv_zhye:
                double total = NFMoney;
                if (total > 0) {
                    creatPoundageDetail("含花呗、信用卡等支付共" + Util.getDecimalPoint2(Double.valueOf(total)) + "元");
                } else {
                    creatPoundageDetail("含花呗、信用卡等支付共0.00元");
                }
                break;

        }
    }

    /**
     * Returns true only when Double.parseDouble throws NumberFormatException, for example for
     * "abc" or "". Forms parseDouble accepts, such as "1e3", count as valid.
     */
    private boolean isAmountInvalid(String s) {
        try {
            Double.parseDouble(s);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Stores 99859, the value init and judgeWithdrawHistoryBalance treat as validated, and hides
     * the ID and contract rows, so a following save skips those checks.
     */
    private void validateSuccess() {
        UserInfo.getInstance().setValidateResult(99859);
        ll_identifyNumber.setVisibility(View.GONE);
        ll_contract.setVisibility(View.GONE);
    }

    /**
     * Any receiver left from an earlier start is unregistered before a new one is registered, so a
     * stop/start cycle does not leave two registrations. The receiver listens for incoming SMS at
     * maximum priority and writes the received text into the code field.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver("示例公司", 6);
        IntentFilter mIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        mIntentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, mIntentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // 自动填充验证码到文本框
                ET_code.setText(message);
            }
        });

    }

    /**
     * The floating customer-service button appears only when the OpenSuspensionBtn preference is
     * set; onPause removes it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn, false)) {
            createFloatView(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goChatActivity();
                }
            });
        }
    }

    /**
     * Returning from another screen, such as the bank-info or payment screens, re-enables save,
     * which the withdrawal flow had disabled.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        save_bt.setEnabled(true);
    }

    @Override
    protected void onPause() {
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
        super.onPause();
    }

    /**
     * Releases the SMS receiver and the history prompt tied to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSMSBroadcastReceiver);
        dismissSingleDialog(mWithdrawHistoryBalanceTipDialog);
    }

    /**
     * moneyKind 4 checks the merchant or sharing-person wallet, depending on the user role. Other
     * kinds use PostUserCanGetMoney, whose reply acts according to sendtype.
     */
    private void getYue() {
        if (moneyKind == 4) {//展业 商户钱包余额查询
            if (UserInfo.getInstance().isSharingPerson()) {
                postSharingPersonBalanceQuery();
            } else {
                postMerchantBalanceQuery();
            }

        } else {
            yue();
        }
    }

    /**
     * Result dialog with only one button, labelled 确定. It ignores touches outside and takes 85% of
     * the screen width. Its button returns result 102 and closes the screen.
     */
    public void getDialog(String msg) {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高
        View outerView = LayoutInflater.from(mContext).inflate(R.layout.view_alertdialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(outerView);
        ((TextView) outerView.findViewById(R.id.txt_title)).setText("提示");
        ((TextView) outerView.findViewById(R.id.txt_msg)).setText(msg);
        Button btn_neg = (Button) outerView.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.VISIBLE);
        ((Button) outerView.findViewById(R.id.btn_pos)).setVisibility(View.GONE);
        ((ImageView) outerView.findViewById(R.id.img_line)).setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) outerView.findViewById(R.id.lLayout_bg);
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(para);
        btn_neg.setText("确定");
        dialog.setCanceledOnTouchOutside(false);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(102);
                save_bt.setEnabled(true);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 获取验证码
     */
    private void getValidateCodeByRegTele() {
        // The amount field is locked while a code is pending so the amount cannot change after
        // requesting the code; countDown unlocks it when the countdown ends. The countdown starts
        // before the request is sent.
        amount_et.setEnabled(false);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("TelePhone", UserInfo.getInstance().getUserTelphone());
        countDown();
        HttpPost2("GetValidateCodeByRegTeleNew", param, CODE);
    }

    /**
     * 提交
     */
    private void saveWX() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("AppNumber", ActionURL.getAppNumber(mContext));
        param.put("AppPassword", ActionURL.getAppPassword(mContext));
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("Amount", amount);
        param.put("VerifyCode", RSAUtils.encrypt(ET_code.getText().toString(), this));
        if (ll_identifyNumber.getVisibility() == View.VISIBLE && et_identifyNumber.length() > 0) {
            param.put("IdentifyNumber", RSAUtils.encrypt(et_identifyNumber.getText().toString(), this));
        }
        // The signature is computed over the map before "Sign" is added, so every other parameter
        // must be put before this line.
        String sing = RSAUtils.getSign2(param);
        param.put("Sign", sing);
        HttpPost3("PostWXTransfersNew", param, SAVE_WX);
    }

    /**
     * 提现到银行卡
     */
    private void saveBankCard() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("Amount", amount);
        param.put("UserBankInfoID", ID);
        param.put("CMBCRTBNK", bankName);
        param.put("VerifyCode", RSAUtils.encrypt(ET_code.getText().toString(), this));
        HttpPost2("PostUserGetMoneyNew", param, SAVE_BANKCARD);
    }

    /**
     * 提钱到平台账户，补贴
     */
    private void savePlatform() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("Amount", amount_et.getText().toString());
        if (ll_identifyNumber.getVisibility() == View.VISIBLE && et_identifyNumber.length() > 0) {
            param.put("IdentifyNumber", RSAUtils.encrypt(et_identifyNumber.getText().toString(), this));
        }
        param.put("VerifyCode", RSAUtils.encrypt(ET_code.getText().toString(), this));
        HttpPost2("PostWXTransferSubsidy", param, PostWXTransferSubsidy);
    }


    /**
     * 余额
     */
    private void yue() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("PostUserCanGetMoney", param, YUE);
    }

    /**
     * 商户钱包余额查询
     */
    private void postMerchantBalanceQuery() {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        param.put("Random", UUID.randomUUID().toString());
        HttpPost5(url + "PostMerchantBalanceQuery", param, PostMerchantBalanceQuery);
    }

    /**
     * 获取分润人提现明细
     */
    private void postSharingPersonBalanceQuery() {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        param.put("Random", UUID.randomUUID().toString());
        HttpPost5(url + "PostSharingPersonBalanceQuery", param, PostSharingPersonBalanceQuery);
    }

    /**
     * 商户申请提现
     */
    private void postMerchantApplyWithdraw() {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        param.put("Random", UUID.randomUUID().toString());
        param.put("Amount", amount);
        HttpPost5(url + "PostMerchantApplyWithdraw", param, PostMerchantApplyWithdraw);
    }

    /**
     * 商户确认提现
     */
    private void postMerchantConfrimWithdraw(String orderNo) {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        param.put("Random", UUID.randomUUID().toString());
        param.put("Amount", amount);
        param.put("OrderNo", orderNo);
        param.put("VerifyCode", RSAUtils.encrypt(ET_code.getText().toString(), this));
        HttpPost5(url + "PostMerchantConfrimWithdraw", param, PostMerchantConfrimWithdraw);
    }

    /**
     * 获取提现申请银行卡列表
     */
    private void postGetMoneyApplyBankInfo(String identifyNum, boolean isShowHistoryBalance) {
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMachMoneyOldServer");
        HashMap<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        if (!Util.isEmptyOrNull(identifyNum))
            param.put("IdentifyNum", RSAUtils.encrypt(identifyNum, this));
        if (isShowHistoryBalance) {
            HttpPost5(url + "PostGetMoneyApplyBankInfo", param, PostGetMoneyApplyBankInfo2);
        } else {
            HttpPost5(url + "PostGetMoneyApplyBankInfo", param, PostGetMoneyApplyBankInfo);
        }
    }

    /**
     * Does nothing until a protocol notice has supplied msgId. The branch ID comes from the
     * BranchID preference.
     */
    private void postSignProtocol() {
        if (msgId.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("BranchId", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        params.put("SignType", "0");
        params.put("MsgId", msgId);
        HttpPost("PostSignProtocolByCommon", params, PostSignProtocolByCommon);
    }

    /**
     * Asks for protocol notices of kind 4321; the reply fills the second agreement link and may
     * pre-check the box.
     */
    private void getProtocolNotice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Kind", "4321");
        HttpPost("PostGetProtocolNotice", params, PostGetProtocolNotice);
    }

    /**
     * A background thread decrements time once per second and posts UI updates. Each update reads
     * time when it runs on the UI thread. While time is above 1 the button shows the seconds and
     * stays disabled; after that the label, button and amount field are restored. Finally time is
     * reset.
     */
    private void countDown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time-- > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time > 1) {
                                phone_code.setText(String.valueOf(time) + getResources().getString(R.string.pickerview_seconds));
                                isGetVCode = true;
                                phone_code.setEnabled(false);
                            } else {
                                phone_code.setText(getResources().getString(R.string.get_validation));
                                amount_et.setEnabled(true);
                                isGetVCode = false;
                                phone_code.setEnabled(true);
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                time = ActionURL.VAIL_CODE_TIME;
            }
        }).start();
    }

    /**
     * Fee = rate × num. Subsidy covers num minus NFMoney when NFMoney is positive, is 0 when num ≤
     * NFMoney, and otherwise covers all of num. Real = num − fee + subsidy, with each part passed
     * through Util.saveDoubleWithPoint(2, …). For example, num 1000, rate 0.006, NFMoney 200 and
     * SubsidyFeePro 0.006 give fee 6, subsidy 4.8 and real 998.8.
     */
    private void setRealMoney(double num) {
        if (num > 0) {
            if (rate > 0) {
                shouxufei.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(rate * num)));
                if (NFMoney > 0) {
                    if (num > NFMoney) {

                        if (SubsidyFeePro > 0) {
                            tv_platformSubsidy.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf((num - NFMoney) * SubsidyFeePro)));
                            real.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf((num - Util.saveDoubleWithPoint(2, rate * num)) + Util.saveDoubleWithPoint(2, (num - NFMoney) * SubsidyFeePro))));
                        } else {
                            real.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(num - Util.saveDoubleWithPoint(2, rate * num))));
                        }
                    } else {
                        tv_platformSubsidy.setText(getResources().getString(R.string.rmb) + "0.00");
                        real.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(num - Util.saveDoubleWithPoint(2, rate * num))));
                    }
                } else {
                    if (SubsidyFeePro > 0) {
                        tv_platformSubsidy.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(num * SubsidyFeePro)));
                        real.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf((num - Util.saveDoubleWithPoint(2, rate * num)) + Util.saveDoubleWithPoint(2, num * SubsidyFeePro))));
                    } else {
                        real.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(num - Util.saveDoubleWithPoint(2, rate * num))));
                    }
                }
            } else {
                shouxufei.setText(getResources().getString(R.string.rmb) + "0.00");
                tv_platformSubsidy.setText(getResources().getString(R.string.rmb) + "0.00");
                // With no fee rate, the real amount is taken from the field text instead of num.
                real.setText(getResources().getString(R.string.rmb) + Util.getDecimalPoint2(Double.valueOf(Double.parseDouble(amount_et.getText().toString()))));
            }
        } else {
            shouxufei.setText(getResources().getString(R.string.rmb) + "0.00");
            tv_platformSubsidy.setText(getResources().getString(R.string.rmb) + "0.00");
            real.setText(getResources().getString(R.string.rmb) + "0.00");
        }

    }

    /**
     * 提示
     *
     * @param s 提示内容
     */
    private void creatPoundageDetail(String s) {
        View layout = LayoutInflater.from(this).inflate(R.layout.alertdialog_sure, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        LinearLayout layout1 = (LinearLayout) dialog.getWindow().findViewById(R.id.lLayout_bg);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.85),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layout1.setLayoutParams(para);
        TextView txt_title = ((TextView) dialog.getWindow().findViewById(R.id.txt_title));
        txt_title.setText("提示");
        TextView txt_msg = ((TextView) dialog.getWindow().findViewById(R.id.txt_msg));
        txt_msg.setGravity(Gravity.CENTER_VERTICAL);
        txt_msg.setText(s);
        Button btn_sure = (Button) dialog.getWindow().findViewById(R.id.btn_sure);
        btn_sure.setText("确定");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds, by string joins, a JSON array of 12 entries: name, phone and ten indexed extras
     * including amount, kind name, fee label and msgText. It then opens the chat with that array.
     */
    private void goChatActivity() {

        Gson gson = new Gson();

        String realName = gson.toJson(new SendUserInfoBean("real_name", UserInfo.getInstance().getName()));
        //用户手机号
        String telePhone = gson.toJson(new SendUserInfoBean("mobile_phone", UserInfo.getInstance().getUserTelphone()));
        //附加数据
        String operationInterface = gson.toJson(new SendUserInfoBean.AddInfo(0, "Operation_interface", "界面", "提现"));
        String appVersion = gson.toJson(new SendUserInfoBean.AddInfo(1, "App_version", "App版本", "Android_" + Util.getAppVersionName(this)));
        String operationTime = gson.toJson(new SendUserInfoBean.AddInfo(2, "Operation_time", "操作时间", Util.getCurrentTime()));
        String loginNumber = gson.toJson(new SendUserInfoBean.AddInfo(3, "Login_number", "登录账号", SharedPreferencesUtil.getString(this, "name", "")));
        String branchNumber = gson.toJson(new SendUserInfoBean.AddInfo(4, "Branch_number", "商户号", UserInfo.getInstance().getNumber()));
        String withDrawMoney = gson.toJson(new SendUserInfoBean.AddInfo(5, "Withdrawals_cash", "提现金额", amount));
        String withDrawPhone = gson.toJson(new SendUserInfoBean.AddInfo(6, "Withdrawals_phone", "提现手机号", UserInfo.getInstance().getUserTelphone()));
        String withdrawalsType = gson.toJson(new SendUserInfoBean.AddInfo(7, "Withdrawals_type", "提现方式", name));
        String serviceCharge = gson.toJson(new SendUserInfoBean.AddInfo(8, "Service_charge", "手续费", shouxufei.getText().toString()));
        String withdrawalsState = gson.toJson(new SendUserInfoBean.AddInfo(9, "Withdrawals_state", "提现状态", msgText));

        String userInfo = "[" + realName + "," + telePhone + "," + operationInterface + "," + appVersion + "," + operationTime + "," + loginNumber + ","
                + branchNumber + "," + withDrawMoney + "," + withDrawPhone + "," + withdrawalsType + "," + serviceCharge + "," + withdrawalsState + "" + "]";

        MyUdeskConfig.getInstance().ChatWithUI(this, userInfo);

    }

    /**
     * Non-cancelable notice at 90% width. Characters 31 to 48 of about_tonggao are drawn at 0.8
     * size, which assumes the string is at least that long. Next opens WSStepOneActivity, and
     * countDown2 closes the dialog after time2 seconds.
     */
    public void showDiglog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_balance_inform);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度
        params.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);
        tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_next = (TextView) window.findViewById(R.id.tv_next);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        SpannableString ss = new SpannableString(getString(R.string.about_tonggao));
        ss.setSpan(new RelativeSizeSpan(0.8f), 31, 48, 0);
        tv_content.setText(ss);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.goActivity(mContext, WSStepOneActivity.class, null, true);
                dialog.dismiss();

            }
        });
        countDown2();
    }

    /**
     * The local et_identifyNumber is the dialog's own field, not the screen's ID row. A non-empty
     * entry sends the non-history bank-info request with that ID and closes the dialog; an empty
     * one shows hint_id_number.
     */
    private void creatCheckIdentifyNumberDialog() {
        View checkIdentifyNumberView = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_identify_number, null);
        EditText et_identifyNumber = (EditText) checkIdentifyNumberView.findViewById(R.id.et_identifyNumber);
        Button btn_neg = (Button) checkIdentifyNumberView.findViewById(R.id.btn_neg);
        Button btn_pos = (Button) checkIdentifyNumberView.findViewById(R.id.btn_pos);

        dialog_checkIdentifyNumber = new android.app.AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
                .setView(checkIdentifyNumberView)
                .create();

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_checkIdentifyNumber.dismiss();
            }
        });

        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_identifyNumber.getText().length() > 0) {
                    postGetMoneyApplyBankInfo(et_identifyNumber.getText().toString(), false);
                    dialog_checkIdentifyNumber.dismiss();
                } else {
                    SToast(getString(R.string.hint_id_number));
                }
            }
        });

        dialog_checkIdentifyNumber.show();

    }


    /**
     * Builds the same notice as showDiglog, with the same layout, sizing, buttons and auto-close
     * countdown.
     */
    public void showBankCardTipDiglog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_balance_inform);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度
        params.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);
        tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_next = (TextView) window.findViewById(R.id.tv_next);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        SpannableString ss = new SpannableString(getString(R.string.about_tonggao));
        ss.setSpan(new RelativeSizeSpan(0.8f), 31, 48, 0);
        tv_content.setText(ss);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.goActivity(mContext, WSStepOneActivity.class, null, true);
                dialog.dismiss();

            }
        });
        countDown2();
    }

    /**
     * Each second, tv_cancel shows "N 跳过" while the dialog is visible; when time2 reaches 0 the
     * dialog in the shared field is dismissed, and time2 is then reset to 10.
     */
    private void countDown2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time2-- > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time2 > 0) {
                                if (dialog.isShowing()) {
                                    tv_cancel.setText(String.valueOf(time2) + " 跳过");
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {

                    }
                }
                time2 = 10;
            }
        }).start();
    }

    /**
     * 钱包余额提现提示框
     */
    private void showWithdrawDialog() {
        if (isDialogShow(showWithdrawDialog))
            return;
        showWithdrawDialog = AlertDialogManager.showTipDialogWithOneButton(this,
                "温馨提示", "钱包余额提现需要联系客服填写资料申请，通过后方可转账", "知道了",
                () -> {
                    save_bt.setEnabled(true);
                });
        showWithdrawDialog.show();
    }

    /**
     * 提现平台补贴提现提示框
     */
    private void showWithdrawPlatformDialog() {
        if (isDialogShow(showWithdrawPlatformDialog))
            return;
        showWithdrawPlatformDialog = AlertDialogManager.showWithdrawMoneyTipDialog(this,
                "温馨提示", "提现平台补贴金额需要先把钱包余额提现完方可提现", "暂不提现",
                "前往钱包余额提现", new AlertDialogManager.DialogTwoListener() {
                    @Override
                    public void onClickLeft() {
                        save_bt.setEnabled(true);
                    }

                    @Override
                    public void onClickRight() {
                        finish();
                        setResult(103);
                    }
                });
        showWithdrawPlatformDialog.show();
    }

    /**
     * 获取商户绑卡信息
     */
    private void postGetMerchantBindInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("BranchId", SharedPreferencesUtil.getString(mContext, "BranchID", ""));
        HttpPost("PostGetMerchantBindInfo", params, PostGetMerchantBindInfo);
    }

    /**
     * Saves IsBindCard and CheckStatus into the preferences that save's routing reads. Status 1
     * shows a review notice. An unbound card (IsBindCard 0) shows the server's two-button prompt.
     * Any other combination shows a toast.
     */
    private void showBindCardTipDialog(BindCardTipBean bindCardTipBean) {
        if ((mBindCardTipDialog != null) && mBindCardTipDialog.isShowing()) {
            return;
        }
        BindCardTipBean.DataBean dataBean = bindCardTipBean.getData();
        SharedPreferencesUtil.putInt(mContext, "IsBindCard", dataBean.getIsBindCard());
        SharedPreferencesUtil.putInt(mContext, "BindCardStatus", dataBean.getCheckStatus());
        if (dataBean.getCheckStatus() == 1) {
            mBindCardTipOneButtonDialog = AlertDialogManager.showTipDialogWithOneButton(mContext, "温馨提示"
                    , "您的银行卡正在审核中，审核通过后方可进行提现", "知道了", () -> {
                    });
            mBindCardTipOneButtonDialog.setCancelBack(false);
            mBindCardTipOneButtonDialog.show();
        } else if (dataBean.getIsBindCard() == 0) {
            mBindCardTipDialog = AlertDialogManager.showBindCardTipDialog(mContext, dataBean.getTitle(), dataBean.getShowText(), dataBean.getBtn1Text(), dataBean.getBtn2Text(), new AlertDialogManager.DialogTwoListener() {
                @Override
                public void onClickLeft() {
                }

                @Override
                public void onClickRight() {
                    // The right button routes by status: 2 opens the web certification page with
                    // the user token, 3 queries registration info under GETWSINFO3, and any other
                    // status starts registration at WSStepOneActivity.
                    if (dataBean.getCheckStatus() == 2) {
                        Intent intent1 = new Intent(mContext, CommonWebViewUrlActivity.class);
                        intent1.putExtra("url_type", "type_certification");
                        intent1.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/member/prove?token=" + UserInfo.getInstance().getToken());
                        mContext.startActivity(intent1);
                    } else if (dataBean.getCheckStatus() == 3) {
                        getWSRegistInfo(GETWSINFO3);
                    } else {
                        startActivity(new Intent(mContext, WSStepOneActivity.class));
                    }
                }
            });
            mBindCardTipDialog.setCancelBack(false);
            mBindCardTipDialog.show();
        } else {
            ToastUtils.showToast(mContext, "银行卡状态异常，请核实后再试");
        }
    }

    /**
     * Uses the BTCDockingServer segment and takes the credentials from the "UserNumber" and
     * "password" preferences rather than from UserInfo; the reply arrives under the given code.
     */
    private void getWSRegistInfo(final int what) {
        String baseUrl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        HttpPost5(baseUrl + "PostWSMerchantRegisterQuery", params, what);
    }

}
