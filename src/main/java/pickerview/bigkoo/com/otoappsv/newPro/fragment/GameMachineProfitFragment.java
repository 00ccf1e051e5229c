/*
 * Shows one place's machine earnings for a date range as a paged list with four sortable column
 * headers. The date range and place come from the fragment arguments. bindData sets pageIndex and
 * posts a signed request. ObjectMessage takes the reply under PostMachineDataByType, drops rows
 * whose place name is 合计, and then replaces or extends both list and the adapter. Pull-to-refresh
 * restarts at page 1 and load-more asks for the next page. A header click sorts list in place by
 * one column and hands it back to the adapter, with header tags and icons holding the sort state.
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
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PayDetailAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_game_machine_profit)
public class GameMachineProfitFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, View.OnClickListener {

    /**
     * Message code that ties the request built in bindData to its reply in ObjectMessage.
     */
    private final int PostMachineDataByType = 501;

    @ViewInject(R.id.alv_listView)
    private AutoListView listView;

    private PayDetailAdapter adapter;
    /**
     * Rows loaded so far across pages; onClick sorts this list and passes it to the adapter, so it
     * has to match what the adapter shows.
     */
    private ArrayList<NewLocationDetailsBean> list = new ArrayList<>();
    /**
     * 1-based page number; bindData sets it before each request, and ObjectMessage steps it back
     * when a load-more reply reports failure.
     */
    private int pageIndex = 1;

    /**
     * Date-only strings from the arguments; bindData adds the time of day before sending them.
     */
    private String sDate = "", eDate = "";
    private String placeID = "";

    @Override
    protected void init() {
        // Without arguments, the dates and place stay empty strings and are sent that way.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sDate = bundle.getString("StartDate");
            eDate = bundle.getString("EndDate");
            placeID = bundle.getString("PlaceID");
        }
        initView();
        // First load uses type 0, which starts at page 1.
        bindData(0, "false");
    }

    private void initView() {
        adapter = new PayDetailAdapter(getContext(), sDate, eDate);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        rl_sort_pay_online.setOnClickListener(this);
        rl_sort_total_offline.setOnClickListener(this);
        rl_sort_total_online.setOnClickListener(this);
        rl_sort_total_prize.setOnClickListener(this);
        // Each header's tag holds its sort state: 0 unsorted, 1 descending, 2 ascending, the same
        // indexes used for defaultSortBgs.
        rl_sort_pay_online.setTag(0);
        rl_sort_total_offline.setTag(0);
        rl_sort_total_online.setTag(0);
        rl_sort_total_prize.setTag(0);
        initSortType();
    }

    /**
     * 更新界面
     */
    public void notifyAdapterDataChange() {
        // Reads the header visibility flags again, so a change to them shows without recreating
        // the fragment.
        initSortType();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each header is shown unless its preference flag is false; a flag that was never stored
     * counts as true.
     */
    private void initSortType() {
        if (SharedPreferencesUtil.getBoolean(mContext, "case1_1", true)) {
            rl_sort_pay_online.setVisibility(View.VISIBLE);
        } else {
            rl_sort_pay_online.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtil.getBoolean(mContext, "case1_2", true)) {
            rl_sort_total_offline.setVisibility(View.VISIBLE);
        } else {
            rl_sort_total_offline.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtil.getBoolean(mContext, "case1_3", true)) {
            rl_sort_total_online.setVisibility(View.VISIBLE);
        } else {
            rl_sort_total_online.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtil.getBoolean(mContext, "case1_4", true)) {
            rl_sort_total_prize.setVisibility(View.VISIBLE);
        } else {
            rl_sort_total_prize.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        if (msg.what == PostMachineDataByType) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // MsgID 1 means success; any other value ends loading and shows MsgText to the
                // user.
                if (jsonObject.getInt("MsgID") == 1) {
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    // rows holds only this response's rows. list and the adapter keep the
                    // accumulated pages.
                    ArrayList<NewLocationDetailsBean> rows = gson.fromJson(Data.getString("rows"), new TypeToken<ArrayList<NewLocationDetailsBean>>() {
                    }.getType());
                    // 去掉合计行
                    Iterator<NewLocationDetailsBean> iterator = rows.iterator();
                    while (iterator.hasNext()) {
                        NewLocationDetailsBean detailsBean = iterator.next();
                        // These rows are removed before paging and sorting, so they are never
                        // listed or moved by a header sort.
                        if (detailsBean.getPlaceName().equals("合计")) {
                            iterator.remove();
                        }
                    }
                    // Page 1 comes from init or pull-to-refresh, so its rows replace everything;
                    // later pages are appended to both list and the adapter.
                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                        list = rows;
                        adapter.setList(list);
                    } else {
                        listView.onLoadComplete();
                        list = new ArrayList<>(list);
                        list.addAll(rows);
                        adapter.addList(rows);
                    }
                    // Reports only this page's row count, taken after the 合计 rows are removed.
                    listView.setResultSize(rows.size());
                } else {
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
                    // Undoes the increment from onLoad so the next load-more asks for the same
                    // page again; page 1 is never lowered.
                    if (pageIndex > 1) {
                        pageIndex = pageIndex - 1;
                    }
                    SToast(jsonObject.getString("MsgText"));
                }
            } catch (JSONException e) {
                // When the reply can't be parsed, both loading indicators are cleared and a result
                // size of 0 is reported.
                listView.onRefreshComplete();
                listView.onLoadComplete();
                listView.setResultSize(0);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets to page 1.
        bindData(0, "true");
    }

    @Override
    public void onLoad() {
        // Load-more moves on by one page.
        bindData(1, "down");
    }

    /**
     * type 0 resets pageIndex to 1, type 1 adds one, and any other value leaves it as is;
     * refresh_type is passed through unchanged in the request.
     */
    private void bindData(int type, String refresh_type) {
        if (type == 0) {//刷新
            pageIndex = 1;
        } else if (type == 1) {//加载
            pageIndex = pageIndex + 1;
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        hashMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("Page", String.valueOf(pageIndex));
        hashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        hashMap.put("PlaceID", placeID);
        // Widens the date-only values to whole days, from the first second of the start day to the
        // last second of the end day.
        hashMap.put("StartDate", sDate + " 00:00:00");
        hashMap.put("EndDate", eDate + " 23:59:59");
        hashMap.put("BSaleCoinMachine", "0");
        hashMap.put("FilterType", "1");

        // The verify code covers only the entries added above. url, version_type, TimeStamp and
        // refresh_type are added afterwards and are not part of it, so any parameter that must be
        // signed has to be put in before this line.
        String verifyCode = MD5.MD5Encode(hashMap);

        // The method name and verify code travel inside the url entry, which is posted to the
        // cache endpoint along with the other entries.
        hashMap.put("url", ActionURL.getAppUrl(mContext) + "PostMachineDataByType?" + "d=" + "android5" + verifyCode);
        hashMap.put("version_type", "simple");
        hashMap.put("TimeStamp", CalendarUtil.getTime());
        hashMap.put("refresh_type", refresh_type);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), hashMap, PostMachineDataByType);
    }

    @ViewInject(R.id.rl_sort_pay_online)
    private LinearLayout rl_sort_pay_online;
    @ViewInject(R.id.rl_sort_total_offline)
    private LinearLayout rl_sort_total_offline;
    @ViewInject(R.id.rl_sort_total_online)
    private LinearLayout rl_sort_total_online;
    @ViewInject(R.id.rl_sort_total_prize)
    private LinearLayout rl_sort_total_prize;

    @ViewInject(R.id.view_sort_pay_online)
    private View view_sort_pay_online;
    @ViewInject(R.id.view_sort_total_offline)
    private View view_sort_total_offline;
    @ViewInject(R.id.view_sort_total_online)
    private View view_sort_total_online;
    @ViewInject(R.id.view_sort_total_prize)
    private View view_sort_total_prize;

    /**
     * Icons indexed by sort state: 0 unsorted, 1 descending, 2 ascending.
     */
    int[] defaultSortBgs = {R.drawable.ic_sort_grey, R.drawable.ic_sort_down, R.drawable.ic_sort_top};
    /**
     * Id of the header clicked last; it stays 0 until the first click.
     */
    private int viewId = 0;

    @Override
    public void onClick(View v) {
        // Nothing is sorted while no rows are loaded.
        if (list.isEmpty()) {
            SToast("暂无数据");
            return;
        }
        int index = (int) v.getTag();
        // Clicking the same header cycles between 1 and 2, and a click on a different header
        // always starts at 1. Trace: on the first click viewId is 0 and the tag is 0, so sortOrder
        // is 1; clicking again gives tag 1 and sortOrder 2; a third click has tag 2, fails index <
        // 2, and gives 1.
        int sortOrder = ((viewId == v.getId()) || viewId == 0) && index < 2 ? index + 1 : 1;
        viewId = v.getId();
        Drawable drawable = getActivity().getResources().getDrawable(defaultSortBgs[sortOrder]);
        Drawable default_drawable = getActivity().getResources().getDrawable(defaultSortBgs[0]);

        // All headers go back to unsorted before the clicked one gets its new state, so only one
        // column shows a sort at a time.
        rl_sort_pay_online.setTag(0);
        rl_sort_total_offline.setTag(0);
        rl_sort_total_online.setTag(0);
        rl_sort_total_prize.setTag(0);

        view_sort_pay_online.setBackground(default_drawable);
        view_sort_total_offline.setBackground(default_drawable);
        view_sort_total_online.setBackground(default_drawable);
        view_sort_total_prize.setBackground(default_drawable);

        switch (v.getId()) {
            case R.id.rl_sort_pay_online:
                rl_sort_pay_online.setTag(sortOrder);
                view_sort_pay_online.setBackground(drawable);
                // Sorts by the sum of getWzf_s and getZfb_s; sortOrder 1 puts larger values first
                // and 2 puts smaller first. The other cases apply the same rule to a single field.
                Collections.sort(list, (o1, o2) -> {
                    double c1 = o1.getWzf_s() + o1.getZfb_s();
                    double c2 = o2.getWzf_s() + o2.getZfb_s();
                    if (sortOrder == 1) {
                        return Double.compare(c2, c1);
                    } else {
                        return Double.compare(c1, c2);
                    }
                });
                break;
            case R.id.rl_sort_total_offline:
                rl_sort_total_offline.setTag(sortOrder);
                view_sort_total_offline.setBackground(drawable);
                Collections.sort(list, (o1, o2) -> {
                    Double c1 = new Double(o1.getTb_s());
                    Double c2 = new Double(o2.getTb_s());
                    if (sortOrder == 1) {
                        return c2.compareTo(c1);
                    } else {
                        return c1.compareTo(c2);
                    }
                });
                break;
            case R.id.rl_sort_total_online:
                rl_sort_total_online.setTag(sortOrder);
                view_sort_total_online.setBackground(drawable);
                Collections.sort(list, (o1, o2) -> {
                    Double c1 = new Double(o1.getCloudCoins());
                    Double c2 = new Double(o2.getCloudCoins());
                    if (sortOrder == 1) {
                        return c2.compareTo(c1);
                    } else {
                        return c1.compareTo(c2);
                    }
                });
                break;
            case R.id.rl_sort_total_prize:
                rl_sort_total_prize.setTag(sortOrder);
                view_sort_total_prize.setBackground(drawable);
                Collections.sort(list, (o1, o2) -> {
                    Integer c1 = new Integer(o1.getLp_s());
                    Integer c2 = new Integer(o2.getLp_s());
                    if (sortOrder == 1) {
                        return c2.compareTo(c1);
                    } else {
                        return c1.compareTo(c2);
                    }
                });
                break;
        }
        // The sorted list replaces the adapter content. A later load-more appends its rows after
        // these without sorting them.
        adapter.setList(list);
    }
}
