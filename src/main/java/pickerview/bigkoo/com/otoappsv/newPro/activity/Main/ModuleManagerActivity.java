/*
 * Shows the user's pinned function modules as an icon strip and lets them edit two groups of them,
 * an admin group capped at 7 and a third-party group capped at 2. init sends two list requests,
 * and their replies come back through ObjectMessage keyed by msg.what; each reply fills a *_show
 * list and may add a placeholder "dotted frame" item at the end. Once both replies are in,
 * finishGetModule builds the combined grid and its click dispatch. Leaving edit mode rebuilds the
 * strip and posts the new order as JSON. The wallet entry chains three requests (currency kind,
 * third-party type, registration query), and each step is started by the previous reply.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.NewSaveModuleBean;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.EditModuleBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.WarnErrorBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.AdTask.NewAdvertisingtaskActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.TestWebViewActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.NewDeviceManagerPlaceActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration.NewControlRegisteredActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.NewDiscountSettingActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle.WarningMainActivity2;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange.NewGiftExchangeOnePlaceActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics.NewGiftStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.LongRange.NewLongrangeActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement.NewMemberManagementActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.AddCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.PDARegisterActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Wallet.NewWalletActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ModuleManagerAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.DragGridView;

/**
 * 新版管理模块界面
 */
@ContentView(R.layout.activity_module_manager)
public class ModuleManagerActivity extends BaseActivity implements ModuleManagerAdapter.AddItemListener {

    /**
     * Strip of small icons shown outside edit mode; setShowModule clears and refills it each time.
     */
    @ViewInject(R.id.ll_show_module)
    private LinearLayout ll_showModule;
    /**
     * Container of the editable drag grids, visible only while editing.
     */
    @ViewInject(R.id.ll_edit_module)
    private LinearLayout ll_editModule;
    @ViewInject(R.id.ll_admin)
    private LinearLayout ll_admin;
    @ViewInject(R.id.ll_personal)
    private LinearLayout ll_personal;
    /**
     * The label's text also holds the edit state: onClick compares it with the two string
     * resources to decide which way to toggle.
     */
    @ViewInject(R.id.tv_edit)
    private TextView edit;
    /**
     * Drag grid for the admin group; a drag reorders admin_show through the listener set in
     * setGridView.
     */
    @ViewInject(R.id.dgv_adminIcon)
    private DragGridView dgv_adminIcon;
    @ViewInject(R.id.dgv_personalIcon)
    private DragGridView dgv_personalIcon;
    /**
     * Grid of every module from both groups, backed by all; tapping an item opens its screen only
     * when canStartActivity is true.
     */
    @ViewInject(R.id.mgv_allIcon)
    private GridView mgv_allIcon;

    /**
     * Request codes: each is passed to NewHttpPost/HttpPost and comes back as msg.what in
     * ObjectMessage, so they must stay distinct from each other and from the literal 3001 used for
     * the PDA lookup.
     */
    private final int ADMIN = 501;
    private final int PERSONAL = 502;
    private final int WARN = 503;
    private final int SAVELIST = 504;
    private final int GETWSINFO = 505;//获取商户信息
    private final int MONEYKIND = 506;//查询商户所支持的支付币种
    private final int PostBranchThirdEnerType = 507;//查询商户的第三方能量钱包类型
    private final int GETPOINTMALLINFO = 508;//获取积分商城信息
    /**
     * Request code for the overlay-permission settings screen opened by createDialog.
     */
    private final int REQUEST_PERMISSION = 601;//设置（在其他应用上层显示）返回标记


    /**
     * admin is the group's full server list; admin_show is the subset shown in the drag grid, in
     * user order, possibly ending with the placeholder.
     */
    private ArrayList<EditModuleBean.DataBean> admin = new ArrayList<>();
    private ArrayList<EditModuleBean.DataBean> admin_show = new ArrayList<>();
    /**
     * Same pairing for the third-party group: full list and shown subset.
     */
    private ArrayList<EditModuleBean.DataBean> personal = new ArrayList<>();
    private ArrayList<EditModuleBean.DataBean> personal_show = new ArrayList<>();
    /**
     * all is admin followed by personal; changeItem indexes it by the combined grid's position, so
     * its order must match that grid.
     */
    private ArrayList<EditModuleBean.DataBean> all = new ArrayList<>();
    /**
     * all_show holds the shown items of both groups without placeholders; setShowModule draws the
     * strip from it.
     */
    private ArrayList<EditModuleBean.DataBean> all_show = new ArrayList<>();

    private ModuleManagerAdapter adapter_admin;
    private ModuleManagerAdapter adapter_personal;
    private ModuleManagerAdapter adapter_all;

    /**
     * Incremented once per successful group reply; only the exact value 2 builds the combined
     * grid, so further increments do nothing.
     */
    private int getAllModule = 0;

    /**
     * Last parsed warning data, handed to the exception-handling screen; null until a WARN reply
     * has been parsed.
     */
    private WarnErrorBean warnbean;
    /**
     * JSON of the module order, written by saveModuleData just before saveModuleList sends it.
     */
    private String Data;

    private boolean canStartActivity = true;//是否可以点击条目跳转到下一个界面

    /**
     * The placeholder is recognized only by this appurl; saveModuleData skips any item carrying
     * it.
     */
    private final String DottedFrame_Name = "DottedFrame";//虚框名称
    /**
     * These flags must be true exactly when the last element of the matching show list is the
     * placeholder, because setShowModule and changeItem remove the last element whenever the flag
     * is set.
     */
    private boolean admin_dotted = false;//管理模块是否显示了虚框
    private boolean personal_dotted = false;//第三方服务模块是否显示了虚框

    /**
     * Filled from the MONEYKIND reply and passed to the wallet screen; if that request fails it
     * keeps its previous value.
     */
    private int moneyKind = 0; //获取钱包信息
    private int thirdEnerType = 0; //获取第三方能量钱包信息

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both list requests go out together and their replies may arrive in either order;
        // finishGetModule waits for both.
        setTitle(getString(R.string.main_module_more2));
        edit.setText(getString(R.string.main_module_edit));
        getAdmin();
        getPersonal();
        // Registers the drag listeners once; they read the show lists and adapters only when a
        // drag happens, so the adapters may still be null here.
        setGridView();
    }

    @Override
    protected void onResume() {
        // Warnings are fetched on every resume so that warnbean reflects today's records when the
        // exception-handling screen is opened.
        super.onResume();
        warnNumber();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Dispatches each network reply by msg.what; msg.obj is the raw JSON response text.
        Gson gson = new Gson();
        switch (msg.what) {
            case GETPOINTMALLINFO:
                //商城信息查询返回参数
                try {
                    JSONObject object=new JSONObject(msg.obj.toString());
                    // ExamineState -1 or 2 opens the shop screen with the BranchID, 0 shows a
                    // waiting dialog and 1 shows a failure toast; any other value does nothing.
                    if (object.getInt("MsgID")==1){
                        int state=object.getJSONObject("Data").getInt("ExamineState");
                        if (state==-1||state==2){
                            Bundle bundle = new Bundle();
                            bundle.putString("BranchID", object.getJSONObject("Data").getString("BranchID"));
                            bundle.putInt("ExamineState", state);
                            Util.goActivity(mContext, NewPointShopActivity.class, bundle,false);
                        }else if (state==0){
                            AlertDialogUtils dialog=new AlertDialogUtils(mContext).builder();
                            dialog.setTitle("温馨提示").setMsg("商城正在火热搭建中，敬请期待！").setPositiveButton(getResources().getString(R.string.ok3),new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   dialog.dismiss();
                               }
                           }).show();
                        }else if (state==1){
                            SToast("审核失败");
                        }
                    }
                    else{
                        // With the "E/C" preference set, the whole message is shown through
                        // MsgTextUtil instead of a toast of MsgText.
                        if (SharedPreferencesUtil.getBoolean(this,"E/C",false)){
                            MsgTextUtil msgTextUtil = MsgTextUtil.getInstance(myApplication);
                            msgTextUtil.showText(msg);
                        }else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;

            // PDA lookup reply: Status 0 opens registration; any other status parses the Machine
            // JSON string, stores its MachineID in preferences and opens the card screen for
            // result 9520.
            case 3001: //获取PDA设备信息
                try {
                    JSONObject result = new JSONObject(msg.obj.toString());
                    if (result.getInt("MsgID") == 1) {
                        int status = result.getJSONObject("Data").getInt("Status");
                        if (status == 0) {
                            Intent intent = new Intent(mContext, PDARegisterActivity.class);
                            startActivity(intent);
                        } else {
                            PDASimpleRegisterInfo simpleInfo = gson.fromJson(result.getJSONObject("Data").getString("Machine"), PDASimpleRegisterInfo.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PDAMember", simpleInfo);
                            SharedPreferencesUtil.putString(mContext,"MachineID", simpleInfo.getMachineID());
                            Util.goActivityForResult(mContext, AddCardActivity.class, bundle, 9520, false);
                        }
                    } else {
                        SToast(result.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Final step of the wallet chain. The bundle always carries MoneyKind, ThirdEnerType
            // and Status; bank details are added only when Status is not -1.
            case GETWSINFO:
                //钱包信息查询返回参数
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        int status = object.getJSONObject("Data").getInt("Status");
                        Bundle bundle = new Bundle();
                        bundle.putInt("MoneyKind", moneyKind);
                        bundle.putInt("ThirdEnerType", thirdEnerType);
                        bundle.putInt("Status", status);
                        if (status != -1) {
                            int NewStatus = object.getJSONObject("Data").getInt("NewStatus");
                            String BankName = object.getJSONObject("Data").getString("BankName");
                            // The card number arrives encrypted and is decrypted before it is
                            // masked.
                            String BankCardNo = RSAUtils.decrypt(mContext, object.getJSONObject("Data").getString("BankCardNo"));
                            bundle.putBoolean("IsEnable", Util.getJsonBooleanObject(object.getJSONObject("Data"), "IsEnable"));
                            // The card is shown as the bank name plus its last four digits, e.g.
                            // "Bank" and "6222001234" become "Bank(1234)"; a number of four digits
                            // or fewer instead sets NewStatus to -1 and an empty card string.
                            if (BankName != null && BankCardNo != null && BankCardNo.length() > 4) {
                                bundle.putInt("NewStatus", NewStatus);
                                bundle.putString("BankCardNo", BankName + "(" + BankCardNo.substring(BankCardNo.length() - 4, BankCardNo.length()) + ")");
                            } else {
                                bundle.putInt("NewStatus", -1);
                                bundle.putString("BankCardNo", "");
                            }
                        }
                        Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (Exception e) {
                    // Any exception here, such as a missing key or a failed decryption, still
                    // opens the wallet screen, with ThirdEnerType forced to 0 and no Status.
                    Bundle bundle = new Bundle();
                    bundle.putInt("MoneyKind", moneyKind);
                    bundle.putInt("ThirdEnerType", 0);
                    Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                    e.printStackTrace();
                }
                break;

            case MONEYKIND:
                //钱包币种信息查询返回参数
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // First step of the wallet chain. On MsgID other than 1 or a parse error,
                    // moneyKind keeps its old value.
                    if (object.getInt("MsgID") == 1)
                        moneyKind = object.getInt("Data");
                    else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the third-party type query always follows, whatever the
                    // currency-kind reply was.
                    postBranchThirdEnerType();
                }
                break;

            case PostBranchThirdEnerType:
                //第三方钱包币种信息查询返回参数
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        thirdEnerType = object.getInt("Data");
                        // A positive type needs the registration query (GETWSINFO) before the
                        // wallet opens; zero or negative opens it at once without Status. A MsgID
                        // other than 1 only shows a toast and ends the chain.
                        if (thirdEnerType > 0) {
                            getWSRegistInfo();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("MoneyKind", moneyKind);
                            bundle.putInt("ThirdEnerType", thirdEnerType);
                            Util.goActivityForResult(mContext, NewWalletActivity.class, bundle, 888, false);
                        }
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case ADMIN:
                try {
                    JSONObject result = new JSONObject((String) msg.obj);
                    // Only MsgID 1 is handled; on any other reply finishGetModule is not called,
                    // so the combined grid and adapter_all are never built and setStatue stays a
                    // no-op.
                    if (result.getInt("MsgID") == 1) {
                        EditModuleBean bean = gson.fromJson((String) msg.obj, EditModuleBean.class);
                        admin = bean.getData();
                        if (admin != null) {
                            admin_show.clear();
                            for (EditModuleBean.DataBean b : admin) {
                                // Only items whose defaultstatus is "0" are shown in the group
                                // grid.
                                if ("0".equals(b.getDefaultstatus())) {
                                    admin_show.add(b);
                                }
                            }
                            // Below the cap of 7 a placeholder is appended and the list size after
                            // appending is passed to setNoMovePosition, e.g. 4 shown items give a
                            // list of 5 and setNoMovePosition(5).
                            if (admin_show.size() < 7) {
                                admin_show.add(creatDottedFrame(1));
                                dgv_adminIcon.setNoMovePosition(admin_show.size());
                            }
                            adapter_admin = new ModuleManagerAdapter(this, admin_show, false, this);
                            dgv_adminIcon.setAdapter(adapter_admin);
                        }
                        // Counted even when the data list is null, so the combined grid is still
                        // built from whatever arrived.
                        finishGetModule();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case PERSONAL:
                try {
                    JSONObject result1 = new JSONObject((String) msg.obj);
                    if (result1.getInt("MsgID") == 1) {
                        EditModuleBean bean = gson.fromJson((String) msg.obj, EditModuleBean.class);
                        personal = bean.getData();
                        if (personal != null) {
                            personal_show.clear();
                            for (EditModuleBean.DataBean b : personal) {
                                if ("0".equals(b.getDefaultstatus())) {
                                    personal_show.add(b);
                                }
                            }
                            // Same pattern as the admin group with a cap of 2 and the placeholder
                            // tagged with parent 56.
                            if (personal_show.size() < 2) {
                                personal_show.add(creatDottedFrame(56));
                                dgv_personalIcon.setNoMovePosition(personal_show.size());
                            }
                            adapter_personal = new ModuleManagerAdapter(this, personal_show, false, this);
                            dgv_personalIcon.setAdapter(adapter_personal);
                        }
                        finishGetModule();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case SAVELIST:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.getInt("MsgID") == 1) {
                        // The server's MsgText is shown whether or not the save succeeded.
                        SToast(object.getString("MsgText"));
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case WARN:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    // Data is read as a string and parsed a second time with Gson into
                    // WarnErrorBean.
                    String Data = object.getString("Data");
                    warnbean = gson.fromJson(Data, WarnErrorBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // The toggle direction comes from the label text, so a label that matches neither
                // resource string does nothing.
                String m = edit.getText().toString();
                if (m.equals(getString(R.string.main_module_edit))) {
                    setStatue(true);
                } else if (m.equals(getString(R.string.main_moduel_done))) {
                    setStatue(false);
                }
                break;
        }
    }

    private void setStatue(boolean edited) {
        // Returns without any change until all three adapters exist, which needs both group
        // replies to have succeeded.
        if (adapter_admin == null || adapter_personal == null || adapter_all == null) {
            return;
        }
        if (edited) { //显示编辑模块
            ll_showModule.setVisibility(View.GONE);
            ll_editModule.setVisibility(View.VISIBLE);
            ll_admin.setVisibility(View.VISIBLE);
            ll_personal.setVisibility(View.VISIBLE);
            edit.setText(getString(R.string.main_moduel_done));
        } else { //显示展示模块
            ll_showModule.setVisibility(View.VISIBLE);
            ll_editModule.setVisibility(View.GONE);
            ll_admin.setVisibility(View.GONE);
            ll_personal.setVisibility(View.GONE);
            // Leaving edit mode always rebuilds the strip and posts the order to the server, even
            // if nothing was changed.
            setShowModule();//设置展示的模块图标
            saveModuleData();
            edit.setText(getString(R.string.main_module_edit));
        }
        // Adapters and drag grids take the same flag; navigation from the combined grid is blocked
        // while editing.
        adapter_admin.setEdit(edited);
        dgv_adminIcon.setMoveItem(edited);
        adapter_personal.setEdit(edited);
        dgv_personalIcon.setMoveItem(edited);
        adapter_all.setEdit(edited);
        canStartActivity = !edited;
    }

    /**
     * Builds {moduleid, userrank} entries. index runs across both groups without restarting, and
     * each group entry gets a fixed rank (0, then 1). E.g. admin [A, B, placeholder] and personal
     * [C] give A:0, B:1, admin group:0, C:2, third-party group:1.
     */
    private void saveModuleData() {
        List<NewSaveModuleBean> list = new ArrayList<>();
        int index = 0;
        for (EditModuleBean.DataBean bean : admin_show) {
            if (bean.getAppurl().equals(DottedFrame_Name)) {
                continue;
            }
            NewSaveModuleBean b = new NewSaveModuleBean();
            b.setModuleid(bean.getId());
            b.setUserrank(index);
            index++;
            list.add(b);
        }
        NewSaveModuleBean bean = new NewSaveModuleBean();
        // The group entry's module id is 1, or 37 under the alternate package name checked here;
        // the same pairing is in getNumber.
        if(getPackageName().equals("pickerview.bigkoo.com.pos")) {
            bean.setModuleid(37);
        }else {
            bean.setModuleid(1);
        }
        bean.setUserrank(0);
        list.add(bean);

        for (EditModuleBean.DataBean bean2 : personal_show) {
            if (bean2.getAppurl().equals(DottedFrame_Name)) {
                continue;
            }
            NewSaveModuleBean b = new NewSaveModuleBean();
            b.setModuleid(bean2.getId());
            b.setUserrank(index);
            index++;
            list.add(b);
        }
        NewSaveModuleBean bean2 = new NewSaveModuleBean();
        // The third-party group entry is 56, or 58 under the alternate package, matching
        // getNumber2.
        if(getPackageName().equals("pickerview.bigkoo.com.pos")) {
            bean2.setModuleid(58);
        }else {
            bean2.setModuleid(56);
        }
        bean2.setUserrank(1);
        list.add(bean2);

        Gson gson = new Gson();
        Data = gson.toJson(list);
        saveModuleList();

    }

    private void finishGetModule(){
        // Runs once per successful group reply; the build below happens only on the second.
        getAllModule ++;
        if (getAllModule == 2){
            all.clear();
            if (admin != null) {
                for (EditModuleBean.DataBean bean : admin) {
                }
                // Admin items come first, then personal, so combined-grid positions
                // 0..admin.size()-1 are admin modules.
                all.addAll(admin);
            }
            if (personal != null) {
                all.addAll(personal);
            }
            // The strip is filled here for the first time, once both show lists are ready.
            setShowModule();
            // The third argument is true for the combined grid and false for the two group grids.
            adapter_all = new ModuleManagerAdapter(this, all, true, this);
            mgv_allIcon.setAdapter(adapter_all);
            mgv_allIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps do nothing while editing, so an add/remove tap is not also taken as
                    // navigation.
                    if (!canStartActivity) {
                        return;
                    }
                    // Dispatch on the module's appurl; most branches first check GetAppAuthority
                    // with a two-digit code. An unknown appurl shows a hint toast.
                    String appurl = all.get(position).getAppurl();
                    switch (appurl) {
                        case "MoreModule":
                            Util.goActivity(mContext, ModuleManagerActivity.class, null, false);
                            break;
                        case "PointMall"://积分商城
                            //获取接口域名
                            String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPointMallServer");
                            // The shop host is derived from the app URL by swapping one path
                            // segment; the reply is handled under GETPOINTMALLINFO.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("AppNumber", ActionURL.getAppNumber(mContext));
                            map.put("AppPassword", ActionURL.getAppPassword(mContext));//应用密码
                            map.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
                            map.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
                            NewHttpPost(url + "PostGetPointMallInfo", map, GETPOINTMALLINFO);
                            break;
                        case "wallet": //进入钱包模块
                            if (GetAppAuthority("10", true)) {
                                // Starts the chain MONEYKIND, then PostBranchThirdEnerType, then
                                // possibly GETWSINFO, before the wallet screen opens.
                                getMoneyKind();
                            }
                            break;

                        case "CardModule": //进入卡片模块
                            if (GetAppAuthority("18", true)) {
                                getPDARecharge();
                            }
                            break;

                        case "MemberSystem": //进入会员系统
                            if (GetAppAuthority("15", true)) {
                                Util.goActivity(mContext, NewMemberManagementActivity.class, null, false);
                            }
                            break;

                        case "GiftSystem": //进入礼品系统
                            if (GetAppAuthority("16", true)) {
                                Util.goActivity(mContext, NewGiftExchangeOnePlaceActivity.class, null, false);
                            }
                            break;

                        case "EquipmentRegistration":
                            if (GetAppAuthority("01", true)) {
                                Util.goActivity(mContext, NewControlRegisteredActivity.class, null, false);
                            }
                            break;
                        case "EquipmentManagement":
                            if (GetAppAuthority("03", true)) {
                                // Device management and income statistics both need the overlay
                                // check; when it fails the settings dialog is shown instead of the
                                // screen.
                                if (checkOverPlayPermission()){
                                    Util.goActivityForResult(mContext, NewDeviceManagerPlaceActivity.class, null, 888, false);
                                }else {
                                    createDialog();
                                }

                            }
                            break;
                        case "IncomeStatistics":
                            if (GetAppAuthority("02", true)) {
                                if (checkOverPlayPermission()){
                                    // Clears the stored PLACEID before the statistics screen
                                    // opens.
                                    SharedPreferencesUtil.putString(ModuleManagerActivity.this, "PLACEID", "");
                                    Util.goActivityForResult(mContext, NewProfitStatisticsActivity.class, null,888,false);
                                }else {
                                    createDialog();
                                }

                            }
                            break;
                        case "PreferentialSettings":
                            if (GetAppAuthority("05", true)) {
                                Util.goActivity(mContext, NewDiscountSettingActivity.class, null, false);
                            }
                            break;
                        case "PresentStatistical":
                            if (GetAppAuthority("04", true)) {
                                Util.goActivity(mContext, NewGiftStatisticsActivity.class, null, false);
                            }
                            break;
                        case "ExceptionHandling":
                            // The bundle is built before the authority check, and warnbean may
                            // still be null if no WARN reply has been parsed yet.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("warn", warnbean);
                            if (GetAppAuthority("06", true)) {
                                Util.goActivity(mContext, WarningMainActivity2.class, bundle, false);
                            }
                            break;
                        case "SweepCodesMoney":
                            if (GetAppAuthority("07", true)) {
                                Util.goActivity(mContext, NewSendCoinActivity.class, null, false);
                            }
                            break;
                        case "Remoteupperseparation":
                            if (GetAppAuthority("08", true)) {
                                Util.goActivity(mContext, NewLongrangeActivity.class, null, false);
                            }
                            break;
                        case "Advertisingtask":
                            if (GetAppAuthority("09", true)) {
                                Util.goActivity(mContext, NewAdvertisingtaskActivity.class, null, false);
                            }
                            break;
                        case "TPMall":
                            // Calendar.MONTH is zero-based, so adding 1 gives 1–12; 0 stored means
                            // never shown.
                            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                            int saveMonth = SharedPreferencesUtil.getInt(mContext, "WAWA_TIMESTAMP", 0);
                            // The dialog shows on the first tap in a new month, e.g. stored 3 and
                            // current 4 stores 4 and shows it, while later taps that month go
                            // straight to the page.
                            boolean flag = saveMonth != currentMonth | saveMonth == 0;
                            if (flag) {
                                SharedPreferencesUtil.putInt(mContext, "WAWA_TIMESTAMP", currentMonth);
                                showWarnDialog(all.get(position).getTitle());
                            } else {
                                goWaWaShopWeb(all.get(position).getTitle());
                            }
                            break;
                        default:
                            SToast(getString(R.string.main_hint11));
                            break;
                    }
                }
            });
        }
    }

    private void setShowModule(){
        int dip = 35;
        // The strip width is converted by Util.px2dip and divided by 35, the width of one 30dp
        // icon plus its 5dp margin, to get the slot count.
        int px = Util.px2dip(this, ll_showModule.getMeasuredWidth());
        final int count = px / dip;
        ll_showModule.removeAllViews();
        all_show.clear();
        if (admin_show != null) {
            ArrayList<EditModuleBean.DataBean> show = new ArrayList<>();
            show.addAll(admin_show);
            // Copies are taken so the trailing placeholder can be dropped without touching the
            // show lists the grids use.
            if (admin_dotted) {
                show.remove(show.size() - 1);
            }
            all_show.addAll(show);
        }
        if (personal_show != null) {
            ArrayList<EditModuleBean.DataBean> show = new ArrayList<>();
            show.addAll(personal_show);
            if (personal_dotted) {
                show.remove(show.size() - 1);
            }
            all_show.addAll(show);
        }
        // Shared xUtils image settings for every strip icon: ARGB_8888, GIFs ignored, center crop,
        // with loading and failure drawables.
        final ImageOptions options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.ARGB_8888)
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.load)
                .setFailureDrawableId(R.drawable.unload)
                .build();
        // If every item fits, each gets a slot; otherwise count-1 icons are drawn and the last
        // slot holds the "more" image, e.g. 8 slots and 10 items give 7 icons plus "more".
        if (all_show.size() <= count) {
            for (int i = 0; i < all_show.size(); i++) {
                ImageView imageView = creatShowModuleImageView();
                x.image().bind(imageView, all_show.get(i).getImglabel(),options);
                ll_showModule.addView(imageView);
            }
        } else {
            for (int i = 0; i < count - 1; i++) {
                ImageView imageView = creatShowModuleImageView();
                x.image().bind(imageView, all_show.get(i).getImglabel(),options);
                ll_showModule.addView(imageView);
            }
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.more_point);
            ll_showModule.addView(imageView);
        }
    }

    private ImageView creatShowModuleImageView(){
        ImageView imageView = new ImageView(this);
        // 30dp square with a 5dp right margin, matching the 35dp per slot used in setShowModule.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(this,30),Util.dip2px(this,30));
        imageView.setLayoutParams(params);
        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).rightMargin = Util.dip2px(this, 5);
        return imageView;
    }

    private EditModuleBean.DataBean creatDottedFrame(int parentid){
        // Sets the flag of the group matching parentid (1 admin, 56 third-party); other values set
        // neither. The bean carries only the placeholder appurl.
        if (parentid == 1) {
            admin_dotted = true;
        } else if (parentid == 56) {
            personal_dotted = true;
        }
        EditModuleBean.DataBean bean = new EditModuleBean.DataBean();
        bean.setAppurl(DottedFrame_Name);
        return bean;
    }

    private void setGridView(){
        // Transparent selectors so no highlight shows on pressed grid items.
        dgv_adminIcon.setSelector(new ColorDrawable(0));
        dgv_personalIcon.setSelector(new ColorDrawable(0));
        dgv_adminIcon.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Moves the dragged item from index from to index to by adjacent swaps that shift
                // the items in between, e.g. [A,B,C,D] from 1 to 3 gives [A,C,D,B]; the final set
                // writes the moved item where the swaps already put it.
                EditModuleBean.DataBean temp = admin_show.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(admin_show, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(admin_show, i, i - 1);
                    }
                }
                admin_show.set(to, temp);
                adapter_admin.notifyDataSetChanged();
            }
        });
        dgv_personalIcon.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                // Same move logic for the third-party group.
                EditModuleBean.DataBean temp = personal_show.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(personal_show, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(personal_show, i, i - 1);
                    }
                }
                personal_show.set(to, temp);
                adapter_personal.notifyDataSetChanged();
            }
        });
    }

    private void getAdmin() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        // Group id 1, or 37 under the alternate package; the reply is handled under ADMIN.
        map.put("id", "1");
        if (getPackageName().equals("pickerview.bigkoo.com.pos")) {
            map.put("id", "37");
        }
        // "ch" is sent when the app language's code equals simplified Chinese's language code, so
        // any Chinese locale counts; every other language sends "en".
        if (Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            map.put("language", "ch");
        } else {
            map.put("language", "en");
        }
        NewHttpPost(ActionURL.host(ActionURL.URL + "altermodulelist.do"), map, ADMIN);
    }

    private void getPersonal() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        // Group id 56, or 58 under the alternate package; the reply is handled under PERSONAL.
        map.put("id", "56");
        if (getPackageName().equals("pickerview.bigkoo.com.pos")) {
            map.put("id", "58");
        }
        if (Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            map.put("language", "ch");
        } else {
            map.put("language", "en");
        }
        NewHttpPost(ActionURL.host(ActionURL.URL + "altermodulelist.do"), map, PERSONAL);
    }

    private void warnNumber() {
        Map<String, String> map = new HashMap<String, String>();
        // Today is used as both start and end date, so only today's records are counted.
        map.put("StartDate", CalendarUtil.getDay());
        map.put("EndDate", CalendarUtil.getDay());
        HttpPost("PostGetCatchRecord", map, WARN);
    }


    private void saveModuleList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        // Data must already have been set by saveModuleData, which calls this method right after
        // building it.
        map.put("Data", Data);
        if(getPackageName().equals("pickerview.bigkoo.com.pos")) {
            // versiontype is sent only under the alternate package.
            map.put("versiontype", "1");
        }
        NewHttpPost(ActionURL.host(ActionURL.URL + "savemodulelist.do"), map, SAVELIST);
    }
    private void getMoneyKind() {
        // No parameters are sent; the reply drives the MONEYKIND step.
        HttpPost("PostBranchGetMoneyKind", new HashMap<String, String>(), MONEYKIND);
    }

    private void postBranchThirdEnerType() {
        HttpPost("PostBranchThirdEnerType", new HashMap<String, String>(), PostBranchThirdEnerType);
    }

    /**
     * 检查商户是否注册钱包
     */
    private void getWSRegistInfo() {
        // Host derived by swapping one path segment of the app URL; uses HttpPost5, unlike the
        // other wallet steps.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCDockingServer");//获取接口域名
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        HttpPost5(url + "PostWSMerchantRegisterQuery", map, GETWSINFO);
    }

    /**
     * 组合获取 Pda信息
     */
    private void getPDARecharge() {
        // Builds the PDA info request and signs it; the reply comes back under the literal code
        // 3001.
        Map<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        String mac = getMac();
        // The device MAC address is sent RSA-encrypted as ControlNumber.
        String MachineID = RSAUtils.encrypt(mac, mContext);
        map.put("ControlNumber", MachineID);
        // The signature is computed over the map as it stands, so every other field must be put
        // before this line.
        map.put("Sign", RSAUtils.getSign2(map));
        //获取接口域名
        String apiUrl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPDAServer");
        NewHttpPost(apiUrl + Constants.URL_PDA_INFO, map, 3001);
    }

    /**
     * Adapter callback: add true puts bean into the group matching its parentid, false takes it
     * out; position indexes all, the combined grid's list.
     */
    @Override
    public void changeItem(EditModuleBean.DataBean bean, boolean add, int position) {
        if (add) {
            if (bean.getParentid() == getNumber()) {
                if (admin_dotted) {
                    // With a placeholder in place, it is swapped for the new item and re-added
                    // only while below 7, e.g. 6 items plus placeholder become 7 items and the
                    // flag is cleared with setNoMovePosition(-1).
                    if (admin_show.size() < 8) {
                        admin_show.remove(admin_show.size() - 1);
                        admin_show.add(bean);
                        if (admin_show.size() < 7) {
                            admin_show.add(creatDottedFrame(1));
                            dgv_adminIcon.setNoMovePosition(admin_show.size());
                        } else {
                            admin_dotted = false;
                            dgv_adminIcon.setNoMovePosition(-1);
                        }
                        all.get(position).setDefaultstatus("0");
                        adapter_admin.notifyDataSetChanged();
                        adapter_all.notifyDataSetChanged();
                    }
                } else {
                    // Without a placeholder the group is full or was never padded, so the add only
                    // goes through below 7 and otherwise shows the cap toast.
                    if (admin_show.size() < 7) {
                        admin_show.add(bean);
                        all.get(position).setDefaultstatus("0");
                        adapter_admin.notifyDataSetChanged();
                        adapter_all.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, "管理模块最多只能添加7个功能模块");
                    }
                }
            } else if (bean.getParentid() == getNumber2()) {
                if (personal_dotted) {
                    // Same swap as the admin group with a cap of 2; the grid height is recomputed
                    // since the item count changed.
                    if (personal_show.size() < 3) {
                        personal_show.remove(personal_show.size() - 1);
                        personal_show.add(bean);
                        if (personal_show.size() < 2) {
                            personal_show.add(creatDottedFrame(56));
                            dgv_personalIcon.setNoMovePosition(personal_show.size());
                        } else {
                            personal_dotted = false;
                            dgv_personalIcon.setNoMovePosition(-1);
                        }
                        all.get(position).setDefaultstatus("0");
                        adapter_personal.notifyDataSetChanged();
                        adapter_all.notifyDataSetChanged();
                        setGridViewHeightBasedOnChildren(dgv_personalIcon);
                    }
                } else {
                    if (personal_show.size() < 2) {
                        personal_show.add(bean);
                        all.get(position).setDefaultstatus("0");
                        adapter_personal.notifyDataSetChanged();
                        adapter_all.notifyDataSetChanged();
                        setGridViewHeightBasedOnChildren(dgv_personalIcon);
                    } else {
                        ToastUtils.showToast(this, "第三方服务最多只能添加2个功能模块");
                    }
                }
            }
        } else {
            if (bean.getParentid() == getNumber()) {
                if (admin_dotted) {
                    // The placeholder is removed first so remove(bean) and the later re-append act
                    // on real items only.
                    admin_show.remove(admin_show.size() - 1);
                }
                admin_show.remove(bean);
                // After a removal the group is below its cap, so a placeholder is put back at the
                // end and the flag set.
                if (admin_show.size() < 7) {
                    admin_show.add(creatDottedFrame(1));
                    admin_dotted = true;
                    dgv_adminIcon.setNoMovePosition(admin_show.size());
                }
                // Matches by id rather than position, marking every combined-grid entry with that
                // id as not shown ("1").
                for (EditModuleBean.DataBean b : all) {
                    if (b.getId() == bean.getId()) b.setDefaultstatus("1");
                }
                adapter_admin.notifyDataSetChanged();
                adapter_all.notifyDataSetChanged();
            } else if (bean.getParentid() == getNumber2()) {
                if (personal_dotted) {
                    personal_show.remove(personal_show.size() - 1);
                }
                personal_show.remove(bean);
                if (personal_show.size() < 2) {
                    personal_show.add(creatDottedFrame(56));
                    personal_dotted = true;
                    dgv_personalIcon.setNoMovePosition(personal_show.size());
                }
                for (EditModuleBean.DataBean b : all) {
                    if (b.getId() == bean.getId()) b.setDefaultstatus("1");
                }
                adapter_personal.notifyDataSetChanged();
                adapter_all.notifyDataSetChanged();
                setGridViewHeightBasedOnChildren(dgv_personalIcon);
            }
        }
    }

    /**
     * Sets the grid height to the sum of one measured item per row, stepping 4 items per row, e.g.
     * 3 items measure only item 0 and give one row's height.
     */
    public void setGridViewHeightBasedOnChildren(DragGridView gridView) {
        // 获取GridView对应的Adapter
        ModuleManagerAdapter adapter = (ModuleManagerAdapter) gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // 获取每一行的高度并累加得到GridView的高度
        for (int i = 0; i < adapter.getCount(); i += 4) {
            // Each item is measured with unspecified specs (0, 0), so its own wrap size is used.
            View listItem = adapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(Util.dip2px(this, 10), Util.dip2px(this, 0), Util.dip2px(this, 10), Util.dip2px(this, 5));
        gridView.setLayoutParams(params);
    }

    private int getNumber() {
        // Parent id of the admin group: 1, or 37 under the alternate package; changeItem compares
        // each bean's parentid against it.
        int number = 1;
        if(getPackageName().equals("pickerview.bigkoo.com.pos")) {
            number = 37;
        }
        return number;
    }

    private int getNumber2() {
        // Parent id of the third-party group: 56, or 58 under the alternate package.
        int number = 56;
        if(getPackageName().equals("pickerview.bigkoo.com.pos")) {
            number = 58;
        }
        return number;
    }

    private void goWaWaShopWeb(String title) {
        Bundle bundle = new Bundle();
        // A null or empty title falls back to a fixed default.
        title = Util.isEmptyOrNull(title) ? "娃娃娱商城" : title;
        bundle.putString("Title", title);
        bundle.putString("Url", "http://mall.example/shop");
        Util.goActivity(this, TestWebViewActivity.class, bundle, false);
    }

    private void showWarnDialog(String title) {
        // The notice dialog is 70% of the display width, with the layout and size applied after
        // show().
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = this.getWindowManager().getDefaultDisplay().getWidth() * 7 / 10;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.dialog_wawa);
        dialogWindow.setGravity(Gravity.CENTER);

        Button btn_sure = (Button) dialogWindow.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button is wired; it opens the page and then dismisses the
                // dialog.
                goWaWaShopWeb(title);
                dialog.dismiss();
            }
        });
    }

    /**
     * 开启应用层悬浮按钮设置处理逻辑
     */
    private boolean checkOverPlayPermission(){
        // Below API 23 this always stores true and returns true. On 23+ it returns false only when
        // the stored preference is true (the default) and overlay drawing is not granted; once the
        // preference is false it returns true with no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (SharedPreferencesUtil.getBoolean(this,MyConstants.OpenSuspensionBtn,true)){
                if (!Settings.canDrawOverlays(this)){ //未开启，返回false
                    return false;
                }else {//已开启，返回true
                    SharedPreferencesUtil.putBoolean(this,MyConstants.OpenSuspensionBtn,true);
                }
            }else {
                SharedPreferencesUtil.putBoolean(this,MyConstants.OpenSuspensionBtn,false);
            }

        }else {
            SharedPreferencesUtil.putBoolean(this,MyConstants.OpenSuspensionBtn,true);
        }
        return true;
    }

    /**
     * 自定义dialog
     */
    private void createDialog(){
        // Cancel stores false in the overlay preference, so later checkOverPlayPermission calls
        // pass without asking; Settings opens the system overlay-permission screen with
        // REQUEST_PERMISSION.
        final AlertDialogUtils dialog = new AlertDialogUtils(this).builder();
        dialog.setTitle(getString(R.string.dialog_title))
                .setMsg("需开启\"在其他应用上层显示\"的权限")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesUtil.putBoolean(ModuleManagerActivity.this,MyConstants.OpenSuspensionBtn,false);
                    }
                }).setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivityForResult(intent,REQUEST_PERMISSION);
                    }
                }).show();
    }

}
