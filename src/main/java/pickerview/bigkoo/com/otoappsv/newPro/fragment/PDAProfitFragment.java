/*
 * Shows a paged detail report for one place and a date range, both passed in through the fragment
 * arguments. `init` reads the arguments, creates the adapter and loads page 1. Refresh and
 * load-more go through `bindData`, which sets the page and posts a request to a caching endpoint
 * with the report URL inside the parameters. `ObjectMessage` parses the returned rows, removes the
 * rows named "合计", and either replaces the adapter's data (page 1) or appends to it (later pages).
 * `notifyAdapterDataChange` lets outside code redraw the list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PDAPayDetailBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PDAPayDetailAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

//收益列表
@ContentView(R.layout.fragment_pdaprofit)
public class PDAProfitFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    /**
     * This is the message code the request is sent with and the one `ObjectMessage` matches on.
     */
    private final int PostPDADataByType = 501;
    @ViewInject(R.id.alv_listView)
    private AutoListView listView;
    private PDAPayDetailAdapter adapter;
    private int pageIndex = 1;
    /**
     * Filled from the arguments. Without arguments the dates stay empty, and the request then
     * sends only the appended time parts.
     */
    private String sDate = "";
    private String eDate = "";
    private String placeID = "";


    @Override
    protected void init() {
        Bundle b = getArguments();
        if (b != null) {
            sDate = b.getString("StartDate");
            eDate = b.getString("EndDate");
            placeID = b.getString("PlaceID");
        }

        initView();
        // The first load sends "false" as `refresh_type`, while pull-to-refresh sends "true" and
        // load-more sends "down".
        bindData(0, "false");
    }

    private void initView() {
        adapter = new PDAPayDetailAdapter(getContext(), sDate, eDate);
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter);
    }
    /**
     * Checks for a null adapter because it is only created in `initView`, so a call before `init`
     * does nothing.
     */
    public void notifyAdapterDataChange(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostPDADataByType:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // Only `MsgID` 1 is read as success; otherwise both the refresh and load
                    // states are ended and `MsgText` is shown.
                    if (json.getInt("MsgID") == 1) {
                        String Data = json.getJSONObject("Data").getJSONArray("rows").toString();
                        ArrayList<PDAPayDetailBean> pdaPayDetailBeans= gson.fromJson(Data, new TypeToken<ArrayList<PDAPayDetailBean>>() {
                        }.getType());
                        if(pdaPayDetailBeans!=null&&pdaPayDetailBeans.size()>0){
                            //移除合计行
                            Iterator<PDAPayDetailBean> iterator = pdaPayDetailBeans.iterator();
                            // Removes rows through the iterator so the list can change while it is
                            // being walked.
                            while(iterator.hasNext()){
                                if(iterator.next().getPlaceName().equals("合计")){
                                    iterator.remove();
                                }
                            }
                            if (pageIndex == 1) {
                                listView.onRefreshComplete();
                                adapter.setList(pdaPayDetailBeans);
                            } else {
                                listView.onLoadComplete();
                                adapter.addList(pdaPayDetailBeans);
                            }
                            // Counts rows after the "合计" rows are removed. For example, 20
                            // returned rows with one total row gives 19.
                            listView.setResultSize(pdaPayDetailBeans.size());
                        }else{
                            // An empty page 1 clears the list, while an empty later page keeps the
                            // rows already shown.
                            if (pageIndex == 1) {
                                adapter.setList(new ArrayList<PDAPayDetailBean>());
                            }
                            // Both states are ended here because this branch does not check
                            // whether it answers a refresh or a load.
                            listView.onRefreshComplete();
                            listView.onLoadComplete();
                            listView.setResultSize(0);
                        }
                    } else {
                        listView.onRefreshComplete();
                        listView.onLoadComplete();
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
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
     * `loadType` 0 resets to page 1, 1 moves to the next page, and any other value keeps the
     * current page.
     */
    private void bindData(int loadType, String bool) {
        if (loadType == 0) {
            pageIndex = 1;
        } else if (loadType == 1) {
            pageIndex = pageIndex + 1;
        }
        String temp_url = ActionURL.getAppUrl(mContext);
        String ReportUrl = temp_url.replace("BTCServer", "BTCPDAServer");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        map.put("PlaceID", placeID);
        // Widens the dates to whole days: the start gets " 00:00:00" and the end gets " 23:59:59".
        map.put("StartDate", sDate + " 00:00:00");
        map.put("EndDate", eDate + " 23:59:59");
        map.put("KindType", "5001,5002,5003");
        map.put("ShowSumFirstPage", "true");
        map.put("BillType", "4101,4001,4103");
        // `MD5.MD5Encode` is applied to the map as it is at this point, so only the entries added
        // before this line go into the value appended to the URL. `version_type`, `TimeStamp` and
        // `refresh_type` are added afterwards.
        map.put("url", ReportUrl + "PostGetPDAPlaceDataDetails?d=android1" + MD5.MD5Encode(map));
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", bool);
        // The request goes to the `cache_general.do` endpoint, and the actual report URL travels
        // in the "url" entry.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, PostPDADataByType);
    }
}
