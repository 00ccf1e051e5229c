/*
 * Runs the account ("me") screen. Its click handler checks an authority code for most rows, then
 * opens the matching screen, logs out, switches language or starts a support chat. A chain of
 * requests fills the balance line. Each request carries a code that ObjectMessage switches on, and
 * each response handler picks the next request: MONEYKIND, then PostBranchThirdEnerType, then
 * GETWSINFO or the balance queries, ending at PostGetMachineMoneyOld or one cloud-funds query. The
 * wallet row runs its own chain (PostBranchThirdEnerType2, then GETWSINFO2), and the fields
 * moneyKind, thirdEnerType and money carry values between steps and across refreshes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.SendUserInfoBean;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.config.MyUdeskConfig;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineMoneyOldBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.AmountSharingSettingActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.PrivacyPolicyAuthorityActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.About.AboutActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address.NewPutAddressActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MerchantSetting.NewSettingSHActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.MessagePushActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.NewNewPasswordActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement.NewUserManagerActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.VerticalSwipeRefreshLayout;

/**
 * The layout comes from the ContentView annotation, and each ViewInject field is bound to the view
 * id named in it. The Event annotation binds onClick to the ids it lists, so a new clickable row
 * needs both an id there and a case in the switch.
 */
@ContentView(R.layout.activity_newsetting)
public class NewMeFragment extends BaseFragment {

    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.setting_name)
    private TextView name;
    @ViewInject(R.id.setting_password)
    private TextView password;
    @ViewInject(R.id.setting_phone)
    private TextView phone;
    @ViewInject(R.id.iv_about)
    private ImageView iv_about;
    @ViewInject(R.id.ll_incomeSharingSettings)
    private LinearLayout ll_incomeSharingSettings;

    /**
     * 英文
     */
    private final int English = 0;
    /**
     * 中文
     */
    private final int Chinese = 1;

    /**
     * Request codes 501 to 509 are passed as the last argument of HttpPost or HttpPost5 and
     * matched again in ObjectMessage. They must stay distinct, because the switch there cannot
     * hold duplicate case labels.
     */
    private final int MONEYKIND = 501;
    private final int PostBranchThirdEnerType = 502;
    private final int GETWSINFO = 503;
    private final int YUE = 504;
    private final int PostMerchantBalanceQuery = 505;
    private final int PostSharingPersonBalanceQuery = 506;
    private final int PostBranchThirdEnerType2 = 507;
    private final int GETWSINFO2 = 508;
    private final int PostGetMachineMoneyOld = 509;
    @ViewInject(R.id.refresh)
    private VerticalSwipeRefreshLayout refresh;
    @ViewInject(R.id.tv_yueE)
    private TextView tv_yueE;
    /**
     * Stays 0 until a MONEYKIND response with MsgID 1 arrives. It is then also stored under the
     * MoneyKind preference, and every bundle built for NewWalletActivity forwards it.
     */
    private int moneyKind = 0;
    /**
     * Set only by a successful PostBranchThirdEnerType2 response. The failure paths of that
     * handler forward whatever value it last held, while the failure paths of GETWSINFO2 send 0
     * instead.
     */
    private int thirdEnerType = 0;
    /**
     * Holds the PostNewUserCanGetMoney amount. A failed or unparsable YUE response leaves the
     * previous value in place, so a later sum reuses the last successful amount, starting from 0.
     */
    private double money = 0;

    /**
     * Most rows pass an authority code to GetAppAuthority and act only when it returns true. The
     * about, protocol, support and income-sharing rows and exit skip that check. setting_name is
     * bound but has no case, so tapping it does nothing here.
     */
    @Event(value = {R.id.setting_exit, R.id.setting_user, R.id.setting_name, R.id.setting_address,
            R.id.setting_password, R.id.change_language, R.id.message, R.id.sh_setting,
            R.id.ll_kefu, R.id.ll_about, R.id.ll_wallet, R.id.ll_incomeSharingSettings, R.id.protocol})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.sh_setting://商户设置
                if (GetAppAuthority("1107", true)) {
                    Util.goActivity(mContext, NewSettingSHActivity.class, null, false);
                }
                break;
            case R.id.setting_user://用户管理
                if (GetAppAuthority("1101", true)) {
                    Util.goActivity(mContext, NewUserManagerActivity.class, null, false);
                }
                break;
            case R.id.setting_password://修改密码
                if (GetAppAuthority("1103", true)) {
                    Util.goActivity(mContext, NewNewPasswordActivity.class, null, false);
                }
                break;
            case R.id.setting_address://收货地址
                if (GetAppAuthority("1102", true)) {
                    Bundle address = new Bundle();
                    // The address screen receives go = 2 in its bundle; that key and value are the
                    // only extras sent.
                    address.putInt("go", 2);
                    Util.goActivity(mContext, NewPutAddressActivity.class, address, false);
                }
                break;
            case R.id.ll_kefu:
                // Builds the JSON array text by hand from seven Gson-serialised entries: real name
                // and phone, then numbered extra fields 0 to 4 for screen, app version, current
                // time, stored login name and branch number. The finished string goes unchanged to
                // ChatWithUI.
                Gson gson = new Gson();
                String udeskStr = "[" + gson.toJson(new SendUserInfoBean("real_name", UserInfo.getInstance().getName())) + ","
                        + gson.toJson(new SendUserInfoBean("mobile_phone", UserInfo.getInstance().getUserTelphone())) + ","
                        + gson.toJson(new SendUserInfoBean.AddInfo(0, "Operation_interface", "界面", "用户设置")) + ","
                        + gson.toJson(new SendUserInfoBean.AddInfo(1, "App_version", "App版本", "Android_" + Util.getAppVersionName(mContext))) + ","
                        + gson.toJson(new SendUserInfoBean.AddInfo(2, "Operation_time", "操作时间", Util.getCurrentTime())) + ","
                        + gson.toJson(new SendUserInfoBean.AddInfo(3, "Login_number", "登录账号", SharedPreferencesUtil.getString(mContext, "name", ""))) + ","
                        + gson.toJson(new SendUserInfoBean.AddInfo(4, "Branch_number", "商户号", UserInfo.getInstance().getNumber())) + "]";
                MyUdeskConfig.getInstance().ChatWithUI(mContext, udeskStr);
                break;
            case R.id.setting_exit:
                // Closes the app through AppManager, leaves the support session and clears the
                // cached authority set. It then blanks the stored name and password2 and sets the
                // ExitApp and UnShowBalance flags, all before the login screen is opened.
                AppManager.getAppManager().AppExit(mContext);
                MyUdeskConfig.getInstance().exit();
                ActionURL.authority.clear();
                SharedPreferencesUtil.putString(mContext, "name", "");
                SharedPreferencesUtil.putString(mContext, "password2", "");
                SharedPreferencesUtil.putBoolean(mContext, MyConstants.ExitApp, true);
                SharedPreferencesUtil.putBoolean(mContext, "UnShowBalance", true);
                Util.goActivity(mContext, LoginActivity.class, null, true);
                break;
            case R.id.ll_about:
                Util.goActivity(mContext, AboutActivity.class, null, false);
                break;
            case R.id.ll_wallet:
                if (GetAppAuthority("10", true)) {
                    // Only starts the wallet chain. The wallet screen itself is opened later, from
                    // the PostBranchThirdEnerType2 or GETWSINFO2 handler, once the responses
                    // arrive.
                    postBranchThirdEnerType(PostBranchThirdEnerType2);
                }
                break;
            case R.id.protocol:
                String PROTOCOLURL = SharedPreferencesUtil.getString(mContext, "PROTOCOL_URL", "");
                // With no stored PROTOCOL_URL the tap returns at once. Otherwise the link and a
                // fixed title go to PrivacyPolicyAuthorityActivity with request code 0.
                if (TextUtils.isEmpty(PROTOCOLURL)) {
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("LinkPath", PROTOCOLURL);
                    bundle.putString("Title", "技术服务合作协议-商户版");
                    Util.goActivityForResult(mContext, PrivacyPolicyAuthorityActivity.class, bundle, 0, false);
                }
                break;
            case R.id.change_language://语言切换
                if (GetAppAuthority("1104", true)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle(getResources().getString(R.string.Select_Language));
                    // The item order must match the English (0) and Chinese (1) constants, because
                    // the dialog passes the tapped index as which. For example, tapping 简体中文 gives
                    // which = 1, so changeLanguage(Chinese) runs.
                    final String[] stringItems = {"English", "简体中文"};
                    builder.setItems(stringItems, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case English:
                                    changeLanguage(English);
                                    break;
                                case Chinese:
                                    changeLanguage(Chinese);
                                    break;
                                default:
                                    break;
                            }
                        }

                    });
                    builder.show();
                }
                break;
            case R.id.ll_incomeSharingSettings://收益分成设置
                // No authority check here; whether the row is reachable at all is decided by its
                // visibility in init.
                Util.goActivity(mContext, AmountSharingSettingActivity.class, null, false);
                break;
            case R.id.message://消息推送
                if (GetAppAuthority("1105", true)) {
                    Util.goActivity(mContext, MessagePushActivity.class, null, false);
                }
                break;
        }
    }

    /**
     * Fills the header texts and shows or hides the update marker and the income-sharing row. It
     * then starts the balance chain once and wires pull-to-refresh to restart it from the first
     * request.
     */
    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.main_me));
        name.setText(getResources().getString(R.string.branch_number) + ":" + UserInfo.getInstance().getNumber());
        phone.setText(getResources().getString(R.string.user_number) + ":" + UserInfo.getInstance().getLoCalUserNumber(mContext));
        back.setVisibility(View.INVISIBLE);
        password.setText(R.string.me_change_password);
        //设置动态语言后，修改密码字体过大，换行后无法显示，进行设置修改
        if (!Util.getLanguage(getContext()).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            // Compares only language codes, so any locale whose language is not zh gets the 8sp
            // size. An English locale shrinks the label; a Traditional Chinese locale keeps the
            // default size, since its language is also zh.
            password.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
        // The IsUpdate preference alone decides the marker. INVISIBLE keeps its space in the
        // layout, unlike the GONE used for the income-sharing row.
        if (SharedPreferencesUtil.getBoolean(mContext, "IsUpdate", false)) {
            iv_about.setVisibility(View.VISIBLE);
        } else {
            iv_about.setVisibility(View.INVISIBLE);
        }
        //根据是否开启分润功能，以及主商户和推广人身份，控制是否显示收益分成设置功能
        if (UserInfo.getInstance().getIsRevenueSharing() == 1 && (UserInfo.getInstance().isSysReserve() || UserInfo.getInstance().isSharingPerson())) {
            ll_incomeSharingSettings.setVisibility(View.VISIBLE);
        } else {
            ll_incomeSharingSettings.setVisibility(View.GONE);
        }
        getMoneyKind();
        // Each refresh repeats the whole chain from getMoneyKind. The spinner is cleared only by
        // the handler that ends the chain, or by the HTTP_ERROR case for the machine-money
        // request.
        refresh.setDistanceToTriggerSync(100);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMoneyKind();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives each response by its request code. message.obj is parsed as JSON text, where MsgID
     * 1 marks success and Data holds the payload. Any other MsgID usually shows MsgText as a
     * toast.
     */
    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what) {
            case MONEYKIND:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        moneyKind = jsonObject.getInt("Data");
                        SharedPreferencesUtil.putInt(mContext, "MoneyKind", moneyKind);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Kept in finally, so the chain moves on to PostBranchThirdEnerType even when
                    // the money-kind response reports an error or cannot be parsed.
                    postBranchThirdEnerType(PostBranchThirdEnerType);
                }
                break;
            case PostBranchThirdEnerType:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // A positive Data value leads to the registration query, whose bank card
                        // replaces the balance. Data of 0 or less, a MsgID error or a JSON failure
                        // all fall back to getYue.
                        if (jsonObject.getInt("Data") > 0) {
                            getWSRegistInfo(GETWSINFO);
                        } else {
                            getYue();
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        getYue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SToast(getString(R.string.http_error));
                    getYue();
                }
                break;
            case GETWSINFO:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        if (jsonObject.getJSONObject("Data").getInt("Status") != -1) {
                            String bankName = jsonObject.getJSONObject("Data").getString("BankName");
                            String bankCardNo = jsonObject.getJSONObject("Data").getString("BankCardNo");
                            // The card number arrives encrypted. After decryption, a value longer
                            // than 4 characters is shown as the bank name plus its last four; a
                            // 16-digit number ending 7890 gives Name(7890). Status -1, a null or
                            // short number, or any exception falls back to getYue.
                            bankCardNo = RSAUtils.decrypt(mContext, bankCardNo);
                            if (bankName != null && bankCardNo != null && bankCardNo.length() > 4) {
                                tv_yueE.setText(bankName + "(" + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length()) + ")");
                                refresh.setRefreshing(false);
                            } else {
                                getYue();
                            }
                        } else {
                            getYue();
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        getYue();
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    getYue();
                    e.printStackTrace();
                }
                break;
            case YUE:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        money = jsonObject.getJSONObject("Data").getDouble("Money");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Kept in finally, so the machine-money query always follows the YUE response
                    // and the two amounts are summed even when this one failed.
                    postGetMachineMoneyOld();
                }
                break;
            case PostGetMachineMoneyOld:
                PostGetMachineMoneyOldBean bean = null;
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        Gson gson = new Gson();
                        bean = gson.fromJson(jsonObject.getJSONObject("Data").toString(), PostGetMachineMoneyOldBean.class);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // When Data is missing or fails to parse, a fresh bean still lets the line be
                    // written and the spinner stop. The shown value is money plus getCanUseMoney;
                    // for example, 12.5 plus 3.25 gives 15.75, formatted by getDecimalPoint2.
                    if (bean == null) {
                        bean = new PostGetMachineMoneyOldBean();
                    }
                    double temp = money + bean.getCanUseMoney();
                    tv_yueE.setText(getString(R.string.me_yu_e) + Util.getDecimalPoint2(temp) + getString(R.string.me_yuan));
                    refresh.setRefreshing(false);
                }
                break;
            case PostSharingPersonBalanceQuery:
                // The cloud-funds answers end the chain, so the spinner stops before parsing.
                // Success shows totalAmount; a MsgID error or any exception shows 0.00.
                refresh.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        double totalAmount = jsonObject.getJSONObject("Data").getDouble("totalAmount");
                        tv_yueE.setText(getString(R.string.me_yu_e) + Util.getDecimalPoint2(totalAmount) + getString(R.string.me_yuan));
                    } else {
                        tv_yueE.setText(getString(R.string.me_yu_e) + "0.00" + getString(R.string.me_yuan));
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    tv_yueE.setText(getString(R.string.me_yu_e) + "0.00" + getString(R.string.me_yuan));
                    e.printStackTrace();
                }
                break;
            case PostMerchantBalanceQuery:
                // Same handling as the sharing-person query; getYue picks this path for money kind
                // 4 users who are not a sharing person.
                refresh.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        double totalAmount = jsonObject.getJSONObject("Data").getDouble("totalAmount");
                        tv_yueE.setText(getString(R.string.me_yu_e) + Util.getDecimalPoint2(totalAmount) + getString(R.string.me_yuan));
                    } else {
                        tv_yueE.setText(getString(R.string.me_yu_e) + "0.00" + getString(R.string.me_yuan));
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    tv_yueE.setText(getString(R.string.me_yu_e) + "0.00" + getString(R.string.me_yuan));
                    e.printStackTrace();
                }
                break;
            case PostBranchThirdEnerType2:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Stored in the ThirdEnerType preference as well as the field, so the
                        // value outlives this screen.
                        thirdEnerType = jsonObject.getInt("Data");
                        SharedPreferencesUtil.putInt(mContext, "ThirdEnerType", thirdEnerType);
                        // A positive type needs the registration details before the wallet opens.
                        // Otherwise, and on MsgID errors or JSON failures, the wallet opens at
                        // once with the current moneyKind and thirdEnerType under request code
                        // 888.
                        if (thirdEnerType > 0) {
                            getWSRegistInfo(GETWSINFO2);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("MoneyKind", moneyKind);
                            bundle.putInt("ThirdEnerType", thirdEnerType);
                            Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", moneyKind);
                        bundle.putInt("ThirdEnerType", thirdEnerType);
                        Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    }
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    Bundle bundle = new Bundle();
                    bundle.putInt("MoneyKind", moneyKind);
                    bundle.putInt("ThirdEnerType", thirdEnerType);
                    Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    e.printStackTrace();
                }
                break;
            case GETWSINFO2:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Status is always sent on success. The other registration fields are
                        // added only when Status is not -1. NewStatus becomes -1 with an empty
                        // BankCardNo when the decrypted number is null or 4 characters or fewer.
                        int status = jsonObject.getJSONObject("Data").getInt("Status");
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", moneyKind);
                        bundle.putInt("ThirdEnerType", thirdEnerType);
                        bundle.putInt("Status", status);
                        if (status != -1) {
                            int NewStatus = jsonObject.getJSONObject("Data").getInt("NewStatus");
                            String bankName = jsonObject.getJSONObject("Data").getString("BankName");
                            String bankCardNo = jsonObject.getJSONObject("Data").getString("BankCardNo");
                            bankCardNo = RSAUtils.decrypt(mContext, bankCardNo);
                            boolean isEnable = jsonObject.getJSONObject("Data").getBoolean("IsEnable");
                            int thirdPartyPayType = jsonObject.getJSONObject("Data").getInt("ThirdPartyPayType");
                            int authorizeState = jsonObject.getJSONObject("Data").getInt("AuthorizeState");//授权状态
                            int applymentState = jsonObject.getJSONObject("Data").getInt("ApplymentState");//入驻状态
                            String merchantType = jsonObject.getJSONObject("Data").getString("MerchantType");//商户类型
                            bundle.putBoolean("IsEnable", isEnable);
                            bundle.putInt("ThirdPartyPayType", thirdPartyPayType);
                            bundle.putString("MerchantType", merchantType);
                            bundle.putInt("AuthorizeState", authorizeState);
                            bundle.putInt("ApplymentState", applymentState);
                            if (bankName != null && bankCardNo != null && bankCardNo.length() > 4) {
                                bundle.putInt("NewStatus", NewStatus);
                                bundle.putString("BankCardNo", bankName + "(" + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length()) + ")");
                            } else {
                                bundle.putInt("NewStatus", -1);
                                bundle.putString("BankCardNo", "");
                            }
                        }
                        Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    } else {
                        // This error path, like the exception path below, sends ThirdEnerType 0
                        // rather than the stored field, and it adds no Status key.
                        SToast(jsonObject.getString("MsgText"));
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", moneyKind);
                        bundle.putInt("ThirdEnerType", 0);
                        Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    Bundle bundle = new Bundle();
                    bundle.putInt("MoneyKind", moneyKind);
                    bundle.putInt("ThirdEnerType", 0);
                    Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    e.printStackTrace();
                }
                break;
            // message.obj carries the code of the failed request. Only a failed
            // PostGetMachineMoneyOld is handled: it shows money alone, for example 12.5 formatted,
            // and stops the spinner. Other codes are not acted on here.
            case HTTP_ERROR:
                int flag = (int) message.obj;
                if (flag == PostGetMachineMoneyOld) {
                    tv_yueE.setText(getString(R.string.me_yu_e) + Util.getDecimalPoint2(money) + getString(R.string.me_yuan));
                    refresh.setRefreshing(false);
                }
                break;
        }
    }

    /**
     * Sets the resource locale and stores E/C (true for English) and App_language (en or zh). It
     * then resets the MsgTextUtil messages, calls AppExit and restarts NewMainActivity with
     * data_myconstants true. An unknown item keeps the current locale but still stores its
     * language and restarts.
     */
    private void changeLanguage(int item) {
        // 本地语言设置
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (item) {
            case English:
                configuration.locale = Locale.ENGLISH;
                SharedPreferencesUtil.putBoolean(mContext, "E/C", true);
                break;
            case Chinese:
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                SharedPreferencesUtil.putBoolean(mContext, "E/C", false);
                break;
            default:
                break;
        }
        SharedPreferencesUtil.putString(mContext, "App_language", configuration.locale.getLanguage());
        // The preference is written first and the configuration applied second, both before the
        // restart. The restarted screens therefore see the chosen locale in both places.
        resources.updateConfiguration(configuration, dm);

        MsgTextUtil.getInstance(myApplication).resetMsg();
        AppManager.getAppManager().AppExit(mContext);
        Bundle bundle = new Bundle();
        bundle.putBoolean("data_myconstants", true);
        Util.goActivity(mContext, NewMainActivity.class, bundle, true);
    }

    /**
     * First step of the balance chain; it sends an empty parameter map. Its MONEYKIND handler
     * continues to PostBranchThirdEnerType in a finally block.
     */
    private void getMoneyKind() {
        HashMap<String, String> params = new HashMap<>();
        HttpPost("PostBranchGetMoneyKind", params, MONEYKIND);
    }

    /**
     * Shared by both chains; only the what code differs. PostBranchThirdEnerType feeds the balance
     * line, and PostBranchThirdEnerType2 feeds the wallet.
     */
    private void postBranchThirdEnerType(int what) {
        HashMap<String, String> params = new HashMap<>();
        HttpPost("PostBranchThirdEnerType", params, what);
    }

    /**
     * Targets a sibling service by replacing BTCServer in the base URL with BTCDockingServer; a
     * base without that text is used as it is. Credentials come from the UserNumber and password
     * preference keys, not from UserInfo. The what code picks GETWSINFO or GETWSINFO2.
     */
    private void getWSRegistInfo(int what) {
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCDockingServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        HttpPost5(url + "PostWSMerchantRegisterQuery", params, what);
    }

    /**
     * Chooses by the money kind held in UserInfo, not by the moneyKind field. A value of 4 queries
     * the cloud-funds balance, for a sharing person or for a merchant. Any other value goes
     * through yue and then the machine-money query, whose two amounts are added.
     */
    private void getYue() {
        if (UserInfo.getInstance().getGetMoneyKind() == 4) {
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
     * Asks for the amount stored into money by the YUE handler, whose finally block then starts
     * postGetMachineMoneyOld.
     */
    private void yue() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("PostNewUserCanGetMoney", params, YUE);
    }

    /**
     * Last request of the non-4 path. It uses the same base-URL replacement scheme with
     * BTCMachMoneyOldServer, and its handler adds CanUseMoney to money.
     */
    private void postGetMachineMoneyOld() {
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCMachMoneyOldServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost5(url + "PostGetMachineMoneyOld", params, PostGetMachineMoneyOld);
    }

    /**
     * Random gets a new UUID on each call, so successive request bodies differ even with identical
     * credentials.
     */
    private void postMerchantBalanceQuery() {
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Random", UUID.randomUUID().toString());
        HttpPost5(url + "PostMerchantBalanceQuery", params, PostMerchantBalanceQuery);
    }

    /**
     * Same host replacement and parameters as the merchant query; only the action name and request
     * code differ, and each handler ends the chain.
     */
    private void postSharingPersonBalanceQuery() {
        String url = ActionURL.getAppUrl(mContext);
        url = url.replace("BTCServer", "BTCCloudFundsServer");
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Random", UUID.randomUUID().toString());
        HttpPost5(url + "PostSharingPersonBalanceQuery", params, PostSharingPersonBalanceQuery);
    }

}
