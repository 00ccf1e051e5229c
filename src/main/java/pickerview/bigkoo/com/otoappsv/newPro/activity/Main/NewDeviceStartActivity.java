/*
 * Shows today's machine start rate: a header with the machine count, the start rate and coin
 * totals, and a paged list of per-machine rows. bindData posts a page request through the cache
 * endpoint, and ObjectMessage parses the reply. On the first page the last row carries the totals
 * for the header and is dropped from the list. Pull-to-refresh restarts at page 1 and load-more
 * asks for the next page. loadType and pageIndex are set by bindData and tell ObjectMessage
 * whether to replace or append rows and which completion callback to fire.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.DevicesStartBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.DevicesStartAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 开机率
 */
@ContentView(R.layout.activity_newdevice_start)
public class NewDeviceStartActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private ArrayList<DevicesStartBean> devicesStartBeans;
    /**
     * Request tags: ObjectMessage switches on msg.what to send each reply to the matching parser.
     */
    private final int PostGetTodayMachineInfo = 520;
    private final int PostGetTodayMachineInfo2 = 521;
    private DevicesStartAdapter devicesStartAdapter;
    /**
     * 0 means a refresh from page 1 and 1 means load-more. bindData sets it before each request,
     * and ObjectMessage reads it when the reply arrives.
     */
    private int loadType = 0;
    /**
     * The page sent in the request. It is 1 after a refresh, one higher after each load-more, and
     * is lowered again when a load-more reply reports failure.
     */
    private int pageIndex = 1;
    @ViewInject(R.id.count_of_devices)
    private TextView count_of_devices;
    @ViewInject(R.id.count_total)
    private TextView count_total;
    @ViewInject(R.id.on)
    private TextView on;
    @ViewInject(R.id.off)
    private TextView off;
    @ViewInject(R.id.title)
    private TextView tv_title;

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText(getString(R.string.equ_start_device));
        // Only the language code is compared, so both simplified and traditional Chinese keep the
        // layout's text size, while any other language shrinks the title to 14sp.
        if (!Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // The header counters show zero until the first page of data arrives.
        count_total.setText(getString(R.string.equ_toubi2) + "0" + getString(R.string.equ_ge));
        on.setText(getString(R.string.equ_xianshang2) + "0" + getString(R.string.equ_ge));
        off.setText(getString(R.string.equ_xianjin) + "0" + getString(R.string.equ_ge));
        initListView();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        LogUtils.d(msg.obj.toString());
        switch (msg.what) {
            case PostGetTodayMachineInfo:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // MsgID 1 marks success; any other value takes the error branch below.
                    if (json.getInt("MsgID") == 1) {
                        devicesStartBeans = gson.fromJson(json.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<DevicesStartBean>>() {
                        }.getType());
                        // Header totals are read only from a first page that has rows, so
                        // load-more pages leave the header unchanged.
                        if (pageIndex == 1 && devicesStartBeans.size() > 0) {
                            int totalPar = Integer.parseInt(json.getJSONObject("Data").getString("totalPar"));
                            int totalSum = Integer.parseInt(json.getJSONObject("Data").getString("totalSum"));
                            double rate = 0.00;
                            if (totalPar > 0 && totalSum > 0) {
                                // Example: totalPar 30 and totalSum 120 give 100.0 * 30 / 120 =
                                // 25.0. If either value is 0, the rate stays 0.00 and no division
                                // happens.
                                rate = 100.0 * totalPar / totalSum;
                            }
                            count_of_devices.setText(totalPar + getString(R.string.equ_rate) + Util.getDecimalPoint(rate) + "%");
                            // The coin total is the online plus offline coin sums of the last
                            // (totals) row; for example, 40 + 15 shows 55.
                            count_total.setText(getResources().getString(R.string.equ_toubi2) + String.valueOf(devicesStartBeans.get(devicesStartBeans.size() - 1).getOnLineCoinQtySum() + devicesStartBeans.get(devicesStartBeans.size() - 1).getOffLineCoinQtySum()) + getResources().getString(R.string.equ_ge));
                            on.setText(getResources().getString(R.string.equ_xianshang2) + String.valueOf(devicesStartBeans.get(devicesStartBeans.size() - 1).getSaleCoinOnLineSum()) + getResources().getString(R.string.equ_ge));
                            // The cash count is total sold coins minus coins sold online; for
                            // example, 50 - 20 = 30.
                            int off_line = devicesStartBeans.get(devicesStartBeans.size() - 1).getSaleCoinQtySum() - devicesStartBeans.get(devicesStartBeans.size() - 1).getSaleCoinOnLineSum();
                            off.setText(getResources().getString(R.string.equ_xianjin) + String.valueOf(off_line) + getResources().getString(R.string.equ_ge));
                        }
                        // On the first page a single row is only the totals row, so there is no
                        // data row to show. The size check runs
                        // before the totals row is removed, so at least one row survives removal.
                        if (devicesStartBeans.size() > (pageIndex == 1 ? 1 : 0)) {
                            // the last row holds the totals on the first page
                            if (pageIndex == 1) {
                                devicesStartBeans.remove(devicesStartBeans.size() - 1);
                            }
                            // A refresh replaces the adapter's rows, and load-more appends them
                            // after the rows already shown.
                            if (loadType == 0) {
                                devicesStartAdapter.setList(devicesStartBeans);
                                listView.onRefreshComplete();
                            } else if (loadType == 1) {
                                devicesStartAdapter.addList(devicesStartBeans);
                                listView.onLoadComplete();
                            }
                            // Reports the number of rows left after the totals row was removed.
                            listView.setResultSize(devicesStartBeans.size());
                            devicesStartAdapter.notifyDataSetChanged();
                        } else {
                            // This completes whichever request was made, refresh or load-more.
                            if (loadType == 1) {
                                listView.onLoadComplete();
                            } else {
                                listView.onRefreshComplete();
                            }
                            listView.setResultSize(0);
                            devicesStartAdapter.notifyDataSetChanged();

                        }

                    } else {
                        if (loadType == 1) {
                            // Undoes the page increment from bindData so the next load-more asks
                            // for the same page again. For example, a failed page 3 drops back to
                            // 2, and the next onLoad requests 3 again.
                            pageIndex--;
                            listView.onLoadComplete();
                        } else {
                            listView.onRefreshComplete();
                        }
                        // The "E/C" preference decides how the failure is shown: either through
                        // MsgTextUtil with the whole message, or as a toast of the reply's
                        // MsgText.
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false))
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        else
                            SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed as JSON ends the refresh and reports zero
                    // rows.
                    listView.onRefreshComplete();
                    listView.setResultSize(0);
                    e.printStackTrace();
                }
                break;
            case PostGetTodayMachineInfo2:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);

                    if (json.getInt("MsgID") == 1) {
                        devicesStartBeans = gson.fromJson(json.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<DevicesStartBean>>() {
                        }.getType());

                        if (devicesStartBeans.size() > 0) {
                            count_of_devices.setText(json.getJSONObject("Data").getString("total"));
                            count_total.setText(getResources().getString(R.string.equ_toubi2) + String.valueOf(devicesStartBeans.get(devicesStartBeans.size() - 1).getOnLineCoinQtySum() + devicesStartBeans.get(devicesStartBeans.size() - 1).getOffLineCoinQtySum()) + getResources().getString(R.string.equ_ge));
                            on.setText(getResources().getString(R.string.equ_xianshang2) + String.valueOf(devicesStartBeans.get(devicesStartBeans.size() - 1).getSaleCoinOnLineSum()) + getResources().getString(R.string.equ_ge));
                            int off_line = devicesStartBeans.get(devicesStartBeans.size() - 1).getSaleCoinQtySum() - devicesStartBeans.get(devicesStartBeans.size() - 1).getSaleCoinOnLineSum();
                            off.setText(getResources().getString(R.string.equ_xianjin) + String.valueOf(off_line) + getResources().getString(R.string.equ_ge));
                        }
                    } else {
                        if (SharedPreferencesUtil.getBoolean(this, "E/C", false))
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        else
                            SToast(json.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }


    @SuppressWarnings("unchecked")
    private void initListView() {
        devicesStartAdapter = new DevicesStartAdapter(mContext);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setDividerHeight(0);
        listView.setAdapter(devicesStartAdapter);
        // The first load starts at page 1 with refresh_type "false". Pull-to-refresh sends "true"
        // and load-more sends "down".
        bindData(0, "false");
    }

    /**
     * Builds and posts one page request. Page and Rows go into params before sha1Sign is computed,
     * so the sign covers them. url, version_type, TimeStamp and refresh_type are added afterwards,
     * so the sign does not cover them.
     */
    private void bindData(int loadType, String refresh_type) {
        this.loadType = loadType;
        // Any other loadType value leaves pageIndex unchanged.
        switch (loadType) {
            case 0:
                pageIndex = 1;
                break;
            case 1:
                pageIndex++;
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("AppNumber", ActionURL.getAppNumber(mContext));
        params.put("AppPassword", ActionURL.getAppPassword(mContext));
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Page", String.valueOf(pageIndex));
        params.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));

        String sha1Sign = MD5.MD5Encode(params);
        // The sign is appended to the target address, which is sent as the "url" parameter to the
        // cache endpoint instead of being called directly.
        params.put("url", ActionURL.getAppUrl(mContext) + "PostGetTodayMachineInfo?d=andorid1" + sha1Sign);
        params.put("version_type", "simple");
        params.put("TimeStamp", CalendarUtil.getTime());
        params.put("refresh_type", refresh_type);
        // Replies are tagged PostGetTodayMachineInfo so ObjectMessage parses them as list pages.
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), params, PostGetTodayMachineInfo);
    }

    private void topdata(String refresh_type) {
        HashMap<String, String> par = new HashMap<>();
        par.put("url", ActionURL.getAppUrl(mContext) + "PostGetTodayMachineInfo?d=android2");
        par.put("AppNumber", ActionURL.getAppNumber(mContext));
        par.put("AppPassword", ActionURL.getAppPassword(mContext));
        par.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        par.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        par.put("version_type", "simple");
        par.put("TimeStamp", CalendarUtil.getTime());
        par.put("refresh_type", refresh_type);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), par, PostGetTodayMachineInfo2);
    }

    @Override
    public void onRefresh() {
        bindData(0, "true");
    }

    @Override
    public void onLoad() {
        bindData(1, "down");
    }
}
