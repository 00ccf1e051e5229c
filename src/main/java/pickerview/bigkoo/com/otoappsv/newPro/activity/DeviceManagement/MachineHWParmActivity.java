/*
 * Loads, edits and writes back the hardware parameters of one machine, whose ID arrives in the
 * intent extras as MAC_ID. On creation it fetches the machine's parameter groups for the group
 * picker and the parameter list for the current group. Every successful save, reset or hardware
 * read ends with BindData("0"), so the list shows the server's values. The fields tag and
 * IsNormalParam select what is fetched and saved, and isPassword, taken from the last loaded list,
 * decides whether a password dialog comes first. saveState is set before a request and read after
 * the reload to pick the success toast.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.MyBaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.MachineHWParmVO2;
import pickerview.bigkoo.com.otoappsv.bean.SettingChoiceVO;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineHWParmVO;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MachineHWParmAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.HttpConnectionUtil;
import pickerview.bigkoo.com.otoappsv.utils.ListItemClickHelp2;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;

/**
 * Activity that also receives per-row edit callbacks from the parameter adapter through
 * ListItemClickHelp2 and handles every button click in the single-argument onClick.
 */
public class MachineHWParmActivity extends MyBaseActivity implements
        ListItemClickHelp2, View.OnClickListener {

    private Button btnSave;
    private Button btnReset;
    private ListView listView;
    /**
     * Built once in onCreate around the same list instance, so BindData refills that list in place
     * instead of replacing it.
     */
    private MachineHWParmAdapter adapter;
    /**
     * Rows returned by the last PostGetMachineHWParm call, in server order. The keys of the
     * adapter's edit map are positions in this list.
     */
    private List<MachineHWParmVO> list;

    private String macID;
    /**
     * Pending changes serialized to JSON for PostSetMachineHWParm. The save button clears it and
     * rebuilds it from the adapter's edit map, so entries queued by the per-row callback are
     * replaced on save.
     */
    private List<MachineHWParmVO2> list2;

    private Button btnResetGroup;
    private Button btnResetMac;

    private TextView tv_t;
    private Spinner spinner;
    List<String> data_list;
    private TextView btn_scan;
    private CheckBox cbIsNormalParam;
    private TextView btn_return;
    /**
     * Parameter groups for the picker, filled by BindData2 from GroupNumber and GroupTitle. While
     * the common-parameter box is checked, index 0 holds a local entry with number "0" that the
     * server did not send.
     */
    private List<SettingChoiceVO> list3 = new ArrayList<>();
    /**
     * Picker adapter created in BindData2 around list3 itself, so later inserts and removals in
     * list3 show up when showChoose reattaches it. It is only created when the server returns at
     * least one group.
     */
    private MyAdapter myadapter;
    ListView lv_choose;
    private Button choose;


    /**
     * Selects the toast BindData shows after a non-empty reload: 1 after reading from hardware, 2
     * after a save, 3 after either reset, anything else a plain load message.
     */
    private int saveState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Only the MAC_ID extra is read. getExtras() has to return a bundle here, otherwise
        // getString is called on null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_hwparm);
        Bundle data = getIntent().getExtras();
        macID = data.getString("MAC_ID");
        tv_t=(TextView)findViewById(R.id.tv_t);


        // Group list request; it runs before the checkbox and choose button below are looked up,
        // and its handler reads both.
        BindData2();
        btnResetGroup = (Button) findViewById(R.id.btnResetGroup) ;
        btnResetMac = (Button) findViewById(R.id.btnResetMac);
        btnResetGroup.setOnClickListener(this);
        btnResetMac.setOnClickListener(this);
        choose = (Button) findViewById(R.id.btn_choose);
        cbIsNormalParam = (CheckBox) findViewById(R.id.cbIsNormalParam);
        // Toggling the box switches between the common-parameter view (tag "0") and group mode
        // (tag "1"). It also keeps list3's synthetic "0" entry in step with the box and reloads
        // the list.
        cbIsNormalParam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                IsNormalParam = b;
                if (!IsNormalParam) {
                    // Group mode always starts from group "1", whatever group sits first in list3.
                    tag = "1";
                    //0 数据就去掉
                    if (list3.size() > 0 && list3.get(0).getNum().equals("0")) {
                        list3.remove(0);
                    }
                } else {
                    tag = "0";
                    // The entry is re-added only if list3 has groups and index 0 is not already
                    // "0", so repeated checks never stack duplicates and an empty group list stays
                    // empty.
                    if (list3.size() > 0 && !list3.get(0).getNum().equals("0")) {
                        SettingChoiceVO data0 = new SettingChoiceVO();
                        data0.setNum("0");
                        data0.setTitle("所在常用参数");
                        list3.add(0, data0);
                    }
                }
                if (list3.size() > 0) {
                    choose.setText(list3.get(0).getNum() + " -- " +
                            list3.get(0).getTitle());
                }
                // Reload with the new tag and IsNormalParam. saveState is not reset here, so the
                // toast follows whatever the last action set.
                BindData("0");

            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myadapter exists only when list3 was filled from a non-empty server reply, so
                // this size check also keeps showChoose from attaching a null adapter.
                if (list3.size() > 0) {
                    showChoose();
                } else {
                    Toast.makeText(MachineHWParmActivity.this, "暂无参数设置", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setTitle("机台硬件参数设置");
        // The title bar's right-hand view opens the remote-operation dialog, not a scanner.
        btn_scan = (TextView) findViewById(R.id.right);
        btn_scan.setBackgroundResource(R.drawable.shut);
        btn_scan.setOnClickListener(this);

        list = new ArrayList<MachineHWParmVO>();
        list2 = new ArrayList<MachineHWParmVO2>();
        listView = (ListView) findViewById(R.id.lvMacHwParm);
        btnReset = (Button) findViewById(R.id.btnReset);
        btnReset.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        listView.setDividerHeight(0);
        adapter = new MachineHWParmAdapter(getApplicationContext(), list);
        listView.setAdapter(adapter);
        // First parameter load with ReadMachine "0", tag "0" and IsNormalParam true, meaning the
        // common-parameter view.
        BindData("0");
        // Clicks the list and moves focus to it on every touch, then returns false so the ListView
        // still handles scrolling and row clicks. The x and y fields are never read.
        listView.setOnTouchListener(new View.OnTouchListener() {
            float x;
            float y;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.performClick();
                view.requestFocus();
                return false;
            }
        });
    }

    // 获取机台硬件参数
    private void BindData(String ReadMachine) {

        // Progress dialog stays up until the handler runs. dismissDialog is called on every branch
        // and again in finally.
        showDialog("", "数据加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("AppNumber", ActionURL
                .getAppNumber(mContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL
                .getAppPassword(mContext)));
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance()
                .getLoCalUserNumber(mContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo
                .getInstance().getLoCalUserPassword(mContext)));
        params.add(new BasicNameValuePair("MachineID", macID));// 机台编号
        // "1" is passed only after the read-hardware confirmation; every other caller passes "0".
        params.add(new BasicNameValuePair("ReadMachine", ReadMachine));
        // tag is read at call time, so a caller that changes tag first, such as the group picker
        // or the checkbox, gets the new group.
        params.add(new BasicNameValuePair("GroupNumber", tag));
        params.add(new BasicNameValuePair("IsNormalParam", String.valueOf(IsNormalParam)));

        HttpConnectionUtil.getResponseByPost(ActionURL.URL,
                "PostGetMachineHWParm", params, new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message message) {
                        dismissDialog();
                        String response = message.getData().getString(
                                "responseText");
                        try {
                            JSONObject msg = new JSONObject(response);
                            if (msg.getInt("MsgID") == 1) {
                                Log.e("response", response);
                                Gson gson = new Gson();
                                List<MachineHWParmVO> lists = gson.fromJson(msg
                                                .getJSONArray("Data").toString(),
                                        new TypeToken<List<MachineHWParmVO>>() {
                                        }.getType());
                                // Clearing and refilling the existing list keeps the adapter's
                                // reference valid; assigning a new list would leave the adapter
                                // showing the old rows.
                                list.clear();
                                list.addAll(lists);
                                adapter.notifyDataSetChanged();
                                if(list.size()>0){
                                    // Only the first row's IsCheckPassword flag is used. It
                                    // governs the save, group reset and remote-operation dialogs
                                    // until the next non-empty load.
                                    isPassword = list.get(0).isIsCheckPassword();
                                    switch (saveState) {
                                        case 1:
                                            ToastUtils.showToast(getApplicationContext(), "读取硬件参数成功");
                                            break;
                                        case 2:
                                            ToastUtils.showToast(getApplicationContext(), "保存成功");
                                            break;
                                        case 3:
                                            ToastUtils.showToast(getApplicationContext(), "重置成功");
                                            break;
                                        default:
                                            ToastUtils.showToast(getApplicationContext(), "读取成功");
                                            break;
                                    }
                                    dismissDialog();
                                }else {
                                    // An empty result in group mode gets a toast. An empty result
                                    // in common-parameter mode gets none.
                                    if (!cbIsNormalParam.isChecked()) {
                                        ToastUtils.showToast(getApplicationContext(), "当前组没有可设置参数");
                                    }
                                    // If the box was checked, this fires the checkbox listener,
                                    // which switches to group mode and calls BindData again, so an
                                    // empty common-parameter view falls back to group "1". If it
                                    // was already unchecked, setChecked(false) changes nothing and
                                    // no listener runs.
                                    cbIsNormalParam.setChecked(false);
                                    dismissDialog();
                                }
                            } else {
                                // MsgID other than 1 means the server refused; its MsgText is
                                // shown as is.
                                ToastUtils.showToast(getApplicationContext(), msg.getString("MsgText"));
                                dismissDialog();
                            }
                        } catch (JSONException e) {
                            // Reached when the reply is not JSON or lacks MsgID, Data or MsgText.
                            // The raw response is passed along with the service error string.
                            ToastUtils.showToast(getApplicationContext(),
                                    R.string.servic_error,response);
                            e.printStackTrace();
                            dismissDialog();
                        }finally {
                            dismissDialog();
                        }
                    }
                }, this, "");

    }

    /**
     * Fetches the parameter groups for the picker. Unlike BindData it shows no progress dialog,
     * and it runs only from onCreate.
     */
    private void BindData2() {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("AppNumber", ActionURL
                .getAppNumber(mContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL
                .getAppPassword(mContext)));
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance()
                .getLoCalUserNumber(mContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo
                .getInstance().getLoCalUserPassword(mContext)));
        params.add(new BasicNameValuePair("MachineID", macID));// 机台编号

        HttpConnectionUtil.getResponseByPost(ActionURL.URL,
                "PostGetMachineHWParmGroup", params, new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message message) {
                        String response = message.getData().getString(
                                "responseText");
                        try {
                            JSONObject msg = new JSONObject(response);
                            if (msg.getInt("MsgID") == 1) {
                                // Cleared only on a successful reply, so a failed request leaves
                                // any earlier groups in place.
                                list3.clear();
                                Log.e("response222", response);
                                JSONArray jsonArray = msg.getJSONArray("Data");
                                // With zero groups nothing below runs: list3 stays empty, the
                                // button keeps its layout text and myadapter stays null.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.optJSONObject(i);
                                        SettingChoiceVO data = new SettingChoiceVO();
                                        // getString throws JSONException when a group lacks
                                        // GroupNumber or GroupTitle. That lands in the catch with
                                        // the groups read so far already in list3.
                                        data.setNum(obj.getString("GroupNumber"));
                                        data.setTitle(obj.getString("GroupTitle"));
                                        list3.add(data);
                                    }
                                    // Inserted after the server groups, and only while the box is
                                    // checked, so the local "0" entry sits at index 0, where the
                                    // checkbox listener looks for it.
                                    SettingChoiceVO data0 = new SettingChoiceVO();
                                    data0.setNum("0");
                                    data0.setTitle("所在常用参数");
                                    if (cbIsNormalParam.isChecked()) {
                                        list3.add(0, data0);
                                    }
                                    // Label always shows whatever ended up at index 0: the "0"
                                    // entry when checked, otherwise the first server group.
                                    choose.setText(list3.get(0).getNum() + " -- " +
                                            list3.get(0).getTitle());
                                    myadapter = new MyAdapter(MachineHWParmActivity.this, list3);
                                }
                            } else {
                                ToastUtils.showToast(getApplicationContext(),
                                        msg.getString("MsgText"));
                            }
                        } catch (JSONException e) {

                            ToastUtils.showToast(getApplicationContext(),
                                    R.string.servic_error,response);
                            e.printStackTrace();
                        }
                    }
                }, this, "");

    }

    @Override
    public void onClick(View v, View v1, int position, String value) {

        MachineHWParmVO obj = list.get(position);
        if (value.equals("") || value.equals(obj.getParamValue())) {
            return;
        }
        try {
            // Example: min 0, max 100, "150" gives a toast and nothing is queued. "-5" is not all
            // digits, so it skips the check and is queued. A digit string too large for an int
            // makes Integer.valueOf throw; the catch below swallows it and nothing is queued.
            if (isNumeric(value)) {
                if (Integer.valueOf(value)<obj.getParamMinValue()||Integer.valueOf(value)>obj.getParamMaxValue()) {
                    ToastUtils.showToast(getApplicationContext(), value + " 超出取值范围");
                    return;
                }
            }
            MachineHWParmVO2 vo2 = new MachineHWParmVO2();
            vo2.setID(obj.getID());
            vo2.setCommParamID(obj.getCommParamID());
            vo2.setMachineID(obj.getMachineID());
            vo2.setParamValue(value);
            list2.add(vo2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks backwards from the last character and returns true once every character has passed
     * Character.isDigit. Example: "123" checks 3, 2, 1, then i becomes -1 and it returns true.
     * "12a" fails on 'a' and returns false. The empty string returns true at once; a null argument
     * throws on length().
     */
    public static boolean isNumeric(String str) {
        int i = str.length();

        do {
            --i;
            if (i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));

        return false;
    }

    /**
     * Set from the first loaded row; true routes saves, group resets and remote commands through a
     * password prompt.
     */
    private boolean isPassword = false;
    /**
     * Mirrors the common-parameter checkbox and is sent as IsNormalParam by BindData and save.
     */
    private boolean IsNormalParam = true;
    /**
     * Group number sent as GroupNumber by BindData and save. Set by the checkbox ("0" or "1") and
     * by the group picker (the chosen entry's number).
     */
    private String tag = "0";
    @Override
    public void onClick(View view) {
        String params;
        if (view == btnSave) {
            // Moves focus to the button before the edit map is read, taking it away from any row
            // EditText still being typed in.
            btnSave.requestFocusFromTouch();
            Map<Integer, String> map = adapter.getEditTextValues();
            // Rebuilt from scratch on each save, so only values still held in the adapter's edit
            // map are sent.
            list2.clear();
            for (int i : map.keySet()) {
                MachineHWParmVO obj = list.get(i);
                // Rows whose edit text is empty are skipped, not sent as blank values.
                if (TextUtils.isEmpty(map.get(i))) {
                    continue;
                }
                if (isNumeric(map.get(i))) {
                    boolean outOfRange;
                    try {
                        // Bounds are inclusive. A digit string beyond int range makes
                        // Integer.valueOf throw NumberFormatException, which is treated as out of
                        // range.
                        outOfRange = Integer.valueOf(map.get(i)) < obj.getParamMinValue() || Integer.valueOf(map.get(i)) > obj.getParamMaxValue();
                    } catch (NumberFormatException e) {
                        outOfRange = true;
                    }
                    if (outOfRange) {
                        ToastUtils.showToast(getApplicationContext(), map.get(i) + " 超出取值范围");
                        // The first out-of-range value aborts the whole save; no value is sent,
                        // even values checked earlier in the loop.
                        return;
                    }
                }

                MachineHWParmVO2 obj2 = new MachineHWParmVO2();
                obj2.setID(obj.getID());
                obj2.setCommParamID(obj.getCommParamID());
                obj2.setMachineID(obj.getMachineID());
                obj2.setParamValue(map.get(i));
                list2.add(obj2);
            }
            if (list2.size() > 0) {
                Log.e("lsitchANGE", String.valueOf(list2.size()));
                Gson gson = new Gson();
                // Gson turns the queued changes into a JSON array, sent as the single MachineParm
                // field.
                params = gson.toJson(list2);
                // Set before the request so the reload after a successful save shows the save
                // toast.
                saveState = 2;
                if (isPassword) {
                    showPasswrodDialog(params);
                } else {
                    // Password argument null: no password dialog when the loaded parameters do not
                    // ask for one.
                    save(params, 0, tag,null);
                    Log.e("参数保存", params);
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), "数据没有修改");
            }
        } else if (view == btnReset) {
            // Factory reset of all parameters, after confirmation. It uses its own endpoint and
            // never asks for a password, even when isPassword is set.
            new AlertDialogUtils(this).builder().setTitle("重要提示")
                    .setMsg("恢复出厂模式将覆盖所有参数值,您确定吗?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveState = 3;
                            resetMachineHWParam();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        } else if (view == btnResetMac) {
            new AlertDialogUtils(this).builder().setTitle("重要提示")
                    .setMsg("读取硬件参数将覆盖所有参数值,您确定吗?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // saveState 1 plus ReadMachine "1" makes the next successful non-empty
                            // load report a hardware read.
                            saveState = 1;
                            BindData("1");

                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        }else if(view==btnResetGroup){
            new AlertDialogUtils(this).builder().setTitle("重要提示")
                    .setMsg("您确定吗?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Group reset reuses save with Type 1 and empty MachineParm. saveState
                            // 3 is also what makes the password dialog choose Type 1.
                            saveState = 3;
                            if(isPassword){
                                showPasswrodDialog("");
                            }else {
                                save("",1,tag,null);
                            }
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        }
        else if (view == btn_scan) {
            showShutDownDialog();
        }

    }

    /**
     * Posts parameter changes (type 0, JSON in parms) or a group reset (type 1, empty parms) for
     * the group in groupNumber. password is the text from the password dialog, or null when none
     * was asked.
     */
    private void save(String parms, int type,String groupNumber,String password) {
        showDialog("", "数据提交中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("AppNumber", ActionURL
                .getAppNumber(mContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL
                .getAppPassword(mContext)));
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance()
                .getLoCalUserNumber(mContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo
                .getInstance().getLoCalUserPassword(mContext)));
        params.add(new BasicNameValuePair("MachineID", macID));
        params.add(new BasicNameValuePair("MachineParm", parms));
        params.add(new BasicNameValuePair("Type", String.valueOf(type))); // 0:修改参数值，1:恢复组参数
        params.add(new BasicNameValuePair("GroupNumber", groupNumber));
        params.add(new BasicNameValuePair("Password",password));
        params.add(new BasicNameValuePair("IsNormalParam",String.valueOf(IsNormalParam)));


        HttpConnectionUtil.getResponseByPost(ActionURL.URL,
                "PostSetMachineHWParm", params, new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message message) {
                        dismissDialog();
                        String response = message.getData().getString(
                                "responseText");
                        Log.e("保存",response);
                        try {
                            JSONObject msg = new JSONObject(response);
                            if (msg.getInt("MsgID") == 1) {
                                // Edits are dropped only on success, so a refused save leaves the
                                // typed values in the rows.
                                adapter.clearEditTextValues();
                                // The reload shows the toast chosen by saveState, which the caller
                                // set to 2 or 3.
                                BindData("0");
                            } else {
                                ToastUtils.showToast(getApplicationContext(),
                                        msg.getString("MsgText"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(getApplicationContext(),
                                    R.string.servic_error,response);
                            e.printStackTrace();
                        } finally{
                            dismissDialog();
                            // Also dismisses the static dialog held by MyBaseActivity, as well as
                            // the progress dialog closed just above.
                            MyBaseActivity.dialog.dismiss();
                        }
                    }
                }, this, "");

    }

    /**
     * Restores all parameters through PostResetMachineHWParam. On success it reloads, and
     * saveState 3, set by the caller, picks the reset toast.
     */
    private void resetMachineHWParam() {
        showDialog("", "数据加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("AppNumber", ActionURL
                .getAppNumber(mContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL
                .getAppPassword(mContext)));
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance()
                .getLoCalUserNumber(mContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo
                .getInstance().getLoCalUserPassword(mContext)));
        params.add(new BasicNameValuePair("MachineID", macID));
        HttpConnectionUtil.getResponseByPost(ActionURL.URL,
                "PostResetMachineHWParam", params, new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message message) {
                        dismissDialog();
                        String response = message.getData().getString(
                                "responseText");
                        try {
                            JSONObject msg = new JSONObject(response);
                            if (msg.getInt("MsgID") == 1) {
                                BindData("0");
                            } else {
                                ToastUtils.showToast(getApplicationContext(),
                                        msg.getString("MsgText"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(getApplicationContext(),
                                    R.string.servic_error,response);
                            e.printStackTrace();
                        }finally {
                            dismissDialog();
                        }
                    }
                }, this, "");
    }

    /**
     * Sends a remote command: type 2 from the restart button, 1 from the shutdown button, 3 from
     * the delete-data button of showShutDownDialog. pwd is the dialog's text, sent even when the
     * password row was hidden. Nothing is reloaded afterwards.
     */
    private void RemoteSetMachineHWParm(int type,CharSequence pwd) {
        showDialog("","提交中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("AppNumber", ActionURL
                .getAppNumber(mContext)));
        params.add(new BasicNameValuePair("AppPassword", ActionURL
                .getAppPassword(mContext)));
        params.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance()
                .getLoCalUserNumber(mContext)));
        params.add(new BasicNameValuePair("UserPassword", UserInfo
                .getInstance().getLoCalUserPassword(mContext)));
        params.add(new BasicNameValuePair("Type",String.valueOf(type)));
        // pwd must not be null; toString() is called on it directly.
        params.add(new BasicNameValuePair("Password",pwd.toString()));
        params.add(new BasicNameValuePair("MachineID", macID));
        HttpConnectionUtil.getResponseByPost(ActionURL.URL,
                "PostRemoteSetMachineHWParm", params, new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message message) {
                        String response = message.getData().getString(
                                "responseText");
                        try {
                            JSONObject msg = new JSONObject(response);
                            if (msg.getInt("MsgID") == 1) {
                                ToastUtils.showToast(getApplicationContext(),"操作成功");
                            } else {
                                ToastUtils.showToast(getApplicationContext(),msg.getString("MsgText"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(getApplicationContext(),
                                    R.string.servic_error,response);
                            e.printStackTrace();
                        }finally {
                            dismissDialog();
                        }
                    }
                }, this, "");
    }

    /**
     * Password prompt before a save or group reset. parms carries the JSON changes for a save and
     * is ignored when saveState is 3.
     */
    private void showPasswrodDialog(final String parms) {
        final AlertDialog dg = new AlertDialog.Builder(MachineHWParmActivity.this).create();
        // AlertDialog's window content is set after show() so the custom layout replaces the
        // default one. Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText bring up the soft
        // keyboard.
        dg.show();
        dg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = dg.getWindow();
        window.setContentView(R.layout.dialog_passwrod);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        final EditText etPassword = (EditText) window.findViewById(R.id.etPassword);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        tvTitle.setText("指令密码");
        TextView tv_dialog_cancel = (TextView) window.findViewById(R.id.tvCancel);
        TextView tv_dialog_ok = (TextView) window.findViewById(R.id.tvOk);
        CheckBox cbShowPassword = (CheckBox) window.findViewById(R.id.cbShowPassword);
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecked shows the characters and checked hides them, the reverse of what the
                // box's name suggests.
                if (!b) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dg.dismiss();
            }
        });
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast. dismiss below runs in both branches, so the
                // dialog closes either way.
                if (TextUtils.isEmpty(etPassword.getText())) {
                    ToastUtils.showToast(getApplicationContext(),"请输入密码");
                }else {
                    // saveState 3 is set only by the group-reset confirmation here, so it
                    // separates a group reset from a value save.
                    if (saveState == 3) {
                        save("",1,tag,etPassword.getText().toString());
                    } else {
                        save(parms, 0,tag,etPassword.getText().toString());
                    }
                }
                dg.dismiss();
            }
        });
    }

    /**
     * Remote-operation dialog built on the same password layout. It shows the action row, shows
     * the password row only when isPassword, and hides the OK button and the divider next to it.
     */
    private void showShutDownDialog() {

        final AlertDialog dg = new AlertDialog.Builder(MachineHWParmActivity.this).create();
        dg.show();
        dg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = dg.getWindow();
        window.setContentView(R.layout.dialog_passwrod);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        final EditText etPassword = (EditText) window.findViewById(R.id.etPassword);
        final LinearLayout layout = (LinearLayout) window.findViewById(R.id.llPassword);
        final LinearLayout showButtonLayout = (LinearLayout) window.findViewById(R.id.showButton);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        tvTitle.setText("远程操作");
        CheckBox cbShowPassword = (CheckBox) window.findViewById(R.id.cbShowPassword);
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        showButtonLayout.setVisibility(View.VISIBLE);
        if (isPassword){
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
        }
        TextView tvRestart = (TextView) window.findViewById(R.id.tvRestart);
        tvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is required only when isPassword. Unlike the save prompt, the
                // dialog stays open when it is missing.
                if (TextUtils.isEmpty(etPassword.getText())&&isPassword) {
                    ToastUtils.showToast(getApplicationContext(),"请输入密码");
                } else {
                    // Restart command, type 2.
                    RemoteSetMachineHWParm(2,etPassword.getText());
                    dg.dismiss();
                }
                }
        });
        TextView tvShowDown = (TextView) window.findViewById(R.id.tvShowDown);
        tvShowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etPassword.getText())&&isPassword) {
                    ToastUtils.showToast(getApplicationContext(),"请输入密码");
                } else {
                    // Shutdown command, type 1.
                    RemoteSetMachineHWParm(1,etPassword.getText());
                    dg.dismiss();
                }
            }
        });
        TextView tvDelData = (TextView) window.findViewById((R.id.tvDelData));
        tvDelData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etPassword.getText())&&isPassword) {
                    ToastUtils.showToast(getApplicationContext(),"请输入密码");
                }else {
                    // Delete-data command, type 3.
                    RemoteSetMachineHWParm(3,etPassword.getText());
                    dg.dismiss();
                }
            }

        });
        TextView tv_dialog_cancel = (TextView) window.findViewById(R.id.tvCancel);
        TextView tv_dialog_ok = (TextView) window.findViewById(R.id.tvOk);
        View view = window.findViewById(R.id.view);
        tv_dialog_ok.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dg.dismiss();
            }
        });


    }

    /**
     * Group picker. It attaches myadapter, which the choose button's guard ensures was created,
     * and picking an entry reloads the list for that group.
     */
    public void showChoose() {
        final AlertDialog dg = new AlertDialog.Builder(this).create();
        dg.show();
        Window window = dg.getWindow();
        window.setContentView(R.layout.dialog_choose);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        lv_choose = (ListView) window.findViewById(R.id.lv_choose);
        TextView tv_dialog_cancel = (TextView) window.findViewById(R.id.tvCancel);
        lv_choose.setDividerHeight(0);

        lv_choose.setAdapter(myadapter);
        // Reattaching and notifying picks up any change to list3 since the adapter was built, such
        // as the checkbox adding or removing the "0" entry.
        myadapter.notifyDataSetChanged();
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dg.dismiss();
            }
        });

        lv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                final String num = list3.get(i).getNum();
                final String str = list3.get(i).getTitle();
                // tag becomes the picked entry's number; picking the "0" entry returns to tag "0".
                // IsNormalParam and the checkbox are left unchanged.
                tag = list3.get(i).getNum();

                choose.post(new Runnable() {
                    @Override
                    public void run() {
                        choose.setText(num + " -- " + str);

                    }
                });

                // Reset so the reload shows the plain load toast rather than one from an earlier
                // save or reset.
                saveState = 0;
                BindData("0");
                dg.dismiss();
            }
        });


    }

    /**
     * List adapter for the group picker. It keeps the list it was given by reference, so changes
     * to list3 appear after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        List<SettingChoiceVO> list;
        Context context;

        public MyAdapter(Context context, List<SettingChoiceVO> list){
            this.context = context;
            this.list = list;

        }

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
            // Position doubles as the ID; groups have no separate numeric ID.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Inflates a row only when no view is recycled and caches its two TextViews in a
            // ViewHolder stored as the view's tag, so recycled rows skip findViewById.
            if(view==null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
                holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
                holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
                view.setTag(holder);
            }else {
                holder =(ViewHolder) view.getTag();
            }
            SettingChoiceVO obj = list.get(i);
            holder.tv_num.setText(obj.getNum());
            holder.tv_title.setText(obj.getTitle());
            return view;
        }

        class ViewHolder{
            TextView tv_num;
            TextView tv_title;
        }
    }
}
