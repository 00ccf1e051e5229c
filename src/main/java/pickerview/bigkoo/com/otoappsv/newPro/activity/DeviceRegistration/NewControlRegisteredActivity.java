/*
 * Scans controller QR codes, looks each one up on the server, and registers it to a chosen place,
 * either as a batch of ordinary machines in a list or as a single vending machine with cargo
 * slots. Each server reply arrives in ObjectMessage, keyed by request code, and its handler moves
 * the flow forward. The machine class list is loaded before the controller lookup. A lookup either
 * adds a row to list or switches to the vending layout. The register button sends list one
 * controller at a time, and each reply starts the next. Fields such as controlNumber, index,
 * position and PlaceID carry state from a request to its reply, and the chosen place is saved per
 * user in SharedPreferences.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.ControlRegAutoBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceVO.PlaceList;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetMachineNumberBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.RegistCargoWayBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.NewControlRegisteredNumber2Activity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.NewDevicesSettingUnitPriceActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.NewDuanKouActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address.NewPutAddressActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.RegistSellGoodsAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.customDialog;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog2;
import pickerview.bigkoo.com.otoappsv.widgets.MenuPopupWindow;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_newcontrol_registered)
public class NewControlRegisteredActivity extends BaseActivity {
    /**
     * Request code for the scanner activity; its result arrives in onActivityResult with the
     * scanned text under "result".
     */
    private final static int SCANNIN_MAC_REG = 501;
    /**
     * Request code for GetControlKindByNumber; ObjectMessage uses it to route the lookup reply,
     * which either adds a row or opens the vending layout.
     */
    private static final int GETCONTROLKINDBYNUMBER = 502;
    /**
     * Request code for PostCreateMachineByNumber when registering rows of list; its handler
     * updates the row at index and then continues with the next pending row.
     */
    private static final int POSTCREATEMACHINEBYNUMBER = 503;
    /**
     * Shows list through ControlRegAutoAdapter; it is hidden while the vending layout is shown.
     */
    @ViewInject(R.id.lvConReg)
    ListView listview;

    /**
     * Renders list; every change to a row's status or machine number is followed by
     * notifyDataSetChanged on it.
     */
    private ControlRegAutoAdapter adapter;

    /**
     * Starts registration; it blinks through startFlick while any row is still pending.
     */
    @ViewInject(R.id.btnRegAll)
    Button btnRegAll;

    /**
     * Opens the scanner; after each new row its text shows the row count, and it is hidden in the
     * vending layout.
     */
    @ViewInject(R.id.btnAdd)
    Button btnAdd;

    /**
     * Title-bar scan icon; the vending layout makes it INVISIBLE rather than GONE, so it keeps its
     * space.
     */
    @ViewInject(R.id.right)
    TextView right;

    /**
     * Shows the chosen place name; PlaceID holds the matching id.
     */
    @ViewInject(R.id.place)
    private TextView place;

    /**
     * Holds the slot-failure dialog so that its OK button can dismiss it.
     */
    private AlertDialogUtils dialog;

    /**
     * Machines parsed from the GetMachineOrSaleCoinList reply; only the first entry is used.
     */
    private ArrayList<NewDevicesManagerTwoBean> list2;
    @ViewInject(R.id.back)
    Button back;

    /**
     * First machine of list2; it is handed to the unit price page.
     */
    private NewDevicesManagerTwoBean devicesManagerBean;

    /**
     * Request code for GetMachineOrSaleCoinList. It is sent after a successful registration in nov
     * 2 mode, or when the lookup finds the controller already on this account.
     */
    private static final int GetMachineOrSaleCoinList2 = 504;
    /**
     * Request code for the address picker; its reply is acted on only with result code 10086.
     */
    private static final int PLACE = 505;

    /**
     * Machine class drop-down. It stays null until the first class list arrives, and init and the
     * scan result test it to decide whether the classes must be fetched before the kind lookup.
     */
    private MenuPopupWindow popuWindow;

    @ViewInject(R.id.ll_sellGoodsMachine)
    private LinearLayout ll_sellGoodsMachine;//售货机的布局
    @ViewInject(R.id.tv_sellGoodsControlNumber)
    private TextView tv_sellGoodsControlNumber;//售货机的控制号
    @ViewInject(R.id.tv_sellGoodsMachineKind)
    private TextView tv_sellGoodsMachineKind;//售货机的机型

    /**
     * Arrow of the class selector: it is set to the up image when the drop-down opens and back to
     * the down image by the dismiss listener.
     */
    @ViewInject(R.id.iv_selectMachineType)
    private ImageView iv_selectMachineType;

    @ViewInject(R.id.tv_selectMachineType)
    private TextView tv_selectMachineType;

    /**
     * Cargo slots of the vending machine, backed by list_registCargoWay through adapter_sellGoods.
     */
    @ViewInject(R.id.lv_cargoWay)
    private ListView lv_cargoWay;

    /**
     * Confirms turning the vending controller back into an ordinary row; it is kept in a field so
     * that its buttons can dismiss it.
     */
    private AlertDialogUtils dialog_changeCommonMachine;
    /**
     * Confirms turning the single pending row into a vending machine; it is kept in a field for
     * its cancel button.
     */
    private AlertDialogUtils dialog_changeSellGoodsMachine;

    /**
     * Row of list whose PostCreateMachineByNumber request is in flight; ValiSetting sets it before
     * the request goes out.
     */
    private int index;

    /**
     * Id of the selected machine class, sent with the vending registration; it is empty until a
     * class is picked or taken from a lookup reply.
     */
    private String MachineClassID = "";

    /**
     * Created with the looper of the thread that builds the activity, the main thread, so message
     * 8 from myThread is handled there.
     */
    myHandler handler = new myHandler();


    /**
     * Routes taps from the title bar, the two buttons, the place row and the class selector; the
     * visibility of the vending layout decides which registration the register button runs.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.right || i == R.id.btnAdd) {
            toScanActivity();
        } else if (i == R.id.btnRegAll) {
            // Registration waits for a place, because every registration request carries PlaceID.
            if (TextUtils.isEmpty(PlaceID)) {
                SToast(getString(R.string.please_select_address));
            } else {
                // The vending layout is visible only after a lookup or a class choice switched to
                // it, so its visibility stands for the registration mode.
                if (ll_sellGoodsMachine.getVisibility() == View.VISIBLE) {
                    showLoadingDialog(getString(R.string.registing));
                    // The reply comes back as RegistNiuDanJi, which closes the activity on
                    // success.
                    registSellGoodsMachine(controlNumber, MachineClassID, RegistNiuDanJi);
                } else {
                    // Starts the chain at row 0; each reply continues from the row after the one
                    // just sent.
                    registWithMachineNumber(0);
                }
            }
        } else if (i == R.id.btn_place) {
            Bundle bundle = new Bundle();
            // Passes go=1 to the address page; its reply is handled under PLACE.
            bundle.putInt("go", 1);
            Util.goActivityForResult(this, NewPutAddressActivity.class, bundle, PLACE, false);
        } else if (i == R.id.ll_selectMachineType) {
            // Set before any fetch, so that the class list reply opens the drop-down right away.
            showMachineClassWindow = true;
            if (list_machineClass != null && list_machineClass.size() > 0) {
                if (null != popuWindow) {
                    if (popuWindow.isShowing()) {
                        popuWindow.dismiss();
                    } else {
                        unkeyboard();
                        iv_selectMachineType.setImageResource(R.drawable.machine_type_up);
                        popuWindow.showAsDropDown(findViewById(R.id.ll_selectMachineType));
                    }
                } else {
                    // Classes are loaded but no drop-down exists yet; building it also shows it,
                    // because showMachineClassWindow is now true.
                    initChoiceMachineTypeWindow(list_machineClass);
                }

            } else {
                // No classes yet: fetch them, and the GetMachineKind reply builds and shows the
                // drop-down.
                getMachineKind();
            }
        }
    }

    @ViewInject(R.id.linearLayout_mask)
    LinearLayout mask;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.title_activity_control_registered);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // RegistType 1 means a control number came with the intent. Any other value reads nov,
            // a mode flag; value 2 turns on the single-device flow with the mask and dialogs.
            registType = bundle.getInt("RegistType");
            if (registType == 1) {
                controlNumber = bundle.getString("ControlNumber");
            } else {
                nov = bundle.getInt("nov");
                if (nov == 2) {
                    back.setText(R.string.new_tczy);
                }
            }
        }
        // The saved place is reused only if it was stored for the same server URL; otherwise
        // PlaceID stays empty.
        String place = SharedPreferencesUtil.getString(this, UserInfo.getInstance().getID() + "PLACE", "");
        if (SharedPreferencesUtil.getString(this, "PLACESERVER", "").equals(ActionURL.getAppUrl(mContext))) {
            if (!TextUtils.isEmpty(place)) {
                this.place.setText(place);
                this.place.setTextColor(this.getResources().getColor(R.color.color_585858));
                PlaceID = SharedPreferencesUtil.getString(this, UserInfo.getInstance().getID() + "PLACEID", "");
            }
        }

        right.setVisibility(View.VISIBLE);
        right.setBackgroundResource(R.drawable.scan_barcode);

        adapter = new ControlRegAutoAdapter();
        listview.setAdapter(adapter);


        // With a place and no passed-in number the scanner opens at once; without a place only the
        // class list is loaded.
        if (!TextUtils.isEmpty(PlaceID)) {
            if (!Util.isEmptyOrNull(controlNumber) && !((ArrayList) list).contains(controlNumber)) {
                // Classes must be in list_machineClass before the lookup reply runs, because that
                // reply labels the selector from them; the getMachineKind reply calls
                // GetControlKind itself.
                if (popuWindow == null) {
                    getMachineKind();
                } else {
                    GetControlKind(controlNumber);
                }
            } else {
                toScanActivity();
            }

            // In machine-number mode (type 1) the server's machine numbers are fetched now, so
            // that scanned rows can each be given one.
            if (UserInfo.getInstance().getIsUppointType() == 1) {
                PostGetMachineNumber();
            }
        } else {
            if (!Util.isEmptyOrNull(controlNumber) && !((ArrayList) list).contains(controlNumber)) {
                if (popuWindow == null) {
                    getMachineKind();
                } else {
                    GetControlKind(controlNumber);
                }
            } else {
                getMachineKind();
            }
        }

        // The slot adapter shares list_registCargoWay with this activity, so later changes to that
        // list show after notifyDataSetChanged.
        initSellGoodsMachineView();

    }

    /**
     * 初始化售货机布局
     */
    private void initSellGoodsMachineView() {
        // Tapping a slot row stores its index in position_cargoWay and opens the slot editor with
        // that slot; the edited slot comes back under GoSetCargoWayDialog.
        adapter_sellGoods = new RegistSellGoodsAdapter(this, list_registCargoWay, new ListItemClickHelp() {
            @Override
            public void onClick(View v, View text, int position, int which) {
                position_cargoWay = position;
                Bundle bundle = new Bundle();
                bundle.putSerializable("CargoWay", list_registCargoWay.get(position));
                Util.goActivityForResult(NewControlRegisteredActivity.this, SetCargoWayDialogActivity.class, bundle, GoSetCargoWayDialog, false);
            }
        });
        lv_cargoWay.setDividerHeight(0);
        lv_cargoWay.setAdapter(adapter_sellGoods);
    }


    /**
     * Request code for GetPlace; ObjectMessage matches it as the literal case 1.
     */
    final int GETPLACE = 1;

    /**
     * Id of the chosen place; empty means none is chosen, which makes scan results and
     * registration stop with a prompt.
     */
    private String PlaceID = "";

    /**
     * Re-checks the saved place on return. If it was stored for another server or is empty, the
     * label resets to the prompt and PlaceID is cleared.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String place = SharedPreferencesUtil.getString(this, UserInfo.getInstance().getID() + "PLACE", "");
        if (SharedPreferencesUtil.getString(this, "PLACESERVER", "").equals(ActionURL.getAppUrl(mContext))
                && !TextUtils.isEmpty(place)) {
            this.place.setText(place);
            this.place.setTextColor(this.getResources().getColor(R.color.color_585858));
        } else {
            this.place.setText(getString(R.string.qxztfdz));
            PlaceID = "";
        }
    }

    /**
     * Request code for the camera permission prompt; a grant runs toScanActivity again.
     */
    private final int GetCamera = 601;
    /**
     * Request code for the slot editor; the reply replaces the slot at position_cargoWay.
     */
    private final int GoSetCargoWayDialog = 602;

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case GetMachineOrSaleCoinList2:
                //获取设备 出分数 等
                try {
                    // Data.machineList.rows is parsed into list2; only its first machine is
                    // offered for setup.
                    Gson gson = new Gson();
                    JSONObject jsonObjects = new JSONObject((String) msg.obj);
                    if (jsonObjects.getInt("MsgID") == 1) {
                        JSONObject data2 = jsonObjects.getJSONObject("Data");
                        JSONObject machineListObject = data2.getJSONObject("machineList");
                        String machineList = machineListObject.getString("rows");
                        list2 = gson.fromJson(machineList, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        if (list2.size() > 0) {
                            devicesManagerBean = list2.get(0);
                            // Only in nov 2 mode does this reply lead anywhere; otherwise the list
                            // is just stored.
                            if (nov == 2) {
                                // is is true when the lookup found the controller already on this
                                // account. In that case a dialog lets the user open its settings
                                // or leave; otherwise the settings page opens directly.
                                if (is) {
                                    CustomDialog2 customDialog2 = new CustomDialog2(this).builder().setTitle(getResources().getString(R.string.new_dia_tit))
                                            .setMsgTit(getResources().getString(R.string.new_dia_msgtit))
                                            .setMsg(devicesManagerBean.getName())
                                            .setPositiveButton(getResources().getString(R.string.new_dialog), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Bundle bundle = new Bundle();
                                                    // The unit price page gets the machine marked by
                                                    // setUpdateName(true), together with position 0 and
                                                    // nov 3.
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
                                            });
                                    customDialog2.show();
                                } else {
                                    Bundle bundle = new Bundle();
                                    devicesManagerBean.setUpdateName(true);
                                    bundle.putSerializable("data_myconstants", devicesManagerBean);
                                    bundle.putInt("position", 0);
                                    bundle.putInt("nov", 3);
                                    Util.goActivity(mContext, NewDevicesSettingUnitPriceActivity.class, bundle, true);
                                }
                            }
                        }
                    } else {
                        // With the E/C preference on, MsgTextUtil is given the whole message;
                        // otherwise the server's MsgText is toasted.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObjects.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                String places = (String) msg.obj;
                try {
                    JSONObject jsonObjects = new JSONObject(places);
                    if (jsonObjects.getInt("MsgID") == 1) {
                        placeList = new Gson().fromJson(jsonObjects.getJSONObject("Data").getJSONArray("placeList").toString(), new TypeToken<List<PlaceList>>() {
                        }.getType());
                        // The first place entry is dropped. If exactly one place is left it is
                        // chosen without asking; for example, three returned places put two in the
                        // dialog, and two returned places pick the second directly.
                        if (placeList.size() > 0) {
                            placeList.remove(0);
                        }
                        spinnerAdapter = new ArrayAdapter<PlaceList>(this, R.layout.item_place_checked, placeList);
                        if (placeList.size() == 1) {
                            PlaceID = placeList.get(0).getValue();
                            //跳转 控制器注册
                            toScanActivity();
                        } else {
                            InitPopupWindew();
                        }
                    } else {
                        SToast(jsonObjects.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Lookup reply for the scanned controller. The all-zero BranchID path adds the
            // controller; any other BranchID only shows a hint or, in nov 2 mode, fetches the
            // machine list.
            case GETCONTROLKINDBYNUMBER:
                String responce = (String) msg.obj;
                try {
                    JSONObject jsonObjects = new JSONObject(responce);
                    if (jsonObjects.getInt("MsgID") == 1) {
                        String kindName = jsonObjects.getJSONObject("Data").getJSONObject("Kind").getString("Name");
                        String branchID = jsonObjects.getJSONObject("Data").getString("BranchID");
                        // IsVendingMachine decides between the vending layout and a new row;
                        // ClassID, when not the all-zero id, names the class to preselect.
                        boolean isVendingMachine = jsonObjects.getJSONObject("Data").getBoolean("IsVendingMachine");
                        String machineClassID = jsonObjects.getJSONObject("Data").getString("ClassID");
                        String value = jsonObjects.getJSONObject("Data").getJSONObject("Kind").getString("Value");
                        // Value holds the kind of the controller looked up most recently. The
                        // new row below stores this kind as its own.
                        this.Value = value;
                        // An empty kind Value makes the device illegal for registration, and
                        // nothing is added.
                        if (value != null && !TextUtils.isEmpty(value)) {

                            if (!branchID.equals("00000000-0000-0000-0000-000000000000")) {
                                // A BranchID equal to this user's ID in nov 2 mode fetches the
                                // machine list to offer its settings; outside nov 2 mode it shows
                                // one hint, and another BranchID shows a different hint.
                                if (branchID.equals(UserInfo.getInstance().getID())) {
                                    if (nov == 2) {
                                        is = true;
                                        HashMap<String, String> postData = new HashMap<>();
                                        postData.put("ControlNumber", controlNumber);
                                        HttpPost("GetMachineOrSaleCoinList", postData, GetMachineOrSaleCoinList2);
                                    } else {
                                        SToast(getString(R.string.zc_hint4));
                                    }
                                } else {
                                    SToast(R.string.zc_hint);
                                }
                                // Leaves the switch without adding anything.
                                break;
                            } else {
                                boolean isAdd = true;
                                //防止重复添加
                                for (ControlRegAutoBean cra : list) {
                                    if (cra.getControlNumber().equals(controlNumber)) {
                                        isAdd = false;
                                        break;
                                    }
                                }
                                if (isAdd) {
                                    if (isVendingMachine) {
                                        // A vending machine is registered alone, so any row still
                                        // at status 0 or 2 blocks it until that row is registered.
                                        boolean isCanRegistSellGoods = true;
                                        if (list != null && list.size() > 0) {
                                            for (ControlRegAutoBean cra : list) {
                                                if (cra.getReg() == 0 || cra.getReg() == 2) {
                                                    isCanRegistSellGoods = false;
                                                    SToast(getString(R.string.regist_equipment_first));
                                                    break;
                                                }
                                            }
                                        }
                                        if (isCanRegistSellGoods) {
                                            startFlick(btnRegAll);
                                            //获取之前选择的机型
                                            if (machineClassID.equals("00000000-0000-0000-0000-000000000000")) {//没有返回机型
                                                for (MachineClassBean mcb : list_machineClass) {
                                                    if (kindName.contains(mcb.getName())) {
                                                        tv_selectMachineType.setText(mcb.getName());
                                                        MachineClassID = mcb.getID();
                                                    }
                                                }
                                            } else {//有机型，选择对应机型
                                                MachineClassID = machineClassID;
                                                for (MachineClassBean mcb : list_machineClass) {
                                                    if (mcb.getID().equals(machineClassID)) {
                                                        tv_selectMachineType.setText(mcb.getName());
                                                    }
                                                }
                                            }
                                            // Switches to the vending layout and hides scanning,
                                            // since only this one controller is registered in that
                                            // mode.
                                            btnAdd.setVisibility(View.GONE);
                                            right.setVisibility(View.INVISIBLE);
                                            haveRegistSellGoodsMachine = false;
                                            tv_sellGoodsControlNumber.setText(controlNumber);
                                            tv_sellGoodsMachineKind.setText("[" + kindName + "]");
                                            listview.setVisibility(View.GONE);
                                            ll_sellGoodsMachine.setVisibility(View.VISIBLE);
                                        }
                                    } else {//不是售货机
                                        startFlick(btnRegAll);

                                        for (MachineClassBean mcb : list_machineClass) {
                                            if (mcb.getID().equals(machineClassID)) {
                                                tv_selectMachineType.setText(mcb.getName());
                                            }
                                        }
                                        // New row for an ordinary machine; its status follows the
                                        // account mode from getIsUppointType.
                                        ControlRegAutoBean cra = new ControlRegAutoBean();
                                        cra.setControlNumber(controlNumber);
                                        cra.setContext("[" + kindName + "]");

                                        cra.setControlKind(Value);
                                        // Type 1: kinds 4, 7, 22, 23 and 25, and control numbers
                                        // starting with 50, get status 2 (waiting); all others get
                                        // 0, and tapping such a row opens the number page. Type 0
                                        // always gets 2. Other types set no status here.
                                        if (UserInfo.getInstance().getIsUppointType() == 1) {
                                            if (!"4".equals(Value) && !"7".equals(Value) && !"22".equals(Value) && !"23".equals(Value) && !"25".equals(Value)
                                                    && !"50".equals(controlNumber.substring(0, 2))) {
                                                cra.setReg(0);
                                            } else {
                                                cra.setReg(2);
                                            }
                                        } else if (UserInfo.getInstance().getIsUppointType() == 0) {
                                            cra.setReg(2);
                                        }
                                        list.add(cra);
                                        // In nov 2 mode the mask covers the screen until the
                                        // registration reply hides it.
                                        if (nov == 2) {
                                            mask.setVisibility(View.VISIBLE);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // The button shows the row count, for example "（3）" after
                                        // the third row.
                                        btnAdd.setText(getResources().getString(R.string.regist_add_device) + "（" + String.valueOf(list.size()) + "）");

                                        // Rows are matched to list3 by position, so the nth row
                                        // added gets list3's nth number. Example: the third row
                                        // takes list3.get(2) when list3 has at least 3 entries,
                                        // and gets an empty number otherwise. Kinds 4, 7, 22, 23
                                        // and 25, and numbers starting with 50, always get an
                                        // empty number.
                                        if (list3 != null) {
                                            if ("4".equals(Value) || "7".equals(Value) || "22".equals(Value) || "23".equals(Value) || "25".equals(Value)
                                                    || "50".equals(controlNumber.substring(0, 2))) {
                                                list.get(list.size() - 1).setMachineNumber("");
                                                adapter.notifyDataSetChanged();
                                            } else if (UserInfo.getInstance().getIsUppointType() == 1 && list.size() <= list3.size()) {
                                                list.get(list.size() - 1).setMachineNumber(list3.get(list.size() - 1).getNumber());
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                list.get(list.size() - 1).setMachineNumber("");
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            SToast(getString(R.string.illegal_device));
                        }
                    } else {
                        SToast(jsonObjects.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON shows a server error toast.
                    SToast(R.string.server_error);
                    e.printStackTrace();
                }
                break;
            // Reply for the row at index. The finally block moves on to the next row, so one
            // failure doesn't stop the batch.
            case POSTCREATEMACHINEBYNUMBER:
                String postCreateMachineByNumberResponse = (String) msg.obj;
                try {
                    JSONObject jsonObjects = new JSONObject(postCreateMachineByNumberResponse);
                    if (jsonObjects.getInt("MsgID") == 1) {
                        // In nov 2 mode the single row is marked registered, and a dialog offers
                        // device settings by fetching the machine list under
                        // GetMachineOrSaleCoinList2.
                        if (nov == 2) {
                            mask.setVisibility(View.GONE);
                            list.get(index).setReg(1);
                            adapter.notifyDataSetChanged();
                            CustomDialog2 customDialog2 = new CustomDialog2(NewControlRegisteredActivity.this).builder().setTitle(getResources().getString(R.string.new_dia_tit1))
                                    .setMsg(getResources().getString(R.string.toast_reg_seccuss))
                                    .setVisNeg().setPositiveButton(getString(R.string.regist_device_set), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HashMap<String, String> postData = new HashMap<>();
                                            postData.put("ControlNumber", controlNumber);
                                            HttpPost("GetMachineOrSaleCoinList", postData, GetMachineOrSaleCoinList2);
                                        }
                                    });
                            customDialog2.show();
                        } else {
                            SToast(getResources().getString(R.string.toast_reg_seccuss));

                            // The success status depends on kind. Kinds 22, 23 and 25 get 5 (the
                            // row then offers extensions) only when the number ends in 00, and
                            // keep their status otherwise. Kinds 4 and 7, and other numbers
                            // starting with 50, get 4; all other rows get 1. Example: kind 22
                            // ending in 00 becomes 5, and kind 7 becomes 4.
                            String kind = list.get(index).getControlKind();
                            if ("4".equals(kind) || "7".equals(kind) || "22".equals(kind) || "23".equals(kind) || "25".equals(kind)
                                    || "50".equals(controlNumber.substring(0, 2))) {
                                if ("22".equals(kind) || "23".equals(kind) || "25".equals(kind)) {
                                    if ("00".equals(controlNumber.substring(controlNumber.length() - 2, controlNumber.length()))) {
                                        list.get(index).setReg(5);
                                    }
                                } else {
                                    list.get(index).setReg(4);
                                }
                            } else {
                                list.get(index).setReg(1);
                            }
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        // Failure marks the row 3 and puts its control number in the toast.
                        list.get(index).setReg(3);
                        adapter.notifyDataSetChanged();
                        SToast("[" + controlNumber + "]" + jsonObjects.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // position was set to this row by registWithMachineNumber, so advancing it
                    // continues the chain with the rows after it.
                    position++;
                    if (position < list.size()) {
                        registWithMachineNumber(position);
                    }
                    // The button keeps blinking while any row is still at 0 or 2.
                    if (setRegistAnimation()) {
                        startFlick(btnRegAll);
                    } else {
                        btnRegAll.clearAnimation();
                    }
                }
                break;
            // Class list reply: the list is replaced and the drop-down rebuilt only when the reply
            // holds at least one class.
            case GetMachineKind:
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        ArrayList<MachineClassBean> temp = new Gson().fromJson(jsonObject.getJSONArray("Data").toString(), new TypeToken<ArrayList<MachineClassBean>>() {
                        }.getType());
                        if (temp != null && temp.size() > 0) {
                            list_machineClass.clear();
                            list_machineClass.addAll(temp);
                            if (list_machineClass.size() > 0) {
                                initChoiceMachineTypeWindow(list_machineClass);
                            }
                        }
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so a pending control number is looked up after the class
                    // fetch whether or not that fetch worked.
                    if (!Util.isEmptyOrNull(controlNumber)) {
                        GetControlKind(controlNumber);
                    }
                }
                break;
            case PostGetMachineNumber:
                //获取机器所有的编号
                try {
                    // Data.rows becomes list3, which hands out machine numbers to new rows; a
                    // reply without Data throws JSONException and leaves list3 as it was.
                    JSONObject jsonObjects = new JSONObject(msg.obj.toString());
                    list3 = new Gson().fromJson(jsonObjects.getJSONObject("Data").getString("rows"), new TypeToken<ArrayList<PostGetMachineNumberBean>>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the vending registration sent by the register button: success closes the
            // activity, and failure toasts and stays.
            case RegistNiuDanJi:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        dismissLoadingDialog();
                        SToast(getResources().getString(R.string.toast_reg_seccuss));
                        finish();
                    } else {
                        dismissLoadingDialog();
                        SToast("[" + controlNumber + "]" + jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    SToast("[" + controlNumber + "]" + getString(R.string.toast_registration_failure));
                    e.printStackTrace();
                }
                break;
            // Vending registration reply under this code. On success outside nov 2 mode the cargo
            // slots are registered one at a time from slot 0; with no slots the activity closes.
            case RegistSellGoodsMachine:
                try {
                    JSONObject jsonObjects = new JSONObject((String) msg.obj);
                    if (jsonObjects.getInt("MsgID") == 1) {

                        haveRegistSellGoodsMachine = true;
                        if (nov == 2) {
                            mask.setVisibility(View.GONE);
                            list.get(index).setReg(1);
                            adapter.notifyDataSetChanged();
                            CustomDialog2 customDialog2 = new CustomDialog2(NewControlRegisteredActivity.this).builder().setTitle(getString(R.string.new_dia_tit1))
                                    .setMsg(getString(R.string.toast_reg_seccuss))
                                    .setVisNeg().setPositiveButton(getString(R.string.devices_set), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            HashMap<String, String> postData = new HashMap<>();
                                            postData.put("ControlNumber", controlNumber);
                                            HttpPost("GetMachineOrSaleCoinList", postData, GetMachineOrSaleCoinList2);
                                        }
                                    });
                            customDialog2.show();
                        } else {
                            /*------------------开始注册货道----------------------*/
                            if (list_registCargoWay.size() > 0) {
                                position_registCargoWay = 0;
                                registCargoWay(position_registCargoWay);
                            } else {
                                dismissLoadingDialog();
                                SToast(getResources().getString(R.string.toast_reg_seccuss));
                                finish();
                            }
                        }
                    } else {
                        dismissLoadingDialog();
                        SToast("[" + controlNumber + "]" + jsonObjects.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    dismissLoadingDialog();
                    SToast("[" + controlNumber + "]" + getString(R.string.toast_registration_failure));
                    e.printStackTrace();
                }
                break;
            case PostCreateMachineBySlot://增加阀号
                try {
                    // Marks the current slot 1 on success or 2 on failure, and records a failed
                    // slot's name for the summary.
                    Gson gson = new Gson();
                    JSONObject jsonObj = new JSONObject((String) msg.obj);
                    if (jsonObj.getInt("MsgID") == 1) {
                        list_registCargoWay.get(position_registCargoWay).setRegistStatus(1);
                    } else {
                        list_registCargoWay.get(position_registCargoWay).setRegistStatus(2);
                        list_registFail.add(list_registCargoWay.get(position_registCargoWay).getName());
                    }
                } catch (Exception e) {
                    list_registCargoWay.get(position_registCargoWay).setRegistStatus(2);
                    list_registFail.add(list_registCargoWay.get(position_registCargoWay).getName());

                    e.printStackTrace();
                } finally {
                    // After the last slot's reply, the summary appears if any slot failed, else
                    // the activity closes; otherwise the next slot is sent. Example: with 4 slots,
                    // the reply for position 3 ends the chain.
                    if (position_registCargoWay + 1 == list_registCargoWay.size()) {
                        dismissLoadingDialog();
                        if (list_registFail.size() > 0) {
                            creatRegistFailDialog(list_registFail);
                        } else {
                            SToast(getResources().getString(R.string.toast_reg_seccuss));
                            finish();
                        }
                    } else {
                        //注册下一个货道
                        registCargoWay(++position_registCargoWay);
                    }
                }
                break;
        }
    }

    /**
     * 注册失败的货道
     */
    private List<String> list_registFail = new ArrayList<>();

    /**
     * 创建注册失败的对话框
     */
    private void creatRegistFailDialog(List<String> list) {
        // The summary gives the success count as all slots minus failures, then lists the failed
        // names joined by 、, with the last separator replaced by 。. Example: 5 slots with failures
        // A and B give the counts 3 and 2, then A、B。
        StringBuffer buffer = new StringBuffer();
        buffer.append(getString(R.string.registration_success) + (list_registCargoWay.size() - list.size()) + getString(R.string.registration_failed) + list.size() + getString(R.string.registration_failed_number));

        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            buffer.append(it.next() + "、");
        }
        dialog = new AlertDialogUtils(this).builder();
        dialog.setTitle(getResources().getString(R.string.new_dia_tit1));
        dialog.setMsg(buffer.subSequence(0, buffer.length() - 1) + "。");
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 注册一个货道
     */
    private void registCargoWay(int position) {
        // Only slots at status 0 or 2 are sent; others are skipped by recursing to the next index,
        // and if none is left a toast says so and the loading dialog closes.
        if (list_registCargoWay.get(position).getRegistStatus() == 0 || list_registCargoWay.get(position).getRegistStatus() == 2) {
            // A slot's control number is the main number without its last two digits, plus the
            // 1-based slot index padded to two digits. Example: main 1234500 at position 2 gives
            // 12345 + 03 = 1234503, and position 9 gives 1234510.
            String pos = String.valueOf(position + 1);
            if (pos.length() == 1) {
                pos = "0" + pos;
            }
            // The fifth argument, sent as PricePerGame, is the slot's selling coins.
            addSubModule(controlNumber.substring(0, controlNumber.length() - 2) + pos, String.valueOf(list_registCargoWay.get(position).getSellingCoins()), String.valueOf(list_registCargoWay.get(position).getProductID()), String.valueOf(list_registCargoWay.get(position).getSellingPrice()), String.valueOf(list_registCargoWay.get(position).getSellingCoins()), String.valueOf(list_registCargoWay.get(position).getGiftProbability()), String.valueOf(list_registCargoWay.get(position).getProductStock()));
        } else {
            position++;
            if (position < list_registCargoWay.size()) {
                registCargoWay(position);
            } else {
                SToast(getString(R.string.no_cargo_way_need_to_regist));
                dismissLoadingDialog();
            }
        }
    }

    /**
     * 增加阀号
     */
    private void addSubModule(String controlNumber, String sellingCoins, String giftID, String sellingPrice, String pricePerGame, String giftProbability, String inventory) {
        // Posts one slot; the loading dialog shown when registration began stays up until the last
        // slot's reply dismisses it, and each reply arrives as PostCreateMachineBySlot.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("PlaceID", this.PlaceID);
        postData.put("ControlNumber", controlNumber);
        postData.put("GiftID", giftID);
        postData.put("SellingPrice", sellingPrice);
        postData.put("PricePerGame", pricePerGame);
        postData.put("GiftProbability", giftProbability);
        postData.put("Inventory", inventory);
        HttpPostWitoutDialog("PostCreateMachineBySlot", postData, PostCreateMachineBySlot);
    }

    /**
     * A denied camera permission only toasts; the scanner opens once the permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GetCamera) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toScanActivity();
            } else {
                ToastUtils.showToast(this, getString(R.string.fail_to_get_permission));
            }
        }
    }

    /**
     * Handles replies from the address picker, the machine-number page, the slot editor and the
     * scanner.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PLACE:
                // The place is saved per user together with the current server URL, so init and
                // onRestart restore it only against the same server; machine numbers for the new
                // place are then fetched.
                if (resultCode == 10086) {
                    PlaceID = data.getStringExtra("PlaceID");
                    place.setText(data.getStringExtra("PlaceName"));
                    place.setTextColor(this.getResources().getColor(R.color.color_585858));
                    SharedPreferencesUtil.putString(this, UserInfo.getInstance().getID() + "PLACE", data.getStringExtra("PlaceName"));
                    SharedPreferencesUtil.putString(this, "PLACESERVER", ActionURL.getAppUrl(mContext));
                    SharedPreferencesUtil.putString(this, UserInfo.getInstance().getID() + "PLACEID", data.getStringExtra("PlaceID"));

                    PostGetMachineNumber();
                }
                break;
            case 5202:
                if (resultCode == 1001) {//从编号设置页面返回
                    // position -1 means the page returned no row; otherwise that row takes the
                    // entered machine number.
                    positions = data.getIntExtra("position", -1);
                    if (positions > -1) {
                        list.get(positions).setMachineNumber(data.getStringExtra("MachineNumber"));
                        adapter.notifyDataSetChanged();
                    }
                }
            // Control falls through into this case from 5202; its RESULT_OK check decides whether
            // it acts.
            case GoSetCargoWayDialog:
                // On RESULT_OK the edited slot replaces the entry at position_cargoWay, which
                // was remembered when the row was tapped.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        RegistCargoWayBean c = (RegistCargoWayBean) data.getSerializableExtra("CargoWay");
                        list_registCargoWay.set(position_cargoWay, c);
                        adapter_sellGoods.notifyDataSetChanged();
                    }
                }
                break;
            case SCANNIN_MAC_REG:
                if (resultCode == RESULT_OK) {
                    if (!TextUtils.isEmpty(PlaceID)) {
                        // Scan results longer than 17 characters are cut down to the control
                        // number by Util.getControlNumberFromScanResult; shorter ones are used as
                        // they are.
                        controlNumber = data.getExtras().getString("result");
                        if (controlNumber != null && controlNumber.length() > 17) {
                            controlNumber = Util.getControlNumberFromScanResult(controlNumber);
                        }

                        if (!((ArrayList) list).contains(controlNumber)) {
                            // Same order as in init: without the drop-down the class list is
                            // fetched first, and its reply performs the lookup.
                            if (popuWindow == null) {
                                getMachineKind();
                            } else {
                                GetControlKind(controlNumber);
                            }
                        }
                    } else {
                        SToast(R.string.please_select_address);
                    }
                }
                break;
        }
    }

    /**
     * Reports RESULT_CANCELED to the caller on the way out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * One row per entry in list; the pro2 area shows the row's registration status and opens the
     * page that status needs.
     */
    class ControlRegAutoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycled rows reuse the holder stored in the view tag, so findViewById runs only for new
         * rows.
         */
        @Override
        public View getView(final int position1, View view, ViewGroup viewGroup) {
            holder ho = null;
            View convertView = view;
            if (convertView == null) {
                ho = new holder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.activity_control_reg_auto_item, null);
                ho.tvControlNumber = (TextView) convertView.findViewById(R.id.tvDate);
                ho.name = (TextView) convertView.findViewById(R.id.tv_name);
                ho.tvButton = (TextView) convertView.findViewById(R.id.tvButton);
                ho.bar = (ProgressBar) convertView.findViewById(R.id.pbReg);
                ho.pro1 = (RelativeLayout) convertView.findViewById(R.id.pro1);
                ho.pro2 = (LinearLayout) convertView.findViewById(R.id.pro2);
                ho.num = (TextView) convertView.findViewById(R.id.num);
                ho.num_dj = (TextView) convertView.findViewById(R.id.num_dj);
                convertView.setTag(ho);
            } else {
                ho = (holder) convertView.getTag();
            }
            ho.tvControlNumber.setText(list.get(position1).getControlNumber());
            ho.name.setText(list.get(position1).getContext());
            // The machine number is shown without its last two characters, followed by 号机 on a
            // second line; for example, "1201" shows as 12.
            if (!TextUtils.isEmpty(list.get(position1).getMachineNumber())) {
                String s = list.get(position1).getMachineNumber().substring(0, list.get(position1).getMachineNumber().length() - 2);
                ho.num.setText(s.trim() + "\n号机");
            }
            // Status codes: 0 needs editing, 1 and 4 are registered, 2 is waiting, 3 failed, and 5
            // is registered with extensions to add; green marks success and orange the other
            // states.
            switch (list.get(position1).getReg()) {
                case 0:
                    ho.num_dj.setText(R.string.click_edit);
                    ho.num_dj.setBackgroundColor(getResources().getColor(R.color.color_f05c28));
                    ho.num.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_textview));
                    ho.num.setTextColor(getResources().getColor(R.color.color_f05c28));
                    break;
                case 1:
                    ho.num_dj.setText(getString(R.string.toast_reg_seccuss));
                    ho.num_dj.setBackgroundColor(getResources().getColor(R.color.card_green));
                    ho.num.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_textview_two));
                    ho.num.setTextColor(getResources().getColor(R.color.card_green));
                    break;
                case 2:
                    ho.num_dj.setText(R.string.Pending_registration);
                    ho.num_dj.setBackgroundColor(getResources().getColor(R.color.color_f05c28));
                    ho.num.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_textview));
                    ho.num.setTextColor(getResources().getColor(R.color.color_f05c28));
                    break;
                case 3:
                    ho.num_dj.setText(getString(R.string.toast_registration_failure));
                    ho.num_dj.setBackgroundColor(getResources().getColor(R.color.color_f05c28));
                    ho.num.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_textview));
                    ho.num.setTextColor(getResources().getColor(R.color.color_f05c28));
                    break;
                case 4:
                    ho.num_dj.setText(getString(R.string.toast_reg_seccuss));
                    ho.num_dj.setBackgroundColor(getResources().getColor(R.color.card_green));
                    ho.num.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_textview_two));
                    ho.num.setTextColor(getResources().getColor(R.color.card_green));
                    break;
                case 5:
                    ho.num_dj.setText(R.string.add_extension);
                    ho.num_dj.setBackgroundColor(getResources().getColor(R.color.card_green));
                    ho.num.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_textview_two));
                    ho.num.setTextColor(getResources().getColor(R.color.card_green));
                    break;

            }

            ho.pro2.setOnClickListener(new View.OnClickListener() {

                // Only delegates to the default hash code.
                @Override
                public int hashCode() {
                    return super.hashCode();
                }

                @Override
                public void onClick(View view) {
                    positions = position1;
                    Bundle bundle = new Bundle();

                    // Only status 0 opens the machine-number page, whose reply comes under 5202
                    // with the row position, and only status 5 opens the extension page; taps on
                    // other statuses do nothing.
                    switch (list.get(position1).getReg()) {
                        case 0:
                            bundle.putInt("position", positions);
                            bundle.putString("PlaceID", PlaceID);
                            Util.goActivityForResult(NewControlRegisteredActivity.this, NewControlRegisteredNumber2Activity.class, bundle, 5202, false);
                            break;
                        case 5:
                            bundle.putBoolean("QuickToDialog", false);
                            bundle.putString("ControlNumber", list.get(position1).getControlNumber());
                            bundle.putString("PlaceID", PlaceID);
                            Util.goActivity(NewControlRegisteredActivity.this, NewDuanKouActivity.class, bundle, false);
                            break;
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's views in the view tag.
         */
        class holder {
            TextView tvControlNumber;//控制号
            TextView name;//设备类型名称
            TextView tvButton;
            ProgressBar bar;
            RelativeLayout pro1;
            LinearLayout pro2;
            TextView num;
            TextView num_dj;

        }
    }

    /**
     * Handles message 8 from myThread. It picks the row's status from Value, the kind of the
     * latest lookup, and from the prefix of the activity's controlNumber, then sends the
     * registration if a place is chosen.
     */
    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    Bundle bundle = msg.getData();
                    String controlNumber = bundle.getString("controlNumber");
                    int position = bundle.getInt("index");
                    if (UserInfo.getInstance().getIsUppointType() == 1) {
                        if (!"4".equals(Value) && !"7".equals(Value) && !"22".equals(Value) && !"23".equals(Value)
                                && !"50".equals(NewControlRegisteredActivity.this.controlNumber.substring(0, 2))) {
                            list.get(position).setReg(0);
                        } else {
                            list.get(position).setReg(2);
                        }
                    } else if (UserInfo.getInstance().getIsUppointType() == 0) {
                        list.get(position).setReg(2);
                    }
                    adapter.notifyDataSetChanged();

                    if (TextUtils.isEmpty(PlaceID)) {
                        SToast(getString(R.string.please_select_address));
                    } else {
                        LogUtils.d(list.get(position).getMachineNumber() + "------");
                        if (UserInfo.getInstance().getIsUppointType() == 1) {
                            ValiSetting(controlNumber, position, list.get(position).getMachineNumber());
                        } else {
                            ValiSetting(controlNumber, position, "");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Background loop that posts the first row at status 0 or 2 as message 8 and then waits 3
     * seconds; it ends when isGo returns -1.
     */
    class myThread extends Thread {
        @Override
        public void run() {
            while (isGo() != -1) {
                int index = isGo();
                if (list.get(index).getReg() == 0 || list.get(index).getReg() == 2) {
                    //注册
                    Message message = new Message();
                    message.what = 8;
                    Bundle bundle = new Bundle();
                    bundle.putString("controlNumber", list.get(index).getControlNumber());
                    bundle.putInt("index", index);
                    message.setData(bundle);
                    // The handler does the list and network work on the main thread; this thread
                    // only picks the row and waits.
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Returns the index of the first row at status 0 or 2, or -1 when there is none; an empty
         * list gives -1.
         */
        private int isGo() {
            int index = 0;
            for (ControlRegAutoBean cra : list) {
                if (cra.getReg() == 0 || cra.getReg() == 2) {
                    return index;
                }
                index++;
            }
            return -1;
        }
    }

    /**
     * Row last tapped, or returned by the number page; -1 means none.
     */
    private int positions = -1;

    /**
     * Shows the place list in a dialog that a touch outside can't close; a tap sets PlaceID and
     * opens the scanner. The local popuWindow hides the drop-down field of the same name.
     */
    private void InitPopupWindew() {
        customDialog popuWindow = new customDialog(mContext, R.style.dialogNoTitle, R.layout.mac_reg_window);
        popuWindow.setCanceledOnTouchOutside(false);
        popuWindow.show();
        Window window = popuWindow.getWindow();
        window.setContentView(R.layout.mac_reg_window);
        ListView dttListView = (ListView) window.findViewById(R.id.listView);
        dttListView.setAdapter(spinnerAdapter);
        final customDialog finalSignDialog = popuWindow;
        dttListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                PlaceID = placeList.get(position).getValue();
                finalSignDialog.dismiss();
                //跳转 控制器注册
                toScanActivity();
            }
        });
    }

    private void GetPlace() {
        // Sends the stored user number and password; the reply is handled as case 1 in
        // ObjectMessage.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        postData.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost("GetPlace", postData, GETPLACE);
    }

    /**
     * Rows in scan order, where each row's reg is its registration status; index, position and
     * positions all point into it.
     */
    private List<ControlRegAutoBean> list = new ArrayList<ControlRegAutoBean>();//扫描的控制器

    /**
     * Without the camera permission this asks for it and returns; onRequestPermissionsResult calls
     * back in on a grant.
     */
    private void toScanActivity() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(
                NewControlRegisteredActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(
                            NewControlRegisteredActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            GetCamera);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        startActivityForResult(intent, SCANNIN_MAC_REG);
    }

    /**
     * Places from GetPlace after the first entry is removed; positions tapped in the place dialog
     * index into it.
     */
    List<PlaceList> placeList;

    private ArrayAdapter<PlaceList> spinnerAdapter;

    /**
     * Also rewritten by ValiSetting to the row being registered, and by the vending switch, so
     * replies read the number of their own request.
     */
    private String controlNumber;//扫描的设备编号

    /**
     * Index of the row last sent by registWithMachineNumber; the reply handler advances from it.
     */
    private int position;

    /**
     * Mode from the extras; 2 turns on the single-device flow with the mask and dialogs.
     */
    private int nov = 0;

    /**
     * Holds -1 until the first lookup reply stores a kind.
     */
    String Value = "-1";

    /**
     * Set when the lookup finds the controller already on this account in nov 2 mode; it makes the
     * machine-list reply ask before opening settings.
     */
    private Boolean is = false;
    private final static int PostGetMachineNumber = 506;//获取机器的编号

    //获取机器列表
    private void PostGetMachineNumber() {
        // Asks for the first page of 44 rows with CheckRegistered 2 for the current PlaceID, and
        // the reply fills list3; it runs from init only when a place is saved, and again after a
        // new place is picked.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        postData.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        postData.put("CheckRegistered", "2");
        postData.put("PlaceID", PlaceID);
        postData.put("Page", "1");
        postData.put("Rows", "44");
        HttpPost2("PostGetMachineNumber", postData, PostGetMachineNumber);
    }

    //GetControlKindByNumber
    private void GetControlKind(String controlNuber) {
        // The reply under GETCONTROLKINDBYNUMBER decides whether the controller becomes a row or
        // the vending layout.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        postData.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        postData.put("ControlNumber", controlNuber);
        HttpPost("GetControlKindByNumber", postData, GETCONTROLKINDBYNUMBER);
    }

    private void ValiSetting(String controlNumber, int position, String number) {
        // Registers one ordinary controller. index and controlNumber are set before sending
        // because the reply handler reads them to find the row; callers pass an empty number when
        // the account isn't in machine-number mode.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        postData.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        postData.put("ControlNumber", controlNumber);
        postData.put("PlaceID", this.PlaceID);
        postData.put("MachineNumber", number);
        postData.put("IsTestLogin", "false");
        index = position;
        this.controlNumber = controlNumber;
        HttpPost("PostCreateMachineByNumber", postData, POSTCREATEMACHINEBYNUMBER);
    }

    //点击编号注册 or 点击号码注册
    private void registWithMachineNumber(int position) {
        // Finds the first row from position onward at status 0 or 2, refreshes its status and
        // sends only that row; the reply calls back here with the next index, so rows go one
        // request at a time. Example: statuses 1, 3, 2 from start 0 send row 2.
        for (int i = position; i < list.size(); i++) {
            if (list.get(i).getReg() == 0 || list.get(i).getReg() == 2) {
                this.position = i;
                String controlNumber = list.get(i).getControlNumber();
                //注册中
                if (UserInfo.getInstance().getIsUppointType() == 1) {
                    String kind = list.get(i).getControlKind();
                    if (!"4".equals(kind) && !"7".equals(kind) && !"22".equals(kind) && !"23".equals(kind) && !"25".equals(kind)
                            && !"50".equals(controlNumber.substring(0, 2))) {
                        list.get(i).setReg(0);
                    } else {
                        list.get(i).setReg(2);
                    }
                } else if (UserInfo.getInstance().getIsUppointType() == 0) {
                    list.get(i).setReg(2);
                }
                adapter.notifyDataSetChanged();

                // Without a place nothing is sent; the loop toasts and moves on to the next
                // pending row.
                if (!TextUtils.isEmpty(PlaceID)) {
                    LogUtils.d(list.get(i).getMachineNumber() + "------");
                    if (UserInfo.getInstance().getIsUppointType() == 1) {
                        ValiSetting(controlNumber, i, list.get(i).getMachineNumber());
                        break;
                    } else {
                        ValiSetting(controlNumber, i, "");
                        break;
                    }
                } else {
                    SToast(getString(R.string.please_select_address));
                }
            }
        }
    }

    //注册中
    private boolean setRegistAnimation() {
        // True when any row is at 0 or 2; this decides whether the register button keeps blinking.
        boolean isAnimation = false;
        for (ControlRegAutoBean c : list) {
            if (c.getReg() == 0 || c.getReg() == 2) {//注册中和未注册
                isAnimation = true;
            }
        }
        return isAnimation;
    }

    /**
     * 设置动态效果
     */
    private void startFlick(View view) {
        // Fades the view from opaque to clear over one second and back, repeating until
        // clearAnimation; a null view is ignored.
        if (null == view) {
            return;
        }
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        view.startAnimation(alphaAnimation);
    }

    /**
     * Classes from GetMachineClass; drop-down positions index into it, and the lookup reply
     * searches it to label the selector.
     */
    private ArrayList<MachineClassBean> list_machineClass = new ArrayList<>();

    private final static int GetMachineKind = 507;//获取机器的机型列表

    private void getMachineKind() {
        // Sends no parameters; the reply arrives as GetMachineKind.
        HttpPostWithoutDialog("GetMachineClass", new HashMap<String, String>(), GetMachineKind);
    }

    /**
     * Set only by tapping the selector; until then, building the drop-down doesn't show it.
     */
    private boolean showMachineClassWindow;

    /**
     * 初始化机型选择窗口
     */
    private void initChoiceMachineTypeWindow(final ArrayList<MachineClassBean> list_machineClassBean) {
        // Names keep the class order, so a tapped position maps to the same entry in
        // list_machineClassBean.
        final List<String> list_machineClassName = new ArrayList<>();
        for (MachineClassBean mcb : list_machineClassBean) {
            list_machineClassName.add(mcb.getName());
        }

        // The drop-down takes the selector's current measured width.
        int width = findViewById(R.id.ll_selectMachineType).getMeasuredWidth();
        popuWindow = new MenuPopupWindow(this, width, list_machineClassName, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // In the vending layout, picking a vending class, or any class when no vending
                // number is shown, just selects it; picking an ordinary class asks to turn the
                // vending controller into a single ordinary row.
                if (ll_sellGoodsMachine.getVisibility() == View.VISIBLE) {
                    if (list_machineClass.get(position).isVendingMachine() || tv_sellGoodsControlNumber.getText().toString().length() <= 0) {
                        MachineClassID = list_machineClassBean.get(position).getID();
                        tv_selectMachineType.setText(list_machineClassName.get(position));
                    } else {
                        dialog_changeCommonMachine = new AlertDialogUtils(NewControlRegisteredActivity.this).builder();
                        dialog_changeCommonMachine.setTitle(getResources().getString(R.string.new_dia_tit1));
                        dialog_changeCommonMachine.setMsg(getString(R.string.make_sure_to_register) + list_machineClassName.get(position) + getString(R.string.currency_wenhao));
                        dialog_changeCommonMachine.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_changeCommonMachine.dismiss();
                            }
                        });
                        dialog_changeCommonMachine.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MachineClassID = list_machineClassBean.get(position).getID();
                                tv_selectMachineType.setText(list_machineClassName.get(position));

                                ControlRegAutoBean cra = new ControlRegAutoBean();
                                cra.setReg(0);  //button  0  1  2  3   "点击编辑" "注册成功" "待注册" "注册失败"'
                                cra.setControlNumber(tv_sellGoodsControlNumber.getText().toString());
                                cra.setContext("[" + list_machineClassName.get(position) + "]");
                                // Clearing list drops all earlier rows, so the ordinary flow
                                // restarts with only this controller at status 0.
                                list.clear();
                                list.add(cra);
                                adapter.notifyDataSetChanged();
                                btnAdd.setVisibility(View.VISIBLE);
                                right.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.VISIBLE);
                                ll_sellGoodsMachine.setVisibility(View.GONE);
                            }
                        });
                        dialog_changeCommonMachine.show();
                    }
                } else {
                    // With the list shown, a vending class is allowed only when at most one row is
                    // pending: two or more pending rows are refused, exactly one may be converted,
                    // and none just selects the class.
                    if (list_machineClass.get(position).isVendingMachine()) {
                        List<Integer> need_notRegistIndex = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getReg() == 0 || list.get(i).getReg() == 2) {
                                    need_notRegistIndex.add(i);
                                }
                            }
                        }
                        if (need_notRegistIndex.size() > 1) {//不可以注册
                            SToast(getString(R.string.regist_equipment_first));
                        } else if (need_notRegistIndex.size() == 1) {//可能换扭蛋机的种类
                            final String change_controlNumber = list.get(need_notRegistIndex.get(0)).getControlNumber();
                            String change_controlKind = list.get(need_notRegistIndex.get(0)).getControlKind();
                            // The pending row can't become vending when its number doesn't end in
                            // 00, its kind is 4 or 7, or it starts with 50 or 55, unless
                            // Util.canRegistVendingMachine accepts its kind.
                            if ((!change_controlNumber.endsWith("00") || change_controlKind.equals("4") || change_controlKind.equals("7") || change_controlNumber.startsWith("50")||change_controlNumber.startsWith("55"))
                                    && !Util.canRegistVendingMachine(change_controlKind)) {
                                SToast(getString(R.string.device_cannot_registered_as) + list_machineClassName.get(position));
                            } else {
                                String content = "[" + change_controlNumber + "]" + getString(R.string.make_sure_to_register) + list_machineClassName.get(position) + getString(R.string.currency_wenhao);
                                dialog_changeSellGoodsMachine = new AlertDialogUtils(NewControlRegisteredActivity.this).builder();
                                dialog_changeSellGoodsMachine.setTitle(getResources().getString(R.string.new_dia_tit1));
                                dialog_changeSellGoodsMachine.setMsg(content);
                                dialog_changeSellGoodsMachine.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog_changeSellGoodsMachine.dismiss();
                                    }
                                });
                                dialog_changeSellGoodsMachine.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MachineClassID = list_machineClassBean.get(position).getID();
                                        tv_selectMachineType.setText(list_machineClassName.get(position));

                                        // The converted row's number becomes controlNumber, which
                                        // the register button and slot numbers use, and the old
                                        // slots are cleared.
                                        controlNumber = change_controlNumber;
                                        btnAdd.setVisibility(View.GONE);
                                        right.setVisibility(View.INVISIBLE);
                                        haveRegistSellGoodsMachine = false;
                                        tv_sellGoodsControlNumber.setText(controlNumber);
                                        tv_sellGoodsMachineKind.setText("[" + list_machineClassName.get(position) + "]");
                                        listview.setVisibility(View.GONE);
                                        ll_sellGoodsMachine.setVisibility(View.VISIBLE);
                                        list_registCargoWay.clear();//清空货道
                                        adapter_sellGoods.setSellGoodsMachineControlNumber(controlNumber);//设置售货机的控制号
                                        adapter_sellGoods.notifyDataSetChanged();
                                    }
                                });
                                dialog_changeSellGoodsMachine.show();
                            }
                        } else {
                            MachineClassID = list_machineClassBean.get(position).getID();
                            tv_selectMachineType.setText(list_machineClassName.get(position));
                        }
                    } else {
                        MachineClassID = list_machineClassBean.get(position).getID();
                        tv_selectMachineType.setText(list_machineClassName.get(position));
                    }
                }
                // The drop-down closes after every pick, including picks that open a confirmation
                // dialog.
                if (popuWindow.isShowing()) {
                    popuWindow.dismiss();
                }

            }
        }, R.color.color_585858);
        // However the drop-down closes, the arrow turns back down.
        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_selectMachineType.setImageResource(R.drawable.machine_type_down);
            }
        });
        // A rebuilt drop-down opens only after the user has tapped the selector; builds started
        // from init or a scan stay hidden.
        if (showMachineClassWindow) {
            if (popuWindow.isShowing()) {
                popuWindow.dismiss();
            } else {
                unkeyboard();
                iv_selectMachineType.setImageResource(R.drawable.machine_type_up);
                popuWindow.showAsDropDown(findViewById(R.id.ll_selectMachineType));
            }
        }
    }

    /**
     * 是否注册过售货机
     */
    private boolean haveRegistSellGoodsMachine = false;
    /**
     * Machine numbers from PostGetMachineNumber in server order; while it is null, new rows get no
     * number.
     */
    private ArrayList<PostGetMachineNumberBean> list3;
    /**
     * From the RegistType extra; 1 means ControlNumber came with the intent.
     */
    private int registType;

    /**
     * Request code for each slot registration.
     */
    private final static int PostCreateMachineBySlot = 508;
    /**
     * Request code under which a vending registration reply starts the slot chain.
     */
    private final static int RegistSellGoodsMachine = 509;
    /**
     * Request code the register button uses for the vending registration; its reply closes the
     * activity on success.
     */
    private final static int RegistNiuDanJi = 510;
    /**
     * 注册货道的集合
     */
    private List<RegistCargoWayBean> list_registCargoWay = new ArrayList<>();
    /**
     * 选择注册货道的位置
     */
    private int position_cargoWay = 0;
    /**
     * 注册货道的位置
     */
    private int position_registCargoWay = 0;

    /**
     * Renders list_registCargoWay; it is also given the vending control number when a row is
     * converted.
     */
    private RegistSellGoodsAdapter adapter_sellGoods;

    private void registSellGoodsMachine(String controlNumber, String MachineClassID, int requestCode) {
        // Registers the vending controller with the chosen MachineClassID and an empty machine
        // number; the reply is routed by requestCode, so the caller picks which handler runs.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        postData.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        postData.put("ControlNumber", controlNumber);
        postData.put("PlaceID", this.PlaceID);
        postData.put("MachineNumber", "");
        postData.put("MachineClassID", MachineClassID);
        postData.put("IsTestLogin", "false");
        HttpPostWithoutDialog("PostCreateMachineByNumber", postData, requestCode);
    }

}
