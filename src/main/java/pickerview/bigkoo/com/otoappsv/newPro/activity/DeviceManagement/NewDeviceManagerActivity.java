/*
 * Shows one site's devices in a paged, pull-to-refresh list that can be filtered by online state
 * and by search text. Tapping a row opens an action dialog whose choices open editing screens,
 * unbind the device or start parameter setup. Each server request passes a handler code, and
 * ObjectMessage switches on that code, so every request method has a matching case there. Fields
 * such as pageIndex, controlNumber, PlaceID, quickToDialog and managerBean carry state from a
 * request to its reply. Code scanned from the floating button is looked up and opened directly;
 * code scanned from the title bar goes to device registration.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.MyApplication;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration.NewControlRegisteredActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewDevicesManagerAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.WeiXinShareUtils;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.MachineDialog;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;
import pickerview.bigkoo.com.otoappsv.widgets.MenuPopupWindow;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/**
 * 功能：设备管理
 */

@ContentView(R.layout.activity_newdevice_manager)
public class NewDeviceManagerActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener{

    /**
     * Item positions are offset by one: position 0 and position size+1 are extra top and bottom
     * rows, and the item click handler skips both.
     */
    @ViewInject(R.id.listView)
    private AutoListView listView;
    @ViewInject(R.id.search)
    private EditText search;
    @ViewInject(R.id.iv_state)
    private ImageView iv_state;//便于图标切换
    @ViewInject(R.id.tv_state)
    private TextView tv_state;//便于切换文字

    private Bundle bundle;

    private MachineDialog dialog_machine;
    private NewDevicesManagerAdapter managerAdapter;

    /**
     * Request codes for startActivityForResult and for the camera permission request;
     * onActivityResult and onRequestPermissionsResult switch on these values.
     */
    private static final int SCANNIN_MAC_REG = 1;
    private static final int GetCamera = 2;
    private static final int SCANNIN_MAC_REG2 = 3;
    private static final int GoRegist = 4;

    /**
     * Handler codes passed to the HttpPost variants; ObjectMessage dispatches each reply on the
     * same value.
     */
    private final int GetMachineOrSaleCoinList = 501;//设备数据列表
    private final int GetMachineOrSaleCoinList2 = 502;//设备数据列表(二维码或扫码获取到唯一一个数据)
    private final int GETCONTROLKINDBYNUMBER = 503;//二维码或扫码获取数据
    private final int PostMachineUnBinding = 504;//解绑设备
    private final int PostGetWMHWMachineInitMainType = 505;//获取设备的主板类型

    /**
     * One-based page number sent as "Page". bindData resets it to 1 on refresh and increments it
     * on load-more, and the list reply appends rows when it is above 1.
     */
    private int pageIndex = 1;
    /**
     * Holds the number scanned from the floating button until the GetControlKindByNumber reply
     * reads it, then is cleared. getList sends it as "ControlNumber", so while it is set, list
     * requests are filtered by it.
     */
    private String controlNumber = "";
    /**
     * Taken from the intent extras and replaced when a scanned device belongs to a different site.
     */
    private String PlaceID;//选中场地的ID
    /**
     * Sent as "NumberOrName"; updated only when the search field fires an editor action.
     */
    private String search_tv = "";
    private String PlaceName = "";
    /**
     * Sent unchanged as "LiveState"; the state popup sets it from its item positions 0, 1 and 2.
     */
    private int LiveState = -1;//上下线：-1全部；0离线/未激活；1在线
    private MenuPopupWindow popuWindow;
    /**
     * Set from the intent or by a scan lookup. It is consumed, meaning reset to false, either in
     * the list reply's finally block or in the single-device reply, so the dialog opens once per
     * trigger.
     */
    private boolean quickToDialog = false;//是否需要快速弹出设备详情的提示框
    private ArrayList<NewDevicesManagerTwoBean> list;
    /**
     * The device acted on by the next quick dialog or the next mainboard-type reply. It is set
     * from the intent, from a scan lookup, or just before the mainboard-type request.
     */
    private NewDevicesManagerTwoBean managerBean;
    /**
     * Gathers host control numbers across all loaded pages. Only onRefresh clears it, so the
     * contains checks keep each number once.
     */
    private ArrayList<String> list_hostMachine = new ArrayList<>();
    /**
     * Adapter index of the last tapped row; onActivityResult replaces that row with the edited
     * device. A value of -1 means no row.
     */
    private int position=-1;//记录点击item的position

    @Override
    public void onClick(View view) {
        // The title-bar scan first checks module authority "01", then the camera permission. When
        // permission is missing, onRequestPermissionsResult opens the same registration scan after
        // the user grants it.
        switch (view.getId()) {
            case R.id.right://右top
                if (!GetAppAuthority("01", true)) {//设备模块
                    return;
                }
                if (ContextCompat.checkSelfPermission(NewDeviceManagerActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            GetCamera);
                } else {
                    toScanActivity(SCANNIN_MAC_REG2);
                }
                break;
            case R.id.ll_state:
                // popuWindow is built only after the window first gains focus, so taps before that
                // do nothing. The arrow icon tracks whether the menu is open.
                if (popuWindow == null) {
                    return;
                }
                if (popuWindow.isShowing()) {
                    iv_state.setImageResource(R.drawable.down);
                    popuWindow.dismiss();
                }else {
                    unkeyboard();//收起键盘
                    iv_state.setImageResource(R.drawable.up);
                    popuWindow.showAsDropDown(findViewById(R.id.ll_state));
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initSearch();
        setTitle(R.string.device_management);
        // The extras bundle is kept in a field because the quick-dialog path later writes into it
        // and passes it to the port screen.
        bundle = getIntent().getExtras();
        quickToDialog = bundle.getBoolean("QuickToDialog");
        PlaceID = bundle.getString("PlaceId");
        PlaceName = bundle.getString("PlaceName");
        if (quickToDialog) {//如果需要快速弹出详情，缓存data
            managerBean = (NewDevicesManagerTwoBean) bundle.getSerializable("data");
        }
        managerAdapter = new NewDevicesManagerAdapter(mContext);
        listView.setAdapter(managerAdapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击列表，弹出详情弹窗
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with 10 rows, positions 1 to 10 are rows and 0 and 11 are skipped; a
                // tap on position 4 stores index 3 and shows row 3.
                if (position == 0 || managerAdapter.getList().size()+1==position) {//底部或者顶部布局
                    return;
                }
                NewDeviceManagerActivity.this.position = position-1;
                showMachineDialog(managerAdapter.getList().get(NewDeviceManagerActivity.this.position).getName(), managerAdapter.getList().get(NewDeviceManagerActivity.this.position));
            }
        });
        managerAdapter.setOnClickItemListener(() -> {
                    // The adapter callback reads the share URL from preferences under "AppealUrl",
                    // falls back to the built-in default, and hands it to toWx.
                    String h5Url = SharedPreferencesUtil.getString(NewDeviceManagerActivity.this, "AppealUrl", "https://appeal.example/table_share?share_id=SHARE_ID&secret=YOUR_SECRET&table_share_id=TABLE_SHARE_ID");
                    toWx(h5Url);
        });
        // The first load resets to page 1 and shows the progress dialog; its reply also handles
        // the quick dialog requested through the intent.
        bindData(0, LiveState, true);

        // The floating scan button is created only when this preference is switched on.
        if (SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn, false)) {
            createScanFloatView();
        }
    }

    private void showMachineDialog(String dlgtit, NewDevicesManagerTwoBean devicesManagerBean) {
        // A new dialog is built on every call and replaces dialog_machine. One listener dispatches
        // on the clicked view id. Most choices dismiss the dialog and pass the bean under
        // "data_myconstants"; the port and ad screens take it under "data". Launches with code
        // 5202 let onActivityResult write the edited device back into its row.
        dialog_machine = new MachineDialog(NewDeviceManagerActivity.this).builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                switch (v.getId()) {
                    case R.id.ll_detail://机器详情
                        dialog_machine.dismiss();
                        bundle1.putSerializable("data_myconstants", devicesManagerBean);
                        Util.goActivityForResult(mContext, NewDevicesDetailActivity.class, bundle1, 5202, false);
                        break;
                    case R.id.ll_machineNum://注册号
                        dialog_machine.dismiss();
                        bundle1.putSerializable("data_myconstants", devicesManagerBean);
                        Util.goActivityForResult(NewDeviceManagerActivity.this, NewControlRegisteredNumberActivity.class, bundle1, 5202, false);
                        break;
                    case R.id.ll_machineName://场地/机台名称
                        dialog_machine.dismiss();
                        // The same screen serves both name editing (Kind 1, updateName true) and
                        // price editing (Kind 2, updateName false). The flag is set on the shared
                        // bean before it is serialized.
                        devicesManagerBean.setUpdateName(true);
                        bundle1.putSerializable("data_myconstants", devicesManagerBean);
                        bundle1.putInt("Kind", 1);
                        Util.goActivityForResult(mContext, NewDevicesSettingUnitPriceActivity.class, bundle1, 5202, false);
                        break;
                    case R.id.ll_remoteShipment://远程出货
                        dialog_machine.dismiss();
                        bundle1.putSerializable("data_myconstants", devicesManagerBean);
                        Util.goActivity(mContext, RemoteShipmentActivity.class, bundle1, false);
                        break;
                    case R.id.ll_gift://优惠设置
                        dialog_machine.dismiss();
                        bundle1.putSerializable("data_myconstants", devicesManagerBean);
                        // Coin-sale machines go to the coin settings screen; all other devices go
                        // to the gift settings screen.
                        if (devicesManagerBean.isBSaleCoinMachine()) {
                            Util.goActivityForResult(mContext, NewCoinSetttingActivity.class, bundle1, 5202, false);
                        } else {
                            Util.goActivityForResult(mContext, NewDevicesSettingGiftActivity.class, bundle1, 5202, false);
                        }
                        break;
                    case R.id.ll_unitPrice://单价
                        dialog_machine.dismiss();
                        devicesManagerBean.setUpdateName(false);
                        bundle1.putSerializable("data_myconstants", devicesManagerBean);
                        bundle1.putInt("Kind", 2);
                        Util.goActivityForResult(mContext, NewDevicesSettingUnitPriceActivity.class, bundle1, 5202, false);
                        break;
                    case R.id.ll_cash://纸钞设置
                        dialog_machine.dismiss();
                        bundle1.putSerializable("data_myconstants", devicesManagerBean);
                        Util.goActivity(mContext, NewCashMonitorActivity.class, bundle1, false);
                        break;
                    case R.id.ll_duankou://端口设置
                        dialog_machine.dismiss();
                        bundle1.putSerializable("data", devicesManagerBean);
                        bundle1.putString("ControlNumber", devicesManagerBean.getControlNumber());
                        bundle1.putBoolean("QuickToDialog", false);
                        bundle1.putString("PlaceID", devicesManagerBean.getPlaceID());
                        Util.goActivityForResult(mContext, NewDuanKouActivity.class, bundle1, 5202, false);
                        break;
                    case R.id.ll_setAd://广告设置
                        dialog_machine.dismiss();
                        bundle1.putSerializable("data", devicesManagerBean);
                        Util.goActivityForResult(mContext, SetAIOAdActivity.class, bundle1, 5202, false);
                        break;
                    case R.id.ll_4GNetWorkSet://网络设置
                        dialog_machine.dismiss();
                        bundle1.putSerializable("data_myconstants", devicesManagerBean);
                        Util.goActivity(mContext, GateWaySetActivity.class, bundle1, false);
                        break;
                    case R.id.tv_unbind://解绑
                        // The dialog stays open here; the unbind reply in ObjectMessage dismisses
                        // it on success.
                        if (!GetAppAuthority("0301", true)) {//设备解绑
                            return;
                        }
                        creatUnBindDialog(devicesManagerBean);
                        break;
                    case R.id.ll_param://参数设置
                        if (!GetAppAuthority("0302", true)) {//快捷设置
                            return;
                        }
                        // Authority and the online state are checked before the dismiss, so the
                        // dialog stays open when either check fails.
                        if (!devicesManagerBean.isLiveState()) {
                            //设备离线
                            SToast("该设备离线,无法使用该功能");
                            return;
                        }
                        dialog_machine.dismiss();
                        // A setting status of "1" opens the hardware parameter screen directly,
                        // with no mainboard-type request.
                        if (String.valueOf(devicesManagerBean.getSettingStatus()).equals("1")) {
                            Intent intent5=new Intent();
                            intent5.setClass(NewDeviceManagerActivity.this,NewMachineHWParmActivity.class);
                            intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent5.putExtra("CONTROL_NUMBER",devicesManagerBean.getControlNumber());
                            intent5.putExtra("MAC_ID",devicesManagerBean.getID());
                            startActivity(intent5);
                        } else {
                            //43/47/53类型需先获取主板类型
                            if (devicesManagerBean.getControlKind()==43
                                    ||devicesManagerBean.getControlKind()==47
                                    ||devicesManagerBean.getControlKind()==53) {
                                // Overwrites any bean stored from the intent or a scan, because
                                // the mainboard-type reply reads managerBean.
                                managerBean = devicesManagerBean;
                                postGetWMHWMachineInitMainType(devicesManagerBean.getControlNumber());
                            } else {
                                // Kinds not listed above open the senior settings screen, keyed by
                                // device ID and name.
                                Intent intent = new Intent();
                                intent.setClass(NewDeviceManagerActivity.this, MachineManageSeniorSettingActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("ID", devicesManagerBean.getID());
                                intent.putExtra("NAME", devicesManagerBean.getName());
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });
        // Fills the dialog's title and contents from the bean after the listener is attached.
        dialog_machine.setData(dlgtit, devicesManagerBean);
        dialog_machine.show();
    }


    private void creatUnBindDialog(NewDevicesManagerTwoBean devicesManagerBean) {
        // Kinds 22 or 23, and kind 25, whose control number ends in "00" get a warning that names
        // getChildCount. For example, kind 23 with a number ending "00" gets the child-count
        // warning, while the same kind ending "05" gets the generic dialog_msg5. Every confirm
        // button calls unBind with the device ID; the cancel handlers are empty.
        String type = String.valueOf(devicesManagerBean.getControlKind());
        if (("22".equals(type) || "23".equals(type))
                && "00".equals(devicesManagerBean.getControlNumber().substring(devicesManagerBean.getControlNumber().length()-2,
                devicesManagerBean.getControlNumber().length()))) {
            new AlertDialogUtils(mContext).builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg("该设备为多元控制器，如果解绑控制器，将会同时解绑该控制器下的" + devicesManagerBean.getChildCount() + "个分机位，您确定要解绑吗？")
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unBind(devicesManagerBean.getID());
                        }
                    }).setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                public void onClick(View arg0) {
                }
            }).show();
        } else if ("25".equals(type) && "00".equals(devicesManagerBean.getControlNumber().substring(devicesManagerBean.getControlNumber().length()-2,
                devicesManagerBean.getControlNumber().length()))) {
            new AlertDialogUtils(mContext).builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg("该设备为扭蛋机，如果解绑扭蛋机，将会同时解绑该设备下的" + devicesManagerBean.getChildCount() + "个端口，您确定要解绑吗？")
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unBind(devicesManagerBean.getID());
                        }
                    }).setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                public void onClick(View arg0) {
                }
            }).show();
        } else {
            new AlertDialogUtils(mContext).builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg(getResources().getString(R.string.dialog_msg5))
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unBind(devicesManagerBean.getID());
                        }
                    }).setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                public void onClick(View arg0) {
                }
            }).show();
        }
    }

    /**
     * 扫一扫悬浮小球
     */
    private WindowManager windowManager ;
    /**
     * windowManager and floatView are set only by createScanFloatView, so both are non-null only
     * after the overlay was added. onDestroy relies on this before removing the view.
     */
    private FloatView floatView;
    @Override
    protected void onResume() {
        super.onResume();
        // Shows the overlay only while this activity is in front; onPause hides it again.
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The floating view was added straight to the window manager rather than to this
        // activity's layout, so it has to be removed here.
        if(windowManager!=null &&floatView!=null) {
            windowManager.removeView(floatView);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is rebuilt on every focus gain and replaces the previous one, because ll_state
        // has a measured width only after layout.
        if (hasFocus) {//获得焦点后才能取得控件宽度
            creatMenuPopuWindow();
        }
    }

    private void creatMenuPopuWindow() {
        List<String> data = new ArrayList<>();
        data.add(getResources().getString(R.string.device_manage_all));
        data.add(getString(R.string.device_manage_online));
        data.add(getString(R.string.device_manage_offline));
        int width = findViewById(R.id.ll_state).getMeasuredWidth();
        // Menu positions 0, 1 and 2 map LiveState to -1, 1 and 0. The list then reloads from page
        // 1.
        popuWindow = new MenuPopupWindow(NewDeviceManagerActivity.this, width, data, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    LiveState = -1;
                    tv_state.setText(getString(R.string.device_manage_all));
                } else if (position == 1) {
                    LiveState = 1;
                    tv_state.setText(getString(R.string.device_manage_online));
                } else {
                    LiveState = 0;
                    tv_state.setText(getString(R.string.device_manage_offline));
                }
                bindData(0, LiveState, true);
                popuWindow.dismiss();
            }
        }, R.color.color_f05c28);
    }


    /**
     * The request code decides what happens to the scan result: SCANNIN_MAC_REG looks the device
     * up, and SCANNIN_MAC_REG2 goes to registration.
     */
    private void toScanActivity(int REQUEST_CODE) {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status", 1);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void ObjectMessage(Message msg) {
        // Each reply is JSON carrying "MsgID", and 1 means success.
        switch (msg.what) {
            case GETCONTROLKINDBYNUMBER:
                // Copies the scanned number and clears the field, so later list requests no longer
                // carry it.
                String scannedNumber = controlNumber;
                controlNumber = "";
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // BranchID decides the path. If it equals the user's ID, the device is fetched
                    // as a single record. If it is another ID, zc_hint is shown. If it equals the
                    // fixed value on the next line, the user is sent to device registration.
                    if (jsonObject.getInt("MsgID") == 1) {
                        String BranchID = jsonObject.getJSONObject("Data").getString("BranchID");
                        if (!BranchID.equals("00000000-0000-0000-0000-000000000000")) {
                            if (BranchID.equals(UserInfo.getInstance().getID())) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("ControlNumber", scannedNumber);
                                quickToDialog = true;//解析二维码/扫码查到设备，设置快速弹出
                                position = -1;//二维码情况，无此使用场景，只为防止问题重置值
                                // Only ControlNumber is sent here, and the reply is routed to the
                                // single-device case rather than the list case.
                                HttpPost("GetMachineOrSaleCoinList", map, GetMachineOrSaleCoinList2);
                            } else {
                                SToast(getString(R.string.zc_hint));
                            }
                        } else {
                            SToast("请到【设备注册】注册设备");
                        }
                    } else if (jsonObject.getInt("MsgID") == -1) {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GetMachineOrSaleCoinList://获取机器列表
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONObject machineList = jsonObject.getJSONObject("Data").getJSONObject("machineList");
                        String rows = machineList.getString("rows");
                        list = gson.fromJson(rows, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // Rows with a null ID are dropped through the iterator so the list can
                        // shrink while it is walked. Kinds 37 and 44 record their own control
                        // number, and other devices record their parent number. Example: a kind-37
                        // row "A1" and a child with parent "A1" add "A1" once.
                        if (list != null && list.size() > 0) {
                            Iterator<NewDevicesManagerTwoBean> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                NewDevicesManagerTwoBean device = iterator.next();
                                if (device.getID() == null){
                                    iterator.remove();
                                    continue;
                                }
                                if ((device.getControlKind() == 37 || device.getControlKind() == 44)
                                        && !Util.isEmptyOrNull(device.getControlNumber())
                                        && !list_hostMachine.contains(device.getControlNumber())) {
                                    //主机类型记录自身设备号
                                    list_hostMachine.add(device.getControlNumber());
                                } else if (!Util.isEmptyOrNull(device.getParControlNumber())
                                        && !list_hostMachine.contains(device.getParControlNumber())) {
                                    //其它设备记录父级设备号
                                    list_hostMachine.add(device.getParControlNumber());
                                }
                            }
                        }
                        // The adapter receives the whole host list gathered so far, not just this
                        // page's entries.
                        managerAdapter.setHostMachineList(list_hostMachine);
                        // Later pages are appended and end the load-more spinner. Page 1 replaces
                        // the rows, scrolls to the top and ends the refresh spinner.
                        if (pageIndex > 1) {
                            managerAdapter.addList(list);
                            listView.onLoadComplete();
                        } else {
                            managerAdapter.setList(list);
                            if (managerAdapter.getCount() > 0) {
                                listView.smoothScrollToPosition(0);
                            }
                            listView.onRefreshComplete();
                        }
                        // Passes this page's row count, not the total.
                        listView.setResultSize(list.size());
                    } else {
                        // On failure the spinner that matches the current page is stopped. The
                        // message is shown through MsgTextUtil when the "E/C" preference is set;
                        // otherwise MsgText is shown as a toast.
                        if (pageIndex > 1) {
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    // A parse error reports a result size of 0.
                    listView.setResultSize(0);
                    e.printStackTrace();
                } finally {
                    // Runs after success, failure or error alike, so a pending quick dialog opens
                    // once the list request finishes. Kinds 22, 23 and 50 whose number does not
                    // end in "00" open the port screen for the parent number instead; for example,
                    // "AB123407" becomes "AB123400".
                    if (quickToDialog) {
                        quickToDialog = false;
                        // Reuses the intent bundle, so it still holds the extras this activity was
                        // started with.
                        bundle.putSerializable("data", managerBean);
                        if ((managerBean.getControlKind() == 22
                                || managerBean.getControlKind() == 23
                                || managerBean.getControlKind() == 50)
                                && !"00".equals(managerBean.getControlNumber().substring(managerBean.getControlNumber().length()-2,
                                managerBean.getControlNumber().length()))) {
                            String controlNumber = managerBean.getControlNumber().substring(0, managerBean.getControlNumber().length()-2) + "00";

                            bundle.putString("ControlNumber", controlNumber);
                            bundle.putBoolean("QuickToDialog", true);
                            bundle.putString("PlaceID", managerBean.getPlaceID());
                            Util.goActivity(mContext, NewDuanKouActivity.class, bundle, false);
                        } else {
                            showMachineDialog(managerBean.getName(), managerBean);
                        }
                    }
                }
                break;
            case GetMachineOrSaleCoinList2://获取机器列表(二维码或扫码获取到唯一一个数据)
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONObject machineList = jsonObject.getJSONObject("Data").getJSONObject("machineList");
                        String rows = machineList.getString("rows");
                        ArrayList<NewDevicesManagerTwoBean> list2 = gson.fromJson(rows, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // The first row becomes managerBean. If its site differs, PlaceID
                        // switches, quickToDialog is set and page 1 reloads, and the list reply's
                        // finally block then opens the dialog. If the site matches, the dialog
                        // opens here.
                        if (list2.size() > 0) {
                            managerBean = list2.get(0);
                            controlNumber = "";
                            if (!PlaceID.equals(managerBean.getPlaceID())) {
                                PlaceID = managerBean.getPlaceID();
                                quickToDialog = true;
                                bindData(0, LiveState, true);
                            } else {
                                if (quickToDialog) {
                                    quickToDialog = false;
                                    showMachineDialog(managerBean.getName(), managerBean);
                                }
                            }
                        } else {
                            SToast("请到【设备注册】注册设备");
                        }
                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case PostMachineUnBinding://解绑设备
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    // On success the dialog is closed and page 1 reloads without a progress
                    // dialog, because showDialog is false.
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("解绑成功");
                        if (dialog_machine!=null) {
                            if (dialog_machine.isShow()){
                                dialog_machine.dismiss();
                            }
                        }
                        bindData(0, LiveState, false);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case PostGetWMHWMachineInitMainType://获取设备主板类型
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        Intent intent5 = new Intent();
                        intent5.setClass(NewDeviceManagerActivity.this, NewMachineHWParmActivity.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The reply carries no device, so the device stored when the request was
                        // sent is used (a scanned device has no list row).
                        intent5.putExtra("CONTROL_NUMBER", managerBean.getControlNumber());
                        intent5.putExtra("MAC_ID", managerBean.getID());
                        startActivity(intent5);
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 999 is the handler code that pushAliMsgToMachine passes; its reply only reports a
            // result size of 0.
            case 999://机器操作指令交互
                listView.setResultSize(0);
                break;
        }
    }

    private void getList(int LiveStateTemp, String controlNumber,boolean showDialog) {
        // Sorting by Name ascending, ShowMaChild and ShowMachineQty are fixed. When showDialog is
        // true the plain HttpPost is used; otherwise the overload also receives 5 and false.
        HashMap<String, String> map = new HashMap<>();
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        map.put("SortField", "Name");
        map.put("LiveState", String.valueOf(LiveStateTemp));
        map.put("Order", "asc");
        map.put("NumberOrName", search_tv);//搜索字段
        map.put("PlaceID", PlaceID);
        map.put("ControlNumber", controlNumber);//二维码返回的控制器号
        map.put("ShowMaChild", "1");

        map.put("ShowMachineQty", "true");

        if (showDialog) {
            HttpPost("GetMachineOrSaleCoinList", map, GetMachineOrSaleCoinList);
        } else {
            HttpPost("GetMachineOrSaleCoinList", map, GetMachineOrSaleCoinList, 5, showDialog);
        }
    }


    private void postGetWMHWMachineInitMainType(String controlNumber) {
        // Sends the locally stored user number and password with the control number through
        // HttpPost2.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("ControlNumber", controlNumber);
        HttpPost2("PostGetWMHWMachineInitMainType", map, PostGetWMHWMachineInitMainType);
    }


    //设置搜索查询按钮
    private void initSearch() {
        // Any editor action is accepted, because actionId is not checked. It reads the search text
        // and reloads page 1.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                search_tv = search.getText().toString();
                bindData(0, LiveState, true);
                return true;
            }
        });
    }

    //绑定数据
    private void bindData(int isLoadData, int LiveStateTemp,boolean showDialog) {
        // Any value other than 0 or 1 keeps pageIndex as it is. Example: after page 3, onLoad
        // requests page 4, and a refresh requests page 1. The current controlNumber field goes
        // into the request.
        if (isLoadData == 0) {//0为刷新加载；1为加载更多
            pageIndex = 1;
        } else if (isLoadData == 1) {
            pageIndex++;
        }
        getList(LiveStateTemp, controlNumber,showDialog);
    }

    private void unBind(String ID) {
        // The reply is handled by the PostMachineUnBinding case.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("MachineID", ID);
        HttpPost2("PostMachineUnBinding", map, PostMachineUnBinding);
    }

    @Override
    public void onRefresh() {
        // Cleared before reloading because the host list gathers across pages.
        list_hostMachine.clear();
        bindData(0, LiveState,true);
    }


    @Override
    public void onLoad() {
        bindData(1, LiveState,true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant opens the registration scan; a denial only shows a toast.
        if (requestCode == GetCamera) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toScanActivity(SCANNIN_MAC_REG2);
            } else {
                // Permission Denied
                ToastUtils.showToast(this, getString(R.string.fail_to_get_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5202://设备信息修改后返回
                // An OK result with a "data" bean, or the detail (5202) and coin monitor (5199)
                // results with "data_myconstants", replace the row while the stored index is still
                // inside the list.
                if ((resultCode == RESULT_OK || resultCode == 5202 || resultCode == 5199) && data != null) {
                    NewDevicesManagerTwoBean updatedDevice = (NewDevicesManagerTwoBean) data.getSerializableExtra(resultCode == RESULT_OK ? "data" : "data_myconstants");
                    if (updatedDevice != null) {
                        // position is -1 after a scan lookup, so edits made from a scanned
                        // device's dialog do not replace any row.
                        if (position >= 0 && position < managerAdapter.getList().size()) {
                            managerAdapter.getList().set(position, updatedDevice);
                            managerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case SCANNIN_MAC_REG:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Stored in the field because the GetControlKindByNumber reply reads it.
                    // Results longer than 17 characters go through the extractor; shorter ones are
                    // used unchanged.
                    controlNumber = bundle.getString("result");
                    if (controlNumber != null && controlNumber.length() > 17) {
                        controlNumber = Util.getControlNumberFromScanResult(controlNumber);
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("ControlNumber", controlNumber);
                    HttpPost("GetControlKindByNumber", map, GETCONTROLKINDBYNUMBER);
                }
                break;
            case SCANNIN_MAC_REG2:
                if (resultCode == RESULT_OK) {
                    String result = data.getExtras().getString("result");
                    // This local variable hides the field, so a registration scan leaves the
                    // lookup state untouched.
                    String controlNumber = result;
                    if (controlNumber != null && controlNumber.length() > 17) {
                        controlNumber = Util.getControlNumberFromScanResult(controlNumber);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ControlNumber", controlNumber);
                    // The server URL and the site name and ID are saved to preferences, the site
                    // keys prefixed with the user ID, before the registration screen opens with
                    // RegistType 1.
                    SharedPreferencesUtil.putString(this, "PLACESERVER", ActionURL.getAppUrl(mContext));
                    SharedPreferencesUtil.putString(this, UserInfo.getInstance().getID() + "PLACE", PlaceName);
                    SharedPreferencesUtil.putString(this, UserInfo.getInstance().getID() + "PLACEID", PlaceID);
                    bundle.putInt("RegistType", 1);
                    Util.goActivityForResult(NewDeviceManagerActivity.this, NewControlRegisteredActivity.class,bundle, GoRegist, false);
                }
                break;
            case GoRegist:
                // Returning from registration, or from any request code not listed, reloads page
                // 1.
                bindData(0, LiveState,true);
                break;
            default:
                bindData(0, LiveState,true);
                break;
        }
    }


    /**
     * 扫描二维码悬浮球
     */
    protected void createScanFloatView() {
        // The icon depends on the app language: one image for simplified Chinese, another for all
        // other languages. Clicking the icon opens the lookup scan.
        String currentLanguage = Util.getLanguage(this).getLanguage();
        if(currentLanguage.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
            floatView = new FloatView(this, R.drawable.scan_icon);
        }else{
            floatView = new FloatView(this, R.drawable.scan_icon2);
        }
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toScanActivity(SCANNIN_MAC_REG);
            }
        });

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int w = 0;
        int h = 0;
        if (windowManager != null) {
            w = windowManager.getDefaultDisplay().getWidth();
            h = windowManager.getDefaultDisplay().getHeight();
        }
        // The layout params come from the application object and are changed in place here.
        WindowManager.LayoutParams wmParams = ((MyApplication) getApplicationContext()).getWindowParams();
        // The overlay window type depends on the SDK level. FLAG_NOT_FOCUSABLE leaves key input
        // with this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format = PixelFormat.RGBA_8888;   //设置图片格式，效果为背景透明
        //设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //调整悬浮窗口至左上角
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Example: on a 1080x1920 display the requested position is x=1080 and y=1520.
        wmParams.x = w;
        wmParams.y = h - 400;
        //设置悬浮窗口长宽数据
        wmParams.width = Util.dip2px(this, 65);
        // The button is 65dp square, converted to pixels.
        wmParams.height = Util.dip2px(this, 65);
        windowManager.addView(floatView, wmParams);
    }



    /**
     * 硬件推送消息到机器(机器弹窗)
     *
     * @param ControlNumber 设备号
     * @param Title 推送标题
     * @param Message 推送内容
     */
    private void pushAliMsgToMachine(String ControlNumber, String Title, String Message) {
        // The hardware server URL is built by replacing "BTCServer" in the app URL with
        // "BTCHardwareServer". The request is posted without a dialog, and its reply is routed to
        // code 999.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCHardwareServer");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(this));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(this));
        map.put("ControlNumber", ControlNumber);
        map.put("Title", Title);
        map.put("Message", Message);
        HttpPostWithoutDialog3(url + "PostHardWareMessagePush", map, 999);
    }


    private void toWx(String shareUrl) {
        // When the messaging app is installed, the link is shared with a title, a description and
        // an icon bitmap; otherwise a toast asks the user to install it.
        if (WeiXinShareUtils.isWxAppInstalled(this)) {
            WeiXinShareUtils.shareToWeiXin(this,
                    shareUrl, "申诉", "设备解禁链接，请在微信中打开",
                    BitmapFactory.decodeResource(getResources(), R.mipmap.zkyl));
        } else {
            ToastUtils.showToast(this, "请先安装微信客户端");
        }
    }

}
