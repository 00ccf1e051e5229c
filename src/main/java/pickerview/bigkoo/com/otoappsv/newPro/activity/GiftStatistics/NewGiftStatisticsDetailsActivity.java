/*
 * Shows a paged, sortable list of per-machine gift consumption for one place over a date range
 * given by the caller, and opens a machine-level screen from a tapped row or a scanned code.
 * `init` reads the place bean and dates from the intent extras, wires up the list and calls
 * `bindData`. `bindData` builds a signed parameter map and posts it under request code `POSTMD`.
 * `ObjectMessage` then replaces or appends adapter rows depending on `pageIndex`. Sort headers,
 * the search box, pull-to-refresh and load-more all go through `bindData` and share the `Sort`,
 * `Order`, `pageIndex` and `controlNumber` fields. A scan result goes through `onActivityResult`
 * to a second lookup, and the first machine it returns opens the detail screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGiftDetailsAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/*
 * 礼品统计详情
 * */
@ContentView(R.layout.activity_newgiftstatistics_details)
public class NewGiftStatisticsDetailsActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {


    @ViewInject(R.id.listView)
    private AutoListView listView;

    @ViewInject(R.id.right)
    private TextView right;

    /**
     * Header label for the machine-name column; clicks arrive on `R.id.name_sb`, and only its
     * arrow and colour change here.
     */
    @ViewInject(R.id.sb)
    private TextView sb;
    /**
     * Header label for the remaining-gift column; clicks arrive on `R.id.Surplus_number` and sort
     * by `CurrentGiftQty`.
     */
    @ViewInject(R.id.Surplus_num)
    private TextView surplus_num;
    /**
     * Header label for the consumption column; clicks arrive on `R.id.number` and sort by `lp_s`,
     * the default `Sort`.
     */
    @ViewInject(R.id.num)
    private TextView num;

    /**
     * Amount column header, made visible only when the control kind is 25; tapping it sorts by
     * `CLPAmount`.
     */
    @ViewInject(R.id.ll_jine)
    private LinearLayout ll_jine;
    @ViewInject(R.id.tv_jine)
    private TextView jine;

    @ViewInject(R.id.lp)
    private TextView lp;

    /**
     * Product-name header; it is hidden for control kind 25, where the amount column takes its
     * place.
     */
    @ViewInject(R.id.name_lp)
    private RelativeLayout name_lp;

    @ViewInject(R.id.right2)
    private TextView right2;

    /**
     * Search box toggled by `right2`; submitting it sets `controlNumber`, which is sent as
     * `NumberOrName`.
     */
    @ViewInject(R.id.search)
    private EditText search;

    private NewGiftDetailsAdapter adapter;

    /**
     * Most recent page parsed in `ObjectMessage`; it is cleared before each sort reload.
     */
    private ArrayList<GiftConsumeBean> list;

    /**
     * Day strings from the caller; `bindData` widens them to whole-day bounds, and they are
     * forwarded unchanged to child screens.
     */
    private String sDate, eDate;

    /**
     * Place whose machines are listed; it supplies the title and the `PlaceID` request field.
     */
    private NewGiftPlaceBean giftConsumeBean;

    /*筛选控分号*/
    private String controlNumber = "";

    // 获取控分数据ID
    private final int POSTMD = 211551;
    // 通过ControlNumber获取设备信息
    private final int GetMachineOrSaleCoinList2 = 222222;

    /**
     * Result of the scan lookup; only its first entry (kept in `devicesManagerBean`) is used.
     */
    private ArrayList<NewDevicesManagerTwoBean> list2;
    private NewDevicesManagerTwoBean devicesManagerBean;
    // 扫码请求码
    private static final int SCANNIN_MAC_REG = 1;

    /**
     * 数据分页
     **/
    private int pageIndex = 1;
    /**
     * 排序
     **/
    private String Order = "desc";
    //排序类型
    private String Sort = "lp_s";
    //排序类型 名称
    private String Order1 = "desc";
    //排序类型 设备
    private String Order2 = "desc";
    //排序类型 礼品消耗
    private String Order3 = "desc";
    //排序类型 剩余礼品
    private String Order4 = "desc";
    //排序类型 金额
    private String Order5 = "desc";
    //搜索框是否展开
    private Boolean isOpen = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Requires extras holding a serializable `NewGiftPlaceBean` under "list" plus "sDate" and
        // "eDate".
        Bundle bundle = getIntent().getExtras();
        giftConsumeBean = (NewGiftPlaceBean) bundle.getSerializable("list");
        sDate = bundle.getString("sDate");
        eDate = bundle.getString("eDate");
        setTitle(giftConsumeBean.getPlaceName());
        // `right` opens the scanner and `right2` toggles the search box; both are dispatched in
        // `onClick`.
        right.setBackgroundResource(R.drawable.scan_barcode);
        right.setVisibility(View.VISIBLE);
        right2.setBackgroundResource(R.drawable.ic_menu_search);
        right2.setVisibility(View.VISIBLE);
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
                // Position 0 is the list header and position size+1 the footer, so taps there are
                // ignored. Adapter row i sits at position i+1. Example: with 10 rows, taps at 0
                // and 11 do nothing, and a tap at 3 opens row index 2.
                if (position == 0 || adapter.getList().size() + 1 == position) {
                    return;
                }
                GiftConsumeBean model = adapter.getList().get(position - 1);
                // A row without a control number belongs to an unbound machine, so only a toast is
                // shown.
                if (TextUtils.isEmpty(model.getControlNumber())) {
                    SToast("设备已解绑");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("MachineID", model.getMachineID());
                bundle.putString("ControlNumber", model.getControlNumber());
                bundle.putString("sDate", sDate);
                bundle.putString("eDate", eDate);
                bundle.putString("name", model.getMachineName());
                bundle.putString("place", model.getPlaceName());
                bundle.putString("PlaceID", model.getPlaceID());
                // A machine with `SubCount` above 0 opens `DuanKouGiftDetailActivity`. Otherwise
                // `FineStock` 0 opens `CareManagerGiftActivity` with product name and price, and
                // any other `FineStock` value opens `NewGiftStatisticsDetailsTwoActivity`.
                if (model.getSubCount() > 0) {
                    bundle.putString("MachineName", model.getMachineName());
                    Util.goActivity(mContext, DuanKouGiftDetailActivity.class, bundle, false);
                } else {
                    if (UserInfo.getInstance().getFineStock() == 0) {
                        bundle.putString("ProductName", model.getProductName());
                        bundle.putDouble("ProductPrice", model.getProductSalePrice());
                        Util.goActivity(mContext, CareManagerGiftActivity.class, bundle, false);
                    } else {
                        Util.goActivity(mContext, NewGiftStatisticsDetailsTwoActivity.class, bundle, false);
                    }
                }
            }
        });

        // Control kind 25 shows the amount column, hides the product-name header and switches the
        // adapter to load kind 1.
        if (UserInfo.getInstance().getControlKind() == 25) {
            ll_jine.setVisibility(View.VISIBLE);
            name_lp.setVisibility(View.GONE);
            adapter.setLoadKind(1);
        }
        // The first load passes refresh type "false", while user-triggered reloads pass "true" and
        // load-more passes "down".
        bindData(0, "false");
    }

    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what) {
            case POSTMD:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    // `MsgID` 1 marks success; `Data.rows` is read as a JSON string and turned
                    // into beans by Gson.
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String rows = data.getString("rows");
                        Gson gson = new Gson();
                        list = gson.fromJson(rows, new TypeToken<ArrayList<GiftConsumeBean>>() {
                        }.getType());
                        //删去合计
                        if (list.size() > 1) {
                            // A single row is kept even if it is the total, because the check
                            // above needs more than one row. Example: 5 rows ending in the total
                            // leave 4.
                            if ("合计".equals(list.get(list.size() - 1).getPlaceName())) {
                                list.remove(list.size() - 1);
                            }
                        }
                        // `pageIndex` above 1 means this reply is a load-more page, so it is
                        // appended. Page 1 replaces the adapter contents and ends the
                        // pull-refresh.
                        if (pageIndex > 1) {
                            listView.onLoadComplete();
                            adapter.addList(list);
                        } else {
                            listView.onRefreshComplete();
                            adapter.setList(list);
                        }
                        listView.setResultSize(list.size());
                    } else {
                        // Any failure or parse error reports a result size of 0 to the list view.
                        listView.setResultSize(0);
                        // The "E/C" preference chooses between `MsgTextUtil` showing the whole
                        // message and a toast of `MsgText`.
                        if (SharedPreferencesUtil.getBoolean(NewGiftStatisticsDetailsActivity.this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            // Reply to the scan lookup, read from `Data.machineList.rows`. The first machine
            // always opens `NewGiftStatisticsDetailsTwoActivity`, whatever its sub-count or
            // `FineStock` value, and no `PlaceID` is passed, unlike a row tap.
            case GetMachineOrSaleCoinList2:
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONObject data = jsonObject.getJSONObject("Data");
                        JSONObject machineList = data.getJSONObject("machineList");
                        String rows = machineList.getString("rows");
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
                            Util.goActivity(NewGiftStatisticsDetailsActivity.this, NewGiftStatisticsDetailsTwoActivity.class, bundle, false);
                        } else {
                            ToastUtils.showToast(NewGiftStatisticsDetailsActivity.this, getResources().getString(R.string.manager_hint));
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each sort header sets `Sort`, flips its own direction, restyles the headers and reloads page
     * 1. Directions are kept per column in `Order1` to `Order5`, and `Order` copies the tapped
     * one. Example: tap consumption (`Order3` becomes asc), tap amount, then tap consumption
     * again: `Order3` goes back to desc, because it remembered asc. The arrow shows active only
     * while a column is ascending.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.number:
                Sort = "lp_s";
                if (Order3.equals("desc")) {
                    Order3 = "asc";
                    setActiveSortStyle(num);
                } else if (Order3.equals("asc")) {
                    Order3 = "desc";
                    setInactiveSortStyle(num);
                }
                pageIndex = 1;
                if (list != null) list.clear();
                Order = Order3;
                setInactiveSortStyle(sb);
                setInactiveSortStyle(lp);
                setInactiveSortStyle(surplus_num);
                setInactiveSortStyle(jine);
                bindData(0, "true");
                break;
            case R.id.ll_jine:
                Sort = "CLPAmount";
                if (Order5.equals("desc")) {
                    Order5 = "asc";
                    setActiveSortStyle(jine);
                } else if (Order5.equals("asc")) {
                    Order5 = "desc";
                    setInactiveSortStyle(jine);

                }
                pageIndex = 1;
                if (list != null) list.clear();
                Order = Order5;
                setInactiveSortStyle(sb);
                setInactiveSortStyle(lp);
                setInactiveSortStyle(num);
                setInactiveSortStyle(surplus_num);
                bindData(0, "true");
                break;
            case R.id.Surplus_number:
                Sort = "CurrentGiftQty";
                if (Order4.equals("desc")) {
                    Order4 = "asc";
                    setActiveSortStyle(surplus_num);
                } else if (Order4.equals("asc")) {
                    Order4 = "desc";
                    setInactiveSortStyle(surplus_num);
                }
                pageIndex = 1;
                if (list != null) list.clear();
                Order = Order4;
                setInactiveSortStyle(sb);
                setInactiveSortStyle(lp);
                setInactiveSortStyle(num);
                setInactiveSortStyle(jine);
                bindData(0, "true");
                break;
            case R.id.name_sb:
                Sort = "MachineName";
                if (Order2.equals("desc")) {
                    Order2 = "asc";
                    setActiveSortStyle(sb);
                } else if (Order2.equals("asc")) {
                    Order2 = "desc";
                    setInactiveSortStyle(sb);
                }
                pageIndex = 1;
                if (list != null) list.clear();
                Order = Order2;
                setInactiveSortStyle(lp);
                setInactiveSortStyle(num);
                setInactiveSortStyle(surplus_num);
                setInactiveSortStyle(jine);
                bindData(0, "true");
                break;
            case R.id.name_lp:
                Sort = "ProductName";
                if (Order1.equals("desc")) {
                    Order1 = "asc";
                    setActiveSortStyle(lp);

                } else if (Order1.equals("asc")) {
                    Order1 = "desc";
                    setInactiveSortStyle(lp);
                }
                pageIndex = 1;
                if (list != null) list.clear();
                Order = Order1;
                setInactiveSortStyle(sb);
                setInactiveSortStyle(num);
                setInactiveSortStyle(surplus_num);
                setInactiveSortStyle(jine);

                bindData(0, "true");
                break;
            case R.id.right:
                toScanActivity();
                break;
            // `isOpen` mirrors the search box visibility; `initSearch` also resets it after a
            // submit.
            case R.id.right2:
                if (isOpen) {
                    isOpen = false;

                    search.setVisibility(View.GONE);
                } else {
                    isOpen = true;

                    search.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Inactive look: the "di" arrow drawable on the right and `color_585858` text; the tapped
     * header also gets this when it returns to descending.
     */
    private void setInactiveSortStyle(TextView nav) {
        Drawable nav_down = getResources().getDrawable(R.drawable.di);
        nav.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_down, null);
        nav.setTextColor(getResources().getColor(R.color.color_585858));
    }

    /**
     * Active look, used only when a column turns ascending: the "gao" arrow drawable and
     * `color_f05c28` text.
     */
    private void setActiveSortStyle(TextView nav) {
        Drawable nav_up = getResources().getDrawable(R.drawable.gao);
        nav.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
        nav.setTextColor(getResources().getColor(R.color.color_f05c28));
    }

    // 通过扫二维码获取SN信息
    private void toScanActivity() {
        // The result returns to `onActivityResult` under `SCANNIN_MAC_REG`; "Status" 1 and the
        // title string go to the scanner.
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status", 1);
        startActivityForResult(intent, SCANNIN_MAC_REG);
    }

    /**
     * Any editor action takes the text as the filter, reloads page 1 and collapses the box. Empty
     * text removes the filter. The filter stays in effect for later sorts, refreshes and pages.
     */
    private void initSearch() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                controlNumber = search.getText().toString();
                bindData(0, "true");
                //收起搜索框
                search.setVisibility(View.GONE);
                isOpen = false;
                return true;
            }
        });

    }


    /**
     * `isLoader` 0 resets to page 1 and 1 advances one page; any other value keeps the current
     * page. The reply arrives in `ObjectMessage` under `POSTMD`. The request goes to
     * `cache_general.do`, and the "url" entry names the `PostMachineDataByType` endpoint with the
     * signature appended.
     */
    private void bindData(int isLoader, String refresh_types) {
        switch (isLoader) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        map.put("KindType", "2002");
        map.put("NumberOrName", controlNumber);
        map.put("PlaceID", giftConsumeBean.getPlaceID());
        // Widening the dates to 00:00:00 and 23:59:59 makes both end days count in full.
        map.put("StartDate", sDate + " 00:00:00");
        map.put("EndDate", eDate + " 23:59:59");
        map.put("Order", Order);
        map.put("Sort", Sort);
        map.put("BSaleCoinMachine", "0");
        map.put("ShowMaChild", "1");

        // The signature covers only the entries added above. "url", "version_type", "TimeStamp"
        // and "refresh_type" are added afterwards and are not part of it, so a field moved above
        // this line changes the signature.
        String md = MD5.MD5Encode(map);
        map.put("url", ActionURL.getAppUrl(mContext) + "PostMachineDataByType?d=android1" + md);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", refresh_types);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, POSTMD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫一扫
        if (requestCode == SCANNIN_MAC_REG && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scanned number also becomes `controlNumber`, so the next list reload filters by
            // it.
            controlNumber = bundle.getString("result");
            // Results longer than 17 characters are reduced by
            // `Util.getControlNumberFromScanResult`; shorter ones are used as they are.
            if (controlNumber.length() > 17) {
                controlNumber = Util.getControlNumberFromScanResult(controlNumber);
            }
            HashMap<String, String> pram = new HashMap<>();
            pram.put("ControlNumber", controlNumber);
            // The reply is handled in `ObjectMessage` under `GetMachineOrSaleCoinList2`.
            HttpPost("GetMachineOrSaleCoinList", pram, GetMachineOrSaleCoinList2);
        }
    }

    @Override
    public void onLoad() {
        // Load-more advances `pageIndex` before the request, so the reply is appended.
        bindData(1, "down");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current sort and filter.
        bindData(0, "true");
    }
}
