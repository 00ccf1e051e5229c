/*
 * Shows turnover per place, with today, week and month totals above the list. init first fills the
 * shared ActionURL.authority list if it is missing or empty, and the AUTHORITY reply then calls
 * getTurnover. getTurnover replays the reply cached under PostTurnoverList or, if nothing is
 * cached and GetAppAuthority("17", false) allows it, posts a new request. Every reply goes through
 * ObjectMessage, which fills the list field, the adapter and the header totals, and item clicks
 * index into that list field. clearData empties both cached replies, so the next load goes back to
 * the server.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AppAuthorityVO;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.TurnoverBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.TurnoverAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 营业额Fragment
 */
@ContentView(R.layout.fragment_main_turnover)
public class MainTurnoverFragment extends BaseFragment implements AutoListView.OnRefreshListener {
    @ViewInject(R.id.alv_listView)
    private AutoListView listView;
    @ViewInject(R.id.tv_todayMoney)
    private TextView TodayMoney;//今日营业额（元）
    @ViewInject(R.id.tv_todayCoin)
    private TextView TodayCoin;//今日营业额（币）
    @ViewInject(R.id.tv_weekMoney)
    private TextView WeekMoney;//本周营业额（元）
    @ViewInject(R.id.tv_weekCoin)
    private TextView WeekCoin;//本周营业额（币）
    @ViewInject(R.id.tv_monthMoney)
    private TextView MonthMoney;//本月营业额（元）
    @ViewInject(R.id.tv_monthCoin)
    private TextView MonthCoin;//本月营业额（币）
    /**
     * Message codes that route the replies of HttpPost and NewHttpPost to the matching case in
     * ObjectMessage. REQUEST_PERMISSION is the request code for the overlay settings screen.
     */
    private final int GetTurnover = 501;
    private final int REQUEST_PERMISSION = 502;
    private final int AUTHORITY = 503;
    private TurnoverAdapter adapter;
    /**
     * Preference keys under which the raw JSON replies are cached. GetUserAuthority is also the
     * endpoint name passed to HttpPost.
     */
    private final String PostTurnoverList = "PostTurnoverList";
    private final String GetUserAuthority = "PostGetUserAppAuthority";
    private int fragment_position = -1;
    /**
     * Holds the rows of the last good turnover reply. Item clicks read from it, so it must hold
     * the same rows the adapter was given.
     */
    private ArrayList<TurnoverBean> list = new ArrayList<>();

    public MainTurnoverFragment() {
    }

    public void setFragmentPosition(int position) {
        this.fragment_position = position;
    }

    @Override
    protected void init() {
        adapter = new TurnoverAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row, so the list index is position - 1: a click at
                // position 3 opens list.get(2). The upper bound stops a click past the last row
                // from indexing beyond the list.
                if (position != 0) {
                    if (position <= list.size()) {
                        // Opening the statistics screen needs authority "02" (checked with true as
                        // the second argument). Where the overlay check applies it also needs the
                        // overlay permission; if that check fails, the permission prompt is shown
                        // instead.
                        if (GetAppAuthority("02", true)) {
                            if (checkOverPlayPermission()) {//检查通过后记录场地ID并跳转
                                Bundle bundle = new Bundle();
                                bundle.putString("PlaceID", list.get(position - 1).getID());
                                bundle.putString("PlaceName", list.get(position - 1).getName());
                                // Besides going into the bundle, the chosen place ID is also saved
                                // under PLACEID in preferences.
                                SharedPreferencesUtil.putString(getContext(), "PLACEID",list.get(position - 1).getID());
                                Util.goActivityForResult(mContext, NewProfitStatisticsActivity.class, bundle, 888, false);
                            } else {
                                createDialog();
                            }
                        }
                    }
                }
            }
        });
        // Authority is fetched first only when the shared list is null or empty. The AUTHORITY
        // case then calls getTurnover itself, so turnover still loads afterwards.
        if (ActionURL.authority != null && ActionURL.authority.size() > 0) {
            getTurnover();
        } else {
            getAuthority();
        }
    }

    public void clearData() {
        SharedPreferencesUtil.putString(getContext(), PostTurnoverList, "");
        SharedPreferencesUtil.putString(getContext(), GetUserAuthority, "");
    }

    /**
     * Clearing the caches first forces a server request. Without authority "17", the list only
     * leaves its refresh state and gets a result size of -1.
     */
    public void reFreshData() {
        clearData();
        if (GetAppAuthority("17", false)) {
            getTurnoverData("false");
        } else {
            listView.onRefreshComplete();
            listView.setResultSize(-1);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject jsonObject;
        Gson gson = new Gson();
        switch (msg.what) {
            case GetTurnover://营业额查询
                try {
                    // The raw reply is stored only after it has parsed with MsgID 1, so getTurnover
                    // replays only a good reply until clearData empties it.
                    jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {
                        // Rows are read from Data.Palce.rows. Any missing key throws
                        // JSONException, which the catch below handles.
                        ArrayList<TurnoverBean> temp = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("Palce").

                                getJSONArray("rows").toString(), new TypeToken<List<TurnoverBean>>() {

                        }.getType());
                        list.clear();
                        list.addAll(temp);
                        SharedPreferencesUtil.putString(getContext(), PostTurnoverList, msg.obj.toString());
                        listView.onRefreshComplete();
                        // The adapter and the list field get the same parsed rows, and the header
                        // totals are recomputed from them.
                        adapter.setList(temp);
                        listView.setResultSize(10);

                        setTopTurnover(temp);
                    } else {
                        listView.onRefreshComplete();
                        ToastUtils.showToast(getContext(), jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that fails to parse also wipes the cache, so getTurnover does not
                    // replay a bad cached string again.
                    SharedPreferencesUtil.putString(getContext(), PostTurnoverList, "");
                    listView.onRefreshComplete();
                    ToastUtils.showToast(getContext(), getString(R.string.http_error));
                }
                break;
            case AUTHORITY://获取权限
                try {
                    // The raw reply is cached before it is parsed, even if parsing then fails.
                    SharedPreferencesUtil.putString(getContext(), GetUserAuthority, msg.obj.toString());
                    jsonObject = new JSONObject(msg.obj.toString());
                    ArrayList<AppAuthorityVO> temp = gson.fromJson(jsonObject.getString("Data"), new TypeToken<ArrayList<AppAuthorityVO>>() {

                    }.getType());
                    ActionURL.authority = temp;
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, getTurnover runs after every authority reply,
                    // parsed or not. After a failed parse, ActionURL.authority keeps whatever
                    // value it had before.
                    getTurnover();
                }
                break;
        }
    }

    /**
     * 从缓存中 或者访问后台数据
     */
    private void getTurnover() {
        // An empty cache leads to a network request. Otherwise the cached string is handed
        // straight to ObjectMessage as a GetTurnover message, synchronously and with no request.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), PostTurnoverList, ""))) {
            if (GetAppAuthority("17", false)) {
                getTurnoverData("false");
            } else {
                listView.onRefreshComplete();
                listView.setResultSize(-1);
            }
        } else {
            Message msg = new Message();
            msg.what = GetTurnover;
            msg.obj = SharedPreferencesUtil.getString(getContext(), PostTurnoverList, "");
            ObjectMessage(msg);
        }
    }

    /**
     * 汇总今日、本周、本月营业额
     */
    private void setTopTurnover(ArrayList<TurnoverBean> temp) {
        String todayMoney = "";//今日营业额（货币）
        String todayCoin = "";//今日营业额（币）
        String weekMoney = "";//本周营业额（货币）
        String weekCoin = "";//本周营业额（币）
        String monthMoney = "";//本月营业额（货币）
        String monthCoin = "";//本月营业额（币）
        double SR_day, AD_day, TB_day, SR_week, AD_week, TB_week, SR_month, AD_month, TB_month;
        SR_day = 0;
        AD_day = 0;
        TB_day = 0;
        SR_week = 0;
        AD_week = 0;
        TB_week = 0;
        SR_month = 0;
        AD_month = 0;
        TB_month = 0;
        // Each total sums its field over all places, and an empty list leaves every total at 0.
        // Money is SR plus AD, while coins come only from the TB fields: two places with day SR 10
        // and 5 and day AD 2 and 0 give 17 for today's money before formatting.
        for (TurnoverBean bean : temp) {
            SR_day = SR_day + bean.getSr_day();
            AD_day = AD_day + bean.getAd_day();
            TB_day = TB_day + bean.getTb_day();
            SR_week = SR_week + bean.getSr_week();
            AD_week = AD_week + bean.getAd_week();
            TB_week = TB_week + bean.getTb_week();
            SR_month = SR_month + bean.getSr_month();
            AD_month = AD_month + bean.getAd_month();
            TB_month = TB_month + bean.getTb_month();
        }
        todayMoney = Util.getDecimalPoint2(SR_day+AD_day);
        todayMoney += getString(R.string.turnover_yuan);
        todayCoin = Util.getDecimalPoint(TB_day);
        todayCoin += getString(R.string.turnover_bi);
        weekMoney = Util.getDecimalPoint2(SR_week+AD_week);
        weekMoney += getString(R.string.turnover_yuan);
        weekCoin = Util.getDecimalPoint(TB_week);
        weekCoin += getString(R.string.turnover_bi);
        monthMoney = Util.getDecimalPoint2(SR_month+AD_month);
        monthMoney += getString(R.string.turnover_yuan);
        monthCoin = Util.getDecimalPoint(TB_month);
        monthCoin += getString(R.string.turnover_bi);

        TodayMoney.setText(todayMoney);
        TodayCoin.setText(todayCoin);
        WeekMoney.setText(weekMoney);
        WeekCoin.setText(weekCoin);
        MonthMoney.setText(monthMoney);
        MonthCoin.setText(monthCoin);
    }

    /**
     * 获取营业额数据
     */
    private void getTurnoverData(String isRefresh) {
        String url = ActionURL.URL + "cache_general.do";
        HashMap<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", SharedPreferencesUtil.getString(mContext, "UserNumber", ""));
        params.put("UserPassword", SharedPreferencesUtil.getString(mContext, "password", ""));
        params.put("BranchID", UserInfo.getInstance().getNumber());
        params.put("ShowSubBranch", "0");
        //对已有参数签名，作为缓存接口地址的一部分
        String signforCache = MD5.MD5Encode(params);
        params.put("url", ActionURL.getAppUrl(mContext) + "PostTurnoverList?d=andorid1" + signforCache);
        params.put("version_type", "simple");//版本类型
        params.put("TimeStamp", "1534163140");
        // init, reFreshData and getTurnover pass "false"; only pull-to-refresh through onRefresh
        // passes "true".
        params.put("refresh_type", isRefresh);//是否为刷新数据
        NewHttpPost(ActionURL.host(url), params, GetTurnover);

    }

    /**
     * 获取权限
     */
    private void getAuthority() {
        HashMap<String, String> params = new HashMap<>();
        params.put("VersionType", "1");
        // Sent through HttpPost by endpoint name, unlike the turnover request, which uses
        // NewHttpPost with a full host URL. The reply arrives as AUTHORITY.
        HttpPost(GetUserAuthority, params, AUTHORITY);
    }

    @Override
    public void onRefresh() {
        if (GetAppAuthority("17", false)) {
            getTurnoverData("true");
        } else {
            listView.onRefreshComplete();
            listView.setResultSize(-1);
        }
    }

    /**
     * 检测是否开启了在其他应用上层显示的权限
     */
    private boolean checkOverPlayPermission() {
        // Returns false only on API 23 and above, when the stored OpenSuspensionBtn switch
        // (default true) is on and overlay drawing is not granted. Every other path writes the
        // switch value back and returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (SharedPreferencesUtil.getBoolean(getContext(), MyConstants.OpenSuspensionBtn, true)) {
                if (!Settings.canDrawOverlays(getContext())) {
                    return false;
                } else {
                    SharedPreferencesUtil.putBoolean(getContext(), MyConstants.OpenSuspensionBtn, true);
                    return true;
                }
            } else {//开关为false，用户选择不在其他应用上层显示
                // Once the user has turned the switch off, item clicks pass this check without the
                // permission.
                SharedPreferencesUtil.putBoolean(getContext(), MyConstants.OpenSuspensionBtn, false);
                return true;
            }
        } else {
            SharedPreferencesUtil.putBoolean(getContext(), MyConstants.OpenSuspensionBtn, true);
            return true;
        }
    }

    /**
     * 悬浮窗权限提示对话框
     */
    private void createDialog() {
        final AlertDialogUtils dialog = new AlertDialogUtils(getContext()).builder();
        dialog.setTitle(getString(R.string.dialog_title))
                .setMsg("需开启\"在其他应用上层显示\"的权限")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Cancelling turns the switch off, so the next item click skips the
                        // overlay check and opens the statistics screen.
                        SharedPreferencesUtil.putBoolean(getContext(), MyConstants.OpenSuspensionBtn, false);
                    }
                }).setPositiveButton("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The overlay settings screen is started with REQUEST_PERMISSION as its request
                // code.
                startActivityForResult(intent, REQUEST_PERMISSION);
            }
        }).show();
    }

}
