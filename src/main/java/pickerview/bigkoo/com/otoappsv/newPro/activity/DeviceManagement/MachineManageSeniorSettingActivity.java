/*
 * Reads, resets, edits and writes the advanced parameters of one machine named by the "ID" extra.
 * init loads the parameters with type 0. The header right button re-reads them with type 1, and
 * the reset button calls the reset endpoint with type 2. Read and reset replies share one handler:
 * it stores the parameters in machineParmVO, fills the three number fields, and checks the radio
 * groups from four int flags. Radio listeners keep those flags in step with the user's choices.
 * Save checks the three number fields, combines the edited values with untouched values from the
 * last load into a new MachineParmVO, and posts it as Gson JSON.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineParmVO;

@ContentView(R.layout.machine_newmanage_senior_setting)
public class MachineManageSeniorSettingActivity extends BaseActivity {

    @ViewInject(R.id.et_tbPulseWidth)
    private EditText et_tbPulseWidth;// 投币键A(或B)脉冲宽度
    @ViewInject(R.id.et_tbPulseIntervalTime)
    private EditText et_tbPulseIntervalTime;// 投币脉冲间隔时间
    @ViewInject(R.id.et_giftDetectInterval)
    private EditText et_giftDetectInterval;// 礼品之间检测间隔时间

    @ViewInject(R.id.rg_tbPulseState)
    private RadioGroup rg_tbPulseState;// 投币脉冲状态
    @ViewInject(R.id.rb_tbPulseStateOpen)
    private RadioButton rb_tbPulseStateOpen;// 投币脉冲开
    @ViewInject(R.id.rb_tbPulseStateClose)
    private RadioButton rb_tbPulseStateClose;// 投币脉冲关

    @ViewInject(R.id.rg_tbWorkModel)
    private RadioGroup rg_tbWorkModel;// 工作模式
    @ViewInject(R.id.rb_tbWorkModelRefundTicket)
    private RadioButton rb_tbWorkModelRefundTicket;// 出票模式
    @ViewInject(R.id.rb_tbWorkModelRefundCoin)
    private RadioButton rb_tbWorkModelRefundCoin;// 出币模式

    @ViewInject(R.id.rg_tbUseCoin)
    private RadioGroup rg_tbUseCoin;// 使用硬币
    @ViewInject(R.id.rb_tbUseCoinTrue)
    private RadioButton rb_tbUseCoinTrue;// 使用硬币
    @ViewInject(R.id.rb_tbUseCoinFalse)
    private RadioButton rb_tbUseCoinFalse;// 不使用硬币

    @ViewInject(R.id.ll_giftSet)
    private LinearLayout ll_giftSet;
    @ViewInject(R.id.rg_giftSignal)
    private RadioGroup rg_giftSignal;// 礼品电平信号检测模式
    @ViewInject(R.id.rb_giftSignalOpen)
    private RadioButton rb_giftSignalOpen;
    @ViewInject(R.id.rb_giftSignalClose)
    private RadioButton rb_giftSignalClose;

    @ViewInject(R.id.sv_scrollView)
    private ScrollView sv_scrollView;

    /**
     * Last parameter set loaded from the server. Save copies the fields this screen does not edit
     * from it: key A and B counts, frame change time and grp_2_C3.
     */
    private MachineParmVO machineParmVO;// 设备属性

    /**
     * Sent as MachineID in every request.
     */
    private String ID;
    private final int PostResetMachineParam = 501;// 参数重置
    private final int PostGetMachineParm = 502;// 读取参数
    private final int PostSetMachineParm = 503;// 保存

    /**
     * The four flags hold each radio group's choice as 0 or 1. They are set from the loaded
     * parameters, updated by the listeners and copied into the object that is saved.
     */
    private int grp_1_C5;// 投币脉冲开关(0关1开)
    private int grp_1_C4;// 退币模式(0:出币 1:出票)
    private int grp_2_C4;// 使用硬币(0:使用 1:不使用)
    private int LPSignalAwaitStatus;

    /**
     * Records which action started the last load: 0 is the initial load, 1 the read button and 2
     * reset. The reply handler uses it to pick a success toast, and 0 shows none.
     */
    private int type = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        ID = bundle.getString("ID");
        setTitle(bundle.getString("NAME"));
        // 读取设备参数
        GetMacInfo(type);

        // Listeners are attached after the load request is sent. The reply's check() calls later
        // fire them, and they write back the same values the handler just set.
        rg_tbPulseState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                grp_1_C5 = checkedId == rb_tbPulseStateOpen.getId() ? 1 : 0;
            }
        });
        rg_tbWorkModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                grp_1_C4 = checkedId == rb_tbWorkModelRefundTicket.getId() ? 1 : 0;
            }
        });
        rg_tbUseCoin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                grp_2_C4 = checkedId == rb_tbUseCoinFalse.getId() ? 1 : 0;
            }
        });
        rg_giftSignal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LPSignalAwaitStatus = checkedId == rb_giftSignalOpen.getId() ? 1 : 0;
            }
        });
        // The ScrollView takes focus ahead of its children and requests focus on touch, so
        // touching outside an edit field pulls focus off it. Returning false still lets the touch
        // scroll the view.
        sv_scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        sv_scrollView.setFocusable(true);
        sv_scrollView.setFocusableInTouchMode(true);
        sv_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.right:
                // type is set before the call so the reply handler shows the matching toast.
                type = 1;
                GetMacInfo(type);
                break;
            case R.id.btn_mac_senior_reset:
                type = 2;
                GetMacInfo(type);
                break;
            case R.id.btn_mac_senior_set_ok:
                // The empty checks run before parsing. Double.valueOf accepts decimals such as
                // "25.7", which intValue later truncates to 25 when saving.
                if (et_tbPulseWidth.getText().toString().equals("")) {
                    SToast("请输入投币键1脉冲宽度");
                    return;
                }
                if (et_tbPulseIntervalTime.getText().toString().equals("")) {
                    SToast("请输入投币脉冲间隔时间");
                    return;
                }
                if (et_giftDetectInterval.getText().toString().equals("")) {
                    SToast("请输入礼品检测间隔时间");
                    return;
                }
                Double tbPulseWidth, tbPulseIntervalTime, giftDetectInterval;
                try {
                    tbPulseWidth = Double.valueOf(et_tbPulseWidth.getText().toString());
                    tbPulseIntervalTime = Double.valueOf(et_tbPulseIntervalTime.getText().toString());
                    giftDetectInterval = Double.valueOf(et_giftDetectInterval.getText().toString());
                } catch (NumberFormatException e) {
                    SToast("请输入有效数字");
                    return;
                }

                // Inclusive ranges are 20 to 65535 for pulse width, 20 to 255 for pulse interval,
                // and 10 to 65535 for gift interval. For example, 19.5 is rejected and 20 is
                // accepted.
                if (tbPulseWidth < 20 || tbPulseWidth > 65535) {
                    SToast("投币键1脉冲宽度不能小于20,大于65535");
                    return;
                }
                if (tbPulseIntervalTime < 20 || tbPulseIntervalTime > 255) {
                    SToast("投币脉冲间隔时间不能小于20,大于255");
                    return;
                }
                if (giftDetectInterval < 10 || giftDetectInterval > 65535) {
                    SToast("礼品检测间隔时间不能小于10,大于65535");
                    return;
                }
                MachineParmVO machineParmVO2 = new MachineParmVO();
                // If no parameters were loaded yet, for example because the load failed, the
                // untouched fields come from a fresh MachineParmVO.
                if (machineParmVO == null)
                    machineParmVO = new MachineParmVO();
                // The single pulse-width field sets both key A and key B.
                machineParmVO2.setKeyAPlusWide(tbPulseWidth.intValue());
                machineParmVO2.setKeyBPlusWide(tbPulseWidth.intValue());
                machineParmVO2.setKeyACount(machineParmVO.getKeyACount());
                machineParmVO2.setKeyBCount(machineParmVO.getKeyBCount());
                machineParmVO2.setThrowSpeed(tbPulseIntervalTime.intValue());
                machineParmVO2.setFrameChangeTime(machineParmVO.getFrameChangeTime());
                machineParmVO2.setGrp_1_C4(grp_1_C4);
                machineParmVO2.setGrp_1_C5(grp_1_C5);
                machineParmVO2.setGrp_2_C3(machineParmVO.getGrp_2_C3());
                machineParmVO2.setGrp_2_C4(grp_2_C4);
                machineParmVO2.setLPDetectInterval(giftDetectInterval.intValue());
                machineParmVO2.setLPSignalAwaitStatus(LPSignalAwaitStatus);

                SaveData(new Gson().toJson(machineParmVO2));
                break;
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject jsonObject;
        switch (msg.what) {
            // The save reply shows the server's MsgText without checking MsgID.
            case PostSetMachineParm: {
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    SToast(jsonObject.getString("MsgText"));
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            }
            // Read and reset replies share one parse, which takes the parameters from
            // Data.MachineParm.
            case PostGetMachineParm:
            case PostResetMachineParam: {
                try {
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        Gson gson = new Gson();
                        machineParmVO = gson.fromJson(jsonObject.getJSONObject("Data")
                                .getJSONObject("MachineParm").toString(), new TypeToken<MachineParmVO>() {
                        }.getType());
                        et_tbPulseWidth.setText(String.valueOf(machineParmVO.getKeyAPlusWide()));// 投币键1脉冲宽度
                        et_tbPulseIntervalTime.setText(String.valueOf(machineParmVO.getThrowSpeed()));// 投币脉冲间隔时间

                        et_giftDetectInterval.setText(String.valueOf(machineParmVO.getLPDetectInterval()));// 礼品检测间隔时间
                        grp_1_C5 = machineParmVO.getGrp_1_C5();
                        grp_1_C4 = machineParmVO.getGrp_1_C4();
                        grp_2_C4 = machineParmVO.getGrp_2_C4();
                        LPSignalAwaitStatus = machineParmVO.getLPSignalAwaitStatus();// 礼品电平信号检测模式

                        // Each group checks its "open", "ticket" or "not using" button only for
                        // the value 1; any other value checks the opposite button.
                        rg_tbPulseState.check(grp_1_C5 == 1 ? rb_tbPulseStateOpen.getId() : rb_tbPulseStateClose.getId());// 投币脉冲状态
                        rg_tbWorkModel.check(grp_1_C4 == 1 ? rb_tbWorkModelRefundTicket.getId() : rb_tbWorkModelRefundCoin.getId());// 工作模式
                        rg_tbUseCoin.check(grp_2_C4 == 1 ? rb_tbUseCoinFalse.getId() : rb_tbUseCoinTrue.getId());// 使用硬币

                        // Any status other than 1 checks the close button. A status of 2, for
                        // example, shows close while the gift section below is hidden.
                        rg_giftSignal.check(LPSignalAwaitStatus == 1 ? rb_giftSignalOpen.getId() : rb_giftSignalClose.getId());

                        // 礼品信号检测模式为0或1时才显示礼品设置
                        if (machineParmVO.getLPSignalAwaitStatus() == 0 || machineParmVO.getLPSignalAwaitStatus() == 1) {
                            ll_giftSet.setVisibility(View.VISIBLE);
                        } else {
                            ll_giftSet.setVisibility(View.GONE);
                        }
                        // The initial load (type 0) shows no toast.
                        if (type == 1) {
                            SToast("设备参数读取成功");
                        } else if (type == 2) {
                            SToast("设备参数重置成功");
                        }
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
    }

    /**
     * type 2 calls the reset endpoint without ReadMachine. Any other type is sent as ReadMachine:
     * "0" for the initial load and "1" for the read button.
     */
    private void GetMacInfo(int type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("MachineID", ID);
        if (type == 2) {
            HttpPost("PostResetMachineParam", params, PostResetMachineParam, 5, false);
        } else {
            params.put("ReadMachine", String.valueOf(type));
            HttpPost("PostGetMachineParm", params, PostGetMachineParm, 5, false);
        }

    }

    /**
     * The reply comes back under PostSetMachineParm; the JSON is the serialized MachineParmVO
     * built in onClick.
     */
    public void SaveData(String json) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("MachineID", ID);
        params.put("MachineParm", json);
        HttpPost("PostSetMachineParm", params, PostSetMachineParm, 5, false);

    }
}
