/*
 * Shows a paged, pull-to-refresh list of per-place profit rows for the date range and place passed
 * in the fragment arguments, and lets the user sort the loaded rows by their online total. init
 * reads the arguments and requests page 1. onRefresh and onLoad call bindData, which sets
 * pageIndex and posts the request. ObjectMessage handles the reply by replacing or extending both
 * the local list and the adapter, using the pageIndex that the last request set. onClick sorts
 * only the rows already in memory and sends no request.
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
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PayDetailAdapter3;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 快剪利润
 */
@ContentView(R.layout.fragment_quick_shear_machine_profit)
public class QuickShearProfitFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, View.OnClickListener {
    @ViewInject(R.id.alv_listView)
    private AutoListView listView;
    @ViewInject(R.id.rl_sort_cash)
    private LinearLayout rl_sort_cash;
    @ViewInject(R.id.rl_sort_count_online)
    private LinearLayout rl_sort_count_online;
    @ViewInject(R.id.rl_sort_pay_online)
    private LinearLayout rl_sort_pay_online;
    @ViewInject(R.id.rl_sort_platform)
    private LinearLayout rl_sort_platform;
    @ViewInject(R.id.view_sort_out_coin)
    private View view_sort_out_coin;
    @ViewInject(R.id.view_sort_cash)
    private View view_sort_cash;
    @ViewInject(R.id.view_sort_pay_online)
    private View view_sort_pay_online;
    @ViewInject(R.id.view_sort_count_online)
    private View view_sort_count_online;
    private PayDetailAdapter3 adapter;
    /**
     * Sort icons indexed by sort type: index 0 is the unsorted state, 1 is used for descending
     * order and 2 for ascending order in onClick.
     */
    int[] defaultSortBgs = {R.drawable.ic_sort_grey, R.drawable.ic_sort_down, R.drawable.ic_sort_top};


    /**
     * Message code that routes the cache_general.do reply from bindData to the matching case in
     * ObjectMessage.
     */
    private final int PostMachineDataByType = 501;
    /**
     * Page 1 replaces this list and later pages are appended, so it holds every loaded row, minus
     * the total row. onClick sorts this list and shows it.
     */
    private ArrayList<NewLocationDetailsBean> list = new ArrayList<>();
    /**
     * Page number sent with the next request; bindData resets it to 1 or increments it, and a
     * failed reply for a later page steps it back.
     */
    private int pageIndex = 1;
    /**
     * These stay empty when the fragment has no arguments; bindData appends a time of day to both
     * dates before sending them.
     */
    private String sDate = "";
    private String eDate = "";
    private String placeID = "";

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        // Without arguments the empty defaults are kept, so the request goes out with an empty
        // PlaceID and dates that hold only the appended times.
        if (arguments != null) {
            sDate = arguments.getString("StartDate");
            eDate = arguments.getString("EndDate");
            placeID = arguments.getString("PlaceID");
        }
        // initView must run first so the adapter and listeners exist before any reply reaches
        // ObjectMessage.
        initView();
        bindData(0, "false");
    }

    private void initView() {
        adapter = new PayDetailAdapter3(getContext(), sDate, eDate);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        rl_sort_pay_online.setOnClickListener(this);
        // The tag carries this header's current sort type; 0 means unsorted, and onClick reads it
        // to choose the next order.
        rl_sort_pay_online.setTag(0);
        initSortType();
    }

    /**
     * Re-applies the header visibility settings and redraws the rows, for use after those
     * preferences change.
     */
    public void notifyAdapterDataChange() {
        initSortType();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each sort header is shown unless its preference key is stored as false; a missing key counts
     * as true.
     */
    private void initSortType() {
        if (SharedPreferencesUtil.getBoolean(mContext, "case4_1", true)) {
            rl_sort_pay_online.setVisibility(View.VISIBLE);
        } else {
            rl_sort_pay_online.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtil.getBoolean(mContext, "case4_2", true)) {
            rl_sort_cash.setVisibility(View.VISIBLE);
        } else {
            rl_sort_cash.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtil.getBoolean(mContext, "case4_4", true)) {
            rl_sort_platform.setVisibility(View.VISIBLE);
        } else {
            rl_sort_platform.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtil.getBoolean(mContext, "case4_8", true)) {
            rl_sort_count_online.setVisibility(View.VISIBLE);
        } else {
            rl_sort_count_online.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostMachineDataByType:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        JSONObject data1 = json.getJSONObject("Data");
                        String string = data1.getString("rows");
                        ArrayList<NewLocationDetailsBean> rows = gson.fromJson(string, new TypeToken<ArrayList<NewLocationDetailsBean>>() {
                        }.getType());
                        // Removing through the iterator lets rows be dropped during the loop
                        // without a ConcurrentModificationException.
                        for (Iterator<NewLocationDetailsBean> iterator = rows.iterator(); iterator.hasNext(); ) {
                            if (iterator.next().getPlaceName().equals("合计")) {
                                iterator.remove();
                            }
                        }
                        // Page 1 ends a refresh and later pages end a load-more; the local list
                        // gets its own copy, so sorting it does not reorder the rows object handed
                        // to the adapter.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                            list = new ArrayList<>(rows);
                            adapter.setList(rows);
                        } else {
                            listView.onLoadComplete();
                            list.addAll(rows);
                            adapter.addList(rows);
                        }
                        // The count passed here is taken after the summary rows have been removed.
                        listView.setResultSize(rows.size());
                    } else {
                        listView.onRefreshComplete();
                        listView.onLoadComplete();
                        // Undoes the increment from onLoad so the next load asks for the same page
                        // again; page 1 is never stepped below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
                    // A reply that cannot be parsed is reported to the list view as zero results.
                    listView.setResultSize(0);
                    e.printStackTrace();
                }

                break;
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
     * page 0 restarts at the first page and page 1 requests the next one; any other value leaves
     * pageIndex unchanged. type goes out as refresh_type: "false" from init, "true" from
     * onRefresh, "down" from onLoad.
     */
    private void bindData(int page, String type) {
        switch (page) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("AppNumber", ActionURL.getAppNumber(mContext));
        parmas.put("AppPassword", ActionURL.getAppPassword(mContext));
        parmas.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        parmas.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        parmas.put("Page", String.valueOf(pageIndex));
        parmas.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        parmas.put("PlaceID", placeID);
        // Appending the start and end times makes the range cover the whole first and last day.
        parmas.put("StartDate", sDate + " 00:00:00");
        parmas.put("EndDate", eDate + " 23:59:59");
        parmas.put("BSaleCoinMachine", "3");
        parmas.put("FilterType", "1");

        // The digest covers only the parameters put so far, so url, version_type, TimeStamp and
        // refresh_type added below are not part of it; the digest is appended to the target URL's
        // query string.
        String md5 = MD5.MD5Encode(parmas);
        String url = ActionURL.getAppUrl(mContext) + "PostMachineDataByType?d=android5" + md5;
        parmas.put("url", url);
        parmas.put("version_type", "simple");
        parmas.put("TimeStamp", CalendarUtil.getTime());
        parmas.put("refresh_type", type);

        // The request goes to the cache endpoint, which receives the target URL as a parameter;
        // the reply comes back as message PostMachineDataByType.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), parmas, PostMachineDataByType);
    }

    /**
     * Id of the header clicked last, 0 before the first click; it tells a repeat click from a
     * click on another header.
     */
    private int viewId = 0;

    @Override
    public void onClick(View v) {
        // There is nothing to sort until at least one page has loaded.
        if (list.isEmpty()) {
            SToast("暂无数据");
            return;
        }
        int pos = (int) v.getTag();
        int type = 1;
        // Worked cycle: tag 0 gives type 1 (descending), tag 1 gives type 2 (ascending), and tag 2
        // keeps type 1, so repeated clicks alternate between the two orders. A click on a header
        // other than the last one starts at type 1.
        if (viewId == v.getId() || viewId == 0) {
            if (pos < 2) {
                type += pos;
            }
        }
        viewId = v.getId();
        Drawable up = getActivity().getResources().getDrawable(defaultSortBgs[type]);
        Drawable down = getActivity().getResources().getDrawable(defaultSortBgs[0]);
        // This header is reset to unsorted with the grey icon first; if it is the clicked header,
        // it then gets its new state and icon.
        rl_sort_pay_online.setTag(0);
        view_sort_pay_online.setBackground(down);

        if (v.getId() == R.id.rl_sort_pay_online) {
            /*
             * 在线投币排序
             */
            rl_sort_pay_online.setTag(type);
            view_sort_pay_online.setBackground(up);
            final int sortType = type;
            // Rows are ordered by the online total, which is the sum of the two online amounts.
            Collections.sort(list, (o1, o2) -> {
                double b = o1.getWzf_s() + o1.getZfb_s();
                double b1 = o2.getWzf_s() + o2.getZfb_s();
                // Type 1 compares the second row against the first, which puts the largest totals
                // on top; any other type puts the smallest on top.
                if (sortType == 1) {
                    return Double.compare(b1, b);
                } else {
                    return Double.compare(b, b1);
                }
            });
        }
        // The adapter receives a copy, so it never holds the same list object that is sorted here.
        adapter.setList(new ArrayList<>(list));
    }
}
