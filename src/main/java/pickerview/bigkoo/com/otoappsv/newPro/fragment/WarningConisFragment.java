/*
 * Lists machines returned by the GetWarningMachine endpoint and offers, through one swipe action
 * per row, a jump to the coin-clearing update screen for that machine. The list is fetched in one
 * request with no parameters, and each successful response replaces the previous contents, so
 * there is no paging. Returning from a started activity with request code 0 or UPDATE_STOCK
 * reloads the list, and so does every resume.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarningMachine;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle.CollectionCoinsUpdateActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.WarningMacAddCoinsAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.swipemenulistview.SwipeMenu;
import pickerview.bigkoo.com.otoappsv.widgets.swipemenulistview.SwipeMenuCreator;
import pickerview.bigkoo.com.otoappsv.widgets.swipemenulistview.SwipeMenuItem;
import pickerview.bigkoo.com.otoappsv.widgets.swipemenulistview.SwipeMenuListView;

@ContentView(R.layout.warning_mac_add_coins)
public class WarningConisFragment extends BaseFragment implements View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener, ListItemClickHelp{
    /**
     * Tags the HttpPost call so ObjectMessage can pick out its response by msg.what.
     */
    private final int GetWarningMachine = 501;
    /**
     * Request code for the update screen; onActivityResult reloads when it sees this code.
     */
    private final int UPDATE_STOCK = 2;
    @ViewInject(R.id.cc_listview)
    private SwipeMenuListView listView;
    private Context myContext;
    private List<WarningMachine> list=new ArrayList<>();
    private WarningMacAddCoinsAdapter adapter;
    private SwipeMenuCreator creator;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        myContext = context;
    }
    @Override
    protected void init() {
        initListView();
    }
    private void initListView() {
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new WarningMacAddCoinsAdapter(myContext,list,this);
        listView.setAdapter(adapter);
        // Every row gets the same menu with a single item, so the index seen in the click listener
        // below is always 0.
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(myContext);
                openItem.setIcon(R.drawable.msg_clear);
                openItem.setTitle("清币");
                openItem.setTitleSize(12);
                openItem.setTitleColor(Color.WHITE);
                openItem.setBackground(R.color.swipeBackground1);
                openItem.setWidth(140);
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Passes 0 as the time argument, which reaches the update screen as the
                        // STATUS extra.
                        addCleanCoins(list.get(position),0);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what){
            case GetWarningMachine:
                // Without permission 0602 the rows are left unchanged, the spinner stops and -1 is
                // passed as the result size.
                if (GetAppAuthority("0602",true)) {
                    Gson gson = new Gson();
                    try {
                        JSONObject jsos = new JSONObject(msg.obj.toString());
                        // Shadows the field; this.list is the adapter's list, which is cleared and
                        // refilled so a successful response replaces all rows.
                        List<WarningMachine> list = gson.fromJson(jsos.getJSONObject("Data")
                                        .getJSONArray("WarningMachine").toString(),
                                new TypeToken<List<WarningMachine>>() {
                                }.getType());
                        this.list.clear();
                        this.list.addAll(list);
                        listView.setResultSize(list.size());
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    } catch (Exception e) {
                        listView.onRefreshComplete();
                        listView.setResultSize(0);
                        adapter.notifyDataSetChanged();
                        SToast("加载数据异常");
                    }
                }else{
                    listView.onRefreshComplete();
                    listView.setResultSize(-1);
                }
                break;
        }
    }

    private void loadData(){
        HashMap<String, String> map = new HashMap<String, String>();
        // The request carries no filter, date or page parameters, so one response holds the whole
        // list.
        HttpPost("GetWarningMachine", map, GetWarningMachine);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keys on requestCode rather than resultCode, so the list reloads even when the update
        // screen returns without RESULT_OK.
        switch (requestCode){
            case 0:
            case UPDATE_STOCK:
                onRefresh();
                break;
        }
    }
    @Override
    public void onClick(View v) {

        }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
            // There is no page counter to reset, because loadData requests everything at once.
            loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {

    }

    private void addCleanCoins(WarningMachine machine,int time) {
        Intent intent = new Intent();
        intent.setClass(myContext, CollectionCoinsUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ID",machine.getControlNumber());
        // getTotalCoins is cast to double, so the update screen must read AMOUNT as a double
        // extra.
        intent.putExtra("AMOUNT",(double)machine.getTotalCoins());
        intent.putExtra("NAME",machine.getName());
        intent.putExtra("STATUS",time);
        // UPDATE_STOCK as the request code is what lets onActivityResult trigger a reload.
        startActivityForResult(intent, UPDATE_STOCK);
    }

    private void deleteItem(int id) {
        list.remove(id);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v, View parentV, int position, int id) {
    }
}
