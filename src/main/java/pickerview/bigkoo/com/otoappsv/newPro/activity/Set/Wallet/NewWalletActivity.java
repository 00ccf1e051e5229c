/*
 * Runs the wallet screen. It shows the balance, today's subsidy income, the withdrawable subsidy
 * and the last withdrawal date, and it starts withdrawals to a bank card or to the WeChat wallet.
 * Each request passes a code, and ObjectMessage switches on that code to handle the reply, either
 * updating views and fields or opening the next screen. init reads the launch extras once.
 * onResume runs the balance and subsidy queries again on every return, so money, NFMoney, rate and
 * the two beans are shared state that the click handlers read later. The shown balance is money
 * plus the old-machine usable amount, and it is redrawn after several replies, which is why the
 * YUE reply always chains into postGetMachineMoneyOld.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardStateBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CheckUserBindingWXBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DefaultBankInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineMoneyOldBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostUserCanGetMoneySubsidyBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WSBankBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSBankCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSChangeInfoActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSOrderDataActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSStepOneActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSWarnBindCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank.WSWeChatActualNameActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.common;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.AlertDialogManager;
import pickerview.bigkoo.com.otoappsv.widgets.MenuPopupWindow;

@ContentView(R.layout.activity_newwallet)
public class NewWalletActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Holds the balance as "¥" plus two decimals. It is hidden whenever cb_showMoney is checked,
     * and tv_unShowMoney takes its place.
     */
    @ViewInject(R.id.yue)
    private TextView ye;
    /**
     * Made invisible in init. Its click toggles popupWindow, which only exists after setPopup has
     * built it.
     */
    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.btn_withdrawal)
    private Button btn_withdrawal;
    /**
     * Request code for the PostNewUserCanGetMoney reply, which fills money, rate, NFMoney and
     * SubsidyFeePro.
     */
    private static final int YUE=501;
    private MenuPopupWindow popupWindow;
    /**
     * Wallet balance, taken from Data.Money in the YUE reply or from Data.totalAmount when
     * moneyKind is 4. It is the amount passed to the withdrawal screens. The displayed text is
     * this value plus the old-machine CanUseMoney.
     */
    private double money=0.00;
    /**
     * CounterFeePro from the YUE reply, passed as "Rate" to the wallet withdrawal screen.
     */
    private double rate=0.00;
    /**
     * NFeeCanUseMoney from the nested NFeeMoney object in the YUE reply. Both withdrawal paths
     * pass it on as "NFMoney".
     */
    private double NFMoney=0.00;
    /**
     * SubsidyFeePro from the YUE reply. The wallet paths pass it on, while the subsidy path always
     * sends 0 instead.
     */
    private double SubsidyFeePro=0.00;
    /**
     * Reply code for the WeChat binding check that starts a wallet withdrawal. CHECK_WX_PLA sends
     * the same request for a subsidy withdrawal.
     */
    private static final int CHECK_WX=503;
    /**
     * Reply code whose handler overwrites moneyKind with Data.
     */
    private static final int MONEYKIND=504;
    /**
     * Reply code for the default-card query, which goes straight to the withdrawal screen when a
     * card exists.
     */
    private static final int CHECK_BANKCARD=505;
    /**
     * Reply code for the query without the default filter. It only decides which card dialog to
     * show.
     */
    private static final int CHECK_ALL_BANKCARD=506;

    /**
     * Reply code for PostWSMerchantRegisterQuery, sent when the bound-card row is tapped.
     */
    private static final int GETWSINFO=508;
    /**
     * Reply code for the identity-verification limit. The same text is also the setting key sent
     * to getSettingValue.
     */
    private static final int ValidateIdentifyTimesLimit=509;

    /**
     * Shows the BankCardNo launch extra, and only when Status is not -1.
     */
    @ViewInject(R.id.tv_bindBankCard)
    private TextView tv_bindBankCard;  //绑定云闪付银行卡信息
    /**
     * Visible only when ThirdEnerType is above 0. Tapping it queries the registration state
     * instead of opening a screen directly.
     */
    @ViewInject(R.id.ll_bindBankCard)
    private LinearLayout ll_bindBankCard;
    /**
     * Status text. init writes it from the launch extras, and the GETWSINFO and authorization
     * replies later overwrite it.
     */
    @ViewInject(R.id.tv_state)
    private TextView tv_state;
    /**
     * Visible only when ThirdEnerType is 0 or less and moneyKind is 1.
     */
    @ViewInject(R.id.ll_bankCard)
    private LinearLayout ll_bankCard;
    /**
     * Keeps the MsgText of the last failed YUE reply, which is also toasted.
     */
    private String errorMsg;

    /**
     * Comes from the MoneyKind extra. 1 selects the bank-card path and the card menu entry, 3 adds
     * the verification-limit check, and 4 switches the balance to the merchant or sharing-person
     * query.
     */
    private int moneyKind=0;

    /**
     * Set only by a GETWSINFO reply. The authorization handlers read its NewStatus and
     * ContactName, and those requests are only sent after it has been set.
     */
    private WSBankBean wsBankBean;

    /**
     * Launch extra IsEnable. When false, the status reads "禁用" (disabled) whatever NewStatus
     * holds.
     */
    private boolean IsEnable=false;
    /**
     * Launch extra Status. -1 means no card is bound, which shows the recommendation text and sets
     * showBindCard.
     */
    private int Status=0;

    /**
     * Launch extra. Above 0, the bound-card row replaces the bank-card row and Status is read.
     */
    private int ThirdEnerType=0;
    private int NewStatus=0;
    /**
     * Becomes true only when ThirdEnerType is above 0 and Status is -1. It is passed to the wallet
     * withdrawal screen.
     */
    private boolean showBindCard=false;

    /**
     * Filled only by the ValidateIdentifyTimesLimit reply, which is requested only when moneyKind
     * is 3. Until that reply arrives it is 0, so the check in CHECK_WX blocks whenever
     * getValidateResult is 0 or more, unless that result is 99859.
     */
    private int validateIdentifyTimesLimit = 0;
    /**
     * Set visible in init on every launch, whatever the status.
     */
    @ViewInject(R.id.ll_bill)
    private LinearLayout ll_bill;

    /**
     * Checked means the balance is hidden. The state is kept under "UnShowBalance".
     */
    @ViewInject(R.id.cb_showMoney)  //显示/隐藏我的余额
    private CheckBox cb_showMoney;
    @ViewInject(R.id.tv_unShowMoney)
    private TextView tv_unShowMoney;

    private final static int PostMerchantBalanceQuery=510;
    private final static int PostSharingPersonBalanceQuery=511;
    private final static int PostMerchantRealAuthAgain=512;
    private final static int PostMerchantReportQuery=513;
    /**
     * Created up front so getCanUseMoney can be read in onClick and in the redraws before any
     * reply arrives. Gson may replace it with null, which the redraw blocks recreate.
     */
    private PostGetMachineMoneyOldBean postGetMachineMoneyOldBean = new PostGetMachineMoneyOldBean();
    private final static int PostGetMachineMoneyOld = 514;

    @ViewInject(R.id.tv_tuijian)
    private TextView tv_tuijian;
    //今日收益
    @ViewInject(R.id.tv_income_today)
    private TextView tv_income_today;
    //可提现金额
    @ViewInject(R.id.tv_can_draw)
    private TextView tv_can_draw;
    //上次提现时间
    @ViewInject(R.id.tv_last_draw)
    private TextView tv_last_draw;
    private final static int PostUserCanGetMoneySubsidy = 515; // 平台补贴余额以及日期
    /**
     * Default instance, so the subsidy button's minimum-amount check works before the first reply
     * arrives. Each successful PostUserCanGetMoneySubsidy reply replaces it.
     */
    private PostUserCanGetMoneySubsidyBean
            postUserCanGetMoneySubsidyBean = new PostUserCanGetMoneySubsidyBean();

    /**
     * Replaced by the Data of every WeChat check reply, in both the CHECK_WX and CHECK_WX_PLA
     * handlers.
     */
    private CheckUserBindingWXBean checkUserBindingWXBean = new CheckUserBindingWXBean();
    private static final int CHECK_WX_PLA = 516;

    /**
     * Required by IWXAPIEventHandler. Nothing here reacts to WeChat requests.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Required by IWXAPIEventHandler as well. Responses are ignored, and withdrawal results come
     * back through onActivityResult instead.
     */
    @Override
    public void onResp(BaseResp resp) {

    }

    /**
     * Dispatches on the view id. Both withdrawal buttons check an amount, then the overlay
     * permission, and only then send a network check whose reply decides the next screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.iv_platform_tip:
                //平台补贴说明
                AlertDialogManager.showTipDialogWithOneButton(mContext,
                        "平台补贴说明",
                      getResources().getString(R.string.platform_tip),"知道了",()->{}).show();
                break;
            case R.id.btn_withdrawal:
                // A wallet withdrawal goes ahead if either the balance or the old-machine amount
                // is above zero. For example, money 0 with old CanUseMoney 5.00 continues, while 0
                // and 0 only toast.
                if((money<=0)&&(postGetMachineMoneyOldBean.getCanUseMoney() <= 0)){
                    SToast("提现金额必须大于0元");
                }else {
                    // Without the overlay permission nothing is requested. createDialog asks for
                    // the permission, and the user has to tap again afterwards.
                    if(checkOverPlayPermission()) {
                        // Bank-card users check their default card first. Everyone else goes
                        // through the WeChat binding check with CHECK_WX.
                        if (moneyKind == 1) {
                            checkBankCardInfo();
                        } else {
                            checkWXInfo(CHECK_WX);
                        }
                    }else{
                        createDialog();
                    }
                }
                break;
            case R.id.btn_withdrawal_platform:
                //平台补贴提现
                if ((postUserCanGetMoneySubsidyBean.getCanUseMoney() < 1.00d)) {
                    SToast("提现金额必须大于或等于1元");
                }else {
                    if(checkOverPlayPermission()) {
                        // CHECK_WX_PLA makes the reply build the subsidy bundle with request code
                        // 103 instead of the wallet bundle.
                        checkWXInfo(CHECK_WX_PLA);
                    } else {
                        createDialog();
                    }
                }
                break;
            case R.id.ll_bankCard:
                // Opens the card list directly. The popup entry and the card dialog check
                // isSysReserve first, but this row does not.
                Util.goActivity(this,NewBankCardActivity.class,null,false);
                break;
            case R.id.btn_record:
                Util.goActivity(this,NewRecordActivity.class,null,false);
                break;

            case R.id.btn_record_platform:
                //平台补贴记录
                intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                intent.putExtra("url_type",
                        "type_common");
                intent.putExtra(
                        "welcome_url", CommonUrl.getAppUrl(mContext) +
                                "/merchant_html" +
                                "/#" +
                                "/pages" +
                                "/statistics" +
                                "/subsidy" +
                                "/index" +
                                "?token=" + UserInfo.getInstance().getToken());
                mContext.startActivity(intent);
                break;

            case R.id.right:
                // Toggles the menu under the right-hand title view. popupWindow must have been
                // built by setPopup before this runs.
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else {
                    popupWindow.showAsDropDown(findViewById(R.id.right));
                }
                break;
            case R.id.ll_bindBankCard:  //新提现页面微闪付详情
               // The reply, not this click, decides between the bind, change-info and card
               // screens, or a status toast.
               getWSRegistInfo();
                break;
            case R.id.ll_bill:  //新提现页面账单
                // With "ZYB" unset or false, the native order screen opens. With it true, the
                // billing web page opens with the token.
                if(!SharedPreferencesUtil.getBoolean(mContext,"ZYB",false)){
                    Util.goActivity(this,WSOrderDataActivity.class,null,false);
                }else {
                    Intent intent1 = new Intent(mContext, CommonWebViewUrlActivity.class);
                    intent1.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/mine/wallet/billing/index?token="+ UserInfo.getInstance().getToken());
                    intent1.putExtra("url_type", "type_common");
                    mContext.startActivity(intent1);
                }
                break;
            case R.id.ll_income_today:  //今日收益
                intent = new Intent(mContext,CommonWebViewUrlActivity.class);
                intent.putExtra("url_type", "type_common");
                // Today's income detail is opened for the current date, formatted by
                // common.getDateToString, with the token as the second query parameter.
                String url = CommonUrl.getAppUrl(mContext) + String.format("/merchant_html/#/pages/statistics/subsidy/detail?MachineMoneyDate=%s&token=%s",
                        common.getDateToString(new Date()), UserInfo.getInstance().getToken());
                intent.putExtra("welcome_url", url);
                mContext.startActivity(intent);
                break;
        }
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Launched without extras, the screen goes back to the main activity and finishes. The
        // return keeps the getExtras() calls below from running on null.
        if(getIntent()==null||getIntent().getExtras()==null){
            startActivity(new Intent(this,NewMainActivity.class));
            unkeyboard();
            finish();
            return;
        }
        setTitle(R.string.wallet);
        right.setVisibility(View.INVISIBLE);
        // Bundle.getInt gives 0 for a missing key, so a launch without MoneyKind or ThirdEnerType
        // takes the plain wallet layout.
        moneyKind=getIntent().getExtras().getInt("MoneyKind");
        ThirdEnerType = getIntent().getExtras().getInt("ThirdEnerType");
        ll_bill.setVisibility(View.VISIBLE);
        // Defaults to true, so the balance starts hidden. Only the not-hidden case swaps the views
        // here, and the hidden case relies on the views' initial visibility.
        boolean isUnShow = SharedPreferencesUtil.getBoolean(this,"UnShowBalance",true);
        cb_showMoney.setChecked(isUnShow);
        if(!isUnShow){
            tv_unShowMoney.setVisibility(View.GONE);
            ye.setVisibility(View.VISIBLE);
        }

        // Saves every toggle at once, so the next launch reads the same choice at the line above.
        cb_showMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.putBoolean(NewWalletActivity.this,"UnShowBalance",isChecked);
                if(isChecked){
                    tv_unShowMoney.setVisibility(View.VISIBLE);
                    ye.setVisibility(View.GONE);
                }else{
                    tv_unShowMoney.setVisibility(View.GONE);
                    ye.setVisibility(View.VISIBLE);
                }
            }
        });

        // Status is read only in this branch. For other users it stays 0, which the moneyKind 3
        // check treats as bound.
        if(ThirdEnerType>0){
            ll_bankCard.setVisibility(View.GONE);
            ll_bindBankCard.setVisibility(View.VISIBLE);
            Status = getIntent().getExtras().getInt("Status");
            // For a bound card, the card number and a status text built from NewStatus and the
            // WeChat certification extras are shown.
            if(Status!=-1){
                tv_tuijian.setVisibility(View.INVISIBLE);
                IsEnable=getIntent().getExtras().getBoolean("IsEnable");
                tv_bindBankCard.setText(getIntent().getExtras().getString("BankCardNo"));
                NewStatus=getIntent().getExtras().getInt("NewStatus");
                int thirdPartyPayType = getIntent().getExtras().getInt("ThirdPartyPayType", 0);
                // Trimmed so that padded values still match "01". A missing MerchantType becomes
                // an empty string, which never matches.
                String merchantType = getIntent().getExtras().getString("MerchantType", "").trim();
                // AuthorizeState defaults to 1, so a missing extra counts as authorized and the
                // bank or platform success text is shown instead of a certification state.
                int authorizeState = getIntent().getExtras().getInt("AuthorizeState", 1);
                int applymentState = getIntent().getExtras().getInt("ApplymentState", 0);
                if(IsEnable){
                    // 1 to 5 are the application and review stages, 6 and 7 are success states,
                    // and 8 is enabled. Any other value is shown with its number.
                    switch (NewStatus){
                        case 1:
                            tv_state.setText("平台申请中");
                            break;
                        case 2:
                            tv_state.setText("平台审核中");
                            break;
                        case 3:
                            tv_state.setText("银行审核中");
                            break;
                        case 4:
                            tv_state.setText("银行审核失败");
                            break;
                        case 5:
                            tv_state.setText("平台审核失败");
                            break;
                        case 6:
                        case 7:
                            // For pay type 3 with merchant type "01" and no authorization, the
                            // certification state replaces the success text. For example,
                            // NewStatus 6 with ApplymentState 2 shows "微信认证审核中" (certification
                            // under review) instead of "银行审核成功" (bank review succeeded).
                            if(thirdPartyPayType == 3 && merchantType.equals("01") && authorizeState != 1){
                                switch (applymentState){
                                    case 1:
                                        tv_state.setText("微信认证编辑中");
                                        break;
                                    case 2:
                                        tv_state.setText("微信认证审核中");
                                        break;
                                    case 3:
                                        tv_state.setText("微信认证待确认联系信息");
                                        break;
                                    case 4:
                                        tv_state.setText("微信认证待账户验证");
                                        break;
                                    case 5:
                                        tv_state.setText("微信认证审核通过");
                                        break;
                                    case 6:
                                        tv_state.setText("微信认证审核驳回");
                                        break;
                                    case 7:
                                        tv_state.setText("微信认证已冻结");
                                        break;
                                    case 8:
                                        tv_state.setText("微信认证已作废");
                                        break;
                                    case 9:
                                        tv_state.setText("微信认证未申请");
                                        break;
                                        default:
                                            tv_state.setText("微信认证状态异常");
                                            break;
                                }
                            }else if(NewStatus == 6){
                                tv_state.setText("银行审核成功");
                            }else if(NewStatus == 7){
                                tv_state.setText("平台审核成功");
                            }
                            break;
                        case 8:
                            tv_state.setText("已启用");
                            ll_bill.setVisibility(View.VISIBLE);
                            break;
                        default:
                            tv_state.setText("异常,NewStatus:"+NewStatus);
                            break;
                    }
                }else {
                    tv_state.setText("禁用");
                }
            }else {
                // For an unbound card, the recommendation text appears and the status hides.
                // showBindCard tells the withdrawal screen about it.
                tv_tuijian.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.INVISIBLE);
                showBindCard=true;
            }
        }else if(moneyKind==1) {
            ll_bindBankCard.setVisibility(View.GONE);
            ll_bankCard.setVisibility(View.VISIBLE);
        }else {
            ll_bindBankCard.setVisibility(View.GONE);
            ll_bankCard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so returning from a withdrawal refreshes the numbers. Kind 4
        // reads the cloud funds balance, split by whether the user is a sharing person, and every
        // other kind uses YUE.
        if(moneyKind == 4){ //KIND 4 查询余额接口用商户的
            if(UserInfo.getInstance().isSharingPerson()){   //是共享人
                postSharingPersonBalanceQuery();
            }else {
                postMerchantBalanceQuery();
            }
        }else {
            yue();
        }
        // The limit is requested again on each resume, so the CHECK_WX check uses the value from
        // the latest reply that has arrived.
        if(moneyKind == 3){
            getSettingValue("ValidateIdentifyTimesLimit", ValidateIdentifyTimesLimit);
        }
        // The subsidy reply also redraws the balance text, so this request runs whatever moneyKind
        // is.
        postUserCanGetMoneySubsidy();  //补贴余额
        super.onResume();
    }

    /**
     * Builds the menu from two parallel lists, labels and icons, kept at the same positions. The
     * card entry is added first and only for moneyKind 1.
     */
    private void setPopup(){
        final List<String> list=new ArrayList<>();
        List<Integer> list2=new ArrayList<>();
        if(moneyKind==1) {
            list.add("我的银行卡");
            list2.add(R.drawable.bankcard);
        }
        list.add("提现记录");
        list2.add(R.drawable.record_log);
        popupWindow=new MenuPopupWindow(this,list,Util.dip2px(this,120));
        popupWindow.setIconList(list2);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The label found at the clicked position picks the action, so the order of
                // entries can change without breaking this.
                if("我的银行卡".equals(list.get(position))){
                    // Only users for whom isSysReserve returns true may open the card screen.
                    // Other users get a toast.
                    if(UserInfo.getInstance().isSysReserve()){
                        Util.goActivity(NewWalletActivity.this,NewBankCardActivity.class,null,false);
                    }else{
                        SToast("非系统用户无法操作");
                    }
                }else  if("提现记录".equals(list.get(position))){
                    Util.goActivity(NewWalletActivity.this,NewRecordActivity.class,null,false);
                }
            }
        });
    }

    /**
     * Each case matches a request code. A reply with MsgID 1 is a success with its payload in
     * Data. Otherwise MsgText is shown, or MsgTextUtil shows the message when the "E/C" preference
     * is true.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject jsonObject;
        Bundle bundle=null;
        Gson gson=new Gson();
        switch (msg.what){
            case YUE:
                try {
                    // This case casts msg.obj to String, while the others call toString, so this
                    // reply must arrive as a String.
                    jsonObject = new JSONObject((String) msg.obj);
                    if(jsonObject.getInt("MsgID")==1){
                        // The fields are set one after another, so a missing key later on throws
                        // after the earlier ones have been updated. For example, money can change
                        // while rate keeps its old value.
                        money=jsonObject.getJSONObject("Data").getDouble("Money");
                        rate=jsonObject.getJSONObject("Data").getDouble("CounterFeePro");
                        NFMoney=jsonObject.getJSONObject("Data").getJSONObject("NFeeMoney").getDouble("NFeeCanUseMoney");
                        SubsidyFeePro=jsonObject.getJSONObject("Data").getDouble("SubsidyFeePro");
                    }else {
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else {
                            errorMsg=jsonObject.getString("MsgText");
                            SToast(errorMsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs even after a failure or a parse error, so the old-machine amount is
                    // always fetched and the balance text always redrawn when that reply arrives.
                    postGetMachineMoneyOld();
                }
                break;
            case CHECK_WX:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    // Data is parsed before MsgID is checked. A reply without Data throws
                    // JSONException and shows the server-error toast, even when MsgID is not 1.
                    checkUserBindingWXBean = null;
                    checkUserBindingWXBean = gson.fromJson(
                                jsonObject.getString("Data"),
                                CheckUserBindingWXBean.class);
                    if(jsonObject.getInt("MsgID")==1){
                        // Withdrawal needs WeChat both bound and certified. If not bound, the bind
                        // dialog appears. If bound but not certified, the real-name dialog
                        // appears.
                        if(checkUserBindingWXBean.isIsBindingWX()){
                            if(checkUserBindingWXBean.isIsCertification()) {
                                // The bundle carries the balance, fees, the masked payee name and
                                // the old-machine bean. Request code 101 makes a 102 result
                                // refresh the balance.
                                bundle = new Bundle();
                                bundle.putDouble("Money", money);
                                bundle.putSerializable("Rate",rate);
                                bundle.putDouble("NFMoney",NFMoney);
                                bundle.putString("Name",getWithdrawName(checkUserBindingWXBean
                                        .getActualName()));
                                bundle.putString("NickName",checkUserBindingWXBean.getNickName());
                                bundle.putString("HeadImgUrl",checkUserBindingWXBean.getHeadImgUrl());
                                bundle.putInt("MoneyKind",moneyKind);
                                bundle.putDouble("SubsidyFeePro",SubsidyFeePro);
                                bundle.putBoolean("showBindCard",showBindCard);
                                bundle.putString("WithDrawType","Bank");
                                bundle.putSerializable("PostGetMachineMoneyOldBean",
                                        postGetMachineMoneyOldBean);
                                // Kind 3 with an unbound card goes to the bind warning screen
                                // together with the limit. Otherwise the verification count is
                                // checked before the withdrawal screen opens.
                                if(moneyKind == 3){
                                    if(ThirdEnerType>0&&Status==-1){
                                        bundle.putInt("ValidateIdentifyTimesLimit",
                                                validateIdentifyTimesLimit);
                                        Util.goActivityForResult(this,WSWarnBindCardActivity.class,bundle,101,false);
                                    } else {
                                        //可验证次数已用完时不允许提现
                                        if(UserInfo.getInstance().getValidateResult()!=99859){
                                            // Remaining tries are the limit minus
                                            // getValidateResult. For example, limit 3 with result
                                            // 3 leaves 0 and blocks, while result 2 leaves 1 and
                                            // continues. The return ends handling without opening
                                            // a screen.
                                            if(validateIdentifyTimesLimit - UserInfo.getInstance()
                                                    .getValidateResult() <= 0){
                                                SToast("身份验证失败次数大于可验证次数，暂无法提现，请联系客服");
                                                return;
                                            }
                                        }
                                        Util.goActivityForResult(this,NewBalanceActivity.class,bundle,101,false);
                                    }
                                }else {
                                    Util.goActivityForResult(this, NewBalanceActivity.class, bundle, 101, false);
                                }
                            }else {
                                createWxDialog();
                            }
                        }else {
                            createWxBindDialog();
                        }
                    }else {
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            case CHECK_WX_PLA:
                //检测微信信息
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    checkUserBindingWXBean = null;
                    checkUserBindingWXBean = gson.fromJson(
                            jsonObject.getString("Data"),
                            CheckUserBindingWXBean.class);
                    if(jsonObject.getInt("MsgID")==1){
                        if(checkUserBindingWXBean.isIsBindingWX()){
                            if(checkUserBindingWXBean.isIsCertification()) {
                                bundle = new Bundle();
                                // The subsidy amount and its own fee rate replace the wallet
                                // values. The wallet balance still travels as "MoneyWallet", with
                                // WithDrawType "WX" where the wallet paths send "Bank".
                                bundle.putDouble("Money", postUserCanGetMoneySubsidyBean.getCanUseMoney());
                                bundle.putSerializable("Rate",postUserCanGetMoneySubsidyBean.getCounterFeePro());
                                bundle.putDouble("NFMoney",NFMoney);
                                bundle.putString("Name",getWithdrawName(checkUserBindingWXBean
                                        .getActualName()));
                                bundle.putString("NickName",checkUserBindingWXBean.getNickName());
                                bundle.putString("HeadImgUrl",checkUserBindingWXBean.getHeadImgUrl());
                                bundle.putInt("MoneyKind",moneyKind);
                                bundle.putDouble("SubsidyFeePro",0);
                                bundle.putBoolean("showBindCard",false);
                                bundle.putDouble("MoneyWallet",money);
                                bundle.putString("WithDrawType","WX");
                                bundle.putSerializable("postUserCanGetMoneySubsidyBean",
                                        postUserCanGetMoneySubsidyBean);

                                // Request code 103 is matched in onActivityResult. A 103 result
                                // then starts the wallet withdrawal through onClick.
                                Util.goActivityForResult(this, NewBalanceActivity.class, bundle,
                                        103, false);

                            }else {
                                createWxDialog();
                            }
                        }else {
                            createWxBindDialog();
                        }
                    }else {
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            case MONEYKIND:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID")==1){
                        // The new kind only affects later clicks and resumes. The rows init laid
                        // out stay as they are.
                        moneyKind=jsonObject.getInt("Data");
                    }else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CHECK_BANKCARD:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // UserBankInfo is read as a string and parsed into a list. Only the first
                        // entry is used, since the request asked for the default card.
                        String userbankinfo = jsonObject.getJSONObject("Data").getString("UserBankInfo");
                        List<DefaultBankInfoBean> listData = gson.fromJson(userbankinfo, new TypeToken<List<DefaultBankInfoBean>>() {
                        }.getType());
                        if (listData.size() > 0) {
                            Bundle bundle1  = new Bundle();
                            bundle1.putDouble("Money",money);
                            bundle1.putSerializable("Rate",rate);
                            bundle1.putDouble("NFMoney",NFMoney);
                            // The stored number is decrypted with RSAUtils and only its last four
                            // digits are shown. For example, 6222000011112222 becomes
                            // "BankName(2222)". A number shorter than four characters throws, and
                            // the catch below turns that into the card-error toast.
                            String bankNO = RSAUtils.decrypt(this,listData.get(0).getBankNumber());
                            bundle1.putString("Name"
                                    ,listData.get(0).getBankName()+"("+bankNO.
                                    substring(bankNO.length()-4,bankNO.length())+")");
                            bundle1.putInt("MoneyKind",moneyKind);
                            bundle1.putDouble("SubsidyFeePro",SubsidyFeePro);
                            bundle1.putBoolean("showBindCard",showBindCard);
                            bundle1.putString("ID",listData.get(0).getID());
                            bundle1.putString("BankName",listData.get(0).getBankName());
                            bundle1.putString("WithDrawType","Bank");
                            Util.goActivityForResult(this,NewBalanceActivity.class,bundle1,101,false);
                        } else {
                            // With no default card, a second query decides whether to ask the user
                            // to set a default or to bind a card.
                            checkAllBankCardInfo();
                        }
                    } else {
                        SToast("银行卡信息异常无法提现");
                    }
                } catch (Exception e) {
                    SToast("银行卡信息异常无法提现");
                    e.printStackTrace();
                }
                break;
            case CHECK_ALL_BANKCARD:
                try {
                    jsonObject=new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID")==1){
                        String data=jsonObject.getJSONObject("Data").getJSONArray("UserBankInfo").toString();
                        if(data!=null){
                            List<BankCardStateBean> listData=gson.fromJson(data
                                    ,new TypeToken<List<BankCardStateBean>>(){}.getType());
                            // Cards exist but none is default, so the default-card message is
                            // used. With no cards at all, the bind-card message is used.
                            if(listData.size()>0){
                                setAlertDialog(getString(R.string.default_bankcard_dialog));
                            }else {
                                setAlertDialog(getString(R.string.bangding_bankcard_dialog));
                            }
                        }
                    }else {
                        SToast("银行卡信息异常无法提现");
                    }
                } catch (JSONException e) {
                    SToast("银行卡信息异常无法提现");
                    e.printStackTrace();
                }
                break;

            case GETWSINFO:
                try {
                    bundle = new Bundle();
                    jsonObject=new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID")==1){
                        // Status -1 in the reply means no card is bound, so the first binding step
                        // opens without parsing the rest.
                        if(jsonObject.getJSONObject("Data").getInt("Status")==-1){ //未绑微闪付卡，跳到绑卡页
                            Util.goActivity(this, WSStepOneActivity.class,null,false);
                        }else {
                            wsBankBean =
                                    gson.fromJson(jsonObject.getJSONObject("Data").toString(),WSBankBean.class);
                            if(wsBankBean.isEnable()){
                                // newStatus is read from the raw JSON, while the authorization
                                // handlers later read getNewStatus from the parsed bean.
                                int newStatus = jsonObject.getJSONObject("Data").getInt("NewStatus");
                                switch (newStatus){
                                    case 1:
                                        SToast("平台申请中");
                                        break;
                                    case 2:
                                        SToast("平台审核中");
                                        break;
                                    case 3:
                                        SToast("银行审核中");
                                        break;
                                    case 4:
                                        SToast("银行审核失败");
                                        break;
                                    case 5:
                                        // Platform review failed, so the change-info screen gets
                                        // the whole bean to edit.
                                        bundle.putSerializable("WSBankInfo",wsBankBean);
                                        Util.goActivity(this, WSChangeInfoActivity.class,bundle,true);
                                        break;
                                    case 6:
                                    case 7:
                                        //微信认证未授权时显示微信认证状态
                                        if(wsBankBean.getThirdPartyPayType() == 3 && wsBankBean
                                                .getMerchantType().trim().equals("01") &&
                                                wsBankBean.getAuthorizeState() != 1){
                                            // States 1 to 5 query the report status, and 6, 8 and
                                            // 9 ask for re-authorization. 7 and unknown states
                                            // only toast a request to contact support. The break
                                            // that follows leaves the outer switch, which skips
                                            // the success toast.
                                            switch (wsBankBean.getApplymentState()){
                                                case 1:
                                                    tv_state.setText("微信认证编辑中");
                                                    postMerchantReportQuery(wsBankBean.getMerchNo());
                                                    break;
                                                case 2:
                                                    tv_state.setText("微信认证审核中");
                                                    postMerchantReportQuery(wsBankBean.getMerchNo());
                                                    break;
                                                case 3:
                                                    tv_state.setText("微信认证待确认联系信息");
                                                    postMerchantReportQuery(wsBankBean.getMerchNo());
                                                    break;
                                                case 4:
                                                    tv_state.setText("微信认证待账户验证");
                                                    postMerchantReportQuery(wsBankBean.getMerchNo());
                                                    break;
                                                case 5:
                                                    tv_state.setText("微信认证审核通过");
                                                    postMerchantReportQuery(wsBankBean.getMerchNo());
                                                    break;
                                                case 6:
                                                    tv_state.setText("微信认证审核驳回");
                                                    postMerchantRealAuthAgain(wsBankBean.getMerchNo());
                                                    break;
                                                case 7:
                                                    tv_state.setText("微信认证已冻结");
                                                    SToast(tv_state.getText().toString()+"，请联系客服！");
                                                    break;
                                                case 8:
                                                    tv_state.setText("微信认证已作废");
                                                    postMerchantRealAuthAgain(wsBankBean.getMerchNo());
                                                    break;
                                                case 9:
                                                    tv_state.setText("微信认证未申请");
                                                    postMerchantRealAuthAgain(wsBankBean.getMerchNo());
                                                    break;
                                                default:
                                                    tv_state.setText("微信认证状态异常");
                                                    SToast(tv_state.getText().toString()+"，请联系客服！");
                                                    break;
                                            }
                                            break;
                                        }

                                        // Reached only when no certification is pending. The
                                        // success text is written and then toasted.
                                        if(newStatus == 6){
                                            tv_state.setText("银行审核成功");
                                        }else if(newStatus == 7){
                                            tv_state.setText("平台审核成功");
                                        }
                                        SToast(tv_state.getText().toString());
                                        break;
                                    case 8:
                                        // An enabled card opens the card detail screen with the
                                        // bean.
                                        bundle.putSerializable("WSBankInfo",wsBankBean);
                                        Util.goActivity(this, WSBankCardActivity.class,bundle,false);
                                        break;
                                    default:
                                        SToast("NewStatus: "+newStatus);
                                        break;
                                }
                            }else {
                                SToast("禁用");
                            }
                        }
                    }else {
                        SToast((jsonObject.getString("MsgText")));
                    }
                }catch (Exception e){
                    // Any exception, including a bean parse failure, shows the network-failure
                    // text.
                    SToast(getString(R.string.netword_fail));
                    e.printStackTrace();
                }
                break;
            case ValidateIdentifyTimesLimit:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID")==1){
                        // Data arrives as a string and is parsed as an int. When MsgID is not 1
                        // the previous limit stays.
                        validateIdentifyTimesLimit = Integer.parseInt(jsonObject.getString("Data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PostMerchantBalanceQuery:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID")==1){
                        // The subsidy reply's finally block later redraws ye as money plus the
                        // old-machine amount, so whichever reply arrives last decides the shown
                        // text.
                        money = jsonObject.getJSONObject("Data").getDouble("totalAmount");
                        ye.setText("¥"+Util.getDecimalPoint2(money));
                    }else{
                        // On failure 0.00 is shown, but money keeps its previous value for later
                        // redraws and withdrawals.
                        ye.setText("¥"+"0.00");
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    ye.setText("¥"+"0.00");
                    e.printStackTrace();
                }
                break;
            case PostSharingPersonBalanceQuery:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID")==1){
                        money = jsonObject.getJSONObject("Data").getDouble("totalAmount");
                        ye.setText("¥"+Util.getDecimalPoint2(money));
                    }else{
                        ye.setText("¥"+"0.00");
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    ye.setText("¥"+"0.00");
                    e.printStackTrace();
                }
                break;
            case PostMerchantRealAuthAgain:
            // Both authorization requests share this handler because their replies carry the same
            // fields: authorizeStat, qrcodeData, rejectReason and applymentStat.
            case PostMerchantReportQuery:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID")==1){
                        String authorizeStat = jsonObject.getJSONObject("Data").getString("authorizeStat");//1：已授权；2：未授权；
                        // Only the string "1" counts as authorized. Then the status text goes back
                        // to the success text of the NewStatus held in wsBankBean.
                        if(!Util.isEmptyOrNull(authorizeStat)&&authorizeStat.equals("1")){
                            SToast("授权成功");
                            if(wsBankBean.getNewStatus() == 6){
                                tv_state.setText("银行审核成功");
                            }else if(wsBankBean.getNewStatus() == 7){
                                tv_state.setText("平台审核成功");
                            }
                        }else{
                            // A QR code in the reply takes priority. Without one, a reject reason
                            // is shown. Only when both are empty is the state mapped to a text.
                            String qrCodeData = jsonObject.getJSONObject("Data")
                                    .getString("qrcodeData");
                            if(Util.isEmptyOrNull(qrCodeData)){
                                String rejectReason = jsonObject.getJSONObject("Data")
                                        .getString("rejectReason");
                                if(Util.isEmptyOrNull(rejectReason)){
                                    // 1：编辑中 2：审核中 3：待确认联系信息 4：待账户验证 5：审核通过 6：审核驳回 7：已冻结 8：已作废 9：未申请
                                    String applymRntState = jsonObject.getJSONObject("Data")
                                            .getString("applymentStat");
                                    switch (applymRntState){
                                        case "1":
                                            tv_state.setText("微信认证编辑中");
                                            SToast("微信认证编辑中，请稍候再试！");
                                            break;
                                        case "2":
                                            tv_state.setText("微信认证审核中");
                                            SToast("微信认证审核中，请稍候再试！");
                                            break;
                                        case "3":
                                            tv_state.setText("微信认证待确认联系信息");
                                            SToast("微信认证待确认联系信息，请稍候再试！");
                                            break;
                                        case "4":
                                            tv_state.setText("微信认证待账户验证");
                                            SToast("微信认证待账户验证，请稍候再试！");
                                            break;
                                        case "5":
                                            tv_state.setText("微信认证审核通过");
                                            SToast("微信认证审核通过，请稍候再试！");
                                            break;
                                        case "6":
                                            tv_state.setText("微信认证审核驳回");
                                            SToast("微信认证审核驳回，请稍候再试！");
                                            break;
                                        case "7":
                                            tv_state.setText("微信认证已冻结");
                                            SToast("微信认证已冻结，请联系客服！");
                                            break;
                                        case "8":
                                            tv_state.setText("微信认证已作废");
                                            SToast("微信认证已作废，请稍候再试！");
                                            break;
                                        case "9":
                                            tv_state.setText("微信认证未申请");
                                            SToast("微信认证未申请，请稍候再试！");
                                            break;
                                        default:
                                            tv_state.setText("微信认证状态异常");
                                            SToast("微信认证状态异常，请联系客服！");
                                            break;
                                    }
                                }else{
                                    SToast(rejectReason);
                                }
                            }else {
                                // The QR screen gets the code data and the contact name from
                                // wsBankBean, which must have been set by GETWSINFO.
                                Bundle messageBundle = new Bundle();
                                messageBundle.putString("QrCodeUrl", qrCodeData);
                                messageBundle.putString("ActualName",wsBankBean.getContactName());
                                Util.goActivity(this, WSWeChatActualNameActivity.class,
                                        messageBundle,false);
                            }
                        }
                    }else{
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            // msg.obj holds the request code of the failed request. Only an old-machine failure is
            // handled, by redrawing the text with the cached bean.
            case HTTP_ERROR:
                if((int)msg.obj==PostGetMachineMoneyOld){
                    if(postGetMachineMoneyOldBean == null){
                        postGetMachineMoneyOldBean = new PostGetMachineMoneyOldBean();
                    }
                    // The local copy shadows the field, so repeated redraws never add the old
                    // amount into money. For example, money 10.50 with old CanUseMoney 2.25 shows
                    // "¥" plus the formatted 12.75 every time.
                    double money = this.money;
                    money += postGetMachineMoneyOldBean.getCanUseMoney();
                    ye.setText("¥" + Util.getDecimalPoint2(money));
                }
                break;

            case PostGetMachineMoneyOld:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID") == 1) {
                        // On success the bean is replaced. On failure the previous bean is kept
                        // and the finally block still redraws with it.
                        postGetMachineMoneyOldBean = gson.fromJson
                                (jsonObject.getJSONObject("Data").toString(),
                                        PostGetMachineMoneyOldBean.class);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(postGetMachineMoneyOldBean == null){
                        postGetMachineMoneyOldBean = new PostGetMachineMoneyOldBean();
                    }
                    double money = this.money;
                    money += postGetMachineMoneyOldBean.getCanUseMoney();
                    ye.setText("¥" + Util.getDecimalPoint2(money));
                }
                break;

            case PostUserCanGetMoneySubsidy:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if(jsonObject.getInt("MsgID") == 1) {
                        // The reply fills today's income, the withdrawable subsidy and the last
                        // withdrawal date. An empty date shows "暂无记录" (no record).
                        postUserCanGetMoneySubsidyBean = gson.fromJson(
                                jsonObject.getJSONObject("Data").toString(),
                                PostUserCanGetMoneySubsidyBean.class);
                        String orderDate = postUserCanGetMoneySubsidyBean.getOrderDate();
                        tv_income_today.setText("￥" + Util.getDecimalPoint2(
                                postUserCanGetMoneySubsidyBean.getCanUseMoneyToDay()));
                        tv_can_draw.setText("￥" + Util.getDecimalPoint2(
                                postUserCanGetMoneySubsidyBean.getCanUseMoney()));
                        //上次提现时间
                        tv_last_draw.setText(TextUtils.isEmpty(orderDate) ? "暂无记录" : orderDate);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This block always redraws the balance text as well, as the other handlers
                    // do.
                    if(postGetMachineMoneyOldBean == null){
                        postGetMachineMoneyOldBean = new PostGetMachineMoneyOldBean();
                    }
                    double money = this.money;
                    money += postGetMachineMoneyOldBean.getCanUseMoney();
                    ye.setText("¥" + Util.getDecimalPoint2(money));
                }

                break;
        }
    }

    /**
     * Posts the stored user number and password under a service name only. HttpPost turns the name
     * into the request.
     */
    private void yue(){
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("PostNewUserCanGetMoney",map,YUE);
    }
    //可提现获取
    private void postGetMachineMoneyOld(){
        // The base URL's "BTCServer" segment is replaced with "BTCMachMoneyOldServer", which
        // points the request at another service. HttpPost5 then gets the full URL.
        String appUrl = ActionURL.getAppUrl(mContext);
        appUrl = appUrl.replace("BTCServer","BTCMachMoneyOldServer");
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost5(appUrl + "PostGetMachineMoneyOld", map, PostGetMachineMoneyOld);
    }

    /**
     * The parameter shadows the constant of the same name. Callers pass either CHECK_WX or
     * CHECK_WX_PLA, so one request has two reply handlers.
     */
    private void checkWXInfo(int CHECK_WX){
        HttpPost("PostCheckUserBindingWX",new HashMap<String, String>(),CHECK_WX);
    }

    private void getMoneyKind(){
        HttpPost("PostBranchGetMoneyKind",new HashMap<String, String>(),MONEYKIND);
    }

    /**
     * IsDefault "1" limits the result to the default card. checkAllBankCardInfo sends the same
     * request without the filter.
     */
    private void checkBankCardInfo(){
        HashMap<String,String> map=new HashMap<>();
        map.put("UserID",UserInfo.getInstance().getUserID());
        map.put("IsDefault","1");
        HttpPost("PostUserBankInfoNew",map,CHECK_BANKCARD);
    }

    private void checkAllBankCardInfo(){
        HashMap<String,String> map=new HashMap<>();
        map.put("UserID",UserInfo.getInstance().getUserID());
        HttpPost("PostUserBankInfoNew", map, CHECK_ALL_BANKCARD);
    }

    /**
     * Same base-URL rewrite, pointed at "BTCDockingServer", which the two authorization requests
     * also use.
     */
    private void getWSRegistInfo() {
        String appUrl = ActionURL.getAppUrl(mContext);
        appUrl=appUrl.replace("BTCServer", "BTCDockingServer");
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost5(appUrl+"PostWSMerchantRegisterQuery",map,GETWSINFO);
    }
    /**
     * The setting name goes under the key "Sympol", and the caller chooses the reply code that
     * handles the answer.
     */
    private void getSettingValue(String sympol, int code) {
        HashMap<String,String> map=new HashMap<>();
        map.put("Sympol", sympol);
        HttpPost5(ActionURL.getAppUrl(mContext)+ "PostGetSettingValue",map,code);
    }

    private void postMerchantBalanceQuery(){
        String appUrl = ActionURL.getAppUrl(mContext);
        appUrl=appUrl.replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(this));
        // Each call sends a fresh UUID as Random, so no two requests carry identical parameters.
        map.put("Random", UUID.randomUUID().toString());
        HttpPost5(appUrl+"PostMerchantBalanceQuery",map,PostMerchantBalanceQuery);
    }

    private void postSharingPersonBalanceQuery(){
        String appUrl = ActionURL.getAppUrl(mContext);
        appUrl=appUrl.replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("Random", UUID.randomUUID().toString());
        HttpPost5(appUrl+"PostSharingPersonBalanceQuery",map,PostSharingPersonBalanceQuery);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A withdrawal screen returning 102 refreshes the wallet balance. A subsidy withdrawal
        // returning 103 replays the wallet button click, which runs all of its checks again.
        if(requestCode == 101 && resultCode == 102){
            yue();
        }else if(requestCode == 103 && resultCode == 103){  //微信提现
           onClick(btn_withdrawal);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the card dialog with the given text. The negative listener is empty, and the positive
     * one opens the card screen only for users for whom isSysReserve returns true.
     */
    private void setAlertDialog(String msg){
        AlertDialogUtils alertDialogUtils=new AlertDialogUtils(mContext).builder();
        alertDialogUtils.setTitle("提现银行卡绑定").
                setMsg(msg);
        alertDialogUtils.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialogUtils.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserInfo.getInstance().isSysReserve()){
                    Util.goActivity(NewWalletActivity.this,NewBankCardActivity.class,null,false);
                }else{
                    SToast("非系统用户，无法添加银行卡");
                }
            }
        });
        alertDialogUtils.show();
    }

    /**
     * 检查支持悬浮窗口权限
     */
    private boolean checkOverPlayPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn,true)) {
                if (!Settings.canDrawOverlays(this)) {
                    return false;
                } else {
                    SharedPreferencesUtil.putBoolean(this, MyConstants.OpenSuspensionBtn,true);
                }
            }else{
                SharedPreferencesUtil.putBoolean(this, MyConstants.OpenSuspensionBtn,false);
            }
        }else {
            SharedPreferencesUtil.putBoolean(this, MyConstants.OpenSuspensionBtn,true);
        }
        return true;
    }

    //提示开启悬浮窗口权限
    private void createDialog() {
        final AlertDialogUtils dialog = new AlertDialogUtils(this).builder();
        dialog.setTitle(getString(R.string.dialog_title)).setMsg("需开启\"在其他应用上层显示\"的权限")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesUtil.putBoolean(NewWalletActivity.this, MyConstants.OpenSuspensionBtn,false);
                    }
                })
                .setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivityForResult(intent,3333);
                    }
                }).show();
    }
    // wx 绑定提示
    private void createWxBindDialog() {
        AlertDialogUtils alertDialogUtils=new AlertDialogUtils(mContext).builder();
        alertDialogUtils.setMsg(getResources().getString(R.string.dialog_msg8));
        alertDialogUtils.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialogUtils.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.goActivity(NewWalletActivity.this,NewBindingWeChatActivity.class,null,false);
            }
        });
        alertDialogUtils.show();
    }
    // wx 实名认证提示
    private void createWxDialog() {
        AlertDialogUtils alertDialogUtils=new AlertDialogUtils(mContext).builder();
        alertDialogUtils.setMsg(getResources().getString(R.string.dialog_msg12));
        alertDialogUtils.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialogUtils.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.goActivity(NewWalletActivity.this, ActualNameActivity.class,null,false);
            }
        });
        alertDialogUtils.show();
    }
    /**
     * Builds the payee label "微信钱包" (WeChat wallet), adding the masked name in brackets only when
     * the name is not empty. For example, "ABC" gives "微信钱包(**C)", and null gives the bare label.
     */
    private String getWithdrawName(String name) {
        String res = "微信钱包";
        if(TextUtils.isEmpty(name)){
        }else{
            res += ("(" + encryptionName(name) + ")");
        }
        return res;
    }

    //加密姓名
    private String encryptionName(String name) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < name.length() - 1; i++) {
            stringBuffer.append("*");
        }
        return stringBuffer.toString() + name.substring(name.length() - 1);
    }

    // 微闪付重新授权
    private void postMerchantRealAuthAgain(String merchantId){
        if(Util.isEmptyOrNull(merchantId)){
            SToast("第三方商户号为空");
            return;
        }
        String appUrl = ActionURL.getAppUrl(this);
        appUrl=appUrl.replace("BTCServer", "BTCDockingServer");
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("MerchantId",merchantId);
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        HttpPost5(appUrl+"PostMerchantRealAuthAgain",map,PostMerchantRealAuthAgain);
    }
    // 微闪付查询报备状态
    private void postMerchantReportQuery(String merchantId){
        if(Util.isEmptyOrNull(merchantId)){
            SToast("第三方商户号为空");
            return;
        }
        String appUrl = ActionURL.getAppUrl(this);
        appUrl=appUrl.replace("BTCServer", "BTCDockingServer");
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("MerchantId",merchantId);
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        HttpPost5(appUrl+"PostMerchantReportQuery",map,PostMerchantReportQuery);
    }

    /**
     * Uses the unmodified base URL. The reply fills the subsidy views and redraws the balance
     * text.
     */
    private void postUserCanGetMoneySubsidy() {
        String appUrl = ActionURL.getAppUrl(this);
        HashMap<String,String> map=new HashMap<>();
        map.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(this));
        HttpPost5(appUrl + "PostUserCanGetMoneySubsidy", map, PostUserCanGetMoneySubsidy);
    }

}
