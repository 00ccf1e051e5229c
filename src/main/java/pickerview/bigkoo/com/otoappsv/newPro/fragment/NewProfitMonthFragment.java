/*
 * Shows a paged list of revenue rows for the last 3 or 6 months and opens a detail screen for a
 * tapped row. init wires the list and sends the first request; bindData sets the page number and
 * getData posts the query, tagged with POST. ObjectMessage takes the reply: it parses the rows,
 * drops a trailing total row, and replaces or appends list content depending on pageIndex. The
 * fields pageIndex, date and types are shared by every path; three, half, onRefresh and onLoad
 * change them and then start a new request.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.ProfitMonthBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostMachineRevenueRankingBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue.NewPayProfitLoactionDetailActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ProfitMonthAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_newprofit_month)
public class NewProfitMonthFragment extends BaseFragment  implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.no_data)
    private TextView no_data;
    @ViewInject(R.id.hint)
    private TextView hint;

    /**
     * Message code passed to NewHttpPost and checked in ObjectMessage, so the reply is routed back
     * to this fragment's handler.
     */
    private final int POST = 1;
    // 统计月收益 页数默认1
    private int pageIndex = 1;
    // 查询的月数，默认3个月
    private int date = 3;
    private ProfitMonthAdapter adapter;
    private String Syuan;
    private ArrayList<ProfitMonthBean> list=new ArrayList<>();
    /**
     * Sent as refresh_type. It is "false" at start and after three or half, "true" on
     * pull-to-refresh and "down" on load-more.
     */
    private String types="false";
    /**
     * Holds the most recently parsed page. Each successful reply replaces it, and three and half
     * clear it.
     */
    private ArrayList<PostMachineRevenueRankingBean> beans =new ArrayList<>();

    @Override
    protected void init() {
        Syuan = getString(R.string.yuan);
        // The first request asks for page 1 over the default three-month range.
        bindData(0, date);
        ProfitMonthAdapter adapter = new ProfitMonthAdapter(mContext);
        this.adapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // position 0 is the list header
                                                PostMachineRevenueRankingBean bean = adapter.getList().get(position - 1);
                                                Bundle bundle = new Bundle();
                                                bundle.putDouble("weixin", bean.getWzf_s());
                                                bundle.putDouble("alipay", bean.getZfb_s());
                                                bundle.putDouble("money", bean.getXj_s());
                                                bundle.putDouble("adv", bean.getAdvertMoney());
                                                bundle.putString("name", getResources().getString(R.string.revenue_details));
                                                // The title takes the first 10 characters of the row
                                                // date, so getDate must return at least 10
                                                // characters or substring throws.
                                                bundle.putString("title", bean.getDate().substring(0, 10) + getString(R.string.zongshouyi));
                                                // The same date goes into both sDate and eDate, so
                                                // the detail screen covers only that row's date.
                                                bundle.putString("sDate", bean.getDate());
                                                bundle.putString("eDate", bean.getDate());
                                                bundle.putInt("type", 2);
                                                Util.goActivity(mContext, NewPayProfitLoactionDetailActivity.class, bundle, false);
                                            }
                                        }
        );
    }

    @Override
    protected void ObjectMessage(Message message) {
        if (message.what == POST) {
            // Without the authority check passing, the reply is ignored; the no-data text is shown
            // and the list is hidden.
            if (GetAppAuthority("0203", true)) {
                try {
                    // A malformed body, or a missing MsgID, Data or rows key, lands in the catch,
                    // which ends the refresh and reports zero results.
                    JSONObject object = new JSONObject(message.obj.toString());
                    int json_MsgID = object.getInt("MsgID");
                    // Only MsgID 1 updates the list; any other value leaves the list as it was
                    // and only ends the loading state.
                    if (json_MsgID == 1) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PostMachineRevenueRankingBean>>() {
                        }.getType();
                        beans = gson.fromJson(object.getJSONObject("Data").getJSONArray("rows").toString(), type);
                        if(beans.size()>0){
                            // drop the trailing total row
                            if("合计".equals(beans.get(beans.size()-1).getTotal())) {
                                beans.remove(beans.size() -1);
                            }
                            // pageIndex above 1 means the reply answers onLoad, so rows are
                            // appended and the load state ends. Otherwise they replace the list.
                            // For example, after two onLoad calls pageIndex is 3 and that page is
                            // appended.
                            if (pageIndex > 1) {
                                adapter.addList(beans);
                                listView.onLoadComplete();
                            } else {
                                adapter.setList(beans);
                                listView.onRefreshComplete();
                            }
                            // The count is taken after the total row is removed. For example, 11
                            // rows whose last is a total report 10.
                            listView.setResultSize(beans.size());
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends the refresh state and reports zero results, even
                            // when the request came from onLoad.
                            listView.onRefreshComplete();
                            listView.setResultSize(0);
                        }
                    } else if (pageIndex > 1) {
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
            } else {
                no_data.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Type 0 restarts at page 1, type 1 advances by one page, and any other value leaves pageIndex
     * as it is.
     */
    private void bindData(int type, int date) {
        switch (type) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        getData(date);
    }


        private void getData(int date) {
            // The start date is today shifted back by date months through Util, and the range runs
            // from there to today.
            String sDate = Util.getDateStrMonth(Util.getCurrentTime("yyyy-MM-dd"), -date);
            String eDate = Util.getCurrentTime("yyyy-MM-dd");
            Map<String, String> params = new HashMap<>();
            params.put("Page", String.valueOf(pageIndex));
            params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
            params.put("GroupType", "2");
            params.put("EndDate", eDate);
            params.put("StartDate", sDate);
            // The start and end dates are appended to the url value, so it differs for each date
            // range.
            params.put("url", ActionURL.getAppUrl(mContext) + "PostMachineRevenueRanking?d=android4" + sDate + eDate);
            params.put("AppNumber", ActionURL.getAppNumber(mContext));
            params.put("AppPassword", ActionURL.getAppPassword(mContext));
            params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
            params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
            params.put("version_type", "simple");
            params.put("TimeStamp", CalendarUtil.getTime());
            params.put("refresh_type", types);
            NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), params, POST);
        }

    /**
     * Switches to the three-month range. It restarts at page 1 with refresh_type "false" and
     * updates the hint text.
     */
    public void three() {
        list.clear();
        beans.clear();
        LogUtils.d(list.size() +"click");
        date = 3;
        types="false";
        bindData(0,  date);
        hint.setText(getResources().getString(R.string.pro_month));
    }
    /**
     * Same as three but for six months, with its own hint text.
     */
    public void half() {
        list.clear();
        beans.clear();
        LogUtils.d(list.size() +"click");
        date = 6;
        types="false";
        bindData(0,  date);
        hint.setText(getResources().getString(R.string.pro_half));
    }



    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current month range and restarts at page 1, so the reply
        // replaces the list.
        types="true";
        bindData(0, date);
    }

    @Override
    public void onLoad() {
        // Load-more asks for the next page of the same range, and ObjectMessage appends that reply
        // because pageIndex is then above 1.
        types="down";
        bindData(1, date);
    }

}
