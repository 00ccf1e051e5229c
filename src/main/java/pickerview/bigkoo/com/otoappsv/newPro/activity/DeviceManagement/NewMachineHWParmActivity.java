/*
 * Lets the user view and edit a machine's hardware parameters, organised into parameter groups,
 * and send remote shutdown, restart or clear-data commands to it. onCreate requests the group
 * list, and the handler for that reply calls BindData, which loads the parameter rows into the
 * list that the ListView adapter shares, reading either from the database or from the machine. On
 * save, the edits collected by the adapter are validated, serialised with Gson and posted by save,
 * optionally after a password dialog. Every successful save or reset reloads the rows. The fields
 * tag, IsNormalParam, saveState, haveNormalParam and isPassword are shared by the checkbox, the
 * chooser and the response handlers, which read and rewrite them, so the order of those updates
 * matters.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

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
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.ResponseHandler;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 机台硬件参数设置
 */
@ContentView(R.layout.activity_machine_hwparm)
public class NewMachineHWParmActivity extends MyBaseActivity implements ListItemClickHelp2, OnClickListener {
    private Button btnReset;
    private Button btnSave;
    private Button choose, btnResetMac, btnResetGroup;
    private String macID;
    /**
     * Rows of the current group as returned by the server. The adapter holds this same instance,
     * so BindData refills it in place with clear and addAll instead of replacing it.
     */
    private List<MachineHWParmVO> list; // 服务器返回的list
    /**
     * Changes validated for submission. It is rebuilt on each press of the save button and sent as
     * a JSON array in the MachineParm field.
     */
    private List<MachineHWParmVO2> list2; // 要修改数据的list
    /**
     * Parameter groups from the server. While the normal-parameter view is on, its head is an
     * extra entry numbered "0". The checkbox and the chooser remove or reinsert that entry, and
     * MyAdapter displays this same instance.
     */
    private List<SettingChoiceVO> list3 = new ArrayList<>(); // 参数类型的list

    private MachineHWParmAdapter adapter;
    private ListView listView;
    ListView lv_choose;
    private TextView right;
    /**
     * Selects which toast BindData shows after a successful load: 1 and any unlisted value such as
     * 0 show the read-success toast, 2 shows none, and 3 shows the reset toast. It is never
     * cleared after use, so a later reload reports the last action that set it.
     */
    private int saveState = 1; // 1：读取硬件参数 2：提交修改  3：重置
    /**
     * Copied from the first loaded row's password flag. It decides whether save, group reset and
     * the remote-control buttons ask for a password.
     */
    private boolean isPassword = false;
    private MyAdapter myadapter;
    private CheckBox cbIsNormalParam; // 是否是常用参数
    /**
     * Mirrors the checkbox and is sent as IsNormalParam with every load and save request.
     */
    private boolean IsNormalParam = true;
    /**
     * Group number sent as GroupNumber. "0" selects the normal-parameter view; any other value is
     * a group number taken from list3.
     */
    private String tag = "0";
    private String type;
    /**
     * Cleared before code unchecks the checkbox, so that the checkbox listener skips its own
     * BindData call and only the caller's reload runs. Each successful load sets it back to true.
     */
    private boolean haveNormalParam = true;
    /**
     * Ensures the empty-normal-parameters fallback in BindData runs at most once.
     */
    private boolean firstInto = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_hwparm);
        // Throws if the intent carries no extras. MAC_ID is sent as MachineID in every request.
        macID = this.getIntent().getExtras().getString("MAC_ID");

        // The group list is requested first. Its reply fills list3 and then calls BindData("0"),
        // which uses choose, adapter and list, all assigned further down in this method.
        BindData2();
        btnResetGroup = (Button) findViewById(R.id.btnResetGroup);
        btnResetMac = (Button) findViewById(R.id.btnResetMac);
        btnResetGroup.setOnClickListener(this);
        btnResetMac.setOnClickListener(this);
        // 选择机台参数的类型
        choose = (Button) findViewById(R.id.btn_choose);
        cbIsNormalParam = (CheckBox) findViewById(R.id.cbIsNormalParam);
        cbIsNormalParam.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IsNormalParam = isChecked;
                // Turning normal parameters off drops the "0" head entry and, if tag still pointed
                // at it, switches to the first real group, then reads that group from the machine.
                // Example: list3 [0, 3, 5] with tag "0" becomes [3, 5] with tag "3".
                if (!IsNormalParam) {
                    if (list3.size() >0 && list3.get(0).getNum().equals("0")) {
                        list3.remove(0);
                    }
                    if (tag.equals("0") && list3.size() > 0) {
                        tag = list3.get(0).getNum();
                    }
                    if (haveNormalParam) {
                        BindData("1");  //非常用参数
                    }
                } else {
                    // Turning normal parameters on returns to group "0", reinserts the head entry
                    // if it is missing, and reloads from the database.
                    tag = "0";
                    if (list3.size() > 0 && !list3.get(0).getNum().equals("0")) {
                        SettingChoiceVO vo = new SettingChoiceVO();
                        vo.setNum("0");
                        vo.setTitle("所在常用参数");
                        list3.add(0,vo);
                    }
                    if (haveNormalParam) {
                        BindData("0");
                    }
                }
                // Relabels the chooser button with whichever entry now heads list3.
                if (list3.size() >0) {
                    choose.setText(list3.get(0).getNum() + " -- "+list3.get(0).getTitle());
                }
            }
        });
        choose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (list3.size() > 0) {
                    // The "0" entry is removed before the chooser opens, so only real groups are
                    // listed. myadapter wraps this same list, so the dialog reflects the removal.
                    if (list3.get(0).getNum().equals("0")) {
                        list3.remove(0);
                    }
                    showChoose();
                } else {
                    Toast.makeText(NewMachineHWParmActivity.this, "暂无参数设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setTitle(getString(R.string.device_mac_hw_param_set));
        right = (TextView) findViewById(R.id.right);
        // The title bar's right-hand item opens the remote-control dialog.
        right.setBackgroundResource(R.drawable.shut);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        listView = (ListView) this.findViewById(R.id.lvMacHwParm);

        btnReset = (Button) findViewById(R.id.btnReset);
        btnReset.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        // Besides showing the rows in list, the adapter keeps the values typed into them, which
        // the save button reads through getEditTextValues.
        adapter = new MachineHWParmAdapter(getApplicationContext(), list);
        listView.setDividerHeight(0);// 分割线高度设置为0
        listView.setAdapter(adapter);
        // Returns false so the ListView still processes the touch after the click and the focus
        // request.
        listView.setOnTouchListener(new OnTouchListener() {
            float x, y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                v.requestFocus();
                return false;
            }
        });
    }

    /**
     * Loads the parameter rows of group tag. ReadMachine "1" reads from the machine; any other
     * value reads from the database. On success the rows replace the contents of list, each row's
     * edit value is reset, isPassword is taken from the first row, and a toast chosen by saveState
     * is shown. A failure code shows the server's MsgText instead.
     */
    private void BindData(String ReadMachine) {
        List<BasicNameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        data.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        data.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        data.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        data.add(new BasicNameValuePair("MachineID", macID));
        data.add(new BasicNameValuePair("ReadMachine", ReadMachine));// 1：从机台读取 其他：从数据库读取
        data.add(new BasicNameValuePair("GroupNumber", tag));
        data.add(new BasicNameValuePair("IsNormalParam", String.valueOf(IsNormalParam)));

        LogUtils.i("接口：PostGetMachineHWParm\n" + "参数：" + data.toString());
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostGetMachineHWParm", data,
                new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message msg) {
                        LogUtils.i((String) msg.getData().get("responseText"));
                        String responseText = (String) msg.getData().get("responseText");
                        try {
                            JSONObject json = new JSONObject(responseText);
                            if (json.getInt("MsgID") == 1) {

                                Gson gson = new Gson();
                                List<MachineHWParmVO> detailsList2 = gson.fromJson(json.getJSONArray("Data")
                                        .toString(), new TypeToken<List<MachineHWParmVO>>() {
                                }.getType());
                                haveNormalParam = true;
                                list.clear();
                                list.addAll(detailsList2);
                                // When the normal-parameter view comes back empty on the first
                                // load and groups exist, the screen switches to the first group.
                                // haveNormalParam is cleared so that unchecking the box does not
                                // trigger a reload; the box's listener drops the "0" entry and
                                // moves tag; tag is set again to the new head; and that group is
                                // read from the machine. The return skips the toast for the empty
                                // result.
                                if (detailsList2.size() == 0 && tag.equals("0") && firstInto) {
                                    if (list3.size() > 0) {
                                        haveNormalParam = false;
                                        firstInto =false;
                                        type = "0";
                                        cbIsNormalParam.setChecked(false);
                                        // saveState 0 makes the nested load show the read-success
                                        // toast.
                                        saveState = 0;
                                        tag = list3.get(0).getNum();
                                        BindData("1");
                                        return;
                                    }
                                }
                                if (list.size()>0) {
                                    // Each row starts unchanged, with its edit value equal to its
                                    // stored value.
                                    for (MachineHWParmVO vo : list) {
                                        vo.setChange(false);
                                        vo.setEditParamValue(vo.getParamValue());
                                    }
                                }

                                if (detailsList2.size() >0) {
                                    // Only the first row's flag is read, so an empty result leaves
                                    // the previous isPassword in place.
                                    isPassword = detailsList2.get(0).isIsCheckPassword();
                                }
                                // The ListView shows the refilled rows only after this
                                // notification.
                                adapter.notifyDataSetChanged();
                                switch (saveState) {
                                    case 1:
                                        // Only a saveState of 1 makes the save button clickable
                                        // again here.
                                        btnSave.setClickable(true);
                                        ToastUtils.showToast(getApplicationContext(), "读取硬件参数成功");
                                        break;
                                    case 2:

                                        break;
                                    case 3:
                                        ToastUtils.showToast(getApplicationContext(), "重置成功");
                                        break;
                                    default:
                                        ToastUtils.showToast(getApplicationContext(), "读取硬件参数成功");
                                        break;
                                }
                            } else {
                                ToastUtils.showToast(NewMachineHWParmActivity.this, json.getString("MsgText"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, NewMachineHWParmActivity.this, "机台硬件参数设置");
    }

    /**
     * 绑定参数类的数据
     */
    private void BindData2() {
        // Requests the parameter groups. On success, list3 becomes the groups with a "0"
        // normal-parameter entry in front, the chooser is labelled with that entry, and myadapter
        // is created over list3. myadapter exists only when at least one group came back, which
        // matches the chooser opening only when list3 is non-empty.
        List<BasicNameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        data.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        data.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        data.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        data.add(new BasicNameValuePair("MachineID", macID));
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostGetMachineHWParmGroup", data,
                new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message msg) {
                        String responseText = (String) msg.getData().get("responseText");
                        try {
                            JSONObject json = new JSONObject(responseText);
                            if (json.getInt("MsgID") == 1) {
                                list3.clear();
                                JSONArray arr = json.getJSONArray("Data");
                                if (arr.length() >0) {
                                    JSONObject obj;
                                    for (int i = 0; i < arr.length(); i++) {
                                        obj = arr.optJSONObject(i);
                                        SettingChoiceVO vo = new SettingChoiceVO();
                                        // getString throws JSONException if a group lacks a field.
                                        // That ends the loop and leaves list3 partly filled,
                                        // without the "0" entry.
                                        vo.setNum(obj.getString("GroupNumber"));
                                        vo.setTitle(obj.getString("GroupTitle"));
                                        list3.add(vo);
                                    }
                                    SettingChoiceVO vo = new SettingChoiceVO();
                                    vo.setNum("0");
                                    vo.setTitle("所在常用参数");
                                    list3.add(0,vo); //将常用参数添加到list的第一个
                                    choose.setText(list3.get(0).getNum() + " -- "+list3.get(0).getTitle());
                                    myadapter = new MyAdapter(NewMachineHWParmActivity.this,list3);

                                }

                            } else {
                                ToastUtils.showToast(getApplicationContext(), json.getString("MsgText"));
                                dismissDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissDialog();
                        } finally {
                            // The finally block runs on success, on a failure code and on a parse
                            // error alike, so the parameter rows are loaded after the groups in
                            // every case. This order lets BindData's fallback see list3.
                            dismissDialog();
                            BindData("0");
                        }
                    }
                }, NewMachineHWParmActivity.this, "机台硬件参数设置");
    }

    /**
     * Callback from the row adapter for a single edited value. Empty or unchanged text is ignored,
     * a whole number within the row's inclusive min and max is queued in list2, and an
     * out-of-range number shows a toast. Non-numeric text throws NumberFormatException, which is
     * caught and only printed. Example: with min 0 and max 100, "150" is rejected.
     */
    @Override
    public void onClick(View v, View parentV, int position, String values) {
        MachineHWParmVO data = list.get(position);
        if (values.equals("") || values.equals(data.getParamValue())) {
            return;
        } else { // 值不相同，说明数值修改了
            try {
                int a = Integer.valueOf(values);
                if (a >= data.getParamMinValue() && a <= data.getParamMaxValue()) {
                    MachineHWParmVO2 vo2 = new MachineHWParmVO2();
                    vo2.setID(data.getID());
                    vo2.setCommParamID(data.getCommParamID());
                    vo2.setMachineID(data.getMachineID());
                    vo2.setParamValue(values);
                    list2.add(vo2);
                } else {
                    ToastUtils.showToast(getApplicationContext(), values + " 超出取值范围");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v == btnSave) {
            // 保存
            btnSave.requestFocusFromTouch();
            // Focus moves to the save button before the map is read. The map is keyed by row
            // position in list, and each entry is checked in turn. The first value that is empty,
            // non-numeric, out of range or too long shows a toast and stops the save with nothing
            // sent.
            Map<Integer, String> map = adapter.getEditTextValues();
            list2.clear();
            Set<Integer> keySet = map.keySet();
            for (Integer i : keySet) {
                LogUtils.i("change === key: " + i + "   value: " + map.get(i));
                if (!TextUtils.isEmpty(map.get(i))) {
                    MachineHWParmVO data = list.get(i);
                    // Rows typed "数字" must parse as a whole number within the inclusive range
                    // ParamMinValue to ParamMaxValue. Example: for a range of 1 to 10, 5 passes
                    // and 11 fails.
                    if (!Util.isEmptyOrNull(data.getParamTypeName()) &&data.getParamTypeName().equals("数字")) { // 先判断类型，是数字的话要比较大小
                        int a;
                        try {
                            a = Integer.valueOf(map.get(i));
                        } catch (NumberFormatException e) {
                            ToastUtils.showToast(this, data.getParamName() + ",数值设置超出取值范围");
                            return;
                        }
                        if (a >= data.getParamMinValue() && a <= data.getParamMaxValue()) {
                            MachineHWParmVO2 vo2 = new MachineHWParmVO2();
                            vo2.setID(data.getID());
                            vo2.setCommParamID(data.getCommParamID());
                            vo2.setMachineID(data.getMachineID());
                            vo2.setParamValue(map.get(i));
                            list2.add(vo2);
                        } else {
                            ToastUtils.showToast(this, data.getParamName() + ",数值设置超出取值范围");
                            return;
                        }
                    } else { // 如果是文本
                        try {
                            // Other rows are limited by their GBK byte length, not their character
                            // count. Example: "ab" is 2 bytes but "中文" is 4, so a ParamLength of 3
                            // accepts the first and rejects the second.
                            if (map.get(i).getBytes("gbk").length <= data.getParamLength()) {
                                MachineHWParmVO2 vo2 = new MachineHWParmVO2();
                                vo2.setID(data.getID());
                                vo2.setCommParamID(data.getCommParamID());
                                vo2.setMachineID(data.getMachineID());
                                vo2.setParamValue(map.get(i));
                                list2.add(vo2);
                            } else {
                                ToastUtils.showToast(this, data.getParamName() + ",数值设置超出取值范围");
                                return;
                            }
                        } catch (UnsupportedEncodingException e) {
                            // If GBK is unavailable, the row is neither queued nor rejected, and
                            // the loop continues.
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showToast(this, "数值设置不能为空");
                    return;
                }
            }
            // Queued changes are sent with Type 0. saveState 2 keeps the reload after saving
            // silent, because save shows its own toast.
            if (list2.size() >0) {
                Gson gson = new Gson();
                String MachineParm = gson.toJson(list2);
                saveState = 2;
                if (isPassword) {
                    showPasswrodDialog(MachineParm);
                } else {
                    save(MachineParm, 0,tag,null);
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), "数据没有修改");
            }

        } else if (v == btnReset) {
            // Factory reset uses its own endpoint. saveState 3 makes the reload that follows
            // report a reset.
            new AlertDialogUtils(this).builder().setTitle("重要提示").setMsg("恢复出厂模式将覆盖所有参数值,您确定吗?")
                    .setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            saveState = 3;
                            resetMachineHWParam();
                        }
                    }).setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            }).show();
        } else if (v == btnResetMac) {
            // Rereads the current group from the machine. saveState 1 also makes the save button
            // clickable after the load.
            new AlertDialogUtils(this).builder().setTitle("重要提示").setMsg("读取硬件参数将覆盖所有参数值,您确定吗?")
                    .setPositiveButton("确定", new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            saveState = 1;
                            BindData("1"); // 从机台读取
                        }
                    }).setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            }).show();
        } else if (v == btnResetGroup) {
            // Group reset calls save with no parameters and Type 1 for the current tag. The
            // password dialog tells this apart from a normal save by saveState 3.
            new AlertDialogUtils(this).builder().setTitle("重要提示")
                    .setMsg("您确定吗?").setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    saveState = 3;
                    if (isPassword) {
                        showPasswrodDialog("");
                    } else {
                        save("",1,tag,null);
                    }
                }
            }).setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            }).show();
        } else if (v == right) {// 关机协助
            showShutDownDialog();
        }
    }

    /**
     * 数据提交
     */
    private void save(String MachineParm, int Type, String groupNumber, String password) {
        // Posts PostSetMachineHWParm. Type 0 applies MachineParm; Type 1 loads group groupNumber.
        // password is null when no password dialog was shown. On success a toast is shown and the
        // rows are reloaded from the database, and that load's own toast depends on saveState.
        showDialog("", "数据提交中...");
        List<BasicNameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        data.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        data.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        data.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        data.add(new BasicNameValuePair("MachineID", macID));
        data.add(new BasicNameValuePair("MachineParm", MachineParm));
        data.add(new BasicNameValuePair("Type", String.valueOf(Type))); // 0设置 1加载
        data.add(new BasicNameValuePair("GroupNumber", groupNumber));
        data.add(new BasicNameValuePair("Password", password));
        data.add(new BasicNameValuePair("IsNormalParam", String.valueOf(IsNormalParam)));

        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostSetMachineHWParm", data,
                new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message msg) {
                        dismissDialog();
                        String responseText = (String) msg.getData().get("responseText");
                        try {
                            JSONObject json = new JSONObject(responseText);
                            if (json.getInt("MsgID") == 1) {
                                ToastUtils.showToast(getApplicationContext(), "参数修改成功！");

                                BindData("0");
                            } else {
                                ToastUtils.showToast(getApplicationContext(), json.getString("MsgText"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            dismissDialog();
                            // Runs after any reply, so typed values are cleared even when the
                            // server rejects the change or the reply cannot be parsed.
                            adapter.clearEditTextValues(); // 提交之后清空edittext值
                        }
                    }
                }, NewMachineHWParmActivity.this, "机台硬件参数设置");
    }

    /**
     * 重置
     */
    private void resetMachineHWParam() {
        // Posts PostResetMachineHWParam. On success the rows are reloaded from the database, and
        // with saveState 3 that load shows the reset toast.
        showDialog("", "数据加载中...");
        List<BasicNameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        data.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        data.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        data.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        data.add(new BasicNameValuePair("MachineID", macID));
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostResetMachineHWParam", data,
                new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message msg) {
                        dismissDialog();
                        String responseText = (String) msg.getData().get("responseText");
                        try {
                            JSONObject json = new JSONObject(responseText);
                            if (json.getInt("MsgID") == 1) {
                                BindData("0");
                            } else {
                                ToastUtils.showToast(getApplicationContext(), json.getString("MsgText"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            dismissDialog();
                        }
                    }
                }, NewMachineHWParmActivity.this, "机台硬件参数设置");
    }

    /**
     * 远程控制机台（1：关机 2：重启 3：清除数据）
     */
    private void RemoteSetMachineHWParm(int Type, CharSequence password) {
        // Posts PostRemoteSetMachineHWParm with the command code chosen in the dialog (1 shut
        // down, 2 restart, 3 clear data). The password text is sent as typed; when no password is
        // required its field is hidden and usually empty.
        showDialog("", "提交中...");
        List<BasicNameValuePair> data = new ArrayList<>();
        data.add(new BasicNameValuePair("AppNumber", ActionURL.getAppNumber(mContext)));
        data.add(new BasicNameValuePair("AppPassword", ActionURL.getAppPassword(mContext)));
        data.add(new BasicNameValuePair("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext)));
        data.add(new BasicNameValuePair("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext)));
        data.add(new BasicNameValuePair("Type", String.valueOf(Type)));
        data.add(new BasicNameValuePair("Password", password.toString()));
        data.add(new BasicNameValuePair("MachineID", macID));
        HttpConnectionUtil.getResponseByPost(ActionURL.getAppUrl(mContext), "PostRemoteSetMachineHWParm", data,
                new ResponseHandler() {
                    @Override
                    protected void handleResponse(Message msg) {
                        String responseText = (String) msg.getData().get("responseText");
                        try {
                            JSONObject json = new JSONObject(responseText);
                            if (json.getInt("MsgID") == 1) {
                                ToastUtils.showToast(getApplicationContext(), "操作成功");
                            } else {
                                ToastUtils.showToast(getApplicationContext(), json.getString("MsgText"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            dismissDialog();
                        }
                    }
                }, NewMachineHWParmActivity.this, "机台硬件参数设置");
    }

    /**
     * Password prompt shared by save and group reset. The dialog is shown before its window
     * receives the custom layout, and FLAG_ALT_FOCUSABLE_IM is cleared so the soft keyboard can
     * open for the password field.
     */
    private void showPasswrodDialog(final String parms) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_passwrod);
        window.setGravity(Gravity.CENTER);
        final EditText et = (EditText) window.findViewById(R.id.etPassword);
        TextView title = (TextView) window.findViewById(R.id.tvTitle);
        title.setText("指令密码");
        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) window.findViewById(R.id.tvOk);

        // 确定显示密码
        CheckBox cbShowPassword = (CheckBox) window.findViewById(R.id.cbShowPassword);
        cbShowPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Checked masks the password; unchecked shows it as plain text.
                if (!arg1) {
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et.getText())) {
                    ToastUtils.showToast(getApplicationContext(), "请输入密码");
                } else {
                    // saveState 3 marks a group reset, which sends empty parameters with Type 1.
                    // Anything else submits parms with Type 0.
                    if (saveState == 3) { // 重置
                        save("",1,tag,et.getText().toString());
                    } else {
                        save(parms, 0,tag,et.getText().toString());
                    }
                }
                // The dialog also closes after the empty-password toast, so the user must start
                // the action again.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Remote-control dialog that reuses the password layout. The command row is shown, the
     * password row appears only when isPassword, and the cancel button and its divider are hidden
     * so OK just closes the dialog.
     */
    private void showShutDownDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_passwrod);
        window.setGravity(Gravity.CENTER);
        final EditText et = (EditText) window.findViewById(R.id.etPassword);
        LinearLayout llPassword = (LinearLayout) window.findViewById(R.id.llPassword);
        LinearLayout showButton = (LinearLayout) window.findViewById(R.id.showButton);
        TextView title = (TextView) window.findViewById(R.id.tvTitle);
        title.setText(R.string.device_remote_control);
        // 确定显示密码
        CheckBox cbShowPassword = (CheckBox) window.findViewById(R.id.cbShowPassword);
        cbShowPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (!arg1) {
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        showButton.setVisibility(View.VISIBLE);
        if (isPassword) {
            llPassword.setVisibility(View.VISIBLE);
        } else {
            llPassword.setVisibility(View.GONE);
        }

        TextView tvRestart = (TextView) window.findViewById(R.id.tvRestart);
        tvRestart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A password is required only when isPassword; otherwise the hidden field's text
                // is sent as is. Code 2 requests a restart.
                if (TextUtils.isEmpty(et.getText()) && isPassword) {
                    ToastUtils.showToast(getApplicationContext(), "请输入密码");
                    return;
                }
                int i = 2;
                RemoteSetMachineHWParm(i, et.getText());
                alertDialog.dismiss();
            }
        });

        TextView tvShowDown = (TextView) window.findViewById(R.id.tvShowDown);
        tvShowDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same password rule; code 1 requests a shutdown.
                if (TextUtils.isEmpty(et.getText()) && isPassword) {
                    ToastUtils.showToast(getApplicationContext(), "请输入密码");
                    return;
                }
                int i = 1;
                RemoteSetMachineHWParm(i, et.getText());
                alertDialog.dismiss();
            }
        });

        TextView tvDelData = (TextView) window.findViewById(R.id.tvDelData);
        tvDelData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same password rule; code 3 requests clearing the machine's data.
                if (TextUtils.isEmpty(et.getText()) && isPassword) {
                    ToastUtils.showToast(getApplicationContext(), "请输入密码");
                    return;
                }
                int i = 3;
                RemoteSetMachineHWParm(i, et.getText());
                alertDialog.dismiss();
            }
        });

        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) window.findViewById(R.id.tvOk);
        View view = window.findViewById(R.id.view);
        tvCancel.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Lists the groups in list3 through myadapter (the caller has already removed the "0" entry).
     * Picking one makes it the current group and reads its parameters from the machine.
     */
    public void showChoose() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_choose);
        window.setGravity(Gravity.CENTER);
        lv_choose = (ListView) window.findViewById(R.id.lv_choose);
        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);

        lv_choose.setDividerHeight(0);// 分割线高度设置为0
        lv_choose.setAdapter(myadapter);
        myadapter.notifyDataSetChanged();
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        lv_choose.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These locals shadow the tag field, so the field is set through the outer
                // instance on the next line.
                final String tag = list3.get(position).getNum();
                final String title = list3.get(position).getTitle();
                NewMachineHWParmActivity.this.tag = list3.get(position).getNum();
                // The label is posted so it runs after setChecked below. If the box was checked,
                // its listener relabels the button with the head of list3, and the posted text
                // then restores the chosen group.
                choose.post(new Runnable() {
                    @Override
                    public void run() {
                        choose.setText(tag + " -- "+title);
                    }
                });
                type = String.valueOf(position);
                // Cleared so the checkbox listener does not start its own load. setChecked(false)
                // fires the listener only when the box was checked.
                haveNormalParam = false;
                cbIsNormalParam.setChecked(false);
                // saveState 0 produces the read-success toast after the load.
                saveState = 0;
                BindData("1");
                alertDialog.dismiss();
            }

        });
    }
    /**
     * Chooser adapter showing each group's number and title. It holds list3 itself, so removals
     * and insertions there appear after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        Context context;
        List<SettingChoiceVO> list;

        public MyAdapter(Context context, List<SettingChoiceVO> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            // Each row view is inflated once and then reused through the ViewHolder stored as the
            // view's tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
                vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
                vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            SettingChoiceVO vo = list.get(position);
            vh.tv_num.setText(vo.getNum());
            vh.tv_title.setText(vo.getTitle());

            return convertView;
        }

        class ViewHolder {
            TextView tv_num; // 序号
            TextView tv_title; // 标题
        }
    }
}
