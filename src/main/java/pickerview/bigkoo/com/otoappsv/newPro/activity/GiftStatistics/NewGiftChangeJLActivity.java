/*
 * Shows a paged list of gift exchange records for one place and stock between two days, loaded
 * through x.http() into an AutoListView. init reads the extras, wires the list's refresh and
 * load-more callbacks, and starts the first load. onRefresh and onLoad both go through bindData,
 * which moves pageIndex, signs the request, and either replaces or appends rows. pageIndex is the
 * only state shared between calls, and onError rolls it back after a failed load-more.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftChangeJLBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewGiftChangeJLAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 礼品兑换-记录
 */
@ContentView(R.layout.activity_newgift_jl)
public class NewGiftChangeJLActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private NewGiftChangeJLAdapter adapter;
    private ArrayList<NewGiftChangeJLBean> list;
    /**
     * The page number sent as Page. It starts at 1, and bindData resets or advances it before each
     * request.
     */
    private int pageIndex = 1;
    private String placeid;
    private String StockID;//StockID
    private String sDate,eDate;
    private String productID;
    private final int PostGetPlaceGiftExchangeRecord=521;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("礼品兑换记录");

        Bundle bundle=this.getIntent().getExtras();
        placeid=bundle.getString("placeid");
        StockID=bundle.getString("StockID");
        sDate=bundle.getString("sDate");
        eDate=bundle.getString("eDate");
        productID=bundle.getString("productID");

        adapter=new NewGiftChangeJLAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);

        bindData(0);
    }
    /**
     * what is 0 to reload from page 1 and 1 to fetch the next page; any other value leaves
     * pageIndex as it is.
     */
    private void bindData(final int what){
        switch (what){
            case 0://刷新
            {
                pageIndex = 1;
            }
                break;
            case 1://加载更多
            {
                pageIndex++;
            }
                break;
        }

        // This map only feeds RSAUtils.getSign2 and mirrors the body fields, except that ProductID
        // and NumberOrName are sent but not signed. The same uuid goes into both so that ActionID
        // matches the signed value.
        HashMap<String ,String> map = new HashMap<String ,String>();
        UUID uuid = UUID.randomUUID();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("ActionID",uuid.toString());
        map.put("Page",String.valueOf(pageIndex));
        map.put("Rows",String.valueOf(ActionURL.PAGE_COUNT));
        // The days are widened to whole days.
        map.put("BeginDate",sDate+" 00:00:00");
        map.put("EndDate",eDate+" 23:59:59");
        map.put("PlaceID",placeid);
        map.put("StockID",StockID);

        RequestParams params=new RequestParams(ActionURL.getAppUrl(mContext)+"PostGetPlaceGiftExchangeRecord");
        params.addHeader("Content-Type","application/x-www-form-urlencoded");
        // 40000 ms, a 40 second connect timeout.
        params.setConnectTimeout(40000);
        params.addBodyParameter("AppNumber",ActionURL.getAppNumber(mContext));
        params.addBodyParameter("AppPassword",ActionURL.getAppPassword(mContext));
        params.addBodyParameter("UserNumber",UserInfo.getInstance().getLoCalUserNumber(mContext));//UserNumber
        params.addBodyParameter("UserPassword",UserInfo.getInstance().getLoCalUserPassword(mContext));//UserPassword
        params.addBodyParameter("ActionID",uuid.toString());//ActionID
        params.addBodyParameter("Page",String.valueOf(pageIndex));//pageIndex
        params.addBodyParameter("Rows",String.valueOf(ActionURL.PAGE_COUNT));
        params.addBodyParameter("BeginDate",sDate+" 00:00:00");
        params.addBodyParameter("EndDate",eDate+" 23:59:59");
        params.addBodyParameter("PlaceID",placeid);
        params.addBodyParameter("StockID",StockID);
        params.addBodyParameter("Sign", RSAUtils.getSign2(map));
        params.addBodyParameter("ProductID","");
        params.addBodyParameter("NumberOrName","");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    json=json.getJSONObject("Data");
                    // Rows come from Data.rows. A missing Data or rows field throws JSONException
                    // and ends the same way as an empty page.
                    list=new Gson().fromJson(json.getString("rows"),new TypeToken<ArrayList<NewGiftChangeJLBean>>(){}.getType());
                    LogUtils.i(result);
                    if(list.size()>0){
                        // Pages after the first are appended and close the load-more state, while
                        // page 1 replaces the list and closes the refresh state. For example, with
                        // pageIndex 3 the new rows go below the existing ones.
                        if(pageIndex>1){
                            adapter.addList(list);
                            listView.onLoadComplete();
                        }else{
                            adapter.setList(list);
                            listView.onRefreshComplete();
                        }
                        // The number of rows this page returned is passed to the list view.
                        listView.setResultSize(list.size());
                        adapter.notifyDataSetChanged();
                    }
                    else{
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                    }
                } catch (JSONException e) {
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                }
            }
            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // A failed load-more steps pageIndex back: from page 2, a failed fetch of page 3
                // leaves it at 2, so the next load asks for page 3 again. A failed refresh leaves
                // it at 1.
                if(what==1){
                    pageIndex--;
                    listView.onLoadComplete();
                }else{
                    listView.onRefreshComplete();
                }
                Toast.makeText(NewGiftChangeJLActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what){
        }
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onRefresh() {
        // Pull to refresh reloads from page 1.
        bindData(0);
    }

    @Override
    public void onLoad() {
        // Load more requests the next page.
        bindData(1);
    }
}
