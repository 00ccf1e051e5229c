/*
 * Lists venues with their revenue-sharing schemes in a paged list that supports pull-to-refresh
 * and load-more. onRefresh resets pageIndex to 1 and onLoad advances it; both then post the same
 * query with Page and Rows. When the reply arrives, ObjectMessage reads pageIndex to choose
 * between replacing and appending rows, and between the refresh and load completion callbacks.
 * Tapping a venue opens PlaceSharingEditActivity with that row, returning from it reloads page 1,
 * and the operation-log entry opens SharingOperationLogActivity.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceSharingSetBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.PlaceSharingSetAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_place_sharing_set)
public class PlaceSharingSetActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    /**
     * 501 is the message code of the query reply; 601 and 602 are startActivityForResult request
     * codes.
     */
    private final int PostQueryRevenueSharingSetting=501;//查询场馆分账方案
    private final int GoSharingOperationLog=601;//跳转到操作记录界面
    private final int GoEditSharingPlace=602;//编辑场馆的分账方案

    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;

    private PlaceSharingSetAdapter adapter;
    /**
     * A 1-based page number shared between the request builder and the reply handler, so the reply
     * is interpreted against the page that was last requested.
     */
    private int pageIndex = 1;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("分账方案");
        initView();
        onRefresh();
    }

    private void initView() {
        adapter=new PlaceSharingSetAdapter(this);

        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        alv_listView.setAdapter(adapter);
        alv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项为列表头部
                if (position!=0){
                    if (position<=adapter.getCount()){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("PlaceSharingSetBean",(Serializable) adapter.getList().get(position-1));
                        Util.goActivityForResult(PlaceSharingSetActivity.this, PlaceSharingEditActivity.class, bundle,GoEditSharingPlace, false);
                    }
                }
            }
        });
    }

    // 请求回调事件
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostQueryRevenueSharingSetting://查询场馆分账方案
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // The paged reply nests its rows under Data.rows, unlike the flat Data
                        // array of the partner query.
                        ArrayList<PlaceSharingSetBean> list = gson.fromJson(jsonObject.getJSONObject("Data").getJSONArray("rows").toString(),
                                new TypeToken<ArrayList<PlaceSharingSetBean>>() {
                                }.getType());
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list and ends the pull-to-refresh; later pages
                            // append and end the load-more, so the completion call always matches
                            // the gesture that started the request.
                            if (pageIndex == 1) {
                                adapter.setList(list);
                                alv_listView.onRefreshComplete();
                            } else {
                                adapter.addList(list);
                                alv_listView.onLoadComplete();
                            }
                            alv_listView.setResultSize(list.size());
                        } else {
                            // An empty first page clears the list, while an empty later page keeps
                            // the rows already loaded.
                            if (pageIndex == 1) {
                                alv_listView.onRefreshComplete();
                                adapter.setList(new ArrayList<>());
                            } else {
                                alv_listView.onLoadComplete();
                            }
                            alv_listView.setResultSize(0);
                        }
                    } else {
                        // Server errors and parse failures clear only on page 1; on later pages
                        // the loaded rows stay visible.
                        SToast(jsonObject.getString("MsgText"));
                        if (pageIndex == 1) {
                            alv_listView.onRefreshComplete();
                            adapter.setList(new ArrayList<>());
                        } else {
                            alv_listView.onLoadComplete();
                        }
                        alv_listView.setResultSize(0);
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    if (pageIndex == 1) {
                        alv_listView.onRefreshComplete();
                        adapter.setList(new ArrayList<>());
                    } else {
                        alv_listView.onLoadComplete();
                    }
                    alv_listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;

        }
    }

    // 响应监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_operationLog: // 操作记录
                Util.goActivityForResult(PlaceSharingSetActivity.this, SharingOperationLogActivity.class, new Bundle(), GoSharingOperationLog, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GoEditSharingPlace:
                // Reloads on any result code, so changes made on the edit screen show even when
                // the user just backs out.
                onRefresh();
                break;
        }
    }

    // 带上拉加载和下拉刷新的网络请求
    @Override
    public void onRefresh() {
        pageIndex = 1;
        postQueryRevenueSharingSetting();
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request, so the reply handler sees the page that was
        // asked for, e.g. 2 after the first load-more.
        pageIndex += 1;
        postQueryRevenueSharingSetting();
    }

    // 查询场馆分账方案
    private void postQueryRevenueSharingSetting() {
        String url = ActionURL.getAppUrl(this).replace("BTCServer", "BTCRevenueSharingServer")+"PostQueryRevenueSharingSetting";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        map.put("Page", String.valueOf(pageIndex));
        // ActionURL.PAGE_COUNT sets the page size sent as Rows.
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost5(url, map, PostQueryRevenueSharingSetting, 5, false);
    }
}
