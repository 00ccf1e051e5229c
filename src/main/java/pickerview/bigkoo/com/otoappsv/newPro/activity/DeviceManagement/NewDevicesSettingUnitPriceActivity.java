/*
 * Edits either a machine's name or its coin count and money price, and saves the change with a
 * MachineEdit request. init reads the bean, "Kind" and "nov" from the extras. The bean's
 * UpdateName flag and ControlKind/ControlNumber choose the title, and kind decides which rows are
 * editable. After a successful save, ObjectMessage copies the entered values into the bean. With
 * nov 3 it then opens NewDevicesSettingUnitPriceActivity2; otherwise it returns the bean as the
 * result.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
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
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.StringCheck;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newdevices_setting_unitprices)
public class NewDevicesSettingUnitPriceActivity extends BaseActivity {
    @ViewInject(R.id.llName)
    LinearLayout llName;
    @ViewInject(R.id.llPrice)
    LinearLayout llPrice;
    @ViewInject(R.id.back)
    private Button back;
    @ViewInject(R.id.ll_num)
    private LinearLayout ll_num;
    @ViewInject(R.id.bi)
    private EditText bi;
    @ViewInject(R.id.yuan)
    private EditText yuan;
    @ViewInject(R.id.name)
    private EditText name;
    /**
     * Message `what` code that routes the MachineEdit reply into ObjectMessage.
     */
    private final int MachineEdit = 520;
    /**
     * From the "Kind" extra: 1 makes the name editable and hides the price and count rows; any
     * other value locks the name.
     */
    private int kind;
    /**
     * From the "nov" extra: 3 relabels the back button and, after saving, moves on to the second
     * price screen instead of returning.
     */
    private int nov;
    private NewDevicesManagerTwoBean devicesManagerBean;
    private int position;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // isComplete shows its own toast when a field is empty, so a failed check sends no
                // request.
                if (isComplete()) {
                    savePrices();
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Missing or mistyped extras lead to a toast, and init returns before the title or any
        // field is set.
        try {
            devicesManagerBean = (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");
            kind = getIntent().getExtras().getInt("Kind");
            nov = getIntent().getExtras().getInt("nov");
            if (nov == 3) {
                back.setText(R.string.new_tczy);
            }
        } catch (Exception e) {
            SToast(getResources().getString(R.string.equ_error_data));
            return;
        }
        // UpdateName true means name mode; the other branch is price mode. The two branches differ
        // only in their title strings and in whether llPrice is shown.
        if (devicesManagerBean.getUpdateName()) {
            // For control kinds 22, 23 and 25, the last two characters of ControlNumber choose the
            // title: "...00" gets the device title, and anything else (say "...07") gets the cargo
            // title. ControlNumber needs at least two characters here.
            if (devicesManagerBean.getControlKind() == 22 || devicesManagerBean.getControlKind() == 23 || devicesManagerBean.getControlKind() == 25) {
                String controlNumberEnd = devicesManagerBean.getControlNumber().substring(devicesManagerBean.getControlNumber().length() - 2, devicesManagerBean.getControlNumber().length());
                if("00".equals(controlNumberEnd)){
                    setTitle(getString(R.string.device_name_set));
                }else {
                    setTitle(getString(R.string.device_cargo_name));
                }
            } else {
                setTitle(getString(R.string.device_name_set));
            }
            if (kind == 1) {
                name.setEnabled(true);
                llPrice.setVisibility(View.GONE);
                ll_num.setVisibility(View.GONE);
            } else {
                name.setEnabled(false);
                llPrice.setVisibility(View.GONE);
            }
        } else {
            if (devicesManagerBean.getControlKind() == 22 || devicesManagerBean.getControlKind() == 23 || devicesManagerBean.getControlKind() == 25) {
                String controlNumberEnd = devicesManagerBean.getControlNumber().substring(devicesManagerBean.getControlNumber().length() - 2, devicesManagerBean.getControlNumber().length());
                if("00".equals(controlNumberEnd)){
                    setTitle(getString(R.string.device_prise_set));
                }else {
                    setTitle(getString(R.string.device_cargo_prise_set));
                }
            } else {
                setTitle(getString(R.string.device_prise_set));
            }
            // In price mode, a kind other than 1 shows llPrice so the coin and money values can be
            // edited.
            if (kind == 1) {
                name.setEnabled(true);
                llPrice.setVisibility(View.GONE);
                ll_num.setVisibility(View.GONE);
            } else {
                name.setEnabled(false);
                llPrice.setVisibility(View.VISIBLE);
            }
        }
        name.setText(devicesManagerBean.getName());
        bi.setText(String.valueOf(devicesManagerBean.getSubCoin()));
        // Moves the cursor to the end of the prefilled coin count.
        bi.setSelection(bi.getText().toString().length());
        yuan.setText(Util.getDecimalPoint2(Double.valueOf(devicesManagerBean.getSubMoney())));
        // The price filter is installed after the initial text, so it only limits what the user
        // types later.
        yuan.setFilters(new InputFilter[]{StringCheck.EditTextFilter(StringCheck.isPrice)});
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case MachineEdit:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    // MsgID 1 marks success; the bean is updated only on that path.
                    if (jsonObject.getInt("MsgID") == 1) {
                        SToast("保存成功");
                        Bundle bundle = new Bundle();
                        if (nov == 3) {
                            // The trimmed coin text goes through Integer.parseInt, so "5" becomes
                            // 5.
                            devicesManagerBean.setSubCoin(Integer.parseInt(bi.getText().toString().trim()));
                            devicesManagerBean.setSubMoney(Double.valueOf(yuan.getText().toString().trim()));
                            devicesManagerBean.setName(name.getText().toString().trim());
                            // UpdateName is cleared on the bean before it is handed to the second
                            // screen together with nov 3.
                            devicesManagerBean.setUpdateName(false);
                            bundle.putSerializable("data_myconstants", devicesManagerBean);
                            bundle.putInt("nov", 3);
                            Util.goActivity(mContext, NewDevicesSettingUnitPriceActivity2.class, bundle, true);
                        } else {
                            devicesManagerBean.setSubCoin(Integer.parseInt(bi.getText().toString().trim()));
                            devicesManagerBean.setSubMoney(Double.valueOf(yuan.getText().toString().trim()));
                            devicesManagerBean.setName(name.getText().toString().trim());
                            // Callers that opened this screen for a result get the updated bean
                            // under "data" with RESULT_OK.
                            Intent intent = new Intent();
                            intent.putExtra("data", devicesManagerBean);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        // The "E/C" preference chooses between MsgTextUtil and a toast of the
                        // server's MsgText.
                        if (SharedPreferencesUtil.getBoolean(NewDevicesSettingUnitPriceActivity.this, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The request carries the raw field text, while the bean is later given the trimmed values.
     * ControlNumber identifies the machine.
     */
    private void savePrices() {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("ControlNumber", devicesManagerBean.getControlNumber() + "");
        params.put("SubCoin", bi.getText().toString() + "");
        params.put("SubMoney", yuan.getText().toString() + "");
        params.put("MachineName", name.getText().toString() + "");
        HttpPost("MachineEdit", params, MachineEdit);
    }

    /**
     * Checks coin, then price, then name, and stops at the first empty field with a toast. Hidden
     * rows are checked too, but init has already filled them from the bean.
     */
    private boolean isComplete() {
        if (TextUtils.isEmpty(bi.getText().toString())) {
            SToast(getResources().getString(R.string.equ_input_icon));
            return false;
        }
        if (TextUtils.isEmpty(yuan.getText().toString())) {
            SToast("请输入单价");
            return false;
        }
        if (TextUtils.isEmpty(name.getText().toString())) {
            SToast(R.string.toast_mac_name);
            return false;
        }
        return true;
    }
}
