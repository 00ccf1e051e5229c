/*
 * Loads paged sale-coin-machine revenue rows for one place and date range, hides the summary row,
 * shows the rest in an AutoListView and sorts the loaded rows locally from three header buttons.
 * init reads the place and dates from the arguments, builds the list and headers, then calls
 * bindData for page 1. onRefresh and onLoad also go through bindData, which moves pageIndex and
 * posts the request. ObjectMessage then either replaces or extends both the adapter and the list
 * field. onClick reorders that same list field, so sorting only covers rows already loaded.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLocationDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PayDetailAdapter2;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 运营/点位点位详情通用--卖币机收益
 */
@ContentView(R.layout.fragment_sale_coin_machine_profit)
public class SaleCoinMachineProfitFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, View.OnClickListener {
    @ViewInject(R.id.alv_listView)
    private AutoListView listView;
    private PayDetailAdapter2 adapter;
    /**
     * Request code passed to NewHttpPost and matched in ObjectMessage to recognise this screen's
     * response.
     */
    private final int PostMachineDataByType = 501;
    /**
     * Rows loaded so far, in their last sorted order; onClick sorts this list and hands the
     * adapter a copy.
     */
    private ArrayList<NewLocationDetailsBean> list = new ArrayList<>();
    /**
     * 1-based page number, reset or advanced in bindData and stepped back by one when the server
     * reports failure on a later page.
     */
    private int pageIndex = 1;
    /**
     * Date strings from the arguments; bindData appends 00:00:00 and 23:59:59 so the range covers
     * whole days.
     */
    private String sDate = "", eDate = "";
    private String placeID = "";

    /* 排序控件 */
    @ViewInject(R.id.rl_sort_pay_online)
    private LinearLayout rl_sort_pay_online;
    @ViewInject(R.id.rl_sort_cash)
    private LinearLayout rl_sort_cash;
    @ViewInject(R.id.rl_sort_out_coin)
    private LinearLayout rl_sort_out_coin;
    @ViewInject(R.id.view_sort_pay_online)
    private View view_sort_pay_online;
    @ViewInject(R.id.view_sort_cash)
    private View view_sort_cash;
    @ViewInject(R.id.view_sort_out_coin)
    private View view_sort_out_coin;
    int[] defaultSortBgs = {R.drawable.ic_sort_grey,R.drawable.ic_sort_down,R.drawable.ic_sort_top}; //排序默认关闭，降序，升序图标
    /**
     * Id of the header clicked last, 0 before any click; onClick uses it to tell a repeated click
     * from a switch to another header.
     */
    private int viewId = 0;

    @Override
    protected void init() {
        // Without arguments the place and dates stay empty strings and are still sent that way.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sDate = bundle.getString("StartDate");
            eDate = bundle.getString("EndDate");
            placeID = bundle.getString("PlaceID");
        }
        initView();
        // First load: refreshWhere 0 forces page 1, and "false" is sent as refresh_type.
        bindData(0, "false");
    }

    private void initView() {
        adapter = new PayDetailAdapter2(getContext(), sDate, eDate);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        /* 排序控件 */
        rl_sort_pay_online.setOnClickListener(this);    //在线支付
        rl_sort_cash.setOnClickListener(this);          //点位收币
        rl_sort_out_coin.setOnClickListener(this);      //出币
        // Each header's tag holds its sort state, 0 none, 1 descending, 2 ascending, and also
        // indexes defaultSortBgs.
        rl_sort_pay_online.setTag(0);  //排序默认无
        rl_sort_cash.setTag(0);  //排序默认无
        rl_sort_out_coin.setTag(0);  //排序默认无
        //根据权限决定显示项
        initSortType();

    }

    /**
     * Reapplies header visibility from preferences before redrawing the current rows.
     */
    public void notifyAdapterDataChange() {
        initSortType();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //根据权限决定显示项
    private void initSortType() {
        // A missing preference counts as true, so the header is shown unless the key was stored as
        // false.
        if (SharedPreferencesUtil.getBoolean(mContext, "case2_1", true)) {
            rl_sort_pay_online.setVisibility(View.VISIBLE);
        } else {
            rl_sort_pay_online.setVisibility(View.GONE);
        }

        if (SharedPreferencesUtil.getBoolean(mContext, "case2_2", true)) {
            rl_sort_cash.setVisibility(View.VISIBLE);
        } else {
            rl_sort_cash.setVisibility(View.GONE);
        }

        if (SharedPreferencesUtil.getBoolean(mContext, "case2_3", true)) {
            rl_sort_out_coin.setVisibility(View.VISIBLE);
        } else {
            rl_sort_out_coin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        if (msg.what == PostMachineDataByType) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (jsonObject.getInt("MsgID") == 1) {
                    String json = jsonObject.getJSONObject("Data").getString("rows");
                    ArrayList<NewLocationDetailsBean> rows = gson.fromJson(json, new TypeToken<ArrayList<NewLocationDetailsBean>>() {
                    }.getType());
                    //列表不显示“合计”行
                    Iterator<NewLocationDetailsBean> iterator = rows.iterator();
                    while (iterator.hasNext()) {
                        // Rows whose place name is the summary label are removed before paging, so
                        // result sizes count only real rows.
                        if (iterator.next().getPlaceName().equals("合计")) {
                            iterator.remove();
                        }
                    }
                    // Page 1 replaces the adapter contents and later pages append. The list field
                    // holds all rows loaded so far.
                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                        // list gets its own copy, so later sorting reorders that copy rather than
                        // the list object passed to the adapter.
                        list = new ArrayList<>(rows);
                        adapter.setList(rows);
                    } else {
                        listView.onLoadComplete();
                        list.addAll(rows);
                        adapter.addList(rows);
                    }
                    // The row count of this page goes to the list view, which uses it for its
                    // load-more state.
                    listView.setResultSize(rows.size());
                } else {
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
                    // Stepping back means the next onLoad asks for the same page again rather than
                    // skipping it.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    SToast(jsonObject.getString("MsgText"));
                }
            } catch (JSONException e) {
                // A malformed response ends both indicators and reports zero results.
                listView.onRefreshComplete();
                listView.onLoadComplete();
                listView.setResultSize(0);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        bindData(0, "true");
    }

    @Override
    public void onLoad() {
        bindData(1, "down");
    }

    /**
     * refreshWhere 0 restarts at page 1 and 1 advances one page; any other value keeps pageIndex
     * unchanged.
     */
    private void bindData(int refreshWhere, String refreshType) {
        switch (refreshWhere) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        params.put("PlaceID", placeID);
        params.put("StartDate", sDate + " 00:00:00");
        params.put("EndDate", eDate + " 23:59:59");
        params.put("BSaleCoinMachine", "1");
        params.put("FilterType", "1");
        // The signature covers only the parameters put so far; url, version_type, TimeStamp and
        // refresh_type are added afterwards and are not part of it.
        String sign = MD5.MD5Encode(params);
        // The real endpoint travels as the url parameter, with the signature appended, while the
        // post itself goes to cache_general.do.
        params.put("url", ActionURL.getAppUrl(mContext) + "PostMachineDataByType?d=android5" + sign);
        params.put("version_type", "simple");
        params.put("TimeStamp", CalendarUtil.getTime());
        params.put("refresh_type", refreshType);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), params, PostMachineDataByType);
    }

    @Override
    public void onClick(View view) {
        // With no loaded rows there is nothing to sort, so the header state is left untouched.
        if (list.isEmpty()) {
            SToast("暂无数据");
            return;
        }
        // Trace: first click on a header reads 0 and becomes 1 (descending); a second click on it
        // reads 1 and becomes 2 (ascending); a third reads 2 and falls back to 1. Clicking another
        // header always yields 1.
        int eachMap = (int) view.getTag();
        if ((viewId == view.getId() || viewId == 0) && eachMap < 2) {
            eachMap = eachMap + 1;
        } else {
            eachMap = 1;
        }
        viewId = view.getId();  //重置

        Drawable drawable = getActivity().getResources().getDrawable(defaultSortBgs[eachMap]);
        Drawable drawable_d = getActivity().getResources().getDrawable(defaultSortBgs[0]);

        // All tags and icons are reset first, so only the clicked header keeps a non-zero state.
        rl_sort_pay_online.setTag(0);
        rl_sort_cash.setTag(0);
        rl_sort_out_coin.setTag(0);

        view_sort_pay_online.setBackground(drawable_d);
        view_sort_cash.setBackground(drawable_d);
        view_sort_out_coin.setBackground(drawable_d);

        //降序：1，升序：2
        int order = eachMap;

        // order is a final copy of eachMap so the comparators can read it; 1 compares p2 to p1 for
        // descending, anything else ascending.
        switch (view.getId()) {
            case R.id.rl_sort_pay_online://在线支付
                rl_sort_pay_online.setTag(eachMap);
                view_sort_pay_online.setBackground(drawable);
                // Online pay is the sum of wzf_s and zfb_s, and the sort runs on that number.
                Collections.sort(list, (o1, o2) -> {
                    // Example: wzf_s 3.5 and zfb_s 1.5 give 5.0, so that row ranks above one
                    // totalling 4.0 in descending order.
                    Double p1 = new Double(o1.getWzf_s()) + new Double(o1.getZfb_s());
                    Double p2 = new Double(o2.getWzf_s()) + new Double(o2.getZfb_s());

                    if (order == 1) {
                        return p2.compareTo(p1);
                    } else {
                        return p1.compareTo(p2);
                    }
                });
                break;
            case R.id.rl_sort_cash://点位收币
                rl_sort_cash.setTag(eachMap);
                view_sort_cash.setBackground(drawable);
                Collections.sort(list, (o1, o2) -> {
                    Double p1 = new Double(o1.getXj_s());
                    Double p2 = new Double(o2.getXj_s());
                    if (order == 1) {
                        return p2.compareTo(p1);
                    } else {
                        return p1.compareTo(p2);
                    }
                });
                break;
            case R.id.rl_sort_out_coin://出币
                rl_sort_out_coin.setTag(eachMap);
                view_sort_out_coin.setBackground(drawable);
                Collections.sort(list, (o1, o2) -> {
                    Double p1 = new Double(o1.getCb_s());
                    Double p2 = new Double(o2.getCb_s());
                    if (order == 1) {
                        return p2.compareTo(p1);
                    } else {
                        return p1.compareTo(p2);
                    }
                });
                break;
        }
        // The adapter receives a fresh copy of the sorted rows, replacing whatever it showed
        // before.
        adapter.setList(new ArrayList<>(list));
    }
}
