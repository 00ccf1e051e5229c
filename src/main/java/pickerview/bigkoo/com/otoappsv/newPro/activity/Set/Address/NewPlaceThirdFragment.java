/*
 * Lists the child areas of the area whose ID arrives in the "parentid" extra, one page at a time,
 * in a pull-to-refresh, load-more list. Refresh and load-more both go through bindData, which sets
 * the page number and posts a PostGetAreaInfo request tagged POST. ObjectMessage parses the reply
 * and decides from the current page whether to replace or append the adapter rows. Because that
 * decision reads pageIndex, a response is interpreted by the page requested last.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ChangePlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ChangePlaceThirdAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ScreenManager;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_newplace)
public class NewPlaceThirdFragment extends BaseActivity implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener{

    @ViewInject(R.id.listView)
    private AutoListView listView;
    /**
     * Sent as "Page". bindData sets it back to 1 on refresh and adds one on each load-more.
     */
    private int pageIndex = 1;// 页索引
    /**
     * Mode of the last request: 0 for refresh, 1 for load more.
     */
    private int loadType = 0;// 刷新或加载
    /**
     * Sent as "ParentID" so the server returns only this area's children.
     */
    private int parentID;
    private ChangePlaceThirdAdapter adapter;
    private String name;
    private ArrayList<ChangePlaceBean> list;
    private final int POST = 520;
    private final int POST2 = 521;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.address_place);
        ScreenManager.getScreenManager().addActivity_(this);
        // Falls back to 1 when the extra is absent.
        parentID = getIntent().getIntExtra("parentid",1);
        name = getIntent().getStringExtra("name");
        // Requests page 1 as soon as the screen starts; the rows are filled in later when the
        // reply reaches ObjectMessage.
        bindData(0);
        // The adapter gets the "name" extra and this activity.
        adapter = new ChangePlaceThirdAdapter(mContext,name,this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        LogUtils.d(msg.obj.toString());
        switch (msg.what){
            case POST:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    Gson gson = new Gson();
                    // The rows array sits under Data.rows and is passed back to Gson as a string,
                    // which maps it to a list of ChangePlaceBean.
                    String newsData = object.getJSONObject("Data").getString("rows");
                    list = gson.fromJson(newsData,new TypeToken<ArrayList<ChangePlaceBean>>(){}.getType());
                    // A page above 1 means the reply answers a load-more, so rows are appended and
                    // the footer loading state ends. Page 1 replaces all rows and ends the
                    // refresh. For example, after one refresh and two loads pageIndex is 3 and the
                    // rows are appended.
                    if (pageIndex > 1) {
                        listView.onLoadComplete();
                        adapter.addList(list);
                    } else {
                        listView.onRefreshComplete();
                        adapter.setList(list);
                    }
                    // Reports how many rows this page returned. A JSON parse failure or HTTP_ERROR
                    // reports 0 instead.
                    listView.setResultSize(list.size());

                } catch (JSONException e) {
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case HTTP_ERROR:
                listView.setResultSize(0);
                break;
        }
    }

    @Override
    public void onClick(View v) {}

    /**
     * Mode 1 moves to the next page and mode 0 restarts at page 1. Any other value keeps the
     * current page. The request carries the app credentials, page, page size and parent ID.
     */
    private void bindData(int loadType) {
        switch (loadType) {
            case 1:
                pageIndex++;break;
            case 0:
                pageIndex = 1;
                break;
        }
        this.loadType = loadType;
        HashMap maps = new HashMap();
        maps.put("AppNumber", ActionURL.getAppNumber(mContext));
        maps.put("AppPassword", ActionURL.getAppPassword(mContext));
        maps.put("Page", String.valueOf(pageIndex));
        maps.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        maps.put("ParentID", String.valueOf(parentID));
        // The endpoint is the app base URL with "BTCServer" replaced by "BTCAdvertServer",
        // followed by PostGetAreaInfo. The reply is tagged POST.
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer","BTCAdvertServer") + "PostGetAreaInfo", maps, POST);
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
