/*
 * Shows one device's details from a NewDevicesManagerTwoBean passed in under "data_myconstants"
 * and lets the user edit them through server requests and child screens. init sets the switch and
 * row visibility, then initView fills the fields and asks the server for the control kind. Every
 * HttpPost answer comes back to ObjectMessage keyed by the request-code constants, while child
 * screens answer through onActivityResult. devicesManagerBean is the shared state: responses and
 * child results replace or patch it, and backEdit hands it back to the caller. A terminal swap
 * runs in a fixed order: scan, kind check, confirmation, registration, then reload.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceVO.PlaceList;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewMachineManageShowQRCodeFragmentM;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/**
 * 设备管理到设备详情页面
 */
@ContentView(R.layout.activity_newdevices_detail)
public class NewDevicesDetailActivity extends BaseActivity {
    @ViewInject(R.id.name)
    private TextView name;//机器名称

    @ViewInject(R.id.firmware_version)
    private TextView firmware_version;//固件版本

    @ViewInject(R.id.dentify_number)
    private TextView dentify_number;//机器编号

    @ViewInject(R.id.shop_name)
    private TextView shop_name;//场地名称

    @ViewInject(R.id.address)
    private TextView address;//场地地址

    @ViewInject(R.id.num)
    private TextView num;//柜体编号

    @ViewInject(R.id.unit_prices)
    private TextView unit_prices;//单价 元/币

    @ViewInject(R.id.gift_prices)
    private TextView gift_prices;//礼品售价

    @ViewInject(R.id.gift_left)
    private TextView gift_left;//礼品库存

    @ViewInject(R.id.gift_name)
    private TextView gift_name;//礼品名称

    @ViewInject(R.id.swb_disable)
    private SwitchButton swb_disable;//禁用

    /**
     * Row that opens the QR-code screen for this device with the current bean.
     */
    @ViewInject(R.id.code)
    private RelativeLayout code;
    @ViewInject(R.id.tvChangeMachine)
    private RelativeLayout tvChangeMachine;//变更终端
    @ViewInject(R.id.tvZc)
    private RelativeLayout tvZc;//关联分机位

    /**
     * Row for linking a package; it is visible only when the ZYB preference is true.
     */
    @ViewInject(R.id.ll_relativePackage)
    private LinearLayout ll_relativePackage;

    /**
     * Wi-Fi setup row; it is hidden for kinds 22, 23 and 25 unless the control number ends in 00.
     */
    @ViewInject(R.id.rl_SetWifi)
    private RelativeLayout rl_setWifi;

    @ViewInject(R.id.gift_layout)
    private LinearLayout gift_layout;//礼品栏

    /**
     * Shows the reconnect count that initView derives from getDayLoginRate.
     */
    @ViewInject(R.id.tv_reconnect)
    private TextView tv_reconnect;

    /**
     * Name of the linked package class; set in init and again after a successful
     * SET_RELATIVEPACKAGE answer.
     */
    @ViewInject(R.id.tv_relativeName)
    private TextView tv_relativeName;

    /**
     * Built from the first non-empty package list and reused on later clicks, so the list is
     * fetched only while this is null.
     */
    private OptionsPickerView pv_relativePackage;//关联套餐
    /**
     * Name picked in the package picker, held until the server accepts the bind and then shown in
     * tv_relativeName.
     */
    private String selectedPackageName;

    /**
     * Current device; replaced by child-screen results and by the reload after a terminal swap,
     * and returned to the caller on back.
     */
    private NewDevicesManagerTwoBean devicesManagerBean;
    /**
     * Rows parsed from the GetMachineOrSaleCoinList answer; only the first one is used.
     */
    private ArrayList<NewDevicesManagerTwoBean> list;
    /**
     * ObjectMessage switches on these request codes to tell apart the answers to HttpPost calls;
     * LOGIN_LOG and NETWORK_TEST also serve as activity request codes.
     */
    private final int GETCONTROLKINDBYNUMBER = 522;
    private final int GETCONTROLKINDBYNUMBER2 = 523;
    private final int POSTCREATEMACHINEBYNUMBER = 524;
    private final int GetMachineOrSaleCoinList = 525;
    private final int LOGIN_LOG = 526;
    private final int NETWORK_TEST = 527;
    private final int CHANGESTATUS = 528;//禁用or启用
    private final int GET_RELATIVEPACKAGE = 529;//关联套餐请求
    private final int SET_RELATIVEPACKAGE = 530;//设置关联套餐
    private final int GetPlace = 531;//切换场地
    private final int ChangePlace = 532;//变更场地

    /**
     * Request code for the cabinet-number screen; its 1001 result carries the number that finishes
     * a pending place change.
     */
    private final int GetMachineNumber = 601;//获取柜体编号后切换场地

    private int position = -1;
    /**
     * Chooses how a successful GETCONTROLKINDBYNUMBER answer is handled: 1 means the user
     * confirmed a terminal swap and registration follows, while -1, set by initView, means the
     * kind is only read for display.
     */
    private int where = -1;
    /**
     * Kind value from the last kind query, passed as "kind" to the Wi-Fi screen; it stays "-1"
     * until that query answers.
     */
    private String Value = "-1";
    /**
     * Request code for the scanner started by toScanActivity.
     */
    private static final int SCANNIN_MAC_REG =1;
    /**
     * Scanned control number of the replacement terminal; it is cleared if the user cancels the
     * swap dialog.
     */
    private String controlNumber="";
    /**
     * Place chosen in the place picker; it is read again in onActivityResult and on a successful
     * ChangePlace answer.
     */
    private String changePlaceId ="";
    private String changePlaceName ="";
    /**
     * Cabinet number sent with the last change-place request; it is shown once the server accepts
     * that request.
     */
    private String changeMachineNumber ="";
    /**
     * Records the status sent by the last changeStatus call, so a failed reply can put the switch
     * back where it was.
     */
    private int disable_type = 0; //0-启用；1-禁用
    /**
     * Place picker, built on the first usable GetPlace answer and reused on later clicks.
     */
    private OptionsPickerView pickerView_place;
    private boolean canChangeCheckStatus = true;


    /**
     * Routes each row click. The price, name and gift rows open child screens with request code
     * 5202 so that onActivityResult can refresh the bean; other rows start requests or reuse
     * cached pickers.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.code://二维码
                //点击机器显示二维码
                Bundle b = new Bundle();
                b.putSerializable("DevicesManagerBean",devicesManagerBean);
                Util.goActivityForResult(this,NewMachineManageShowQRCodeFragmentM.class,b,0,false);
                break;
            case R.id.prices://设置币价
                // The same edit screen serves both the price and the name rows; the update-name
                // flag on the bean (false here, true for rlName) and the Kind extra of 1 on the
                // name row are what set the two requests apart.
                devicesManagerBean.setUpdateName(false);
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                Util.goActivityForResult(mContext, NewDevicesSettingUnitPriceActivity.class, bundle, 5202, false);
                break;
            case R.id.rlName://设置名称
                devicesManagerBean.setUpdateName(true);
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                bundle.putInt("Kind", 1);
                Util.goActivityForResult(mContext, NewDevicesSettingUnitPriceActivity.class, bundle, 5202, false);
                break;
            case R.id.gift://设置礼品
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                Util.goActivityForResult(mContext, NewDevicesSettingGiftActivity.class, bundle, 5202, false);
                break;
            //变更场地
            case R.id.rl_shopName:
                //端口只能切换“运营商00”场地,不能切换分机位
                int controlKind = devicesManagerBean.getControlKind();
                // This local controlNumber shadows the scanned-number field of the same name.
                String controlNumber = devicesManagerBean.getControlNumber();

                // Only the last two characters matter. For kinds 22 and 23, "12345600" passes
                // because it ends in "00", while "12345601" is refused with a toast; kind 25 gets
                // the same check with its own message.
                if ((controlKind == 22 || controlKind == 23) &&
                        !controlNumber.substring(controlNumber.length() -2)
                                .equals("00") ) {
                    SToast("分机位不能切换场地");
                    return;
                }
                if ( controlKind == 25 &&
                        !controlNumber.substring(controlNumber.length() -2).equals("00")) {
                    SToast("端口不能切换场地");
                    return;
                }

                // The place list is fetched once; later clicks reopen the picker built from it.
                if (pickerView_place != null) {
                    pickerView_place.show();
                } else {
                    getPlace();
                }
                break;
            case R.id.rl_login_log:
                //登录动作日志,
                Intent intent2 = new Intent(this, NewMachineStatusLogActivity.class);
                intent2.putExtra("ControlNumber", devicesManagerBean.getControlNumber());
                startActivityForResult(intent2, LOGIN_LOG);
                break;
            case R.id.rl_check_status:
                //网络状态测试
                Intent intent3 = new Intent(this, NewNetWorkTestActivity.class);
                intent3.putExtra("ControlNumber", devicesManagerBean.getControlNumber());
                intent3.putExtra("MachineID", devicesManagerBean.getID());
                startActivityForResult(intent3, NETWORK_TEST);
                break;
            case R.id.tvChangeMachine:
                // Starts a terminal swap; the scan result comes back in onActivityResult under
                // SCANNIN_MAC_REG.
                toScanActivity();
                break;
            case R.id.tvZc:
                // The submodule screen receives this device's control number and place ID.
                bundle.putString("CONTROL_NUMBER",devicesManagerBean.getControlNumber());

                bundle.putString("PLACE_ID",devicesManagerBean.getPlaceID());
                Util.goActivity(this,AddSubmoduleActivity.class,bundle,false);
                break;
            case R.id.rl_SetWifi:                //设置wifi(仅终端机)
                // Value holds whatever the last kind query returned, or "-1" if that query has not
                // answered yet.
                bundle.putString("kind",Value);
                bundle.putString("controlNumber", devicesManagerBean.getControlNumber());
                Util.goActivity(mContext, SetControlWifiActivity.class, bundle, false);
                break;

            case R.id.ll_relativePackage:
                // Fetches the package list only while no picker exists; the GET_RELATIVEPACKAGE
                // answer then builds and shows the picker.
                if (pv_relativePackage != null) {
                    pv_relativePackage.show();
                } else {
                    getRelativePackage();
                }

                break;
        }
    }

    /**
     * Reads the bean from the extras, sets the switch and rows, then wires the switch listener. An
     * exception while reading or displaying the bean only shows a toast and skips the rest of
     * setup.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        try {
            Bundle b = getIntent().getExtras();
            devicesManagerBean = (NewDevicesManagerTwoBean) b.getSerializable("data_myconstants");
            // Status 0 leaves the switch off; any other status turns it on.
            if (devicesManagerBean.getStatus() == 0) {//没禁用
                swb_disable.setChecked(false);
            } else {//禁用
                swb_disable.setChecked(true);
            }

            initView();
        } catch (Exception e) {
            SToast(getResources().getString(R.string.equ_error_data));
            return;
        }
        // For kinds 22, 23 and 25 the number's last two characters decide the screen: "00" keeps
        // the Wi-Fi row and the detail title, anything else hides the row and uses the port title.
        // Other kinds always keep the row.
        if ((devicesManagerBean.getControlKind() == 22)
                || (devicesManagerBean.getControlKind() == 23)
                || (devicesManagerBean.getControlKind() == 25)) {
            if (!"00".equals(devicesManagerBean.getControlNumber().
                    substring(devicesManagerBean.getControlNumber().length() - 2,
                            devicesManagerBean.getControlNumber().length()))) {
                rl_setWifi.setVisibility(View.GONE);
                setTitle(getString(R.string.device_port_info));
            } else {
                rl_setWifi.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.device_detail));
            }
        } else {
            rl_setWifi.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.device_detail));
        }

        if (!TextUtils.isEmpty(devicesManagerBean.getPackageClassName()))
            tv_relativeName.setText(devicesManagerBean.getPackageClassName());


        // These calls run before the listener is attached, so they change the switch without
        // sending any status request.
        swb_disable.toggle();     //switch state
        swb_disable.toggle(false);//switch without animation
        swb_disable.setShadowEffect(true);//enable shadow effect
        swb_disable.setEnabled(true);//enable button press / release
        swb_disable.setEnableEffect(false);//disable the switch animation

        // Turning the switch on asks for confirmation before sending status 1, and cancelling sets
        // it back off. Turning it off sends status 0 at once. disable_type records the status that
        // was sent so a failed reply can revert the switch.
        swb_disable.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switch_disable, boolean isChecked) {
                if (isChecked) {
                    new AlertDialogUtils(mContext).builder()
                            .setTitle(getResources().getString(R.string.dialog_title))
                            .setMsg(getString(R.string.device_dialog_disable_msg))
                            .setPositiveButton(getResources().getString(R.string.ok),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            changeStatus(1);  //禁用
                                            disable_type = 1;
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    canChangeCheckStatus = false;
                                    swb_disable.setChecked(false);
                                }
                            }).show();
                } else {
                    changeStatus(0);  //启用
                    disable_type = 0;
                }
            }
        });

        //共用：1 显示; 0-不显示
        if (SharedPreferencesUtil.getBoolean(this, "ZYB", false)) {
            ll_relativePackage.setVisibility(View.VISIBLE);

        } else {
            ll_relativePackage.setVisibility(View.GONE);
        }

        // An empty or null version is shown as 未知.
        firmware_version.setText(TextUtils.isEmpty(devicesManagerBean.getControlVersion()) ? "未知" : devicesManagerBean.getControlVersion());
    }

    /**
     * Asks the server for the kind of the given number, sending the current device's place and
     * machine IDs along with it. The answer is handled under GETCONTROLKINDBYNUMBER according to
     * where.
     */
    private void GetControlKind(String ControlNumber) {
        HashMap<String, String> callbackmap = new HashMap<String, String>();
        callbackmap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        callbackmap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        callbackmap.put("ControlNumber", ControlNumber);
        callbackmap.put("PlaceID", devicesManagerBean.getPlaceID());
        callbackmap.put("MachineID", devicesManagerBean.getID());
        HttpPost("GetControlKindByNumber", callbackmap, GETCONTROLKINDBYNUMBER);
    }

    //分机位注册，成功后直接绑定他的场地
    private void ValiSetting(String ControlNumber) {
        // Registers the scanned number with the current device's place and machine IDs and
        // IsTestLogin set to false. A successful answer triggers a reload for that number.
        HashMap<String, String> callbackmap = new HashMap<String, String>();
        callbackmap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        callbackmap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        callbackmap.put("ControlNumber", ControlNumber);
        callbackmap.put("PlaceID", devicesManagerBean.getPlaceID());
        callbackmap.put("MachineID", devicesManagerBean.getID());
        callbackmap.put("IsTestLogin", "false");
        HttpPost("PostCreateMachineByNumber", callbackmap, POSTCREATEMACHINEBYNUMBER);
    }

    /**
     * Opens the scanner for a result under SCANNIN_MAC_REG; onActivityResult then checks the
     * scanned number before any swap happens.
     */
    private void toScanActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status",1);//在OldMipcaActivityCapture中通过intent.getParams区分是注册1的时候
        startActivityForResult(intent, SCANNIN_MAC_REG);
    }

    /**
     * Dispatches every HttpPost answer on msg.what. Each branch parses msg.obj as a JSON object,
     * where MsgID 1 means success and MsgText holds the server's message.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case CHANGESTATUS:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // On failure the switch goes back to its state before the request, with
                    // disable_type telling which status was sent. The E/C preference picks between
                    // MsgTextUtil and a plain toast for the message.
                    if (json.getInt("MsgID") == 1) {
                        SToast(json.getString("MsgText"));//禁用成功

                    } else {
                        canChangeCheckStatus = false;

                        if (disable_type == 1) {
                            //禁用的时候，失败，恢复之前状态
                            swb_disable.setChecked(false);
                        } else {
                            //启用的时候，失败，恢复之前状态
                            swb_disable.setChecked(true);
                        }

                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    }

                } catch (JSONException e) {

                    // A reply that cannot be parsed reverts the switch in the same way.
                    if (disable_type == 1) {
                        //禁用的时候，失败，恢复之前状态
                        swb_disable.setChecked(false);
                    } else {
                        //启用的时候，失败，恢复之前状态
                        swb_disable.setChecked(true);
                    }
                    e.printStackTrace();
                }


                break;
            case GETCONTROLKINDBYNUMBER:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    if (json.getInt("MsgID") == 1) {
                        // where is 1 only after the user confirmed a swap, so a successful kind
                        // check then leads straight into registering the scanned number.
                        if (where == 1) {
                            ValiSetting(controlNumber);
                        } else {
                            JSONObject json1 = json.getJSONObject("Data");
                            JSONObject json2 = json1.getJSONObject("Kind");
                            // Value is stored in the field the Wi-Fi row uses; for kinds 22, 23
                            // and 25 the submodule and terminal-swap rows are hidden.
                            Value = json2.getString("Value");
                            if ("22".equals(Value) || "23".equals(Value) || "25".equals(Value)) {
                                tvZc.setVisibility(View.GONE);
                                tvChangeMachine.setVisibility(View.GONE);
                            }
                        }

                    } else if (json.getInt("MsgID") == -1) {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GETCONTROLKINDBYNUMBER2:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // Only one BranchID value opens the swap dialog. Any other value ends with
                        // a toast: zc_hint when it differs from the logged-in user's ID, zc_hint3
                        // when it matches.
                        String branchID = json.getJSONObject("Data").getString("BranchID");
                        if (!branchID.equals("00000000-0000-0000-0000-000000000000")) {
                            if (!branchID.equals(UserInfo.getInstance().getID())) {
                                SToast(getString(R.string.zc_hint)); //非空，运营商需要跟自己申请注册
                            } else {
                                SToast(getString(R.string.zc_hint3));
                            }
                        } else {
                            // Confirming sets where to 1 and queries the kind again with the
                            // scanned number; cancelling clears controlNumber.
                            new AlertDialogUtils(this).builder()
                                    .setTitle(getResources().getString(R.string.dialog_title))
                                    .setMsg("此操作将把原终端" + devicesManagerBean.getControlNumber()
                                            + "更换为终端" + controlNumber + "，请同时更换支付二维码， 是否继续？")
                                    .setCancelable(false)
                                    .setPositiveButton("确认", new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            where = 1;
                                            GetControlKind(controlNumber);
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    controlNumber = "";
                                }
                            }).show();
                        }
                    } else {
                        SToast(getString(R.string.set_hint));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case POSTCREATEMACHINEBYNUMBER:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // After a successful registration, the device list for the new number is
                    // fetched so the screen can show that device.
                    if (json.getInt("MsgID") == 1) {
                        SToast("[" + controlNumber + "]" + getResources().getString(R.string.toast_reg_seccuss));
                        HashMap<String, String> callbackmap2 = new HashMap<String, String>();
                        callbackmap2.put("ControlNumber", controlNumber);
                        HttpPost("GetMachineOrSaleCoinList", callbackmap2, GetMachineOrSaleCoinList);
                    } else {
                        SToast("[" + controlNumber + "]" + json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GetMachineOrSaleCoinList:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        JSONObject json2 = json.getJSONObject("Data");
                        JSONObject json3 = json2.getJSONObject("machineList");
                        String Data = json3.getString("rows");
                        // The first row replaces the bean, and initView redraws the screen and
                        // queries the kind again with where reset to -1. An empty list leaves the
                        // screen unchanged.
                        list = gson.fromJson(Data,
                                new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                                }.getType());
                        if (list.size() > 0) {
                            devicesManagerBean = list.get(0);
                            initView();
                        }

                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(json.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_RELATIVEPACKAGE:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        String data = json.getString("Data");
                        List<PackageClassBean> beanList = gson.fromJson(data,
                                new TypeToken<List<PackageClassBean>>() {
                                }.getType());
                        // An empty list shows a toast and builds no picker, so the next click
                        // fetches the list again.
                        if (beanList.size() > 0) {
                            setPickerView(beanList);
                        } else {
                            SToast("暂无可关联的套餐");
                        }
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case SET_RELATIVEPACKAGE:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // The package name is shown only once the server accepts the bind.
                        tv_relativeName.setText(selectedPackageName);
                        SToast(json.getString("MsgText"));
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case GetPlace:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        JSONObject json = object.getJSONObject("Data");
                        String placelists = json.getJSONArray("placeList").toString();
                        //运营商下的场地列表
                        List<PlaceList> placeList = gson.fromJson(placelists,
                                new TypeToken<List<PlaceList>>() {
                                }.getType());
                        // A null or empty place list shows no picker.
                        if (placeList != null && placeList.size() > 0) {
                            //移除不属于当前运营商的场地
                            int removeIndex = -1;
                            // Walks backwards so removing an entry never shifts one that has not
                            // been visited yet. For example, with three places where only index 1
                            // lacks the branch name, index 2 is kept, index 1 is removed and index
                            // 0 is kept.
                            for (int i = placeList.size() - 1; i >= 0; i--) {
                                // A place is kept when its text contains the device's branch name
                                // anywhere.
                                if (!placeList.get(i).getText().contains(devicesManagerBean.getBranchName())) {
                                    placeList.remove(i);
                                }
                            }
                            if (removeIndex != -1) {
                                placeList.remove(removeIndex);
                            }
                            setPlacePickerView(placeList);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case ChangePlace:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        // On success, the chosen place and the cabinet number stored by
                        // changePlace are shown; in the bean only PlaceID and Number are updated.
                        shop_name.setText(changePlaceName);
                        devicesManagerBean.setPlaceID(changePlaceId);
                        num.setText(changeMachineNumber);
                        devicesManagerBean.setNumber(changeMachineNumber);
                        SToast(json.getString("MsgText"));
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }


    }


    /**
     * 刷新界面上的按钮,
     */
    private void initView() {
        // Concatenating with "" makes a null value show as the text null instead of throwing.
        name.setText(devicesManagerBean.getName() + "");
        dentify_number.setText(devicesManagerBean.getControlNumber() + "");//机器编号
        shop_name.setText(devicesManagerBean.getPlaceName() + "");//场地名称
        num.setText(devicesManagerBean.getNumber() + "");//柜体编号
        // ZYB picks equ_time or equ_time2 as the unit shown after the coin count.
        if (SharedPreferencesUtil.getBoolean(mContext, "ZYB", false)) {
            unit_prices.setText(devicesManagerBean.getSubCoin() + getResources().getString(R.string.equ_time));
        } else {
            unit_prices.setText(devicesManagerBean.getSubCoin() + getResources().getString(R.string.equ_time2));
        }

        // When isBSaleCoinMachine is true, the gift block is hidden and its fields are left
        // unfilled; otherwise the product price is parsed with Double.valueOf and formatted by
        // Util.getDecimalPoint2.
        if (devicesManagerBean.isBSaleCoinMachine()){   //是否是銀柱機
            gift_layout.setVisibility(View.GONE);
        }else{
            gift_prices.setText(Util.getDecimalPoint2(Double.valueOf(devicesManagerBean.getProductPrice())) + getResources().getString(R.string.equ_time3));
            gift_left.setText(getResources().getString(R.string.equ_surplus) + devicesManagerBean.getTotalCount() + getResources().getString(R.string.main_ge));
            gift_name.setText(devicesManagerBean.getProductName() + "");

        }

        // A rate of 4 shows 3 reconnects; a rate of 1 or less shows the default text.
        if (devicesManagerBean.getDayLoginRate() > 1) {
            tv_reconnect.setText(getString(R.string.device_reconnect) + (devicesManagerBean.getDayLoginRate() - 1)
                    + getString(R.string.device_times));
        } else
            tv_reconnect.setText(R.string.device_default_times);
        where = -1;
        // Resetting where first makes the kind answer update the rows instead of starting a
        // registration.
        GetControlKind(devicesManagerBean.getControlNumber());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 5202 is shared by the price, name and gift screens. resultCode 5199 (bean
        // under "data_myconstants") or RESULT_OK (under "data") returns a whole bean to redisplay,
        // while 1001 returns only the name and cabinet number.
        if (requestCode == 5202 && (resultCode == 5199 || resultCode == RESULT_OK)) {
            Bundle b = data.getExtras();
            devicesManagerBean = (NewDevicesManagerTwoBean) b.getSerializable(resultCode == 5199 ? "data_myconstants" : "data");
            initView();
        } else if (requestCode == 5202 && resultCode == 1001) {
            num.setText(data.getStringExtra("MachineNumber"));//机器编号
            name.setText(data.getStringExtra("name"));//机器名称
            devicesManagerBean.setName(data.getStringExtra("name"));
            devicesManagerBean.setNumber(data.getStringExtra("MachineNumber"));//柜体编号
        } else if (requestCode == SCANNIN_MAC_REG && resultCode == RESULT_OK) {
            // 处理扫描结果（在界面上显示）
            Bundle b = data.getExtras();
            // Scanned text longer than 17 characters is reduced by
            // Util.getControlNumberFromScanResult; shorter text is used as the control number
            // unchanged.
            controlNumber = b.getString("result");
            if (controlNumber.length() > 17) {
                controlNumber = Util.getControlNumberFromScanResult(controlNumber);
            }
            HashMap<String, String> callbackmap = new HashMap<String, String>();
            //把终端编号作为Q码传过去
            callbackmap.put("ControlNumber", controlNumber);
            // Only the number is sent; the GETCONTROLKINDBYNUMBER2 answer decides whether the swap
            // dialog appears.
            HttpPost("GetControlKindByNumber", callbackmap, GETCONTROLKINDBYNUMBER2);

        } else if (requestCode==GetMachineNumber&&resultCode==1001){

            // This number comes back from NewControlRegisteredNumber2Activity after a place was
            // picked; a missing or empty number drops the place change.
            String machineNumber = data.getStringExtra("MachineNumber");
            if (machineNumber != null && !TextUtils.isEmpty(machineNumber)) {
                changePlace(devicesManagerBean.getID(),
                        changePlaceId,
                        machineNumber,
                        devicesManagerBean.getName());
            }
        }

    }

    /**
     * 禁用：启用
     *
     * @param status
     */
    private void changeStatus(int status) {
        // Sends 1 to disable or 0 to enable, together with the stored credentials; the answer is
        // handled under CHANGESTATUS.
        HashMap<String, String> callbackmap = new HashMap<String, String>();
        callbackmap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        callbackmap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        callbackmap.put("ControlNumber", devicesManagerBean.getControlNumber());
        callbackmap.put("Status", String.valueOf(status));
        HttpPost("MachineEmbargo", callbackmap, CHANGESTATUS);
    }


    /**
     * 获取场地
     */
    private void getPlace() {
        // No parameters are sent; the answer is filtered by branch name under GetPlace.
        HashMap<String, String> callbackmap = new HashMap<>();

        HttpPost("GetPlace", callbackmap, GetPlace);
    }

    /**
     * 场地切换
     *
     * @param MachineID
     * @param PlaceID
     * @param MachineNumber
     * @param MachineName
     */
    private void changePlace(String MachineID, String PlaceID, String MachineNumber, String MachineName) {
        // changeMachineNumber is stored before sending so the ChangePlace handler can show it;
        // this request goes through HttpPost2 rather than HttpPost.
        HashMap<String, String> callbackmap = new HashMap<String, String>();
        callbackmap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        callbackmap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        callbackmap.put("MachineID", MachineID);
        callbackmap.put("PlaceID", PlaceID);
        callbackmap.put("MachineNumber", MachineNumber);
        callbackmap.put("MachineName", MachineName);
        changeMachineNumber = MachineNumber;
        HttpPost2("PostMachineChangePlace", callbackmap, ChangePlace);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key and the title bar's back button both go through backEdit, so the
        // caller always receives the current bean.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
            backEdit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backfinish(View v) {
        backEdit();
    }

    private void backEdit() {
        // Returns the bean under data_myconstants with code 5202 through Util.goResult.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_myconstants", devicesManagerBean);
        Util.goResult(mContext, bundle, 5202);
    }


    /**
     * 获得关联套餐列表
     */
    private void getRelativePackage() {
        // The package service path is the app URL with BTCServer replaced by BTCPackageServer;
        // HttpPost5 is given that full path with the action name appended.
        String path = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> callbackmap = new HashMap<>();

        callbackmap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        callbackmap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        callbackmap.put("PlaceID", devicesManagerBean.getPlaceID());
        callbackmap.put("MachineID", devicesManagerBean.getID());

        HttpPost5(path + "PostGetPackageClass", callbackmap, GET_RELATIVEPACKAGE);
    }

    private void setPickerView(final List<PackageClassBean> list) {
        final List<String> list_picker = new ArrayList<>();

        // Names are added in list order, so the index picked in the picker addresses both
        // list_picker and list.
        for (PackageClassBean packageClassBean : list) {
            list_picker.add(packageClassBean.getName());
        }

        pv_relativePackage = new OptionsPickerView.Builder(NewDevicesDetailActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Only the first picker level, options1, is used.
                        selectedPackageName = list_picker.get(options1);
                        setRelativePackage(list.get(options1));
                    }
                })
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setDividerColor(0xFF444444)
                .setContentTextSize(20)
                .build();
        pv_relativePackage.setPicker(list_picker);
        pv_relativePackage.show();


    }

    private void setPlacePickerView(final List<PlaceList> list) {
        final List<String> list_place = new ArrayList<>();

        for (PlaceList placeList : list) {
            // Drops the branch name plus two more characters from the start of each place text;
            // with a 3-character branch name, the first 5 characters are removed.
            list_place.add(placeList.getText().substring(devicesManagerBean.getBranchName().length() + 2));
        }

        pickerView_place = new OptionsPickerView.Builder(NewDevicesDetailActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        int controlKind = devicesManagerBean.getControlKind();
                        changePlaceId = list.get(options1).getValue();
                        changePlaceName = list_place.get(options1);

                        {
                            // Picking the current place stops with a toast. With getIsUppointType
                            // equal to 0, the place changes at once and keeps the current cabinet
                            // number. Otherwise, kinds 4, 7, 22, 23 and 25 and numbers starting
                            // with 50 also change at once with the current number. All other
                            // devices first get a new cabinet number from
                            // NewControlRegisteredNumber2Activity and finish the change in
                            // onActivityResult under GetMachineNumber.
                            if (list.get(options1).getValue().equals(devicesManagerBean.getPlaceID())) {
                                SToast("选择的场地与原来的场地一样，无需切换");
                                return;
                            }

                            if (UserInfo.getInstance().getIsUppointType() == 0) {
                                changePlace(devicesManagerBean.getID(),
                                        list.get(options1).getValue(),
                                        devicesManagerBean.getNumber(),
                                        devicesManagerBean.getName());
                                return;

                            }

                            // The empty branch falls through to the changePlace call after the
                            // block.
                            if(controlKind == 4 ||
                                    controlKind == 7 ||
                                    controlKind == 22 ||
                                    controlKind == 23 ||
                                    controlKind == 25 ||
                                    "50".equals(devicesManagerBean.getControlNumber().substring(0,2))){

                            }
                            else {
                                    //先获取新场地下的柜体编号，返回后再切换场地
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", 0);
                                    bundle.putString("PlaceID",changePlaceId);
                                    // changePlaceId is already set, so the returned cabinet number
                                    // can be sent together with it later.
                                    Util.goActivityForResult(NewDevicesDetailActivity.this, NewControlRegisteredNumber2Activity.class, bundle,GetMachineNumber,false);

                                return;
                            }
                        }
                            changePlace(devicesManagerBean.getID(),
                                    list.get(options1).getValue(),
                                    devicesManagerBean.getNumber(),
                                    devicesManagerBean.getName());

                    }
                })
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setDividerColor(0xFF444444)
                .setContentTextSize(20)
                .build();
        pickerView_place.setPicker(list_place);
        pickerView_place.show();


    }

    /**
     * Binds the current device to the chosen package class at the current place, with Type 1;
     * MachineIDs holds only this device's ID.
     */
    private void setRelativePackage(PackageClassBean packageClassBean) {
        String path = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPackageServer");
        HashMap<String, String> callbackmap = new HashMap<>();

        callbackmap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        callbackmap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        callbackmap.put("PlaceID", devicesManagerBean.getPlaceID());
        callbackmap.put("PackageClassID", packageClassBean.getID());
        callbackmap.put("MachineIDs", devicesManagerBean.getID());
        //0-解绑，1-绑定
        callbackmap.put("Type", "1");

        HttpPost5(path + "PostPackClassMachineBind", callbackmap, SET_RELATIVEPACKAGE);
    }

}
