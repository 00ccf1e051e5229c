/*
 * Shows a paged list of the rows returned by PostGetMachDayAverageRevenue for one place. init
 * takes PlaceID and LoadKind from the intent extras, sets up the list and adapter, then requests
 * page 1; onRefresh and onLoad adjust pageIndex and call bindData again. ObjectMessage chooses
 * between replacing and appending rows from pageIndex alone, so pageIndex must still hold the
 * requested page when the reply arrives.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewMachineDayIncomeBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewMachineDayIncomeDetailAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 设备日均收益列表详情
 */
@ContentView(R.layout.activity_new_machine_day_income)
public class NewMachineDayIncomeActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * This what code tags each request and is the only one ObjectMessage handles.
     */
    private final int MACHINE_DAY_INCOME = 501;
    @ViewInject(R.id.lv_listView)
    private AutoListView listView;
    private NewMachineDayIncomeDetailAdapter adapter;
    private String placeID = "00000000-0000-0000-0000-000000000000";
    private int pageIndex = 1;
    /**
     * Captured once when the activity is created, so a screen left open past midnight keeps
     * querying the earlier day.
     */
    private String date = Util.getCurrentTime("yyyy-MM-dd");
    /**
     * Overwritten in init from the LoadKind extra and handed to the adapter before it is attached.
     */
    private int loadKind = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.profit_reports));
        // getExtras() must return a non-null bundle, since both extras are read from it.
        placeID = getIntent().getExtras().getString("PlaceID");
        loadKind = getIntent().getExtras().getInt("LoadKind");
        initView();
        bindData();
    }

    private void initView() {
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new NewMachineDayIncomeDetailAdapter(this);
        adapter.setLoadKind(loadKind);
        listView.setAdapter(adapter);
    }


    @Override
    protected void ObjectMessage(Message message) {
        Gson gson = new Gson();
        if (message.what == MACHINE_DAY_INCOME) {
            try {
                JSONObject object = new JSONObject(message.obj.toString());
                int MsgID = object.getInt("MsgID");
                if (MsgID == 1) {
                    JSONObject data = object.getJSONObject("Data");
                    JSONArray rows = data.getJSONArray("rows");
                    ArrayList<NewMachineDayIncomeBean> newMachineDayIncomeBeen = gson.fromJson(rows.toString(), new TypeToken<List<NewMachineDayIncomeBean>>() {
                    }.getType());
                    // Page 1 replaces the list and later pages append to it.
                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                        adapter.setList(newMachineDayIncomeBeen);
                    } else {
                        listView.onLoadComplete();
                        adapter.addList(newMachineDayIncomeBeen);
                    }
                    listView.setResultSize(newMachineDayIncomeBeen.size());
                } else {
                    if (pageIndex == 1) {
                        listView.onRefreshComplete();
                    } else {
                        listView.onLoadComplete();
                        // After a failed load-more, pageIndex is stepped back so the next onLoad
                        // asks for the same page again.
                        pageIndex--;
                    }
                    SToast(object.getString("MsgText"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindData() {
        HashMap<String, String> params = new HashMap<>();
        // The window ends at the last second of date and starts at midnight of the day
        // Util.getDateStr(date, 59) returns.
        params.put("StartDate", Util.getDateStr(date, 59) + " 00:00:00");
        params.put("EndDate", date + " 23:59:59");
        params.put("PlaceID", placeID);
        params.put("GroupType", "1");
        params.put("Page", String.valueOf(pageIndex));
        params.put("SortColumn", "0");
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("PostGetMachDayAverageRevenue", params, MACHINE_DAY_INCOME);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        bindData();
    }

    @Override
    public void onLoad() {
        pageIndex++;
        bindData();
    }

    @Override
    public void onClick(View view) {

    }
}
