/*
 * Shows a paged list of machine ticket-output totals for one place and date range. init sets the
 * title, reads PlaceID and the dates from the intent extras, wires the list and requests page 1.
 * Refresh resets pageIndex to 1 and load-more increments it. getMachineOutTicketRate posts the
 * query through HttpPost2, and ObjectMessage turns the reply's Data.rows into MachineOutTicketBean
 * items, replacing the adapter's rows on page 1 and appending them otherwise.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.MachineOutTicketBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MachineOutTicketAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 机器出票总计
 */
@ContentView(R.layout.activity_machine_out_ticket_ranking)
public class MachineOutTicketRankingActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.alv_listView)
    private AutoListView listView;
    /**
     * Message code handed to HttpPost2; ObjectMessage compares msg.what with it to pick out this
     * request's reply.
     */
    private final int PostGetMachineOutTicketRate = 0x1f5;//获取店铺机器出票总计
    private MachineOutTicketAdapter adapter;//机器出票总计列表

    private String PlaceID ;
    private String SDate;
    private String EDate;

    /**
     * Current page; ObjectMessage compares it with 1 to choose between replacing and appending.
     */
    private int pageIndex = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("机器出票");
        try {
            if (getIntent().getExtras() != null) {
                PlaceID = getIntent().getExtras().getString("PlaceID");
                SDate = getIntent().getExtras().getString("StartDate");
                EDate = getIntent().getExtras().getString("EndDate");
            }
            // initListView runs first because the reply handler uses adapter and listView.
            initListView();                             //初始化列表
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置列表显示
     */
    private void initListView() {
        adapter = new MachineOutTicketAdapter(this);
        listView.setOnRefreshListener(this);    //刷新监听
        listView.setOnLoadListener(this);   //加载更多监听
        listView.setDividerHeight(0);                 //分割线
        listView.setAdapter(adapter);                           //设置适配器
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostGetMachineOutTicketRate:                    //获取店铺机器出票总计
                try {
                    JSONObject jObject = new JSONObject(msg.obj.toString());
                    // A MsgID other than 1 is a server-side failure: the list is marked empty and
                    // MsgText is passed to SToast.
                    if (jObject.getInt("MsgID") == 1) {
                        ArrayList<MachineOutTicketBean> list = new Gson().fromJson(jObject.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<MachineOutTicketBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // On page 1 the adapter's rows are replaced and the pull-to-refresh
                            // state ends; on later pages they are appended and the load-more state
                            // ends.
                            if (pageIndex == 1) {
                                listView.onRefreshComplete();
                                adapter.setList(list);
                            } else {
                                listView.onLoadComplete();
                                adapter.addList(list);
                            }
                            // The size of this page is passed to the list view after either path.
                            listView.setResultSize(list.size());
                        } else {
                            // A null or empty rows array counts as zero results.
                            listView.onRefreshComplete();
                            listView.setResultSize(0);
                        }
                    } else {
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                        SToast(jObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing Data or rows field lands here and is treated as
                    // an empty reply.
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getMachineOutTicketRate();
    }

    @Override
    public void onLoad() {
        pageIndex++;
        getMachineOutTicketRate();
    }

    /**
     * 获取店铺机器出票总计
     */
    private void getMachineOutTicketRate() {
        HashMap<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // Times are appended so the query spans from midnight of the start day through the end of
        // the end day.
        param.put("StartDate", SDate + " 00:00:00");
        param.put("EndDate", EDate + " 23:59:59");
        param.put("PlaceID", PlaceID);
        param.put("Page", String.valueOf(pageIndex));
        // Rows is the fixed page size from ActionURL.PAGE_COUNT.
        param.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost2("PostGetMachineOutTicketRate", param, PostGetMachineOutTicketRate);
    }
}
