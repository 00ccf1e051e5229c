/*
 * Shows the top-level regions (Depth 1) as a paged, pull-to-refresh list for picking a place's
 * region. bindData sets the page and loadType and posts the area query; ObjectMessage decodes the
 * rows and, going by loadType, replaces or extends the adapter's data. onRefresh and onLoad are
 * the list's callbacks into bindData. An OK result with request code 10001 from a screen started
 * here is passed on unchanged to this screen's caller, and this screen then finishes.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.ChangePlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ChangePlaceFirstAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ScreenManager;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_newplace)
public class NewPlaceFirstFragment extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private ChangePlaceFirstAdapter adapter;
    private ArrayList<ChangePlaceBean> list;
    private int pageIndex = 1;          //初始化页数索引
    private int loadType = 0;           //加载类型
    /**
     * what code that tags the area reply.
     */
    private final int POST = 520;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.address_place);
        ScreenManager.getScreenManager().addActivity_(this);
        // Loads page 1 through the refresh path (loadType 0).
        bindData(loadType);
        adapter = new ChangePlaceFirstAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
    }

    @Override
    protected void ObjectMessage(Message message) {
        LogUtils.d(message.obj.toString());
        JSONObject obj;
        ArrayList<ChangePlaceBean> bean;
        switch (message.what) {
            case POST:
                try {
                    obj = new JSONObject(message.obj.toString());
                    Gson gson = new Gson();
                    JSONObject jsonObject = obj.getJSONObject("Data");
                    // The rows string inside Data is decoded as a list of ChangePlaceBean; a
                    // missing Data or rows ends up in the catch.
                    String res = jsonObject.getString("rows");
                    bean = gson.fromJson(res,
                            new TypeToken<ArrayList<ChangePlaceBean>>() {
                            }.getType());
                    list = bean;
                    // Refresh replaces the adapter's list and ends the refresh state; load-more
                    // appends and ends the loading state.
                    switch (loadType) {
                        case 0:
                            adapter.setList(list);
                            listView.onRefreshComplete();
                            break;
                        case 1:
                            adapter.addList(list);
                            listView.onLoadComplete();
                            break;
                        default:
                            break;
                    }
                    // The page's row count is handed to the list; the catch and HTTP_ERROR pass 0
                    // instead.
                    listView.setResultSize(list.size());
                } catch (JSONException e) {
                    //没有更多了
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case HTTP_ERROR:
                listView.setResultSize(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 向服务器请求数据
     * 分页操作在这里
     *
     * @param loadType 0 刷新，1 加载更多
     */
    private void bindData(int loadType) {
        // Refresh resets pageIndex to 1 and load-more raises it by one, so after a refresh and two
        // loads the request asks for page 3, each page holding up to ActionURL.PAGE_COUNT rows.
        switch (loadType) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        this.loadType = loadType;
        //请求的参数
        Map<String, String> httpparams = new HashMap<>();
        httpparams.put("AppNumber", ActionURL.getAppNumber(mContext));
        httpparams.put("AppPassword", ActionURL.getAppPassword(mContext));//密码
        httpparams.put("Page", String.valueOf(pageIndex));
        httpparams.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        httpparams.put("Depth", "1");

        // The area service URL is the app URL with "BTCServer" replaced by "BTCAdvertServer", plus
        // PostGetAreaInfo.
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCAdvertServer") + "PostGetAreaInfo", httpparams, POST);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        this.bindData(0);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        this.bindData(1);
    }

    //region 通过获取孩子传回的数据，来返回给父层用户选择的区域
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the chosen region's Intent straight back, so the screen that started this one
        // with 10001, such as NewAddAddressActivity, receives it as its own result.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion
}
