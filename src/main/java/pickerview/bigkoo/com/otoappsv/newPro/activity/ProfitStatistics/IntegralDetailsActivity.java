/*
 * Shows a paged list of points or ticket records for one place and date range, with the record
 * type chosen by the caller. init reads PlaceID, the dates and Type from the intent extras, titles
 * the screen from Type, sets up the list and then requests page 1. Pull-to-refresh resets
 * pageIndex to 1 and scroll loading increments it. Each request goes through HttpPost2 with a
 * message code, and ObjectMessage parses the reply, replacing the adapter's rows for page 1 and
 * appending them for later pages.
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
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.IntegralDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.IntegralDetailsAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 积分详单
 */
@ContentView(R.layout.activity_integral_details)
public class IntegralDetailsActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.alv_listView)
    private AutoListView listView;

    /**
     * Passed to HttpPost2 and matched against msg.what in ObjectMessage to route this request's
     * reply.
     */
    private final int PostGetMachineTicketRecord = 0x1f5;//获取积分明细记录
    private IntegralDetailsAdapter adapter;//结果集列表

    private String PlaceID ;
    private String SDate;
    private String EDate;
    /**
     * Stays -1 only when the intent has no extras; if extras exist but lack a Type key, getInt
     * returns 0.
     */
    private int Type = -1;

    /**
     * Page number sent to the server; ObjectMessage reads it to decide whether a reply replaces or
     * extends the list.
     */
    private int pageIndex = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        try {
            if (getIntent().getExtras() != null) {
                PlaceID = getIntent().getExtras().getString("PlaceID");
                SDate = getIntent().getExtras().getString("StartDate");
                EDate = getIntent().getExtras().getString("EndDate");
                Type = getIntent().getExtras().getInt("Type");
            }
            // Any unknown type, including -1, falls through to the default title.
            switch (Type) {
                case 1:
                    setTitle("存票记录");
                    break;
                case 0:
                    setTitle("充值积分记录");
                    break;
                case 2:
                    setTitle("礼品回收记录");
                    break;
                case 3:
                    setTitle("线下自助兑换记录");
                    break;
                case 4:
                    setTitle("线上兑换记录");
                    break;
                case 5:
                    setTitle("积分存入排行");
                    break;
                case 6:
                    setTitle("积分兑换排行");
                    break;
                case 7:
                    setTitle("现场礼品兑换记录");
                    break;
                default:
                    setTitle("彩票记录");
                    break;
            }

            // The list must be wired before onRefresh, because the reply handler touches both
            // listView and adapter.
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
        adapter = new IntegralDetailsAdapter(this);
        //排行类(5、6)使用样式2，其余使用样式1
        if (Type == 6 || Type == 5) {
            adapter.setKind(2);
        } else {
            adapter.setKind(1);
        }
        listView.setOnRefreshListener(this);    //刷新监听
        listView.setOnLoadListener(this);   //加载更多监听
        listView.setDividerHeight(0);                 //分割线
        listView.setAdapter(adapter);                           //设置适配器
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case PostGetMachineTicketRecord:                    //获取积分明细记录
                try {
                    JSONObject jObject = new JSONObject(msg.obj.toString());
                    // MsgID 1 marks success; any other value shows the server's MsgText and
                    // reports zero results.
                    if (jObject.getInt("MsgID") == 1) {
                        ArrayList<IntegralDetailsBean> list = new Gson().fromJson(jObject.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<IntegralDetailsBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the rows and ends the refresh state; later pages
                            // append and end the loading state.
                            if (pageIndex == 1) {
                                listView.onRefreshComplete();
                                adapter.setList(list);
                            } else {
                                listView.onLoadComplete();
                                adapter.addList(list);
                            }
                            listView.setResultSize(list.size());
                        } else {
                            // A null or empty row list reports zero results and ends the refresh
                            // state, whether a refresh or a load started the request.
                            listView.onRefreshComplete();
                            listView.setResultSize(0);
                        }
                    } else {
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                        SToast(jObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // Any JSON or Gson failure is handled like an empty reply.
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
        getMachineTicketRecord();
    }

    @Override
    public void onLoad() {
        pageIndex++;
        getMachineTicketRecord();
    }

    /**
     * 获取积分明细记录
     */
    private void getMachineTicketRecord() {
        HashMap<String, String> param = new HashMap<>();
        param.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        param.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // The bare dates are widened to cover the whole first and last day, from 00:00:00 to
        // 23:59:59.
        param.put("StartDate", SDate + " 00:00:00");
        param.put("EndDate", EDate + " 23:59:59");
        param.put("Page", String.valueOf(pageIndex));
        // The page size comes from ActionURL.PAGE_COUNT, so Page and Rows together select one
        // slice of the results.
        param.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        param.put("Type", String.valueOf(Type));
        param.put("PlaceID", PlaceID);
        HttpPost2("PostGetMachineTicketRecord", param, PostGetMachineTicketRecord);
    }
}
