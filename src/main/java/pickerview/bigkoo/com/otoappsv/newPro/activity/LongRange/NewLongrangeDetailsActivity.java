/*
 * Shows remote credit records (HandleType 2) for a date window ending today as a paged list, with
 * a summary line above it. init sends two requests to the same PostGetMachineRemoteHandleLog
 * endpoint: a paged one through bindData for the list and a fixed first page of 15 rows for the
 * summary text. HttpPost hands each response to ObjectMessage with the request code passed to it,
 * which decides the branch taken. pageIndex is shared between bindData and the list branch, which
 * rolls it back when a further page fails.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.LongRange;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewLongDetailsBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewLongrangeDetailsAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/*************************
 *
 * 远程上分记录界面
 *
 ***********************/
@ContentView(R.layout.activity_newlongrange_details)
public class NewLongrangeDetailsActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener{
    //加载列表的页码
    private int pageIndex = 1;
    //网络请求常量
    private final int PostGetMachineRemoteHandleLog = 521;
    /**
     * Separate code so the summary response is told apart from the list response, since both come
     * from the same endpoint.
     */
    private final int PostGetMachineRemoteHandleLog2 = 522;
    //列表控件
    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.num)
    private TextView num;
    //自定义Adapter
    private NewLongrangeDetailsAdapter adapter;
    //存数据的集合
    private ArrayList<NewLongDetailsBean> list;
    //日期工具
    CalendarUtil calendarUtil = new CalendarUtil();


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.long_ycsfjl);
        adapter = new NewLongrangeDetailsAdapter(this);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        bindData(0);
        getDate();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Type 0 (refresh) restarts at page 1 and type 1 (load more) advances one page, so two loads
     * after a refresh request page 3; any other value resends the current page.
     */
    private void bindData(int type) {
        switch (type) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("HandleType", "2");
        // BeginDate is padded to the start of its day and EndDate to the end of today, so both
        // boundary days are covered in full.
        map.put("BeginDate", Util.getDateStr(calendarUtil.getNowTime("yyyy-MM-dd"), 30)+" 00:00:00");
        map.put("EndDate", calendarUtil.getNowTime("yyyy-MM-dd")+" 23:59:59");
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("PostGetMachineRemoteHandleLog", map, PostGetMachineRemoteHandleLog);
    }

    //获取数据
    private void getDate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("HandleType", "2");
        map.put("BeginDate", Util.getDateStr(calendarUtil.getNowTime("yyyy-MM-dd"), 30)+" 00:00:00");
        map.put("EndDate", calendarUtil.getNowTime("yyyy-MM-dd")+" 23:59:59");
        map.put("Page", "1");
        // The summary takes its count from Data.total rather than from the rows, so this page size
        // only decides which row ends up last.
        map.put("Rows", "15");
        HttpPost("PostGetMachineRemoteHandleLog", map, PostGetMachineRemoteHandleLog2);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        LogUtils.i(msg.obj.toString());
        switch (msg.what) {
            //列表加载数据
            case PostGetMachineRemoteHandleLog:
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Rows are parsed before MsgID is checked, so a response lacking Data or rows
                    // takes the JSONException path even when MsgID is not 1.
                    list = gson.fromJson(jsonObject.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<NewLongDetailsBean>>() {}.getType());
                    if (jsonObject.getInt("MsgID") == 1) {
                        if (list.size() > 0) {
                            // A trailing row whose ControlNumber is "合计" (total) is dropped, so it
                            // is not shown as a record.
                            if ("合计".equals(list.get(list.size() - 1).getControlNumber())) {
                                list.remove(list.size() - 1);
                            }
                            // A page above 1 means this answers a load-more, so rows are appended
                            // and the load footer is closed; otherwise the list is replaced and
                            // the refresh state ended.
                            if (pageIndex > 1) {
                                adapter.addList(list);
                                listView.onLoadComplete();
                            } else {
                                adapter.setList(list);
                                listView.onRefreshComplete();
                            }
                            // Only the size of this page is reported, not the total held by the
                            // adapter.
                            listView.setResultSize(list.size());
                        } else {
                            listView.onRefreshComplete();
                            listView.setResultSize(0);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Undoes the increment made by bindData(1), so a failed page 3 sets
                        // pageIndex back to 2 and the next load asks for page 3 again.
                        if (pageIndex > 1) pageIndex--;
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                    }

                } catch (JSONException e) {
                    // Same rollback as a server-side failure, so malformed JSON does not skip a
                    // page.
                    if (pageIndex > 1) pageIndex--;
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            //获取数据1个月内
            case PostGetMachineRemoteHandleLog2:
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    list = gson.fromJson(jsonObject.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<NewLongDetailsBean>>() {}.getType());
                    if (jsonObject.getInt("MsgID") == 1) {
                        if (list != null && list.size() > 0) {
                            // The count is the server's total, while the coin figure is read from
                            // the last row of the page, the position the list branch checks for a
                            // "合计" row.
                            num.setText("近30天上分 "+jsonObject.getJSONObject("Data").getInt("total")+" 次,共 "+list.get(list.size()-1).getCoinPlus()+" 币");
                        } else {
                            num.setText("近30天上分 0 次,共 0 币");
                        }
                    } else {
                        num.setText("近30天上分 0 次,共 0 币");
                    }

                } catch (JSONException e) {
                    // Any parse failure leaves the summary at zero counts instead of stale text.
                    num.setText("近30天上分 0 次,共 0 币");
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        bindData(0);
    }

    @Override
    public void onLoad() {
        bindData(1);
    }
}
