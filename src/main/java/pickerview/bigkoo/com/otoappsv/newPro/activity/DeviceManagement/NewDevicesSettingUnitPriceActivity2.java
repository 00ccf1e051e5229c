/*
 * An Android screen that edits one device's name or its coin/price pair and sends the result to
 * the server. init reads a serialized device bean and an "nov" step value from the intent extras,
 * shows either the name section or the price section, and pre-fills all three inputs. A click on
 * the save view validates the inputs, then posts them under the MachineEdit code. The reply comes
 * back through ObjectMessage, which shows the server's message. On success with nov equal to 3, it
 * also offers dialogs that lead to the discount or start-check screens.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.NewDiscountSettingTwoActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue.NewStartCheckActivity;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog2;

@ContentView(R.layout.activity_newdevices_setting_unitprices)
public class NewDevicesSettingUnitPriceActivity2 extends BaseActivity {
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.bi)
    private EditText bi;
    @ViewInject(R.id.yuan)
    private EditText yuan;
    @ViewInject(R.id.name)
    private EditText name;
    private NewDevicesManagerTwoBean devicesManagerBean;
    /**
     * Request code that ties the HttpPost in savePrices to its case in ObjectMessage; both sides
     * must use the same value.
     */
    private final int MachineEdit = 0x208;
    /**
     * Step value from the intent; 3 relabels the back button and enables the follow-up dialogs
     * after a successful save.
     */
    private int nov;
    private int position;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // isComplete checks all three inputs even though only one section is visible; init
                // pre-fills the hidden ones, so they normally pass.
                if (isComplete()) {
                    savePrices();
                }
                break;
        }
    }

    @ViewInject(R.id.llName)
    LinearLayout llName;
    @ViewInject(R.id.llPrice)
    LinearLayout llPrice;

    @Override
    protected void init(Bundle savedInstanceState) {

        // If the extras are missing or the cast fails, a toast is shown and init returns before
        // the views are set up or filled.
        try {
            // 获取从另一个activity传递过来的数据
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");
            nov = getIntent().getExtras().getInt("nov");
            if (nov == 3) {
                back.setText(R.string.new_tczy);
            }

        } catch (Exception e) {
            SToast(getResources().getString(R.string.equ_error_data));
            return;
        }
        // The bean's update-name flag picks the mode: name editing shows only llName, otherwise
        // only llPrice is shown.
        if (devicesManagerBean.getUpdateName()) {
            setTitle(getResources().getString(R.string.equ_name_settings));
            llName.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.GONE);
        } else {
            setTitle(getResources().getString(R.string.equ_price_settings));
            llName.setVisibility(View.GONE);
            llPrice.setVisibility(View.VISIBLE);

        }
        name.setText(devicesManagerBean.getName());
        // The numbers become text by concatenation, and setSelection moves the cursor to the end;
        // a SubCoin of 12 gives "12" with the cursor at 2.
        bi.setText(devicesManagerBean.getSubCoin() + "");
        bi.setSelection(bi.getText().toString().length());
        yuan.setText(devicesManagerBean.getSubMoney() + "");
        yuan.setSelection(yuan.getText().toString().length());
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        JSONObject json = null;
        try {
            // If the reply is not valid JSON, json stays null; the later json calls then throw,
            // and the catch around the case body absorbs the exception.
            json = new JSONObject((String) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (msg.what) {
            case MachineEdit:
                try {
                    // The "E/C" preference chooses the display: MsgTextUtil builds it from the raw
                    // message, otherwise the reply's MsgText field is toasted.
                    if (SharedPreferencesUtil.getBoolean(NewDevicesSettingUnitPriceActivity2.this, "E/C", false)) {
                        MsgTextUtil.getInstance(myApplication).showText(msg);
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                    // MsgID 1 is treated as success; outside step 3 nothing further happens after
                    // the message.
                    if (json.getInt("MsgID") == 1) {
                        // Declared final so the dialog listeners can fill it when a button is
                        // clicked.
                        final Bundle bundle = new Bundle();

                        if (nov == 3) {
                            new CustomDialog2(this).builder()
                                    .setTitle(getResources().getString(R.string.new_dia_szcg))
                                    .setMsg(getResources().getString(R.string.new_dia_xuanze))
                                    .setPositiveButton(getResources().getString(R.string.new_dia_sztc), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // This button forwards step 4 and the place ID to the
                                            // discount screen and records NOV_STEP as 4 in
                                            // preferences.
                                            bundle.putInt("nov", 4);
                                            bundle.putString("PlaceID", devicesManagerBean.getPlaceID());
                                            Util.goActivity(NewDevicesSettingUnitPriceActivity2.this, NewDiscountSettingTwoActivity.class, bundle, true);
                                            SharedPreferencesUtil.putInt(NewDevicesSettingUnitPriceActivity2.this, "NOV_STEP", 4);
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.new_dia_yxjc), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // This button opens a second dialog; its positive
                                            // button passes the control number and step 5 to the
                                            // start-check screen, and this path writes no NOV_STEP
                                            // value.
                                            new CustomDialog2(NewDevicesSettingUnitPriceActivity2.this).builder()
                                                    .setTitle(getResources().getString(R.string.new_dia_tit1))
                                                    .setMsgTit(getResources().getString(R.string.new_dia_titmsg1))
                                                    .setVisNeg()
                                                    .setVisMsg()
                                                    .setPositiveButton(getResources().getString(R.string.new_dia_ksjc), new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            bundle.putString("controlNumber",devicesManagerBean.getControlNumber());
                                                            bundle.putInt("nov", 5);
                                                            Util.goActivity(NewDevicesSettingUnitPriceActivity2.this,NewStartCheckActivity.class, bundle, true);
                                                        }
                                                    }).show();
                                        }
                                    }).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * MachineEdit
     */
    private void savePrices() {
        // Sends the stored account credentials, the bean's control number and the current text of
        // all three inputs, whichever section is showing. HttpPost tags the reply with
        // MachineEdit.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)); // 账号
        maps.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)); // 密码
        maps.put("ControlNumber", devicesManagerBean.getControlNumber() + "");// 硬件编号
        maps.put("SubCoin", bi.getText().toString() + "");
        maps.put("SubMoney", yuan.getText().toString() + "");
        maps.put("MachineName", name.getText().toString() + "");
        HttpPost("MachineEdit", maps, MachineEdit);
    }

    /**
     * Stops at the first empty input, checked in the order coin, price, name, and toasts a message
     * naming it; returns true only when all three have text.
     */
    private boolean isComplete() {
        if (TextUtils.isEmpty(bi.getText().toString())) {
            SToast(getResources().getString(R.string.equ_input_icon));
            return false;
        } else if (TextUtils.isEmpty(yuan.getText().toString())) {
            SToast(getResources().getString(R.string.equ_input_price));
            return false;
        } else if (TextUtils.isEmpty(name.getText().toString())) {
            SToast(R.string.toast_mac_name);
            return false;
        }
        return true;
    }
}
