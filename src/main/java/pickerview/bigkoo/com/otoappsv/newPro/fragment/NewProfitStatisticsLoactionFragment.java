/*
 * Shows revenue per place for a chosen date range, with a header of totals above a paged list of
 * places. The range comes from preset tabs (today, yesterday, week, month, last month) or from two
 * pickers, where picking a start date opens the end picker. Each accepted range calls load, which
 * posts a signed request with the current page and place filter. ObjectMessage then parses the
 * reply, moves the summary row into the header, and replaces or extends the list according to
 * loadType. The place filter is read from the host activity on every resume, and scrolling the
 * list collapses or restores the date bar.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewSYbean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewPayLocationDetailTwo;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewProfitStatisticsLocationAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MD5;
import pickerview.bigkoo.com.otoappsv.utils.ToastUtils;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * Implements both AutoListView callbacks so that pull-to-refresh restarts at page 1 and reaching
 * the bottom requests the next page.
 */
@ContentView(R.layout.frgament_newprofit_statistics_location)
public class NewProfitStatisticsLoactionFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    @ViewInject(R.id.listView)
    private AutoListView listView;
    private NewProfitStatisticsLocationAdapter profitStatisticsLocationAdapter;
    private ArrayList<NewSYbean> profitStatisticsLocationBeans;

    /**
     * Serves both as the message code for a successful reply and as the request tag that an
     * HTTP_ERROR message carries in obj.
     */
    private final int POSTBUSINESSDETAILS = 1;
    @ViewInject(R.id.start_data)
    private TextView start_data;
    @ViewInject(R.id.end_data)
    private TextView end_data;
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    @ViewInject(R.id.parent)
    private LinearLayout parent;
    @ViewInject(R.id.select_time)
    private LinearLayout ll_selectTime;
    @ViewInject(R.id.tv_today)
    private TextView tv_today;
    @ViewInject(R.id.tv_yestaday)
    private TextView tv_yestaday;
    @ViewInject(R.id.tv_month)
    private TextView tv_month;
    @ViewInject(R.id.tv_lastmonth)
    private TextView tv_lastmonth;
    @ViewInject(R.id.tv_week)
    private TextView tv_week;
    private TextView allIncome;
    private TextView payOnLine;
    private TextView advEarn;
    private TextView cashGetCoin;
    private TextView allTotalCoin;
    private TextView usedGift;
    private TextView usedMoney;
    /**
     * Injected from the same view as tv_today, so the today tab counts as selected until another
     * tab is tapped.
     */
    @ViewInject(R.id.tv_today)
    private TextView selecTextView;
    private NewProfitStatisticsActivity activity;
    private TextView tvServiceCount;
    /**
     * Page number sent to the server: it is reset to 1 by a refresh and increased by one for each
     * further page.
     */
    private int pageIndex = 1;
    /**
     * Mode of the request in flight: 0 replaces the list and 1 appends to it. The reply handler
     * reads it to pick the matching completion call.
     */
    private int loadType = 0;
    private ArrayList<String> list_place = new ArrayList<>();
    /**
     * Comma-joined place ids sent as the PlaceID filter, or an empty string when no places are
     * chosen.
     */
    private String PlaceID = "";
    /**
     * Tracks whether the date bar is collapsed, so its layout params are only reset when the state
     * flips.
     */
    private boolean hideDate = false;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * SDate holds the start date from the picker, and the end picker measures its day difference
     * against it.
     */
    private Date SDate,EDate,NDate;
    /**
     * Last range that was applied; the too-long-range dialog puts these texts back.
     */
    private String startDateText,endDateText;

    @Override
    protected void ObjectMessage(Message message) {
        // Both branches run on the handler thread after a request finishes, and either one has to
        // end the list's refresh or load indicator.
        switch (message.what){
            case HTTP_ERROR:
                // obj holds the request tag, so the error toast appears only for this screen's
                // revenue request.
                if(message.obj.equals(POSTBUSINESSDETAILS))
                    SToast(R.string.http_error);
                break;
            case POSTBUSINESSDETAILS:
                // Without right "0202" the reply is dropped; the refresh indicator is ended and
                // the result size is set to -1.
                if(GetAppAuthority("0202", true)) {
                    String result = (String) message.obj;
                    try {
                        JSONObject object = new JSONObject(result);
                        int msgID = object.getInt("MsgID");
                        if (msgID == 1) {
                            JSONObject data = object.getJSONObject("Data");
                            JSONArray rows = data.getJSONArray("rows");
                            Gson gson = new Gson();
                            ArrayList<NewSYbean> beans = gson.fromJson(rows.toString(), new TypeToken<ArrayList<NewSYbean>>() {
                            }.getType());
                            // The reply can contain a summary row whose Total field equals the
                            // literal below. That row fills the header and is removed, so it never
                            // shows up as a place.
                            if (beans.size() > 0) {
                                for (NewSYbean bean : beans) {
                                    if (!TextUtils.isEmpty(bean.getTotal()) && bean.getTotal().equals("合计")) {
                                        allIncome.setText(Util.getDecimalPoint2(bean.getAmount()) + getString(R.string.currency_yuan));
                                        // Online payment is the sum of the two channel amounts, so
                                        // for example 12.5 and 7.5 are shown as 20.00.
                                        payOnLine.setText(Util.getDecimalPoint2(bean.getWzf_s() + bean.getZfb_s()));
                                        advEarn.setText(Util.getDecimalPoint2(bean.getAdvertMoney()));
                                        cashGetCoin.setText(Util.getDecimalPoint2(bean.getXj_s()));
                                        // The coin total adds the online quantity and the Tb_s
                                        // count.
                                        allTotalCoin.setText(String.valueOf(bean.getOnlineQty() + bean.getTb_s()));
                                        usedGift.setText(String.valueOf(bean.getLp_s()));
                                        usedMoney.setText(Util.getDecimalPoint2(bean.getProductSalePrice()));
                                        tvServiceCount.setText(String.valueOf(bean.getServiceCount()));
                                        beans.remove(bean);
                                        // the list was modified, so the iteration cannot go on
                                        break;
                                    }
                                }
                            } else if (loadType == 0) {
                                // An empty first-page reply resets every header figure to zero, so a narrower
                                // range does not leave the old totals visible.
                                allIncome.setText(getString(R.string.profit_default_total_revenue));
                                payOnLine.setText("0.00");
                                advEarn.setText("0.00");
                                cashGetCoin.setText("0.00");
                                allTotalCoin.setText("0");
                                usedGift.setText("0");
                                usedMoney.setText("0.00");
                                tvServiceCount.setText("0");
                            }
                            // beans has already lost the summary row, so only place rows go to the
                            // adapter. A refresh replaces the list and a next-page load appends.
                            switch (loadType) {
                                case 0:
                                    listView.onRefreshComplete();
                                    profitStatisticsLocationAdapter.setList(beans);
                                    break;
                                case 1:
                                    listView.onLoadComplete();
                                    profitStatisticsLocationAdapter.addList(beans);
                                    break;
                            }
                            // The size after the summary row is removed lets AutoListView decide
                            // whether more pages may follow.
                            listView.setResultSize(beans.size());
                        } else {
                            // When the server reports failure the matching indicator is still
                            // ended, and the server's MsgText is shown.
                            if (loadType == 1) listView.onLoadComplete(); else listView.onRefreshComplete();
                            ToastUtils.showToast(mContext, object.getString("MsgText"));
                        }

                    } catch (JSONException e) {
                        // When the reply is not valid JSON, the result size is set to 0 and the
                        // raw reply is passed to the error toast.
                        if (loadType == 1) listView.onLoadComplete(); else listView.onRefreshComplete();
                        listView.setResultSize(0);
                        SToast(R.string.server_error,result);
                        e.printStackTrace();
                    }
                }else {
                    listView.onRefreshComplete();
                    listView.setResultSize(-1);
                }
                break;
        }
    }

    @Event({R.id.tv_today, R.id.tv_week, R.id.tv_month, R.id.tv_yestaday, R.id.tv_lastmonth, R.id.select_time, 2131297604})
    private void onClick(View view){
        switch (view.getId()){
            // Picking a date range is a chain: the start label is highlighted, then choosing a
            // start date opens the end picker.
            case R.id.select_time:
                start_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
                break;
            case R.id.tv_today:
                // setNoSelectDate has to run before setSelectDate, because it restyles the tab
                // selected so far, and setSelectDate then records the new one.
                setNoSelectDate();
                setSelectDate((TextView) view);
                toDay();
                // Each preset tab sets both dates and reloads from page 1.
                load(0,"false");
                break;
            case R.id.tv_month:
                setNoSelectDate();
                setSelectDate((TextView) view);
                toMonth();
                load(0,"false");
                break;
            case R.id.tv_week:
                setNoSelectDate();
                setSelectDate((TextView) view);
                toWeek();
                load(0,"false");
                break;
            case R.id.tv_yestaday:
                setNoSelectDate();
                setSelectDate((TextView) view);
                toYestaday();
                load(0,"false");
                break;
            case R.id.tv_lastmonth:
                setNoSelectDate();
                setSelectDate((TextView) view);
                toLastMonth();
                load(0,"false");
                break;
        }

    }

    /**
     * Has to run after view injection, because it builds the header from location_headerview and
     * keeps references to its text views for ObjectMessage to fill.
     */
    private void initListView() {

        profitStatisticsLocationBeans = new ArrayList<>();
        profitStatisticsLocationAdapter = new NewProfitStatisticsLocationAdapter(mContext);
        int controlKind = UserInfo.getInstance().getControlKind();
        if(controlKind==25){
            profitStatisticsLocationAdapter.setLoadKind(1);
        }
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.location_headerview, null);
        allIncome= ((TextView) view.findViewById(R.id.tv_allInCome));
        payOnLine= ((TextView) view.findViewById(R.id.tv_payOnLine));
        advEarn= ((TextView) view.findViewById(R.id.tv_advEarn));
        cashGetCoin= ((TextView) view.findViewById(R.id.tv_cashGetCoin));
        allTotalCoin= ((TextView) view.findViewById(R.id.tv_allTotalCoin));
        usedGift= ((TextView) view.findViewById(R.id.tv_usedGift));
        usedMoney= ((TextView) view.findViewById(R.id.tv_usedMoney));
        tvServiceCount= ((TextView) view.findViewById(R.id.tv_service_count));
        listView.addHeaderView(view);
        listView.setAdapter(profitStatisticsLocationAdapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);

        // The same params object is changed and reapplied to collapse the date bar to height 0 or
        // restore it to 40dp.
        layoutParams = (LinearLayout.LayoutParams) ll_selectTime.getLayoutParams();
        listView.setOnMoveOffectListener(new AutoListView.OnMoveOffectListener() {
            @Override
            public void onMoveOffect(float offect) {
                // Scrolling with an offset of 0 or less collapses the bar. A positive offset
                // restores it only while the first row is visible at the top.
                if (offect <= 0 && !hideDate) {
                    hideDate = true;
                    layoutParams.height = 0;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    ll_selectTime.setLayoutParams(layoutParams);
                } else if (offect > 0 && hideDate && listView.getFirstVisiblePosition() == 0) {
                    hideDate = false;
                    layoutParams.height = Util.dip2px(getContext(), 40);
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    ll_selectTime.setLayoutParams(layoutParams);
                }
            }

        });
        listView.setVerticalScrollBarEnabled(false);
        profitStatisticsLocationAdapter.setList(profitStatisticsLocationBeans);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Data item k sits at list position k+2, and position size+2 is the row after the
                // last item. With 3 items, tapping position 2 opens item 0, while positions 0, 1
                // and 5 do nothing.
                if (i != 0 && i != 1&&profitStatisticsLocationAdapter.getList().size()+2 != i)
                {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the range as shown on the labels, together with
                    // the tapped place's name and id.
                    bundle.putString("sDate", start_data.getText().toString());
                    bundle.putString("eDate", end_data.getText().toString());
                    bundle.putString("placeName",profitStatisticsLocationAdapter.getList().get(i-2).getPlaceName());
                    bundle.putString("placeID",profitStatisticsLocationAdapter.getList().get(i-2).getPlaceID());
                    Util.goActivity(mContext, NewPayLocationDetailTwo.class, bundle, false);
                }
            }
        });
    }

    @Override
    protected void init() {
        // Both dates start as today. The saved copies begin with the same range, so an early
        // rejection dialog has a range to restore.
        start_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();
        initListView();
        initTimePicker();
        initLanguageLayout();
    }

    private void initLanguageLayout() {
        if(!Util.getLanguage(mContext).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
            tv_today.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_yestaday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_lastmonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }

    /**
     * Both pickers allow dates only between 1 Jan 2014 and 31 Dec 2030 and open on the current
     * date.
     */
    private void initTimePicker() {
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        //因为TimePiker的月份是从0-11,所以直接set(2014,1,1)是2014-2-1
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 31);
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the chosen start in SDate for the end picker's check, then opens the end
                // picker. It does not load anything by itself.
                start_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                start_data.setTextColor(getResources().getColor(R.color.color_585858));
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
               // finishTimePopupWindow is assigned further down in this method, before any date
               // can be picked.
               finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setTitleText("开始日期")
                .setSubmitText(getString(R.string.ok3))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setContentSize(20)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .build();
        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Integer division of the millisecond difference by 86,400,000 gives whole days. A
                // negative value means the end date comes before the start date.
                long  diff = (date .getTime() - SDate.getTime())/(24*60*60*1000);
                if(diff < 0){
                    SToast(getResources().getString(R.string.date_hint2));

                }else {
                    String endDate = Util.convertDateToString(date, "yyyy-MM-dd");
                    String startDate = Util.convertDateToString(SDate, "yyyy-MM-dd");
                    // If CalendarUtil.getTwoDay counts more than 92 days between the two date
                    // strings, the range is refused. Confirming the dialog puts back the last
                    // applied labels, and no request is sent.
                    if(Integer.valueOf(CalendarUtil.getTwoDay(endDate,startDate)).intValue() > 92){
                        new AlertDialogUtils(getActivity()).builder().setTitle("抱歉查询日期不能超过3个月").setMsg(getString(R.string.dialog_hint12) + "\n"+Util.getWebUrl(mContext)+"\n如有不便之处，敬请原谅！").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                start_data.setText(startDateText);
                                end_data.setText(endDateText);
                                end_data.setTextColor(getResources().getColor(R.color.color_585858));

                            }
                        }).show();
                    }else {
                        // Only a range that passes both checks is applied and loaded from page 1.
                        end_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        EDate = date;
                        end_data.setTextColor(getResources().getColor(R.color.color_585858));
                        load(0,"true");
                    }

                }

            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setTitleText("结束日期")
                .setSubmitText(getString(R.string.ok3))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setContentSize(20)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .build();

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a NewProfitStatisticsActivity; any other host throws
        // ClassCastException.
        activity = (NewProfitStatisticsActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's place id is used as the filter unless the bundle holds a List_place list,
        // which then replaces it.
        Bundle places = activity.getPlaceList();
        PlaceID = activity.getPlaceID();
        if (places != null&&places.getStringArrayList("List_place")!=null) {
            list_place = places.getStringArrayList("List_place");
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : list_place){
                stringBuffer.append(s+",");
            }
            if (list_place.size() > 0){
                // Joins the ids and drops the trailing comma, so ["A","B"] becomes "A,B," and then
                // "A,B". An empty list gives "".
                PlaceID = stringBuffer.toString().substring(0,stringBuffer.length()-1);
            }else {
                PlaceID = "";
            }
        }
        // Reloads page 1 every time the fragment resumes, so a filter changed in the activity
        // takes effect.
        load(0, "false");

    }

    @Override
    public void onLoad() {
        // Called by AutoListView when the user reaches the bottom; it fetches the next page.
        load(1, "down");
    }

    @Override
    public void onRefresh() {
        load(0,"true");
    }


    /**
     * Without right "0202" it shows a no-permission toast, ends the refresh indicator and returns
     * before any request is built.
     */
    private void load(int whatLoad , String refresh_type) {
        if (!GetAppAuthority("0202", true)) {
            SToast("暂无权限");
            listView.onRefreshComplete();
            listView.setResultSize(0);
            return;
        }
        // Any whatLoad other than 0 or 1 leaves pageIndex as it is.
        if(whatLoad== 1){
            pageIndex++;
        }else   if(whatLoad== 0)
            pageIndex = 1;
        loadType = whatLoad;
        // The range is read from the labels, so whatever they show at this moment is what gets
        // queried.
        String sDate = start_data.getText().toString();
        String eDate = end_data.getText().toString();
        HashMap<String, Object>map = new HashMap<>();
        map.put("AppNumber", ActionURL.getAppNumber(mContext));
        map.put("AppPassword", ActionURL.getAppPassword(mContext));
        map.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        map.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        map.put("StartDate", sDate);
        map.put("EndDate", eDate);
        map.put("GroupType", "1");
        map.put("Rows", String.valueOf(ActionURL.PAGE_COUNT));
        map.put("Page", String.valueOf(pageIndex));
        map.put("ShowSumFirstPage", "true");
        map.put("PlaceID",PlaceID);
        // The digest covers only the entries added so far. url, version_type, TimeStamp and
        // refresh_type are added afterwards and are not part of it.
        String d=MD5.MD5Encode(map);
        // The target method's URL, carrying the digest, goes inside the parameters, and the post
        // itself goes to cache_general.do.
        map.put("url", ActionURL.getAppUrl(mContext)+"PostMachineRevenueRanking?d=android5"+d);
        map.put("version_type", "simple");
        map.put("TimeStamp", CalendarUtil.getTime());
        // Passes the caller's string unchanged: "false" for tab and resume loads, "true" for
        // refresh and picker, "down" for the next page.
        map.put("refresh_type",refresh_type);
        NewHttpPost(ActionURL.host(ActionURL.URL + "cache_general.do"),map,POSTBUSINESSDETAILS);
    }

    /**
     * Each preset sets the labels and copies them into startDateText and endDateText, so a later
     * rejected picker range returns to this preset.
     */
    private void toDay(){
        start_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        SDate = new Date();
        EDate = new Date();
        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();
    }

    private void toWeek(){
        // Util gives the week bounds as Date values, which are formatted to yyyy-MM-dd for the
        // labels.
        SDate = Util.getWeekStratDate();
        EDate = Util.getWeekEndDate();
        start_data.setText(Util.convertDateToString(SDate, "yyyy-MM-dd"));
        end_data.setText(Util.convertDateToString(EDate, "yyyy-MM-dd"));
        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();
    }

    private void toMonth(){
        SDate = Util.getMonthStratDay();
        EDate = Util.getMonthEndDate();
        start_data.setText(Util.convertDateToString(SDate, "yyyy-MM-dd"));
        end_data.setText(Util.convertDateToString(EDate, "yyyy-MM-dd"));
        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();
    }

    private void toYestaday(){
        // CalendarUtil returns yesterday already formatted, so the string is used for both labels.
        start_data.setText(CalendarUtil.getYestaday());
        end_data.setText(CalendarUtil.getYestaday());
        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();
    }

    private void toLastMonth(){
        // The previous month's first and last days come back as ready-made strings for the two
        // labels.
        start_data.setText(CalendarUtil.getPreviousMonthFirst());
        end_data.setText(CalendarUtil.getPreviousMonthEnd());
        startDateText = start_data.getText().toString();
        endDateText = end_data.getText().toString();
    }

    private void setSelectDate(TextView textView) {
        textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_select_date));
        textView.setTextColor(getResources().getColor(R.color.white));
        // Remembers this tab so the next setNoSelectDate restyles it.
        selecTextView = textView;
    }
    private void setNoSelectDate() {
        selecTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_no_select_date));
        selecTextView.setTextColor(getResources().getColor(R.color.color_ed6262));
    }

    public String getDate() {
        // Builds a label from the two date texts as currently shown, for example
        // 时间:2024-01-01至2024-01-31.
        return "时间:" + start_data.getText().toString() + "至" + end_data.getText().toString();
    }
}
