/*
 * Lets the user pick a place and then a machine in it, returning the chosen machine to the calling
 * screen with result code 101. init loads every place in one request (GetMachineSuper, 300 rows);
 * when they arrive the first place is selected and its machines are requested. Tapping another
 * place reloads machines for that PlaceID from page 1. The machine list pages through bindData and
 * pageIndex, driven by AutoListView refresh and load-more. Both responses reach ObjectMessage,
 * where the request code picks the branch.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.LongRange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewLongMachineAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewLongPlaceAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_newlongrange_place)
public class NewLongrangePlaceActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener{
    //场地控件
    @ViewInject(R.id.long_place)
    private ListView place;
    //机器列表控件
    @ViewInject(R.id.long_machine)
    private AutoListView machine;
    //自定义Adapter
    private NewLongPlaceAdapter adapter;
    //自定义Adapter
    private NewLongMachineAdapter machineAdapter;
    //存数据的集合
    private ArrayList<NewDevicesManagerTwoBean> list;
    //网络请求常量
    private final int GETPLACE = 521;
    //网络请求常量
    private final int GETMACHINE = 522;
    //列表页码
    private int pageIndex = 1;
    //场地列表
    private ArrayList<NewDevicesManagerTwoBean> placeList;
    //场地ID
    private String PlaceID = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.long_xzsb));
        adapter = new NewLongPlaceAdapter(this);
        place.setAdapter(adapter);
        place.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row as selected, then invalidates the adapter so every row redraws
                // with the new highlight.
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
                //记录选中的场地ID
                PlaceID = adapter.getList().get(position).getPlaceID();
                //重新获取列表
                bindData(0);
            }
        });
        machineAdapter = new NewLongMachineAdapter(this);
        machine.setAdapter(machineAdapter);
        machine.setResultSize(0);
        machine.setDividerHeight(0);
        machine.setOnLoadListener(this);
        machine.setOnRefreshListener(this);
        machine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions are shifted by one: position 0 and position size+1 are the list's
                // extra top and bottom rows and are ignored. With 10 machines, position 1 maps to
                // index 0 and position 11 does nothing.
                if (position == 0 || machineAdapter.getList().size()+1 == position) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", machineAdapter.getList().get(position - 1).getName());
                intent.putExtra("machineID", machineAdapter.getList().get(position - 1).getID());
                intent.putExtra("ControlNumber", machineAdapter.getList().get(position - 1).getControlNumber());
                // The caller reads name, machineID and ControlNumber from this intent when it gets
                // result code 101.
                setResult(101, intent);
                finish();
            }
        });
        //获取场地列表
        getPlace();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Status 0 restarts at page 1 for a new place or a refresh, status 1 moves to the next page;
     * the request always uses the current PlaceID.
     */
    private void bindData(int status) {
        switch (status) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        getList();
    }

    /**
     * 获取场地
     */
    private void getPlace() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Lever", "1");
        // pageIndex is still 1 when init calls this, and places are never paged, so all of them
        // must fit in the 300 rows.
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", "300");
        HttpPost("GetMachineSuper", map, GETPLACE);
    }

    /**
     * 获取机器列表
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        map.put("SortField", "PlaceName");
        map.put("LiveState", "-1");
        map.put("Order", "desc");
        // PlaceID stays empty until a place response or tap sets it, and getList is reached only
        // after one of those.
        map.put("PlaceID", PlaceID);
        HttpPost("GetMachineOrSaleCoinList", map, GETMACHINE);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        LogUtils.d(msg.obj.toString());
        switch (msg.what) {
            case GETPLACE:
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        //json格式转集合
                        placeList = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {}.getType());
                        adapter.setList(placeList);
                        // Selection is reset to the first row even when the list is empty, but
                        // machines are only requested when at least one place exists.
                        adapter.setSelectItem(0);
                        if (placeList != null && !placeList.isEmpty()) {
                            PlaceID = placeList.get(0).getPlaceID();
                            bindData(0);
                        }
                    } else {
                        //错误码提示
                        if (SharedPreferencesUtil.getBoolean(NewLongrangePlaceActivity.this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GETMACHINE:
                // The catch takes any Exception, not just JSONException, so every failure in this
                // branch still ends the loading state.
                try {
                    LogUtils.d(msg.obj.toString());
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        list = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {}.getType());
                        if (pageIndex > 1) {
                            machineAdapter.addList(list);
                            machine.onLoadComplete();
                        } else {
                            machineAdapter.setList(list);
                            machine.onRefreshComplete();
                        }
                        // Reports only this page's size, which the list gets after each refresh or
                        // load.
                        machine.setResultSize(list.size());
                        machineAdapter.notifyDataSetChanged();
                    } else {
                        if (SharedPreferencesUtil.getBoolean(NewLongrangePlaceActivity.this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                        endFailedMachineRequest();
                    }
                } catch (Exception e) {
                    endFailedMachineRequest();
                    // After a thrown error the list is also told there were no results, unlike the
                    // server-error path.
                    machine.setResultSize(0);
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shared end of a failed machine request: a further page rolls pageIndex back (3 becomes 2)
     * and closes the load footer, while page 1 just ends the refresh state.
     */
    private void endFailedMachineRequest() {
        if (pageIndex > 1) {
            pageIndex--;
            machine.onLoadComplete();
        } else {
            machine.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the selected place's machines from the first page.
        bindData(0);
    }

    @Override
    public void onLoad() {
        // Load-more asks for the next page of the same place.
        bindData(1);
    }
}
