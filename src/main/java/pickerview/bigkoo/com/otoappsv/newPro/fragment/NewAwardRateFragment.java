/*
 * Shows a paged list of award-rate rows for a chosen date range and an optional place, fetched
 * over HTTP. init takes any place already chosen in the host activity, then requests the place
 * list (code 507) and the first page of rows (code 506). Both replies come back through
 * ObjectMessage, which fills the adapter or builds the place picker. Date buttons,
 * pull-to-refresh, load-more and picker picks all set the shared fields sData, eData, type,
 * placeID and pageIndex, then go through bindData to PostBusinessdetails; listViewType tells the
 * reply handler whether to replace or append rows.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AwardRateBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.AwardRateAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 概率详情fragtment
 */
@ContentView(R.layout.fragment_new_award_rate)
public class NewAwardRateFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    /**
     * Set by casting the context in onAttach, so the fragment must be attached to a
     * NewProfitStatisticsActivity or the cast throws ClassCastException.
     */
    private NewProfitStatisticsActivity activity;
    @ViewInject(R.id.list)
    private AutoListView listView;
    @ViewInject(R.id.today_tv)
    private TextView today_tv;
    @ViewInject(R.id.yestaday_tv)
    private TextView yestaday_tv;
    @ViewInject(R.id.week_tv)
    private TextView week_tv;
    @ViewInject(R.id.month_tv)
    private TextView month_tv;
    @ViewInject(R.id.lastmonth_tv)
    private TextView lastmonth_tv;
    @ViewInject(R.id.ll_selectPlace)
    private LinearLayout ll_selectPlace;
    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;

    private AwardRateAdapter adapter_rate;
    /**
     * One-based page number sent as "Page". bindData(0) resets it to 1, bindData(1) increments it,
     * and a failed load-more decrements it again, so requesting page 3 and failing leaves it at 2.
     */
    private int pageIndex = 1;
    /**
     * Both codes are passed to the HTTP helpers and matched again in the switch in ObjectMessage
     * to tell the two replies apart.
     */
    private final int AWARD_RATE = 506;
    private final int Place = 507;
    /**
     * 0 means the next reply replaces the list and ends the refresh animation; 1 means it is
     * appended and ends the load-more animation.
     */
    private int listViewType;
    /**
     * After a load-more this holds only the newest page, not every row shown, because the append
     * branch reassigns it to the parsed page.
     */
    private ArrayList<AwardRateBean> list_awardRate = new ArrayList<>();

    /**
     * Sent as refresh_type: "false" for the first load and date buttons, "true" for
     * pull-to-refresh and place picks, "down" for load-more.
     */
    private String type;//获取数据的刷新类型
    /**
     * Both ends of the range are kept as yyyy-MM-dd strings; the time of day is appended only when
     * the request is built.
     */
    private String sData;
    private String eData;
    /**
     * An empty value means all places, and then no PlaceID parameter is sent.
     */
    private String placeID = "";//场地id
    private String placeName = "";//场地名称
    /**
     * Picker row 0 is the added "all" entry, so picker row n maps to list_place index n - 1.
     */
    private List<NewDevicesManagerTwoBean> list_place = new ArrayList<>();
    /**
     * Stays null until a place reply with at least one row arrives, so tapping the place selector
     * before then does nothing.
     */
    private OptionsPickerView optionsPickerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    protected void init() {
        // The initial range is today to today, the same as the today button.
        type = "false";
        sData = Util.getCurrentTime("yyyy-MM-dd");
        eData = Util.getCurrentTime("yyyy-MM-dd");
        // Reuses the place already chosen in the host activity, so this list opens filtered to
        // that place.
        if (activity != null && !TextUtils.isEmpty(activity.getPlaceID())) {//使用页面中已选择的场地
            placeID = activity.getPlaceID();
            placeName = activity.getPlaceName();
        }
        //获取场地
        getPlace();
        //获取数据
        bindData(0);
        // The adapter starts empty; rows come from the reply handled in ObjectMessage.
        adapter_rate = new AwardRateAdapter(mContext);
        listView.setAdapter(adapter_rate);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        //去除分割线
        listView.setDividerHeight(0);
        //场地选择下拉框
        ll_selectPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionsPickerView != null) {
                    optionsPickerView.show();
                }
            }
        });

        //设置多语言时显示的样式
        initLanguageLayout();
    }

    /**
     * 设置多语言时显示的样式
     */
    private void initLanguageLayout() {
        // Only the language code is compared, so any Chinese locale keeps the default size; every
        // other language shrinks the five date buttons to 10sp.
        Locale locale = Util.getLanguage(mContext);
        String language = locale.getLanguage();
        //如果切换到非中文状态
        if (!language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            today_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            yestaday_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            week_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            month_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            lastmonth_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        JSONObject response;
        Gson gson = new Gson();
        // The loading dialog is dismissed for either reply, including the place reply, which never
        // showed it.
        dismissLoadingDialog();
        switch (msg.what) {
            case AWARD_RATE:
                try {
                    response = new JSONObject((String)msg.obj);
                    int MsgID = response.getInt("MsgID");
                    // MsgID 1 marks success; any other value goes to the error branch.
                    if (MsgID == 1) {
                        if (listViewType == 0) {
                            listView.onRefreshComplete();
                            // On refresh the adapter is handed a new list parsed from Data.rows,
                            // replacing what it showed before.
                            list_awardRate.clear();
                            list_awardRate = gson.fromJson(response.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<AwardRateBean>>() {
                            }.getType());
                            adapter_rate.setList(list_awardRate);
                        } else if (listViewType == 1) {
                            listView.onLoadComplete();
                            // On load-more the parsed page goes through addList so it follows the
                            // rows already shown.
                            list_awardRate = gson.fromJson(response.getJSONObject("Data").getJSONArray("rows").toString(), new TypeToken<ArrayList<AwardRateBean>>() {
                            }.getType());
                            adapter_rate.addList(list_awardRate);
                        }
                        adapter_rate.notifyDataSetChanged();
                        // Passes the size of the page just parsed (at most the 10 requested rows),
                        // not the running total.
                        listView.setResultSize(list_awardRate.size());
                    } else {
                        // A non-success reply still has to end the refresh or load-more animation,
                        // and for load-more it also gives back the page number that was never
                        // loaded.
                        finishAwardRateLoad();
                        ToastUtils.showToast(getContext(), "获取数据错误！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishAwardRateLoad();
                    ToastUtils.showToast(getContext(), "获取数据错误！");
                }
                break;
            case Place:
                try {
                    response = new JSONObject(msg.obj.toString());
                    int MsgID = response.getInt("MsgID");
                    if (MsgID == 1) {
                        // The place rows sit two levels down, under Data.machineList.rows.
                        JSONObject obj = response.getJSONObject("Data").getJSONObject("machineList");
                        list_place = gson.fromJson(obj.getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // An empty or missing place list leaves the label unchanged and no picker
                        // is built.
                        if (list_place != null && list_place.size() > 0) {
                            if(!TextUtils.isEmpty(placeName)){
                                tv_placeName.setText(placeName);
                            }else {
                                // With no place chosen, the label is the "all places" text, then
                                // the count, then a suffix string; with 12 places the count part
                                // is "12".
                                tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                            }
                            creatOptionsPickerView();
                        }
                    } else { //MsgID不等于 1时弹出提示
                        // A stored "E/C" flag decides whether the error is shown through
                        // MsgTextUtil or as a toast of the server's MsgText.
                        if(SharedPreferencesUtil.getBoolean(mContext, "E/C", false)){
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        }else {
                            SToast(response.getString("MsgText"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Used only on failed award-rate replies; listViewType picks which list animation to stop.
     */
    private void finishAwardRateLoad() {
        if (listViewType == 0) {
            listView.onRefreshComplete();
        } else if (listViewType == 1) {
            listView.onLoadComplete();
            pageIndex--;
        }
    }

    /**
     * Each date button turns its own text white on the selected shape, puts the other four back to
     * color_ed6262 on the unselected shape, sets the range and type "false", and reloads from page
     * 1.
     */
    @Event({R.id.today_tv, R.id.yestaday_tv, R.id.week_tv, R.id.month_tv, R.id.lastmonth_tv})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.today_tv:
                today_tv.setTextColor(getResources().getColor(R.color.white));
                yestaday_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                week_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                month_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                lastmonth_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                today_tv.setBackgroundResource(R.drawable.shape_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                month_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                lastmonth_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                sData = Util.getCurrentTime("yyyy-MM-dd");
                eData = Util.getCurrentTime("yyyy-MM-dd");
                type = "false";
                bindData(0);
                break;
            case R.id.yestaday_tv:
                today_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                yestaday_tv.setTextColor(getResources().getColor(R.color.white));
                week_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                month_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                lastmonth_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                today_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                month_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                lastmonth_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                // Yesterday is both the start and the end, so one whole day is requested.
                sData = CalendarUtil.getYestaday();
                eData = CalendarUtil.getYestaday();
                type = "false";
                bindData(0);
                break;
            case R.id.week_tv:
                today_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                yestaday_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                week_tv.setTextColor(getResources().getColor(R.color.white));
                month_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                lastmonth_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                today_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_select_date);
                month_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                lastmonth_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                // The range runs from the week's start date to its end date as returned by Util.
                sData = Util.convertDateToString(Util.getWeekStratDate(), "yyyy-MM-dd");
                eData = Util.convertDateToString(Util.getWeekEndDate(), "yyyy-MM-dd");
                type = "false";
                bindData(0);
                break;
            case R.id.month_tv:
                today_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                yestaday_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                week_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                month_tv.setTextColor(getResources().getColor(R.color.white));
                lastmonth_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                today_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                month_tv.setBackgroundResource(R.drawable.shape_select_date);
                lastmonth_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                // From the first day of the current month to the month's end date.
                sData = CalendarUtil.getFirstDayOfMonth();
                eData = Util.convertDateToString(Util.getMonthEndDate(), "yyyy-MM-dd");
                type = "false";
                bindData(0);
                break;
            case R.id.lastmonth_tv:
                today_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                yestaday_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                week_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                month_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                lastmonth_tv.setTextColor(getResources().getColor(R.color.white));
                today_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                month_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                lastmonth_tv.setBackgroundResource(R.drawable.shape_select_date);
                // The whole previous month, first day to last day.
                sData = CalendarUtil.getPreviousMonthFirst();
                eData = CalendarUtil.getPreviousMonthEnd();
                type = "false";
                bindData(0);
                break;
        }
    }

    /**
     * 获取场地
     */
    private void getPlace() {
        // Requests the first page of up to 300 places; the reply is handled under the Place code.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("Lever", "1");
        map.put("Page", "1");
        map.put("Rows", "300");
        HttpPost("GetMachineSuper", map, Place);
    }

    /**
     * 获取数据
     *
     * @param refresh_type 刷新类型
     * @param startDate    开始时间
     * @param endDate      结束时间
     */
    private void PostBusinessdetails(String refresh_type, String startDate, String endDate) {
        // The dialog stays up until ObjectMessage dismisses it when the reply arrives.
        showLoadingDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // Each date is widened to a whole day, so a yyyy-MM-dd start and end become 00:00:00 of
        // the first day through 23:59:59 of the last.
        map.put("StartDate", startDate + " 00:00:00");
        map.put("EndDate", endDate + " 23:59:59");
        map.put("Page", String.valueOf(pageIndex));
        map.put("Rows", "10");
        // Omitting PlaceID when placeID is empty is how all places are requested.
        if (!TextUtils.isEmpty(placeID)) {//如果选择的是单独的场地，那么传递参数
            map.put("PlaceID", placeID);
        }
        // The hash is computed over the map as it is at this point, so url, version_type,
        // TimeStamp and refresh_type, added below, are not part of it.
        String s = MD5.MD5Encode(map);
        // The PostAwardRate address with the hash is sent as a parameter, and the whole map is
        // posted to the cache_general.do endpoint.
        map.put("url", ActionURL.getAppUrl(mContext) + "PostAwardRate" + "?d=android5" + s);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        map.put("refresh_type", refresh_type);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"), map, AWARD_RATE);
    }

    @Override
    public void onRefresh() {
        // Runs for pull-to-refresh and after a place pick; it reloads page 1 with type "true".
        type = "true";
        listViewType = 0;
        bindData(0);
    }

    @Override
    public void onLoad() {
        // listViewType stays 1 so the reply is appended, and bindData(1) moves to the next page.
        type = "down";
        listViewType = 1;
        bindData(1);
    }

    /**
     * 0 resets to page 1 and replace mode; 1 only increments the page. Any other value sends the
     * current page again unchanged.
     */
    private void bindData(int isRefresh) {
        switch (isRefresh) {
            case 0:
                pageIndex = 1;
                listViewType = 0;
                break;
            case 1:
                pageIndex++;
                break;
        }
        PostBusinessdetails(type, sData, eData);
    }

    /**
     * 设置选择场地的数据
     */
    private void creatOptionsPickerView() {
        // The "all" entry is put first, then one entry per place in list_place order.
        final List<String> list_picker = new ArrayList<>();
        list_picker.add(getString(R.string.profit_time_all));
        for (NewDevicesManagerTwoBean bean : list_place) {
            list_picker.add(bean.getPlaceName());
        }
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                    placeID = "";
                } else {
                    tv_placeName.setText(list_picker.get(options1));
                    placeID = list_place.get(options1 - 1).getPlaceID();
                }
                // A new place always reloads from page 1, keeping the current date range.
                onRefresh();
            }
        }).setSubmitText(getString(R.string.ok3))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText(getString(R.string.profit_select_site))//标题
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentTextSize(20)//滚轮文字大小
                .build();
        // Only one level is given, so options2 and options3 are ignored in the callback.
        optionsPickerView.setPicker(list_picker);
    }
}
