/*
 * Shows a paged list of one machine's payment records for a date range, fetched from the PDA
 * server, and lets the user issue coins to the member behind a tapped row. init reads the launch
 * extras, then initListView builds the adapter and sends the first request. getPDAMachineDetails
 * posts the query tagged PDA_TYPE_DETIL, and ObjectMessage turns the reply into display items
 * whose icons depend on kindType. pageIndex and loadType are set when a request is sent and read
 * when its reply arrives, so they must stay in step. A coin request from the dialog returns
 * through ObjectMessage under PaiBi.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.cashier;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.adapter.NewCashierAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDAPlaceDetilsInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDAPlaceDetilsInfoUsed;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.utils.LogMaxLengthUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_cashier_patch_card)
public class CashierOnlineActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listView)
    AutoListView listView;
    @ViewInject(R.id.tvMacName)
    TextView tvMacName;

    private NewCashierAdapter adapter;
    /**
     * One-based page number sent as "Page". A refresh resets it to 1, each load-more adds 1 before
     * sending, and a failed load-more subtracts 1 so the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * 0 means refresh and 1 means load more; only the most recent request's type is kept, and the
     * reply handler uses it to choose between replacing and appending.
     */
    private int loadType = 0;
    private String title;
    private String sDate;
    private String eDate;
    private String PlaceID;
    private String billType;
    /**
     * Compared as whole strings ("5001", "5002,5003", "5001,5002,5003") to pick row icons, and
     * also sent unchanged as a request parameter.
     */
    private String kindType;
    private String MachineName;
    private String MachineID;
    private String MachineNumber;
    /**
     * Message codes passed with each request; ObjectMessage dispatches on them through msg.what.
     */
    private final int PDA_TYPE_DETIL = 1001;
    private final int PaiBi = 1002;


    @Override
    protected void init(Bundle savedInstanceState) {

        // kindType must be non-null because equals is later called on it for every row.
        title = getIntent().getStringExtra("Title");
        sDate = getIntent().getStringExtra("sDate");
        eDate = getIntent().getStringExtra("eDate");
        PlaceID = getIntent().getStringExtra("PlaceID");
        billType = getIntent().getStringExtra("BillType");
        kindType = getIntent().getStringExtra("KindType");
        MachineName = getIntent().getStringExtra("MachineName");
        MachineID = getIntent().getStringExtra("MachineID");
        MachineNumber = getIntent().getStringExtra("MachineNumber");


        setTitle(getResources().getString(R.string.equ_equ) + title + "详情");
        tvMacName.setText(MachineName);
        // initListView also sends the first request, so every field read above must already be
        // set.
        initListView();

    }

    @Override
    protected void ObjectMessage(android.os.Message msg) {

        Gson gson = new Gson();
        switch (msg.what) {
            case PDA_TYPE_DETIL:
                LogMaxLengthUtils.newe("PDA_TYPE_DETIL", msg.obj.toString());
                // An empty or null body skips all of the handling below.
                if (!Util.isEmptyOrNull((String) msg.obj)) {
                    try {
                        JSONObject json_obj = new JSONObject(msg.obj.toString());
                        // MsgID 1 marks success; "Data" is itself a JSON string whose "rows" array
                        // Gson parses into PDAPlaceDetilsInfo objects.
                        if (json_obj.getInt("MsgID") == 1) {
                            JSONObject json_data = new JSONObject(json_obj.getString("Data").toString());
                            ArrayList<PDAPlaceDetilsInfo> PDAList = gson.fromJson(json_data.getString("rows"), new TypeToken<ArrayList<PDAPlaceDetilsInfo>>() {
                            }.getType());

                            ArrayList<PDAPlaceDetilsInfoUsed> list = new ArrayList<>();
                            int total = 0;
                            for (PDAPlaceDetilsInfo info : PDAList) {
                                // Rows whose place name equals "合计" are neither shown nor counted
                                // in total.
                                if (!info.getPlaceName().equals("合计")) {
                                    total++;
                                    PDAPlaceDetilsInfoUsed used=new PDAPlaceDetilsInfoUsed();
                                    used.setGroupPayOrderNo(info.getPayOrderNo());
                                    // Sums the three payment amounts and formats them with two
                                    // decimals and at least one integer digit, for example 3 + 0 +
                                    // 2.5 gives "5.50元".
                                    used.setMoney(new DecimalFormat("######0.00").format(info.getWzf_s() + info.getZfb_s() + info.getXj_s())+"元");
                                    used.setDatatime(info.getDate());
                                    // Takes characters 10 to 15, so the member number needs at
                                    // least 16 characters; a 16-character number yields its last
                                    // six after "No".
                                    used.setChildCardNumber("No"+info.getMemberNumber().substring(10,16));
                                    used.setMemberID(info.getMemberID());
                                    // In this case the group image is 2 only when the Zfb amount
                                    // is nonzero and the Wzf amount is zero; every other
                                    // combination gets 1.
                                    if (kindType.equals("5002,5003")) {
                                        used.setChildimg(info.getBillType());
                                        if (info.getWzf_s()!=0.0&&info.getZfb_s()==0.0) {
                                            used.setGroupimg(1);
                                        } else if (info.getWzf_s()==0.0&&info.getZfb_s()!=0.0) {
                                            used.setGroupimg(2);
                                        }else {
                                            used.setGroupimg(1);
                                        }
                                    }
                                    // Single-kind rows always get group image 3 plus the bill type
                                    // name as their child type.
                                    if (kindType.equals("5001")) {
                                        used.setChildimg(info.getBillType());
                                        used.setChildtype(info.getBillTypeName());
                                        used.setGroupimg(3);
                                    }
                                    // The group image is set only when exactly one of the three
                                    // amounts is nonzero (Wzf gives 1, Zfb gives 2, Xj gives 3);
                                    // rows with mixed or all-zero amounts are given no images
                                    // here.
                                    if (kindType.equals("5001,5002,5003")) {
                                        if (info.getWzf_s()!=0.0&&info.getZfb_s()==0.0&&info.getXj_s()==0.0) {
                                            used.setGroupimg(1);
                                            used.setChildimg(info.getBillType());
                                        } else if (info.getWzf_s()==0.0&&info.getZfb_s()!=0.0&&info.getXj_s()==0.0) {
                                            used.setGroupimg(2);
                                            used.setChildimg(info.getBillType());
                                        }else if (info.getWzf_s()==0.0&&info.getZfb_s()==0.0&&info.getXj_s()!=0.0){
                                            used.setGroupimg(3);
                                            used.setChildtype(info.getBillTypeName());
                                            used.setChildimg(info.getBillType());
                                        }
                                    }
                                    list.add(used);
                                }
                            }

                            // A refresh replaces the adapter's rows; a load-more appends this page
                            // to them.
                            switch (loadType) {
                                case 0:
                                    listView.onRefreshComplete();
                                    adapter.setList(list);
                                    break;
                                case 1:
                                    listView.onLoadComplete();
                                    adapter.addList(list);
                                    break;
                            }

                            // total is the number of rows added from this page; failures pass 0
                            // instead.
                            listView.setResultSize(total);
                        } else {
                            // A failed load-more undoes the page increment made when the request
                            // was sent.
                            if (loadType == 1) {
                                listView.onLoadComplete();
                                pageIndex--;
                            } else {
                                listView.onRefreshComplete();
                            }
                            listView.setResultSize(0);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON takes the same path as a failed MsgID.
                        if (loadType == 1) {
                            listView.onLoadComplete();
                            pageIndex--;
                        } else {
                            listView.onRefreshComplete();
                        }
                        listView.setResultSize(0);
                        e.printStackTrace();
                    }
                }
                break;
            case PaiBi:
                try {
                    JSONObject json_obj = new JSONObject(msg.obj.toString());
                    if (json_obj.getInt("MsgID") == 1) {
                        // The server's MsgText is shown whatever the result is.
                        SToast(json_obj.getString("MsgText"));
                    } else {
                        SToast(json_obj.getString("MsgText"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initListView() {

        // A row tap opens the coin dialog for that row's member; an empty member ID shows a
        // failure toast instead.
        adapter=new NewCashierAdapter(mContext, new ListItemClickHelp() {
            @Override
            public void onClick(View item, View widget, int position, int which) {
                if (TextUtils.isEmpty(adapter.getList().get(position).getMemberID())) {
                    SToast("获取会员信息失败");
                } else {
                    creatDialog(adapter.getList().get(position).getMemberID());
                }
            }
        });
        // The "ZYB" preference, which defaults to false, controls the adapter's setViewShow flag.
        if (SharedPreferencesUtil.getBoolean(CashierOnlineActivity.this, "ZYB", false)) {
            adapter.setViewShow(true);
        } else {
            adapter.setViewShow(false);
        }
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        getPDAMachineDetails(0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds the coin dialog from its layout; only the confirm button sends a request, after
     * checking the count.
     */
    private void creatDialog(final String memberID) {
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
                // The count must be non-empty and at most 100 once parsed: 100 is sent, while 101
                // shows a toast and leaves the dialog open. The remark is optional and defaults to
                // "".
                if (et_paibi.getText().length() > 0) {
                    String paiBi = et_paibi.getText().toString();
                    int a = Integer.parseInt(paiBi);
                    if (a > 100) {
                        ToastUtils.showToast(mContext, "派币数不能超过100个");
                        return;
                    } else {
                        String remark = "";
                        if (et_remark.getText().length() > 0) {
                            remark = et_remark.getText().toString();
                        }
                        // The request is sent before the dialog closes; its result arrives later
                        // in ObjectMessage.
                        paiBi(memberID, paiBi, remark);
                        dialog.dismiss();
                    }
                } else {
                    SToast("币数不能为空");
                }
            }
        });

        dialog.show();
    }

    /**
     * Any smloadType other than 0 or 1 leaves pageIndex unchanged but is still stored as loadType.
     */
    private void getPDAMachineDetails(int smloadType) {
        switch (smloadType) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }

        loadType = smloadType;
        HashMap<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Widens the date range to whole days, from sDate 00:00:00 through eDate 23:59:59.
        map.put("StartDate", sDate + " 00:00:00");
        map.put("EndDate", eDate + " 23:59:59");
        map.put("PlaceID", PlaceID);
        // MachineID is sent both as NumberOrName and as MachineID.
        map.put("NumberOrName", MachineID);
        map.put("KindType", kindType);
        map.put("MachineID",MachineID);
        map.put("BillType", billType);
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        // The PDA endpoint is built by replacing "BTCServer" with "BTCPDAServer" wherever it
        // appears in the app URL.
        String appUrl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPDAServer");
        NewHttpPost(appUrl + Constants.URL_PDA_TYPE_DETIL, map, PDA_TYPE_DETIL);
    }

    /**
     * Sends the entered count string as CoinPlus with HandleType "5", passing an action name to
     * HttpPost rather than a full URL.
     */
    private void paiBi(String memberID, String coinPlus, String note) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("MemberID", memberID);
        map.put("CoinPlus", coinPlus);
        map.put("Note", note);
        map.put("HandleType", "5");
        map.put("PlaceID", PlaceID);
        HttpPost("PostMachineRemoteHandle", map, PaiBi);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 and replaces the list.
        getPDAMachineDetails(0);
    }

    @Override
    public void onLoad() {
        // Load-more fetches the next page and appends it.
        getPDAMachineDetails(1);
    }
}
