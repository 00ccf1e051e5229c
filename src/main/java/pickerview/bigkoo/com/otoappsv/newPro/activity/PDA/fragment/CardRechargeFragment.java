/*
 * Drives a PDA screen that recharges a member card by reading the card, looking up the member,
 * offering that member's packages and charging for the ones picked. A card read calls
 * SearchCardSuccess, which starts the member lookup; every server reply comes back through
 * ObjectMessage and is routed by its request code, so a member lookup leads to a package request,
 * and a package reply fills the grid. Typing an amount is debounced by one second and then split
 * greedily over the packages in getcount, which fills newPackageInfos and the pay total. The pay
 * button either posts a cash purchase or opens a scanner for a WeChat or Alipay code and posts
 * after the scan. A pending online payment is polled for its result by a runnable that posts
 * itself again.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.device.card.MifareOneCardReader;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.CardRechargeActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.CommonAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.ViewHolder;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.CustomerInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.NewRechargeBuyInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PackageInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.RechargeMoney;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.RechargePackage;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.SaleCheckoutInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.WxOrderNoInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.utils.CashierInputFilter;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.utils.LogMaxLengthUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.MyGridView;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/**
 * 会员卡充值页面
 */

@ContentView(R.layout.fragment_recharge)
public class CardRechargeFragment extends BaseCardFragment implements View.OnClickListener {

    private static final String TAG = "CardRechargeFragment";
    public CardRechargeFragment() {
    }

    @ViewInject(R.id.ll_detail)
    private LinearLayout ll_detail;

    @ViewInject(R.id.tv_phoneNumber)
    TextView tv_phoneNumber;
    @ViewInject(R.id.tv_integral)
    TextView tv_integral;
    @ViewInject(R.id.tv_member)
    TextView tv_member;
    @ViewInject(R.id.tv_ueser_name)
    TextView tv_ueser_name;

    @ViewInject(R.id.tv_spare_coin)
    TextView tv_spare_coin;

    @ViewInject(R.id.gv_recharge)
    private MyGridView gv_recharge;

    @ViewInject(R.id.tv_coinnum)
    private TextView tv_coinnum;
    @ViewInject(R.id.tv_pay_money)
    private TextView tv_pay_money;

    @ViewInject(R.id.et_money)
    private EditText et_money;

    @ViewInject(R.id.et_memberCard)
    private EditText et_memberCard;

    @ViewInject(R.id.ll_cash)
    private RelativeLayout ll_cash;

    @ViewInject(R.id.ll_online)
    private RelativeLayout ll_online;

    @ViewInject(R.id.ll_online_zfb)
    RelativeLayout ll_online_zfb;
    @ViewInject(R.id.img_cash)
    private ImageView img_cash;
    @ViewInject(R.id.img_zfb)
    ImageView img_zfb;

    @ViewInject(R.id.img_online)
    private ImageView img_online;

    @ViewInject(R.id.bt_pay1)
    private Button bt_pay1;

    @ViewInject(R.id.ll_shuaKa)
    private LinearLayout ll_shuaKa;

    @ViewInject(R.id.ll_title)
    LinearLayout ll_title;
    @ViewInject(R.id.ll_detail1)
    LinearLayout ll_detail1;
    @ViewInject(R.id.ll_details)
    LinearLayout ll_details;


    /**
     * Comes from the fragment arguments in onStart and gives the PlaceID and MachineID for every
     * request, so it must be set before a card is read.
     */
    private PDASimpleRegisterInfo pdaSimpleRegisterInfo;

    private CustomerInfo customerInfo;
    private NewRechargeBuyInfo rechargeBuyInfo;
    private int coinNum;

    private int money;

    /**
     * Grid rows, kept index-aligned with packageInfos: getdata adds one entry to each list per
     * package row, and getcount uses a row's index to find its PackageInfo.
     */
    private ArrayList<RechargeMoney> list = new ArrayList<>();

    private CommonAdapter<RechargeMoney> adapter;
    private String cameraNumber;
    private boolean isrecharge;

    /**
     * Selected payment method: 1 cash, 2 WeChat, 3 Alipay, set by the three option rows in
     * onClick.
     */
    private int paycode = 1;

    /**
     * payScanType and billPayType are set in onClick from paycode just before getPDABuy runs, and
     * getPDABuy reads both.
     */
    private String payScanType;
    private int billPayType = 5001;

    /**
     * Request codes handed to NewHttpPost and read back as msg.what in ObjectMessage to route each
     * server reply.
     */
    private final int GET_MEMBERINFO = 2001;//获取会员信息
    private final int GET_MEMBERBUY = 2002;//获取会员购买信息
    private final int GET_PAYPDA = 2003;
    private final int WX_PAY_RECHARGE = 2004;
    private final int ONLINE_PAYPDA = 2005;
    /**
     * Level of the current member, set by the member lookup; getdata compares it against each
     * package's level prices, so the lookup must finish before the package reply is handled.
     */
    private String MemberLevelID;
    private String memberID = "";
    private String memberPassword = "";
    /**
     * Scanned payment code for online payment, set in onActivityResult, encrypted in getPDABuy,
     * and cleared for cash payment.
     */
    private String userAuthCode = "";//支付码
    /**
     * One PackageInfo per package row, in the same order as list; getcount writes amount and
     * quantity into these same objects.
     */
    private ArrayList<PackageInfo> packageInfos = new ArrayList<>();
    /**
     * handler and runnable debounce the amount field; handlerpay, runnablePay and runcunt drive
     * the polling of a pending online payment.
     */
    private Handler handler = new Handler();
    private Handler handlerpay = new Handler();
    private Runnable runnablePay;
    private Runnable runnable;
    private int runcunt = 0;
    /**
     * Packages actually bought for the typed amount, rebuilt by getcount and sent as PackageInfo
     * by getPDABuy; the pay button refuses to pay while it is empty.
     */
    private ArrayList<PackageInfo> newPackageInfos = new ArrayList<>();

    /**
     * ICNO holds the value from a flag-0 read and is used by the next flag-1 read. CardNumber
     * holds the last card number looked up, so repeat reads of the same card don't trigger a new
     * lookup.
     */
    private String ICNO = "";
    private String CardNumber = "";

    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so the info always matches the current arguments; without arguments
        // the field stays null and the requests that read it would fail.
        if (getArguments() != null) {
            pdaSimpleRegisterInfo = (PDASimpleRegisterInfo) getArguments().getSerializable("PDAMemberCardRecharge");
        }
    }

    @Override
    protected void init() {

        // Registers this fragment as the click handler for the three payment options and the pay
        // button.
        isrecharge = true;

        ll_cash.setOnClickListener(this);
        ll_online.setOnClickListener(this);
        ll_online_zfb.setOnClickListener(this);
        bt_pay1.setOnClickListener(this);

        gv_recharge.setVerticalSpacing(20);
        gv_recharge.setHorizontalSpacing(20);
        // Each tile shows name, coin count, price and how many times the package was bought; tiles
        // with a count above zero get the yellow style and a larger count text.
        adapter = new CommonAdapter<RechargeMoney>(getContext(), list, R.layout.item_gv_recharge) {

            @Override
            public void convert(ViewHolder holder, RechargeMoney rechargeMoney) {
                holder.setText(R.id.tv_background, rechargeMoney.getName());
                holder.setText(R.id.tv_style, String.valueOf(rechargeMoney.getStyle()));
                holder.setText(R.id.tv_price, String.valueOf(rechargeMoney.getPrice() + "元"));
                holder.setText(R.id.tv_count, String.valueOf(rechargeMoney.getCount()));
                holder.setTextSize(R.id.tv_count, Util.px2sp(myApplication, 32.0F));

                if (rechargeMoney.getCount() > 0) {
                    holder.SetBackground(R.id.tv_background, R.drawable.rectangle_yellow_up);
                    holder.SetBackground(R.id.down_background, R.drawable.rectangle_yellow_down);
                    holder.setTextColorRes(R.id.tv_background, R.color.white);
                    holder.setTextColorRes(R.id.tv_count, R.color.white);
                    holder.setTextSize(R.id.tv_count, Util.px2sp(myApplication, 36.0F));
                    holder.setTextColorRes(R.id.tv_down_count, R.color.white);
                } else {
                    holder.SetBackground(R.id.tv_background, R.drawable.shape_recharge_up);
                    holder.SetBackground(R.id.down_background, R.drawable.shape_recharge_down);
                    holder.setTextColorRes(R.id.tv_background, R.color.gray6);
                    holder.setTextColorRes(R.id.tv_count, R.color.gray6);
                    holder.setTextColorRes(R.id.tv_down_count, R.color.gray6);
                }

            }
        };
        gv_recharge.setAdapter(adapter);

        // The 5-character limit keeps typed amounts short, for example 99999 or 12.50.
        InputFilter[] filters = {new CashierInputFilter(), new InputFilter.LengthFilter(5)};
        et_money.setFilters(filters);

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending calculation and schedules a new one one
                // second later, so only the last edit in a burst of typing is calculated.
                if (runnable != null) {//每次都先去除之前的Runnable，然后更新  
                    handler.removeCallbacks(runnable);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Counts are reset first so tiles from the previous amount don't stay
                        // highlighted when the new amount picks other packages.
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setCount(0);
                            }
                        }

                        // The Editable is read when the runnable runs, so it sees the text as it
                        // is after the one-second wait, not at the moment of the edit.
                        if (s.length() > 0) {
                            getcount(s);
                        } else {
                            newPackageInfos.clear();
                            tv_coinnum.setText("0");
                            tv_pay_money.setText("0.00");
                        }

                        adapter.notifyDataSetChanged();
                    }
                };
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    /**
     * Splits the typed amount greedily over the packages, cheapest per coin first. It sets each
     * used tile's count, shows the total coins and the amount spent, and rebuilds newPackageInfos.
     * Example with A 10 yuan for 12 coins, B 50 for 70 and C 5 for 5, and 67 typed: the sort order
     * is B (0.71 per coin), A (0.83), C (1.0). B is bought once, leaving 17; A once, leaving 7; C
     * once, leaving 2. That gives 87 coins and 65.00 to pay.
     */
    private void getcount(Editable s) {
        // A copy is sorted so list keeps its display order; the copy holds the same objects, so
        // setId below also stamps each tile in list with its display index.
        ArrayList<RechargeMoney> rechargeMoneyArrayList = new ArrayList<>();
        rechargeMoneyArrayList.addAll(list);
        ArrayList<RechargePackage> rechargePackages = new ArrayList<>();

        double inputMoney = Double.parseDouble(s + "");
        int totalCount = 0;
        List<Double> lowestPricePackage = new ArrayList<>();

        double lowestPrice = 0.0;//最低消耗价格
        if (rechargeMoneyArrayList.size() > 0) {
            for (int i = 0; i < rechargeMoneyArrayList.size(); i++) {
                lowestPricePackage.add(rechargeMoneyArrayList.get(i).getPrice());
                rechargeMoneyArrayList.get(i).setId(i);
            }
            // Cheapest package price; the while loop runs only while it is positive and the money
            // left can still buy it, so an empty or zero-priced catalogue allocates nothing.
            lowestPrice = Collections.min(lowestPricePackage);

            Log.e(TAG, "套餐4" + lowestPrice);
            //按单价升序排序，单价相同时总价高的在前
            Collections.sort(rechargeMoneyArrayList, new Comparator<RechargeMoney>() {
                // Orders by price per coin ascending, and among equal unit prices puts the higher
                // total price first, so bigger packages win ties. For example, 20 for 24 sorts
                // before 10 for 12.
                @Override
                public int compare(RechargeMoney o1, RechargeMoney o2) {
                    if (o1.getPrice() / o1.getStyle() > o2.getPrice() / o2.getStyle()) {
                        return 1;
                    } else if (o1.getPrice() / o1.getStyle() == o2.getPrice() / o2.getStyle()) {
                        if (o1.getPrice() > o2.getPrice()) {
                            return -1;
                        } else if (o1.getPrice() < o2.getPrice()) {
                            return 1;
                        }
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            while (lowestPrice > 0 && inputMoney >= lowestPrice) {

                for (int i = 0; i < rechargeMoneyArrayList.size(); i++) {
                    String aa = new Gson().toJson(rechargeMoneyArrayList.get(i)).toString();
                    Log.e("套餐购买", aa + "");
                    // Only packages the money left can afford are bought; count is the whole
                    // number of times it fits, and the remainder carries over to the next package
                    // in sort order.
                    if (inputMoney >= rechargeMoneyArrayList.get(i).getPrice()) {
                        //求出一共能买到几个
                        int count = (int) (inputMoney / rechargeMoneyArrayList.get(i).getPrice());

                        //买到的耗材数
                        int price = (rechargeMoneyArrayList.get(i).getStyle()) * count;
                        // The id stamped earlier is the row's index in list and packageInfos,
                        // which is how the allocation maps back to the displayed tile and the
                        // package sent to the server.
                        int id = rechargeMoneyArrayList.get(i).getId();
                        //计算总共能买的耗材
                        totalCount += price;
                        Log.e(TAG, "套餐1" + id);
                        Log.e(TAG, "套餐2" + totalCount);
                        //计算剩余多少钱
                        inputMoney -= count * rechargeMoneyArrayList.get(i).getPrice();
                        Log.e(TAG, "套餐3" + inputMoney);

                        list.get(id).setCount(count);
                        RechargePackage rechargePackage = new RechargePackage(id, price, count);
                        rechargePackages.add(rechargePackage);

                    }

                }
            }

            adapter.notifyDataSetChanged();
            tv_coinnum.setText(String.valueOf(totalCount));
            // Rounded to the cent (the subtraction leaves binary fractions such as 9.899999999999999).
            // getPDABuy parses this text back as the amount to charge.
            tv_pay_money.setText(Util.getDecimalPoint2(Double.parseDouble(s + "") - inputMoney));

            //根据选择套餐，加入传递到后台的套餐信息
            newPackageInfos.clear();
            // Amount is the package price times discount times quantity, divided by 100 and
            // truncated. For example, price 1000 with discount 1 and quantity 3 gives 30, which
            // matches the tile price of 10.0 yuan times 3.
            for (RechargePackage rp : rechargePackages) {
                PackageInfo package_info = packageInfos.get(rp.getId());
                double pp = (package_info.getPrice()) * (package_info.getDiscount());
                package_info.setAmount((int) (pp * rp.getQty() / 100));
                package_info.setQty(rp.getQty());
                newPackageInfos.add(package_info);
            }
        }

    }


    /**
     * Rebuilds both lists from the package reply. Each row's default price and discount are
     * replaced by a level entry whose MemberLevelID matches the current member. The tile price is
     * price times discount divided by 100, and its coins are the bought quantity plus the bonus
     * coins.
     */
    private void getdata() {
        list.clear();
        packageInfos.clear();

        for (NewRechargeBuyInfo.DataBean.RowsBean rowsBean : rechargeBuyInfo.getData().getRows()) {
            //耗材
            int coins = (int) (rowsBean.getBuyAssetsQty() + rowsBean.getPresentCoins1());
            double buyMoney = 0.0;
            double price = 0;
            double discount = 0;

            buyMoney = (rowsBean.getPackagePrice()) * (rowsBean.getDiscount());
            price = rowsBean.getPackagePrice();
            discount = rowsBean.getDiscount();

            if (rowsBean.getMemberLevels().size() > 0) {
                for (NewRechargeBuyInfo.DataBean.RowsBean.MemberLevelsBean memberLevelsBean : rowsBean.getMemberLevels()) {
                    // If several level entries match, the last one in the list wins because each
                    // match overwrites the previous values.
                    if (MemberLevelID.equals(memberLevelsBean.getMemberLevelID())) {
                        buyMoney = (memberLevelsBean.getPackagePrice()) * (memberLevelsBean.getDiscount());
                        price = memberLevelsBean.getPackagePrice();
                        discount = (memberLevelsBean.getDiscount());
                    }
                }
            }

            RechargeMoney rechargeMoney = new RechargeMoney(rowsBean.getName(), coins, buyMoney / 100.0, 0);
            list.add(rechargeMoney);
            PackageInfo packageInfo = new PackageInfo(rowsBean.getID(), price, rowsBean.getBuyAssetsQty(), discount, 0, rowsBean.getSaleRemark());
            packageInfos.add(packageInfo);


        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        list.clear();
        newPackageInfos.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        clearvalue();
        CardNumber = "";
        MySearchNewCard();
    }

    @Override
    protected void onHidden() {
        // Returns to the swipe-card prompt and stops card searching while the page is hidden.
        super.onHidden();
        ll_shuaKa.setVisibility(View.VISIBLE);
        ll_detail.setVisibility(View.GONE);
        MyStopSearchCard();
    }

    @Override
    public void onDestroy() {
        // Stops any payment polling so the runnable doesn't send requests after the fragment is
        // gone.
        if (runnablePay != null) {
            handlerpay.removeCallbacks(runnablePay);
        }
        super.onDestroy();
    }


    @Override
    public void SearchCardSuccess(int flag, String Cardnum, int MyCardType) {
        super.SearchCardSuccess(flag, Cardnum, MyCardType);

        // For this card type the reader reports two values: flag 0 gives the IC number, kept in
        // ICNO, and flag 1 gives the card number, which starts the lookup with the stored ICNO. A
        // flag 0 read must therefore come before flag 1.
        if (MyCardType == MifareOneCardReader.OLDCARD) {
            //ICNo
            if (flag == 0) {
                ICNO = Cardnum;
            }
            if (flag == 1) {
                // Ignores repeat reports of the same card while its lookup is shown or pending;
                // each failure path in ObjectMessage clears CardNumber so the same card can be
                // retried.
                if (!CardNumber.equals(Cardnum)) {
                    CardNumber = Cardnum;
                    getCustomerInfo(ICNO, hexStr2Str(Cardnum));
                }
            }
        } else if (flag == 0) {
            // For other card types, the "not a member yet" toast is skipped when isLongFastClick()
            // returns true.
            if (isLongFastClick()) {
                return;
            }
            SToast("本卡还没入会");
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();

        switch (msg.what) {
            // Member lookup reply. On MsgID 1 the form and package lists are reset and the detail
            // panel is shown; with at least one row, the first row fills the screen and then the
            // package request is sent, which needs memberID and MemberLevelID set first.
            case GET_MEMBERINFO:


                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    CardNumber = "";
                    return;
                }
                customerInfo = gson.fromJson(msg.obj.toString(), CustomerInfo.class);
                if (customerInfo.getMsgID() == 1) {
                    clearvalue();
                    list.clear();
                    packageInfos.clear();
                    newPackageInfos.clear();
                    adapter.notifyDataSetChanged();
                    ll_shuaKa.setVisibility(View.GONE);
                    ll_detail.setVisibility(View.VISIBLE);
                    if (customerInfo.getData().getTotal() != 0) {
                        String memberCardNo = customerInfo.getData().getRows().get(0).getMemberCardNo();
                        int coin = customerInfo.getData().getRows().get(0).getCoin1() + customerInfo.getData().getRows().get(0).getCoin2();
                        tv_phoneNumber.setText(customerInfo.getData().getRows().get(0).getPhoneNumber());
                        tv_spare_coin.setText(String.valueOf(coin) + "个");
                        tv_integral.setText(String.valueOf(customerInfo.getData().getRows().get(0).getPoint()) + "分");
                        // The first ten characters of the member card number are dropped for
                        // display and for the card field; a shorter number would throw here.
                        tv_ueser_name.setText(memberCardNo.substring(10, memberCardNo.length()));
                        tv_member.setText(customerInfo.getData().getRows().get(0).getLevelName());
                        et_memberCard.setText(memberCardNo.substring(10, memberCardNo.length()));
                        memberID = customerInfo.getData().getRows().get(0).getID();
                        memberPassword = customerInfo.getData().getRows().get(0).getPassword();
                        MemberLevelID = customerInfo.getData().getRows().get(0).getLevelID();
                        getMemberBuyPackageInfo();
                    } else {
                        CardNumber = "";
                        SToast("此卡非本商户开卡");
                    }
                } else {
                    CardNumber = "";
                    SToast(customerInfo.getMsgText());
                }

                break;
            // Package reply; an empty row list leaves the grid empty, as the member lookup already
            // cleared it.
            case GET_MEMBERBUY:
                LogMaxLengthUtils.newe(TAG, msg.obj.toString());
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }
                rechargeBuyInfo = gson.fromJson(msg.obj.toString(), NewRechargeBuyInfo.class);
                if (rechargeBuyInfo.getMsgID() == 1) {
                    if (rechargeBuyInfo.getData().getRows().size() > 0) {
                        getdata();
                    }
                }
                break;
            // Cash purchase reply: on success the form is reset and the host activity is closed,
            // which assumes the host is a CardRechargeActivity.
            case GET_PAYPDA:

                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        list.clear();
                        clearvalue();
                        adapter.notifyDataSetChanged();
                        ll_shuaKa.setVisibility(View.VISIBLE);
                        ll_detail.setVisibility(View.GONE);
                        SToast("充值成功");
                        ((CardRechargeActivity) getActivity()).finish();
                    } else {
                        SToast("" + jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("服务器异常");
                    e.printStackTrace();
                }
                break;
            // Reply to a payment poll: MsgID 1 stops polling and returns to the swipe prompt,
            // while any other reply is ignored so the next scheduled poll still runs.
            case WX_PAY_RECHARGE:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        if (runnablePay != null) {
                            handlerpay.removeCallbacks(runnablePay);
                        }
                        ll_shuaKa.setVisibility(View.VISIBLE);
                        ll_detail.setVisibility(View.GONE);
                        SToast("支付成功");
                    }

                } catch (JSONException e) {
                    SToast("服务器异常");
                    e.printStackTrace();
                }

                break;
            //--------------支付宝充值--微信充值-------//
            case ONLINE_PAYPDA:

                // Reply to a purchase paid with a scanned code. MsgID 1 is finished; MsgID -1 with
                // symbol P99999 means the payment is still pending and carries the order number
                // for polling, and any other reply shows the server text.
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        list.clear();
                        clearvalue();
                        SToast("充值成功");
                        ll_shuaKa.setVisibility(View.VISIBLE);
                        ll_detail.setVisibility(View.GONE);
                        ((CardRechargeActivity) getActivity()).finish();

                    } else if (jsonObject.getInt("MsgID") == -1 && jsonObject.getString("MsgSympol").equals("P99999")) {
                        String dataString = jsonObject.getString("Data");
                        final String orderNo = gson.fromJson(dataString, WxOrderNoInfo.class).getOrderNo();

                        // Cancels an older poll before starting a new one, so only one order is
                        // polled at a time.
                        if (runnablePay != null) {//每次都先去除之前的Runnable，然后更新
                            handlerpay.removeCallbacks(runnablePay);
                        }
                        runcunt = 0;
                        // The runnable re-posts itself every 10 seconds and counts attempts in
                        // runcunt; after three unanswered rounds the payment has failed.
                        runnablePay = new Runnable() {
                            // Timing: the first run is immediate and later runs are 10 s apart, so
                            // three queries go out at 0, 10 and 20 s, and the failure toast shows
                            // at 30 s unless a success reply removed the runnable first.
                            @Override
                            public void run() {
                                if (runcunt >= 3) {
                                    SToast("支付失败");
                                    return;
                                }
                                try {
                                    payRecharge(orderNo);
                                    handlerpay.postDelayed(this, 10000);
                                    runcunt++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        };
                        handlerpay.post(runnablePay);

                    } else {

                        SToast("" + jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast("服务器异常");
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //--------------支付宝充值--微信充值--结束-----//

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 fills the member card field with a scanned value.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                cameraNumber = bundle.getString("result");
                et_memberCard.setText(cameraNumber);
            }
        }
        // Request 2 is the payment-code scan started by the pay button; the scanned code becomes
        // userAuthCode and the purchase is posted with the ONLINE_PAYPDA code so its reply gets
        // the pending-payment handling.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                cameraNumber = bundle.getString("result");

                userAuthCode = cameraNumber;

                getPDABuy(ONLINE_PAYPDA);
            }
        }
    }

    /**
     * Resets the input and member fields to the empty state; clearing et_money also triggers the
     * debounced watcher, which resets the tile counts a second later.
     */
    private void clearvalue() {
        et_memberCard.setText("");
        et_money.setText("");
        tv_coinnum.setText("0");
        tv_integral.setText("");
        tv_member.setText("");
        tv_ueser_name.setText("");
        tv_spare_coin.setText("");
        tv_phoneNumber.setText("");
        tv_pay_money.setText("0.00");
    }

    /**
     * Looks up the member by IC number and card number, both RSA-encrypted; the reply arrives as
     * GET_MEMBERINFO. The member endpoint is built by replacing "BTCServer" in the app URL with
     * "BTCMemberServer".
     */
    private void getCustomerInfo(String icno, String cardno) {
        HashMap<String, String> paramsA = new HashMap<>();
        paramsA.put("AppNumber", ActionURL.getAppNumber(mContext));
        paramsA.put("AppPassword", ActionURL.getAppPassword(mContext));
        paramsA.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        paramsA.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        paramsA.put("MemberName", "");
        paramsA.put("ICNo", RSAUtils.encrypt(icno, mContext));
        paramsA.put("MemberCardNo", RSAUtils.encrypt(cardno, mContext));

        paramsA.put("PhoneNumber", "");
        paramsA.put("IDNumber", "");
        paramsA.put("IsPDA", "true");

        paramsA.put("PlaceID", pdaSimpleRegisterInfo.getPlaceID());
        // Sign is added after all other parameters so it is computed over the complete map.
        paramsA.put("Sign", RSAUtils.getSign2(paramsA));
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_GET_MEMBERINFO;
        NewHttpPost(url, paramsA, GET_MEMBERINFO);
    }

    /**
     * Requests the packages this member can buy at this place and machine; the reply arrives as
     * GET_MEMBERBUY and is turned into the grid by getdata.
     */
    private void getMemberBuyPackageInfo() {
        HashMap<String, String> paramsA = new HashMap<>();
        paramsA.put("AppNumber", ActionURL.getAppNumber(mContext));
        paramsA.put("AppPassword", ActionURL.getAppPassword(mContext));
        paramsA.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        paramsA.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));

        paramsA.put("MemberID", memberID);
        paramsA.put("PlaceID", pdaSimpleRegisterInfo.getPlaceID());
        paramsA.put("MachineID", pdaSimpleRegisterInfo.getMachineID());

        paramsA.put("Sign", RSAUtils.getSign2(paramsA));
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_GET_MEMBERBUY;
        NewHttpPost(url, paramsA, GET_MEMBERBUY);
    }

    /**
     * Posts the purchase; type chooses which ObjectMessage case handles the reply, GET_PAYPDA for
     * cash and ONLINE_PAYPDA for a scanned code. The amount charged is the rounded text of
     * tv_pay_money, used for both amount fields of the checkout, and newPackageInfos lists the
     * packages.
     */
    private void getPDABuy(int type) {
        HashMap<String, String> paramsA = new HashMap<>();
        paramsA.put("AppNumber", ActionURL.getAppNumber(mContext));
        paramsA.put("AppPassword", ActionURL.getAppPassword(mContext));
        paramsA.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        paramsA.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        paramsA.put("PlaceID", pdaSimpleRegisterInfo.getPlaceID());
        paramsA.put("MachineID", pdaSimpleRegisterInfo.getMachineID());

        paramsA.put("PayScanType", payScanType);

        // An empty code, as set for cash, is sent as is; a scanned code is replaced in the field
        // by its encrypted form before sending.
        if (!"".equals(userAuthCode)) {
            userAuthCode = RSAUtils.encrypt(userAuthCode, mContext);
        }
        paramsA.put("UserAuthCode", userAuthCode);

        SaleCheckoutInfo saleCheckoutInfo = new SaleCheckoutInfo(billPayType, Double.parseDouble(tv_pay_money.getText().toString()), Double.parseDouble(tv_pay_money.getText().toString()), "ceshi");

        String saleCheckoutInfo1 = new Gson().toJson(saleCheckoutInfo).toString();
        Log.e(TAG, saleCheckoutInfo1 + "2");
        paramsA.put("SaleCheckout", RSAUtils.encrypt(saleCheckoutInfo1, mContext));
        Log.e(TAG, new Gson().toJson(newPackageInfos).toString() + "1");
        paramsA.put("PackageInfo", new Gson().toJson(newPackageInfos).toString());
        paramsA.put("MemberPassword", memberPassword);
        paramsA.put("MemberID", memberID);
        // A fresh random ActionID is generated for each purchase request.
        paramsA.put("ActionID", UUID.randomUUID() + "");
        paramsA.put("Sign", RSAUtils.getSign2(paramsA));

        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_GET_PAYPDA;
        NewHttpPost(url, paramsA, type);
    }

    /**
     * Asks for the result of a pending online order, passing the IC number from the first row of
     * the last member lookup; the reply arrives as WX_PAY_RECHARGE.
     */
    private void payRecharge(String billNo) throws Exception {
        HashMap<String, String> paramsA = new HashMap<>();
        paramsA.put("AppNumber", ActionURL.getAppNumber(mContext));
        paramsA.put("AppPassword", ActionURL.getAppPassword(mContext));
        paramsA.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        paramsA.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        paramsA.put("BillType", "4001");//充值
        paramsA.put("OrderNo", billNo); //订单号
        paramsA.put("ICNo", customerInfo.getData().getRows().get(0).getICNo());
        paramsA.put("Sign", RSAUtils.getSign2(paramsA));
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_PAY_RECHARGE;
        NewHttpPost(url, paramsA, WX_PAY_RECHARGE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each payment option sets paycode and shows its icon as selected while the other two
            // show as unselected.
            case R.id.ll_cash://现金
                paycode = 1;
                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysled));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                break;
            case R.id.ll_online://微信
                paycode = 2;
                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysled));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                break;
            case R.id.ll_online_zfb://支付宝
                paycode = 3;
                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysled));
                break;
            case R.id.bt_pay1:
                // An empty card field means no member is loaded, so the packages are cleared and
                // the user is asked to swipe a card.
                if (TextUtils.isEmpty(et_memberCard.getText().toString())) {
                    newPackageInfos.clear();
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    SToast("请刷卡");
                    return;
                }

                if (newPackageInfos.size() == 0) {
                    SToast("请输入金额选择套餐");
                    return;
                }

                // Cash posts at once. WeChat and Alipay first open the scanner with request code
                // 2, and the purchase is posted from onActivityResult once a code is scanned.
                if (paycode == 1) {
                    billPayType = 5001;
                    payScanType = "-1";
                    userAuthCode = "";
                    getPDABuy(GET_PAYPDA);
                } else if (paycode == 2) {
                    billPayType = 5002;
                    payScanType = "0";
                    getScan("扫描微信支付码", 2);
                } else if (paycode == 3) {
                    billPayType = 5003;
                    payScanType = "0";
                    getScan("扫描支付宝支付码", 2);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Opens the code scanner with the given title; its result comes back to onActivityResult under
     * the request code passed as type.
     */
    private void getScan(String name, int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //传给二维码界面判断标题
        intent.putExtra("TITLE_NAME", name);
        startActivityForResult(intent, type);
    }

}
