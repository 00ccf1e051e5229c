/*
 * Edits one existing app user. init reads the user's current values from the launching Intent,
 * shows or hides sections depending on whether the signed-in user is a system-reserve user and
 * whether they are editing their own account, then requests the group and place lists. Each server
 * reply comes back through ObjectMessage under its request code and fills list/adapter or
 * pList/map, which the two selection dialogs and saveUser then read. Changing the phone number
 * chains requests: an unbind code, a check of the new number, then a bind code, with countdown
 * threads blocking repeat requests. saveUser validates per role and posts one signed
 * PostAddUserNew request.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.UserManagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.AppManager;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PlaceVO;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Login.LoginActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.AddUserAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AESUtils;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.SMSBroadcastReceiver;
import pickerview.bigkoo.com.otoappsv.widgets.ScrollTextView;

@ContentView(R.layout.activity_edit_user_two)
public class EditUserActivity extends BaseActivity {

    @ViewInject(R.id.et_userNumber)
    private EditText et_userNumber;
    @ViewInject(R.id.et_userName)
    private EditText et_userName;
    @ViewInject(R.id.ll_group)
    private LinearLayout ll_group;
    @ViewInject(R.id.tv_groupName)
    private TextView tv_groupName;
    @ViewInject(R.id.ll_password)
    private LinearLayout ll_password;
    @ViewInject(R.id.et_Password)
    private EditText et_password;
    @ViewInject(R.id.ll_sysReserve)
    private LinearLayout ll_sysReserve;
    @ViewInject(R.id.tv_changeTelNum)
    private TextView tv_changeTelNum;
    @ViewInject(R.id.et_newTelNum)
    private EditText et_newTelNum;
    @ViewInject(R.id.tv_getVerification_1)
    private TextView tv_getVerification_1;
    @ViewInject(R.id.et_verification_1)
    private EditText et_verification_1;
    @ViewInject(R.id.tv_getVerification_2)
    private TextView tv_getVerification_2;
    @ViewInject(R.id.et_verification_2)
    private EditText et_verification_2;
    @ViewInject(R.id.ll_place)
    private LinearLayout ll_place;
    @ViewInject(R.id.stv_placeName)
    private ScrollTextView stv_placeName;
    @ViewInject(R.id.ll_changeTelNum)
    private LinearLayout ll_changeTelNum;


    /**
     * Group list adapter over list; its selected item is what saveUser takes as the user group, so
     * it must exist before the group reply arrives.
     */
    private AddUserAdapter adapter;
    /**
     * Built only when the GetPlace reply succeeds and stays null until then; the place dialog can
     * only open once pList is non-empty, which happens in that same reply.
     */
    private PlaceAdapter placeAdapter;
    private String oldPhoneNum, userCode, userName,userID,placeIDs;

    /**
     * Request codes handed to HttpPost/HttpPost2 and seen again as msg.what in ObjectMessage, so
     * each must stay distinct.
     */
    private final int GetPlace = 501;
    private final int GetAPPUserGroup = 502;
    private final int PostAppDeleteUser = 503;
    private final int GetValidateCodeByUserID = 504;
    private final int PostValidateTelephone = 505;
    private final int GetValidateCodeNew = 506;
    private final int PostAddUserNew = 507;
    /**
     * Backing list of adapter; the group reply refills it with clear and addAll rather than
     * replacing it, so the adapter keeps pointing at the same instance.
     */
    private List<PlaceVO.AppUserGorup> list = new ArrayList<>();
    /**
     * GorupCode starts as the Intent's group code and is overwritten when a group is confirmed in
     * the dialog or at save; PlaceIDs is the comma-joined place values built by saveUser.
     */
    private String GorupCode = "", PlaceIDs = "";
    /**
     * isGetVCode and isGetVCode2 are set by the countdown threads while a code timer runs and
     * block new code requests; changeTelNum turns true once the phone-change section has been
     * opened.
     */
    private boolean isGetVCode = false, isGetVCode2 = false, isSysReserve = false,changeTelNum =false,sysUser = false,isMySelf = false;
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * Seconds left on each code timer; the countdown threads decrement them and they go back to
     * VAIL_CODE_TIME after the loop ends or when a code request fails.
     */
    private int time = ActionURL.VAIL_CODE_TIME;
    private int time2 = ActionURL.VAIL_CODE_TIME;
    /**
     * Places shown in the place dialog, after the first entry of the server list is dropped.
     */
    private List<PlaceVO.PlaceList> pList = new ArrayList<PlaceVO.PlaceList>();
    /**
     * Selected places keyed by their index in pList; the row checkboxes, the select-all toggle,
     * the dialog's confirm button and saveUser all share it. HashMap order is not index order, so
     * names and IDs built from it need not follow list order.
     */
    HashMap<Integer, PlaceVO.PlaceList> map = new HashMap<>();
    /**
     * Select-all toggle in the place dialog; its Boolean tag is false when the next tap should
     * select everything and true when it should clear everything.
     */
    private TextView selectAdd;
    /**
     * Chooses which code field an incoming SMS fills; nothing in this class assigns it after this
     * line, so received codes go to et_verification_1.
     */
    private int verificationKind=1;//1为解绑验证码 2为绑定验证码
    /**
     * Shown in the password field as a placeholder; saveUser sends a new password only when the
     * field holds something other than this value.
     */
    private final String  defaultPassword="Kt8@y.m7";

    @Override
    protected void init(Bundle savedInstanceState) {
        // Missing extras come back as null; later code copes with a null placeIDs by skipping the
        // preselection, and a null userCode simply makes isMySelf false.
        Intent intent = getIntent();
        oldPhoneNum = intent.getStringExtra("UserTelePhone");
        userCode = intent.getStringExtra("UserCode");
        userName = intent.getStringExtra("UserName");
        userID = intent.getStringExtra("ID");
        GorupCode = intent.getStringExtra("UserGroup");
        placeIDs = intent.getStringExtra("PlaceIDs");
        sysUser = intent.getBooleanExtra("SysReserve",false);
        //判断当前用户是否为系统用户
        isSysReserve = UserInfo.getInstance().isSysReserve();
        // Must run before the two requests, because the group reply calls adapter.setSelectedItem
        // and initLayout is where adapter is created.
        initLayout();
        getAPPUserGroup();
        getPlaceList();
    }


    private void initLayout() {
        /*
        *如果是系统用户
        * 1、是自己:解绑--绑定
        * 2：不是自己
        *
        * */
        setTitle(userName);
        // The account is the user's own when the locally stored login number equals the edited
        // user's code.
        isMySelf = UserInfo.getInstance().getLoCalUserNumber(mContext).equals(userCode);
        // Three layouts: a system user editing themselves gets only the phone-change section, with
        // groups, places and password hidden and the number locked; every other case shows the
        // password field prefilled with the placeholder and hides phone change.
        if (isSysReserve)
        {
            if (isMySelf)
            {
                ll_group.setVisibility(View.GONE);
                ll_place.setVisibility(View.GONE);
                ll_password.setVisibility(View.GONE);
                ll_changeTelNum.setVisibility(View.VISIBLE);
                et_userNumber.setEnabled(false);
            }else {//是系统用户，但不是自己
                ll_password.setVisibility(View.VISIBLE);
                et_password.setText(defaultPassword);
                ll_changeTelNum.setVisibility(View.GONE);
            }
        }else {//不是系统用户
            ll_password.setVisibility(View.VISIBLE);
            et_password.setText(defaultPassword);
            ll_changeTelNum.setVisibility(View.GONE);
        }


        et_userNumber.setText(userCode);
        et_userName.setText(userName);
        tv_changeTelNum.setText(oldPhoneNum);

        // Created over the still-empty list; the group reply fills list and calls
        // notifyDataSetChanged.
        adapter = new AddUserAdapter(this, list);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, so this guard
        // registers the receiver only once; onDestroy unregisters it.
        if (mSMSBroadcastReceiver != null) return;
        //注册广播接收短信验证码
        mSMSBroadcastReceiver = new SMSBroadcastReceiver("示例公司", 6);
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority so this receiver is among the first to get the SMS_RECEIVED broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // 注册广播
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // 设置监听
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // The parsed message text is written straight into whichever code field
                // verificationKind selects, so the user does not have to type it.
                if (verificationKind==1){
                    et_verification_1.setText(message);
                } else if (verificationKind==2) {
                    et_verification_2.setText(message);
                }
            }
        });

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播监听
        if (null != mSMSBroadcastReceiver) {
            this.unregisterReceiver(mSMSBroadcastReceiver);
        }
    }

    /**
     * Every reply arrives here keyed by msg.what, with the response JSON in msg.obj; MsgID 1 means
     * success, and MsgText carries the server's message otherwise.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        Gson mson = new Gson();
        switch (msg.what) {
            case GetPlace:
                try {
                    String jsons = msg.obj.toString();
                    JSONObject json = new JSONObject(jsons);
                    if (json.getInt("MsgID") == 1) {
                        PlaceVO vo = mson.fromJson(json.toString(), new TypeToken<PlaceVO>() {
                        }.getType());
                        // addAll appends, so the list is only right because GetPlace is requested
                        // once, from init.
                        pList.addAll(vo.getData().getPlaceList());
                        if (pList.size() > 0) {
                            // Map keys everywhere are indexes into pList after this removal, so
                            // this step must happen before preselection and before the adapter is
                            // built.
                            pList.remove(0);
                        }
                        String PlaceNames = "";
                        Locale locale = Locale.getDefault();
                        // Preselection: for placeIDs "a1,B2", each place whose value matches one
                        // of the IDs ignoring case goes into map at its index, and its name is
                        // added to the label text.
                        if (placeIDs!= null){
                            String[] idsArry = placeIDs.split(",");
                            int position = 0;
                            for (PlaceVO.PlaceList place : pList){
                                for (String id : idsArry){
                                    if (place.getValue().toLowerCase(locale).equals(id.toLowerCase(locale))){
                                        map.put(position,place);
                                        // Keeps only the text after "--", so "X--Shop" gives "Shop
                                        // "; if "--" is absent, indexOf returns -1 and the
                                        // substring starts at 1, dropping the first character.
                                        PlaceNames =  PlaceNames+place.getText().substring(place.getText().indexOf("--")+2)+" ";
                                    }
                                }
                                position++;
                            }
                            stv_placeName.setText(PlaceNames);
                        }

                        // The place dialog can only be opened after this line has run.
                        placeAdapter = new PlaceAdapter(this, pList);
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetAPPUserGroup:
                try {
                    String json2 = msg.obj.toString();
                    JSONObject json = new JSONObject(json2);
                    if (json.getInt("MsgID") == 1) {
                        PlaceVO vo = mson.fromJson(json.toString(), new TypeToken<PlaceVO>() {
                        }.getType());
                        // Marks the group whose role code equals the Intent's code as selected;
                        // codes 01 to 05 get fixed labels and any other code shows the server's
                        // role name.
                        List<PlaceVO.AppUserGorup> glist = vo.getData().getAPPUserGroup();
                        // Replaces the contents in place so adapter, which holds this same list,
                        // sees the new items.
                        list.clear();
                        list.addAll(glist);
                        int index = 0;
                        for (PlaceVO.AppUserGorup g : list) {
                            if (g.getRoleCode().equals(GorupCode)) {
                                adapter.setSelectedItem(index);
                                switch (GorupCode) {
                                    case "01":
                                        tv_groupName.setText("合伙人");
                                        break;
                                    case "02":
                                        tv_groupName.setText("财务");
                                        break;
                                    case "03":
                                        tv_groupName.setText("店长");
                                        break;
                                    case "04":
                                        tv_groupName.setText("店员");
                                        break;
                                    case "05":
                                        tv_groupName.setText("技术员");
                                        break;
                                    default:
                                        tv_groupName.setText(g.getRoleName());
                                        break;
                                }
                            }
                            index++;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        SToast(json.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostAppDeleteUser:
                try {
                    String json = msg.obj.toString();
                    JSONObject obj = new JSONObject(json);
                    // A successful delete closes the screen without setting a result.
                    if (obj.getInt("MsgID") == 1) {
                        SToast(obj.getString("MsgText"));
                        finish();
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (Exception e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case GetValidateCodeByUserID:  //获取验证码
                try {
                    String json = msg.obj.toString();
                    JSONObject obj = new JSONObject(json);
                    if (obj.getInt("MsgID") == 1) {
                        // The timer starts only after the server confirms the code was sent; on
                        // failure time is reset so the next request starts a full countdown.
                        countDown();
                        SToast("信息发送成功，请等待运营商回复！");
                    } else {
                        time = ActionURL.VAIL_CODE_TIME;
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    time = ActionURL.VAIL_CODE_TIME;
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
            case PostValidateTelephone:  //检查手机号码是否绑定
                try {
                    String json = msg.obj.toString();
                    JSONObject obj = new JSONObject(json);
                    if (obj.getInt("MsgID") == 1) {
                        // A valid new number triggers the bind-code request; the number is read
                        // from the field again, so it is whatever the field holds when this reply
                        // arrives.
                        getValidateCodeNew(et_newTelNum.getText().toString());
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GetValidateCodeNew:  //获取验证码
                try {
                    String json = msg.obj.toString();
                    JSONObject obj = new JSONObject(json);
                    if (obj.getInt("MsgID") == 1) {
                        countDown2();
                        SToast("获取验证码成功，请等待营运商回复短信");
                    } else {
                        SToast(obj.getString("MsgText"));
                        time2 = ActionURL.VAIL_CODE_TIME;
                    }
                } catch (JSONException e) {
                    time2 = ActionURL.VAIL_CODE_TIME;
                    e.printStackTrace();
                }
                break;
            case PostAddUserNew:
                try {
                    String json = msg.obj.toString();
                    JSONObject obj = new JSONObject(json);
                    // After a successful save a typed new number is stored in UserInfo; editing
                    // another user returns RESULT_OK, while editing oneself requires a fresh
                    // login.
                    if (obj.getInt("MsgID") == 1) {
                        Toast.makeText(getApplicationContext(), "数据保存成功", Toast.LENGTH_SHORT).show();
                        if (!TextUtils.isEmpty(et_newTelNum.getText().toString())){
                            UserInfo.getInstance().setUserTelphone(et_newTelNum.getText().toString());
                        }
                        if (!isMySelf){
                            setResult(RESULT_OK);
                            finish();
                        }else {//是自己的话，修改成功后要重新登录
                            View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_sure, null);
                            AlertDialog mAlertdialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
                            mAlertdialog.show();
                            mAlertdialog.getWindow().setContentView(view);
                            LinearLayout lLayout_bg = (LinearLayout) mAlertdialog.getWindow().findViewById(R.id.lLayout_bg);
                            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            Display display = windowManager.getDefaultDisplay();
                            // The dialog body is made 85% of the screen width, so on a
                            // 1080-pixel-wide display it gets 918 pixels.
                            int wLWight = (int) (display.getWidth() * 0.85);// 窗口宽度
                            lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(wLWight,
                                    FrameLayout.LayoutParams.WRAP_CONTENT));
                            TextView title = (TextView) mAlertdialog.getWindow().findViewById(R.id.txt_title);
                            title.setText("提示");
                            TextView msg_txt = (TextView) mAlertdialog.getWindow().findViewById(R.id.txt_msg);
                            msg_txt.setText("用户信息修改成功,请重新登录");
                            Button btn_sure = (Button) mAlertdialog.getWindow().findViewById(R.id.btn_sure);
                            btn_sure.setText("确定");
                            btn_sure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clears the stored login name and password2 so the login
                                    // screen does not sign in with the old credentials.
                                    AppManager.getAppManager().AppExit(mContext);
                                    SharedPreferencesUtil.putString(EditUserActivity.this,"name","");
                                    SharedPreferencesUtil.putString(EditUserActivity.this,"password2","");
                                    Util.goActivity(EditUserActivity.this, LoginActivity.class, null, true);
                                }
                            });
                        }
                    } else {
                        SToast(obj.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by their id; the group and place pickers are open only to
        // system-reserve users and do nothing while their lists are still empty.
        switch (v.getId()) {
            case R.id.ll_group:  //用户组
                if (isSysReserve) {
                        if (list.size() > 0) {
                            showGroupDialog();
                        }
                }else {
                    SToast("非系统用户不能编辑用户组");
                }
                break;
            case R.id.ll_place://所属场地
                if (isSysReserve) {//系统用户才行
                        if (pList.size() > 0) {
                            showPlaceDialog();
                        }
                } else {
                    SToast("非系统用户不能编辑所属场地");
                }
                break;
            case R.id.btn_delete:
                delectUser();
                break;
            case R.id.ll_changeTelNum:
                // Reveals the phone-change section; setting changeTelNum is what makes saveUser
                // validate the new number and both codes.
                tv_changeTelNum.setVisibility(View.VISIBLE);
                ll_sysReserve.setVisibility(View.VISIBLE);
                changeTelNum = true;
                break;
            case R.id.tv_getVerification_1://获取解绑的手机验证码
                if (isGetVCode) {
                    SToast("正在获取验证码，请稍候...");
                } else {
                    getValidateCodeByUserID(userID);
                }
                break;
            case R.id.tv_getVerification_2://获取绑定的手机验证码
                // The new number must be exactly 11 characters before availability is checked; the
                // code request itself follows only from the PostValidateTelephone reply.
                if (et_newTelNum.getText().length()!=11){
                    ToastUtils.showToast(getApplicationContext(),"请输入手机号");
                }else {
                    if (isGetVCode2) {
                        ToastUtils.showToast(getApplicationContext(),"正在获取验证码，请稍候...");
                    } else {
                        postValidateTelephone(et_newTelNum.getText().toString());
                    }
                }
                break;
            case R.id.btn_save:
                saveUser();
                break;
        }
    }

    /**
     * Reuses placeAdapter and map, so choices made here persist after the dialog closes; checkbox
     * taps write to map at once, and closing with iv_close keeps them but leaves the place label
     * unchanged.
     */
    private void showPlaceDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_place);
        window.setGravity(Gravity.CENTER);

        final ListView lvSelect = ((ListView) window.findViewById(R.id.lv_choose));
        selectAdd = ((TextView) window.findViewById(R.id.tvCancel));
        // Reset to false each time the dialog opens, so the first tap of the toggle always selects
        // every place.
        selectAdd.setTag(false);
        TextView tvSub = ((TextView) window.findViewById(R.id.tvSub));
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        selectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects by putting every index of pList into map, or clears by removing every
                // index, depending on the tag; the label and tag then flip and the rows are
                // redrawn.
                for (int i = 0; i < pList.size(); i++) {
                    if (!(boolean) selectAdd.getTag()) {
                        map.put(i, pList.get(i));
                    } else {
                        if (map.containsKey(i)) {
                            map.remove(i);
                        }

                    }
                }
                selectAdd.setText(!(boolean) selectAdd.getTag() ? "反选" : "全选");
                selectAdd.setTag(!(boolean) selectAdd.getTag());
                placeAdapter.notifyDataSetChanged();
            }
        });
        selectAdd.setText("全选");
        tvSub.setText("确定");
        lvSelect.setDividerHeight(0);
        lvSelect.setAdapter(placeAdapter);
        placeAdapter.notifyDataSetChanged();

        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PlaceNames = "";
                // Rebuilds the place label from map, using the same "--" trimming as the
                // preselection.
                for (Map.Entry<Integer, PlaceVO.PlaceList> entry : map.entrySet()) {
                    int key = entry.getKey();
                    String pl = entry.getValue().getText();
                    PlaceNames = PlaceNames + pl.substring(pl.indexOf("--") + 2) + " ";
                }
                stv_placeName.setText(PlaceNames);
                dialog.dismiss();
            }
        });
    }

    /**
     * Item taps only move adapter's selection; GorupCode and the label change only on confirm.
     * saveUser reads the adapter's selection, so a choice that was tapped and then cancelled still
     * applies at save.
     */
    private void showGroupDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_place);
        window.setGravity(Gravity.CENTER);

        final ListView lvSelect = ((ListView) window.findViewById(R.id.lv_choose));
        TextView tvCancel = ((TextView) window.findViewById(R.id.tvCancel));
        tvCancel.setText("取消");
        TextView tvSub = ((TextView) window.findViewById(R.id.tvSub));
        TextView tvtilte = ((TextView) window.findViewById(R.id.tvtilte));
        tvtilte.setText(R.string.set_user_select_role);
        tvSub.setText("确定");
        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getSelectedItem() == null) {
                    SToast(getString(R.string.set_user_select_role));
                } else {
                    GorupCode = adapter.getSelectedItem().getRoleCode();
                    tv_groupName.setText(adapter.getSelectedItem().getRoleName());
                    // A blank role code shows a fixed placeholder label instead of going through
                    // the code mapping.
                    if (Util.isEmptyOrNull(adapter.getSelectedItem().getRoleCode())) {
                        tv_groupName.setText("异常分组");
                    } else {
                        switch (adapter.getSelectedItem().getRoleCode()) {
                            case "01":
                                tv_groupName.setText("合伙人");
                                break;
                            case "02":
                                tv_groupName.setText("财务");
                                break;
                            case "03":
                                tv_groupName.setText("店长");
                                break;
                            case "04":
                                tv_groupName.setText("店员");
                                break;
                            case "05":
                                tv_groupName.setText("技术员");
                                break;
                            default:
                                tv_groupName.setText(adapter.getSelectedItem().getRoleName());
                                break;
                        }
                    }
                    dialog.dismiss();
                }
            }
        });
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lvSelect.setDividerHeight(0);
        lvSelect.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelectedItem(i);
                adapter.notifyDataSetChanged();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checkbox rows over the places; each row's checked state comes from map and is written back
     * to map when toggled.
     */
    class PlaceAdapter extends BaseAdapter {
        Context context;
        List<PlaceVO.PlaceList> list;

        public PlaceAdapter(Context context, List<PlaceVO.PlaceList> list) {
            this.context = context;
            // Keeps the activity's pList rather than the argument, so the rows always reflect that
            // field.
            this.list = pList;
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
        public View getView(final int index, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_place, null);
                holder.cbAuto = (CheckBox) convertView.findViewById(R.id.cbAuto);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PlaceVO.PlaceList bean = list.get(index);
            // The listener is replaced before setChecked runs; a recycled row still carries the
            // listener for its old index, and calling setChecked first would fire it and add or
            // remove the wrong key in map.
            holder.cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        map.put(index, bean);
                    } else {
                        map.remove(index);
                    }
                }
            });
            String name = bean.getText().substring(bean.getText().indexOf("--") + 2);
            holder.cbAuto.setText(name);
            // This setChecked fires the listener just set, which only writes the same state back
            // into map.
            holder.cbAuto.setChecked(map.containsKey(index));
            return convertView;
        }

        class ViewHolder {
            CheckBox cbAuto;
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns without sending
     * anything, so only fully valid input reaches the request.
     */
    private void saveUser() {

        String userNumber = "", UserName = "", ValidateCode = "", NewValidateCode = "", TelePhone = "", NewPassWord = "";
        /*如果是系统保留用户
        *那么先判断是不是本人
        * 1、如果是本人：则可以修改手机号码，用户名
        * 2、不是本人：用户名、密码（统一）
        * */

        if (et_userNumber.getText().length()==11&&Util.isNumber(et_userNumber.getText().toString())) {
                userNumber = et_userNumber.getText().toString();
        } else {
            ToastUtils.showToast(this, "请输入11位的手机号码");
            return;
        }

        if (et_userName.getText().length()>0){
            UserName = et_userName.getText().toString();
        }else {
            ToastUtils.showToast(this,"用户名不能为空");
            return;
        }
        //系统用户编辑自己时沿用原有场所，否则需选择用户组和场所
        if ((isSysReserve&& isMySelf)){
            PlaceIDs = placeIDs;
        }else {
            if (adapter.getSelectedItem() == null) {
                ToastUtils.showToast(this, "请选择用户组");
                return;
            }
            GorupCode = adapter.getSelectedItem().getRoleCode();

            // Joins the selected place values with commas and drops the last comma, so values a
            // and b give "a,b"; an empty map leaves "" and stops the save.
            Iterator iter = map.entrySet().iterator();
            PlaceIDs = "";
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                PlaceVO.PlaceList v = (PlaceVO.PlaceList) entry.getValue();
                PlaceIDs = PlaceIDs + v.getValue() + ",";
            }
            if (!Util.isEmptyOrNull(PlaceIDs)&&PlaceIDs.endsWith(",")){
                PlaceIDs = PlaceIDs.substring(0,PlaceIDs.length()-1);
            }else {
                ToastUtils.showToast(this, "请选择所属场所");
                return;
            }
        }

        if (isSysReserve){
            if(isMySelf){
                // The new number and both codes are checked only when the phone-change section was
                // opened and a number typed; otherwise the save sends the current number.
                if (changeTelNum&&et_newTelNum.getText().length()>0){
                    if (et_verification_1.getText().length()>0){
                        ValidateCode =  et_verification_1.getText().toString();
                        if (et_verification_1.getText().length()<6){
                            ToastUtils.showToast(this, "请输入6位数的解绑验证码");
                            return;
                        }
                    }else {
                        ToastUtils.showToast(this, "请输入解绑验证码");
                        return;
                    }
                    if (et_newTelNum.getText().length() == 11) {
                        TelePhone = et_newTelNum.getText().toString();
                    } else {
                        ToastUtils.showToast(this, "请输入11位的新手机号码");
                        return;
                    }
                    if (et_verification_2.getText().length()>0){
                        NewValidateCode =  et_verification_2.getText().toString();
                        if (et_verification_2.getText().length()<6){
                            ToastUtils.showToast(this, "请输入6位数的新手机验证码");
                            return;
                        }
                    }else {
                        ToastUtils.showToast(this, "请输入新手机验证码");
                        return;
                    }
                }
            }else {//系统用户改密码
                // The password needs at least 6 characters; if it still equals the placeholder,
                // NewPassWord stays empty and no password change is sent.
                if (et_password.getText().length() >=6) {
                    if (!defaultPassword.equals(et_password.getText().toString()))
                        NewPassWord = et_password.getText().toString();
                } else {
                    ToastUtils.showToast(this, "请输入至少6位的密码");
                    return;
                }
            }
        }else {//普通用户
            if (et_password.getText().length() >=6) {
                if (!defaultPassword.equals(et_password.getText().toString()))
                    NewPassWord = et_password.getText().toString();
            } else {
                ToastUtils.showToast(this, "请输入至少6位的密码");
                return;
            }
        }


        // Carries the signed-in user's and app's credentials along with the edited fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserName", UserName);
        params.put("ID", userID);
        params.put("UserGroup", GorupCode);
        params.put("PlaceIDs", PlaceIDs);
        //只对系统保留用户本人进行更换手机号码
        if (isSysReserve){
            if (isMySelf){
                if (et_newTelNum.getText().length()>0){
                    params.put("UserCode", TelePhone);
                    params.put("TelePhone", TelePhone);//新手机号码
                    params.put("ValidateCode", ValidateCode);//解绑验证码
                    params.put("NewValidateCode", NewValidateCode);//新手机绑定验证码
                    // The signature covers the keys present at this moment, so it must come after
                    // all fields it should cover.
                    params.put("Sign", RSAUtils.getSign2(params));
                }else {
                    params.put("UserCode",userNumber);
                    params.put("TelePhone",userNumber);
                    // Here Sign is computed before the two empty code fields are added, so those
                    // fields are not part of what getSign2 receives.
                    params.put("Sign", RSAUtils.getSign2(params));
                    params.put("ValidateCode","");
                    params.put("NewValidateCode","");
                }
            }else {//系统用户修改密码
                params.put("UserCode",userNumber);
                params.put("TelePhone",userNumber);
                if (!TextUtils.isEmpty(NewPassWord)){
                    // The new password is AES-encoded and flagged with IsUpPassword before Sign is
                    // computed, so both are included in the signature.
                    params.put("Password", AESUtils.encode(NewPassWord));
                    params.put("IsUpPassword", "true");
                }
                params.put("Sign", RSAUtils.getSign2(params));
            }
        }else {//普通用户改密码
            params.put("UserCode", userNumber);
            params.put("TelePhone", userNumber);
            if (!TextUtils.isEmpty(NewPassWord)){
                params.put("Password", AESUtils.encode(NewPassWord));
                params.put("IsUpPassword", "true");
            }
            params.put("Sign", RSAUtils.getSign2(params));
        }
        HttpPost("PostAddUserNew", params, PostAddUserNew, 0, false);
    }


    /**
     * 获取短信验证码倒数计时
     */
    private void countDown() {
        // The thread loops while time-- stays above zero and posts a label update each second; the
        // UI runnable reads the shared field when it runs, not at posting. With time at 3 the loop
        // sees 2, 1 and 0: 2 shows the countdown, and 1 and 0 restore the button.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time-- > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time > 1) {
                                tv_getVerification_1.setText("超时时间" + String.valueOf(time) + "秒");
                                tv_getVerification_1.setClickable(false);
                                isGetVCode = true;
                            } else {
                                tv_getVerification_1.setText(getString(R.string.set_user_send_verification_code));
                                tv_getVerification_1.setClickable(true);
                                isGetVCode = false;
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
                // The loop exits with time at -1, so it is reset here for the next request.
                time = ActionURL.VAIL_CODE_TIME;
            }
        }).start();
    }

    /**
     * Same countdown as countDown, driving time2, isGetVCode2 and the bind-code button.
     */
    private void countDown2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time2-- > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (time2 > 1) {
                                tv_getVerification_2.setText("超时时间" + String.valueOf(time2) + "秒");
                                tv_getVerification_2.setClickable(false);
                                isGetVCode2 = true;
                            } else {
                                tv_getVerification_2.setText(getString(R.string.set_user_send_verification_code));
                                tv_getVerification_2.setClickable(true);
                                isGetVCode2 = false;
                            }
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
                time2 = ActionURL.VAIL_CODE_TIME;
            }
        }).start();
    }

    /**
     * 删除用户--弹框确认
     */
    private void delectUser() {
        //非系统用户不能删除用户
        if (!UserInfo.getInstance().isSysReserve()){
            // Only system-reserve users may delete; the check reads UserInfo directly instead of
            // the cached isSysReserve.
            Toast.makeText(getApplicationContext(),"非系统用户无法删除用户",Toast.LENGTH_SHORT).show();
            return;
        }
        //用户不能删除自己
        if (UserInfo.getInstance().getLoCalUserNumber(mContext).equals(userCode)){
            // Also blocks deleting one's own account, using the same number comparison as
            // isMySelf.
            Toast.makeText(getApplicationContext(),"非系统用户无法删除用户",Toast.LENGTH_SHORT).show();
            return;
        }
        // The delete request goes out only from the dialog's confirm button.
        new AlertDialogUtils(this).builder().setTitle("提示").setMsg("你确定要删除用户： " + userName + " 吗？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostAppDeleteUser(userID);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 获取场所列表
     */
    private void getPlaceList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sent with no parameters; the reply fills pList and the preselected places.
        HttpPost("GetPlace", params, GetPlace, 0, false);
    }

    /**
     * 获取用户组
     */
    private void getAPPUserGroup() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sent with no parameters; the reply fills list and preselects the user's current group.
        HttpPost("GetAPPUserGroup", params, GetAPPUserGroup, 0, false);
    }

    /**
     * 获取解绑验证码
     */
    private void getValidateCodeByUserID(String UserID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("UserID", UserID);//用户ID
        // Asks the server for an unbind code for this user; a successful reply starts countDown.
        HttpPost2("GetValidateCodeByUserID", params, GetValidateCodeByUserID, 0, false);
    }

    /**
     * 新手机号码判断是否可用
     */
    private void postValidateTelephone(String Telephone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Telephone", Telephone);
        // Only checks whether the new number can be used; a successful reply triggers
        // getValidateCodeNew.
        HttpPost("PostValidateTelephone", params, PostValidateTelephone, 0, false);
    }

    /**
     * 获取新手机绑定验证码
     */
    private void getValidateCodeNew(String Telephone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Telephone", Telephone);
        // Requests the bind code for the new number; a successful reply starts countDown2.
        HttpPost2("GetValidateCodeNew", params, GetValidateCodeNew, 0, false);
    }


    /**
     * 删除用户
     */
    private void PostAppDeleteUser(String UserNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The passed value, userID from delectUser, is sent as DeleteUserID.
        params.put("DeleteUserID", UserNumber);
        HttpPost2("PostAppDeleteUser", params, PostAppDeleteUser, 0, false);
    }
}
