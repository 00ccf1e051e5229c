/*
 * Lets the user pick a lane on the host machine passed in through the intent and trigger a remote
 * dispense of one item from it. Tapping the lane row first posts PostGetMachineChild.
 * ObjectMessage receives the reply, fills list and builds a picker; a selection there sets Port
 * and CargoWayName and shows the lane's name, product and price. The save button needs a chosen
 * Port and opens a confirmation dialog. Its confirm button posts PostMachineRemoteHandle, whose
 * reply ObjectMessage handles under the RemoteShipment code. Another row opens the log screen with
 * the same host bean.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 远程出货
 */

@ContentView(R.layout.activity_remote_shipment)
public class RemoteShipmentActivity extends BaseActivity {

    @ViewInject(R.id.tv_cargoWay)
    private TextView tv_cargoWay;

    @ViewInject(R.id.tv_giftName)
    private TextView tv_giftName;

    @ViewInject(R.id.tv_salePrice)
    private TextView tv_salePrice;

    /**
     * Message codes that ObjectMessage uses to tell the lane-list reply from the dispense reply.
     */
    private final int PostGetMachineChild=501;
    private final int RemoteShipment = 502;

    /**
     * Lanes from the last non-empty fetch, in picker order; the picker callback indexes it by the
     * selected position.
     */
    private ArrayList<NewDevicesManagerTwoBean> list = new ArrayList<>();

    private NewDevicesManagerTwoBean devicesManagerBean;//主机信息

    private OptionsPickerView pickerView;

    private AlertDialogUtils dialog;

    /**
     * Empty means no lane has been picked yet, and btn_save refuses to continue in that case.
     */
    private String Port = "";//远程出货选中货道的port值
    private String CargoWayName = "";//远程出货选中货道名称（用于提示文字）


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("远程出货");

        if (getIntent().getExtras() != null) {
            // If the extras are missing, devicesManagerBean stays null, and onClick checks for
            // that before using it.
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");
        }

    }

    @Override
    protected void ObjectMessage(Message msg) {

        Gson gson = new Gson();

        switch (msg.what) {
            case PostGetMachineChild://获取主机货道信息

                try {
                    // Appending "" turns a null reply into the text "null", which is not a JSON
                    // object and so lands in the catch block.
                    JSONObject obj = new JSONObject(msg.obj + "");
                    // Data.machineList.rows is read only after MsgID is checked, so a failure
                    // reply without these keys still shows its MsgText.
                    if (obj.getInt("MsgID") == 1) {
                        JSONObject jsonData = obj.getJSONObject("Data");
                        JSONObject json = jsonData.getJSONObject("machineList");
                        String type = json.getString("rows");

                        // rows is read as text and handed to Gson, which turns it into the lane
                        // list.
                        ArrayList<NewDevicesManagerTwoBean> machineList = gson.fromJson(type, new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());

                        // An empty result leaves the previous list and pickerView untouched, so
                        // pickerView stays null and the next tap fetches again.
                        if (machineList != null && machineList.size() > 0) {
                            list.clear();
                            list.addAll(machineList);
                            // The picker items are built from machineList, which matches list item
                            // for item after addAll, so picker positions index list correctly.
                            creatPickerView(machineList);
                        } else {
                            SToast("没有可远程出货的货道");
                        }

                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }

                break;

            case RemoteShipment://远程出货
                try {
                    JSONObject obj = new JSONObject(msg.obj + "");

                    if (obj.getInt("MsgID") == 1) {
                        SToast("远程出货成功");
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }

                break;

        }

    }

    /**
     * 加载货道选择数据
     *
     */
    private void creatPickerView(final ArrayList<NewDevicesManagerTwoBean> list_data) {

        List<String> options1Items = new ArrayList<>();

        for (NewDevicesManagerTwoBean bean:list_data){
            options1Items.add(bean.getName());
        }

        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The value sent as Port is the lane's MachineChildName; its name is used only for
                // display and for the confirmation text. Picking the third item gives options1 = 2
                // and reads list.get(2).
                Port = list.get(options1).getMachineChildName();
                CargoWayName = list.get(options1).getName();

                tv_cargoWay.setText(list.get(options1).getName());
                tv_giftName.setText(list.get(options1).getProductName());
                // The selling price must be numeric text, because Double.valueOf parses it before
                // formatting.
                tv_salePrice.setText(Util.getDecimalPoint2(Double.valueOf(list_data.get(options1).getSellingPrice())));


            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentTextSize(20)//滚轮文字大小
                .build();

        // Only one level of options is set, so only options1 in the callback carries a meaning.
        pickerView.setPicker(options1Items);//选项1
        pickerView.show();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_cargoWay://默认选择隐藏键盘

                unkeyboard();

                // The picker is built only once, after the first fetch that returns lanes; later
                // taps reuse it without asking the server again.
                if (pickerView == null) {

                    if (devicesManagerBean != null) {
                        postGetMachineChild(devicesManagerBean.getControlNumber());
                    }else{
                        SToast("获取主机信息失败，请重新打开");
                    }
                } else {
                    pickerView.show();
                }

                break;
            case R.id.btn_save:

                // Port is set only from the picker, so this blocks dispensing until a lane has
                // been selected.
                if (Util.isEmptyOrNull(Port)) {
                    SToast("请选择远程出货的货道");
                } else {

                    String text = "将要在【"+CargoWayName+ "】出1个礼品，请确认";

                    // The dialog is created on first use; later taps only replace its message, so
                    // the confirm listener is never registered twice.
                    if (dialog == null) {
                        creatRemoteShipmentDialog(text);
                    } else {
                        dialog.setMsg(text).show();
                    }

                }

                break;
            case R.id.tv_remoteShipmentLog://远程出货记录

                if (devicesManagerBean != null) {
                    Bundle b = new Bundle();
                    b.putSerializable("RemoteShipment", devicesManagerBean);
                    Util.goActivity(this, RemoteShipmentLogActivity.class, b, false);
                } else {
                    SToast("获取主机数据失败，无法查看远程出货记录");
                }

                break;
        }
    }

    /**
     * 远程出货 dialog
     */
    private void creatRemoteShipmentDialog(String text) {

        dialog = new AlertDialogUtils(this).builder();
        dialog.setTitle(getResources().getString(R.string.dialog_title));
        dialog.setMsg(text);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Port is read from the field when confirm is pressed, so it uses the lane
                // selected at that moment.
                remoteShipment(Port);

            }
        });
        dialog.show();
    }

    /**
     * 获取主机货道信息
     * @param controlNumber 主机编号
     */
    private void postGetMachineChild(String controlNumber) {

        HashMap<String, String> map = new HashMap<>();

        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Only the first page of up to 100 lanes is requested; a host with more lanes shows just
        // those.
        map.put("Page", "1");
        map.put("Rows", "100");
        map.put("ControlNumber", controlNumber);
        map.put("NumberOrName", "");

        HttpPost2("PostGetMachineChild", map, PostGetMachineChild, 5, false);

    }


    /**
     * 主机远程出货
     *
     * @param port 货道port值
     */
    private void remoteShipment(String port) {

        HashMap<String, String> map = new HashMap<>();

        // CoinPlus "1" matches the one item promised in the confirmation text, and HandleType 6 is
        // the same value the log screen filters on.
        map.put("CoinPlus", "1");
        // devicesManagerBean is non-null here, because Port can only be set after a lane fetch,
        // and that fetch requires the bean.
        map.put("BranchID", devicesManagerBean.getBranchID());
        map.put("HandleType", "6");
        map.put("MachineID", devicesManagerBean.getID());
        map.put("Port", port);

        HttpPost("PostMachineRemoteHandle", map, RemoteShipment);

    }
}
