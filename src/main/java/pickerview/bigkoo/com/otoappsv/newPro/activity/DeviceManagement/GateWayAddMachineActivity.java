/*
 * Lists the devices that can be attached to one gateway and binds the chosen ones to it. The
 * gateway bean comes from the intent extras. onRefresh runs at start and on pull-to-refresh and
 * fetches the candidate list, whose reply under PostGetMachineGateWayBindList fills the adapter.
 * Each row's IsBind value also serves as its selection flag and is toggled by row clicks and
 * select-all. Save sends the IDs of rows with IsBind 1, and a success reply returns RESULT_OK and
 * closes the screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GateWaySetBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.GateWayAddMachineAdapter;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 功能：添加设备
 *
 * */
@ContentView(R.layout.activity_gate_way_add_machine)
public class GateWayAddMachineActivity extends BaseActivity implements AutoListView.OnRefreshListener {

    @ViewInject(R.id.alv_listView)
    private AutoListView listView;

    @ViewInject(R.id.cb_selectAll)
    private CheckBox cb_selectAll;

    private GateWayAddMachineAdapter adapter;
    /**
     * Its ID is the ParMachineID in both requests. It is null when the intent has no extras, and
     * onRefresh then shows an empty list.
     */
    private NewDevicesManagerTwoBean devicesManagerBean;
    /**
     * Tags matched against msg.what in ObjectMessage to tell the bind reply from the list reply.
     */
    private final int PostMachineGateWayBind = 501;
    private final int PostGetMachineGateWayBindList = 502;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("添加设备");

        if (getIntent().getExtras() != null) {
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");
        }

        initView();
        onRefresh();
    }

    private void initView() {
        // ClickType is the row index. Binding a row checks select-all only if all rows are now 1;
        // unbinding always unchecks it, since at least that row is 0.
        adapter = new GateWayAddMachineAdapter(this, new ListItemClickHelp() {
            @Override
            public void onClick(View view, View view2, int ClickType, int position) {
                boolean b = true;
                if(adapter.getList().get(ClickType).getIsBind() != 1) {
                    adapter.getList().get(ClickType).setIsBind(1);
                    for (GateWaySetBean bean : adapter.getList()) {
                        if (bean.getIsBind() != 1) {
                            b = false;
                            break;
                        }
                    }
                } else {
                    adapter.getList().get(ClickType).setIsBind(0);
                    b = false;
                }
                cb_selectAll.setChecked(b);
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();

        switch (msg.what) {
            case PostMachineGateWayBind://添加设备
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // Success is judged only by MsgID 1. The toast text is fixed, while a failure
                    // shows the server's MsgText.
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("添加设备成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostGetMachineGateWayBindList://设备列表
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Data is a JSON array decoded by Gson. Select-all starts checked only
                        // when every returned device already has IsBind 1.
                        ArrayList<GateWaySetBean> data = gson.fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<ArrayList<GateWaySetBean>>() {}.getType());
                        if (data != null && data.size() > 0) {
                            boolean b = true;
                            for(GateWaySetBean bean : data) {
                                if (bean.getIsBind() != 1) {
                                    b = false;
                                    break;
                                }
                            }
                            cb_selectAll.setChecked(b);
                            adapter.setList(data);
                            // A non-empty list passes 5 to setResultSize; every empty or failed
                            // path passes 0.
                            listView.setResultSize(5);
                        } else {
                            // An empty list, a failure reply and an exception each reset the
                            // adapter to an empty list, so stale rows from an earlier refresh are
                            // never kept.
                            adapter.setList(new ArrayList<GateWaySetBean>());
                            listView.setResultSize(0);
                            SToast("该场地没有可接入的设备");
                        }
                    } else {
                        adapter.setList(new ArrayList<GateWaySetBean>());
                        listView.setResultSize(0);
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    adapter.setList(new ArrayList<GateWaySetBean>());
                    listView.setResultSize(0);
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                } finally {
                    // finally ends the refresh indicator on every path, including exceptions.
                    listView.onRefreshComplete();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save://保存
                StringBuffer devicesIdBuf = new StringBuffer(); //设备ID
                // Selected devices are the rows with IsBind 1. Their IDs are comma-joined and the
                // last comma is dropped, so IDs 7 and 9 give "7,9".
                for(GateWaySetBean bean : adapter.getList()) {
                    if(bean.getIsBind() == 1) {
                        devicesIdBuf.append(bean.getID() + ",");
                    }
                }

                if(devicesIdBuf.length() > 0) {
                    postMachineGateWayBind(devicesManagerBean.getID(), devicesIdBuf.substring(0, devicesIdBuf.length() - 1));
                } else {
                    SToast("请选择要添加的设备");
                }
                break;
            case R.id.cb_selectAll://全选
                // Sets every row's IsBind to the box's new state, which overrides single-row
                // clicks.
                if(cb_selectAll.isChecked()) {
                    for(GateWaySetBean bean:adapter.getList()){
                        bean.setIsBind(1);
                    }
                }else {
                    for(GateWaySetBean bean:adapter.getList()){
                        bean.setIsBind(0);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
    * @description 获取网关可接入的设备列表
    */
    private void postGetMachineGateWayBindList(String ParMachineID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("ParMachineID", ParMachineID);
        // Random carries the current time in milliseconds, so repeated calls send differing
        // values.
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        // The reply returns to ObjectMessage tagged PostGetMachineGateWayBindList.
        HttpPost2("PostGetMachineGateWayBindList", map, PostGetMachineGateWayBindList, 5, false);
    }

    /**
    * @description 添加设备
    */
    private void postMachineGateWayBind(String ParMachineID, String MachineIDs) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("ParMachineID", ParMachineID);
        map.put("MachineIDs", MachineIDs);
        map.put("Random", String.valueOf(System.currentTimeMillis()));
        // MachineIDs is the comma-joined ID list built in onClick; the reply comes back tagged
        // PostMachineGateWayBind.
        HttpPost2("PostMachineGateWayBind", map, PostMachineGateWayBind, 5, false);
    }

    @Override
    public void onRefresh() {
        // Without a gateway ID no request is made: the refresh ends at once and the list is
        // cleared.
        if(devicesManagerBean != null && !Util.isEmptyOrNull(devicesManagerBean.getID())) {
            postGetMachineGateWayBindList(devicesManagerBean.getID());
        } else {
            listView.onRefreshComplete();
            listView.setResultSize(0);
            adapter.setList(new ArrayList<GateWaySetBean>());
        }
    }
}
