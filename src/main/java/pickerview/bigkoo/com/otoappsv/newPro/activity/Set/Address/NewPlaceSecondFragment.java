/*
 * Lists the sub-regions of one parent region, given by the "parentid" extra, as a paged,
 * pull-to-refresh list. bindData sets the page and posts the area query with ParentID;
 * ObjectMessage decodes the rows and replaces the list on page 1 or appends on later pages. The
 * adapter is given the parent name and this activity. An OK result with request code 10001 is
 * returned unchanged to this screen's caller, and the screen finishes, passing the user's choice
 * back one level.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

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
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ChangePlaceSecondAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ScreenManager;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.fragment_newplace)
public class NewPlaceSecondFragment extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private ChangePlaceSecondAdapter adapter;
    private ArrayList<ChangePlaceBean> list;
    private int pageIndex = 1;          //初始化页数索引
    private int loadType = 0;           //加载类型
    /**
     * what code that tags the area reply.
     */
    private final int POST = 520;
    private final int POST2 = 521;
    private int parentID;
    private String name;
    private FragmentTransaction transaction;
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.address_place);
        ScreenManager.getScreenManager().addActivity_(this);
        // A missing "parentid" extra falls back to 1.
        parentID = getIntent().getIntExtra("parentid",1);
        name = getIntent().getStringExtra("name");
        bindData(loadType);
        // The parent name and this activity are handed to the adapter along with the context.
        adapter = new ChangePlaceSecondAdapter(mContext,name,this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
    }

    @Override
    protected void ObjectMessage(Message message) {
        JSONObject obj;
        Gson gson;
        switch (message.what){
            case POST:
                try {
                    obj = new JSONObject(message.obj.toString());
                    gson = new Gson();
//                    列表数据
                    JSONObject jsonObject = obj.getJSONObject("Data");
                    String res = jsonObject.getString("rows");
                    list = gson.fromJson(res,
                            new TypeToken<ArrayList<ChangePlaceBean>>() {
                            }.getType());

                    // Replace or append is chosen from pageIndex rather than loadType: page 1
                    // replaces the list and ends refresh, while page 2 onward appends and ends
                    // loading.
                    if (pageIndex > 1) {
                        listView.onLoadComplete();
                        adapter.addList(list);
                    } else {
                        listView.onRefreshComplete();
                        adapter.setList(list);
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
        // Refresh resets pageIndex to 1 and load-more raises it by one; after a refresh and one
        // load the request asks for page 2, which ObjectMessage then appends.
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
        // Restricts the query to the children of the parent region read in init.
        httpparams.put("ParentID", String.valueOf(parentID));

        // The area service URL is the app URL with "BTCServer" replaced by "BTCAdvertServer", plus
        // PostGetAreaInfo.
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer","BTCAdvertServer") + "PostGetAreaInfo", httpparams, POST);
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
        // Passes the chosen region's Intent straight back to the screen that started this one, so
        // the choice reaches the next level up as its result.
        if(requestCode == 10001 && resultCode == RESULT_OK){
            setResult(RESULT_OK,data);
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion
}
