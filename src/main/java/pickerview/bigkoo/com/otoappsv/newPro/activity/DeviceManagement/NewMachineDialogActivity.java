/*
 * Shows a menu of actions for one bound device, which arrives as a serialized bean in the "data"
 * extra, and shows or hides each row based on the bean's flags, control kind, control number and
 * the user's up-point type. Row clicks in onClick open the matching editor screens and pass the
 * bean in a Bundle. The unbind row runs a permission check, then a confirmation dialog, then a
 * server request. Server replies return through ObjectMessage and are routed by the request codes
 * held in the final int fields. The field Value carries the control kind as text from init to the
 * unbind dialog, and a server reply may replace it.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/*
 * 设备管理页面dialog显示
 * */
@ContentView(R.layout.activity_newmachine_dialog)
public class NewMachineDialogActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    //设备型号
    @ViewInject(R.id.ll_machineNum)
    private LinearLayout ll_machineNum; //层布局

    @ViewInject(R.id.tv_machineName)
    private TextView tv_machineName;    //设备名称
    @ViewInject(R.id.tv_machineNum)
    private TextView tv_machineNum;    //设备号码

    //端口
    @ViewInject(R.id.ll_duankou)
    private LinearLayout ll_duankou; //层布局
    @ViewInject(R.id.tv_duankou)
    private TextView duankou;
    //赠品
    @ViewInject(R.id.ll_lipin)
    private LinearLayout ll_lipin; //层布局
    @ViewInject(R.id.lipin)
    private TextView lipin;
    //单价
    @ViewInject(R.id.jiage)
    private LinearLayout danjia;
    @ViewInject(R.id.tv_prise)
    private TextView tv_prise;
    @ViewInject(R.id.tv_gift)
    private TextView tv_gift;
    @ViewInject(R.id.canshu)
    private LinearLayout canshu;
    //现金
    @ViewInject(R.id.ll_xianjin)
    private LinearLayout xianjin;
    //远程出货
    @ViewInject(R.id.ll_remoteShipment)
    private LinearLayout ll_remoteShipment;
    /*////////////////////////////////控制器设备_START///////////////////////////////////////*/
    @ViewInject(R.id.tv_macName)
    private TextView tv_macName;    //设备名称
    @ViewInject(R.id.tv_machineDetail)
    private TextView tv_machineDetail;//设备详情
    /*////////////////////////////////控制器设备_END///////////////////////////////////////*/

    /*////////////////////////////////4G模组设置_START///////////////////////////////////////*/
    @ViewInject(R.id.ll_4GNetWorkSet)
    private LinearLayout ll_4GNetWorkSet;//4G模组设置
    /*////////////////////////////////4G模组设置_END///////////////////////////////////////*/

    private NewDevicesManagerTwoBean devicesManagerBean;
    private int position;                        //位置
    private String name;
    /**
     * Control kind as text. The "-1" start value is overwritten in init before any dialog can read
     * it, and the GETCONTROLKINDBYNUMBER reply may overwrite it again. creatUnBindDialog compares
     * it against "22", "23" and "25".
     */
    private String Value = "-1";

    /**
     * These request codes are passed to HttpPost/HttpPost2 and matched against msg.what in
     * ObjectMessage, so each must stay distinct.
     */
    private final int PostMachineUnBinding = 520;                                        //解除绑定
    private final int PostMachineCan = 521;                        //解除绑定后是否可以取币
    private final int GETCONTROLKINDBYNUMBER = 522; //通过控制器编号获取控制器信息

    @Override
    protected void init(Bundle savedInstanceState) {
        // init needs the launching Intent to carry extras with a "data" bean. Without them, bundle
        // or the bean is null and every later line here fails.
        Bundle bundle = getIntent().getExtras();
        devicesManagerBean = (NewDevicesManagerTwoBean) bundle.getSerializable("data");
        name = bundle.getString("name");
        title.setText(name);
        // Stored as text because both creatUnBindDialog and the server-kind reply compare string
        // values.
        Value = String.valueOf(devicesManagerBean.getControlKind());

        //控制器类型为37时显示4G模组设置，否则不可见
        if (devicesManagerBean.getControlKind() == 37) {
            ll_4GNetWorkSet.setVisibility(View.VISIBLE);
        } else {
            ll_4GNetWorkSet.setVisibility(View.GONE);
        }


        // Sale-coin machines reuse the gift row as a coin-settings entry, and onClick routes it to
        // NewCoinSetttingActivity. They hide the unit price and always show the cash row. The
        // parameter row appears only when the setting status is "1".
        if (devicesManagerBean.isBSaleCoinMachine()) {
            ll_lipin.setVisibility(View.VISIBLE);
            // 根据设置状态控制是否显示游戏币设置列表
            if (devicesManagerBean.getSettingStatus().equals("1")) {
                canshu.setVisibility(View.VISIBLE);//游戏资料设置-设置UI
            } else {
                canshu.setVisibility(View.GONE);
            }
            lipin.setText(getResources().getString(R.string.coin_settings));
            danjia.setVisibility(View.GONE);
            xianjin.setVisibility(View.VISIBLE);
        } else {

            lipin.setText(getResources().getString(R.string.dialog_lipin));
            // For every other machine the layout depends on the user's up-point type. Type 0
            // always hides the machine-number row, while any other value may show it.
            if (UserInfo.getInstance().getIsUppointType() == 0) {
                ll_machineNum.setVisibility(View.GONE);
                if (devicesManagerBean.isVendingMachine()) {//设备类型为贩卖机
                    //最后两位为00则为控制器，否则为子设备
                    String macId = devicesManagerBean.getControlNumber().substring(devicesManagerBean.getControlNumber().length() - 2, devicesManagerBean.getControlNumber().length());
                    // Only the last two characters of the control number are compared, so the
                    // number needs at least two characters. For example, "12345600" yields "00"
                    // and takes the controller branch.
                    if ("00".equals(macId)) {
                        canshu.setVisibility(View.VISIBLE);
                        ll_duankou.setVisibility(View.VISIBLE);
                        // The port row shows the sub-device count with a unit suffix. For example,
                        // a child count of 3 renders as "3个".
                        duankou.setText(devicesManagerBean.getChildCount() + "个");
                        ll_remoteShipment.setVisibility(View.VISIBLE);//远程出货
                        ll_lipin.setVisibility(View.GONE);
                    } else {

                        // A sub-device hides the parameter, port and remote-shipment rows and
                        // shows its own price and gift rows instead. Its detail and name captions
                        // are retitled for the slot.
                        canshu.setVisibility(View.GONE);

                        ll_duankou.setVisibility(View.GONE);
                        ll_remoteShipment.setVisibility(View.GONE);//远程出货
                        danjia.setVisibility(View.VISIBLE);
                        ll_lipin.setVisibility(View.VISIBLE);

                        tv_machineDetail.setText("货道详情");
                        tv_macName.setText("货道名称");
                    }
                } else {

                    // Under up-point type 0, non-vending machines always get the parameter, price
                    // and gift rows but no port or remote-shipment row.
                    canshu.setVisibility(View.VISIBLE);

                    ll_duankou.setVisibility(View.GONE);
                    ll_remoteShipment.setVisibility(View.GONE);
                    danjia.setVisibility(View.VISIBLE);
                    ll_lipin.setVisibility(View.VISIBLE);
                }
            } else {
                if (devicesManagerBean.isVendingMachine()) {//设备类型为贩卖机
                    // This repeats the controller/sub-device split used for type 0. Vending
                    // machines therefore never show the machine-number row under any up-point
                    // type.
                    ll_machineNum.setVisibility(View.GONE);
                    //最后两位为00则为控制器，否则为子设备
                    String macId = devicesManagerBean.getControlNumber().substring(devicesManagerBean.getControlNumber().length() - 2, devicesManagerBean.getControlNumber().length());
                    if ("00".equals(macId)) {
                        canshu.setVisibility(View.VISIBLE);
                        ll_duankou.setVisibility(View.VISIBLE);
                        duankou.setText(devicesManagerBean.getChildCount() + "个");
                        ll_remoteShipment.setVisibility(View.VISIBLE);//远程出货
                        ll_lipin.setVisibility(View.GONE);
                    } else {
                        canshu.setVisibility(View.GONE);

                        ll_duankou.setVisibility(View.GONE);
                        ll_remoteShipment.setVisibility(View.GONE);//远程出货
                        danjia.setVisibility(View.VISIBLE);
                        ll_lipin.setVisibility(View.VISIBLE);

                        tv_machineDetail.setText("货道详情");
                        tv_macName.setText("货道名称");
                    }
                } else {
                    // The machine-number row is shown only when the kind is neither 4 nor 7 and
                    // the control number does not start with "50". For example, kind 5 with a
                    // number starting "31" shows it, while kind 7 hides it. The first two
                    // characters are read, so the number needs at least two.
                    if (devicesManagerBean.getControlKind() != 4 &&
                            devicesManagerBean.getControlKind() != 7 &&
                            !"50".equals(devicesManagerBean.getControlNumber().substring(0, 2))) {

                        ll_machineNum.setVisibility(View.VISIBLE);
                        canshu.setVisibility(View.VISIBLE);

                        ll_duankou.setVisibility(View.GONE);
                        ll_remoteShipment.setVisibility(View.GONE);
                        danjia.setVisibility(View.VISIBLE);
                        ll_lipin.setVisibility(View.VISIBLE);

                    } else {
                        ll_machineNum.setVisibility(View.GONE);
                        canshu.setVisibility(View.VISIBLE);

                        ll_duankou.setVisibility(View.GONE);
                        ll_remoteShipment.setVisibility(View.GONE);
                        danjia.setVisibility(View.VISIBLE);
                        ll_lipin.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Outside the sale-coin path, the cash row is shown exactly when isBFluex is true.
            if (devicesManagerBean.isBFluex()) {
                xianjin.setVisibility(View.VISIBLE);
            } else {
                xianjin.setVisibility(View.GONE);
            }
        }

        // The name and number labels are filled for every device, after all visibility choices,
        // through Util.setEmpty.
        tv_machineName.setText(Util.setEmpty(devicesManagerBean.getName()));
        tv_machineNum.setText(Util.setEmpty(devicesManagerBean.getNumber()));
        if (!TextUtils.isEmpty(String.valueOf(devicesManagerBean.getSubCoin()))) {
            // Shows the per-play coin cost. For example, a sub-coin value of 2 renders as "2币/次".
            tv_prise.setText(devicesManagerBean.getSubCoin() + "币/次");
        }
        // The gift label is filled only when a product name exists. It joins the trimmed name,
        // "--", the price converted with Double.valueOf and formatted by Util.getDecimalPoint2,
        // and a per-item unit.
        if (!TextUtils.isEmpty(devicesManagerBean.getProductName()))
            tv_gift.setText(devicesManagerBean.getProductName().trim() + "--" + Util.getDecimalPoint2(Double.valueOf(devicesManagerBean.getProductPrice())) + "元/个");
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject jsonObject;
        // Failures arrive with the request code (an Integer) as obj, so obj is logged as text.
        LogUtils.d(String.valueOf(msg.obj));
        switch (msg.what) {
            case PostMachineUnBinding: //解绑
                // On MsgID 1 the screen reports RESULT_OK to whoever launched it and closes.
                // Otherwise the server's MsgText is toasted. Because Exception is caught, a reply
                // that is not JSON is only printed.
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("解绑成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PostMachineCan://解除绑定后是否可以取币
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // Only a MsgID of 1 opens the unbind confirmation. Any other reply, or one
                    // that does not parse, ends with no visible effect.
                    if (object.getInt("MsgID") == 1) {
                        creatUnBindDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case GETCONTROLKINDBYNUMBER://通过控制器编号获取控制器信息
                try {
                    jsonObject = new JSONObject((String) msg.obj);
                    // Stores Data.Kind.Value into Value, which later picks the unbind warning. It
                    // then recomputes the machine-number row: the row is visible only for kinds
                    // other than 4, 7, 22 and 23, with a control number not starting with "50" and
                    // a non-zero up-point type.
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        JSONObject kindObject = dataObject.getJSONObject("Kind"); //得到设备类型
                        Value = kindObject.getString("Value");
                        if (!"4".equals(Value) && !"7".equals(Value)
                                && !"22".equals(Value) && !"23".equals(Value)
                                && !"50".equals(devicesManagerBean.getControlNumber().substring(0, 2))
                                && UserInfo.getInstance().getIsUppointType() != 0) {

                            ll_machineNum.setVisibility(View.VISIBLE);
                        } else {
                            ll_machineNum.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    }

    /**
     * 解绑确认对话框
     */
    private void creatUnBindDialog() {
        //如果是多元盒子设备
        if (("22".equals(Value) || "23".equals(Value)) &&
                "00".equals(devicesManagerBean.getControlNumber().
                        substring(devicesManagerBean.getControlNumber().length() - 2, devicesManagerBean.getControlNumber().length()))) {
            // Kind "22" or "23" with a control number ending in "00" gets a warning that includes
            // the child count. For example, Value "22", a number ending "00" and 4 children put 4
            // into the message.
            new AlertDialogUtils(mContext)
                    .builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg("该设备为多元控制器，如果解绑控制器，将会同时解绑该控制器下的" + devicesManagerBean.getChildCount() + "个分机位，您确定要解绑吗？")
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming sends the unbind request, and its reply returns to
                            // ObjectMessage under PostMachineUnBinding.
                            unResgister();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        } else if ("25".equals(Value) &&
                "00".equals(devicesManagerBean.getControlNumber().
                        substring(devicesManagerBean.getControlNumber().length() - 2, devicesManagerBean.getControlNumber().length()))) {
            // Kind "25" with a number ending in "00" gets a warning that its ports, counted by
            // getChildCount, are unbound with it.
            new AlertDialogUtils(mContext)
                    .builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg("该设备为扭蛋机，如果解绑扭蛋机，将会同时解绑该设备下的" + devicesManagerBean.getChildCount() + "个端口，您确定要解绑吗？")
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unResgister();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        } else {
            // Every other kind, and any kind 22, 23 or 25 device whose number does not end in
            // "00", gets the generic resource message.
            new AlertDialogUtils(mContext)
                    .builder()
                    .setTitle(getResources().getString(R.string.dialog_title))
                    .setMsg(getResources().getString(R.string.dialog_msg5))
                    .setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unResgister();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is filled by the matching case. Most targets receive the bean under
        // "data_myconstants", but the port screen reads it under "data".
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.unbind: //解除绑定
                removeBind();
                break;

            case R.id.mingcheng: //跳转到修改名称界面
                // Flags the bean as a name update before opening the shared editor with Kind 1.
                // Request code 5202 lets onActivityResult pick up the returned name.
                devicesManagerBean.setUpdateName(true);
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                bundle.putInt("Kind", 1);
                Util.goActivityForResult(mContext, NewDevicesSettingUnitPriceActivity.class, bundle, 5202, true);
                break;

            case R.id.ll_machineNum://跳转到修改机器号码界面
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                bundle.putString("ControlNumber", devicesManagerBean.getControlNumber());
                bundle.putString("PlaceID", devicesManagerBean.getPlaceID());
                bundle.putString("PlaceName", devicesManagerBean.getPlaceName());
                // This uses the same request code 5202 as the name editor, so one branch of
                // onActivityResult handles both returns.
                Util.goActivityForResult(this, NewControlRegisteredNumberActivity.class, bundle, 5202, true);
                break;
            case R.id.ll_duankou: //跳转到端口界面
                bundle.putSerializable("data", devicesManagerBean);
                bundle.putString("ControlNumber", devicesManagerBean.getControlNumber());
                bundle.putBoolean("QuickToDialog", false);
                bundle.putString("PlaceID", devicesManagerBean.getPlaceID());
                Util.goActivity(mContext, NewDuanKouActivity.class, bundle, true);
                break;
            case R.id.jiage:
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                // Opens the same editor with Kind 2 and without a result callback, so this screen
                // is not updated from it.
                bundle.putInt("Kind", 2);
                Util.goActivity(mContext, NewDevicesSettingUnitPriceActivity.class, bundle, true);
                break;
            case R.id.ll_lipin:
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                // The gift row leads to coin settings for sale-coin machines and to gift settings
                // otherwise, matching the label chosen in init.
                if (devicesManagerBean.isBSaleCoinMachine())
                    Util.goActivity(mContext, NewCoinSetttingActivity.class,
                            bundle, true);
                else
                    Util.goActivity(mContext, NewDevicesSettingGiftActivity.class,
                            bundle, true);
                break;

            case R.id.xiangqing:
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                Util.goActivity(mContext, NewDevicesDetailActivity.class,
                        bundle, true);
                break;

            case R.id.ll_xianjin:
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                Util.goActivity(mContext, NewCashMonitorActivity.class,
                        bundle, true);
                break;

            case R.id.canshu:
                //权限判断
                if (!GetAppAuthority("0302", true)) {
                    // Permission code "0302" gates both parameter screens. When GetAppAuthority
                    // refuses, the click does nothing more here.
                    break;
                }
                //在线状态
                if (devicesManagerBean.isLiveState()) {
                    // An online device with setting status "1" opens the hardware-parameter screen
                    // keyed by control number and ID. Any other status opens the senior settings
                    // keyed by ID and name. Both launches close this screen, and offline devices
                    // get a toast instead.
                    if (String.valueOf(devicesManagerBean.getSettingStatus()).equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(this, NewMachineHWParmActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("CONTROL_NUMBER", devicesManagerBean.getControlNumber());
                        intent.putExtra("MAC_ID", devicesManagerBean.getID());
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, MachineManageSeniorSettingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("ID", devicesManagerBean.getID());
                        intent.putExtra("NAME", devicesManagerBean.getName());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtils.showToast(NewMachineDialogActivity.this, "该设备离线,无法使用该功能");
                }
                break;
            case R.id.ll_remoteShipment://远程出货
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                Util.goActivity(mContext, RemoteShipmentActivity.class,
                        bundle, true);
                break;
            case R.id.ll_4GNetWorkSet://网关4G模组设置
                bundle.putSerializable("data_myconstants", devicesManagerBean);
                Util.goActivity(mContext, GateWaySetActivity.class,
                        bundle, true);
                break;
        }
    }

    /*
     * 解除绑定
     */
    private void removeBind() {
        // Unbinding requires permission code "0301" before the confirmation dialog appears.
        if (GetAppAuthority("0301", true)) {
            creatUnBindDialog();
        }
    }


    /*
     * 解除绑定后是否可以取币
     */
    private void unRegisterNumber() {
        // Sends the stored credentials and the machine ID. The reply arrives under PostMachineCan
        // and, on success, opens the unbind dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("MachineID", devicesManagerBean.getID() + "");
        HttpPost("PostMachineCanGetMoney", map, PostMachineCan);
    }

    /**
     * 解绑
     */
    private void unResgister() {
        // Sends the same credential pair and machine ID as the can-get-money check, but through
        // HttpPost2.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("MachineID", devicesManagerBean.getID());
        HttpPost2("PostMachineUnBinding", map, PostMachineUnBinding);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both editors started with 5202 return here, and only resultCode 1001 is accepted. The
        // returned name and number then replace the labels and the bean fields, so later clicks
        // pass on the edited values.
        if (requestCode == 5202 && 1001 == resultCode) {
            tv_machineNum.setText(data.getStringExtra("MachineNumber"));
            tv_machineName.setText(data.getStringExtra("name"));
            devicesManagerBean.setName(data.getStringExtra("name"));
            devicesManagerBean.setNumber(data.getStringExtra("MachineNumber"));
        }
    }
}
