/*
 * Shows a paged, sortable list of gift consumption rows for one place and machine over a date
 * range, with all four values read from the launching intent. bindData builds a signed parameter
 * map from the current page, sort column, order and search text and posts it. ObjectMessage parses
 * the reply under POSTMD, drops a trailing total row, and then either appends to the adapter's
 * list or replaces it, depending on pageIndex. Column header taps in onClick set Sort and Order
 * and reload from page 1, and the search field's editor action sets controlNumber and reloads.
 * Tapping a row opens one of two detail screens chosen by the user's fine-stock setting; a
 * RESULT_OK return from the care-manager screen triggers a refresh.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftConsumeBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGiftDetailsAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/**
 * 端口 类型
 */
@ContentView(R.layout.activity_duan_kou_gift_detail)
public class DuanKouGiftDetailActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private NewGiftDetailsAdapter adapter;
    private String sDate;
    private String eDate;
    private String placeID;
    private String machineID;
    /**
     * Message code for list replies. ObjectMessage dispatches on it and bindData posts with it.
     */
    private final int POSTMD = 501;
    /**
     * Sent as NumberOrName. It starts empty and is replaced by the search box text or by a scanned
     * control number.
     */
    private String controlNumber = "";
    private ArrayList<GiftConsumeBean> list;
    private ArrayList<NewDevicesManagerTwoBean> list2;
    private NewDevicesManagerTwoBean devicesManagerBean;
    private final int GetMachineOrSaleCoinList2 = 502;
    private final int GoCareManager = 601;
    /**
     * 1-based page number. bindData resets it to 1 or advances it before posting, and
     * ObjectMessage reads it to choose between appending and replacing.
     */
    private int pageIndex = 1;
    /**
     * Order and Sort are the values actually sent. Each column keeps its own direction in Order1
     * to Order5 and copies it into Order when tapped, so a column's direction survives a switch to
     * another column.
     */
    private String Order = "desc";
    private String Sort = "lp_s";
    private String Order1 = "desc";
    private String Order2 = "desc";
    private String Order3 = "desc";
    private String Order4 = "desc";
    private String Order5 = "desc";
    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.right2)
    private TextView right2;

    @Override
    protected void init(Bundle saveInstanceState) {
        // getExtras is used without a null check, so the launching intent must carry extras.
        Bundle bundle = getIntent().getExtras();
        sDate = bundle.getString("sDate");
        eDate = bundle.getString("eDate");
        placeID = bundle.getString("PlaceID");
        machineID = bundle.getString("MachineID");
        setTitle(bundle.getString("MachineName"));
        right.setBackgroundResource(R.drawable.ic_menu_search);
        right.setVisibility(View.VISIBLE);
        initSearch();
        adapter = new NewGiftDetailsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are shifted by one: position 0 and position size+1 are not data
                // rows and are ignored, and any other position maps to index position-1. For
                // example, with 5 rows, positions 1 to 5 map to items 0 to 4 and position 6 is
                // ignored.
                if (position == 0 || adapter.getList().size() + 1 == position) {
                    return;
                }
                // An empty control number means the machine is unbound, so a toast is shown
                // instead of navigating.
                if (TextUtils.isEmpty(adapter.getList().get(position - 1).getControlNumber())) {
                    SToast("设备已解绑");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("MachineID", adapter.getList().get(position - 1).getMachineID());
                    bundle.putString("ControlNumber", adapter.getList().get(position - 1).getControlNumber());
                    bundle.putString("sDate", sDate);
                    bundle.putString("eDate", eDate);
                    bundle.putString("name", adapter.getList().get(position - 1).getMachineName());
                    bundle.putString("place", adapter.getList().get(position - 1).getPlaceName());
                    bundle.putString("PlaceID", adapter.getList().get(position - 1).getPlaceID());
                    // With fine stock 0, the care-manager screen is opened for a result with
                    // product name and price, so its RESULT_OK return refreshes this list through
                    // onActivityResult. Otherwise the details screen opens without waiting for a
                    // result.
                    if (UserInfo.getInstance().getFineStock() == 0) {
                        bundle.putString("ProductName", adapter.getList().get(position - 1).getProductName());
                        bundle.putDouble("ProductPrice", adapter.getList().get(position - 1).getProductSalePrice());
                        Util.goActivityForResult(mContext, CareManagerGiftActivity.class, bundle, GoCareManager, false);
                    } else
                        Util.goActivity(mContext, NewGiftStatisticsDetailsTwoActivity.class, bundle, false);
                }
            }
        });
        // Control kind 25 shows the amount column and switches the adapter to load kind 2. The
        // same ll_jine view is the CLPAmount sort trigger in onClick.
        if (UserInfo.getInstance().getControlKind() == 25) {
            ll_jine.setVisibility(View.VISIBLE);
            adapter.setLoadKind(2);
        } else {
            ll_jine.setVisibility(View.GONE);
        }
        // Initial load of page 1 with refresh_type false; user-triggered reloads send true.
        bindData(0, "false");
    }

    @Override
    protected void ObjectMessage(Message msg) {
        int code = msg.what;
        switch (code) {
            case POSTMD:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        String rows = jsonObject.getJSONObject("Data").getString("rows");
                        Gson gson = new Gson();
                        list = gson.fromJson(rows, new TypeToken<ArrayList<GiftConsumeBean>>() {
                        }.getType());
                        // The trailing row whose place name is 合计 is removed only when more than
                        // one row came back, so a single-row reply is kept as it is.
                        if (list.size() > 1) {
                            if ("合计".equals(list.get(list.size() - 1).getPlaceName())) {
                                list.remove(list.size() - 1);
                            }
                        }
                        // bindData set pageIndex before the request, so a value above 1 means this
                        // reply is a load-more page.
                        if (pageIndex > 1) {
                            listView.onLoadComplete();
                            adapter.addList(list);
                        } else {
                            listView.onRefreshComplete();
                            adapter.setList(list);
                        }
                        // The count given here is taken after the total row is removed.
                        listView.setResultSize(list.size());
                    } else {
                        // On a MsgID other than 1, the E/C preference flag chooses between the
                        // shared message helper and a toast of MsgText.
                        listView.setResultSize(0);
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON ends the list with a result size of 0 and no message.
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case GetMachineOrSaleCoinList2://扫描二维码成功
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
                    int msgID = jsonObject1.getInt("MsgID");
                    if (msgID == 1) {
                        JSONObject data = jsonObject1.getJSONObject("Data");
                        // Only the first machine in machineList.rows is used. An empty list shows
                        // the manager hint toast instead of navigating.
                        String rows = data.getJSONObject("machineList").getString("rows");
                        list2 = gson.fromJson(rows, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        if (list2.size() > 0) {
                            devicesManagerBean = list2.get(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("MachineID", devicesManagerBean.getID());
                            bundle.putString("ControlNumber", devicesManagerBean.getControlNumber());
                            bundle.putString("sDate", sDate);
                            bundle.putString("eDate", eDate);
                            bundle.putString("name", devicesManagerBean.getName());
                            bundle.putString("place", devicesManagerBean.getPlaceName());
                            Util.goActivity(this, NewGiftStatisticsDetailsTwoActivity.class, bundle, false);
                        } else {
                            ToastUtils.showToast(DuanKouGiftDetailActivity.this, getResources().getString(R.string.manager_hint));
                        }

                    }  else {
                        SToast(jsonObject1.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @ViewInject(R.id.num)
    private TextView num;
    @ViewInject(R.id.lp)
    private TextView lp;
    @ViewInject(R.id.search)
    private EditText search;

    @ViewInject(R.id.Surplus_num)
    private TextView surplus_num;
    @ViewInject(R.id.sb)
    private TextView sb;
    @ViewInject(R.id.ll_jine)
    private LinearLayout ll_jine;
    @ViewInject(R.id.tv_jine)
    private TextView jine;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both title buttons toggle the search box. isOpen tracks its visibility, and the
            // editor action also clears it.
            case R.id.right:
                if (isOpen) {
                    isOpen = false;
                    search.setVisibility(View.GONE);
                } else {
                    isOpen = true;
                    search.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.right2:
                if (isOpen) {
                    isOpen = false;
                    search.setVisibility(View.GONE);
                } else {
                    isOpen = true;
                    search.setVisibility(View.VISIBLE);
                }
                break;
            // Every column case follows the same steps: set Sort, flip that column's own direction
            // (asc highlights its arrow, desc resets it), return to page 1, clear the last parsed
            // list, copy the direction into Order, reset the other four arrows and reload with
            // refresh_type true. For example, tapping Surplus_number twice sends CurrentGiftQty
            // asc, then CurrentGiftQty desc.
            case R.id.Surplus_number:
                Sort = "CurrentGiftQty";
                if (Order4.equals("desc")) {
                    Order4 = "asc";
                    highlightSortArrow(surplus_num);
                } else if (Order4.equals("asc")) {
                    Order4 = "desc";
                    resetSortArrow(surplus_num);
                }
                pageIndex = 1;
                // list stays null until the first reply is parsed, hence the check.
                if (list != null) {
                    list.clear();
                }
                Order = Order4;
                resetSortArrow(sb);
                resetSortArrow(lp);
                resetSortArrow(num);
                resetSortArrow(jine);
                bindData(0, "true");
                break;
            case R.id.name_sb:
                Sort = "MachineName";
                if (Order2.equals("desc")) {
                    Order2 = "asc";
                    highlightSortArrow(sb);
                } else if (Order2.equals("asc")) {
                    Order2 = "desc";
                    resetSortArrow(sb);
                }
                pageIndex = 1;
                if (list != null) {
                    list.clear();
                }
                Order = Order2;
                resetSortArrow(lp);
                resetSortArrow(num);
                resetSortArrow(surplus_num);
                resetSortArrow(jine);
                bindData(0, "true");
                break;
            case R.id.ll_jine:
                Sort = "CLPAmount";
                if (Order5.equals("desc")) {
                    Order5 = "asc";
                    highlightSortArrow(jine);
                } else if (Order5.equals("asc")) {
                    Order5 = "desc";
                    resetSortArrow(jine);
                }
                pageIndex = 1;
                if (list != null) {
                    list.clear();
                }
                Order = Order5;
                resetSortArrow(sb);
                resetSortArrow(lp);
                resetSortArrow(num);
                resetSortArrow(surplus_num);
                bindData(0, "true");
                break;
            case R.id.name_lp:
                Sort = "ProductName";
                if (Order1.equals("desc")) {
                    Order1 = "asc";
                    highlightSortArrow(lp);
                } else if (Order1.equals("asc")) {
                    Order1 = "desc";
                    resetSortArrow(lp);
                }
                pageIndex = 1;
                if (list != null) {
                    list.clear();
                }
                Order = Order1;
                resetSortArrow(sb);
                resetSortArrow(num);
                resetSortArrow(surplus_num);
                resetSortArrow(jine);
                bindData(0, "true");
                break;
            case R.id.number:
                Sort = "lp_s";
                if (Order3.equals("desc")) {
                    Order3 = "asc";
                    highlightSortArrow(num);
                } else if (Order3.equals("asc")) {
                    Order3 = "desc";
                    resetSortArrow(num);
                }
                pageIndex = 1;
                if (list != null) {
                    list.clear();
                }
                Order = Order3;
                resetSortArrow(sb);
                resetSortArrow(lp);
                resetSortArrow(surplus_num);
                resetSortArrow(jine);
                bindData(0, "true");
                break;
        }
    }

    /**
     * Restores the default arrow drawable and the default text color on a column header.
     */
    private void resetSortArrow(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.di), null);
        textView.setTextColor(getResources().getColor(R.color.color_585858));
    }

    /**
     * Marks a column header as sorted ascending, with the alternate arrow drawable and the
     * highlight text color.
     */
    private void highlightSortArrow(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.gao), null);
        textView.setTextColor(getResources().getColor(R.color.color_f05c28));
    }

    private Boolean isOpen = false;

    /**
     * Opens the scanner for a result under SCANNIN_MAC_REG. The scanned text comes back in
     * onActivityResult.
     */
    private void toScanActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status", 1);
        startActivityForResult(intent, SCANNIN_MAC_REG);
    }

    private static final int SCANNIN_MAC_REG = 1;

    /**
     * Submitting the search box stores its text in controlNumber, reloads page 1 and hides the
     * box. Returning true consumes the editor action.
     */
    private void initSearch() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                controlNumber = search.getText().toString();
                bindData(0, "true");
                search.setVisibility(View.GONE);
                isOpen = false;
                return true;
            }
        });
    }

    /**
     * i chooses the page: 0 resets it to 1, 1 advances it by one, and any other value keeps the
     * current page. k is passed through unchanged as refresh_type.
     */
    private void bindData(int i, String k) {
        switch (i) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex += 1;
                break;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("AppNumber", ActionURL.getAppNumber(mContext));
        param.put("AppPassword", ActionURL.getAppPassword(mContext));
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        param.put("Page", String.valueOf(pageIndex));
        param.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        param.put("NumberOrName", controlNumber);
        param.put("PlaceID", placeID);
        // The dates are expanded to whole days. For example, equal sDate and eDate cover 00:00:00
        // through 23:59:59 of that day.
        param.put("StartDate", sDate + " 00:00:00");
        param.put("EndDate", eDate + " 23:59:59");
        param.put("Order", Order);
        param.put("Sort", Sort);
        param.put("MachineID", machineID);
        // Sign is computed over every parameter put so far, so any value that must be signed has
        // to be added above this line. The MD5 string is then taken over the map including Sign
        // and appended to the url. The four entries after it fall outside both.
        String sign = RSAUtils.getSign2(param);
        param.put("Sign", sign);
        String md5Str = MD5.MD5Encode(param);
        String appUrl = ActionURL.getAppUrl(mContext);
        param.put("url", appUrl + "PostGetMachineChildData?d=android1" + md5Str);
        param.put("version_type", "simple");
        param.put("TimeStamp", CalendarUtil.getTime());
        param.put("refresh_type", k);//用于区分 刷新，上拉加载  ,true 刷新,down 上拉
        // The reply is handled in ObjectMessage under POSTMD.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), param, POSTMD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_MAC_REG://扫二维码返回
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    // Results longer than 17 characters are reduced to a control number through
                    // Util; shorter ones are used as they are. The value stays in controlNumber,
                    // so later list loads send it as NumberOrName.
                    if (result.length() > 17) {
                        result = Util.getControlNumberFromScanResult(result);
                    }
                    controlNumber = result;
                    HashMap<String, String> param = new HashMap<String, String>(16);
                    param.put("ControlNumber", controlNumber);
                    HttpPost("GetMachineOrSaleCoinList", param, GetMachineOrSaleCoinList2);
                }
                break;
            // RESULT_OK from the care-manager screen reloads page 1.
            case GoCareManager:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 下拉刷新接口
     */
    @Override
    public void onRefresh() {
        // Reloads from page 1 and replaces the adapter's list.
        bindData(0, "true");
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoad() {
        // Requests the next page, which ObjectMessage appends.
        bindData(1, "down");
    }
}
