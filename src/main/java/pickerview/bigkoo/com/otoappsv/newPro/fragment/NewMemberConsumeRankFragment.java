/*
 * Lists member consumption rankings, one page at a time, for a date range and a place, inside
 * NewProfitStatisticsActivity. init sets the range to today and takes any place already chosen in
 * the host activity. It then requests the place list and the first ranking page. ObjectMessage
 * handles both replies. A ranking reply replaces the list when pageIndex is 1 and appends to it
 * otherwise. A place reply labels the place row and builds the place picker. The date tabs and the
 * picker change sData, eData or placeID, then call onRefresh, which resets pageIndex to 1 before
 * reloading. Pull-up loading calls onLoad, which requests the next page with the same filters.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MemberConsumeRankBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewMemberConsumeRankAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * Acts as the AutoListView's refresh and load listener, so pull-down and pull-up both end in
 * bindData with a different pageIndex.
 */
@ContentView(R.layout.fragment_new_member_consume_rank)
public class NewMemberConsumeRankFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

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
    @ViewInject(R.id.lv_listView)
    private AutoListView listView;
    @ViewInject(R.id.ll_selectPlace)
    private LinearLayout ll_selectPlace;
    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;

    private NewMemberConsumeRankAdapter adapter;
    /**
     * Start and end days as "yyyy-MM-dd"; bindData adds times, so today/today is sent as 00:00:00
     * through 23:59:59 of the same day.
     */
    private String sData;
    private String eData;
    /**
     * Sent as PlaceID when no single place is chosen; choosing the picker's first entry restores
     * this same value.
     */
    private String placeID = "00000000-0000-0000-0000-000000000000";
    /**
     * When empty, the place row shows the count of places instead of a name.
     */
    private String placeName = "";

    /**
     * Request codes returned as msg.what to route each reply in ObjectMessage.
     */
    private final int MEMBER_PAYRANK = 501;
    private final int PLACE = 502;
    /**
     * One-based page number. It is 1 after onRefresh, and onLoad raises it, which tells
     * ObjectMessage to append.
     */
    private int pageIndex = 1;

    private OptionsPickerView optionsPickerView;
    /**
     * Entry i of the picker maps to index i-1 here, because picker entry 0 is the "all places"
     * item.
     */
    private List<NewDevicesManagerTwoBean> list_place = new ArrayList<>();

    /**
     * Cast in onAttach, so attaching this fragment to any other host throws ClassCastException.
     */
    private NewProfitStatisticsActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    protected void init() {
        sData = Util.getCurrentTime("yyyy-MM-dd");
        eData = Util.getCurrentTime("yyyy-MM-dd");
        initView();
        initLanguageLayout();
        // The host's place replaces the default only when its ID is non-empty; the host's name is
        // then shown instead of the count.
        if (activity != null) {
            if (!TextUtils.isEmpty(activity.getPlaceID())) {
                placeID = activity.getPlaceID();
                placeName = activity.getPlaceName();
            }
        }
        // Both requests go out together. The picker exists only after the place reply arrives, so
        // an earlier tap on the place row does nothing.
        getPlace();
        bindData();
    }

    private void initView() {
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        adapter = new NewMemberConsumeRankAdapter(mContext);
        listView.setAdapter(adapter);
        ll_selectPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionsPickerView != null) {
                    optionsPickerView.show();
                }
            }
        });
    }

    private void initLanguageLayout() {
        // Any language other than simplified Chinese shrinks the five date tabs to 10sp.
        if (!Util.getLanguage(mContext).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            today_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            yestaday_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            week_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            month_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            lastmonth_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }

    /**
     * Routes both replies; each branch catches only JSONException and otherwise shows MsgText when
     * MsgID is not 1.
     */
    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case MEMBER_PAYRANK:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        JSONObject dataObj = object.getJSONObject("Data");
                        JSONArray rows = dataObj.getJSONArray("rows");
                        List<MemberConsumeRankBean> list = gson.fromJson(rows.toString(), new TypeToken<List<MemberConsumeRankBean>>() {
                        }.getType());
                        // For example, after onLoad sets pageIndex to 2, the reply goes through
                        // onLoadComplete and is appended; page 1 replaces the list.
                        if (pageIndex == 1) {
                            listView.onRefreshComplete();
                            adapter.setList(list);
                        } else {
                            listView.onLoadComplete();
                            adapter.addList(list);
                        }
                        // Passes this page's row count to the list view, not the running total.
                        listView.setResultSize(list.size());
                    } else {
                        SToast(object.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PLACE:
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    if (object.getInt("MsgID") == 1) {
                        JSONObject data = object.getJSONObject("Data");
                        JSONObject machineList = data.getJSONObject("machineList");
                        // Here "rows" is read as a string and parsed by Gson, unlike the ranking
                        // reply, which reads a JSON array.
                        List<NewDevicesManagerTwoBean> list = gson.fromJson(machineList.getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // The field is replaced even when the result is empty, but the label and
                        // picker are updated only for a non-empty list.
                        list_place = list;
                        if (list_place != null && list_place.size() > 0) {
                            if (TextUtils.isEmpty(placeName)) {
                                tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                            } else {
                                tv_placeName.setText(placeName);
                            }
                            creatOptionsPickerView();
                        }
                    } else {
                        // The stored "E/C" preference decides whether the failure goes through
                        // MsgTextUtil or a plain toast.
                        if (SharedPreferencesUtil.getBoolean(mContext, "E/C", false)) {
                            MsgTextUtil.getInstance(myApplication).showText(msg);
                        } else {
                            SToast(object.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the picker from list_place, with an "all" entry placed before the place names.
     */
    private void creatOptionsPickerView() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.profit_default_all));
        for (NewDevicesManagerTwoBean bean : list_place) {
            list.add(bean.getPlaceName());
        }
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Choosing entry 0 resets to all places; choosing entry 3 uses list_place.get(2),
                // the third place.
                if (options1 == 0) {
                    tv_placeName.setText(getString(R.string.profit_time_all_place) + list_place.size() + getString(R.string.profit_time_ge));
                    placeID = "00000000-0000-0000-0000-000000000000";
                } else {
                    tv_placeName.setText(list.get(options1));
                    placeID = list_place.get(options1 - 1).getPlaceID();
                }
                // Reloads from page 1 so the new place's ranking replaces the old one.
                onRefresh();
            }
        }).setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.profit_select_site))
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        optionsPickerView.setPicker(list);
    }

    /**
     * Each date tab highlights itself, dims the other four, sets sData and eData to its range, and
     * reloads from page 1.
     */
    @Event(value = {R.id.lastmonth_tv, R.id.month_tv, R.id.week_tv, R.id.today_tv, R.id.yestaday_tv})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.today_tv://今天！！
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
                onRefresh();
                break;
            case R.id.yestaday_tv://昨天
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
                sData = CalendarUtil.getYestaday();
                eData = CalendarUtil.getYestaday();
                onRefresh();
                break;
            case R.id.week_tv://本周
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

                // The week range comes from Util's week start and end dates, formatted as days.
                sData = Util.convertDateToString(Util.getWeekStratDate(), "yyyy-MM-dd");
                eData = Util.convertDateToString(Util.getWeekEndDate(), "yyyy-MM-dd");
                onRefresh();
                break;
            case R.id.month_tv://本月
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

                // Covers the first day of the current month through the month's end date.
                sData = CalendarUtil.getFirstDayOfMonth();
                eData = Util.convertDateToString(Util.getMonthEndDate(), "yyyy-MM-dd");
                onRefresh();
                break;
            case R.id.lastmonth_tv://上月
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

                sData = CalendarUtil.getPreviousMonthFirst();
                eData = CalendarUtil.getPreviousMonthEnd();
                onRefresh();
                break;
        }
    }

    /**
     * Reads the current sData, eData, placeID and pageIndex, so callers must update them before
     * calling; the page size is ActionURL.PAGE_COUNT.
     */
    private void bindData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("StartDate", sData + " 00:00:00");
        hashMap.put("EndDate", eData + " 23:59:59");
        hashMap.put("PlaceID", placeID);
        hashMap.put("Page", String.valueOf(pageIndex));
        hashMap.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        HttpPost("PostGetMemberPayRankList", hashMap, MEMBER_PAYRANK);
    }

    /**
     * Sends the stored user number and password and asks for page 1 with up to 300 rows.
     */
    private void getPlace() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        hashMap.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        hashMap.put("Lever", "1");
        hashMap.put("Page", "1");
        hashMap.put("Rows", "300");
        HttpPost("GetMachineSuper", hashMap, PLACE);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before bindData is what makes the reply replace the list.
        pageIndex = 1;
        bindData();
    }

    @Override
    public void onLoad() {
        // Raised before the request, so the reply is appended as the next page.
        pageIndex++;
        bindData();
    }
}
