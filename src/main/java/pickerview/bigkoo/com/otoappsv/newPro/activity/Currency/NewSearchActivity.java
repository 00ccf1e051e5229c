/*
 * Lets the user either pick several places, returning their IDs to the caller, or pick one machine
 * by search, tap or barcode scan and then open a statistics dialog for it. init wires up three
 * adapters and sends the first requests. Every request carries a message code, and its JSON reply
 * comes back through ObjectMessage, which switches on that code to fill the place list, fill or
 * extend the paged machine list, or launch the dialog. The field PLACE_OR_MACHINE records the
 * active tab and decides what search() and the confirm button do. The fields search, pageIndex,
 * loadType and list_select carry state between a request and its reply.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SearchMachineBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SearchPlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SearchMachineAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SearchPlaceAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SelectPlaceAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_new_search)
public class NewSearchActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener, SearchPlaceAdapter.OnChangeItemListener {
    @ViewInject(R.id.alv_all)
    private AutoListView alv_all;
    @ViewInject(R.id.tv_search_place)
    private TextView search_place;
    @ViewInject(R.id.tv_search_machine)
    private TextView search_machine;
    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.lv_search_machine)
    private AutoListView alv_search_machine;
    @ViewInject(R.id.ll_search_place)
    private LinearLayout ll_search_place;
    @ViewInject(R.id.ll_search_machine)
    private LinearLayout ll_search_machine;
    @ViewInject(R.id.ll_searchbar)
    private LinearLayout ll_searchbar;
    @ViewInject(R.id.ll_confirm)
    private LinearLayout ll_confirm;
    @ViewInject(R.id.lv_select)
    private ListView lv_select;
    private SearchPlaceAdapter adapter_place;
    private SearchMachineAdapter adapter_machine;
    private SelectPlaceAdapter adapter_select;
    /**
     * Read from the "SearchType" extra in init: 1 shows the search bar and preloads machine page
     * 1, 2 hides the bar; other values change neither.
     */
    private int SEARCH_TYPE = 1;
    /**
     * Active tab, switched by the two tab clicks; search(), the confirm button and init all branch
     * on it.
     */
    private int PLACE_OR_MACHINE = 1;//1:场所    2:设备
    /**
     * Request code for the scanner activity, matched again in onActivityResult.
     */
    private final int SCANNIN_MAC_REG = 501;
    /**
     * Codes 502 to 504 are passed with each HTTP request as the message code, and ObjectMessage
     * routes each reply by it.
     */
    private final int SEARCH_PLACE = 502;
    private final int SEARCH_MACHINE = 503;
    private final int GetMachineOrSaleCoinList2 = 504;
    /**
     * One-based page number sent as "Page": searchMachine resets it to 1 on a refresh and adds one
     * on each load-more, so three load-mores after a refresh request page 4.
     */
    private int pageIndex = 1;
    /**
     * Last text submitted from the search bar, shared by both searches; the tab clicks clear the
     * text field but leave this value unchanged until the next editor action.
     */
    private String search = "";
    private ArrayList<SearchPlaceBean> list_place = new ArrayList<>();
    /**
     * Places the user has chosen, newest first; it is handed to adapter_select, which is notified
     * after each change, and is used to filter new place results.
     */
    private ArrayList<SearchPlaceBean> list_select = new ArrayList<>();
    /**
     * 0 for refresh, 1 for load-more; set by searchMachine before sending, so the SEARCH_MACHINE
     * reply knows whether to replace or append rows.
     */
    private int loadType = 0;
    /**
     * Index of the highlighted row in adapter_machine's list, or -1 for none; reset to -1 by every
     * machine refresh.
     */
    private int selectIndex = -1;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Requires the starting Intent to carry extras with an int "SearchType".
        Bundle bundle = getIntent().getExtras();
        setTitle("选择场所");
        SEARCH_TYPE = bundle.getInt("SearchType");
        right.setBackgroundResource(R.drawable.scan_barcode);
        initialList();
        if (SEARCH_TYPE == 1) {
            ll_searchbar.setVisibility(View.VISIBLE);
            searchMachine(0, "false");
        } else if (SEARCH_TYPE == 2) {
            ll_searchbar.setVisibility(View.GONE);
        }
        // PLACE_OR_MACHINE still holds its initial 1 here, so the place tab is shown and places
        // are loaded with refresh_type "false".
        if (PLACE_OR_MACHINE == 1) {
            ll_search_place.setVisibility(View.VISIBLE);
            ll_search_machine.setVisibility(View.GONE);
            searchPlace("false");
        } else if (PLACE_OR_MACHINE == 2) {
            ll_search_place.setVisibility(View.GONE);
            ll_search_machine.setVisibility(View.VISIBLE);
        }
        // Must follow the visibility setup; it resizes whatever hint the field currently has.
        setHintType();
        setSearchBar();
    }

    /**
     * Each reply is a JSON string whose "MsgID" of 1 means success; on failure "MsgText" is shown,
     * and a parse failure shows the generic http_error string.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject jsonObjec;
        Gson gson = new Gson();
        ArrayList<SearchPlaceBean> list_sss;
        switch (msg.what) {
            case SEARCH_PLACE:
                try {
                    jsonObjec = new JSONObject((String) msg.obj);
                    int msgid = jsonObjec.getInt("MsgID");
                    if (msgid == 1) {// msgID==1为成功
                        ArrayList<SearchPlaceBean> list_devicesManagerTwoBeens = (ArrayList<SearchPlaceBean>) gson.fromJson(jsonObjec.getString("Data"), new TypeToken<List<SearchPlaceBean>>() {

                        }.getType());
                        list_sss = list_devicesManagerTwoBeens;

                        //这里去除已选择的
                        List<SearchPlaceBean> s = new ArrayList<>();
                        // Results are collected first and removed afterwards, so the index loop
                        // never runs over a list that is shrinking; e.g. results A, B, C with B
                        // already selected leave A, C.
                        if (list_select.size() > 0) {
                            for (int is = 0; is < list_sss.size(); is++) {
                                for (int j = 0; j < list_select.size(); j++) {
                                    if (list_sss.get(is).getPlace().getID().equals(list_select.get(j).getPlace().getID())) {
                                        s.add(list_sss.get(is));
                                    }
                                }
                            }
                        }
                        for (SearchPlaceBean ss : s) {
                            list_sss.remove(ss);
                        }

                        alv_all.onRefreshComplete();
                        adapter_place.setList(list_sss);
                        // A fixed 1 is passed here, while the machine branch passes the real row
                        // count.
                        alv_all.setResultSize(1);
                    } else {
                        SToast(jsonObjec.getString("MsgText"));
                        alv_all.onRefreshComplete();
                    }
                    break;
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    alv_all.onRefreshComplete();
                    e.printStackTrace();
                }
                break;

            // Rows sit under Data.machineList.rows; loadType picks which AutoListView completion
            // call is made and whether the adapter's list is replaced or extended.
            case SEARCH_MACHINE:
                try {
                    jsonObjec = new JSONObject((String) msg.obj);
                    int msgid = jsonObjec.getInt("MsgID");
                    if (msgid == 1) {// msgID==1为成功
                        JSONObject data = jsonObjec.getJSONObject("Data").getJSONObject("machineList");
                        ArrayList<SearchMachineBean> list_devicesManagerTwoBeens = (ArrayList<SearchMachineBean>) gson.fromJson(data.getString("rows"), new TypeToken<List<SearchMachineBean>>() {
                        }.getType());
                        if (loadType == 0) {
                            alv_search_machine.onRefreshComplete();
                            adapter_machine.setList(list_devicesManagerTwoBeens);
                        } else if (loadType == 1) {
                            alv_search_machine.onLoadComplete();
                            adapter_machine.addList(list_devicesManagerTwoBeens);
                        }
                        // The size of this page alone is reported, so an empty page after a
                        // load-more reports 0.
                        alv_search_machine.setResultSize(list_devicesManagerTwoBeens.size());
                    } else {
                        SToast(jsonObjec.getString("MsgText"));
                        if (loadType == 0) {
                            alv_search_machine.onRefreshComplete();
                        } else if (loadType == 1) {
                            alv_search_machine.onLoadComplete();
                        }
                        alv_search_machine.setResultSize(0);
                    }
                    break;
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    if (loadType == 0) {
                        alv_search_machine.onRefreshComplete();
                    } else if (loadType == 1) {
                        alv_search_machine.onLoadComplete();
                    }
                    alv_search_machine.setResultSize(0);
                    e.printStackTrace();
                    break;
                }
            // Reply to getMachine: only the first returned machine is sent on, as Serializable
            // under "list", and an empty result means the user may not operate that terminal.
            case GetMachineOrSaleCoinList2:
                try {
                    jsonObjec = new JSONObject((String) msg.obj);
                    int msgid = jsonObjec.getInt("MsgID");
                    if (msgid == 1) {// msgID==1为成功
                        JSONObject data = jsonObjec.getJSONObject("Data").getJSONObject("machineList");
                        ArrayList<NewDevicesManagerTwoBean> list_devicesManagerTwoBeens = (ArrayList<NewDevicesManagerTwoBean>) gson.fromJson(data.getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        if (list_devicesManagerTwoBeens.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) list_devicesManagerTwoBeens.get(0));
                            Util.goActivity(this, NewStatisticDialogActivity.class, bundle, false);
                        } else {
                            ToastUtils.showToast(this, "您没有该终端操作权限!");
                        }
                    } else {
                        // The "E/C" preference decides whether the whole message goes to
                        // MsgTextUtil or just its MsgText is shown as a toast.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObjec.getString("MsgText"));
                        }

                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * The two tab cases swap the highlight drawables and colours, show the scan button only on the
     * machine tab, and show the confirm bar only on the place tab.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_place://场所
                search_place.setBackground(getResources().getDrawable(R.drawable.select_bottom_line_bg));
                search_place.setTextColor(getResources().getColor(R.color.color_f05c28));
                search_machine.setBackground(getResources().getDrawable(R.drawable.no_select_bottom_line_bg));
                search_machine.setTextColor(getResources().getColor(R.color.color_585858));
                right.setVisibility(View.INVISIBLE);
                ll_search_place.setVisibility(View.VISIBLE);
                ll_search_machine.setVisibility(View.GONE);
                ll_confirm.setVisibility(View.VISIBLE);
                PLACE_OR_MACHINE = 1;
                // The hint is replaced before setHintType runs, because setHintType reads the
                // current hint and restyles it.
                et_search.setText("");
                et_search.setHint("请输入场所名称或场所地址");
                setHintType();
                break;
            case R.id.tv_search_machine://设备

                search_place.setBackground(getResources().getDrawable(R.drawable.no_select_bottom_line_bg));
                search_place.setTextColor(getResources().getColor(R.color.color_585858));
                search_machine.setBackground(getResources().getDrawable(R.drawable.select_bottom_line_bg));
                search_machine.setTextColor(getResources().getColor(R.color.color_f05c28));
                right.setVisibility(View.VISIBLE);
                ll_search_place.setVisibility(View.GONE);
                ll_search_machine.setVisibility(View.VISIBLE);
                ll_confirm.setVisibility(View.GONE);
                PLACE_OR_MACHINE = 2;
                et_search.setText("");
                et_search.setHint("请输入设备名称或唯一码");
                setHintType();
                break;
            case R.id.right://扫描条形码
                toScanActivity();
                break;
            // On the place tab the IDs of list_select go back under "List_place" with RESULT_OK;
            // on the machine tab the adapter reports "-1" when no row is chosen.
            case R.id.btn_confirm://确定
                if (PLACE_OR_MACHINE == 1) {
                    ArrayList<String> list = new ArrayList<>();

                    for (SearchPlaceBean s : list_select) {
                        list.add(s.getPlace().getID());
                    }


                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("List_place", list);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (PLACE_OR_MACHINE == 2) {
                    if (adapter_machine.getSelectItem().equals("-1")) {
                        SToast("请选择要查询的设备");
                    } else {
                        getMachine(adapter_machine.getSelectItem());
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Any editor action, such as the keyboard's search key, copies the field into search (an empty
     * field gives "") and runs the search for the active tab; returning true consumes the event.
     */
    private void setSearchBar() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (et_search.getText().length() > 0) {
                    search = et_search.getText().toString();
                } else {
                    search = "";
                }
                search();
                return true;
            }
        });
    }

    /**
     * Both calls pass "true" as refresh_type, and the machine search restarts from page 1.
     */
    private void search() {
        if (PLACE_OR_MACHINE == 1) {//场所
            searchPlace("true");
        } else if (PLACE_OR_MACHINE == 2) {//设备
            searchMachine(0, "true");
        }
    }

    /**
     * Opens the barcode scanner; the scanned text returns through onActivityResult under request
     * code 501.
     */
    private void toScanActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status", 1);
        startActivityForResult(intent, SCANNIN_MAC_REG);
    }

    /**
     * Puts a 14 dip AbsoluteSizeSpan over the whole hint text and sets the spanned copy back as
     * the hint.
     */
    private void setHintType() {
        String str = et_search.getHint().toString();
        SpannableString spannableString = new SpannableString(str);

        AbsoluteSizeSpan javabar = new AbsoluteSizeSpan(14, true);
        //第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素。

        spannableString.setSpan(javabar, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_search.setHint(new SpannedString(spannableString));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case SCANNIN_MAC_REG:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    String result = bundle.getString("result");
                    // Scan results longer than 17 characters go through
                    // Util.getControlNumberFromScanResult; shorter ones, e.g. a 12-character code,
                    // are used as the control number directly.
                    if (result.length() > 17) {
                        result = Util.getControlNumberFromScanResult(result);
                    }
                    getMachine(result);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends only the control number, through HttpPost rather than NewHttpPost, and its reply
     * arrives as GetMachineOrSaleCoinList2.
     */
    private void getMachine(String c) {

        HashMap<String, String> map = new HashMap<>();
        map.put("ControlNumber", c);
        HttpPost("GetMachineOrSaleCoinList", map,
                GetMachineOrSaleCoinList2);
    }

    /**
     * The parameter only fills refresh_type: "false" from init, "true" from a search or
     * pull-to-refresh.
     */
    private void searchPlace(String s) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("PlaceNameOrAddress", search);

        // Sign covers just the five keys above, and the MD5 is taken after Sign is added; url,
        // version_type, TimeStamp and refresh_type come later, so they stay out of both.
        map.put("Sign", RSAUtils.getSign2(map));
        String md5 = MD5.MD5Encode(map);

        // The digest is appended to the endpoint URL after "d=android2", and the whole map is
        // posted to cache_general.do.
        map.put("url", ActionURL.getAppUrl(mContext) + "GetPlaceListNew?d=android2" + md5);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", s);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, SEARCH_PLACE);
    }

    /**
     * page 0 means refresh (page 1, selection cleared) and page 1 means load the next page; any
     * other value leaves pageIndex as it was but is still stored in loadType.
     */
    private void searchMachine(int page, String s) {//搜索设备
        this.loadType = page;
        if (page == 0) {
            selectIndex = -1;
            pageIndex = 1;
        } else if (page == 1) {
            pageIndex++;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("NumberOrName", search);
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));

        // Unlike searchPlace, no Sign is added here; the MD5 covers the credentials, search text,
        // page and row count.
        String md5 = MD5.MD5Encode(map);

        map.put("url", ActionURL.getAppUrl(mContext) + "GetMachineOrSaleCoinList?d=android2" + md5);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", s);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, SEARCH_MACHINE);
    }

    /**
     * Pull-to-refresh on the machine list; the place list registers its own listener in
     * initialList.
     */
    @Override
    public void onRefresh() {
        searchMachine(0, "true");
    }

    @Override
    public void onLoad() {
        // Load-more on the machine list, sent with refresh_type "down".
        searchMachine(1, "down");
    }

    private void initialList() {
        adapter_place = new SearchPlaceAdapter(this, this);

        // An anonymous listener is used here because the activity's own onRefresh serves the
        // machine list.
        alv_all.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchPlace("true");
            }
        });
        alv_all.setAdapter(adapter_place);

        adapter_select = new SelectPlaceAdapter(this, list_select,
                this);
        lv_select.setAdapter(adapter_select);

        // The activity is registered as the machine list's refresh and load listener, so onRefresh
        // and onLoad drive its paging.
        adapter_machine = new SearchMachineAdapter(this);
        alv_search_machine.setOnRefreshListener(this);
        alv_search_machine.setOnLoadListener(this);
        alv_search_machine.setDividerHeight(0);
        alv_search_machine.setAdapter(adapter_machine);
        alv_search_machine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is skipped and later positions are shifted down by one, so a click at
                // position 3 selects list item 2.
                if (position != 0 && position <= adapter_machine.getCount()) {
                    position = position - 1;
                    // The old highlight is cleared only while its index is still inside the
                    // current list, since a refresh can shorten the list.
                    if (selectIndex != -1 && selectIndex < adapter_machine.getCount()) {
                        adapter_machine.getList().get(selectIndex).setSelect(false);
                    }
                    adapter_machine.getList().get(position).setSelect(true);
                    selectIndex = position;
                    adapter_machine.notifyDataSetChanged();
                    // A tap looks the machine up right away, so the confirm button is not needed
                    // for this path.
                    getMachine(adapter_machine.getList().get(position).getControlNumber());
                }
            }
        });
    }

    /**
     * With b true the bean moves from the result list to the front of list_select; with b false
     * position indexes list_select and that entry is dropped.
     */
    @Override
    public void setOnChangeItemListener(SearchPlaceBean bean, int position, boolean b) {
        if (b) {
            // includeItem returns false on an empty list, so both branches do the same move when
            // nothing is selected yet.
            if (list_select.size() > 0) {
                if (includeItem(bean.getPlace().getID(), list_select)) {
                    SToast("已经选择该场所");
                } else {
                    adapter_place.getList().remove(position);
                    list_select.add(0, bean);
                    adapter_place.notifyDataSetChanged();
                    adapter_select.notifyDataSetChanged();
                }
            } else {
                adapter_place.getList().remove(position);
                list_select.add(0, bean);
                adapter_place.notifyDataSetChanged();
                adapter_select.notifyDataSetChanged();
            }

        } else {
            // The removed place is not put back into the result list; it shows again only after
            // the next searchPlace, whose filter no longer excludes it.
            list_select.remove(position);
            adapter_select.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan comparing each place ID with equals; true on the first match, false when none
     * matches or the list is empty.
     */
    private boolean includeItem(String dlt_id, List<SearchPlaceBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPlace().getID().equals(dlt_id)) {
                return true;
            }
        }
        return false;
    }
}
