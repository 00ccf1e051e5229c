/*
 * Starts the check flow from a scan. The right title button opens the barcode scanner,
 * onActivityResult turns the scan result into a control number, and HttpPost sends it to
 * GetMachineOrSaleCoinList. ObjectMessage handles the reply: it parses the machine rows with Gson
 * and keeps the first one. When the activity was launched with nov 5, it hides the mask and shows
 * a confirm dialog with the machine name. Confirming opens a second dialog whose button starts
 * NewStartCheckActivity. controlNumber, nov, list2 and devicesManagerBean carry state between
 * these callbacks.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Overdue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.CustomDialog2;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_newstartcheck_two)
public class NewStartCheckTwoActivity extends BaseActivity {

    @ViewInject(R.id.right)
    private TextView right;

    @ViewInject(R.id.linearLayout_mask)
    private LinearLayout mask;


    /**
     * This is the request code given to startActivityForResult and matched again in
     * onActivityResult.
     */
    private static final int SCANNIN_MAC_REG = 1;


    private String controlNumber = "";
    private NewDevicesManagerTwoBean devicesManagerBean;
    private int nov = 0;

    private ArrayList<NewDevicesManagerTwoBean> list2;

    /**
     * This value is passed to HttpPost as the last argument and matched as msg.what in
     * ObjectMessage, which pairs the lookup request with its reply.
     */
    private static final int GetMachineOrSaleCoinList2 = 2;
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.new_jc);
        right.setBackgroundResource(R.drawable.scan_barcode);
        right.setVisibility(View.VISIBLE);

        Bundle bundle_a = getIntent().getExtras();

        // Without a "nov" extra, nov stays 0. A reply that does list machines then opens neither
        // dialog.
        if(bundle_a != null){
            nov = bundle_a.getInt("nov");
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case GetMachineOrSaleCoinList2:
                // 查询扫码对应的机器信息
                try {
                    Gson gson = new Gson();
                    // msg.obj must be the reply as a JSON string. A non-string object, unparsable
                    // text or a missing key throws, and the catch below only prints the stack
                    // trace.
                    JSONObject jsonObjectgetMachineOrSaleCoinList = new JSONObject(
                            (String) msg.obj);

                    // A MsgID of 1 takes the success path, which reads Data.machineList.rows as a
                    // JSON array string.
                    if (jsonObjectgetMachineOrSaleCoinList.getInt("MsgID") == 1) {
                        JSONObject Data = jsonObjectgetMachineOrSaleCoinList
                                .getJSONObject("Data");
                        JSONObject machineList = Data
                                .getJSONObject("machineList");
                        String machineJson = machineList
                                .getString("rows");

                        list2 = gson.fromJson(machineJson,
                                new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                                }.getType());

                        // Only the first row is used. For example, with three rows returned,
                        // devicesManagerBean is list2.get(0) and the other two are ignored.
                        if (list2.size() > 0) {
                            devicesManagerBean = list2.get(0);


                            // With any nov other than 5, a found machine leads to no visible
                            // change.
                            if (nov == 5) {
                                mask.setVisibility(View.GONE);
                                new CustomDialog2(this)
                                        .builder()
                                        .setTitle(
                                                getResources().getString(
                                                        R.string.new_dia_tit))
                                        .setMsgTit(
                                                getResources().getString(
                                                        R.string.new_dia_msgtit))
                                        .setMsg(
                                                devicesManagerBean
                                                        .getName())
                                        .setPositiveButton(
                                                getResources().getString(
                                                        R.string.new_jc),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        new CustomDialog2(
                                                                NewStartCheckTwoActivity.this)
                                                                .builder()
                                                                .setTitle(
                                                                        getResources()
                                                                                .getString(
                                                                                        R.string.new_dia_tit1))
                                                                .setMsgTit(
                                                                        getResources()
                                                                                .getString(
                                                                                        R.string.new_dia_titmsg1))
                                                                .setVisNeg()
                                                                .setVisMsg()
                                                                .setPositiveButton(
                                                                        getResources()
                                                                                .getString(
                                                                                        R.string.new_dia_ksjc),
                                                                        new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(
                                                                                    View v) {
                                                                                Bundle bundle = new Bundle();
                                                                                // The control number sent here is the machine's own
                                                                                // value from the reply, not the scanned string. nov
                                                                                // is fixed at 5 for NewStartCheckActivity to read.
                                                                                bundle.putString("controlNumber", devicesManagerBean.getControlNumber());
                                                                                bundle.putInt("nov",5);
                                                                                Util.goActivity(NewStartCheckTwoActivity.this, NewStartCheckActivity.class, bundle, true);
                                                                            }
                                                                        }).show();
                                                    }
                                                })
                                        .setNegativeButton(
                                                getResources().getString(
                                                        R.string.new_tczy),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Choosing the negative button on the first dialog
                                                        // just closes this activity.
                                                        NewStartCheckTwoActivity.this.finish();
                                                    }
                                                }).show();
                            }
                        }else{
                            // An empty rows array shows the manager_hint toast instead of any
                            // dialog.
                            ToastUtils.showToast(this, getResources()
                                    .getString(R.string.manager_hint));
                        }
                    }else{
                        // The "E/C" preference written by NewSettingActivity.changeLanguage picks
                        // how a failure is shown. When it is true, the whole message goes to
                        // MsgTextUtil.showText. When it is false, the server's MsgText is shown
                        // through SToast.
                        if (SharedPreferencesUtil.getBoolean(this,
                                "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(jsonObjectgetMachineOrSaleCoinList
                                    .getString("MsgText"));
                        }
                    }
                    // This break leaves the switch after a normal parse. The break after the catch
                    // covers the exception path.
                    break;
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                toScanActivity();
                break;
        }
    }

    private void toScanActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        // FLAG_ACTIVITY_CLEAR_TOP is set on the scanner intent, and the scanner gets a title from
        // main_saomiao and "Status" 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status", 1);
        startActivityForResult(intent, SCANNIN_MAC_REG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_MAC_REG://扫一扫回调
                // Any result code other than RESULT_OK, such as a cancel, skips the lookup. On
                // RESULT_OK, data and its extras are dereferenced directly.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    // controlNumber first takes the raw scan text. When that text is non-null,
                    // Util.getControlNumberFromScanResult replaces it. A null result is posted as
                    // a null "ControlNumber".
                    controlNumber = result;

                    if(controlNumber != null){
                        controlNumber = Util.getControlNumberFromScanResult(result);
                    }

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("ControlNumber", controlNumber);
                    HttpPost("GetMachineOrSaleCoinList", params, GetMachineOrSaleCoinList2);
                }
        }
    }
}
