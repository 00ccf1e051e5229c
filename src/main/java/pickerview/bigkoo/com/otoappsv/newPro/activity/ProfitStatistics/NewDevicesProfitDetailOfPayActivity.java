/*
 * Shows a paged list of one machine's records for a date range, with the kind of record chosen by
 * the "type" extra. init reads the extras, picks a title, and calls initListView, which wires the
 * adapter and list and starts the first request through bindData. bindData posts either an
 * out-ticket query (type 2001) or a machine-details query, tagging the reply with OutTicketDetail
 * or POST. ObjectMessage maps each reply into ProfitRecord2Bean rows and either replaces or
 * appends them according to loadType, which bindData sets before posting. Tapping a row that has a
 * non-empty wxOpenID opens a dialog whose confirm button sends the entered count and note through
 * paiBi, and that reply comes back under PaiBi.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.ProfitRecord2Bean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.OutTicketDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostMachinedetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewProfitRecord2Adapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * Implements both AutoListView listeners, so pull-to-refresh and load-more both end up in
 * bindData, with what set to 0 or 1.
 */
@ContentView(R.layout.activity_newdevices_profit_detail_of_pay)
public class NewDevicesProfitDetailOfPayActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.tvMacName)
    TextView tvMacName;
    private String title;
    private String PlaceID;
    private String sDate;
    private String eDate;
    /**
     * Sent as the Page parameter; bindData resets it to 1 on refresh and increments it on
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * bindData sets it before each request and ObjectMessage reads it when a reply arrives, so it
     * reflects the most recently sent request.
     */
    private int loadType = 0; //0刷新  1加载
    private NewProfitRecord2Adapter profitRecordAdapter;
    /**
     * Drives the title, which request is sent, and how each reply row is mapped; it is matched
     * both by equals and by contains against comma-joined code lists.
     */
    private String type;
    /**
     * Read from the intent only when type is 2001; for every other type it stays null, and
     * bindData sends an empty string whenever Util.isEmptyOrNull reports it empty.
     */
    private String ControlNumber;
    private String MachineID;
    private String MachineName;
    private String MachineNumber;

    /**
     * These what codes are handed to NewHttpPost and HttpPost with each request and matched in
     * ObjectMessage to route the reply.
     */
    private final int POST = 501;
    private final int PaiBi = 502;
    private final int OutTicketDetail = 503;

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        sDate = intent.getStringExtra("sDate");
        eDate = intent.getStringExtra("eDate");
        PlaceID = intent.getStringExtra("PlaceID");
        type = intent.getStringExtra("type");
        MachineName = intent.getStringExtra("MachineName");//设备名称
        MachineID = intent.getStringExtra("MachineID");//设备id
        MachineNumber = intent.getStringExtra("MachineNumber");//设备编号
        // contains tests whether type is a substring of the listed codes, so an exact code such as
        // 1004 matches; ObjectMessage repeats the same tests, which keeps the title and the row
        // mapping in step.
        if ("1003,1004".contains(type)) {
            setTitle(getString(R.string.profit_mobile_payment_detail));
        } else if (type.equals("1002")) {
            setTitle(getString(R.string.profit_gain_cash_details));
        } else if (type.equals("1001")) {
            setTitle(getString(R.string.profit_gain_token_details));
        } else if ("4175,4178,4184,1009".contains(type)) {
            setTitle(getString(R.string.profit_advertising_details));
        } else if (type.equals("1005")) {
            setTitle(getString(R.string.profit_e_token_details));
        } else if (type.equals("2002")) {
            setTitle(getString(R.string.profit_prize_consumption_details));
        } else if (type.equals("2003")) {
            setTitle(getString(R.string.profit_token_details));
        } else if (type.equals("2001")) {
            // Only the out-ticket request built in bindData needs ControlNumber, so it is read
            // only in this branch.
            ControlNumber = intent.getStringExtra("ControlNumber");
            setTitle(getString(R.string.profit_out_ticket_details));
        } else {
            setTitle(getString(R.string.profit_default_machine_detail));
        }
        tvMacName.setText(MachineName);
        // Runs after the extras are read, because the first bindData call it makes reads type, the
        // dates and ControlNumber.
        initListView();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        String result = "";
        JSONObject object;
        switch (msg.what) {
            case POST:
                result = (String) msg.obj;
                try {
                    // In a POST reply the rows sit under Data.machineData.rows; a missing key
                    // throws JSONException, and the catch below then ends the refresh with zero
                    // results.
                    object = new JSONObject(result);
                    int MsgID = object.getInt("MsgID");
                    if (MsgID == 1) {
                        JSONObject dataObject = object.getJSONObject("Data");
                        JSONObject machineData = dataObject.getJSONObject("machineData");
                        JSONArray rows = machineData.getJSONArray("rows");
                        ArrayList<PostMachinedetailsBean> array;
                        Gson gson = new Gson();
                        array = gson.fromJson(rows.toString(), new TypeToken<ArrayList<PostMachinedetailsBean>>() {
                        }.getType());
                        ArrayList<ProfitRecord2Bean> mList = new ArrayList();
                        int count = 0;
                        for (PostMachinedetailsBean bean : array) {
                            // skip the totals row
                            if (bean.getPlaceName().equals("合计")) {
                                continue;
                            }
                            ProfitRecord2Bean bean2 = new ProfitRecord2Bean();
                            String yuan = getResources().getString(R.string.currency_yuan);
                            // Member fields are copied for every type, so a type that matches none
                            // of the branches below still adds a row carrying only these fields.
                            bean2.setHeadImgUrl(bean.getHeadImgUrl());
                            bean2.setNickName(bean.getNickName());
                            bean2.setMemberNumber(bean.getMemberNumber());
                            bean2.setWxOpenID(bean.getWxOpenID());
                            bean2.setPreferntialAmount(bean.getPreferntialAmount());
                            bean2.setActivityType(bean.getActivityType());
                            bean2.setActivityTypeName(bean.getActivityTypeName());
                            if ("1003,1004".contains(type)) {
                                bean2.setT1(bean.getPayOrderNo());//交易号
                                // T2 shows the sum of both payment fields; for example, getWzf_s
                                // 3.5 and getZfb_s 0 give getDecimalPoint2(3.5) plus the currency
                                // suffix, and T5 becomes 1.
                                bean2.setT2(Util.getDecimalPoint2(bean.getWzf_s() + bean.getZfb_s()) + yuan);
                                bean2.setT3(bean.getDate());//交易时间
                                // A single nonzero field picks its own code; when both are zero or
                                // both are nonzero, the row falls through to 1.
                                if (bean.getWzf_s() != 0 && bean.getZfb_s() == 0) { //1微信 2支付宝
                                    bean2.setT5(1);
                                } else if (bean.getWzf_s() == 0 && bean.getZfb_s() != 0) {
                                    bean2.setT5(2);
                                } else {
                                    bean2.setT5(1);
                                }
                                // Each branch sets the same adapter type on every row: 2 where T3
                                // is also filled and 1 where only T1 and T2 are filled. If no row
                                // is mapped, the adapter keeps its previous type.
                                profitRecordAdapter.setType(2);
                            } else if (type.equals("1002")) {
                                bean2.setT1(bean.getDate());//交易时间
                                bean2.setT2(Util.getDecimalPoint2(bean.getXj_s()) + yuan);
                                bean2.setT5(3);
                                profitRecordAdapter.setType(1);
                            } else if (type.equals("1001")) {
                                bean2.setT1(bean.getDate());//交易时间
                                bean2.setT2(Util.getDecimalPoint(bean.getTb_s()) + "个");
                                bean2.setT5(4);
                                profitRecordAdapter.setType(1);
                            } else if ("4175,4178,4184,1009".contains(type)) {
                                bean2.setT1(bean.getDate());//交易时间
                                bean2.setT2(Util.getDecimalPoint2(bean.getAdvertCoinQty()) + yuan);
                                bean2.setT3(bean.getPayOrderNo());//交易号
                                bean2.setT5(5);
                                profitRecordAdapter.setType(2);
                            } else if (type.equals("1005")) {
                                bean2.setT1(bean.getDate());//交易时间
                                bean2.setT2(Util.getDecimalPoint(bean.getCloudCoins()) + "个");
                                bean2.setT5(6);
                                profitRecordAdapter.setType(1);
                            } else if (type.equals("2002")) {
                                bean2.setT1(bean.getProductName());//奖品
                                // Price and quantity are joined into a single T2 string.
                                bean2.setT2(Util.getDecimalPoint2(bean.getProductSalePrice()) + yuan + " ，"
                                        + Util.getDecimalPoint(bean.getLp_s()) + "个");
                                bean2.setT3(bean.getDate());//交易时间
                                bean2.setT5(7);
                                profitRecordAdapter.setType(2);
                            } else if (type.equals("2003")) {
                                bean2.setT1(bean.getDate());//交易时间
                                bean2.setT2(Util.getDecimalPoint(bean.getCb_s()) + "个");
                                bean2.setT5(8);
                                profitRecordAdapter.setType(1);
                            }
                            mList.add(bean2);
                            // count leaves out skipped totals rows, so setResultSize receives the
                            // number of rows actually added to mList.
                            count++;
                        }
                        // loadType 0 replaces the adapter's list with this page, and 1 appends
                        // this page to it.
                        switch (loadType) {
                            case 0:
                                listView.onRefreshComplete();
                                profitRecordAdapter.setList(mList);
                                break;
                            case 1:
                                listView.onLoadComplete();
                                profitRecordAdapter.addList(mList);
                                break;
                        }
                        listView.setResultSize(count);
                    } else {
                        // A MsgID other than 1 ends the refresh and reports zero results without
                        // touching the current list.
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                }
                break;
            // Either MsgID shows the server's MsgText; only a parse failure shows nothing.
            case PaiBi:
                result = (String) msg.obj;
                try {
                    object = new JSONObject(result);
                    int MsgID = object.getInt("MsgID");
                    if (MsgID == 1) {
                        ToastUtils.showToast(mContext, object.getString("MsgText"));
                    } else {
                        ToastUtils.showToast(mContext, object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case OutTicketDetail:
                result = (String) msg.obj;
                try {
                    object = new JSONObject(result);
                    int MsgID = object.getInt("MsgID");
                    if (MsgID == 1) {
                        JSONObject dataObject = object.getJSONObject("Data");
                        // Out-ticket replies keep their rows directly under Data rather than under
                        // machineData.
                        JSONArray rows = dataObject.getJSONArray("rows");
                        ArrayList<OutTicketDetailsBean> arrayList;
                        Gson gson = new Gson();
                        arrayList = gson.fromJson(rows.toString(), new TypeToken<ArrayList<OutTicketDetailsBean>>() {
                        }.getType());
                        // Null or empty rows end the refresh with zero results and leave the
                        // current list in place, since setList is not called.
                        if (arrayList != null && arrayList.size() > 0) {
                            ArrayList<ProfitRecord2Bean> mList = new ArrayList();
                            for (OutTicketDetailsBean bean : arrayList) {
                                ProfitRecord2Bean bean2 = new ProfitRecord2Bean();
                                // Keeps the first 19 characters and swaps the T separator for a
                                // space, so a value shaped like yyyy-MM-ddTHH:mm:ss.fff becomes
                                // yyyy-MM-dd HH:mm:ss; dates are expected to be at least 19
                                // characters long.
                                bean2.setT1(bean.getDate().substring(0, 19).replace("T", " "));
                                bean2.setT2(Util.getDecimalPoint(bean.getOutTicketQty()) + "张");//出票数
                                bean2.setT5(9);
                                mList.add(bean2);
                            }
                            profitRecordAdapter.setType(1);
                            switch (loadType) {
                                case 0:
                                    listView.onRefreshComplete();
                                    profitRecordAdapter.setList(mList);
                                    break;
                                case 1:
                                    listView.onLoadComplete();
                                    profitRecordAdapter.addList(mList);
                                    break;
                            }
                            listView.setResultSize(mList.size());
                        } else {
                            listView.onRefreshComplete();
                            listView.setResultSize(0);
                        }
                    } else {
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                    }
                } catch (JSONException e) {
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter with a row-click handler, sets its visibility flag from preferences,
     * attaches it to the list, and fires the first load.
     */
    private void initListView() {
        profitRecordAdapter = new NewProfitRecord2Adapter(mContext, new ListItemClickHelp() {

            @Override
            public void onClick(View item, View widget, int position, int which) {
                // A click acts only when GetAppAuthority allows code 1501; a row without a
                // wxOpenID shows an error toast instead of opening the dialog.
                if (GetAppAuthority("1501", true)) {
                    if (profitRecordAdapter.getWxOpenID(position) != null && !TextUtils.isEmpty(profitRecordAdapter.getWxOpenID(position))) {
                        creatDialog(profitRecordAdapter.getWxOpenID(position));
                    } else {
                        SToast(getString(R.string.get_member_info_error));
                    }
                }
            }
        });

        // The ZYB preference, which defaults to false, is passed straight to setViewShow.
        if (SharedPreferencesUtil.getBoolean(this, "ZYB", false)) {
            profitRecordAdapter.setViewShow(true);
        } else {
            profitRecordAdapter.setViewShow(false);
        }
        // Listeners and the adapter are attached before the first bindData call, so the first
        // reply has an adapter to fill.
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(profitRecordAdapter);
        // headFlag goes out as refresh_type: "false" for this first load, "true" from onRefresh
        // and "down" from onLoad.
        bindData(0, "false");
    }

    /**
     * Works out the page from what (0 resets it to 1, 1 advances it), records what in loadType,
     * then builds one of two parameter maps and posts it.
     */
    private void bindData(int what, String headFlag) {
        switch (what) {
            case 0://Refresh
                pageIndex = 1;
                break;
            case 1://Load
                pageIndex++;
                break;
        }
        loadType = what;
        if (type.equals("2001")) {

            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
            mHashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
            mHashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
            mHashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
            // Covers whole days, from the start of sDate to the last second of eDate.
            mHashMap.put("StartDate", sDate + " 00:00:00");
            mHashMap.put("EndDate", eDate + " 23:59:59");
            mHashMap.put("ControlNumber", Util.isEmptyOrNull(ControlNumber) ? "" : ControlNumber);
            mHashMap.put("Page", String.valueOf(pageIndex));
            mHashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
            // Sign covers only the entries put so far, so every key added after this line is
            // outside it.
            mHashMap.put("Sign", RSAUtils.getSign2(mHashMap));
            // MD5.MD5Encode runs on the map after Sign has been added, and its result follows
            // ?d=android5 in the url entry; url, version_type, TimeStamp and refresh_type are
            // added later and do not feed it.
            String p = MD5.MD5Encode(mHashMap);
            mHashMap.put("url", ActionURL.getAppUrl(mContext) + "PostGetMachineOutTicketQty" + "?d=android5" + p);
            mHashMap.put("version_type", "simple");
            mHashMap.put("TimeStamp", CalendarUtil.getTime());
            mHashMap.put("refresh_type", headFlag);

            // The request goes to cache_general.do, and the PostGetMachineOutTicketQty address
            // travels inside the url entry; the reply is routed as OutTicketDetail.
            NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), mHashMap, OutTicketDetail);

        } else {

            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
            mHashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
            mHashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
            mHashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
            mHashMap.put("StartDate", sDate + " 00:00:00");
            mHashMap.put("EndDate", eDate + " 23:59:59");
            // This branch sends no Sign. type goes out as KindType, and the machine is identified
            // by PlaceID, MachineID, and MachineNumber sent as NumberOrName.
            mHashMap.put("Type", "3");
            mHashMap.put("KindType", type);
            mHashMap.put("Page", String.valueOf(pageIndex));
            mHashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
            mHashMap.put("PlaceID", PlaceID);
            mHashMap.put("MachineID", MachineID);//设备id
            mHashMap.put("NumberOrName", MachineNumber);
            String p = MD5.MD5Encode(mHashMap);
            mHashMap.put("url", ActionURL.getAppUrl(mContext) + "PostMachinedetails" + "?d=android5" + p);
            mHashMap.put("version_type", "simple");
            mHashMap.put("TimeStamp", CalendarUtil.getTime());
            mHashMap.put("refresh_type", headFlag);

            NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), mHashMap, POST);
        }

    }

    /**
     * Sends the member account, the count, and the note with HandleType 5 and the current PlaceID
     * through HttpPost; the reply is handled under PaiBi in ObjectMessage.
     */
    private void paiBi(String Account, String Brands, String Notes) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("MemberAccount", Account);
        params.put("CoinPlus", Brands);
        params.put("Note", Notes);
        params.put("HandleType", "5");
        params.put("PlaceID", PlaceID);
        HttpPost("PostMachineRemoteHandle", params, PaiBi);
    }

    /**
     * Inflates the dialog_paibi layout, wires cancel to dismiss, and on confirm validates the
     * count before calling paiBi.
     */
    private void creatDialog(final String Account) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_paibi, null);
        final EditText et_paibi = (EditText) view.findViewById(R.id.et_paibi);
        final EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_pos);
        btn_cancel.setText(getResources().getString(R.string.cancel));
        btn_confirm.setText(getResources().getString(R.string.confirm));

        final AlertDialog dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty count shows a toast and leaves the dialog open.
                if (et_paibi.getText().length() > 0) {
                    String Brands = et_paibi.getText().toString();
                    // Counts above 100 are refused: 150 shows a toast and returns before paiBi
                    // with the dialog still open, while 100 itself is accepted.
                    if (Integer.parseInt(Brands) > 100) {
                        ToastUtils.showToast(mContext, "派币数不能超过100个");
                        return;
                    }
                    // The note stays empty when no remark is typed.
                    String Notes = "";
                    if (et_remark.getText().length() > 0) {
                        Notes = et_remark.getText().toString();
                    }
                    paiBi(Account, Brands, Notes);
                    dialog.dismiss();
                } else {
                    SToast("币数不能为空");
                }

            }
        });
        dialog.show();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and replaces the list when the reply arrives.
        bindData(0, "true");
    }

    @Override
    public void onLoad() {
        // Load-more advances the page and appends the reply.
        bindData(1, "down");
    }

    @Override
    public void onClick(View view) {

    }
}
