/*
 * Manages the coin balance and low-coin alarm of one device, received under "data_myconstants".
 * `init` shows the bean's TotalCoins (a negative value is shown as 0), wires the alarm switch,
 * requests the current machine status and builds the two input dialogs. Each request tags its
 * reply with `EditCoins`, `CLEAR`, `ALARM` or `STATUE`, and `ObjectMessage` dispatches on that
 * tag. Adding coins re-requests the status, clearing returns the updated bean to the caller and
 * finishes, and a status reply refreshes the count, the threshold and the switch. The switch and
 * the threshold dialog both call `openAlarm`, which sends the shared `type` and `warningCoinQty`
 * fields.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineListBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 *  代币设置
 */
@ContentView(R.layout.activity_coin_setting)
public class NewCoinSetttingActivity extends BaseActivity{

    @ViewInject(R.id.btn_save)
    private Button btn_save;

    @ViewInject(R.id.switch_button)
    private SwitchButton swh_btn;

    @ViewInject(R.id.tv_count)
    private TextView tv_count;

    @ViewInject(R.id.ll_surplusCoinAlarm)
    private LinearLayout ll_surplusCoinAlarm;

    @ViewInject(R.id.tv_surplusCoinCount)
    private TextView tv_surplusCoinCount;

    @ViewInject(R.id.tv_reset)
    private TextView tv_reset;

    private NewDevicesManagerTwoBean devicesManagerBean;

    private int position;

    private AlertDialog dialog_addCoin;
    private AlertDialog dialog_alarm;
    /**
     * Request tags, each passed with one request and matched in `ObjectMessage`.
     */
    private final int EditCoins = 520;
    private final int CLEAR = 521;
    private final int ALARM = 522;
    private final int STATUE = 523;
    /**
     * Hold the last value confirmed in the add-coin and threshold dialogs.
     */
    private String addCoin = "0";
    private String alarmCoin = "0";
    /**
     * `type` is "0" when the switch is flipped and "1" when the threshold dialog confirms.
     * `warningCoinQty` stays empty until the threshold dialog is confirmed, so earlier switch
     * flips send an empty WarningCoinQty.
     */
    private String type="0";
    private String warningCoinQty="";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                dialog_addCoin.show();
                break;
            case R.id.tv_reset:
                clearCoin();
                break;
            case R.id.ll_surplusCoinAlarm:
                dialog_alarm.show();

                break;
            // Opens the add/out coin detail screen with the same device bean.
            case R.id.ll_addCoin_outCoin_detail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_myconstants",devicesManagerBean);
                Util.goActivity(mContext, NewOutAddCoinDetailActivity.class, bundle, false);
                break;
        }
    }

    /**
     * Posts the entered amount as Qty with Status "1"; the reply is handled under `EditCoins`.
     */
    private void add(String num) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Qty", num);
        params.put("ControlNumber", devicesManagerBean.getControlNumber() + "");
        params.put("Status", "1");
        HttpPost("EditCoins", params, EditCoins);
    }

    /**
     * Uses the same endpoint as `add`, but with Qty "0" and Status "0", and tags the reply `CLEAR`
     * so it gets its own handling.
     */
    private void clear() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Qty", "0");
        params.put("ControlNumber", devicesManagerBean.getControlNumber() + "");
        params.put("Status", "0");
        HttpPost("EditCoins", params, CLEAR);
    }


    /**
     * Sends the alarm on/off flag as "true" or "false", together with the current `type` and
     * `warningCoinQty` fields.
     */
    private void openAlarm(boolean isVisibility){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("ControlNumber", devicesManagerBean.getControlNumber());
        params.put("IsEnableAlarm", String.valueOf(isVisibility));
        params.put("WarningCoinQty", warningCoinQty);
        params.put("Type", type);
        HttpPost2("PostMachineCorrEnableGo", params, ALARM);
    }

    /**
     * Asks for this device's machine record; the `STATUE` branch reads only the first returned
     * row.
     */
    private void getStatue(){
        HashMap<String,String> params =new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("ControlNumber", devicesManagerBean.getControlNumber());
        HttpPost("GetMachineList",params,STATUE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.device_token_monitor));
        // Missing extras or a missing bean land in the catch, which toasts and returns, so no
        // request is made and no dialog is built.
        try {
            // 接收从上一界面传过来的值
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");
            if(devicesManagerBean.getTotalCoins()<0){
                tv_count.setText("0");
            }else{
                tv_count.setText(String.valueOf(devicesManagerBean.getTotalCoins()));
            }
        } catch (Exception e) {
            SToast(getResources().getString(R.string.equ_error_data));
            return;
        }
        setSwitchButton();
        getStatue();
        // The dialogs must exist before `btn_save` or `ll_surplusCoinAlarm` is tapped, because
        // `onClick` only shows them.
        creatDialog();
    }

    @Override
    protected void ObjectMessage(Message message) {
        Gson gson=new Gson();
        switch (message.what) {
            case EditCoins:
                try {
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        // On success the shown count is refreshed from the server via `getStatue`,
                        // not computed locally.
                        getStatue();
                        SToast(jsonObject.getString("MsgText"));
                    }else{
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CLEAR:
                try {
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        devicesManagerBean.setTotalCoins(0);// 清币后余币为0（请求的Qty为"0"）
                        bundle.putSerializable("data_myconstants", devicesManagerBean);
                        // Returns `position` and the bean, now holding 0 coins, to the calling
                        // screen with result code 5199; the screen then closes.
                        Util.goResult(mContext, bundle, 5199);
                        SToast(getResources().getString(R.string.qingbi));
                        finish();
                    }else{
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ALARM:
                try {
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast(jsonObject.getString("MsgText"));
                    }else{
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case STATUE:
                try {
                    JSONObject jsonObject = new JSONObject((String) message.obj);
                    if (jsonObject.getInt("MsgID") == 1) {
                        JSONObject jsonObject1=jsonObject.getJSONObject("Data").getJSONObject("machineList");
                        // The rows array is parsed as a list of `MachineListBean`, and only its
                        // first element is used.
                        List<MachineListBean>bean=gson.fromJson(jsonObject1.getString("rows"),new TypeToken<List<MachineListBean>>() {}.getType());
                        if(bean.size()>0){
                            Boolean isEnableAlarm=bean.get(0).isEnableAlarm();
                            int count=bean.get(0).getTotalCoins();
                            // A negative total is shown as 0, the same rule `init` applies.
                            if(count<0){
                                tv_count.setText("0");
                            }else{
                                tv_count.setText(String.valueOf(count));
                            }
                            int surplusCoinCount=bean.get(0).getWarningCoinQty();
                            tv_surplusCoinCount.setText(String.valueOf(surplusCoinCount));
                            // Syncs the switch and the visibility of the threshold row with the
                            // server's alarm flag.
                            swh_btn.setChecked(isEnableAlarm);
                            if(isEnableAlarm){
                                ll_surplusCoinAlarm.setVisibility(View.VISIBLE);
                            }else{
                                ll_surplusCoinAlarm.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        SToast(jsonObject.getString("MsgText"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //代币余额报警开关状态
    private void setSwitchButton(){
        swh_btn.isChecked();
        swh_btn.toggle();//switch state
        swh_btn.toggle(false);//switch without animation
        swh_btn.setShadowEffect(true);//enable shadow effect
        swh_btn.setEnabled(true);//enable button
        swh_btn.setEnableEffect(false);//disable the switch animation
        // A flip shows or hides the threshold row, resets `type` to "0" and posts the new alarm
        // state along with whatever `warningCoinQty` currently holds.
        swh_btn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    ll_surplusCoinAlarm.setVisibility(View.VISIBLE);
                }else{
                    ll_surplusCoinAlarm.setVisibility(View.GONE);
                }
                type="0";
                 openAlarm(isChecked);
            }
        });
    }

    //清币
    private void clearCoin() {
        // Asks for confirmation first; only the positive button calls `clear`, and the negative
        // button just closes the dialog.
        AlertDialogUtils dialogUtils = new AlertDialogUtils(this).builder();
        dialogUtils.setTitle(getResources().getString(R.string.dialog_title));
        dialogUtils.setMsg(getString(R.string.msg_clear_up_coin));
        dialogUtils.setNegativeButton(getResources().getString(R.string.dialog_neg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setPositiveButton(getResources().getString(R.string.dialog_pos), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        }).show();
    }

    /**
     * Inflates the same number-entry layout twice, giving each dialog its own view, since a view
     * can belong to only one parent.
     */
    private void creatDialog(){
        //余币报警
        LayoutInflater inflater = LayoutInflater.from(this);
        View view_alarm = inflater.inflate(R.layout.dialog_edittext_number, null);
        TextView title_alarm = (TextView) view_alarm.findViewById(R.id.tv_title);
        final EditText et_msg_alarm = (EditText) view_alarm.findViewById(R.id.et_msg);
        Button btn_neg_alarm = (Button) view_alarm.findViewById(R.id.btn_neg);
        Button btn_pos_alarm = (Button) view_alarm.findViewById(R.id.btn_pos);
        title_alarm.setText("报警余币数");
        et_msg_alarm.setHint("请输入报警余币数");
        btn_neg_alarm.setText(getResources().getString(R.string.cancel));
        btn_pos_alarm.setText(getResources().getString(R.string.confirm));

        dialog_alarm = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view_alarm).create();
        btn_neg_alarm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_alarm.dismiss();
            }
        });

        btn_pos_alarm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, and the text is sent as entered. For example, "50"
                // shows 50 as the threshold, sets `type` to "1" and `warningCoinQty` to "50", and
                // posts IsEnableAlarm true.
                if (et_msg_alarm.getText().length() > 0) {
                    alarmCoin = et_msg_alarm.getText().toString();
                    tv_surplusCoinCount.setText(alarmCoin);
                    type= "1";
                    warningCoinQty =alarmCoin;
                    // Clears the field so the next opening starts empty.
                    et_msg_alarm.setText("");
                    openAlarm(true);
                    dialog_alarm.dismiss();
                } else {
                    SToast("币数不能为空");
                }
            }
        });
        //增加币数弹出框
        View view = inflater.inflate(R.layout.dialog_edittext_number, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_msg = (EditText) view.findViewById(R.id.et_msg);
        Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
        Button btn_pos = (Button) view.findViewById(R.id.btn_pos);
        title.setText("增加币数");
        et_msg.setHint("请输入币数");
        btn_neg.setText(getResources().getString(R.string.cancel));
        btn_pos.setText(getResources().getString(R.string.confirm));

        dialog_addCoin = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view).create();
        btn_neg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_addCoin.dismiss();
            }
        });

        btn_pos.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "100" closes the dialog and calls `add("100")`, which posts Qty
                // "100" with Status "1"; the success reply then re-requests the status.
                if (et_msg.getText().length() > 0) {
                    addCoin = et_msg.getText().toString();
                    et_msg.setText("");
                    dialog_addCoin.dismiss();
                    add(addCoin);
                } else {
                    SToast("币数不能为空");
                }
            }
        });
    }
}
