/*
 * Drives a member card replacement on a PDA: the old card, or a member search, identifies the
 * member and loads the replacement fee for their level, then the new card is read and checked
 * against factory data, and the charge is submitted in cash or with a scanned WeChat or Alipay
 * code. Every server call is a signed POST whose reply comes back through ObjectMessage under its
 * own what code (3001–3005 or PAY_RECHARGE), so each step is split into a request method and a
 * matching switch case. Card reads arrive piece by piece in SearchCardSuccess and collect in ICNO,
 * CardNumber and Gobalsubmit until there is enough to query. A payment the server leaves pending
 * is polled on handler up to three times; on success the screen hands over to NewWriteCardActivity
 * and the host activity finishes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.NewWriteCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.PatchCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.CommonAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.ViewHolder;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.CustomerInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.MemberLeveInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PatchCardInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.SaleCheckoutInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.SearchMemberInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.SubmitClass;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.WxOrderNoInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.view.SpinerPopWindow;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.fragment_path_card)
public class PatchCardFragment extends BaseCardFragment implements View.OnClickListener {
    private final static String TAG = "PatchCardFragment";
    @ViewInject(R.id.tv_member)
    TextView tv_member;
    @ViewInject(R.id.tv_integral)
    TextView tv_integral;
    @ViewInject(R.id.tv_spare_coin)
    TextView tv_spare_coin;
    @ViewInject(R.id.tv_phoneNumber)
    TextView tv_phoneNumber;
    @ViewInject(R.id.tv_memberID)
    TextView tv_memberID;
    @ViewInject(R.id.tv_ueser_name)
    TextView tv_ueser_name;
    /**
     * Acts as the search button even though it is a layout; clicking it runs the manual member
     * search.
     */
    @ViewInject(R.id.img_sousuo)
    LinearLayout img_sousuo;
    @ViewInject(R.id.tv_member_number)
    TextView tv_member_number;
    /**
     * Holds the new card's number, which must be at least six characters when paying; it is filled
     * by the factory-data check, by a scanned barcode prefix or by hand.
     */
    @ViewInject(R.id.et_memberCard)
    EditText et_memberCard;
    /**
     * Free-text search term; the label in tv_member_number decides which member field it is
     * matched against.
     */
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.bt_pay2)
    Button bt_pay2;
    /**
     * patchCard parses this with Double.parseDouble, so its text must stay a plain number such as
     * the formatted fee or 0.00.
     */
    @ViewInject(R.id.tv_pay_money)
    TextView tv_pay_money;
    @ViewInject(R.id.img_cash)
    private ImageView img_cash;
    @ViewInject(R.id.img_online)
    private ImageView img_online;
    @ViewInject(R.id.ll_cash1)
    private RelativeLayout ll_cash1;
    @ViewInject(R.id.ll_online_zfb1)
    RelativeLayout ll_online_zfb1;
    @ViewInject(R.id.img_zfb)
    ImageView img_zfb;
    @ViewInject(R.id.ll_online1)
    private RelativeLayout ll_online1;
    /**
     * What code for the payment-result query, kept apart from the 3001–3005 codes of the other
     * requests.
     */
    private final int PAY_RECHARGE = 3006;//微信支付结果
    /**
     * Dropdown offering the four search types from cardlist; picking one rewrites
     * tv_member_number's text.
     */
    private SpinerPopWindow<String> cardSpinerPopWindow;

    private List<String> cardlist = new ArrayList<>();
    private PopupWindow.OnDismissListener cardDismissListener;
    private PopupWindow carPPW;
    /**
     * Selected payment tab; onClick maps 1, 2 and 3 to billPayType 5001, 5002 and 5003 at payment
     * time.
     */
    private int paycode = 1; // 1代表现金支付 2 代表微信支付 3支付宝支付
    /**
     * Set from the fragment arguments in onStart; its PlaceID and MachineID go into the member
     * queries and the patch-card request, so those need it set first.
     */
    private PDASimpleRegisterInfo pdaSimpleRegisterInfo;
    /**
     * -1 for cash and 0 for both scanned-code payments; sent as PayScanType.
     */
    private String payScanType;
    private int billPayType = 5001;// 5001为现金支付 5002为微信支付 5003代表支付宝支付
    private PatchCardInfo patchCardInfo;
    /**
     * 1 to 4 for card number, phone, ID number and member name; getsearchdata sets it and the
     * popup adapter reads it to choose the column shown.
     */
    private int searchType = 1;
    /**
     * Last parsed replies of the old-card lookup (3001) and of the manual search (3002).
     */
    private CustomerInfo newcustomerInfo;
    private CustomerInfo oldcustomerInfo;
    /**
     * ID of the member now shown, taken from whichever lookup or popup pick filled the panel;
     * patchCard sends it as MemberID.
     */
    private String MemberID;
    /**
     * Raw text of the last scan, for either request code.
     */
    private String cameraNumber;
    /**
     * Rows listed in the search popup; the adapter and its click handler both index into this
     * list.
     */
    private List<CustomerInfo.DataBean.RowsBean> datas = new ArrayList<>();
    private CommonAdapter<CustomerInfo.DataBean.RowsBean> adapter;
    /**
     * Gathers the new card's reads across several SearchCardSuccess calls (chip number, two sector
     * data blocks, card-number data) plus the CustomerNo decoded from them.
     */
    SubmitClass Gobalsubmit = new SubmitClass();
    /**
     * Search criteria rebuilt by getsearchdata just before each manual search.
     */
    private SearchMemberInfo searchMemberInfo = new SearchMemberInfo("", "", "", "");
    /**
     * Payment code from the scanner; patchCard encrypts it in place, so each payment path assigns
     * it afresh before calling patchCard.
     */
    private String userAuthCode = "";

    /**
     * Reads the register info from the arguments on every start; without arguments the earlier
     * value is kept.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() != null) {
            pdaSimpleRegisterInfo = (PDASimpleRegisterInfo) getArguments().getSerializable("PDAMemberPatchCard");
        }
    }

    /**
     * Wires the clickable views and fills cardlist before the search-type dropdown is built over
     * that list.
     */
    @Override
    protected void init() {
        ll_cash1.setOnClickListener(this);
        ll_online1.setOnClickListener(this);
        ll_online_zfb1.setOnClickListener(this);
        tv_member_number.setOnClickListener(this);
        img_sousuo.setOnClickListener(this);
        bt_pay2.setOnClickListener(this);

        getcardData();
        cardSpinerPopWindow = new SpinerPopWindow<>(getActivity(), cardlist, carditemClickListener);
        cardSpinerPopWindow.setOnDismissListener(getOnDismissListener(cardDismissListener, tv_member_number));
    }
/**
 * First six digits of a scanned numeric barcode; onVisible puts it into the new card field and
 * onHidden clears it.
 */
private String test="";
    /**
     * Chip number of the old card from a datatype 0 read, used once the card-number read arrives.
     */
    private String ICNO = "";
    /**
     * Card-number data of the last card looked up; a repeat read of the same value is ignored
     * until clearvalue empties this.
     */
    private String CardNumber = "";

    /**
     * Receives one piece of card data per call: datatype says which piece and cardType whether it
     * is an old card. Pieces come separately, so each is stored and a server request goes out only
     * when the card-number piece (datatype 1) arrives and differs from CardNumber.
     */
    @Override
    public void SearchCardSuccess(int datatype, String tempIcno2, int cardType) {
        super.SearchCardSuccess(datatype, tempIcno2, cardType);
        // A new read closes any card-error dialog left open from the previous new card.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (cardType == MifareOneCardReader.OLDCARD) {
            // The chip number is only stored here; the lookup waits for datatype 1, so a
            // card-number read that comes before any chip read sends whatever ICNO holds.
            if (datatype == 0 && !tempIcno2.equals(this.tempIcno2)) {
                this.tempIcno2 = tempIcno2;
                ICNO = tempIcno2;
            }
            if (datatype == 1 && !CardNumber.equals(tempIcno2)) {
                CardNumber = tempIcno2;
                // Old card path: look up the member by chip number plus the card number passed
                // through hexStr2Str; the reply is handled under 3001.
                getCustomerInfo(ICNO, hexStr2Str(tempIcno2));
            }
        } else {
            // New card path: every piece is stored in Gobalsubmit.
            if (datatype == 0) {
                Gobalsubmit.ICNO = tempIcno2;
            }
            if (datatype == 1) {
                if (!CardNumber.equals(tempIcno2)) {
                    Gobalsubmit.CustomerTempNo = tempIcno2;
                    CardNumber = tempIcno2;
                    // ReadFactoryData sends whatever ICNO, FiveCardData and SixCardData
                    // Gobalsubmit holds at this moment, so this card's datatype 0, 5 and 6 reads
                    // must come before its datatype 1 read.
                    ReadFactoryData(Gobalsubmit.ICNO, Gobalsubmit.FiveCardData, Gobalsubmit.SixCardData);
                }
            }
            if (datatype == 5) {
                Gobalsubmit.FiveCardData = tempIcno2;
            }
            if (datatype == 6) {
                Gobalsubmit.SixCardData = tempIcno2;
            }
        }

    }

    /**
     * Dispatches each server reply by the what code its request passed to NewHttpPost; each case
     * first skips an empty body.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case 3001:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    break;
                }
                // Old-card lookup reply: when Total is positive only the first row is shown.
                newcustomerInfo = gson.fromJson(msg.obj.toString(), CustomerInfo.class);
                if (newcustomerInfo.getMsgID() == 1) {
                    if (newcustomerInfo.getData().getTotal() > 0) {
                        String memberCardNo = newcustomerInfo.getData().getRows().get(0).getMemberCardNo();
                        // The balance shown is the sum of both coin fields, e.g. 30 and 20 give
                        // 50个.
                        int coin =  newcustomerInfo.getData().getRows().get(0).getCoin1()+newcustomerInfo.getData().getRows().get(0).getCoin2();
                        tv_memberID.setText(newcustomerInfo.getData().getRows().get(0).getIDNumber());
                        tv_phoneNumber.setText(newcustomerInfo.getData().getRows().get(0).getPhoneNumber());
                        tv_spare_coin.setText(String.valueOf(coin + "个"));
                        tv_integral.setText(String.valueOf(newcustomerInfo.getData().getRows().get(0).getPoint() + "分"));
                        // Drops the first ten characters of the card number, so a 16-character
                        // number shows its last six.
                        tv_ueser_name.setText(memberCardNo.substring(10, memberCardNo.length()));
                        tv_member.setText(newcustomerInfo.getData().getRows().get(0).getLevelName());
                        MemberID = newcustomerInfo.getData().getRows().get(0).getID();

                        // With the member found, the search hint turns back to gray and stops
                        // flicking, while the new-card field is highlighted and flicks until it is
                        // filled.
                        et_search.setHintTextColor(getResources().getColor(R.color.gray2));
                        et_search.clearAnimation();

                        et_memberCard.setHintTextColor(getResources().getColor(R.color.color_f05c28));

                        if (et_memberCard.getText().toString().isEmpty()) {
                            Util.startFlick(et_memberCard);
                        }
                        // Loads this level's replacement fee into tv_pay_money through the 3005
                        // reply.
                        getOnceMemberLevel(newcustomerInfo.getData().getRows().get(0).getLevelID());

                    } else {
                        // MsgID 1 but no rows means the card is not a member here.
                        SToast("此卡非本商会会员");
                    }
                } else {
                    SToast(newcustomerInfo.getMsgText());
                }
                break;
            case 3002:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    break;
                }
                // Manual search reply: one row fills the panel at once, several go to the choice
                // popup, and none gives the not-a-member toast.
                oldcustomerInfo = gson.fromJson(msg.obj.toString(), CustomerInfo.class);
                if (oldcustomerInfo.getMsgID() == 1) {
                    if (oldcustomerInfo.getData().getRows().size() == 1) {
                            String memberCardNo = oldcustomerInfo.getData().getRows().get(0).getMemberCardNo();
                            int coin =  oldcustomerInfo.getData().getRows().get(0).getCoin1()+oldcustomerInfo.getData().getRows().get(0).getCoin2();
                            tv_memberID.setText(oldcustomerInfo.getData().getRows().get(0).getIDNumber());
                            tv_phoneNumber.setText(oldcustomerInfo.getData().getRows().get(0).getPhoneNumber());
                            tv_spare_coin.setText(String.valueOf(coin + "个"));
                            tv_integral.setText(String.valueOf(oldcustomerInfo.getData().getRows().get(0).getPoint() + "分"));
                            tv_ueser_name.setText(memberCardNo.substring(10, memberCardNo.length()));
                            tv_member.setText(oldcustomerInfo.getData().getRows().get(0).getLevelName());
                            MemberID = oldcustomerInfo.getData().getRows().get(0).getID();
                            getOnceMemberLevel(oldcustomerInfo.getData().getRows().get(0).getLevelID());

                            et_search.setHintTextColor(getResources().getColor(R.color.gray2));
                            et_search.clearAnimation();

                    } else if (oldcustomerInfo.getData().getRows().size() > 1) {
                        // For a card-number search the rows are narrowed to those whose last six
                        // characters contain the typed text, e.g. typing 234 keeps a card ending
                        // 123456; the other search types list every row.
                        if ("会员卡号".equals(tv_member_number.getText().toString())) {
                            List<CustomerInfo.DataBean.RowsBean> databean = new ArrayList<CustomerInfo.DataBean.RowsBean>();
                            List<CustomerInfo.DataBean.RowsBean> rows = oldcustomerInfo.getData().getRows();
                            for (int i = 0; i < rows.size(); i++) {
                                String cardNoLastSix = rows.get(i).getMemberCardNo().substring(rows.get(i).getMemberCardNo().length() - 6, rows.get(i).getMemberCardNo().length());

                                if (cardNoLastSix.contains(et_search.getText().toString())) {
                                    databean.add(rows.get(i));
                                }
                            }
                            // The popup and its click handler read datas, so it is refilled before
                            // showPopupWindow.
                            datas.clear();
                            datas.addAll(databean);
                            et_search.setHintTextColor(getResources().getColor(R.color.gray2));
                            et_search.clearAnimation();
                            showPopupWindow();
                        } else {
                            datas.clear();
                            datas.addAll(oldcustomerInfo.getData().getRows());
                            et_search.setHintTextColor(getResources().getColor(R.color.gray2));
                            et_search.clearAnimation();
                            showPopupWindow();
                        }
                    } else {
                        SToast("此卡非本商会会员");
                    }
                } else {
                    SToast(oldcustomerInfo.getMsgText());
                }
                break;
            case 3003:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    break;
                }
                try {
                    // Factory-data reply: only MsgID 1 is acted on; any other answer leaves the
                    // field empty with no message.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int msgID = jsonObject.getInt("MsgID");
                    if (msgID == 1) {
                        // The raw card-number data is turned into text with toStringHex;
                        // isMessyCode is checked first and the raw pattern next, and either
                        // failure asks for manual entry through showDialog.
                        Gobalsubmit.CustomerNo = toStringHex(Gobalsubmit.CustomerTempNo);
                        if (isMessyCode(Gobalsubmit.CustomerNo)) {
                            showDialog("卡片异常");
                        } else {

                            if (Gobalsubmit.CustomerTempNo.equals("00000000000000000000000000000000")) {
                                showDialog("卡片尚未初始化");
                            } else {
                                // The new card field gets the last six characters of the decoded
                                // number, e.g. a number ending 654321 fills in 654321.
                                et_memberCard.setText(Gobalsubmit.CustomerNo.substring(Gobalsubmit.CustomerNo.length() - 6, Gobalsubmit.CustomerNo.length()));
                                et_memberCard.setTextColor(getResources().getColor(R.color.gray2));
                                et_memberCard.clearAnimation();
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3004:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    break;
                }
                try {
                    // Patch-card reply; on MsgID 1 the new card is written at once and the host
                    // activity closes.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        patchCardInfo = gson.fromJson(jsonObject.getString("Data"), PatchCardInfo.class);
                        // goWriteCard copies tv_pay_money into its intent before the amount is
                        // reset to 0.00 two lines below, so these steps must keep this order.
                        goWriteCard(patchCardInfo.getNewCardNumber());
                        SToast("支付成功");
                        tv_pay_money.setText("0.00");
                        ((PatchCardActivity) (getActivity())).finish();
                    } else {
                        // MsgID -1 with symbol P99999 marks a scanned payment not yet settled; its
                        // order number is polled instead of treating the payment as failed.
                        if (jsonObject.getInt("MsgID") == -1 && jsonObject.getString("MsgSympol").equals("P99999")) {
                            WxOrderNoInfo wxOrderNoInfo = gson.fromJson(jsonObject.getString("Data"), WxOrderNoInfo.class);
                            final String orderNo = wxOrderNoInfo.getOrderNo();
                            // The pending order carries the new card as a paid one does.
                            patchCardInfo = gson.fromJson(jsonObject.getString("Data"), PatchCardInfo.class);
                            // Removing any earlier poll and resetting runcunt stops a second
                            // pending reply from running two loops or reusing a spent count.
                            if (runnable != null) {
                                handler.removeCallbacks(runnable);
                            }
                            runcunt = 0;
                            // Each run queries the payment result, then schedules itself again 10
                            // seconds later and increments runcunt; after three unanswered rounds
                            // the payment has failed.
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (runcunt >= 3) {
                                        SToast("支付失败");
                                        return;
                                    }
                                    try {
                                        payRecharge(orderNo);
                                        handler.postDelayed(this, 10000);
                                        runcunt++;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            };
                            // The first query runs at once; with the 10-second delay the queries
                            // go out at 0, 10 and 20 seconds, and the run at 30 seconds reports
                            // failure.
                            handler.post(runnable);
                        } else {

                            // Any other failure shows the server's text and clears the fields and
                            // CardNumber so the cards can be read again.
                            SToast("支付失败" + "---" + jsonObject.getString("MsgText"));
                            clearvalue();
                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON, or a reply missing an expected key, is shown as a server
                    // error.
                    SToast("服务器异常");
                    e.printStackTrace();
                }
                break;
            case 3005:
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    break;
                }
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        MemberLeveInfo memberLeveInfo = gson.fromJson(jsonObject.getString("Data"), MemberLeveInfo.class);
                        // CarFee is parsed as a double and shown with two decimals; this is the
                        // amount patchCard later charges.
                        tv_pay_money.setText(Util.getDecimalPoint2(Double.valueOf(memberLeveInfo.getCarFee())));


                    } else {
                        SToast(jsonObject.getString("MsgText") + "");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PAY_RECHARGE:
                // Payment-status reply to payRecharge.
                LogUtils.e("PAY_RECHARGE" + msg.obj);
                if (Util.isEmptyOrNull(msg.obj.toString())) {
                    break;
                }
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // On success the poll is removed so no more queries go out, then the card
                        // is written with the number saved from the pending 3004 reply.
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                        goWriteCard(patchCardInfo.getNewCardNumber());
                        tv_pay_money.setText("0.00");
                        getActivity().finish();

                    } else {
                        // A not-yet-paid answer only shows its text; the runnable keeps its own
                        // schedule until the round limit.
                        SToast(jsonObject.getString("MsgText") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


                break;
        }
    }

    /**
     * Request code 1 returns a barcode whose first six digits are kept in test for onVisible;
     * request code 2 returns a payment code and submits the patch-card request straight away.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            cameraNumber = data.getExtras().getString("result");
            if (Util.isNumber(cameraNumber)) {
                test = cameraNumber.substring(0,6);
            } else {
                SToast("请扫描条形码");
            }
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            cameraNumber = data.getExtras().getString("result");
            userAuthCode = cameraNumber;

            // The scanned code becomes the auth code, which patchCard encrypts before sending.
            patchCard();
        }

    }

    /**
     * Empties both inputs and CardNumber; clearing CardNumber lets SearchCardSuccess act on a
     * re-read of the same card.
     */
    private void clearvalue() {
        et_search.setText("");
        et_memberCard.setText("");
        CardNumber = "";
    }

    /**
     * Old-card lookup by chip and card number, both RSA-encrypted, answered as 3001. Sign is
     * computed over all other parameters, so it is added last and the map is not changed
     * afterwards.
     */
    private void getCustomerInfo(String ICNO, String respSerNo) {
        Map<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("MemberName", "");
        params.put("ICNo", RSAUtils.encrypt(ICNO, mContext));
        params.put("MemberCardNo", RSAUtils.encrypt(respSerNo, mContext));
        params.put("PhoneNumber", "");
        params.put("IsPDA", "true");
        params.put("IDNumber", "");
        params.put("PlaceID", pdaSimpleRegisterInfo.getPlaceID());
        String params_sign = RSAUtils.getSign2(params);
        params.put("Sign", params_sign);
        // Member calls go to the member server by swapping BTCServer for BTCMemberServer in the
        // configured base URL.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_GET_MEMBERINFO;
        NewHttpPost(url, params, 3001);
    }

    /**
     * Manual search: empty criteria are sent as empty strings and the rest encrypted; it asks for
     * page 1 with up to 100 rows, answered as 3002.
     */
    private void getCustomerInfoSearch(SearchMemberInfo searchMemberInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("ICNo", "");
        params.put("MemberName", "".equals(searchMemberInfo.getMemberName()) ? "" : RSAUtils.encrypt(searchMemberInfo.getMemberName(), mContext));
        params.put("MemberCardNo", "".equals(searchMemberInfo.getMemberCardNo()) ? "" : RSAUtils.encrypt(searchMemberInfo.getMemberCardNo(), mContext));
        params.put("IDNumber", "".equals(searchMemberInfo.getIDNumber()) ? "" : RSAUtils.encrypt(searchMemberInfo.getIDNumber(), mContext));
        params.put("PhoneNumber", "".equals(searchMemberInfo.getPhoneNumber()) ? "" : RSAUtils.encrypt(searchMemberInfo.getPhoneNumber(), mContext));
        params.put("IsPDA", "true");
        params.put("Page", "1");
        params.put("Rows", "100");
        params.put("PlaceID", pdaSimpleRegisterInfo.getPlaceID());
        String params_sign = RSAUtils.getSign2(params);
        params.put("Sign", params_sign);
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_GET_MEMBERINFO;
        NewHttpPost(url, params, 3002);
    }

    /**
     * 读取工厂数据内容
     */
    private void ReadFactoryData(String ICNO, String FiveCardData, String SixCardData) {
        // Sends the new card's chip number and both sector data blocks, all encrypted; the 3003
        // reply decides whether the card number may be filled in.
        Map<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("FiveCardData", RSAUtils.encrypt(FiveCardData, mContext));
        params.put("ICNo", RSAUtils.encrypt(ICNO, mContext));
        params.put("SixCardData", RSAUtils.encrypt(SixCardData, mContext));
        String params_sign = RSAUtils.getSign2(params);
        params.put("Sign", params_sign);
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_PATCH_CARD_FACTORY;
        NewHttpPost(url, params, 3003);
    }

    /**
     * 补卡
     */
    private void patchCard() {
        // Submits the replacement with the member ID and the new card's number and chip number,
        // encrypted, answered as 3004.
        Map<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("MemberID", MemberID);
        params.put("NewCardNumber", RSAUtils.encrypt(et_memberCard.getText().toString(), mContext));
        params.put("NewICNo", RSAUtils.encrypt(Gobalsubmit.ICNO, mContext));
        // Needs tv_pay_money to hold a number such as 12.50; both amount fields of
        // SaleCheckoutInfo get that same value.
        SaleCheckoutInfo saleCheckoutInfo = new SaleCheckoutInfo(billPayType, Double.parseDouble(tv_pay_money.getText().toString()), Double.parseDouble(tv_pay_money.getText().toString()), "ceshi");
        Gson gson = new Gson();
        String json = gson.toJson(saleCheckoutInfo).toString();
        params.put("SaleCheckout", RSAUtils.encrypt(json, mContext));
        params.put("PlaceID", pdaSimpleRegisterInfo.getPlaceID());
        params.put("MachineID", pdaSimpleRegisterInfo.getMachineID());
        params.put("PayScanType", payScanType);
        // For cash userAuthCode is empty and sent unchanged; a scanned code is replaced by its
        // encrypted form.
        if (!"".equals(userAuthCode)) {
            userAuthCode = RSAUtils.encrypt(userAuthCode, mContext);
        }
        params.put("UserAuthCode", userAuthCode);
        // A fresh ActionID per submission gives each attempt its own identifier.
        String uniqueId = String.valueOf(UUID.randomUUID());
        params.put("ActionID", uniqueId);
        String params_sign = RSAUtils.getSign2(params);
        params.put("Sign", params_sign);
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_PATCH_CARD;
        NewHttpPost(url, params, 3004);
    }

    /**
     * 获取会员等级对应的补卡费用
     *
     * @param levelId
     */
    private void getOnceMemberLevel(String levelId) {
        // Fetches the replacement fee for one member level; answered as 3005.
        Map<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Prefix", "");
        params.put("LevelID", levelId);
        String params_sign = RSAUtils.getSign2(params);
        params.put("Sign", params_sign);
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_ONECARD_LEVE;
        NewHttpPost(url, params, 3005);
    }

    /**
     * Queries sent by the current poll; reset whenever a new pending order starts.
     */
    private int runcunt = 0;
    /**
     * 主动查询支付结果的轮询任务
     */
    private Runnable runnable;
    /**
     * Bound to the looper of the thread that constructs the fragment; it delays the poll and is
     * cleared in onDestroy.
     */
    Handler handler = new Handler();

    /**
     * 查询支付结果
     *
     * @param orderNo
     */
    private void payRecharge(String orderNo) throws Exception {
        // Queries a pending order with bill type 4103 and the new chip number from patchCardInfo,
        // so the pending 3004 reply must have set patchCardInfo first; answered as PAY_RECHARGE.
        Map<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("BillType", "4103");
        params.put("OrderNo", orderNo);
        params.put("ICNo", patchCardInfo.getNewICNo());
        String params_sign = RSAUtils.getSign2(params);
        params.put("Sign", params_sign);
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMemberServer") + Constants.URL_PAY_RECHARGE;
        NewHttpPost(url, params, PAY_RECHARGE);
    }

    /**
     * Handles the payment, search, payment-tab and search-type clicks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_pay2:
                // Checks run in order: old member shown, new card number entered, new chip read,
                // card number at least six characters; the first failure shows a toast and stops.
                if (TextUtils.isEmpty(tv_ueser_name.getText().toString())) {
                    SToast("请刷旧卡并确认旧会员卡号");
                    return;
                }
                if (TextUtils.isEmpty(et_memberCard.getText().toString())) {
                    SToast("请刷新卡并确认新会员卡号");
                    return;
                }
                if (TextUtils.isEmpty(Gobalsubmit.ICNO)) {
                    SToast("请刷新卡并确认新会员卡号");
                    return;
                }
                if (et_memberCard.getText().length() < 6) {
                    SToast("请确认会员卡号为6位");
                    return;
                }

                // Cash submits at once with no auth code; WeChat and Alipay open the scanner with
                // request code 2 and submit from onActivityResult.
                if (paycode == 1) {
                    billPayType = 5001;// 5001为现金支付 5002为微信支付
                    payScanType = "-1";
                    userAuthCode = "";
                    patchCard();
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
            case R.id.img_sousuo:
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    SToast("请输入搜索信息");
                    return;
                }
                // getsearchdata runs first so the request uses the current label and text.
                getsearchdata();
                getCustomerInfoSearch(searchMemberInfo);
                break;
            case R.id.ll_cash1:

                // Each tab sets paycode and marks its own icon selected and the other two
                // unselected.
                paycode = 1;

                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysled));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysl));

                break;


            case R.id.ll_online1:

                paycode = 2;

                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysled));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysl));

                break;
            case R.id.ll_online_zfb1:

                paycode = 3;

                img_cash.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_online.setImageDrawable(getResources().getDrawable(R.drawable.paysl));
                img_zfb.setImageDrawable(getResources().getDrawable(R.drawable.paysled));

                break;
            case R.id.tv_member_number:
                // The dropdown takes the label's width and the arrow turns up; the dismiss
                // listener turns it back down.
                cardSpinerPopWindow.setWidth(tv_member_number.getWidth());
                cardSpinerPopWindow.showAsDropDown(tv_member_number);
                setTextImage(tv_member_number, R.drawable.upcard);
                break;
        }
    }

    /**
     * The label picks searchType and which of the four SearchMemberInfo slots gets the search
     * text, leaving the others empty; labels only come from cardlist, so one branch always
     * matches.
     */
    private void getsearchdata() {
        if ("会员卡号".equals(tv_member_number.getText().toString())) {
            searchType = 1;
            searchMemberInfo = new SearchMemberInfo("", et_search.getText().toString(), "", "");
        } else if ("联系电话".equals(tv_member_number.getText().toString())) {
            searchType = 2;
            searchMemberInfo = new SearchMemberInfo("", "", et_search.getText().toString(), "");
        } else if ("身份证号".equals(tv_member_number.getText().toString())) {
            searchType = 3;
            searchMemberInfo = new SearchMemberInfo("", "", "", et_search.getText().toString());
        } else if ("会员名称".equals(tv_member_number.getText().toString())) {
            searchType = 4;
            searchMemberInfo = new SearchMemberInfo(et_search.getText().toString(), "", "", "");
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first or nothing would show.
     */
    private void setTextImage(TextView tv_search_type, int drawable) {
        Drawable img = getResources().getDrawable(drawable);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv_search_type.setCompoundDrawables(null, null, img, null);
    }

    /**
     * Returns a listener that only turns textview's arrow back to the downward icon.
     */
    private PopupWindow.OnDismissListener getOnDismissListener(final PopupWindow.OnDismissListener dismissListener, final TextView textview) {

        return new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setTextImage(textview, R.drawable.downcard);
            }
        };
    }

    /**
     * Choosing a search type closes the dropdown and writes the label that getsearchdata and the
     * 3002 case compare against.
     */
    private AdapterView.OnItemClickListener carditemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            cardSpinerPopWindow.dismiss();
            tv_member_number.setText(cardlist.get(position));
        }
    };

    /**
     * Builds a new dropdown under et_search listing datas, numbered from 1, with the column chosen
     * by searchType; tapping a row fills the member panel as a single-row reply does and loads
     * that member's fee.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_search_card, null);
        ListView lv = (ListView) contentView.findViewById(R.id.lv);
        carPPW = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so touches outside the popup close it.
        ColorDrawable cd = new ColorDrawable(0);
        carPPW.setBackgroundDrawable(cd);
        carPPW.setOutsideTouchable(true);
        carPPW.setFocusable(true);
        carPPW.showAsDropDown(et_search, -1, 5);

        adapter = new CommonAdapter<CustomerInfo.DataBean.RowsBean>(getActivity(), datas, R.layout.item_card_search) {
            @Override
            public void convert(ViewHolder helper, CustomerInfo.DataBean.RowsBean item) {

                switch (searchType) {
                    case 1: {
                        // Numbering is the row's position in datas plus one, e.g. the third row
                        // shows 3.
                        helper.setText(R.id.tv_id, String.valueOf(datas.indexOf(item) + 1) + ".");
                        // Characters 10 to 15 of the card number, the last six of a 16-character
                        // number.
                        helper.setText(R.id.tv_search, item.getMemberCardNo().substring(10, 16));
                    }
                    break;
                    case 2: {
                        helper.setText(R.id.tv_id, String.valueOf(datas.indexOf(item) + 1) + ".");
                        helper.setText(R.id.tv_search, item.getPhoneNumber());
                    }
                    break;
                    case 3: {
                        helper.setText(R.id.tv_id, String.valueOf(datas.indexOf(item) + 1) + ".");
                        helper.setText(R.id.tv_search, item.getIDNumber());
                    }
                    break;
                    case 4: {
                        helper.setText(R.id.tv_id, String.valueOf(datas.indexOf(item) + 1) + ".");
                        helper.setText(R.id.tv_search, item.getName());
                    }
                    break;
                }
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String memberCardNo = datas.get(position).getMemberCardNo();
                int coin = datas.get(position).getCoin1()+datas.get(position).getCoin2();
                tv_memberID.setText(datas.get(position).getIDNumber());
                tv_phoneNumber.setText(datas.get(position).getPhoneNumber());
                tv_spare_coin.setText(String.valueOf(coin + "个"));
                tv_integral.setText(String.valueOf(datas.get(position).getPoint() + "分"));
                tv_ueser_name.setText(memberCardNo.substring(10, memberCardNo.length()));
                tv_member.setText(datas.get(position).getLevelName());
                MemberID = datas.get(position).getID();
                getOnceMemberLevel(datas.get(position).getLevelID());
                carPPW.dismiss();
            }
        });
    }

    /**
     * Each time the page shows, earlier input is cleared, the search field flicks, a pending
     * scanned prefix goes into the new card field and new-card reading starts; clearvalue must run
     * before test is written or it would wipe it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "111");
        clearvalue();
        Util.startFlick(et_search);
        et_memberCard.setText(test);
        MySearchNewCard();
    }

    /**
     * Hiding discards the scanned prefix and stops card reading.
     */
    @Override
    protected void onHidden() {
        super.onHidden();
        Log.e(TAG, "222");
        test = "";
        MyStopSearchCard();
    }

    /**
     * Removing the poll stops payment queries once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Four search-type labels; the first is the default shown in tv_member_number.
     */
    private void getcardData() {
        cardlist.clear();
        cardlist.add("会员卡号");
        cardlist.add("联系电话");
        cardlist.add("身份证号");
        cardlist.add("会员名称");
        tv_member_number.setText("会员卡号");
    }

    /**
     * Opens the scanner with a title; its result comes back to onActivityResult under requestcode.
     */
    private void getScan(String title, int requestcode) {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", title);
        startActivityForResult(intent, requestcode);
    }

    /**
     * Hands over to card writing with the new card number, type 1002, the charged amount, the pay
     * type and the new chip number.
     */
    private void goWriteCard(String cardNO) {
        startActivity(new Intent(mContext, NewWriteCardActivity.class).putExtra("CustomerNo", cardNO).
                putExtra("Type", 1002).
                putExtra("money", tv_pay_money.getText().toString()).putExtra("PayType", billPayType).putExtra("ICNO", Gobalsubmit.ICNO));
    }

    /**
     * Kept as a field so the next card read can dismiss it.
     */
    private AlertDialogUtils errorDialog;

    /**
     * Shows the card error as the title and asks for the number to be typed by hand.
     */
    private void showDialog(String error) {
        errorDialog = new AlertDialogUtils(getContext()).builder();
        errorDialog.setTitle(error).setMsg("请手动输入卡号")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorDialog.dismiss();
                    }
                }).show();
    }

}
