/*
 * Shows an income summary for a date range and a paged list of payment records, and lets the user
 * send coins to the member behind a record. init reads totals and dates from the launching Intent,
 * fills the header, and starts the first page request through bindData; initListView creates the
 * adapter and registers the pull-to-refresh and load-more callbacks. Server replies come back to
 * ObjectMessage keyed by a request code: POST builds list rows, LOAD_MAIN_DATA overwrites the
 * header totals, and PaiBi reports the coin-send result. The field loadType, set by bindData,
 * tells the POST branch whether to replace the list or append to it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.ProfitRecordBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostMachinedetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostTodayMachineStatisticalBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewProfitRecordAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 收益
 */
@ContentView(R.layout.activity_newprofit)
public class NewProfitActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {


    @ViewInject(R.id.listView)
    private AutoListView listView;
    /**
     * Header amounts passed in by the caller; they are shown only until a LOAD_MAIN_DATA reply
     * overwrites the header.
     */
    private double weixin;
    private double alipay;
    private double adv;
    private String title;
    /**
     * Plain date strings; bindData appends a start and end time so the query covers both whole
     * days.
     */
    private String sDate;
    private String eDate;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;
    @ViewInject(R.id.tvTotal)
    TextView tvTotal;
    @ViewInject(R.id.tvWeiXin)
    TextView tvWeiXin;
    @ViewInject(R.id.tvAliPay)
    TextView tvAliPay;
    @ViewInject(R.id.tvAdv)
    TextView tvAdv;

    private NewProfitRecordAdapter profitRecordAdapter;
    /**
     * Last statistics parsed from a LOAD_MAIN_DATA reply; the header is filled straight from it.
     */
    private PostTodayMachineStatisticalBean tmsBean;
    /**
     * One-based page number sent as "Page"; bindData(0) resets it to 1 and bindData(1) advances it
     * before the request is built.
     */
    private int pageIndex = 1;
    /**
     * 0 means a refresh, which replaces the list, and 1 means load-more, which appends; the POST
     * branch of ObjectMessage reads it.
     */
    private int loadType = 0;
    @ViewInject(R.id.title)
    private TextView tv_title;
    private String name;
    @ViewInject(R.id.tvMoney)
    TextView tvMoney;
    private double money;
    /**
     * Request codes handed to NewHttpPost/HttpPost and matched against msg.what in ObjectMessage.
     */
    private final int POST = 1;//请求流水
    private final int LOAD_MAIN_DATA = 2;//请求统计数据
    private final int PaiBi = 503;//派币

    @Override
    protected void init(Bundle savedInstanceState) {
        // Numeric extras default to 0.0 when absent, so the header can show zeros before the
        // statistics reply arrives.
        title = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        weixin = getIntent().getDoubleExtra("weixin", 0.0);
        alipay = getIntent().getDoubleExtra("alipay", 0.0);
        adv = getIntent().getDoubleExtra("adv", 0.0);
        money = getIntent().getDoubleExtra("money", 0.0);
        sDate = getIntent().getStringExtra("sDate");
        eDate = getIntent().getStringExtra("eDate");

        tv_title.setText(name);
        // Outside Simplified Chinese the title is shrunk to 14sp.
        if (!Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
        tvTitle.setText(title);
        // The total is the sum of all four amounts, e.g. weixin 10.5 + alipay 4 + money 2 + adv
        // 0.5 = 17, formatted by Util.getDecimalPoint2 with the currency suffix; the four detail
        // fields are set here without that suffix, while the LOAD_MAIN_DATA branch adds it.
        tvTotal.setText(Util.getDecimalPoint2(weixin + alipay + money + adv) + getString(R.string.profit_yuan));
        tvWeiXin.setText(Util.getDecimalPoint2(weixin));
        tvAliPay.setText(Util.getDecimalPoint2(alipay));
        tvAdv.setText(Util.getDecimalPoint2(adv));
        tvMoney.setText(Util.getDecimalPoint2(money));
        // Loads the first page and, through getTop, the statistics; the POST reply fills
        // profitRecordAdapter, which initListView creates on the next line.
        bindData(0, "false");
        initListView();
    }

    /**
     * Builds one paged record request: type 0 resets to page 1 and also refreshes the statistics,
     * type 1 moves to the next page, and any other value keeps the current page.
     */
    private void bindData(int type, String refreshType) {
        switch (type) {
            case 0:
                pageIndex = 1;
                getTop("false");
                break;
            case 1:
                pageIndex++;
                break;
        }
        loadType = type;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The dates are widened to the whole day, e.g. sDate "2020-01-05" becomes "2020-01-05
        // 00:00:00".
        params.put("StartDate", sDate + " 00:00:00");
        params.put("EndDate", eDate + " 23:59:59");
        params.put("Type", "3");
        params.put("KindType", "1002,1003,1004,4175,4184");
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        // The digest covers only the parameters added so far; url, version_type, TimeStamp and
        // refresh_type are added afterwards and are not part of it, so reordering these steps
        // changes the digest.
        String d = MD5.MD5Encode(params);//获得验证码

        // The signed target URL is the app base URL, the endpoint, "?d=android4" and the digest;
        // it is passed as the "url" parameter to cache_general.do rather than called directly.
        d = ActionURL.getAppUrl(mContext) + "PostMachinedetails?d=android4" + d;
        params.put("url", d);
        params.put("version_type", "simple");
        params.put("TimeStamp", CalendarUtil.getTime());
        // Callers pass "false" for the first load, "true" for pull-to-refresh and "down" for
        // load-more.
        params.put("refresh_type", refreshType);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), params, POST);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject jsonObject;
        JSONObject dataObject;
        switch (msg.what) {
            case POST://加载请求流水
                try {
                    jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        dataObject = jsonObject.getJSONObject("Data");
                        // Records are read from Data.machineData.rows and converted with Gson into
                        // PostMachinedetailsBean items.
                        JSONArray rows = dataObject.getJSONObject("machineData").getJSONArray("rows");
                        ArrayList<PostMachinedetailsBean> list = gson.fromJson(rows.toString(), new TypeToken<ArrayList<PostMachinedetailsBean>>() {
                        }.getType());
                        PostMachinedetailsBean bean;
                        ArrayList<ProfitRecordBean> listBean = new ArrayList<>();
                        int dataCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            bean = list.get(i);
                            // A row whose PlaceName is "合计" is a summary row and is skipped, so
                            // dataCount counts only real records.
                            if (bean.getPlaceName().equals("合计")) {
                                continue;
                            } else {
                                dataCount++;
                            }
                            ProfitRecordBean profitRecordBean = new ProfitRecordBean();
                            profitRecordBean.setTime(bean.getDate());
                            //加入到对应的属性中
                            profitRecordBean.setHeadImgUrl(bean.getHeadImgUrl());
                            profitRecordBean.setNickName(bean.getNickName());
                            profitRecordBean.setWxOpenID(bean.getWxOpenID());
                            profitRecordBean.setMemberNumber(bean.getMemberNumber());
                            profitRecordBean.setPlaceID(bean.getPlaceID());
                            profitRecordBean.setPayOrderNo(bean.getPayOrderNo());
                            profitRecordBean.setPreferntialAmount(bean.getPreferntialAmount());
                            // The first non-zero amount, checked in the order WeChat, Alipay,
                            // Xj_s, advert, decides the kind, label and amount; e.g. Wzf_s 0 and
                            // Zfb_s 3.5 gives kind "2" with the Alipay label, and any later
                            // non-zero amounts on that row are not shown.
                            if (bean.getWzf_s() != 0) {
                                profitRecordBean.setKind("1");
                                profitRecordBean.setName(getResources().getString(R.string.wechat_pay) + bean.getMachineName());
                                profitRecordBean.setRude(Util.getDecimalPoint2(bean.getWzf_s()) + getResources().getString(R.string.profit_yuan));
                            } else if (bean.getZfb_s() != 0) {
                                profitRecordBean.setKind("2");
                                profitRecordBean.setName(getResources().getString(R.string.alipay_pay) + bean.getMachineName());
                                profitRecordBean.setRude(Util.getDecimalPoint2(bean.getZfb_s()) + getResources().getString(R.string.profit_yuan));
                            } else if (bean.getXj_s() != 0) {
                                profitRecordBean.setKind("3");
                                profitRecordBean.setName(getResources().getString(R.string.xianxia_) + bean.getMachineName());
                                profitRecordBean.setRude(Util.getDecimalPoint2(bean.getXj_s()) + getResources().getString(R.string.profit_yuan));
                            } else if (bean.getAdvertCoinQty() != 0) {
                                profitRecordBean.setKind("4");
                                profitRecordBean.setName(getResources().getString(R.string.guanggao) + bean.getMachineName());
                                profitRecordBean.setRude(Util.getDecimalPoint2(bean.getAdvertCoinQty()) + getResources().getString(R.string.profit_yuan));
                            } else {
                                //这里类型为5，代表什么都没有，这里需要作为特殊处理
                                profitRecordBean.setKind("5");
                                // Kind "5" reuses the advert label with a fixed zero amount.
                                profitRecordBean.setName(getResources().getString(R.string.guanggao) + bean.getMachineName());
                                profitRecordBean.setRude("0.00" + getResources().getString(R.string.profit_yuan));
                            }
                            listBean.add(profitRecordBean);
                        }
                        // Ends the refresh or load-more indicator that started this request, then
                        // replaces or appends the rows to match.
                        switch (loadType) {
                            case 0:
                                listView.onRefreshComplete();
                                profitRecordAdapter.setList(listBean);
                                break;
                            case 1:
                                listView.onLoadComplete();
                                profitRecordAdapter.addList(listBean);
                                break;
                        }

                        // The count passed excludes skipped summary rows.
                        listView.setResultSize(dataCount);
                    } else {
                        // A MsgID other than 1 passes a result size of 0.
                        listView.setResultSize(0);
                    }
                } catch (JSONException e) {
                    // On a parse failure the indicator matching loadType is closed before the
                    // error toast.
                    if (loadType == 1) {
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            case LOAD_MAIN_DATA://加载服务器端数据
                try {
                    jsonObject = new JSONObject((String) msg.obj);
                    // The total shown is Wzf_s + AdvertCoinQty + Zfb_s + Xj_s from BussinessData,
                    // replacing the values that came from the Intent.
                    if (jsonObject.getInt("MsgID") == 1) {
                        dataObject = jsonObject.getJSONObject("Data");
                        tmsBean = gson.fromJson(dataObject.toString(), PostTodayMachineStatisticalBean.class);
                        tvTotal.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getWzf_s() + tmsBean.getBussinessData().getAdvertCoinQty() + tmsBean.getBussinessData().getZfb_s() + tmsBean.getBussinessData().getXj_s()) + getString(R.string.profit_yuan));
                        tvWeiXin.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getWzf_s()) + getResources().getString(R.string.profit_yuan));
                        tvAliPay.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getZfb_s()) + getResources().getString(R.string.profit_yuan));
                        tvAdv.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getAdvertCoinQty()) + getResources().getString(R.string.profit_yuan));
                        tvMoney.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getXj_s()) + getResources().getString(R.string.profit_yuan));
                    } else {
                        // The "E/C" preference decides between MsgTextUtil display and a toast of
                        // the server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    SToast(R.string.server_error);
                    e.printStackTrace();
                } finally {
                    // The loading dialog is dismissed on success, server error and parse failure
                    // alike.
                    dismissLoadingDialog();
                }
                break;
            case PaiBi://派币结果
                try {
                    jsonObject = new JSONObject((String) msg.obj);
                    // Both outcomes show the server's MsgText; only an unparseable reply falls
                    // back to the raw response text.
                    if (jsonObject.getInt("MsgID") == 1) {
                        ToastUtils.showToast(mContext, jsonObject.getString("MsgText"));
                    } else {
                        ToastUtils.showToast(mContext, jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast((String) msg.obj);
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Creates the adapter with a row-click handler that opens the coin dialog, then connects the
     * list's refresh and load-more callbacks to this activity.
     */
    private void initListView() {
        profitRecordAdapter = new NewProfitRecordAdapter(mContext, new ListItemClickHelp() {
            @Override
            public void onClick(View v, View item, int position, int which) {
                // The dialog opens only when GetAppAuthority grants "1501" and the row has both a
                // WxOpenID and a PlaceID.
                if (GetAppAuthority("1501", true)) {
                    // The error appears when either ID is null or empty.
                    if (TextUtils.isEmpty(profitRecordAdapter.getWxOpenID(position))
                            || TextUtils.isEmpty(profitRecordAdapter.getPlaceID(position))) {
                        SToast(getString(R.string.get_member_info_error));
                    } else {
                        creatDialog(profitRecordAdapter.getWxOpenID(position), profitRecordAdapter.getPlaceID(position));
                    }
                }
            }
        });
        // The "ZYB" preference, default false, controls the adapter's setViewShow flag.
        if (SharedPreferencesUtil.getBoolean(this, "ZYB", false)) {
            profitRecordAdapter.setViewShow(true);
        } else {
            profitRecordAdapter.setViewShow(false);
        }
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(profitRecordAdapter);
    }

    @Override
    public void onRefresh() {
        bindData(0, "true");
        getTop("true");
    }

    /**
     * Requests the statistics for the header, signed like bindData but with only the four
     * credential parameters in the digest and the endpoint marker "android1".
     */
    private void getTop(String refreshType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        // Credentials come from SharedPreferences keys "UserNumber" and "password", defaulting to
        // empty strings, whereas bindData reads them through UserInfo.
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));//自己的会员号
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));//自己的会员号密码
        String d = MD5.MD5Encode(params);//获得验证码
        d = ActionURL.getAppUrl(mContext) + "PostTodayMachineStatistical?d=android1" + d;
        params.put("url", d);
        params.put("version_type", "simple");
        params.put("TimeStamp", CalendarUtil.getTime());
        params.put("refresh_type", refreshType);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), params, LOAD_MAIN_DATA);
    }

    @Override
    public void onLoad() {
        bindData(1, "down");
    }

    /**
     * 远程流水派币
     *
     * @param memberAccount 会员号
     * @param coinPlus      派币数量(100以内的整数)
     * @param note          派币备注
     * @param placeId       场地号
     */
    private void paiBi(String memberAccount, String coinPlus, String note, String placeId) {
        // Sent through HttpPost by endpoint name, not through the cache_general.do proxy used by
        // the other requests.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));//自己的会员号
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));//自己的会员号密码
        params.put("MemberAccount", memberAccount);//其他会员号
        params.put("CoinPlus", coinPlus);//加送币数
        params.put("Note", note);//加送币理由
        // Manual coin sends use HandleType 5.
        params.put("HandleType", "5");//手动加送币固定为5
        params.put("PlaceID", placeId);//场地号
        HttpPost("PostMachineRemoteHandle", params, PaiBi);
    }

    /**
     * Builds and shows the coin-send dialog for one record; wxOpenID becomes the MemberAccount of
     * the request.
     */
    private void creatDialog(final String wxOpenID, final String placeID) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_paibi, null);
        final EditText et_paibi = (EditText) view.findViewById(R.id.et_paibi);
        final EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        Button bt_neg = (Button) view.findViewById(R.id.btn_neg);
        Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        bt_neg.setText(getResources().getString(R.string.cancel));
        btn_pos.setText(getResources().getString(R.string.confirm));
        // The negative button only dismisses; the positive button sends and dismisses only when
        // the input passes validation, so a rejected count leaves the dialog open.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
        bt_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark;
                // An empty field, a count below 1 and the upper limit of 100 are checked here.
                // Text that is not a valid int is treated as over the limit.
                if (et_paibi.getText().length() > 0) {
                    // The raw text is what gets sent, not the parsed number, e.g. "007" parses to
                    // 7, passes the checks, and is sent as "007".
                    String pk = et_paibi.getText().toString();
                    int count;
                    try {
                        count = Integer.parseInt(pk);
                    } catch (NumberFormatException e) {
                        // Non-numeric or overflowing text such as "abc" becomes Integer.MAX_VALUE
                        // and gets the over-100 message, while "0" or "-3" gets the
                        // must-be-positive message.
                        count = Integer.MAX_VALUE;
                    }
                    if (count < 1) {
                        SToast("派币数必须大于0");
                        return;
                    }
                    if (count > 100) {
                        SToast("派币数不能超过100个");
                        return;
                    }
                    // An empty remark is sent as an empty string.
                    if (et_remark.getText().length() > 0) {
                        remark = et_remark.getText().toString();
                    } else {
                        remark = "";
                    }
                    paiBi(wxOpenID, pk, remark, placeID);
                    dialog.dismiss();
                } else {
                    SToast("币数不能为空");
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
    }
}
