/*
 * Shows the gateway devices bound to one parent machine, lets the user drop entries locally, and
 * saves the remaining set back to the server. init reads the parent from the intent, builds the
 * adapter, then calls onRefresh, which posts a bind-list request. The reply comes back through
 * ObjectMessage, where only items with IsBind == 1 fill the adapter and the count label. Removing
 * an item through the adapter callback changes only the on-screen list; nothing is sent until
 * btn_save posts the comma-joined IDs, and a successful save finishes with RESULT_OK. When the add
 * screen returns RESULT_OK, the list is reloaded.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GateWaySetBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.GateWaySetAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

@ContentView(R.layout.activity_gate_way_set)
public class GateWaySetActivity extends BaseActivity implements AutoListView.OnRefreshListener {

    @ViewInject(R.id.tv_hostMachineName)
    private TextView tv_hostMachineName;
    @ViewInject(R.id.tv_auxiliaryngineCount)
    private TextView tv_auxiliaryngineCount;
    @ViewInject(R.id.alv_listView)
    private AutoListView listView;
    private GateWaySetAdapter adapter;

    /**
     * Request codes passed to HttpPost2 and matched against msg.what in ObjectMessage to tell the
     * two replies apart.
     */
    private final int PostGetMachineGateWayBindList = 501;
    private final int PostMachineGateWayBind = 502;

    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private final int GoAddGateWay = 601;

    /**
     * Holds only the IsBind == 1 entries of the latest list reply; its size is what the count
     * label shows.
     */
    private ArrayList<GateWaySetBean> list_bind = new ArrayList<>();
    /**
     * Parent machine read from extras under "data_myconstants"; if extras are missing it stays
     * null and onRefresh shows an empty list instead of posting.
     */
    private NewDevicesManagerTwoBean devicesManagerBean;
    /**
     * Built once on first use in creatTipDialog and reused afterwards.
     */
    private AlertDialogUtils dialog_tip;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("4G网关设置");

        if (getIntent().getExtras() != null) {
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable(
                    "data_myconstants");
            if (devicesManagerBean != null) {
                if (!Util.isEmptyOrNull(devicesManagerBean.getControlNumber())) {
                    tv_hostMachineName.setText("4G网关" + devicesManagerBean.getControlNumber());
                }
            }
        }

        // Must run before onRefresh, because both the empty branch of onRefresh and the reply
        // handler use adapter and listView.
        initView();

        onRefresh();
    }

    private void initView() {
        adapter = new GateWaySetAdapter(this, new ListItemClickHelp() {
            @Override
            public void onClick(View v, View item, int position, int which) {
                // The bounds check ignores a click whose position no longer exists in the current
                // list, for example after a refresh replaced it.
                if (position >= 0 && position < adapter.getList().size()) {
                    adapter.getList().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject jsonObject;
        Gson gson = new Gson();
        switch (msg.what) {
            case PostGetMachineGateWayBindList:
                try {
                    // Cleared first so that an error reply or an exception leaves the count label
                    // at 0 rather than the previous total.
                    list_bind.clear();
                    jsonObject = new JSONObject(msg.obj.toString());
                    // MsgID 1 is the only success value; any other value shows the server's
                    // MsgText and empties the list.
                    if (jsonObject.getInt("MsgID") == 1) {
                        ArrayList<GateWaySetBean> list = gson.fromJson(jsonObject.getJSONArray("Data")
                                .toString(), new TypeToken<ArrayList<GateWaySetBean>>() {
                        }.getType());

                        if (list != null && list.size() > 0) {
                            for (GateWaySetBean item : list) {
                                if (item.getIsBind() == 1) {
                                    list_bind.add(item);
                                }
                            }
                            if (list_bind.size() > 0) {
                                adapter.setList(list_bind);
                                // setResultSize gets 5 whenever bound items exist and 0 otherwise,
                                // whatever the actual number of items.
                                listView.setResultSize(5);
                            } else {
                                adapter.setList(new ArrayList<GateWaySetBean>());
                                listView.setResultSize(0);
                            }
                        } else {
                            adapter.setList(new ArrayList<GateWaySetBean>());
                            listView.setResultSize(0);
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
                    // Runs on every path, including exceptions, so the count label and the refresh
                    // state are always updated.
                    tv_auxiliaryngineCount.setText(String.valueOf(list_bind.size()));
                    listView.onRefreshComplete();
                }
                break;
            case PostMachineGateWayBind:
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("保存成功");
                        // RESULT_OK tells the calling screen that the binding changed.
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back also returns RESULT_OK, so the caller gets OK whether or not anything was
                // saved.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.right:
                creatTipDialog();
                break;
            case R.id.btn_save:
                // Builds the ID list with a trailing comma and then cuts it off, e.g. IDs 7 and 9
                // give "7,9," and then "7,9". An empty list sends an empty MachineIDs string.
                if (adapter.getList().size() > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (GateWaySetBean bean : adapter.getList()) {
                        buffer.append(bean.getID() + ",");
                    }
                    postMachineGateWayBind(devicesManagerBean.getID(), buffer.substring(0, buffer.length() - 1));
                } else {
                    postMachineGateWayBind(devicesManagerBean.getID(), "");
                }
                break;
            case R.id.tv_addMachine:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                // Opens the add screen for the same parent machine; its result comes back under
                // GoAddGateWay.
                Util.goActivityForResult(GateWaySetActivity.this, GateWayAddMachineActivity.class, bundle, GoAddGateWay, false);
                break;
        }
    }

    private void creatTipDialog() {
        if (dialog_tip == null) {
            dialog_tip = new AlertDialogUtils(this).builder().setTitle(getString(R.string.dialog_title))
                    .setMsg("每个4G网关最大连接20台设备")
                    .setPositiveButton(getResources()
                            .getString(R.string.ok3), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_tip.dismiss();
                        }
                    });
        }
        dialog_tip.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GoAddGateWay:
                switch (resultCode) {
                    case RESULT_OK:
                        // Only RESULT_OK reloads. The reload replaces the list from the server, so
                        // any local removals that were not saved are lost.
                        onRefresh();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Posts only when the parent and its ID are present; otherwise it ends the refresh spinner
        // and shows an empty list.
        if (devicesManagerBean != null && !Util.isEmptyOrNull(devicesManagerBean.getID())) {
            postGetMachineGateWayBindList(devicesManagerBean.getID());
        } else {
            listView.onRefreshComplete();
            listView.setResultSize(0);
            adapter.setList(new ArrayList<GateWaySetBean>());
        }
    }

    private void postGetMachineGateWayBindList(String device_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        params.put("ParMachineID", device_id);
        // Current time in milliseconds, so the value differs on every call.
        params.put("Random", String.valueOf(System.currentTimeMillis()));
        // The reply is handled in ObjectMessage under PostGetMachineGateWayBindList.
        HttpPost2("PostGetMachineGateWayBindList", params, PostGetMachineGateWayBindList, 5, false);
    }

    private void postMachineGateWayBind(String parMachineID, String gateway_ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        params.put("ParMachineID", parMachineID);
        // Comma-joined gateway IDs built in onClick, or an empty string when none remain.
        params.put("MachineIDs", gateway_ids);
        params.put("Random", String.valueOf(System.currentTimeMillis()));
        HttpPost2("PostMachineGateWayBind", params, PostMachineGateWayBind, 5, false);
    }
}
