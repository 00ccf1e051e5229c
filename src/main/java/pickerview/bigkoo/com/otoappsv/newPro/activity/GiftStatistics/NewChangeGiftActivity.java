/*
 * Shows a searchable, paged list of gifts and returns the one the user taps to the calling screen.
 * Refresh, load-more and search all go through bindData, which sets pageIndex and posts a
 * PostGetGiftList request with the current search text. The reply comes back to ObjectMessage
 * under the same request code. There, page 1 replaces the adapter's rows and later pages append to
 * them, so pageIndex and search_tv are shared between building the request and reading its reply.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DevicesSettingGiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.DevicesSettingGiftAdapter;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newgift_chose)
public class NewChangeGiftActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener{
    @ViewInject(R.id.search)
    private EditText search;

    @ViewInject(R.id.listView)
    private AutoListView listView;
    /**
     * Page sent with the next request; 1 means a fresh list and anything higher means load-more,
     * which is how ObjectMessage chooses between replacing and appending.
     */
    private int pageIndex = 1;
    private final int PostGetGiftList = 521;
    private DevicesSettingGiftAdapter adapter;
    private ArrayList<DevicesSettingGiftBean> devicesSettingGiftBeans;
    private String search_tv="";

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.gift_chose));
        initSearch();
        adapter=new DevicesSettingGiftAdapter(NewChangeGiftActivity.this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        bindData(0,"false");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and position size+1 are treated as non-data rows and every other
                // position is shifted down by one; with 3 gifts, taps on positions 1 to 3 pick
                // rows 0 to 2, while taps on 0 or 4 do nothing.
                if(position!=0&&(adapter.getList().size()+1)!=position){
                    Intent intent=new Intent();
                    intent.putExtra("name",adapter.getList().get(position-1).getName());
                    intent.putExtra("price",adapter.getList().get(position-1).getPurcharPrice());
                    intent.putExtra("id",adapter.getList().get(position-1).getID());
                    intent.putExtra("point",adapter.getList().get(position-1).getExchangePoint());
                    // The caller receives result code 10086 with the name, price, id and point
                    // extras, and the chooser closes after a single pick.
                    setResult(10086,intent);
                    finish();
                }
            }
        });

    }

    /**
     * A what of 0 restarts at page 1 and a what of 1 moves on one page; any other value keeps the
     * current page before the request is sent.
     */
    private void bindData(int what,String isadd) {
        switch (what) {
            case 0:
                pageIndex=1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        requestGiftList(isadd);
    }

    private void requestGiftList(String isadd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Stays the empty string until a search is submitted, so the first load is unfiltered.
        map.put("NumberOrName", search_tv);
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("PostGetGiftList", map, PostGetGiftList);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject o = null;
        Gson gson= new Gson();
        try {
            // If the reply is not valid JSON, o stays null and the getInt below throws, which
            // sends control to the catch branch that ends the pending refresh or load.
            o = new JSONObject((String) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (msg.what) {
            case PostGetGiftList:
                try {
                    if (o.getInt("MsgID") == 1) {
                        JSONObject jo=o.getJSONObject("Data");
                        ArrayList<DevicesSettingGiftBean> temp=gson.fromJson(jo.getJSONArray("rows").toString(), new TypeToken<ArrayList<DevicesSettingGiftBean>>(){}.getType());
                        devicesSettingGiftBeans=temp;
                        // A pageIndex above 1 means this reply answers a load-more, so rows are
                        // appended and the footer is released; otherwise the rows replace the list
                        // and the refresh header is released.
                        if (pageIndex > 1) {
                            adapter.addList(devicesSettingGiftBeans);
                            listView.onLoadComplete();
                        } else {
                            adapter.setList(devicesSettingGiftBeans);
                            listView.onRefreshComplete();
                        }
                        listView.setResultSize(devicesSettingGiftBeans.size());
                    }
                }catch (Exception e){
                    // A failed load-more steps pageIndex back, so the next onLoad asks for the
                    // same page again instead of skipping it.
                    if (pageIndex > 1) {
                        pageIndex--;
                        listView.onLoadComplete();
                    } else {
                        listView.onRefreshComplete();
                    }
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
        }
    }
    private void initSearch() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search_tv = search.getText().toString();
                // A submitted search restarts at page 1 with the new filter; returning true
                // consumes the editor action.
                bindData(0,"true");
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        bindData(0,"true");
    }
    @Override
    public void onLoad() {
        bindData(1,"down");
    }
}
