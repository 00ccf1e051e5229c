/*
 * Runs the home dashboard: it fetches warning counts, a top notice, today's statistics,
 * permissions and the module list, then shows them in header cards, two module grids and a notice
 * banner. Each reply is saved as raw JSON under its own SharedPreferences key, and ObjectMessage
 * parses it by message code. init replays any cached string through ObjectMessage in place of a
 * request, so a cached reply and a fresh one take the same path. The warning reply always leads to
 * module loading, and setModelData builds the grids whose items open feature screens after
 * GetAppAuthority checks. Pull-to-refresh clears every cache key and requests everything again.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.bean.ProtocolNoticeBean;
import pickerview.bigkoo.com.otoappsv.config.CommonUrl;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AdminModuleBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.Earnings;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PersonalModuleBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostTodayMachineStatisticalBean;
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
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.ModuleManagerActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewDeviceStartActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewMainActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewPointShopActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewProfitActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewSendCoinActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.NewTodatGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement.NewMemberManagementActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.AddCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Constants;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.PDARegisterActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.bean.PDASimpleRegisterInfo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MainAdminModuleGridAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MainCardPagerAdapter;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.MainPersonalModuleGridAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.DataUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LoginServerUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.RSAUtils;
import pickerview.bigkoo.com.otoappsv.utils.SSUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.Version;
import pickerview.bigkoo.com.otoappsv.utils.WeiXinShareUtils;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.AlertDialogManager;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.BottomDialog;
import pickerview.bigkoo.com.otoappsv.widgets.Dialog.TwoWithTitleDialog;
import pickerview.bigkoo.com.otoappsv.widgets.MarqueeTextView;
import pickerview.bigkoo.com.otoappsv.widgets.MulticolorTextView;
import pickerview.bigkoo.com.otoappsv.widgets.MyGridView;
import pickerview.bigkoo.com.otoappsv.widgets.VerticalSwipeRefreshLayout;

/**
 * 首页 fragment
 */
@ContentView(R.layout.fragment_main)
public class MainFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Pager with the three cards built in initViewPager: gift, profit and machine pages, in that
     * order.
     */
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager = null;
    /**
     * Pull-to-refresh container; initView enables it only while scrollView is at the top, and the
     * parsing branches stop its spinner.
     */
    @ViewInject(R.id.refresh)
    private VerticalSwipeRefreshLayout refresh;
    /**
     * Admin module grid; a click position is used as an index into moduleAdmin, so the adapter set
     * here must always be built from that same list.
     */
    @ViewInject(R.id.gv_admin)
    private MyGridView gv_admin;
    /**
     * Personal module grid; a click position indexes modulePersonal in onItemClickListener2.
     */
    @ViewInject(R.id.gv_personal)
    private MyGridView gv_personal;
    /**
     * Title above the pager; onPageSelected rewrites it to match the visible card.
     */
    @ViewInject(R.id.tv_functionTitle)
    private TextView tv_functionTitle;
    /**
     * Its displayed text is the number offered for dialing, after dashes are removed in onClick.
     */
    @ViewInject(R.id.phone_call)
    private TextView phone_call;
    /**
     * Notice banner; the MESSAGE branch shows it only when the reply has MsgID 1 and HaveData 1.
     */
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.stv_top)
    private MarqueeTextView stv_top;
    /**
     * Its selected state records which of the two admin grid layouts is showing; onClick flips it.
     */
    @ViewInject(R.id.iv_list_cut)
    private ImageView iv_list_cut;
    /**
     * Top margin is set from Util.getTopHeight in setTopMessage.
     */
    @ViewInject(R.id.rl_bg)
    private RelativeLayout rl_bg;


    /**
     * Text holding the error count; showOrHidErrorLayout swaps the old count for the new one in
     * red.
     */
    @ViewInject(R.id.mtv_all_error)
    private MulticolorTextView mtv_all_error;
    @ViewInject(R.id.v_itme_error_line)
    private View v_itme_error_line;
    /**
     * First error row, shown when the warning count is 1 or more.
     */
    @ViewInject(R.id.cl_item_error1)
    private ConstraintLayout cl_item_error1;
    @ViewInject(R.id.v_itme_error_line2)
    private View v_itme_error_line2;
    /**
     * Second error row, shown only when the warning count is neither 0 nor 1.
     */
    @ViewInject(R.id.cl_item_error2)
    private ConstraintLayout cl_item_error2;


    @ViewInject(R.id.iv_call_service)
    private ImageView iv_call_service;
    /**
     * Visibility is set from outside through setCertShow; a click opens the certification web
     * page.
     */
    @ViewInject(R.id.iv_pass_cert)
    private ImageView iv_pass_cert;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
    /**
     * Shows the version label, the login server code and the app version name, all set in
     * initView.
     */
    @ViewInject(R.id.tvVserion)
    private TextView tvVserion;


    /**
     * Host activity, set in onAttach; used for the bottom service dialog and the ScanLogin module.
     */
    private NewMainActivity activity;
    /**
     * Last statistics parsed from a successful LOAD_MAIN_DATA reply; stays null until then, so the
     * click handlers check it before reading from it.
     */
    private PostTodayMachineStatisticalBean tmsBean;


    /**
     * adapter is whatever gv_admin shows now; blockListAdapter and listAdapter are the two choices
     * iv_list_cut swaps between, all made in setModelData.
     */
    private MainAdminModuleGridAdapter blockListAdapter,listAdapter,adapter;
    private MainPersonalModuleGridAdapter adapter2;
    private MainCardPagerAdapter cardPagerAdapter;


    /**
     * Profit card views; the profit-breakdown views below are assigned only by initViewPager, from
     * the inflated card layouts.
     */
    private TextView tv_profit_amount,tv_machineCount,tv_coinCount;
    private TextView tv_profit_title1, tv_profit_title2, tv_profit_title3, tv_profit_title4;
    private TextView tv_profit_value1, tv_profit_value2, tv_profit_value3, tv_profit_value4;


    private View  v_zhanwei;

    private TextView tv_giftCount,tv_git_word;
    private TextView tv_amount,tv_today_machine;
    private ConstraintLayout cl_smarthelper;
    /**
     * moduleAdmin is the backing list of the admin grid: server admin modules plus added entries
     * and the personal modules; moduleAdmin_Personal is that personal list in AdminModuleBean
     * form.
     */
    private ArrayList<AdminModuleBean> moduleAdmin,moduleAdmin_Personal;
    private ArrayList<PersonalModuleBean> modulePersonal;
    /**
     * Parsed warning data; setModelData puts in an empty instance when it is null so the adapters
     * and the warning screen always get an object.
     */
    private WarnErrorBean warnbean;

    /**
     * Set by setModelData when the module list held an ExceptionHandling entry;
     * showOrHidErrorLayout does nothing while it is false.
     */
    private boolean hasErrorIcon;
    /**
     * Count currently printed in mtv_all_error; it starts at 0 and is the text that replaceStr
     * looks for on the next update.
     */
    private int errorNumber;
    private Earnings earnings;
    private ProtocolNoticeBean topMessageBean;
    private TwoWithTitleDialog mAppealDialog;
    /**
     * Message codes: each request passes one of these, matching the ObjectMessage case that parses
     * the reply.
     */
    private final int WARN = 1603;//报警数量接口
    private final int AUTHORITY = 1604;
    private final int Getamydata = 583;//获取今天是否有收益
    private final int MESSAGE = 1605;//置顶消息
    private final int REQUEST_PERMISSION = 1606;//弹框权限
    private final int LOAD_MAIN_DATA = 1558;//获取图表数据
    private final int GETMODEL = 1607;// 模块功能
    private final int GETPOINTMALLINFO = 1608;//查询积分商城注册信息

    private int fragment_position = -1;
    /**
     * Cache keys for raw replies; PostGetCatchRecord, PostGetAppTopMessage,
     * PostTodayMachineStatistical and GetUserAuthority also form the endpoint names used in
     * requests, while Amy and GetModel are used only as keys.
     */
    private final String PostGetCatchRecord = "PostGetCatchRecord";
    private final String Amy = "Getamydata";
    private final String PostGetAppTopMessage = "PostGetAppTopMessage";
    private final String PostTodayMachineStatistical = "PostTodayMachineStatistical";
    private final String GetModel = "GetModel";
    private final String GetUserAuthority = "PostGetUserAppAuthority";

    /**
     * The cast throws ClassCastException if the fragment is attached to any host other than
     * NewMainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NewMainActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void setFragmentPosition(int fragment_position){
        this.fragment_position = fragment_position;
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        // Sets the banner margin before the views are wired and before any cached data is drawn
        // into them.
        setTopMessage();

        initView();

        // These views come from the fragment's own layout; initViewPager, when used, points the
        // count fields at views inside the pager cards instead.
        cl_smarthelper = (ConstraintLayout) baseView.findViewById(R.id.cl_smarthelper);
        v_zhanwei = baseView.findViewById(R.id.v_zhanwei);

        tv_git_word = (TextView) baseView.findViewById(R.id.tv_git_word);
        tv_giftCount = (TextView) baseView.findViewById(R.id.tv_giftCount);
        tv_amount = (TextView) baseView.findViewById(R.id.tv_amount);
        tv_profit_amount = (TextView) baseView.findViewById(R.id.tv_profit_amount);
        tv_today_machine = (TextView) baseView.findViewById(R.id.tv_today_machine);
        tv_machineCount = (TextView) baseView.findViewById(R.id.tv_machineCount);
        tv_coinCount = (TextView) baseView.findViewById(R.id.tv_coinCount);

        // Every listener here goes to the id switch in onClick.
        tv_profit_amount.setOnClickListener(this);
        tv_git_word.setOnClickListener(this);
        tv_giftCount.setOnClickListener(this);
        tv_amount.setOnClickListener(this);
        tv_today_machine.setOnClickListener(this);
        tv_machineCount.setOnClickListener(this);
        tv_coinCount.setOnClickListener(this);
        mtv_all_error.setOnClickListener(this);
        cl_item_error1.setOnClickListener(this);
        cl_item_error2.setOnClickListener(this);
        iv_call_service.setOnClickListener(this);
        iv_pass_cert.setOnClickListener(this);

        // An empty cache means a network request; otherwise the cached JSON goes straight through
        // ObjectMessage. Either way the WARN branch then triggers module loading, so the grids
        // fill after the warning data.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), PostGetCatchRecord, ""))) {    //报警信息
            warnNumber();
        } else {
            Message msg = new Message();
            msg.what = WARN;
            msg.obj = SharedPreferencesUtil.getString(getContext(), PostGetCatchRecord, "");
            ObjectMessage(msg);
        }

        // This data is only replayed from cache; no request for it is made here, so an empty cache
        // leaves the earnings unset.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), Amy, ""))) {
            Message msg = new Message();
            msg.what = Getamydata;
            msg.obj = SharedPreferencesUtil.getString(getContext(), Amy, "");
            ObjectMessage(msg);
        }


        // Same cache-or-request choice for the top notice banner.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), PostGetAppTopMessage, ""))) {
            getMessage();//消息
        } else {
            Message msg = new Message();
            msg.what = MESSAGE;
            msg.obj = SharedPreferencesUtil.getString(getContext(), PostGetAppTopMessage, "");
            ObjectMessage(msg);
        }

        getTopMainData();
    }

    /**
     * Prefers the cached statistics string; a request is made only when the key is empty, for
     * example after clearData.
     */
    private void getTopMainData(){
        //优先使用缓存中的数据
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), PostTodayMachineStatistical, ""))) {
            // "false" goes out as refresh_type, while pull-to-refresh sends "true"; it is not a
            // boolean flag inside this class.
            getData("false");   //获取 图表固定数据
        } else {
            Message msg = new Message();
            msg.what = LOAD_MAIN_DATA;
            msg.obj = SharedPreferencesUtil.getString(getContext(), PostTodayMachineStatistical, "");
            ObjectMessage(msg);
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Writing empty strings makes every TextUtils.isEmpty check in init and ObjectMessage
        // true, so the next load hits the network; each reply branch then stores fresh JSON under
        // its key again.
        SharedPreferencesUtil.putString(getContext(), PostGetCatchRecord, "");
        SharedPreferencesUtil.putString(getContext(), Amy, "");
        SharedPreferencesUtil.putString(getContext(), PostGetAppTopMessage, "");
        SharedPreferencesUtil.putString(getContext(), GetModel, "");
        SharedPreferencesUtil.putString(getContext(), PostTodayMachineStatistical, "");
        SharedPreferencesUtil.putString(getContext(), GetUserAuthority, "");
    }

    /**
     * Shows the certification icon when show is true and removes it from layout (GONE) when false.
     */
    public void setCertShow(boolean  show){
        iv_pass_cert.setVisibility(show?View.VISIBLE:View.GONE);
    }

    private void initView() {
        // The server code comes from the stored API_URL, with ActionURL.ZSZYB when none is stored,
        // and goes between the version label and the version name.
        tvVserion.setText(getResources().getString(R.string.main_version)
                + LoginServerUtil.getLoginServerCode(SharedPreferencesUtil.getString(getContext(),
                ActionURL.API_URL,ActionURL.ZSZYB)) +
                " - " + Version.getVersionName(getContext()));

        if (scrollView != null) {
            ViewTreeObserver vto = scrollView.getViewTreeObserver();
            vto.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Refresh is allowed only at scroll offset 0, so pulling down inside scrolled
                    // content scrolls back up instead of starting a refresh.
                    if (refresh != null)
                        refresh.setEnabled(scrollView.getScrollY() == 0);
                }
            });
        }
        // The swipe must travel 100 pixels before onRefresh fires.
        refresh.setDistanceToTriggerSync(100);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cache is cleared first, so the WARN reply finds GetModel empty and reloads
                // the modules too; permissions are fetched only on this refresh path, never from
                // init.
                clearData();
                getAuthority();//获取权限
                getData("true");   //获取 图表固定数据
                warnNumber();   //获取报警信息
                getMessage();   //获取消息
            }
        });

        // The two grids have separate listeners because they index different lists.
        gv_admin.setOnItemClickListener(onItemClickListener);
        gv_personal.setOnItemClickListener(onItemClickListener2);
        phone_call.setOnClickListener(this);
        ll_top.setOnClickListener(this);
        iv_list_cut.setOnClickListener(this);

    }

    /**
     * Each branch stores msg.obj under its cache key before parsing, so a replayed cache entry is
     * written back unchanged; a parse failure is logged, and only LOAD_MAIN_DATA and setModelData
     * show an error toast.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject json;
        Gson gson = new Gson();
        switch (msg.what) {
            // The finally block runs whether or not the warning JSON parsed, so the module list is
            // always loaded or replayed after a warning reply.
            case WARN://报警信息
                try {
                    SharedPreferencesUtil.putString(getContext(), PostGetCatchRecord, msg.obj.toString());
                    json = new JSONObject(msg.obj.toString());
                    // On first load hasErrorIcon is still false here, so nothing shows yet;
                    // setModelData calls showOrHidErrorLayout again once it knows an
                    // ExceptionHandling module exists.
                    warnbean = gson.fromJson(json.getString("Data"), WarnErrorBean.class);
                    showOrHidErrorLayout();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    //查询模块
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), GetModel, ""))) {
                        getModel();
                    } else {
                        // The cached module JSON is sent back into this method, where the GETMODEL
                        // case hands it to setModelData.
                        Message model = new Message();
                        model.what = GETMODEL;
                        model.obj = SharedPreferencesUtil.getString(getContext(), GetModel, "");
                        ObjectMessage(model);
                    }
                }
                break;
            case AUTHORITY:
                try {
                    SharedPreferencesUtil.putString(getContext(), GetUserAuthority, msg.obj.toString());
                    json = new JSONObject(msg.obj.toString());
                    // Data is parsed as a list of AppAuthorityVO through a TypeToken so Gson keeps
                    // the element type.
                    List<AppAuthorityVO> lists = gson.fromJson(json.getString("Data"),
                            new TypeToken<ArrayList<AppAuthorityVO>>() {
                            }.getType());
                    // The shared ActionURL.authority list is replaced only by a non-empty reply; a
                    // null or empty list keeps the earlier permissions.
                    if (lists != null && lists.size() > 0) {
                        ActionURL.authority.clear();
                        ActionURL.authority.addAll(lists);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case Getamydata://获取收益/分账

                try {
                    SharedPreferencesUtil.putString(getContext(), Amy, msg.obj.toString());
                    json = new JSONObject(msg.obj.toString());
                    // Earnings are applied only when MsgID is 1; setProfitValue does nothing while
                    // tmsBean is still null.
                    if (json.getInt("MsgID") == 1) {
                        earnings = gson.fromJson(json.getString("Data"), Earnings.class);
                        setProfitValue();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case LOAD_MAIN_DATA:
                try {
                    SharedPreferencesUtil.putString(getContext(), PostTodayMachineStatistical, msg.obj.toString());
                    LogUtils.i("接口： " + PostTodayMachineStatistical +msg.obj.toString());
                    // Unlike the other branches this casts msg.obj to String, so the caller must
                    // put a String there; init and getTopMainData always do.
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.getInt("MsgID") == 1) {
                        tmsBean = gson.fromJson(object.getJSONObject("Data").toString(), PostTodayMachineStatisticalBean.class);
                        setMainPagerChildData(tmsBean);
                    } else {
                        // The "E/C" preference picks between MsgTextUtil's display of the whole
                        // message and a plain toast of MsgText.
                        boolean ec = SharedPreferencesUtil.getBoolean(getContext(), "E/C", false);
                        if (ec) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    SToast(R.string.server_error);
                    e.printStackTrace();
                } finally {
                    // Stops the refresh spinner on success, on a server error and on a parse error
                    // alike.
                    refresh.setRefreshing(false);
                }
                break;
            case MESSAGE:
                try {
                    SharedPreferencesUtil.putString(getContext(), PostGetAppTopMessage, msg.obj.toString());
                    json = new JSONObject(msg.obj.toString());

                    if (json.getInt("MsgID") == 1) {
                        // MsgID 1 with HaveData 1 shows the banner; any other combination hides
                        // it.
                        if (json.getInt("HaveData") == 1) {
                            topMessageBean = gson.fromJson(String.valueOf(json.getJSONObject("Data")), ProtocolNoticeBean.class);//转换后的数据
                            ll_top.setVisibility(View.VISIBLE);
                            stv_top.setText(topMessageBean.getMsgContent());
                            stv_top.setTextSpeed(4f);
                            stv_top.setTextSize(SSUtils.sp_px(13f));
                            // The appeal dialog appears only for OperateType 4 while the current
                            // time lies between the start and end push times.
                            if (topMessageBean != null && topMessageBean.getOperateType() == 4 && DataUtil.isBetweenTime(topMessageBean.getStartPushTime(),topMessageBean.getEndPushTime())) {
                                if (topMessageBean.getShowType() == 1){
                                    // With ShowType 1 the dialog is limited to the first showing
                                    // of the day, tracked under "TopMessageAppeal"; the return
                                    // leaves ObjectMessage entirely, which is fine because nothing
                                    // follows in this branch.
                                    if (!DataUtil.isTodayFirst(getActivity(),"TopMessageAppeal")){
                                        return;
                                    }
                                }
                                showAppealDialog(topMessageBean);
                            }
                        } else {
                            ll_top.setVisibility(View.GONE);
                        }
                    } else {
                        ll_top.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Point-mall registration reply; it is not cached, so each tap on PointMall asks the
            // server again.
            case GETPOINTMALLINFO:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        int ExamineState = object.getJSONObject("Data").getInt("ExamineState");

                        // States -1 and 2 open the shop with the branch id and state; 0 shows a
                        // pending-review dialog; 1 shows a failure toast; any other value does
                        // nothing.
                        if (ExamineState == -1||ExamineState==2) {

                            Bundle bundle = new Bundle();
                            bundle.putString("BranchID", object.getJSONObject("Data").getString("BranchID"));
                            bundle.putInt("ExamineState", ExamineState);
                            Util.goActivity(mContext, NewPointShopActivity.class, bundle, false);

                        } else if (ExamineState == 0) {//正在审核

                            // The dialog has only an OK button, and it just dismisses.
                            AlertDialogUtils dialog = new AlertDialogUtils(mContext).builder();
                            dialog.setTitle(getString(R.string.dialog_title))
                                    .setMsg("正在审核您的资料，如有疑问请联系客服：10000000000")
                                    .setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        } else if (ExamineState == 1) {//审核失败

                            SToast("审核失败");

                        }
                    } else {
                        boolean ec = SharedPreferencesUtil.getBoolean(getContext(), "E/C", false);
                        if (ec) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GETMODEL:
                // setModelData caches and parses the string itself, so this branch only forwards
                // it.
                setModelData(msg.obj.toString());
                break;
            // Reply to getPDARecharge: Status 0 opens device registration; any other status parses
            // Machine, saves its MachineID and opens card adding with request code 9520.
            case 3001://强制注册
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        int state = object.getJSONObject("Data").getInt("Status");
                        if (state == 0) {//请注册
                            Intent intent = new Intent(getContext(), PDARegisterActivity.class);
                            startActivity(intent);

                        } else {
                            PDASimpleRegisterInfo pdaBack = gson.fromJson(object.getJSONObject("Data").getString("Machine"),PDASimpleRegisterInfo.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PDAMember", pdaBack);
                            SharedPreferencesUtil.putString(mContext,"MachineID",pdaBack.getMachineID());
                            Util.goActivityForResult(mContext, AddCardActivity.class, bundle,9520, false);

                        }

                    } else {
                        SToast(object.getString("MsgText"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    private void setMainPagerChildData(PostTodayMachineStatisticalBean bean){
        // The total is getHj_s plus getAdvertCoinQty formatted by Util.getDecimalPoint2; for
        // example 120.5 and 3.0 are shown as the formatted 123.5.
        tv_profit_amount.setText(Util.getDecimalPoint2(bean.getBussinessData().getHj_s() + bean.getBussinessData().getAdvertCoinQty()));
        tv_giftCount.setText(String.valueOf(bean.getBussinessData().getLp_s()));
        tv_amount.setText(Util.getDecimalPoint2(bean.getBussinessData().getProductSalePrice()));
        tv_machineCount.setText(bean.getMachineInfo().getTotal() + "");
        // The (int) cast drops the fraction, so an offline coin quantity of 7.9 appears as "7".
        tv_coinCount.setText(String.valueOf((int) bean.getMachineInfo().getOffLineCoinQty()));
    }

    /**
     * 收益数据
     *
     */
    private void setProfitValue() {
        // Needs tmsBean; earnings decides the slot layout: with earnings the slots are getWzf_s +
        // getZfb_s, ad coins, getXj_s and the earnings text; without it they are getWzf_s,
        // getZfb_s, ad coins and getXj_s.
        if (tmsBean != null) {
            tv_profit_amount.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getHj_s() + tmsBean.getBussinessData().getAdvertCoinQty()));
            if (earnings != null) {

                tv_profit_value1.setText(getString(R.string.main_mobile));
                tv_profit_value2.setText(getString(R.string.main_ad));
                tv_profit_value3.setText(getString(R.string.main_xianjin));
                tv_profit_value4.setText(getString(R.string.main_anmoyi));

                tv_profit_value1.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getWzf_s() + tmsBean.getBussinessData().getZfb_s()));
                tv_profit_value2.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getAdvertCoinQty()));
                tv_profit_value3.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getXj_s()));
                tv_profit_value4.setText(earnings.getEarnings());
            } else {
                tv_profit_value1.setText(getString(R.string.main_wechat));
                tv_profit_value2.setText(getString(R.string.main_alipay));
                tv_profit_value3.setText(getString(R.string.main_ad));
                tv_profit_value4.setText(getString(R.string.main_xianjin));

                tv_profit_value1.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getWzf_s()));
                tv_profit_value2.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getZfb_s()));
                tv_profit_value3.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getAdvertCoinQty()));
                tv_profit_value4.setText(Util.getDecimalPoint2(tmsBean.getBussinessData().getXj_s()));
            }
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Builds three card pages and points the count fields at views inside them, replacing any
        // earlier lookups of the same fields.
        List<View> views = new ArrayList<>();
        View pagerChild1 = LayoutInflater.from(getContext()).inflate(R.layout.today_gift_cardview_style, null);//礼品
        View pagerChild2 = LayoutInflater.from(getContext()).inflate(R.layout.today_profit_cardview_style, null);//收益
        View pagerChild3 = LayoutInflater.from(getContext()).inflate(R.layout.today_machine_cardview_style, null);//设备
        views.add(pagerChild1);
        views.add(pagerChild2);
        views.add(pagerChild3);

        //礼品
        tv_giftCount = (TextView) pagerChild1.findViewById(R.id.tv_giftCount);
        tv_amount = (TextView) pagerChild1.findViewById(R.id.tv_amount);
        pagerChild1.findViewById(R.id.tv_gift_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gift details need permission "12" and loaded statistics; the count and formatted
                // total are passed as strings.
                if (GetAppAuthority("12", true) && tmsBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("activity", 1);
                    bundle.putString("count", String.valueOf(tmsBean.getBussinessData().getLp_s()));
                    bundle.putString("total", String.valueOf(Util.getDecimalPoint2(tmsBean.getBussinessData().getProductSalePrice())));
                    Util.goActivity(mContext, NewTodatGiftActivity.class, bundle, false);
                } else {
                    SToast("您无权查看此模块!");
                }
            }
        });


        //收益
        tv_profit_amount = (TextView) pagerChild2.findViewById(R.id.tv_profit_amount);
        tv_profit_title1 = (TextView) pagerChild2.findViewById(R.id.tv_profit_title1);
        tv_profit_value1 = (TextView) pagerChild2.findViewById(R.id.tv_profit_value1);
        tv_profit_title2 = (TextView) pagerChild2.findViewById(R.id.tv_profit_title2);
        tv_profit_value2 = (TextView) pagerChild2.findViewById(R.id.tv_profit_value2);
        tv_profit_title3 = (TextView) pagerChild2.findViewById(R.id.tv_profit_title3);
        tv_profit_value3 = (TextView) pagerChild2.findViewById(R.id.tv_profit_value3);
        tv_profit_title4 = (TextView) pagerChild2.findViewById(R.id.tv_profit_title4);
        tv_profit_value4 = (TextView) pagerChild2.findViewById(R.id.tv_profit_value4);
        pagerChild2.findViewById(R.id.tv_profit_defail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profit details need permission "13"; when the "ZYB" preference is set, a web
                // page with the user token replaces the native screen.
                if (GetAppAuthority("13", true) && tmsBean != null) {
                    if(!SharedPreferencesUtil.getBoolean(mContext,"ZYB",false)){
                        Bundle bundle = new Bundle();
                        CalendarUtil calendarUtil = new CalendarUtil();
                        bundle.putString("name", getResources().getString(R.string.main_earnings));
                        bundle.putString("title", getResources().getString(R.string.jinrishouyi));
                        bundle.putDouble("weixin", tmsBean.getBussinessData().getWzf_s());
                        bundle.putDouble("alipay", tmsBean.getBussinessData().getZfb_s());
                        bundle.putDouble("adv", tmsBean.getBussinessData().getAdvertCoinQty());
                        bundle.putDouble("money", tmsBean.getBussinessData().getXj_s());
                        // Start and end are both today's date, so the profit screen shows a single
                        // day.
                        bundle.putString("sDate", calendarUtil.getNowTime("yyyy-MM-dd") + "");
                        bundle.putString("eDate", calendarUtil.getNowTime("yyyy-MM-dd") + "");
                        Util.goActivity(mContext, NewProfitActivity.class, bundle, false);
                    } else {
                        Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                        intent.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/statistics/earnings/today?token=" + UserInfo.getInstance().getToken());
                        intent.putExtra("url_type", "type_common");
                        mContext.startActivity(intent);
                    }
                } else {
                    SToast("您没有权限操作此功能！");
                }
            }
        });

        //设备
        tv_machineCount = (TextView) pagerChild3.findViewById(R.id.tv_machineCount);
        tv_coinCount = (TextView) pagerChild3.findViewById(R.id.tv_coinCount);
        pagerChild3.findViewById(R.id.tv_machine_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GetAppAuthority("14", true)) {
                    Util.goActivity(mContext, NewDeviceStartActivity.class, null, false);
                } else {
                    SToast("您无权查看此模块!");
                }
            }
        });
        cardPagerAdapter = new MainCardPagerAdapter(getContext(), views);
        // 30 pixels of page margin; an off-screen limit of 3 keeps all three cards alive so their
        // views stay bound.
        viewPager.setPageMargin(30);// 主要是控制左右两边页面露出的距离
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(cardPagerAdapter);
        // Starts on the middle profit card and sets its title directly, since the listener added
        // below does not see this first selection.
        viewPager.setCurrentItem(1);
        tv_functionTitle.setText(R.string.main_today_revenue);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to a card title: 0 gift, 1 revenue, 2 machines.
                int pos = position % 3;
                if (pos == 0) {
                    tv_functionTitle.setText(R.string.main_gift);
                } else if (pos == 1) {
                    tv_functionTitle.setText(R.string.main_today_revenue);
                } else if (pos == 2) {
                    tv_functionTitle.setText(R.string.equ_jinri);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_item_error1:
            case R.id.cl_item_error2:
            case R.id.mtv_all_error:
                // Error rows and the error count all open the warning screen with the current
                // warnbean, under permission "06".
                Bundle bundle = new Bundle();
                bundle.putSerializable("warn", warnbean);
                if (GetAppAuthority("06", true)) {
                    Util.goActivityForResult(mContext, WarningMainActivity2.class, bundle, 888, false);
                }
                break;

            case R.id.iv_call_service:
                // Opens the bottom service dialog on the host activity.
                BottomDialog bottomDialog = new BottomDialog(activity);
                bottomDialog.show();
                break;

            case R.id.iv_list_cut:
                // The state is read before flipping: if it was selected, the grid goes to 2
                // columns with listAdapter; if not, to 4 columns with blockListAdapter.
                boolean selected = iv_list_cut.isSelected();
                iv_list_cut.setSelected(!selected);
                if (selected){//切换成列表模式
                    adapter =listAdapter;
                    gv_admin.setNumColumns(2);
                    gv_admin.setAdapter(adapter);
                    gv_admin.setGrid(true);
                } else {
                    adapter =blockListAdapter;
                    gv_admin.setNumColumns(4);
                    gv_admin.setAdapter(adapter);
                    gv_admin.setGrid(false);
                }
                break;

            case R.id.iv_pass_cert:
                Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                intent.putExtra("url_type", "type_certification");
                intent.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/member/prove?token=" + UserInfo.getInstance().getToken());
                mContext.startActivity(intent);
                break;

            case R.id.ll_top://点击顶部

                if (!TextUtils.isEmpty(topMessageBean.getRemark()) && (topMessageBean.getRemark().startsWith("http://")||topMessageBean.getRemark().startsWith("https://"))) {
                    // Ordinary notices open Remark in the web view; OperateType 4 stores it as
                    // AppealUrl and shares it through toWx instead.
                    if (topMessageBean.getOperateType()!=4) {
                        Intent intentTop = new Intent(mContext, CommonWebViewUrlActivity.class);
                        intentTop.putExtra("welcome_url", topMessageBean.getRemark());
                        intentTop.putExtra("url_type", "type_common");
                        mContext.startActivity(intentTop);
                    } else { //申诉
                        SharedPreferencesUtil.putString(getActivity(), "AppealUrl", topMessageBean.getRemark());
                        toWx();
                    }
                }
                break;
            case R.id.phone_call:
                // Dashes are removed before dialing, so "12-34" becomes "1234".
                callPhone(((TextView) v).getText().toString().replace("-", ""));
                break;

            case R.id.tv_amount://今日礼品金额点击事件
            case R.id.tv_giftCount://今日礼品次数点击事件
            case R.id.tv_git_word:
                // Same gift-detail path and permission "12" as the pager card button.
                if (GetAppAuthority("12", true) && tmsBean != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("activity", 1);
                    bundle1.putString("count", String.valueOf(tmsBean.getBussinessData().getLp_s()));
                    bundle1.putString("total", String.valueOf(Util.getDecimalPoint2(tmsBean.getBussinessData().getProductSalePrice())));
                    Util.goActivity(mContext, NewTodatGiftActivity.class, bundle1, false);
                } else {
                    SToast("您无权查看此模块!");
                }
                break;

            case R.id.tv_today_machine:
            case R.id.tv_machineCount://设备数量
            case R.id.tv_coinCount://出币频率
                // Machine views open the device status screen under permission "14"; no statistics
                // are needed.
                if (GetAppAuthority("14", true)) {
                    Util.goActivity(mContext, NewDeviceStartActivity.class, null, false);
                } else {
                    SToast("您无权查看此模块!");
                }
                break;
            case R.id.tv_profit_amount://收益总额
                // Same profit path as the pager card: permission "13", then a native screen or a
                // web page depending on "ZYB".
                if (GetAppAuthority("13", true) && tmsBean != null) {
                    if(!SharedPreferencesUtil.getBoolean(mContext,"ZYB",false)){
                        Bundle bundle2 = new Bundle();
                        CalendarUtil calendarUtil = new CalendarUtil();
                        bundle2.putString("name", getResources().getString(R.string.main_earnings));
                        bundle2.putString("title", getResources().getString(R.string.jinrishouyi));
                        bundle2.putDouble("weixin", tmsBean.getBussinessData().getWzf_s());
                        bundle2.putDouble("alipay", tmsBean.getBussinessData().getZfb_s());
                        bundle2.putDouble("adv", tmsBean.getBussinessData().getAdvertCoinQty());
                        bundle2.putDouble("money", tmsBean.getBussinessData().getXj_s());
                        bundle2.putString("sDate", calendarUtil.getNowTime("yyyy-MM-dd") + "");
                        bundle2.putString("eDate", calendarUtil.getNowTime("yyyy-MM-dd") + "");

                        Util.goActivity(mContext, NewProfitActivity.class, bundle2, false);
                    } else {
                        Intent intent1 = new Intent(mContext, CommonWebViewUrlActivity.class);
                        intent1.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/statistics/earnings/today?token=" + UserInfo.getInstance().getToken());
                        intent1.putExtra("url_type", "type_common");
                        mContext.startActivity(intent1);
                    }
                } else {
                    SToast("您没有权限操作此功能！");
                }
                break;
        }
    }

    //强制注册
    private void getPDARecharge(){
        // Builds a signed request; the reply comes back as message code 3001.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        dataMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        dataMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        dataMap.put("UserPassword",
                UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The device MAC from getMac is RSA-encrypted before sending.
        dataMap.put("ControlNumber", RSAUtils.encrypt(getMac(), mContext));
        // The signature is taken before "Sign" is added, so it covers only the five fields above.
        String sign = RSAUtils.getSign2(dataMap);
        dataMap.put("Sign", sign);
        // The PDA service address comes from the app URL with "BTCServer" replaced by
        // "BTCPDAServer".
        NewHttpPost(ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPDAServer") + Constants.URL_PDA_INFO, dataMap, 3001);
    }

    /**
     * 打电话
     *
     * @param number
     */
    private void callPhone(final String number) {
        // The dialog shows the number; OK sends ACTION_DIAL, which opens the dialer with it filled
        // in and does not place the call.
        new AlertDialogUtils(mContext).builder()
                .setTitle(getResources().getString(R.string.main_call))
                .setMsg(number)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri mUri = Uri.parse("tel:" + number);
                        Intent mIntent = new Intent(Intent.ACTION_DIAL, mUri);
                        startActivity(mIntent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //设置顶部轮播消息高度位置
    private void setTopMessage() {
        // The cast needs rl_bg to sit inside a LinearLayout; the top margin is set to
        // Util.getTopHeight.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_bg.getLayoutParams();
        params.setMargins(0, Util.getTopHeight(getContext()), 0, 0);
        rl_bg.setLayoutParams(params);
    }

    /**
     * Returns false only on Android 6.0+ when the OpenSuspensionBtn preference is true (its
     * default) and overlay drawing is not granted; every other case returns true and writes the
     * preference back.
     */
    private boolean checkOverPlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0 才用动态权限
            if (SharedPreferencesUtil.getBoolean(getContext(), MyConstants.OpenSuspensionBtn, true)) {
                if (!Settings.canDrawOverlays(getContext())) {
                    return false;
                }
                // Granted overlay permission keeps the preference on.
                SharedPreferencesUtil.putBoolean(getContext(), MyConstants.OpenSuspensionBtn, true);

            } else {
                // A user who turned the feature off goes through without an overlay check.
                SharedPreferencesUtil.putBoolean(getContext(), MyConstants.OpenSuspensionBtn, false);
            }
        } else {
            SharedPreferencesUtil.putBoolean(getContext(), MyConstants.OpenSuspensionBtn, true);
        }

        return true;
    }

    private void createDialog() {
        // Asks for the overlay permission: Cancel turns OpenSuspensionBtn off so later checks
        // pass, and the settings button opens the overlay settings with request code
        // REQUEST_PERMISSION.
        final AlertDialogUtils dialog = new AlertDialogUtils(getContext()).builder();
        dialog.setTitle(getString(R.string.dialog_title)).
                setMsg("需开启\"在其他应用上层显示\"的权限").
                setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SharedPreferencesUtil.putBoolean(getContext(), MyConstants.OpenSuspensionBtn, false);
                    }
                }).
                setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivityForResult(intent, REQUEST_PERMISSION);
                    }
                }).
                show();
    }

    /**
     * 报警信息
     */
    private void warnNumber() {
        HashMap<String, String> dataMap = new HashMap<>();
        // Start and end are both CalendarUtil.getDay, so only today's warnings are asked for.
        dataMap.put("StartDate", CalendarUtil.getDay());
        dataMap.put("EndDate", CalendarUtil.getDay());
        HttpPost(PostGetCatchRecord, dataMap, WARN);
    }

    private void getMessage() {
        // The message service address comes from the app URL with "BTCServer" replaced by
        // "BTCMessageServer"; the body is empty.
        String url = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCMessageServer");
        HashMap<String, String> dataMap = new HashMap<>();
        HttpPost2(url + PostGetAppTopMessage, dataMap, MESSAGE);
    }

    /**
     * 获取数据
     */
    private void getData(String refresh) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("AppNumber", ActionURL.getAppNumber(mContext));
        dataMap.put("AppPassword", ActionURL.getAppPassword(mContext));
        String userName = SharedPreferencesUtil.getString(mContext, "UserNumber", "");
        dataMap.put("UserNumber", userName);
        String psw = SharedPreferencesUtil.getString(mContext, "password", "");
        dataMap.put("UserPassword", psw);
        // The MD5 code covers only the four credential entries, because url, version_type,
        // TimeStamp and refresh_type are added after it is made.
        String code = MD5.MD5Encode(dataMap);
        // The real statistics endpoint travels inside the "url" field, while the request itself
        // goes to cache_general.do.
        dataMap.put("url", ActionURL.getAppUrl(mContext) + PostTodayMachineStatistical + "?d=android1" + code);
        dataMap.put("version_type", "simple");
        dataMap.put("TimeStamp", CalendarUtil.getTime());
        dataMap.put("refresh_type", refresh);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), dataMap, LOAD_MAIN_DATA);
    }

    private void getAuthority() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("VersionType", "1");
        // Sent without a loading dialog; the reply is handled by the AUTHORITY case.
        HttpPostWithoutDialog(GetUserAuthority, dataMap, AUTHORITY);
    }

    /**
     * 收益统计接口.（统计分账）
     */
    @Deprecated
    private void amy() {
        HashMap<String, String> dataMap = new HashMap<>();
        String userName = SharedPreferencesUtil.getString(mContext, "UserNumber", "");
        dataMap.put("UserNumber", userName);
        String psw = SharedPreferencesUtil.getString(mContext, "password", "");
        dataMap.put("UserPassword", psw);
        String branchId = UserInfo.getInstance().getID();
        dataMap.put("BranchID", branchId);
        NewHttpPost(ActionURL.host(ActionURL.URL + "wm/Getamydata.do"), dataMap, Getamydata);
    }

    /**
     * 模块功能
     */
    private void getModel() {
        // The loading dialog is dismissed in setModelData's finally block or in onError.
        showLoadingDialog("请稍候...");
        RequestParams params = new RequestParams(ActionURL.host(ActionURL.URL + "getmodule.do"));
        params.addHeader("Content-Type", "application/json");
        params.setAsJsonContent(true);
        JSONObject object = new JSONObject();
        try {
            object.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
            // Only language codes are compared, so any Chinese locale matches "zh" and sends "ch";
            // every other language sends "en".
            if (Util.getLanguage(getActivity()).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
                object.put("language", "ch");//中文
            } else {
                object.put("language", "en");
            }
            // versiontype is added only when the app runs under the package
            // pickerview.bigkoo.com.pos.
            if(mContext.getPackageName().equals("pickerview.bigkoo.com.pos")) {
                object.put("versiontype", "1");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setBodyContent(object.toString());

        // Uses xUtils directly with a JSON body instead of the base-class post helpers; the reply
        // skips ObjectMessage and goes straight to setModelData.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("功能模块：" + result);
                setModelData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the spinner and loading dialog are stopped; no toast is shown and the
                // cache stays empty.
                refresh.setRefreshing(false);
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 设置模块数据
     */
    private void setModelData(String data) {
        // Data is a JSON array: element 0 holds the admin modules and the last element holds the
        // personal ones, which is the same element when the array has one entry. The raw string is
        // cached before parsing.
        try {
            SharedPreferencesUtil.putString(getContext(), GetModel, data);
            JSONObject json = new JSONObject(data);
            if (json.getInt("MsgID") == 1) {
                JSONArray dataArray = json.getJSONArray("Data");
                JSONObject jsonAdmin = new JSONObject(dataArray.get(0).toString());
                Gson gson = new Gson();
                moduleAdmin = gson.fromJson(jsonAdmin.getString("moduledetail"), new TypeToken<ArrayList<AdminModuleBean>>() {
                }.getType());

                // 会员卡管理开关
                if (!SharedPreferencesUtil.getBoolean(mContext,"IsCardManage",false) ){
                    for (int i=0;i<moduleAdmin.size();i++){
                        if (moduleAdmin.get(i).getTitle().equals("会员卡管理")) {
                            moduleAdmin.remove(i);
                        }
                    }
                }

                // The upgrade entry is added only when getIsCanUpgradeService() is 1 and the "ZYB"
                // preference is set; getIsCanUpgradeService2 sets its point marker.
                if (UserInfo.getInstance().getIsCanUpgradeService() == 1 && SharedPreferencesUtil.getBoolean(mContext,"ZYB",false)) {
                    AdminModuleBean module = new AdminModuleBean();
                    module.setAppurl("UpgradeService");
                    module.setTitle(getString(R.string.main_module_upgrade));//"品牌方升级"
                    module.setImglabel("https://oss.vendor.example/app/upgradeservice.png");
                    module.setDescription(getString(R.string.main_module_upgrade2));//"开通品牌方"
                    module.setIsPoint(UserInfo.getInstance().getIsCanUpgradeService2());
                    moduleAdmin.add(module);
                }


                // MoreModule is always appended, so the loop below runs at least once and the list
                // is never empty.
                AdminModuleBean module = new AdminModuleBean();
                module.setAppurl("MoreModule");
                module.setTitle(getString(R.string.main_module_more));//"更多"
                module.setDescription(getString(R.string.main_module_manage));//"模块管理"
                moduleAdmin.add(module);

                if (UserInfo.getInstance().isVerMac()) {
                    AdminModuleBean moduleScan = new AdminModuleBean();
                    moduleScan.setAppurl("ScanLogin");
                    moduleScan.setTitle(getString(R.string.main_module_scan_login));//"扫码登录"
                    moduleScan.setDescription(getString(R.string.main_module_scan_login_web));//"电脑端进入"
                    moduleAdmin.add(moduleScan);
                }

                // Ensures the adapters and the warning screen receive a non-null bean even before
                // any warning reply.
                if (warnbean == null) {
                    warnbean = new WarnErrorBean();
                }

                // hasErrorIcon is set on each pass and the loop stops at the first
                // ExceptionHandling entry, so the flag ends true only when one was found; that
                // entry is removed, and break avoids iterating a changed list.
                for (AdminModuleBean admin : moduleAdmin) {
                    hasErrorIcon = admin.getAppurl().equals("ExceptionHandling");
                    if (hasErrorIcon) {
                        moduleAdmin.remove(admin);
                        break;
                    }
                }

                // When that module exists, the helper card is shown and the error rows are updated
                // from warnbean.
                if (hasErrorIcon) {
                    v_zhanwei.setVisibility(View.VISIBLE);
                    cl_smarthelper.setVisibility(View.VISIBLE);
                    showOrHidErrorLayout();
                } else {
                    v_zhanwei.setVisibility(View.GONE);
                    cl_smarthelper.setVisibility(View.GONE);
                }

                JSONObject jsonPersonal = new JSONObject(dataArray.get(dataArray.length() - 1).toString());
                moduleAdmin_Personal = gson.fromJson(jsonPersonal.getString("moduledetail"), new TypeToken<ArrayList<AdminModuleBean>>() {
                }.getType());
                // Personal modules go in before the last entry: [A, More] with [P1, P2] becomes
                // [A, P1, P2, More], and [A, More, Scan] becomes [A, More, P1, P2, Scan].
                moduleAdmin.addAll(moduleAdmin.size()-1,moduleAdmin_Personal);
                // All admin adapters share moduleAdmin, so grid positions in onItemClickListener
                // match that list whichever layout is showing; listAdapter starts as the same
                // object as adapter.
                adapter = new MainAdminModuleGridAdapter(getContext(), moduleAdmin, warnbean);
                blockListAdapter = new MainAdminModuleGridAdapter(getContext(), moduleAdmin, warnbean,true);
                listAdapter = adapter;
                gv_admin.setAdapter(adapter);

                // The same personal JSON is parsed again as PersonalModuleBean for the second
                // grid, so those modules appear in both grids.
                modulePersonal = gson.fromJson(jsonPersonal.getString("moduledetail"), new TypeToken<ArrayList<PersonalModuleBean>>() {
                }.getType());
                adapter2 = new MainPersonalModuleGridAdapter(getContext(), modulePersonal);
                gv_personal.setAdapter(adapter2);
            } else {
                SToast(json.getString("MsgText"));
            }
        } catch (JSONException e) {
            SToast(R.string.server_error);
            e.printStackTrace();
        } finally {
            // Runs on every outcome, so a bad reply still ends the refresh spinner and the loading
            // dialog.
            refresh.setRefreshing(false);
            dismissLoadingDialog();
        }
    }


    /**
     * 设置查看报错权限
     */
    private void showOrHidErrorLayout() {
        // Does nothing until a warning bean exists and the module list has the ExceptionHandling
        // entry.
        if (warnbean == null) {
            return;
        }

        if (!hasErrorIcon) {
            return;
        }

        int errorRecord = warnbean.getCatchDataRecord();

        // A count of 0 hides both rows and the spacer; 1 shows the first row; any other value,
        // including negatives, shows both.
        if (errorRecord == 0) {
            v_itme_error_line.setVisibility(View.GONE);
            cl_item_error1.setVisibility(View.GONE);

            v_itme_error_line2.setVisibility(View.GONE);
            cl_item_error2.setVisibility(View.GONE);

            v_zhanwei.setVisibility(View.GONE);
        } else if (errorRecord == 1) {
            v_itme_error_line.setVisibility(View.VISIBLE);
            cl_item_error1.setVisibility(View.VISIBLE);

            v_itme_error_line2.setVisibility(View.GONE);
            cl_item_error2.setVisibility(View.GONE);
            cl_smarthelper.setVisibility(View.VISIBLE);
        } else {
            v_itme_error_line.setVisibility(View.VISIBLE);
            cl_item_error1.setVisibility(View.VISIBLE);

            v_itme_error_line2.setVisibility(View.VISIBLE);
            cl_item_error2.setVisibility(View.VISIBLE);
            cl_smarthelper.setVisibility(View.VISIBLE);
        }
        // The old count's text is swapped for the new one in red; starting from errorNumber 0, a
        // count of 3 replaces "0" with "3" and stores 3 for the next update.
        mtv_all_error.replaceStr("" + errorNumber, "" + errorRecord, Color.RED);
        errorNumber = errorRecord;
    }


    /**
     * 打开娃娃商城网页
     */
    private void goWaWaShopWeb(String title) {
        Bundle bundle = new Bundle();
        // An empty or null title falls back to the built-in shop name.
        bundle.putString("Title", Util.isEmptyOrNull(title) ? "娃娃娱商城" : title);
        bundle.putString("Url", "http://shop.example/mall");
        Util.goActivity(getContext(), TestWebViewActivity.class, bundle, false);
    }

    /**
     * show 娃娃推广
     */
    private void showWarnDialog(final String title) {

        // Dialog with a transparent background and custom content; show comes first so the window
        // attributes can be set.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //对话框的宽度为屏幕宽度的十分之七
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 7 / 10;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_wawa);
        window.setGravity(Gravity.CENTER);
        Button btn_sure = (Button) window.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button opens the web shop and the mini program, then closes the
                // dialog.
                goWaWaShopWeb(title);
                WeiXinShareUtils.goMiniProgram(getContext(), "YOUR_MINI_PROGRAM_ID", "/pages/shop/index?storeId=YOUR_STORE_ID");
                dialog.dismiss();
            }
        });
    }

    private void showAppealDialog(ProtocolNoticeBean topMessageBean) {
        // Returns while an appeal dialog is already showing, so repeated notice replies never
        // stack dialogs.
        if (mAppealDialog != null && mAppealDialog.isShowing()) {
            return;
        }

        mAppealDialog = AlertDialogManager.showAppealDialog(
                mContext, topMessageBean.getMsgTitle(), topMessageBean.getMsgContent(), topMessageBean.getBtn2Text(), topMessageBean.getBtn1Text(), topMessageBean.getTelePhone(),
                new AlertDialogManager.DialogTwoListener() {
                    @Override
                    public void onClickRight() {
                        // Right button shares the appeal link; the left button adds no action of
                        // its own.
                        toWx();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                });
        mAppealDialog.show();
    }

    private void toWx() {
        // Shares topMessageBean's Remark, the field rather than any parameter, with a fixed title,
        // description and icon; without the WeiXin client installed only a toast appears.
        if (WeiXinShareUtils.isWxAppInstalled(getActivity())) {
            WeiXinShareUtils.shareToWeiXin(getActivity(),topMessageBean.getRemark(),"申诉","设备解禁链接，请在微信中打开",
                    BitmapFactory.decodeResource(getResources(), R.mipmap.zkyl));
        } else {
            ToastUtils.showToast(getActivity(), "请先安装微信客户端");
        }
    }


    /**
     * Dispatches admin grid taps by the module's appurl, each under its own GetAppAuthority code;
     * taps are ignored while the fragment is not visible. Both listeners lock on
     * MainFragment.class.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            synchronized (MainFragment.class) {
                if (!isVisible) {
                    return;
                }
                synchronized (MainFragment.class) {
                    // i is the adapter position, valid only while the adapter is built from
                    // moduleAdmin as setModelData does.
                    String url = moduleAdmin.get(i).getAppurl();
                    switch (url) {
                        case "EquipmentRegistration":
                            if (GetAppAuthority("01", true)) {
                                Util.goActivityForResult(mContext, NewControlRegisteredActivity.class, null, 888, false);
                            }
                            break;
                        case "IncomeStatistics":
                            if (GetAppAuthority("02", true)) {
                                // Income statistics and device management also need the overlay
                                // check; if it fails, the permission dialog is shown instead.
                                if (checkOverPlayPermission()) {
                                    // PLACEID is cleared so the statistics screen opens with no
                                    // place chosen.
                                    SharedPreferencesUtil.putString(getContext(), "PLACEID", "");
                                    Util.goActivityForResult(mContext, NewProfitStatisticsActivity.class, null, 888, false);
                                } else {
                                    createDialog();
                                }
                            }
                            break;
                        case "EquipmentManagement":
                            if (GetAppAuthority("03", true)) {
                                if (checkOverPlayPermission()) {
                                    Util.goActivityForResult(mContext, NewDeviceManagerPlaceActivity.class, null, 888, false);
                                } else {
                                    createDialog();
                                }
                            }
                            break;
                        case "PresentStatistical":
                            if (GetAppAuthority("04", true)) {
                                Util.goActivityForResult(mContext, NewGiftStatisticsActivity.class, null, 888, false);
                            }
                            break;
                        case "PreferentialSettings":
                            if (GetAppAuthority("05", true)) {
                                Util.goActivityForResult(mContext, NewDiscountSettingActivity.class, null, 888, false);
                            }
                            break;
                        case "ExceptionHandling":
                            // Same entry into the warning screen as the error rows in onClick,
                            // under permission "06".
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("warn", warnbean);
                            if (GetAppAuthority("06", true)) {
                                Util.goActivityForResult(mContext, WarningMainActivity2.class, bundle, 888, false);
                            }
                            break;
                        case "CardModule":
                            if (GetAppAuthority("18", true)) {
                                // Permission "18" starts the PDA lookup; the screen to open is
                                // chosen when the 3001 reply arrives.
                                getPDARecharge();
                            }
                            break;
                        case "SweepCodesMoney":      //扫码押币
                            if (GetAppAuthority("07", true)) {
                                Util.goActivityForResult(mContext, NewSendCoinActivity.class, null, 888, false);
                            }
                            break;
                        case "Advertisingtask":
                            if (GetAppAuthority("09", true)) {
                                Util.goActivityForResult(mContext, NewAdvertisingtaskActivity.class, null, 888, false);
                            }
                            break;
                        case "MemberSystem":
                            if (GetAppAuthority("15", true)) {//会员体系
                                Util.goActivityForResult(mContext, NewMemberManagementActivity.class, null, 888, false);
                            }
                            break;
                        case "GiftSystem":
                            if (GetAppAuthority("16", true)) {//礼品兑换
                                Util.goActivityForResult(mContext, NewGiftExchangeOnePlaceActivity.class, null, 888, false);
                            }
                            break;
                        case "Remoteupperseparation":
                            if (GetAppAuthority("08", true)) {
                                Util.goActivityForResult(mContext, NewLongrangeActivity.class, null, 888, false);
                            }
                            break;
                        case "UpgradeService":
                            // No permission check here; this opens the upgrade web page with the
                            // user token.
                            Intent intent = new Intent(mContext, CommonWebViewUrlActivity.class);
                            intent.putExtra("url_type", "type_common");
                            intent.putExtra("welcome_url", CommonUrl.getAppUrl(mContext) + "/merchant_html/#/pages/marketing/litres/introduce?token=" + UserInfo.getInstance().getToken());
                            mContext.startActivity(intent);
                            break;


                        case "MoreModule":
                            Util.goActivityForResult(mContext, ModuleManagerActivity.class, null, 888, false);
                            break;
                        case "ScanLogin":
                            // Scanning is done by the host activity.
                            activity.goScan();
                            break;
                        case "TPMall"://品牌商城
                            // 每月首次进入先弹推广框
                            int timeStamp = Calendar.getInstance().get(Calendar.MONTH) + 1;
                            int spTimeStamp = SharedPreferencesUtil.getInt(mContext, "WAWA_TIMESTAMP", 0);
                            if ((spTimeStamp == 0 | spTimeStamp != timeStamp)) {
                                SharedPreferencesUtil.putInt(mContext, "WAWA_TIMESTAMP", timeStamp);
                                showWarnDialog(moduleAdmin.get(i).getTitle());
                            } else {
                                goWaWaShopWeb(moduleAdmin.get(i).getTitle());
                            }
                            break;
                        case "PointMall"://积分商城
                            // The point-mall address comes from the app URL with "BTCServer"
                            // replaced by "BTCPointMallServer"; the reply goes to
                            // GETPOINTMALLINFO.
                            String pointMallUrl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPointMallServer");
                            HashMap<String, String> dataMap = new HashMap<>();
                            HttpPost3(pointMallUrl + "PostGetPointMallInfo", dataMap, GETPOINTMALLINFO);
                            break;
                        default:
                            // Any appurl not listed shows the not-yet-available toast.
                            SToast(getString(R.string.main_hint11));//暂未开通该功能
                            break;
                    }
                }
            }
        }
    };

    /**
     * Personal grid taps handle only TPMall and PointMall, using the same monthly dialog rule and
     * point-mall request as the admin grid; every other entry shows the not-available toast.
     */
    private AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            synchronized (MainFragment.class) {
                if (!isVisible) {
                    return;
                }
                synchronized (MainFragment.class) {
                    // i indexes modulePersonal, the list behind adapter2.
                    String url = modulePersonal.get(i).getAppurl();
                    switch (url) {


                        case "TPMall"://品牌商城
                            int timeStamp = Calendar.getInstance().get(Calendar.MONTH) + 1;
                            int spTimeStamp = SharedPreferencesUtil.getInt(mContext, "WAWA_TIMESTAMP", 0);
                            if ((spTimeStamp == 0 | spTimeStamp != timeStamp)) {
                                SharedPreferencesUtil.putInt(mContext, "WAWA_TIMESTAMP", timeStamp);
                                showWarnDialog(modulePersonal.get(i).getTitle());
                            } else {
                                goWaWaShopWeb(modulePersonal.get(i).getTitle());
                            }
                            break;
                        case "PointMall"://积分商城
                            String pointMallUrl = ActionURL.getAppUrl(mContext).replace("BTCServer", "BTCPointMallServer");
                            HashMap<String, String> dataMap = new HashMap<>();
                            HttpPost3(pointMallUrl + "PostGetPointMallInfo", dataMap, GETPOINTMALLINFO);
                            break;
                        default:
                            SToast(getString(R.string.main_hint11));//暂未开通该功能
                            break;
                    }
                }
            }
        }
    };


    /**
     * Scroller that uses one fixed duration for every scroll, 200 ms unless setScrollDuration
     * changes it, whatever duration the caller asks for.
     */
    public class ViewPagerScroller extends Scroller {
        private int mScrollDuration = 200;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public void setScrollDuration(int duration) {
            mScrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The passed duration is ignored and mScrollDuration is used instead.
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form also gets the fixed duration rather than Scroller's default.
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        // 通过反射替换 ViewPager 的滚动器
        public void initViewPagerScroll(ViewPager viewPager) {
            try {
                // Swaps in this scroller through reflection on ViewPager's private mScroller
                // field; if the field is not found or cannot be set, the exception is only printed
                // and the pager keeps its own scroller.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
