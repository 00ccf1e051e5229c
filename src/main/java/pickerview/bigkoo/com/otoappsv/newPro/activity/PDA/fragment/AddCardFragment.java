/*
 * Runs the PDA screen that opens a new membership card. It reads a card, checks it with the member
 * server, collects the member's details and payment, and then hands off to card writing. Reader
 * callbacks in SearchCardSuccess start server requests. Each request passes a code to NewHttpPost,
 * and ObjectMessage switches on that code to handle the reply: the card number is filled in, the
 * level list sets the join cost, and the pay button leads through checkSubmit and submitPay to
 * opencard. A pending online payment is polled through payRecharge. Success launches
 * NewWriteCardActivity and finishes the host activity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.device.card.MifareOneCardReader;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.AddNewCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.NewWriteCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.CustomerInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.CustomersEnroll_Query;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.MemberLeveInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.MemberRechargeInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.SaleCheckoutInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.SubmitClass;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.WxOrderNoInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.view.SpinerPopWindow;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.fragment_add_card)
public class AddCardFragment extends BaseCardFragment implements View.OnClickListener {
    private static final String TAG = "AddCardFragment";

    private SpinerPopWindow<String> yearSpinerPopWindow;
    private PopupWindow.OnDismissListener yearDismissListener;
    private List<String> yearlist = new ArrayList<>();
    private SpinerPopWindow<String> monthSpinerPopWindow;
    private PopupWindow.OnDismissListener monthDismissListener;
    private List<String> monthlist = new ArrayList<>();
    private SpinerPopWindow<String> dataSpinerPopWindow;
    private PopupWindow.OnDismissListener dataDismissListener;
    private List<String> datalist = new ArrayList<>();
    private PDASimpleRegisterInfo pdaSimpleRegisterInfo;
    @ViewInject(R.id.rg_sex)
    private RadioGroup rg_sex;
    @ViewInject(R.id.tv_year)
    private TextView tv_year;
    @ViewInject(R.id.tv_month)
    private TextView tv_month;
    @ViewInject(R.id.tv_data)
    private TextView tv_data;
    @ViewInject(R.id.img_get_zfb)
    private ImageView img_get_zfb;
    @ViewInject(R.id.et_idCard)
    private EditText et_idCard;
    @ViewInject(R.id.et_memberName)
    private EditText et_memberName;
    @ViewInject(R.id.et_memberCard)
    private EditText et_memberCard;
    @ViewInject(R.id.et_phoneNumber)
    private EditText et_phoneNumber;
    @ViewInject(R.id.et_cardPassword)
    private EditText et_cardPassword;
    @ViewInject(R.id.et_surePassword)
    private EditText et_surePassword;
    @ViewInject(R.id.tv_pay_money)
    private TextView tv_pay_money;
    @ViewInject(R.id.cb_cash)
    private RelativeLayout cb_cash;
    @ViewInject(R.id.cb_online_wx)
    private RelativeLayout cb_online;
    @ViewInject(R.id.cb_online_zfb)
    private RelativeLayout cb_online_zfb;
    @ViewInject(R.id.img_cash)
    private ImageView img_cash;
    @ViewInject(R.id.img_online)
    private ImageView img_online;
    @ViewInject(R.id.img_zfb)
    private ImageView img_zfb;
    @ViewInject(R.id.bt_pay)
    private Button bt_pay;
    @ViewInject(R.id.sm)
    private LinearLayout sm;
    @ViewInject(R.id.sm1)
    private LinearLayout sm1;
    @ViewInject(R.id.sm2)
    private LinearLayout sm2;


    private TimePickerView pickerView;
    /**
     * Collects card data across several reader callbacks and replies: ICNO, the block data from
     * codes 5 and 6, the raw number in CustomerTempNo, and the decoded CustomerNo that checkSubmit
     * requires.
     */
    SubmitClass Gobalsubmit = new SubmitClass();

    private MyReceiver myRegister;
    /**
     * Selected payment method: 1 is cash, 2 is the WeChat scan and 3 is the Alipay scan, set by
     * the three option rows in onClick and read by submitPay.
     */
    private int paycode = 1;
    private CustomersEnroll_Query LevelDataSelect;
    /**
     * Bill pay type sent in SaleCheckout and passed to the write-card screen; submitPay maps
     * paycode 1, 2 and 3 to 5001, 5002 and 5003.
     */
    private int billPayType = 5001;
    /**
     * Sent as PayScanType: submitPay sets "-1" for cash and "0" for both scan payments.
     */
    private String payScanType;
    /**
     * Request codes passed to NewHttpPost; ObjectMessage switches on the same values, so each one
     * selects the handler for its reply.
     */
    private final int OPEN_CARD = 1027;
    private final int CARD_READ = 1025;
    private final int CARD_LEVE = 1026;
    private final int PAY_RECHARGE = 1028;
    private final int OPEN_CARD_ONLINE = 1029;
    private final int GET_MEMBERINFO = 1030;
    /**
     * Reply data from an open-card request; its Number is decrypted to get the customer number
     * that is written to the card, and in the pending case its ICNo feeds payRecharge.
     */
    private MemberRechargeInfo memberRechargeInfo;
    private String cameraNumber;
    /**
     * Scanned payment code; it stays empty for cash, and opencard replaces it with its encrypted
     * form before sending.
     */
    private String userAuthCode = "";
    /**
     * Gender sent to the server: "1" when the male button is checked and "0" for any other choice,
     * with male as the starting value.
     */
    private String sex = "1";
    /**
     * Kept in a field so that SearchCardSuccess can dismiss an open card-error dialog as soon as
     * the next card is read.
     */
    private AlertDialogUtils errorDialog;
    /**
     * The handler, runnable and runcunt together run the payment-status polling started by the
     * OPEN_CARD_ONLINE pending case and stopped in onDestroy.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private int runcunt = 0;
    /**
     * Member levels from the CARD_LEVE reply; only the first entry is used, for both the join cost
     * and the LevelID of the open-card request.
     */
    private ArrayList<MemberLeveInfo> list;
    /**
     * Last six characters of a scanned barcode, stored by onActivityResult, placed in the card
     * field by onVisible and cleared by onHidden.
     */
    private String test = "";
    private String dateStr = "";
    /**
     * Chip id from an OLDCARD read, sent with the card number in getCustomerInfo.
     */
    private String ICNO = "";
    /**
     * Number from the last code 1 read; a repeat read of the same card is ignored, so clearing
     * this lets the same card trigger the lookup again.
     */
    private String CardNumber = "";

    /**
     * opencard and getCustomerInfo read PlaceID and MachineID from pdaSimpleRegisterInfo, which is
     * only set here from the "PDAMemberAddNewCard" argument.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() != null) {
            pdaSimpleRegisterInfo = (PDASimpleRegisterInfo) getArguments().getSerializable("PDAMemberAddNewCard");
        }
    }

    @Override
    protected void init() {
        tv_year.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_data.setOnClickListener(this);
        img_zfb.setOnClickListener(this);
        img_get_zfb.setOnClickListener(this);
        cb_cash.setOnClickListener(this);
        cb_online.setOnClickListener(this);
        cb_online_zfb.setOnClickListener(this);
        bt_pay.setOnClickListener(this);
        sm.setOnClickListener(this);
        sm1.setOnClickListener(this);
        sm2.setOnClickListener(this);
        // Keeps sex in step with the radio group so that opencard sends the current choice without
        // reading the views.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_male) {
                    sex = "1";
                } else {
                    sex = "0";
                }
            }
        });
        // The receiver lives as long as this fragment and is removed in onDestroy. The broadcast
        // comes from outside the app, and Android 14 refuses a receiver that does not say so.
        myRegister = new MyReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(myRegister, new IntentFilter("com.pos.WriteCard"), Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(myRegister, new IntentFilter("com.pos.WriteCard"));
        }
        // Builds the date picker once; the three date fields only show it when pickerView is not
        // null.
        creatTimePickerView();

    }

    /**
     * Each time the page is shown, the form is reset, any scanned number is put in the card field,
     * and CardNumber is cleared so the card already on the reader is handled as a new read when
     * searching restarts.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        clearvalue();
        et_memberCard.setText(test);
        CardNumber = "";
        MySearchNewCard();
    }

    /**
     * Stops card searching while hidden and drops any scanned number, so it is not shown again
     * next time.
     */
    @Override
    protected void onHidden() {
        super.onHidden();
        test = "";
        MyStopSearchCard();
    }

    /**
     * Removes pending polling runs and the broadcast receiver registered in init, so neither fires
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (null != runnable) {
            handler.removeCallbacks(runnable);
        }
        if (myRegister != null) {
            mContext.unregisterReceiver(myRegister);
        }

    }

    /**
     * Handles each value the reader reports, using the code to tell them apart: 0 is the chip id,
     * 1 is the card number, and 5 and 6 are two data blocks. Old-version cards only get a
     * membership lookup. Other cards start the factory-data request, which fills the card number
     * and loads the levels.
     */
    @Override
    public void SearchCardSuccess(int code, String CrrentID, int CardVerison) {
        super.SearchCardSuccess(code, CrrentID, CardVerison);
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        // Old cards: the chip id is recorded once per new card, and a new number is decoded with
        // hexStr2Str and checked through getCustomerInfo; the GET_MEMBERINFO reply only shows a
        // toast.
        if (CardVerison == MifareOneCardReader.OLDCARD) {
            if (code == 0 && !CrrentID.equals(tempIcno2)) {
                tempIcno2 = CrrentID;
                ICNO = CrrentID;
            }
            if (code == 1 && !CardNumber.equals(CrrentID)) {
                CardNumber = CrrentID;
                getCustomerInfo(ICNO, hexStr2Str(CrrentID));
            }
        } else {
            if (code == 0) {
                Gobalsubmit.ICNO = CrrentID;
            }
            // Other cards: only a number that differs from the last one sends ReadFactoryData, so
            // a card left on the reader does not repeat the request.
            if (code == 1) {
                if (!CardNumber.equals(CrrentID)) {
                    Gobalsubmit.CustomerTempNo = CrrentID;
                    CardNumber = CrrentID;
                    // Sends whatever chip id and block data are stored in Gobalsubmit when code 1
                    // arrives; values from codes 5 or 6 reported after this point are not part of
                    // this request.
                    ReadFactoryData(Gobalsubmit.ICNO, Gobalsubmit.FiveCardData, Gobalsubmit.SixCardData);
                }
            }
            if (code == 5) {
                Gobalsubmit.FiveCardData = CrrentID;
            }
            if (code == 6) {
                Gobalsubmit.SixCardData = CrrentID;
            }
        }
    }

    /**
     * Handles each server reply, choosing the case by the request code given to NewHttpPost; every
     * reply is JSON with MsgID, where 1 means success.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        String decrypt;
        Gson gson = new Gson();
        switch (msg.what) {
            case CARD_READ:
                if (Util.isEmptyOrNull((String) msg.obj)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int result2 = json.getInt("MsgID");
                    if (result2 == 1) {
                        clearvalue();
                        // Decodes the raw hex number to text with toStringHex and checks it before
                        // use; undecodable text and the all-zero raw value each show a dialog
                        // asking for the card number to be typed in by hand.
                        Gobalsubmit.CustomerNo = toStringHex(Gobalsubmit.CustomerTempNo);
                        if (isMessyCode(Gobalsubmit.CustomerNo)) {
                            showDialog("卡片异常");
                        } else if (Gobalsubmit.CustomerTempNo.equals("00000000000000000000000000000000")) {
                            showDialog("卡片尚未初始化");
                        } else {
                            // Keeps only the last six characters, the length checkSubmit requires;
                            // for example a CustomerNo of "00000123456789" gives "456789".
                            et_memberCard.setText(Gobalsubmit.CustomerNo.substring(Gobalsubmit.CustomerNo.length() - 6, Gobalsubmit.CustomerNo.length()));
                        }
                        // Levels are requested even when a card-error dialog was shown, so a
                        // number typed in by hand can still be submitted with a join cost.
                        getLevelid();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case CARD_LEVE:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    SToast("请先确认会员级别");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int result2 = json.getInt("MsgID");
                    if (result2 == 1) {
                        // The reply's Data string is a JSON array parsed into list; its first
                        // level's JoinCost becomes the displayed amount, which goWriteCard later
                        // passes on as money.
                        list = gson.fromJson(json.getString("Data"), new TypeToken<ArrayList<MemberLeveInfo>>() {
                        }.getType());
                        if (list.size() > 0) {
                            tv_pay_money.setText(String.valueOf(list.get(0).getJoinCost()));
                        } else {
                            SToast("再刷卡");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case OPEN_CARD:
                if (Util.isEmptyOrNull((String) msg.obj)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int result = json.getInt("MsgID");
                    if (result == 1) {
                        memberRechargeInfo = gson.fromJson(json.getString("Data"), MemberRechargeInfo.class);
                        // The member number comes back RSA-encrypted and is decrypted before it is
                        // handed to the write-card screen.
                        decrypt = RSAUtils.decrypt(mContext, memberRechargeInfo.getNumber());
                        goWriteCard(decrypt);
                        getActivity().finish();
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                    // Runs after both success and failure: the form, amount, card field and stored
                    // numbers are cleared, and CardNumber is reset so that the next read of the
                    // same card starts over.
                    clearvalue();
                    tv_pay_money.setText("0.00");
                    et_memberCard.setText("");
                    Gobalsubmit.CustomerTempNo = "";
                    CardNumber = "";
                } catch (JSONException e) {
                    SToast("服务器异常");
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PAY_RECHARGE:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int result = json.getInt("MsgID");
                    // Success of a status check: polling stops, and memberRechargeInfo, stored by
                    // the pending OPEN_CARD_ONLINE reply, supplies the number to write. Any other
                    // MsgID leaves the polling running.
                    if (result == 1) {
                        if (null != runnable) {
                            handler.removeCallbacks(runnable);
                        }
                        decrypt = RSAUtils.decrypt(mContext, memberRechargeInfo.getNumber());
                        // goWriteCard reads the displayed amount into its Intent, so it must run
                        // before the amount is reset to 0.00.
                        goWriteCard(decrypt);
                        tv_pay_money.setText("0.00");
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    SToast("服务器异常");
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case OPEN_CARD_ONLINE:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int result = json.getInt("MsgID");
                    // MsgID 1 means the scanned payment was taken at once, so the card is written
                    // right away as in the cash case.
                    if (result == 1) {
                        memberRechargeInfo = gson.fromJson(json.getString("Data"), MemberRechargeInfo.class);
                        SToast("支付成功");
                        decrypt = RSAUtils.decrypt(mContext, memberRechargeInfo.getNumber());
                        goWriteCard(decrypt);
                        tv_pay_money.setText("0.00");
                        ((AddNewCardActivity) getActivity()).finish();
                    } else if (result == -1 && json.getString("MsgSympol").equals("P99999")) {
                        final String orderNo = gson.fromJson(json.getString("Data"), WxOrderNoInfo.class).getOrderNo();
                        // The pending order carries the new member as a paid one does.
                        memberRechargeInfo = gson.fromJson(json.getString("Data"), MemberRechargeInfo.class);
                        if (null != runnable) {
                            handler.removeCallbacks(runnable);
                        }
                        // Restarting the count and removing an earlier run makes sure that only
                        // one polling loop is active for the newest order.
                        runcunt = 0;
                        // Each run calls payRecharge, then schedules itself again after 10,000 ms
                        // and adds one to runcunt; after three unanswered rounds the payment has
                        // failed. A PAY_RECHARGE reply with MsgID 1 removes it.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Traced: runs at 0, 10 and 20 seconds each send a query and leave
                                // runcunt at 1, 2 and 3, and the run at 30 seconds shows the
                                // failure message and stops.
                                if (runcunt >= 3) {
                                    SToast("支付失败");
                                    return;
                                }
                                try {
                                    // If payRecharge throws, the next run is never scheduled, so
                                    // polling ends without the failure message.
                                    payRecharge(orderNo);
                                    handler.postDelayed(this, 10000);
                                    runcunt++;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // post starts the first status query at once instead of waiting 10
                        // seconds.
                        handler.post(runnable);
                    } else {
                        SToast(json.getString("MsgText"));
                        tv_pay_money.setText("0.00");
                    }
                } catch (JSONException e) {
                    SToast("服务器异常");
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_MEMBERINFO:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    return;
                }
                // This reply is parsed straight into CustomerInfo rather than through JSONObject;
                // a Total above zero means the card already belongs to a member.
                CustomerInfo memberInfo = gson.fromJson(msg.obj.toString(), CustomerInfo.class);
                if (memberInfo.getMsgID() == 1) {
                    if (memberInfo.getData().getTotal() > 0) {
                        SToast("此卡已是会员卡,不能重复开卡");
                    } else {
                        SToast("此卡非本商会员");
                    }
                } else {
                    SToast(memberInfo.getMsgText());
                }
                break;
        }
    }

    /**
     * Used for unreadable or uninitialized cards; the message asks for the card number to be typed
     * in by hand.
     */
    private void showDialog(String s) {
        errorDialog = new AlertDialogUtils(getContext()).builder();
        errorDialog.setTitle(s)
                .setMsg("请手动输入卡号")
                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        errorDialog.dismiss();
                    }

                }).show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Year, month and day all open the same picker, which fills all three fields at once.
            case R.id.tv_year:
                if (pickerView != null) {
                    pickerView.show();
                }
                break;
            case R.id.tv_month:
                if (pickerView != null) {
                    pickerView.show();
                }
                break;
            case R.id.tv_data:
                if (pickerView != null) {
                    pickerView.show();
                }
                break;
            case R.id.img_get_zfb:
                SToast("此功能暂未开通，敬请期待");
                break;
            // Each option sets paycode and marks only its own icon as selected, so exactly one
            // method looks chosen.
            case R.id.cb_cash:
                paycode = 1;
                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysled));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                break;
            case R.id.cb_online_wx:
                paycode = 2;
                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysled));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                break;
            case R.id.cb_online_zfb:
                paycode = 3;
                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysled));
                break;
            case R.id.bt_pay:
                // isFastClick drops quick repeat taps, so one tap sends at most one open-card
                // request.
                if (isFastClick()) {
                    return;
                }
                checkSubmit();
                break;
            // These three notes describe the defaults that the code applies: password 000000 from
            // surePassword, and name and ID number taken from the card number in opencard.
            case R.id.sm:
                final AlertDialogUtils dialogUtils3 = new AlertDialogUtils(getContext()).builder();
                dialogUtils3.setTitle("开卡说明")
                        .setMsg("开卡默认密码为“000000”")
                        .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialogUtils3.dismiss();
                            }

                        }).show();
                break;
            case R.id.sm1:
                final AlertDialogUtils dialogUtil1 = new AlertDialogUtils(getContext()).builder();
                dialogUtil1.setTitle("开卡说明")
                        .setMsg("开卡默认会员名称为会员卡号")
                        .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialogUtil1.dismiss();
                            }

                        }).show();
                break;
            case R.id.sm2:
                final AlertDialogUtils dialogUtil2 = new AlertDialogUtils(getContext()).builder();
                dialogUtil2.setTitle("开卡说明")
                        .setMsg("开卡默认身份证号为会员卡号")
                        .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialogUtil2.dismiss();
                            }

                        }).show();

                break;
        }
    }

    //支付宝微信扫码
    private void getScan(String s, int requestCode) {
        // Opens the barcode scanner; its result comes back to onActivityResult under requestCode,
        // where 2 starts the online open-card request with the scanned payment code.
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", s);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Clears only the member detail fields; the card number, amount and gender are left alone.
     */
    private void clearvalue() {
        et_memberName.setText("");
        et_surePassword.setText("");
        et_phoneNumber.setText("");
        et_idCard.setText("");
        et_cardPassword.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 takes a scanned card barcode: any result that is not a URL keeps its last
        // six characters for the card field.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            cameraNumber = data.getExtras().getString("result");
            if (!Util.isUrl(cameraNumber)) {
                test = cameraNumber.substring(cameraNumber.length() - 6, cameraNumber.length());
            } else {
                SToast("请扫描条形码");
            }
        }
        // Request code 2 takes the scanned payment code and sends the open-card request straight
        // away with the first level, expecting list to be filled already.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            cameraNumber = data.getExtras().getString("result");
            userAuthCode = cameraNumber;
            opencard(list.get(0).getID(), OPEN_CARD_ONLINE);
        }
    }


   /*会员提交的信息*/
    private void checkSubmit() {
        // Checks run in order and stop at the first failure: a decoded card, a six-character card
        // number, and a valid mobile number. An empty password then asks whether to use the
        // default; otherwise both entries must be six characters long and match.
        if (Gobalsubmit.CustomerNo == null) {
            SToast("请先读卡");
            return;
        }
        if (et_memberCard.getText().length() != 6) {
            SToast("请确认会员卡号为6位");
            return;
        }
        if (TextUtils.isEmpty(et_phoneNumber.getText().toString())) {
            SToast("请输入联系电话");
            return;
        } else if (!Util.isMobileNum(et_phoneNumber.getText().toString())) {
            SToast("请输入正确的联系电话");
            return;
        }
        if (TextUtils.isEmpty(et_cardPassword.getText().toString())) {
            // An empty password does not fail here; the dialog can fill in 000000 and submit.
            surePassword();
        } else if ((et_cardPassword.getText().toString().length() != 6) || (et_surePassword.getText().toString().length() != 6)) {
            SToast("密码长度必须为6位");
            return;
        } else if (!et_surePassword.getText().toString().equals(et_cardPassword.getText().toString())) {
            SToast("两次密码不一致");
            return;
        } else {
            submitPay();
        }
    }

    private void surePassword() {
        final AlertDialogUtils dialogUtils = new AlertDialogUtils(getContext()).builder();
        dialogUtils.setTitle(getResources().getString(R.string.dialog_title));
        dialogUtils.setMsg(getString(R.string.used_password));
        dialogUtils.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtils.dismiss();

            }
        });
        dialogUtils.setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are set before submitPay, so opencard sends matching six-digit
                // passwords.
                et_cardPassword.setText("000000");
                et_surePassword.setText("000000");
                submitPay();
                dialogUtils.dismiss();

            }
        });
        dialogUtils.show();
    }

    /**
     * Cash opens the card at once. The scan methods first open the scanner, and the open-card
     * request is sent from onActivityResult with the scanned code.
     */
    private void submitPay() {
        if (list == null || list.isEmpty()) {
            SToast("请先确认会员级别");
            return;
        }
        if (paycode == 1) {
            billPayType = 5001;
            payScanType = "-1";
            userAuthCode = "";
            opencard(list.get(0).getID(), OPEN_CARD);
        } else if (paycode == 2) {
            billPayType = 5002;
            payScanType = "0";
            getScan("扫描微信支付码", 2);
        } else if (paycode == 3) {
            billPayType = 5003;
            payScanType = "0";
            getScan("扫描支付宝支付码", 2);
        }
    }

    /**
     * Sends the open-card request with RSA-encrypted member data, the pay details in SaleCheckout,
     * and the level, gender, chip id and PDA place and machine ids. The member server URL is the
     * app URL with BTCServer replaced by BTCMemberServer, and the code passed to NewHttpPost picks
     * the reply handler.
     */
    private void opencard(final String levelId, int requestCode) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        hashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("Number", RSAUtils.encrypt(et_memberCard.getText().toString(), mContext));
        // An empty name, or further down an empty ID number, is replaced by the card number, as
        // the notes on the form describe.
        if (TextUtils.isEmpty(et_memberName.getText().toString())) {
            hashMap.put("Name", RSAUtils.encrypt(et_memberCard.getText().toString(), mContext));
        } else {
            hashMap.put("Name", RSAUtils.encrypt(et_memberName.getText().toString(), mContext));
        }
        hashMap.put("PhoneNumber", RSAUtils.encrypt(et_phoneNumber.getText().toString(), mContext));
        if (TextUtils.isEmpty(et_idCard.getText().toString())) {
            hashMap.put("IDNumber", RSAUtils.encrypt(et_memberCard.getText().toString(), mContext));
        } else {
            hashMap.put("IDNumber", RSAUtils.encrypt(et_idCard.getText().toString(), mContext));
        }
        hashMap.put("Password", RSAUtils.encrypt(et_cardPassword.getText().toString(), mContext));
        hashMap.put("ConfirmPassword", RSAUtils.encrypt(et_surePassword.getText().toString(), mContext));
        // An empty code, as in the cash case, is sent unencrypted as an empty value.
        if (!"".equals(userAuthCode)) {
            userAuthCode = RSAUtils.encrypt(userAuthCode, mContext);
        }
        hashMap.put("UserAuthCode", userAuthCode);
        /*SaleCheckout	结算信息类*/
        SaleCheckoutInfo saleCheckoutInfo = new SaleCheckoutInfo(billPayType, list.get(0).getJoinCost(), list.get(0).getJoinCost(), "ceshi");
        Log.e("测试实体类", new Gson().toJson(saleCheckoutInfo).toString());
        hashMap.put("SaleCheckout", RSAUtils.encrypt(new Gson().toJson(saleCheckoutInfo).toString(), mContext));
        hashMap.put("PayScanType", payScanType);
        hashMap.put("LevelID", levelId);
        hashMap.put("Gender", sex);
        hashMap.put("ICNo", RSAUtils.encrypt(Gobalsubmit.ICNO, mContext));
        hashMap.put("PlaceID", pdaSimpleRegisterInfo.getPlaceID());
        hashMap.put("MachineID", pdaSimpleRegisterInfo.getMachineID());
        // The signature is built from the map as it is at this point, so every field must be put
        // in before this line.
        hashMap.put("Sign", RSAUtils.getSign2(hashMap));
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_OPEN_CARD, hashMap, requestCode);
    }

    /**
     * Sends the chip id and the two data blocks, each encrypted, and signs them; the CARD_READ
     * reply then fills the card number and loads the levels.
     */
    private void ReadFactoryData(String ICNO, String FiveCardData, String SixCardData) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        hashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("FiveCardData", RSAUtils.encrypt(FiveCardData, mContext));
        hashMap.put("ICNo", RSAUtils.encrypt(ICNO, mContext));
        hashMap.put("SixCardData", RSAUtils.encrypt(SixCardData, mContext));
        hashMap.put("Sign", RSAUtils.getSign2(hashMap));
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_PATCH_CARD_FACTORY, hashMap, CARD_READ);
    }

    //获取当前商户会员级别
    private void getLevelid() {
        // Requests the merchant's member levels; the CARD_LEVE reply fills list and the displayed
        // join cost.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        hashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("LevelType", "0");
        hashMap.put("IsSys", "0");
        hashMap.put("Sign", RSAUtils.getSign2(hashMap));
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_CARD_LEVE, hashMap, CARD_LEVE);
    }

    /*支付成功调用接口开券*/
    private void payRecharge(String orderNo) throws Exception {
        // Asks for the status of a pending order using BillType 4101 and the order number. ICNo is
        // sent as the value decrypted from memberRechargeInfo, so the pending reply must have been
        // parsed first. The reply is handled under PAY_RECHARGE.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        hashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("BillType", "4101");
        hashMap.put("OrderNo", orderNo);
        hashMap.put("ICNo", RSAUtils.decrypt(mContext, memberRechargeInfo.getICNo()));
        hashMap.put("Sign", RSAUtils.getSign2(hashMap));
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_PAY_RECHARGE, hashMap, PAY_RECHARGE);
    }

    /**
     * Starts card writing with the decrypted customer number, Type 1001, the amount shown right
     * now, the bill pay type and the chip id.
     */
    private void goWriteCard(String number) {
        startActivity(new Intent(mContext, NewWriteCardActivity.class)
                .putExtra("CustomerNo", number)
                .putExtra("Type", 1001)
                .putExtra("money", tv_pay_money.getText().toString())
                .putExtra("PayType", billPayType)
                .putExtra("ICNO", Gobalsubmit.ICNO));
    }

    /*创建时间选择器*/
    private void creatTimePickerView() {
        // Fills the three fields from the current date as yyyy-MM-dd: characters 0 to 3 are the
        // year, 5 and 6 the month, and 8 onward the day.
        dateStr = Util.getCurrentTime("yyyy-MM-dd");
        tv_year.setText(dateStr.substring(0, 4));
        tv_month.setText(dateStr.substring(5, 7));
        tv_data.setText(dateStr.substring(8));

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December; these two
        // values bound what the picker offers.
        startDate.set(1940, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);

        // A chosen date is formatted the same way and split into the three fields; none of the
        // server requests in this class read them.
        pickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateStr = Util.convertDateToString(date, "yyyy-MM-dd");
                tv_year.setText(dateStr.substring(0, 4));
                tv_month.setText(dateStr.substring(5, 7));
                tv_data.setText(dateStr.substring(8));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /*获取会员信息*/
    private void getCustomerInfo(String ICNO, String iCNO) {
        // ICNO is the chip id and iCNO the card number decoded from hex; both are encrypted, the
        // name, phone and ID fields are sent empty, and the GET_MEMBERINFO reply only reports
        // membership.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        hashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("MemberName", "");
        hashMap.put("ICNo", RSAUtils.encrypt(ICNO, mContext));
        hashMap.put("MemberCardNo", RSAUtils.encrypt(iCNO, mContext));
        hashMap.put("PhoneNumber", "");
        hashMap.put("IsPDA", "true");
        hashMap.put("IDNumber", "");
        hashMap.put("PlaceID", pdaSimpleRegisterInfo.getPlaceID());
        hashMap.put("Sign", RSAUtils.getSign2(hashMap));
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_GET_MEMBERINFO, hashMap, GET_MEMBERINFO);
    }

    /**
     * Finishes the host activity when the com.pos.WriteCard broadcast registered in init arrives.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }

    }
}
