/*
 * Shows a paged ranking of machine daily average revenue for one place, sorted by amount or by
 * coin count. init takes the place from the host activity when the activity has one, then requests
 * page 1. Pull-to-refresh resets to page 1, load-more advances pageIndex, and the amount/coin
 * toggle switches loadKind and fetches page 1 again. The response handler uses pageIndex to choose
 * between replacing and appending rows, and rolls it back when a load-more fails. Tapping a row
 * opens a per-place detail screen that receives the current loadKind.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineDayIncomeBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewMachineDayIncomeActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewMachineDayIncomeAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 机器日均收益
 */
@ContentView(R.layout.fragment_new_machine_day_income)
public class NewMachineDayIncomeFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.lv_listView)
    private AutoListView listView;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_toubi)
    private TextView tv_toubi;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private NewMachineDayIncomeAdapter adapter;
    private NewProfitStatisticsActivity activity;
    /**
     * Shared by bindData, ObjectMessage and finishFailedRequest, where a value of 1 marks a
     * refresh and anything higher a load-more.
     */
    private int pageIndex = 1;
    private String placeID = "00000000-0000-0000-0000-000000000000";
    /**
     * The request window ends on this date, which is taken once when the fragment instance is
     * created.
     */
    private String date = Util.getCurrentTime("yyyy-MM-dd");

    /**
     * Sent as SortColumn, and also passed to the adapter and to the detail screen.
     */
    private int loadKind = 1;//1 是金额  2是投币

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a NewProfitStatisticsActivity host, which supplies the place ID.
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    protected void init() {
        initView();
        // The default placeID is kept when the activity returns an empty one.
        if (activity != null && !TextUtils.isEmpty(activity.getPlaceID())) {
            placeID = activity.getPlaceID();
        }
        bindData();
        initLanguageLayout();
    }

    private void initView() {
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Item positions are offset by one: position 0 is skipped and position i maps to
                // list index i-1, so tapping position 3 opens the row at index 2.
                if (i != 0 && i <= adapter.getCount()) {
                    ArrayList<MachineDayIncomeBean> list = adapter.getList();
                    // Rows whose PlaceID equals the same constant as the default placeID do not
                    // open a detail screen.
                    if (!"00000000-0000-0000-0000-000000000000".equals(list.get(i - 1).getPlaceID())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("PlaceID", adapter.getList().get(i - 1).getPlaceID());
                        // The detail screen gets the place and the current sort kind;
                        // MACHINE_DAY_INCOME_DETAIL is its request code.
                        bundle.putInt("LoadKind",loadKind);
                        Util.goActivityForResult(mContext,
                                NewMachineDayIncomeActivity.class, bundle, MACHINE_DAY_INCOME_DETAIL, false);
                    }
                }
            }
        });
        adapter = new NewMachineDayIncomeAdapter(mContext);
        listView.setAdapter(adapter);
    }

    private void initLanguageLayout(){
        Locale locale = Util.getLanguage(mContext);
        // Only the language code is compared, so any Chinese locale keeps the default sizes and
        // every other language shrinks the three header labels to 10sp.
        if(!locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_money.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tv_toubi.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        }
    }
    private final int MACHINE_DAY_INCOME = 501;
    private final int MACHINE_DAY_INCOME_DETAIL = 601;

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        if (msg.what == MACHINE_DAY_INCOME) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                if (jsonObject.getInt("MsgID") == 1) {
                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                    ArrayList<MachineDayIncomeBean> list = gson.fromJson(dataObject.getJSONArray("rows").toString(), new TypeToken<List<MachineDayIncomeBean>>() {
                    }.getType());
                    // pageIndex at response time picks the merge: page 1 replaces the rows and
                    // ends the refresh indicator, and later pages append and end the load
                    // indicator.
                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                        adapter.setList(list);
                    } else {
                        listView.onLoadComplete();
                        adapter.addList(list);
                    }
                    listView.setResultSize(list.size());
                } else {
                    finishFailedRequest();
                    SToast(jsonObject.getString("MsgText"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                finishFailedRequest();
                SToast(getString(R.string.http_error));
            }
        }
    }

    /**
     * A failed load-more steps pageIndex back so the next load retries that page; e.g. a failed
     * page 3 leaves pageIndex at 2. A failed refresh only stops the indicator.
     */
    private void finishFailedRequest() {
        if (pageIndex == 1) {
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
            pageIndex--;
        }
    }

    @Event(value = {R.id.tv_money, R.id.tv_toubi})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_money:
                tv_money.setBackgroundResource(R.drawable.red_stroke_radius);
                tv_money.setTextColor(getResources().getColor(R.color.color_f05c28));
                tv_toubi.setBackgroundResource(R.drawable.grey_stroke_readius_5);
                tv_toubi.setTextColor(getResources().getColor(R.color.color_585858));
                // Switching changes how the adapter shows rows and the SortColumn of the next
                // request. The list is then refetched from page 1.
                loadKind = 1;
                adapter.setLoadKind(loadKind);
                break;
            case R.id.tv_toubi:
                tv_money.setBackgroundResource(R.drawable.grey_stroke_readius_5);
                tv_money.setTextColor(getResources().getColor(R.color.color_585858));
                tv_toubi.setBackgroundResource(R.drawable.red_stroke_radius);
                tv_toubi.setTextColor(getResources().getColor(R.color.color_f05c28));
                loadKind = 2;
                adapter.setLoadKind(loadKind);
                break;
        }
        // Page 1 is forced so the response replaces the list rather than appending to rows sorted
        // the old way.
        pageIndex = 1;
        bindData();
    }

    private void bindData() {
        Map<String, String> params = new HashMap<>();
        // The window ends at the last second of date; its start is derived from date by
        // Util.getDateStr with 59 and begins at midnight.
        params.put("StartDate", Util.getDateStr(date, 59) + " 00:00:00");
        params.put("EndDate", date + " 23:59:59");//当前时间
        params.put("PlaceID", placeID);
        params.put("GroupType", "0");
        params.put("Page", String.valueOf(pageIndex));
        params.put("SortColumn",loadKind+"");
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        // MACHINE_DAY_INCOME is the id that ObjectMessage matches against msg.what.
        HttpPost("PostGetMachDayAverageRevenue", params, MACHINE_DAY_INCOME);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        bindData();
    }

    @Override
    public void onLoad() {
        // Advanced before the request; finishFailedRequest undoes this if the request fails.
        pageIndex++;
        bindData();
    }

}
