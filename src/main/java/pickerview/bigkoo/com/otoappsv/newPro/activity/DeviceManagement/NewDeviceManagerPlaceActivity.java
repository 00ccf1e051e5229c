/*
 * Shows a paged list of service places loaded from "GetMachineSuper" and opens the device list of
 * the place the user taps. If the first unfiltered page holds exactly one place, it skips the list
 * and opens that place directly. A floating scan button, created only when a saved preference
 * allows it, starts a scan chain: the scanned number goes to "GetControlKindByNumber", then
 * "GetMachineOrSaleCoinList", and the first machine returned picks a pricing dialog, the port
 * screen or the device list. The title-bar scan sends the code to control registration instead and
 * reloads the list when that screen returns. Each HttpPost passes a request code, and
 * ObjectMessage switches on that code; pageIndex, placeID and onActivityResult are shared between
 * the request builder, the response handler and the search result.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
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
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewSearchActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration.NewControlRegisteredActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewDevicePlaceAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog2;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/**
 * 设备管理列表
 */
@ContentView(R.layout.activity_newdevice_place)
public class NewDeviceManagerPlaceActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private NewDevicePlaceAdapter adapter;
    /**
     * Holds only the page parsed from the latest SHOP response; the adapter keeps the accumulated
     * rows.
     */
    private ArrayList<NewDevicesManagerTwoBean> placeList;
    /**
     * Machines returned for a scanned control number; only the first entry is ever used.
     */
    private ArrayList<NewDevicesManagerTwoBean> list2;
    /**
     * 520 to 522 route HttpPost responses in ObjectMessage, while the small codes below serve
     * startActivityForResult and the permission request.
     */
    private final int SHOP = 520, GetMachineOrSaleCoinList2 = 521;
    private final int GETCONTROLKINDBYNUMBER = 522, GoRegist = 4;
    /**
     * SCANNIN_MAC_REG is the floating-button scan that looks a machine up; SCANNIN_MAC_REG2 is the
     * title-bar scan that leads to registration.
     */
    private static final int SCANNIN_MAC_REG = 1, SCANNIN_MAC_REG2 = 3;
    private static final int GetCamera = 2;
    /**
     * Kept from the floating-button scan so the GETCONTROLKINDBYNUMBER handler can send the same
     * number in its follow-up request.
     */
    private String controlNumber = "";
    private int pageIndex = 1; //请求第几页
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.linearLayout_mask)
    private LinearLayout mask;
    /**
     * Read from the launching intent; 3 switches on the guided package setup, which shows the
     * mask, relabels the back button and turns a successful scan into the pricing dialog.
     */
    private int nov = 0;
    private final int SEARCH_TYPE = 1001;
    private NewDevicesManagerTwoBean devicesManagerBean;
    /**
     * Comma-joined place IDs chosen in search; empty means no filter is sent.
     */
    private String placeID = ""; //服务网点ID
    /**
     * Set true after a search result and never cleared here, so the single-place auto-jump only
     * happens before the user first filters.
     */
    private boolean onActivityResult = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.device_management));
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            nov = bundle.getInt("nov");
            if (nov == 3) {
                back.setText(R.string.new_tczy);
                mask.setVisibility(View.VISIBLE);
            }
        }
        bindData(0);
        adapter = new NewDevicePlaceAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and position size+1 are the list's extra rows and are ignored. Data
                // rows are shifted by one, so position 3 reads adapter item 2.
                if (position != 0 && adapter.getList().size() + 1 != position) {
                    // Permission code "0303" gates every route into the device list, both here and
                    // in the auto-jump and scan paths.
                    if (GetAppAuthority("0303", true)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("PlaceId", adapter.getList().get(position - 1).getPlaceID());
                        bundle.putString("PlaceName", adapter.getList().get(position - 1).getPlaceName());
                        bundle.putBoolean("QuickToDialog", false); //快速进入设备控制弹框
                        // The last argument is false here, while the single-place auto-jump passes
                        // true.
                        Util.goActivity(mContext, NewDeviceManagerActivity.class, bundle, false);
                    }
                }
            }
        });
        // Without this preference, floatView and windowManager stay null, which is why the
        // lifecycle methods below check for null.
        if (SharedPreferencesUtil.getBoolean(this, MyConstants.OpenSuspensionBtn, false)) {
            createScanFloatView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay lives in WindowManager rather than in this activity's layout, so it is shown
        // on resume and hidden on pause by hand.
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
        //销毁扫码悬浮框
        if (windowManager != null) {
            if (floatView != null) {
                windowManager.removeView(floatView);
            }
        }
    }

    /**
     * 0 restarts at page 1 (first load, pull-to-refresh, after search or registration), 1 moves to
     * the next page, and any other value resends the current page. For example, after two
     * load-mores pageIndex is 3, and a refresh sets it back to 1.
     */
    private void bindData(int num) {
        switch (num) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
            default:
                break;
        }
        getPlace();
    }

    /**
     * Sends the stored credentials, level "1", the current placeID filter and the page number with
     * the fixed page size; the reply arrives under SHOP.
     */
    private void getPlace() {// 获取网点
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params2.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params2.put("Lever", "1");
        params2.put("PlaceID", placeID);
        params2.put("Page", String.valueOf(pageIndex));
        params2.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("GetMachineSuper", params2, SHOP);
    }

    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what) {
            case SHOP:
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    // A MsgID of 1 is the only value treated as success; anything else ends the
                    // pending spinner and shows the server's message.
                    if (jsonObject.getInt("MsgID") == 1) {
                        placeList = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"),
                                new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                                }.getType());
                        //网点只有一个且没有筛选的时候直接跳转到设备列表
                        if (placeList.size() == 1 && !onActivityResult && pageIndex == 1
                                && GetAppAuthority("0303", true)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("PlaceId", placeList.get(0).getPlaceID());
                            bundle.putString("PlaceName", placeList.get(0).getPlaceName());
                            bundle.putBoolean("QuickToDialog", false); //快速进入设备控制弹框
                            // Returning here skips the adapter update and the refresh-complete
                            // call, because the screen is being left.
                            Util.goActivity(mContext, NewDeviceManagerActivity.class, bundle, true);
                            return;
                        }
                        // Later pages are appended and end the load-more state, while page 1
                        // replaces the list and ends the refresh state.
                        if (pageIndex > 1) {
                            adapter.addList(placeList);
                            listView.onLoadComplete();
                        } else {
                            adapter.setList(placeList);
                            listView.onRefreshComplete();
                        }
                        // Receives the size of this page only, not a running total.
                        listView.setResultSize(placeList.size());
                        adapter.notifyDataSetChanged();
                    } else {
                        if (pageIndex > 1) {
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                        // The "E/C" preference chooses between handing the whole message to
                        // MsgTextUtil and toasting the server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GetMachineOrSaleCoinList2:
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        list2 = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"),
                                new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                                }.getType());
                        // An empty row list leads to the prompt to register the device first.
                        if (list2.size() > 0) {
                            devicesManagerBean = list2.get(0);
                            // In guided mode the scan ends in a dialog offering unit-price setup
                            // for the first machine, or closing this screen.
                            if (nov == 3) {//套餐引导填写商品定价
                                mask.setVisibility(View.GONE);
                                new CustomDialog2(this).builder()
                                        .setTitle(getResources().getString(R.string.new_dia_tit))
                                        .setMsgTit(getResources().getString(R.string.new_dia_msgtit))
                                        .setMsg(devicesManagerBean.getName())
                                        .setPositiveButton(getResources().getString(R.string.new_dialog), new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                Bundle bundle = new Bundle();
                                                // The bean is flagged before it is serialized, so
                                                // the pricing screen receives the flag set.
                                                devicesManagerBean.setUpdateName(true);
                                                bundle.putSerializable("data_myconstants", devicesManagerBean);
                                                bundle.putInt("position", 0);
                                                bundle.putInt("nov", 3);
                                                Util.goActivity(mContext, NewDevicesSettingUnitPriceActivity.class, bundle, true);
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.new_tczy), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show();
                                return;
                            }
                            if (GetAppAuthority("0303", true)) {
                                NewDevicesManagerTwoBean s = list2.get(0);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", s);
                                bundle.putBoolean("QuickToDialog", true); //快速进入设备控制弹框
                                // For control kinds 22, 23 and 25, a number not ending in "00" is
                                // sent to NewDuanKouActivity with its last two characters replaced
                                // by "00". For example, "X1234507" becomes "X1234500". A number
                                // shorter than two characters throws in substring and ends in the
                                // catch below.
                                if (s.getControlKind() == 22 || s.getControlKind() == 23 || s.getControlKind() == 25) {
                                    if (!"00".equals(s.getControlNumber().substring(s.getControlNumber().length() - 2, s.getControlNumber().length()))) {
                                        bundle.putString("ControlNumber", s.getControlNumber().substring(0, s.getControlNumber().length() - 2) + "00");
                                        bundle.putString("PlaceID", s.getPlaceID());
                                        Util.goActivity(mContext, NewDuanKouActivity.class, bundle, false);
                                        return;
                                    }
                                }
                                // All other machines open the device list of their place, with
                                // QuickToDialog already set true in the bundle.
                                bundle.putString("PlaceId", s.getPlaceID());
                                bundle.putString("PlaceName", s.getPlaceName());
                                Util.goActivity(mContext, NewDeviceManagerActivity.class, bundle, false);
                            }
                        } else {
                            SToast("请到【设备注册】注册设备");
                        }
                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(message);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GETCONTROLKINDBYNUMBER:
                try {
                    JSONObject jsonObject = new JSONObject(message.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // The fixed constant below sends the user to the registration prompt. A
                        // BranchID equal to the logged-in user's ID continues to the machine
                        // lookup, and any other ID shows zc_hint.
                        String branchID = jsonObject.getJSONObject("Data").getString("BranchID");
                        if (!branchID.equals("00000000-0000-0000-0000-000000000000")) {
                            if (branchID.equals(UserInfo.getInstance().getID())) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("ControlNumber", controlNumber);
                                HttpPost("GetMachineOrSaleCoinList", params, GetMachineOrSaleCoinList2);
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hadStart:
                // Shows a static text explaining what counts as started for each machine type.
                createDialog("娃娃机==》当日产生线上支付、线上投币、线下投币\n兑币机==》当日产生线上兑币、现金兑币、提币");
                break;
            case R.id.tv_selectPlace:
                Bundle bundle = new Bundle();
                // SearchType 2 opens place search; the chosen places return under SEARCH_TYPE.
                bundle.putInt("SearchType", 2);
                Util.goActivityForResult(this, NewSearchActivity.class, bundle, SEARCH_TYPE, false);
                break;
            case R.id.right:
                // Authority "01" gates registration scanning. Without camera permission a request
                // is made first, and scanning resumes in onRequestPermissionsResult.
                if (GetAppAuthority("01", true)) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, GetCamera);
                    } else {
                        toScanActivity(SCANNIN_MAC_REG2);
                    }
                }
                break;
        }
    }

    /**
     * The type becomes the request code, so onActivityResult can tell the floating-button scan
     * from the registration scan.
     */
    private void toScanActivity(int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status", 1);
        startActivityForResult(intent, type);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GetCamera) {
            // An empty grantResults array, as when the request is cancelled, is handled as a
            // denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toScanActivity(SCANNIN_MAC_REG2);
            } else {
                ToastUtils.showToast(this, getString(R.string.fail_to_get_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_MAC_REG:
                if (resultCode == RESULT_OK) {
                    controlNumber = data.getExtras().getString("result");
                    // Results longer than 17 characters are treated as a URL and the control
                    // number is extracted from it; shorter results are used as scanned.
                    if (controlNumber != null && controlNumber.length() > 17) {//扫码的结果是返回的url
                        controlNumber = Util.getControlNumberFromScanResult(controlNumber);
                    }
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put("ControlNumber", controlNumber);
                    // Starts the scan chain whose reply is handled under GETCONTROLKINDBYNUMBER.
                    HttpPost("GetControlKindByNumber", params2, GETCONTROLKINDBYNUMBER);
                }
                break;
            case SCANNIN_MAC_REG2:
                if (resultCode == RESULT_OK) {
                    String resultCode2 = data.getExtras().getString("result");
                    if (resultCode2 != null && resultCode2.length() > 17) {//扫码的结果是返回的url
                        resultCode2 = Util.getControlNumberFromScanResult(resultCode2);
                    }
                    // RegistType 1 is passed to registration, which returns under GoRegist.
                    Bundle bundle = new Bundle();
                    bundle.putString("ControlNumber", resultCode2);
                    bundle.putInt("RegistType", 1);// 注册方式
                    Util.goActivityForResult(this, NewControlRegisteredActivity.class, bundle, GoRegist, false);
                }
                break;
            case SEARCH_TYPE:
                if (resultCode == Activity.RESULT_OK) {
                    // Each ID gets a trailing comma and the last one is cut off. For example,
                    // ["a","b"] builds "a,b," and becomes "a,b", while an empty list clears the
                    // filter.
                    ArrayList<String> List_place = data.getStringArrayListExtra("List_place");
                    StringBuffer sb = new StringBuffer();
                    for (String place : List_place) {
                        sb.append(place + ",");
                    }
                    if (List_place.size() > 0) {
                        placeID = sb.substring(0, sb.length() - 1);
                    } else {
                        placeID = "";
                    }
                    // Set before reloading, so a filtered result of one place stays in the list
                    // instead of auto-jumping.
                    onActivityResult = true;
                    bindData(0);
                }
                break;
            // Reloads page 1 whatever the registration screen's result code was.
            case GoRegist:
                bindData(0);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1.
        bindData(0);
    }

    @Override
    public void onLoad() {
        // Scrolling to the end requests the next page, which ObjectMessage appends.
        bindData(1);
    }

    /**
     * 提示框
     *
     * @param content
     */
    private void createDialog(String content) {
        AlertDialogUtils mAlertDialogUtils = new AlertDialogUtils(this)
                .builder();
        // The message is left-aligned so the multi-line explanation stays readable; the positive
        // button's listener does nothing further.
        mAlertDialogUtils.setMsgGravityLeft();
        mAlertDialogUtils.setTitle(getString(R.string.dialog_title))
                .setMsg(content)
                .setPositiveButton("确定",
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
    }

    /**
     * Both stay null unless createScanFloatView ran.
     */
    private FloatView floatView;
    private WindowManager windowManager;

    protected void createScanFloatView() {
        // The Simplified Chinese locale gets scan_icon, and every other language gets scan_icon2.
        if (Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            floatView = new FloatView(this, R.drawable.scan_icon);
        } else {
            floatView = new FloatView(this, R.drawable.scan_icon2);
        }

        // Tapping the overlay starts the lookup scan, not the registration scan.
        floatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toScanActivity(SCANNIN_MAC_REG);
            }
        });
        int screenWidth = 0;
        int screenHeight = 0;
        // 获取WindowManager
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽和高
        if (null != windowManager) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
        // The layout params come from the application object, and their fields are overwritten
        // here before use.
        LayoutParams params = ((MyApplication) getApplicationContext())
                .getWindowParams();
        // API 26 and later require TYPE_APPLICATION_OVERLAY for overlay windows, and older
        // versions use TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission for
        // addView to succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        //设置图片格式，效果为背景透明
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        params.flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                //不阻塞事件传递到后面的窗口
                LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // With LEFT|TOP gravity, x at full screen width pushes the button toward the right edge,
        // and y sits 400 px above the bottom. For example, a 1080x1920 screen gives x=1080 and
        // y=1520.
        params.x = screenWidth;
        params.y = screenHeight - 400;
        LogUtils.i("x:" + params.x + "   y:" + params.y);
        // 设置悬浮窗口长宽数据
        params.width = Util.dip2px(this, 65);
        params.height = Util.dip2px(this, 65);
        windowManager.addView(floatView, params);
    }

}
