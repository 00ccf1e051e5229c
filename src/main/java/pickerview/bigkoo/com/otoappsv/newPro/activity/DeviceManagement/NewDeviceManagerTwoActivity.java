/*
 * Lists devices grouped by place and lets the user filter them by state, search them, or scan a
 * code to jump straight to one device's details. Each list load goes through bindData to getList,
 * which posts a request tagged GetMachineOrSaleCoinList. A scan goes through toScanActivity and
 * onActivityResult, which posts a lookup tagged GetMachineOrSaleCoinList2. ObjectMessage switches
 * on that tag to either rebuild the list or open the detail screen. The filter state in LiveState
 * and the search text in search_tv are kept in fields, so every reload from onResume, a checkbox
 * or the search box sends the current values of both.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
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
import pickerview.bigkoo.com.otoappsv.bean.PlaceListBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewDevicesPlaceAdapter;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/**
 * 设备管理第二页
 */
@ContentView(R.layout.activity_newdevice_manager_two)
public class NewDeviceManagerTwoActivity extends BaseActivity {

    /**
     * Request code for the scan screen; onActivityResult only acts when the same code comes back.
     */
    private static final int SCANNIN_MAC_REG = 1;
    /**
     * The message codes passed to HttpPost are the values ObjectMessage switches on, so each
     * response reaches its own parsing branch.
     */
    private final int GetMachineOrSaleCoinList = 520;//设备列表
    private final int GetMachineOrSaleCoinList2 = 521;//扫码查询设备
    private int pageIndex = 1;//页数
    private String PlaceID;
    private String controlNumber = "";//条形码序列
    private NewDevicesPlaceAdapter placeAdapter;
    private String search_tv = ""; //查询内容
    private ArrayList<NewDevicesManagerTwoBean> list;
    private ArrayList<NewDevicesManagerTwoBean> list2;
    @ViewInject(R.id.online)
    private CheckBox online;
    @ViewInject(R.id.offline)
    private CheckBox offline;
    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.search)
    private EditText search;

    /**
     * Filled in ObjectMessage with rows whose code is 1. Every reload path clears it first, so
     * rows from earlier responses do not pile up.
     */
    private ArrayList<PlaceListBean> placeList = new ArrayList<>();
    /**
     * Holds 1 while the online box is checked, 0 while the offline box is checked, and -1 while
     * neither is checked. getList sends this value as LiveState.
     */
    private int LiveState = -1;//状态


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                toScanActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        placeList.clear();
        bindData(LiveState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initSearch();
        setTitle(R.string.main_equre);
        right.setBackgroundResource(R.drawable.scan_barcode);
        right.setVisibility(View.VISIBLE);
        // The two boxes behave as an exclusive pair. Example: offline is checked and the user
        // checks online. offline.setChecked(false) fires the offline listener with false, but
        // online.isChecked() is already true there, so that listener skips its reload. This
        // listener then sets LiveState to 1 and loads the list once.
        online.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    placeList.clear();
                    offline.setChecked(false);
                    online.setTextColor(getResources().getColor(R.color.white));
                    online.setBackgroundResource(R.drawable.bg_white_red_allround);
                    offline.setTextColor(getResources().getColor(R.color.color_f05c28));
                    offline.setBackgroundResource(R.drawable.bg_red_allround);
                    LiveState = 1;
                    bindData(LiveState);
                } else {
                    placeList.clear();
                    if (!offline.isChecked()) {
                        online.setTextColor(getResources().getColor(R.color.color_f05c28));
                        online.setBackgroundResource(R.drawable.bg_red_allround);
                        LiveState = -1;
                        bindData(LiveState);
                    }
                }


            }
        });
        offline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    placeList.clear();
                    online.setChecked(false);
                    online.setTextColor(getResources().getColor(R.color.color_f05c28));
                    online.setBackgroundResource(R.drawable.bg_red_allround);
                    offline.setTextColor(getResources().getColor(R.color.white));
                    offline.setBackgroundResource(R.drawable.bg_white_red_allround);
                    LiveState = 0;
                    bindData(LiveState);
                } else {
                    placeList.clear();
                    if (!online.isChecked()) {
                        offline.setTextColor(getResources().getColor(R.color.color_f05c28));
                        offline.setBackgroundResource(R.drawable.bg_red_allround);
                        LiveState = -1;
                        bindData(LiveState);
                    }
                }
            }
        });
    }

    /**
     * 跳转到扫描界面
     */
    private void toScanActivity() {
        // CLEAR_TOP removes activities above an existing scan screen in the task. The Status extra
        // of 1 and the title are read by the scan screen.
        Intent toScan = new Intent();
        toScan.setClass(mContext, OldMipcaActivityCapture.class);
        toScan.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        toScan.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        toScan.putExtra("Status", 1);
        startActivityForResult(toScan, SCANNIN_MAC_REG);
    }

    /**
     * 处理返回结果
     */
    @Override
    protected void ObjectMessage(Message msg) {
        // Expects msg.obj to be a JSON string of the form {Data:{machineList:{rows:[...]}},
        // MsgText:...}. Any parse failure lands in the catch block below.
        LogUtils.d(msg.obj.toString());
        switch (msg.what) {
            case GetMachineOrSaleCoinList:
                try {
                    Gson gson = new Gson();
                    JSONObject ret = new JSONObject((String) msg.obj);
                    JSONObject data = ret.getJSONObject("Data");
                    String rows = data.getJSONObject("machineList").getString("rows");
                    // The adapter is built from every parsed row, not only from the code-1 rows
                    // copied into placeList.
                    list = gson.fromJson(rows, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                    }.getType());

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCode() == 1) {
                            PlaceListBean PlaceListBean = new PlaceListBean();
                            PlaceListBean.setCode(list.get(i).getCode());
                            PlaceListBean.setPlaceName(list.get(i).getPlaceName());
                            PlaceListBean.setMachineCount(list.get(i).getMachineCount());
                            PlaceListBean.setLiveStateCount(list.get(i).getLiveStateCount());
                            placeList.add(PlaceListBean);
                        }
                    }
                    LogUtils.d("" + placeList.size());
                    placeAdapter = new NewDevicesPlaceAdapter(mContext, list);
                    listView.setAdapter(placeAdapter);


                    // The "E/C" preference chooses how the server text is shown: through
                    // MsgTextUtil when it is true, or as a plain toast of MsgText when it is false
                    // or unset.
                    if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(ret.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // A malformed list response only prints the stack trace. The previous adapter
                    // stays on screen and no message is shown.
                    e.printStackTrace();
                }
                break;
            case GetMachineOrSaleCoinList2:
                try {
                    Gson gson = new Gson();
                    JSONObject ret = new JSONObject((String) msg.obj);
                    JSONObject data2 = ret.getJSONObject("Data");
                    JSONObject machineList2 = data2.getJSONObject("machineList");
                    String rows2 = machineList2.getString("rows");
                    list2 = gson.fromJson(rows2, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                    }.getType());
                    // When several devices match the scanned code, only the first one is passed to
                    // the detail screen, as a Serializable under "data_myconstants". No match
                    // shows the manager_hint toast instead.
                    if (list2.size() > 0) {
                        //直接跳到设备详情，传递查询到的第一项数据
                        NewDevicesManagerTwoBean twoBean = list2.get(0);
                        Bundle b = new Bundle();
                        b.putSerializable("data_myconstants", twoBean);
                        Util.goActivity(this, NewDevicesDetailActivity.class, b, false);
                    } else {
                        ToastUtils.showToast(this, getResources().getString(R.string.manager_hint));
                    }
                    if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(ret.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // Unlike the list branch, a failed lookup still tells the user that nothing
                    // was found.
                    e.printStackTrace();
                    ToastUtils.showToast(this, getResources().getString(R.string.manager_hint));
                }

                break;
        }
    }

    /**
     * 获取设备列表
     */
    private void getList(int liveState, String flag, String placeId) {
        // Page stays at pageIndex and Rows is 99999, so one request is meant to return the whole
        // list, sorted by place name in descending order.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Page", String.valueOf(pageIndex));
        paramsMap.put("Rows", "99999");
        paramsMap.put("SortField", "PlaceName");
        paramsMap.put("LiveState", String.valueOf(liveState));
        paramsMap.put("Order", "desc");
        // Sends the raw search text. An empty field sends an empty string, which leaves the query
        // unnarrowed by name or number.
        paramsMap.put("NumberOrName", search_tv);
        paramsMap.put("PlaceID", PlaceID);
        // bindData passes an empty value here, so list loads are not restricted to a scanned
        // device.
        paramsMap.put("ControlNumber", placeId);

        // The list uses the GetMachineSuper endpoint, while the scan lookup in onActivityResult
        // uses GetMachineOrSaleCoinList.
        HttpPost("GetMachineSuper", paramsMap, GetMachineOrSaleCoinList);
    }

    /**
     * 点击搜索
     */
    private void initSearch() {
        // Reacts to any editor action from the keyboard. Returning true consumes the action, so
        // the key's default handling does not also run.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                placeList.clear();
                search_tv = search.getText().toString();
                bindData(LiveState);
                return true;

            }
        });

    }

    private void bindData(int data) {
        // Fixes the flag argument and an empty ControlNumber, so every list load differs only in
        // the state value and the current search text.
        String determine = "true";
        getList(data, determine, "");
    }

    /**
     * 扫码结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_MAC_REG:
                //扫描
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    controlNumber = bundle.getString("result");
                    // Scan results longer than 17 characters are reduced by
                    // Util.getControlNumberFromScanResult; results of 17 characters or fewer are
                    // used as-is. The value is used only for this lookup; list loads do not send
                    // it as ControlNumber.
                    if (controlNumber.length() > 17) {
                        controlNumber = Util.getControlNumberFromScanResult(controlNumber);
                    }
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("ControlNumber", controlNumber);
                    // The response arrives tagged GetMachineOrSaleCoinList2, so ObjectMessage
                    // opens the detail screen instead of replacing the list adapter.
                    HttpPost("GetMachineOrSaleCoinList", paramsMap, GetMachineOrSaleCoinList2);
                }
                break;
        }
    }


}
