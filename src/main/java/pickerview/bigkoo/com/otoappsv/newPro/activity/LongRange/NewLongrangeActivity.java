/*
 * Sends a remote coin-out command (PostMachineRemoteHandle with HandleType 2) for a chosen count
 * to one machine. A machine is picked in one of three ways. A scanned code is checked with
 * GetControlKindByNumber and then looked up. A place can be chosen on NewLongrangePlaceActivity. A
 * typed control number is searched on save, and a dialog lets the user choose when several
 * machines match. Each path ends by setting machineID, which save() sends, and every network reply
 * arrives in ObjectMessage under the request constant that was passed to HttpPost.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.LongRange;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewLongrangeMachineAdapter;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

@ContentView(R.layout.activity_newlongrange)
public class NewLongrangeActivity extends BaseActivity {

    private String countText;
    /**
     * Count value from the last plus or minus click; the buttons and save read the count field
     * itself, not this copy.
     */
    private int countValue = 1;

    private static final int SCANNIN_MAC_REG = 1;
    private static final int PLACE = 2;
    /**
     * ID of the selected machine, which save() sends; when it is null or empty, the typed control
     * number still has to be resolved through getList().
     */
    private String machineID;

    private NewDevicesManagerTwoBean devicesManagerBean;
    private ArrayList<NewDevicesManagerTwoBean> list;

    private NewLongrangeMachineAdapter adapter;
    //数量
    @ViewInject(R.id.recreational_count)
    private EditText count;

    //地点
    @ViewInject(R.id.long_name)
    private TextView long_name;

    //扫一扫
    @ViewInject(R.id.right)
    private TextView right;

    @ViewInject(R.id.long_name_et)
    private EditText long_name_et;
    /**
     * Page number sent by getList(); nothing here changes it, so the search always asks for page
     * 1.
     */
    private int pageIndex = 1;

    /**
     * Request codes for HttpPost, matched against msg.what in ObjectMessage:
     * GetMachineOrSaleCoinList2 is the lookup after a scan, and GetMachineOrSaleCoinList is the
     * search by typed control number.
     */
    private final int GetMachineOrSaleCoinList2 = 521;
    private final int GETCONTROLKINDBYNUMBER = 522;
    private final int PostMachineRemoteHandle = 523;
    private final int GetMachineOrSaleCoinList = 524;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.long_ycsf));
        right.setVisibility(View.VISIBLE);
        right.setBackgroundResource(R.drawable.scan_barcode);
        // Tapping the control-number field clears both the text and machineID, so a newly typed
        // number is resolved by a search instead of reusing the old machine.
        long_name_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                machineID = null;
                long_name_et.setText("");
            }
        });
    }

    /**
     * 跳转扫描页面
     */
    private void toScanActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, OldMipcaActivityCapture.class);
        // The scanner result comes back to onActivityResult under SCANNIN_MAC_REG.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TITLE_NAME", getResources().getString(R.string.main_saomiao));
        intent.putExtra("Status", 1);
        startActivityForResult(intent, SCANNIN_MAC_REG);
    }

    /**
     * 保存
     */
    private void save() {
        // CoinPlus is the raw count text; the save button checks only that it is not empty before
        // this runs, directly or through the search.
        HashMap<String, String> map = new HashMap<>();
        map.put("CoinPlus", count.getText().toString());
        map.put("MachineID", machineID);
        map.put("HandleType", "2");

        HttpPost("PostMachineRemoteHandle", map, PostMachineRemoteHandle, 5, false);
    }

    /**
     * 获取设备列表
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Page", String.valueOf(pageIndex));
        // Page 1 with 99999 rows asks for all matching machines in one response, so the size
        // checks in ObjectMessage see the whole match set.
        map.put("Rows", "99999");
        map.put("SortField", "PlaceName");
        map.put("LiveState", "-1");
        map.put("Order", "desc");
        map.put("ControlNumber", long_name_et.getText().toString());// 机器控制编号
        HttpPost("GetMachineOrSaleCoinList", map, GetMachineOrSaleCoinList);
    }


    @Override
    protected void ObjectMessage(Message msg) {
        String str = "";
        switch (msg.what) {
            // Lookup after a scan: the first row's name and ID become the selection, and an empty
            // list shows manager_hint. A parse error is only printed.
            case GetMachineOrSaleCoinList2: {
                try {
                    Gson gson = new Gson();
                    JSONObject obj = new JSONObject((String) msg.obj);

                    int MsgID = obj.getInt("MsgID");
                    if (MsgID == 1) {
                        JSONObject json = obj.getJSONObject("Data");
                        JSONObject machineList = json.getJSONObject("machineList");
                        list = gson.fromJson(machineList.getString("rows"),
                                new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                                }.getType());
                        if (list.size() > 0) {
                            devicesManagerBean = list.get(0);
                            long_name_et.setText(devicesManagerBean.getName());
                            machineID = devicesManagerBean.getID();
                        } else {
                            ToastUtils.showToast(this, this.getResources().getString(R.string.manager_hint));
                        }
                    } else {
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else {
                            SToast(obj.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Scan check: when BranchID differs from the constant below and equals the logged-in
            // user's ID, the machine is looked up by the scanned controlNumber. A different owner
            // shows upCoin_notOwnerMachine, and a value equal to the constant shows zc_hint1.
            case GETCONTROLKINDBYNUMBER: {
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    if (json.getInt("MsgID") == 1) {
                        str = json.getJSONObject("Data").getString("BranchID");
                        if (!str.equals("00000000-0000-0000-0000-000000000000")) {//如果不等于00000000-0000-0000-0000-000000000000，则进行下一步操作
                            if (str.equals(UserInfo.getInstance().getID())) {
                                HashMap<String, String> mm = new HashMap<String, String>();
                                mm.put("ControlNumber", controlNumber);
                                HttpPost("GetMachineOrSaleCoinList", mm, GetMachineOrSaleCoinList2);
                            } else {
                                SToast(getString(R.string.upCoin_notOwnerMachine));
                            }
                        } else {
                            SToast(getString(R.string.zc_hint1));
                        }
                    } else {
                        ToastUtils.showToast(this, json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case PostMachineRemoteHandle://远程出币
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // The server's MsgText is toasted whatever MsgID is, so success and failure
                    // are reported the same way.
                    ToastUtils.showToast(this, json.getString("MsgText"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Search by typed control number: more than one match opens the chooser dialog,
            // exactly one match is sent at once, and no match shows long_hint5. The adapter is
            // built from the rows before MsgID is checked, and showGroupDialog uses that adapter.
            case GetMachineOrSaleCoinList:
                try {
                    Gson gson = new Gson();
                    JSONObject obj = new JSONObject((String) msg.obj);
                    JSONObject json = obj.getJSONObject("Data");
                    JSONObject machineList = json.getJSONObject("machineList");
                    list = gson.fromJson(machineList.getString("rows"),
                            new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                            }.getType());
                    adapter = new NewLongrangeMachineAdapter(this, list);
                    int MsgID = obj.getInt("MsgID");
                    if (MsgID == 1) {
                        if (list.size() > 1) {
                            showGroupDialog();
                        } else if (list.size() == 1) {
                            machineID = list.get(0).getID();
                            save();
                        } else {
                            SToast(getString(R.string.long_hint5));
                        }
                    } else {
                        if(SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else {
                            SToast(obj.getString("MsgText"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.long_jl:
                Util.goActivity(this, NewLongrangeDetailsActivity.class, null, false);
                break;
            //地点
            case R.id.long_name:
                Util.goActivityForResult(this, NewLongrangePlaceActivity.class, null, PLACE, false);
                break;
            //保存
            case R.id.long_save:
                // Save needs a count. A known machineID is then sent directly, a typed control
                // number without an ID is first resolved through getList(), and having neither
                // shows long_hint3.
                if (TextUtils.isEmpty(count.getText().toString())) {
                    SToast(getString(R.string.long_hint2));
                    return;
                }
                if (TextUtils.isEmpty(machineID) && TextUtils.isEmpty(long_name_et.getText().toString())) {
                    SToast(getString(R.string.long_hint3));
                } else if (TextUtils.isEmpty(machineID) && !TextUtils.isEmpty(long_name_et.getText().toString())) {
                    getList();
                } else {
                    save();
                }
                break;
            // Plus raises any value below 1 to 1 before adding and stops at 99: 0 becomes 2, 98
            // becomes 99, and 99 stays 99. An empty field becomes "1".
            case R.id.plus:
                if (count.getText().toString().length() != 0) {
                    countValue = Integer.valueOf(count.getText().toString());
                    if (countValue <= 1) {
                        countValue = 1;
                    }
                    if (countValue < 99) {
                        countValue = countValue + 1;
                        countText = String.valueOf(countValue);
                        count.setText(countText);
                        count.setSelection(count.getText().toString().length());
                    }
                } else {
                    count.setText("1");
                }
                break;
            // Minus subtracts one and then resets any result at or below 1 to "1", so 1 stays 1
            // and 5 becomes 4. The cursor is moved to the end after the text is set.
            case R.id.minus:
                //如果输入框有值
                if (count.getText().toString().length() != 0) {
                    countValue = Integer.valueOf(count.getText().toString());
                    countValue = countValue - 1;
                    countText = String.valueOf(countValue);
                    count.setText(countText);
                    if (countValue <= 1) {
                        count.setText("1");
                    }
                    count.setSelection(count.getText().toString().length());
                } else {
                    count.setText("1");
                }
                break;

            //扫一扫
            case R.id.right:
                toScanActivity();
                break;
        }
    }


    /**
     * Control number from the last scan or place choice; the post-scan check in ObjectMessage
     * reuses it for the machine lookup.
     */
    private String controlNumber = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCANNIN_MAC_REG) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                //扫描到的内容
                controlNumber = bundle.getString("result");
                // Scan results longer than 17 characters go through
                // Util.getControlNumberFromScanResult; shorter ones are used as the control number
                // as they are.
                if (controlNumber.length() > 17) {
                    controlNumber = Util.getControlNumberFromScanResult(controlNumber);
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("ControlNumber", controlNumber);
                HttpPost("GetControlKindByNumber", map, GETCONTROLKINDBYNUMBER);
            }
        } else if (requestCode == PLACE) {
            // The place screen reports a choice with result code 101 and returns a name, a control
            // number and a machine ID, so save() can run without a search.
            if (resultCode == 101) {
                long_name_et.setText(data.getStringExtra("name"));
                controlNumber = data.getStringExtra("ControlNumber");
                machineID = data.getStringExtra("machineID");
            }
        }
    }



    /**
     * Builds the chooser from the dialog_place layout around the search adapter. Tapping a row
     * marks it in the adapter and sets machineID. Confirm toasts when nothing is selected;
     * otherwise it shows the selected name, calls save() and closes. Close and cancel only dismiss
     * the dialog.
     */
    private void showGroupDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first, so the custom layout set on its window afterwards replaces
        // the default AlertDialog content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_place);
        window.setGravity(Gravity.CENTER);
        final ListView listView = window.findViewById(R.id.lv_choose);
        TextView tv2 =  window.findViewById(R.id.tvCancel);
        tv2.setText("取消");
        TextView tv3 =  window.findViewById(R.id.tvSub);
        TextView tv =  window.findViewById(R.id.tvtilte);
        tv.setText("请选择设备");
        tv3.setText("确定");
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter.getSelectedItem() == null){
                    ToastUtils.showToast(getApplicationContext(),"请选择设备");
                }if(adapter.getSelectedItem() != null){
                    long_name_et.setText(adapter.getSelectedItem().getName());
                    save();
                    dialog.dismiss();
                }
            }
        });
        ImageView imageView = window.findViewById(R.id.iv_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // listview item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedItem(position);
                // machineID follows the tapped row at once, before confirm is pressed; the list
                // and the adapter come from the same search response.
                machineID = list.get(position).getID();
                adapter.notifyDataSetChanged();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


}
