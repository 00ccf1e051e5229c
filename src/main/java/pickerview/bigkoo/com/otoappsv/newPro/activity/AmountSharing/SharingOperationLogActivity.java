/*
 * Shows the revenue-sharing operation log as a paged list with pull-to-refresh and load-more.
 * onRefresh sets pageIndex to 1 and onLoad advances it, then each posts the same log query with
 * the stored credentials, Page and Rows. ObjectMessage reads pageIndex when the reply arrives,
 * replacing the list and ending the refresh on page 1, or appending and ending the load on later
 * pages. The query carries no venue or partner filter.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.SharingOperationLog;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.SharingOperationLogAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_sharing_operation_log)
public class SharingOperationLogActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    /**
     * Message code handed to HttpPost5 and returned as msg.what for the log reply.
     */
    private final int PostQuerySharingSettingLog = 501;//操作记录

    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;

    private SharingOperationLogAdapter adapter;
    /**
     * A 1-based page number, written by onRefresh and onLoad and read by ObjectMessage to
     * interpret the reply.
     */
    private int pageIndex = 1;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("操作记录");
        initView();
        onRefresh();
    }

    private void initView() {
        adapter = new SharingOperationLogAdapter(this);

        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        alv_listView.setDividerHeight(0);
        alv_listView.setAdapter(adapter);
    }

    // 请求回调事件
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostQuerySharingSettingLog:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Rows are read from Data.rows and turned into SharingOperationLog objects
                        // through a TypeToken for the generic list type.
                        ArrayList<SharingOperationLog> list = gson.fromJson(jsonObject.getJSONObject("Data").getJSONArray("rows").toString(),
                                new TypeToken<ArrayList<SharingOperationLog>>() {
                                }.getType());
                        if (list != null && list.size() > 0) {
                            // The completion call is made before the adapter is updated, and the
                            // page number picks refresh or load so the indicator that was shown is
                            // the one stopped.
                            if (pageIndex == 1) {
                                alv_listView.onRefreshComplete();
                                adapter.setList(list);
                            } else {
                                alv_listView.onLoadComplete();
                                adapter.addList(list);
                            }
                            alv_listView.setResultSize(list.size());
                        } else {
                            // An empty first page clears the log, while an empty later page
                            // appends nothing, so the rows already loaded stay.
                            if (pageIndex == 1) {
                                alv_listView.onRefreshComplete();
                                adapter.setList(new ArrayList<>());
                            } else {
                                alv_listView.onLoadComplete();
                                adapter.addList(new ArrayList<>());
                            }
                            alv_listView.setResultSize(0);
                        }
                    } else {
                        // A non-success MsgID is shown as a toast and handled like an empty page.
                        SToast(jsonObject.getString("MsgText"));
                        if (pageIndex == 1) {
                            alv_listView.onRefreshComplete();
                            adapter.setList(new ArrayList<>());
                        } else {
                            alv_listView.onLoadComplete();
                            adapter.addList(new ArrayList<>());
                        }
                        alv_listView.setResultSize(0);
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON or lacks Data.rows gets the generic
                    // network-error toast and the same empty-page handling.
                    SToast(getString(R.string.http_error));
                    if (pageIndex == 1) {
                        alv_listView.onRefreshComplete();
                        adapter.setList(new ArrayList<>());
                    } else {
                        alv_listView.onLoadComplete();
                        adapter.addList(new ArrayList<>());
                    }
                    alv_listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {

    }

    // 带上拉加载和下拉刷新的网络请求
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the whole list instead of appending to it.
        pageIndex = 1;
        postQuerySharingSettingLog();
    }

    @Override
    public void onLoad() {
        // Incremented before the request, so the reply is taken as the next page, e.g. 2 after the
        // first load-more.
        pageIndex += 1;
        postQuerySharingSettingLog();
    }

    // 操作记录
    private void postQuerySharingSettingLog() {
        // The log endpoint is built like the other revenue-sharing calls, by swapping BTCServer
        // for BTCRevenueSharingServer in the base URL and appending the method name.
        String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCRevenueSharingServer") + "PostQuerySharingSettingLog";
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        // The Random value is the current time in milliseconds and so differs on every call.
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(url, map, PostQuerySharingSettingLog, 5, false);
    }
}
