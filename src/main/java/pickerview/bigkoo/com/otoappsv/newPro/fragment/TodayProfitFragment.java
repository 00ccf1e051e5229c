/*
 * Shows today's takings by payment channel, shows an extra earnings row, and starts the withdrawal
 * flow. Figures arrive as EventBus events while the fragment sits between onStart and onStop, or
 * through setData/reSetData and setEarnings/reSetEarnings, and onResume redraws them from the
 * stored tmsBean and earnings. Withdrawal is a chain of server requests whose replies return to
 * ObjectMessage under the TIXIAN, YUE, MONEYKIND, CHECK_BANKCARD and CHECK_ALL_BANKCARD codes. The
 * kind fetched in init picks a bank card check or a WeChat binding check, and only when that check
 * passes does yue() fetch the balance and open NewBalanceActivity. A missing binding,
 * certification or card instead raises a dialog whose confirm button opens the matching setup
 * screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.WalletBean;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.BankCardStateBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CheckUserBindingWXBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DefaultBankInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.Earnings;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostTodayMachineStatisticalBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewAmyActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewProfitActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.ActualNameActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewBalanceActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewBankCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewBindingWeChatActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * xUtils inflates R.layout.fragment_todayprofit for this fragment and fills each ViewInject field
 * below with the view of the given id.
 */
@ContentView(R.layout.fragment_todayprofit)
public class TodayProfitFragment extends BaseFragment {
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.wechat_pay_price)
    private TextView wechat;
    @ViewInject(R.id.alipay_pay_price)
    private TextView alipay;
    @ViewInject(R.id.cash_pay_price)
    private TextView cash;
    @ViewInject(R.id.adv_pay_price)
    private TextView adv;
    @ViewInject(R.id.today_pro)
    private LinearLayout today_pro;
    @ViewInject(R.id.amy)
    private LinearLayout amy;
    @ViewInject(R.id.amy_price)
    private TextView amy_price;
    @ViewInject(R.id.amy_name)
    private TextView amy_name;
    @ViewInject(R.id.withdrawals)
    private Button withdrawals;
    /**
     * Copies of the WeChat, Alipay, cash and advert amounts from the last statistics applied under
     * authority 13. The today_pro click forwards them as weixin, alipay, money and adv, and they
     * stay 0 until such data is applied.
     */
    private double wx, zfb, xj, ad;
    /**
     * 提现方式，1为银行卡，其余为微信
     */
    private int moneyKind = 0;
    /**
     * 今日机器统计数据
     */
    private PostTodayMachineStatisticalBean tmsBean = null;
    /**
     * Last Earnings value received; when null, onResume hides the amy row.
     */
    private Earnings earnings = null;
    private String name;
    /**
     * Filled from the YUE reply (Money, CounterFeePro, NFeeMoney.NFeeCanUseMoney) and forwarded to
     * NewBalanceActivity.
     */
    private double money, rate, NFMoney;
    /**
     * 默认提现银行卡
     */
    private DefaultBankInfoBean defaultBankInfoBean;
    /**
     * Request codes that HttpPost calls pass and that ObjectMessage switches on, so the values
     * must stay distinct.
     */
    private final static int TIXIAN = 580;
    private final static int YUE = 581;
    private WalletBean walletBean;
    private final static int MONEYKIND = 582;
    private final static int CHECK_BANKCARD = 583;
    private final static int CHECK_ALL_BANKCARD = 584;

    @Override
    protected void init() {
        getMoneyKind();
        today_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authority 13 gates the detail screen; the ZYB preference chooses between the
                // native profit screen (false or unset) and the web page (true).
                if (GetAppAuthority("13", true)) {
                    if (!SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
                        Bundle bundle = new Bundle();
                        // The same current date is used for sDate and eDate, so the detail screen
                        // covers one day only, e.g. both set to the same yyyy-MM-dd string.
                        CalendarUtil util = new CalendarUtil();
                        bundle.putString("name", getResources().getString(R.string.main_earnings));
                        bundle.putString("title", getResources().getString(R.string.jinrishouyi));
                        bundle.putDouble("weixin", wx);
                        bundle.putDouble("alipay", zfb);
                        bundle.putDouble("adv", ad);
                        bundle.putDouble("money", xj);
                        bundle.putString("sDate", "" + util.getNowTime("yyyy-MM-dd"));
                        bundle.putString("eDate", "" + util.getNowTime("yyyy-MM-dd"));
                        Util.goActivity(mContext, NewProfitActivity.class, bundle, false);
                    } else {
                        Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                        // The web page receives the user's token as a query parameter appended to
                        // the app base URL.
                        intent.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/statistics/earnings/today?token=" + UserInfo.getInstance().getToken());
                        intent.putExtra("url_type", "type_common");
                        mContext.startActivity(intent);
                    }
                } else {
                    SToast("您没有权限操作此功能！");
                }
            }
        });
        amy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earnings row opens its own screen with no extras.
                Util.goActivity(getActivity(), NewAmyActivity.class, null, false);
            }
        });
        withdrawals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GetAppAuthority("10", true)) {//钱包提现，权限查询
                    // moneyKind 1 means bank card withdrawal and needs a default card; any other
                    // value goes through the WeChat binding and certification check.
                    if (moneyKind == 1) {
                        checkBankCardInfo();
                    } else {
                        checkWX();
                    }
                } else {
                    SToast("您无权查看此模块!");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProfit(PostTodayMachineStatisticalBean ptmsBean) {
        tmsBean = ptmsBean;
        if (GetAppAuthority("13", true)) {
            wx = ptmsBean.getBussinessData().getWzf_s();
            zfb = ptmsBean.getBussinessData().getZfb_s();
            xj = ptmsBean.getBussinessData().getXj_s();
            ad = ptmsBean.getBussinessData().getAdvertCoinQty();
            // The headline total adds the advert amount to Hj_s, e.g. Hj_s 120.5 and AdvertCoinQty
            // 3 give 123.5, which then goes through Util.getDecimalPoint2. The per-channel labels
            // below get the yuan suffix, but the total does not.
            price.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getHj_s() + ptmsBean.getBussinessData().getAdvertCoinQty()));
            wechat.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getWzf_s()) + getResources().getString(R.string.main_yuan));
            alipay.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getZfb_s()) + getResources().getString(R.string.main_yuan));
            cash.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getXj_s()) + getResources().getString(R.string.main_yuan));
            adv.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getAdvertCoinQty()) + getResources().getString(R.string.main_yuan));
        }
    }

    /**
     * Only stores the bean; nothing is drawn until onResume runs.
     */
    public void setData(PostTodayMachineStatisticalBean ptmsBean) {
        this.tmsBean = ptmsBean;
    }

    /**
     * Only stores the value; onResume shows or hides the amy row from it.
     */
    public void setEarnings(Earnings earnings) {
        this.earnings = earnings;
    }

    /**
     * A null argument is ignored and the previous tmsBean is kept. Each view is null-checked, so a
     * call while the views are unset still updates tmsBean and the cached amounts but skips
     * drawing.
     */
    public void reSetData(PostTodayMachineStatisticalBean ptmsBean) {
        if (ptmsBean != null) {
            tmsBean = ptmsBean;
            if (GetAppAuthority("13", true)) {
                wx = ptmsBean.getBussinessData().getWzf_s();
                zfb = ptmsBean.getBussinessData().getZfb_s();
                xj = ptmsBean.getBussinessData().getXj_s();
                ad = ptmsBean.getBussinessData().getAdvertCoinQty();
                if (price != null) {
                    price.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getHj_s() + ptmsBean.getBussinessData().getAdvertCoinQty()));
                }
                if (wechat != null) {
                    wechat.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getWzf_s()) + getResources().getString(R.string.main_yuan));
                }
                if (alipay != null) {
                    alipay.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getZfb_s()) + getResources().getString(R.string.main_yuan));
                }
                if (cash != null) {
                    cash.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getXj_s()) + getResources().getString(R.string.main_yuan));
                }
                if (adv != null) {
                    adv.setText(Util.getDecimalPoint2(ptmsBean.getBussinessData().getAdvertCoinQty()) + getResources().getString(R.string.main_yuan));
                }
            }
        }
    }

    /**
     * A null argument hides the row but leaves the stored earnings unchanged, unlike the event
     * handler below, which stores the null.
     */
    public void reSetEarnings(Earnings earnings) {
        if (earnings == null) {
            amy.setVisibility(View.GONE);
        } else {
            this.earnings = earnings;
            amy.setVisibility(View.VISIBLE);
            amy_price.setText(earnings.getEarnings() + getResources().getString(R.string.main_yuan));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventProfit(Earnings earnings) {
        this.earnings = earnings;
        if (earnings == null) {
            amy.setVisibility(View.GONE);
        } else {
            amy.setVisibility(View.VISIBLE);
            amy_price.setText(earnings.getEarnings() + getResources().getString(R.string.main_yuan));
        }
    }


    @Override
    protected void ObjectMessage(Message message) {
        // Each case parses message.obj as the JSON reply, and MsgID 1 marks success.
        switch (message.what) {
            case TIXIAN:
                try {
                    JSONObject json = new JSONObject(message.obj.toString());
                    // Data is mapped to the binding bean before MsgID is checked, so a reply
                    // without a Data key throws JSONException and shows the server error toast
                    // even when MsgID is not 1.
                    CheckUserBindingWXBean checkUserBindingWXBean = new Gson().fromJson(json.getString("Data"), CheckUserBindingWXBean.class);
                    if (json.getInt("MsgID") == 1) {
                        // Checks run in order: WeChat binding first, then real-name certification,
                        // and only when both pass does yue() fetch the balance.
                        if (!checkUserBindingWXBean.isIsBindingWX()) {
                            /**
                             * 判断是否绑定WX
                             */
                            AlertDialogUtils alertDialogUtils = new AlertDialogUtils(mContext).builder();
                            alertDialogUtils.setMsg(getResources().getString(R.string.dialog_msg8));
                            alertDialogUtils.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            alertDialogUtils.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Util.goActivity(getActivity(), NewBindingWeChatActivity.class, null, false);
                                }
                            });
                            alertDialogUtils.show();
                        } else {
                            if (!checkUserBindingWXBean.isIsCertification()) {
                                AlertDialogUtils alertDialogUtils2 = new AlertDialogUtils(mContext).builder();
                                alertDialogUtils2.setMsg(getResources().getString(R.string.dialog_msg9));
                                alertDialogUtils2.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                alertDialogUtils2.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Util.goActivity(getActivity(), ActualNameActivity.class, null, false);
                                    }
                                });
                                alertDialogUtils2.show();
                            } else {
                                yue();
                            }
                        }
                    } else {
                        // On a failed reply, the E/C preference decides whether MsgTextUtil
                        // handles the whole message or a toast shows the server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(getActivity(), "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    SToast(R.string.server_error);
                    e.printStackTrace();

                }
                break;
            /**
             * 余额接口判断
             */
            case YUE:
                // Balance reply: Money, CounterFeePro and the nested NFeeMoney.NFeeCanUseMoney are
                // all required, and any missing key lands in the catch below.
                String msg = (String) message.obj;
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("MsgID") == 1) {
                        money = jsonObject.getJSONObject("Data").getDouble("Money");
                        rate = jsonObject.getJSONObject("Data").getDouble("CounterFeePro");
                        NFMoney = jsonObject.getJSONObject("Data").getJSONObject("NFeeMoney").getDouble("NFeeCanUseMoney");
                        Bundle bundle = new Bundle();
                        bundle.putDouble("Money", money);
                        bundle.putSerializable("Rate", rate);
                        bundle.putDouble("NFMoney", NFMoney);
                        bundle.putInt("MoneyKind", moneyKind);
                        // The bank path needs defaultBankInfoBean, which is set only by a
                        // CHECK_BANKCARD reply that found a card, because that is the only bank
                        // route that calls yue().
                        if (moneyKind == 1) {
                            // The stored card number is RSA-decrypted and only its last four
                            // characters are shown, e.g. a 16-character number gives substring(12,
                            // 16). A result shorter than four characters throws and is reported as
                            // a server error by the catch.
                            String bankNumber = RSAUtils.decrypt(getActivity(), defaultBankInfoBean.getBankNumber());
                            bundle.putString("Name", defaultBankInfoBean.getBankName() + "(" + bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) + ")");
                            bundle.putString("ID", defaultBankInfoBean.getID());
                            bundle.putString("BankName", defaultBankInfoBean.getBankName());
                            bundle.putString("WithDrawType", "Bank");
                            // The bank path starts NewBalanceActivity for a result with request
                            // code 101, while the WeChat path below starts it without expecting a
                            // result.
                            Util.goActivityForResult(getActivity(), NewBalanceActivity.class, bundle, 101, false);
                        } else {
                            bundle.putString("Name", "微信钱包");
                            bundle.putString("WithDrawType", "Bank");
                            Util.goActivity(getActivity(), NewBalanceActivity.class, bundle, false);
                        }
                    } else {
                        if (SharedPreferencesUtil.getBoolean(getActivity(), "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            // Withdrawal kind reply: on success, Data is read as an int; on failure moneyKind
            // keeps its previous value, and a parse error is only logged.
            case MONEYKIND:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        moneyKind = jsonObject.getInt("Data");
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 提现银行卡信息
             */
            case CHECK_BANKCARD:
                try {
                    Gson gson2 = new Gson();
                    JSONObject jsonObject3 = new JSONObject(message.obj.toString());
                    // Default card lookup: the first entry of UserBankInfo becomes the withdrawal
                    // card, and an empty list falls back to listing all cards to choose which
                    // dialog to show.
                    if (jsonObject3.getInt("MsgID") == 1) {
                        List<DefaultBankInfoBean> list = gson2.fromJson(jsonObject3.getJSONObject("Data").getString("UserBankInfo"),
                                new TypeToken<List<DefaultBankInfoBean>>() {
                                }.getType());
                        if (list.size() > 0) {
                            defaultBankInfoBean = list.get(0);
                            yue();
                        } else {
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
            /**
             * 检查所有银行卡信息
             */
            case CHECK_ALL_BANKCARD:
                try {
                    Gson gson1 = new Gson();
                    JSONObject jsonObject2 = new JSONObject(message.obj.toString());
                    if (jsonObject2.getInt("MsgID") == 1) {
                        // Here UserBankInfo is read as an array and converted back to a string for
                        // Gson.
                        String str = jsonObject2.getJSONObject("Data").getJSONArray("UserBankInfo").toString();
                        if (str != null) {
                            List<BankCardStateBean> bankCardStateBeanList = gson1.fromJson(str, new TypeToken<List<BankCardStateBean>>() {
                            }.getType());
                            // Cards exist but none is default, so the default-card prompt is
                            // shown; with no cards at all, the bind-card prompt is shown instead.
                            // Either dialog leads to NewBankCardActivity.
                            if (bankCardStateBeanList.size() > 0) {
                                setAlertDialog(getString(R.string.default_bankcard_dialog));
                            } else {
                                setAlertDialog(getString(R.string.bangding_bankcard_dialog));
                            }
                        }
                    } else {
                        SToast("银行卡信息异常无法提现");
                    }
                } catch (JSONException e) {
                    SToast("银行卡信息异常无法提现");
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events are delivered only while the
        // fragment is started; data pushed at other times has to come through setData or
        // reSetData.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the stored bean every time the fragment resumes, covering values delivered
        // by setData while nothing was drawn. Unlike reSetData, these views are not null-checked.
        if (tmsBean != null) {
            if (GetAppAuthority("13", true)) {
                wx = tmsBean.getBussinessData().getWzf_s();
                zfb = tmsBean.getBussinessData().getZfb_s();
                xj = tmsBean.getBussinessData().getXj_s();
                ad = tmsBean.getBussinessData().getAdvertCoinQty();
                price.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getHj_s() + tmsBean.getBussinessData().getAdvertCoinQty()));
                wechat.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getWzf_s()) + getResources().getString(R.string.main_yuan));
                alipay.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getZfb_s()) + getResources().getString(R.string.main_yuan));
                cash.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getXj_s()) + getResources().getString(R.string.main_yuan));
                adv.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getAdvertCoinQty()) + getResources().getString(R.string.main_yuan));
            }
        }
        // The earnings row follows the stored value: hidden when it is null, otherwise showing
        // getEarnings with the yuan suffix.
        if (earnings == null) {
            amy.setVisibility(View.GONE);
        } else {
            amy.setVisibility(View.VISIBLE);
            amy_price.setText(earnings.getEarnings() + getResources().getString(R.string.main_yuan));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared prompt for the two no-default-card cases: the cancel button only closes the dialog,
     * and the confirm button opens NewBankCardActivity.
     */
    private void setAlertDialog(final String tips) {
        AlertDialogUtils alertDialogUtils = new AlertDialogUtils(mContext).builder();
        alertDialogUtils.setTitle("提现银行卡绑定").setMsg(tips);
        alertDialogUtils.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialogUtils.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.goActivity(getActivity(), NewBankCardActivity.class, null, false);
            }
        });
        alertDialogUtils.show();
    }

    /**
     * The binding check sends no parameters; its reply is handled under TIXIAN.
     */
    private void checkWX() {
        HttpPost("PostCheckUserBindingWX", new HashMap<String, String>(), TIXIAN);
    }

    /**
     * Sends the locally stored user number and password with the balance request; the reply is
     * handled under YUE.
     */
    private void yue() {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("PostNewUserCanGetMoney", map, YUE);
    }

    /**
     * 查提现方式
     */
    private void getMoneyKind() {
        // The reply sets moneyKind under MONEYKIND.
        HttpPost("PostBranchGetMoneyKind", new HashMap<String, String>(), MONEYKIND);

    }

    /**
     * 检查是否有默认提现银行卡
     */
    private void checkBankCardInfo() {
        // IsDefault 1 limits the result to the default card; the reply is handled under
        // CHECK_BANKCARD.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserInfo.getInstance().getUserID());
        map.put("IsDefault", "1");
        HttpPost("PostUserBankInfoNew", map, CHECK_BANKCARD);

    }

    /**
     * 检查所有银行卡信息
     */
    private void checkAllBankCardInfo() {
        // Same endpoint without IsDefault, which lists all of the user's cards; the reply is
        // handled under CHECK_ALL_BANKCARD.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserID", UserInfo.getInstance().getUserID());
        HttpPost("PostUserBankInfoNew", map, CHECK_ALL_BANKCARD);
    }
}
