/*
 * Shows point statistics for a date range and a place, using two chained date pickers, preset
 * range buttons and a place picker that all feed the same query. init seeds the range with today
 * and requests the place list (getPlace) and the statistics (bindData). Both requests return
 * through ObjectMessage, which dispatches on the request code. When the place list arrives, the
 * place picker is built. Every later change to the range or the place rewrites sDate/eDate or
 * placeID and calls bindData again. The same fields are packed into a Bundle when a detail row
 * opens a drill-down screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.IntegralDetailsActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.MachineOutTicketRankingActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics.NewProfitStatisticsActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.MsgTextUtil;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/**
 * 积分统计
 */
@ContentView(R.layout.fragment_integral_statistics)
public class IntegralStatisticsFragment extends BaseFragment {
    /**
     * The start picker only records a pending date and then opens the end picker; this finish
     * picker is where a range is checked and committed.
     */
    private TimePickerView startTimePopupWindow;// 开始时间选择器
    private TimePickerView finishTimePopupWindow;// 结束时间选择器
    @ViewInject(R.id.start_date)
    private TextView start_date;
    @ViewInject(R.id.end_date)
    private TextView end_date;
    @ViewInject(R.id.today_tv)
    private TextView today_tv;
    @ViewInject(R.id.yestaday_tv)
    private TextView yestaday_tv;
    @ViewInject(R.id.week_tv)
    private TextView week_tv;
    @ViewInject(R.id.tv_last30)
    private TextView tv_last30;
    @ViewInject(R.id.tv_unExchange)
    private TextView tv_unExchange;
    @ViewInject(R.id.tv_machineOutTicket)
    private TextView tv_machineOutTicket;
    @ViewInject(R.id.tv_rechargeIntegral)
    private TextView tv_rechargeIntegral;
    @ViewInject(R.id.tv_depositVouchers)
    private TextView tv_depositVouchers;
    @ViewInject(R.id.tv_giftRecovery)
    private TextView tv_giftRecovery;
    @ViewInject(R.id.tv_exchangeOffLine)
    private TextView tv_exchangeOffLine;
    @ViewInject(R.id.tv_exchangeOnLine)
    private TextView tv_exchangeOnLine;
    @ViewInject(R.id.tv_exchangeScene)
    private TextView tv_exchangeScene;
    @ViewInject(R.id.tv_placeName)
    private TextView tv_placeName;
    /**
     * EDate and SDate hold the committed range as Date objects and preset the pickers; eDate and
     * sDate hold the same range as yyyy-MM-dd strings for the labels, the request and the
     * drill-down bundles. Every branch that changes the range updates all four together.
     */
    private Date EDate;
    private Date SDate;
    /**
     * Start date chosen in the start picker but not yet accepted; it becomes SDate only after the
     * end picker accepts the range.
     */
    private Date pendingSDate;
    private String sDate;
    private String eDate;
    private NewProfitStatisticsActivity activity;
    /**
     * Request codes passed to HttpPost/HttpPost5 and matched against Message.what in
     * ObjectMessage, so each must stay distinct.
     */
    private final int PLACE = 501;// 地点列表
    private final int PostGetIntegralStatistics = 502;// 积分汇总
    /**
     * Initial place ID, restored whenever the first picker row is chosen; init replaces it with
     * the host activity's place ID when that is non-empty.
     */
    private String placeID = "00000000-0000-0000-0000-000000000000";
    private String placeName = "";//场地名称
    /**
     * Place rows from the last successful PLACE response; the place picker maps its rows onto this
     * list, so the list and the picker are rebuilt together.
     */
    private List<NewDevicesManagerTwoBean> list_place = new ArrayList<>();
    private OptionsPickerView optionsPickerView;
    /**
     * Shared yyyy-MM-dd formatter used to convert between the Date and String forms of the range.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a NewProfitStatisticsActivity; any other host makes the
        // cast throw ClassCastException.
        activity = (NewProfitStatisticsActivity) context;
    }

    /**
     * Called with the views injected: place defaults come from the host, then the pickers are
     * built before the two requests are sent.
     */
    @Override
    protected void init() {
        if (activity != null)
            if (!TextUtils.isEmpty(activity.getPlaceID())) {
                placeID = activity.getPlaceID();
                placeName = activity.getPlaceName();
            }
        // Both Date fields keep the current time of day here, while the preset buttons later
        // round-trip through the formatter to reach midnight.
        SDate = EDate = new Date();
        eDate = sDate = Util.getCurrentTime("yyyy-MM-dd");
        start_date.setText(sDate);
        end_date.setText(eDate);
        initTimePicker();
        getPlace();
        bindData();
    }

    /**
     * Handles the responses for both request codes. On MsgID 1 it fills the views. On any other
     * MsgID it reports the error, either through MsgTextUtil or as a toast of MsgText, depending
     * on the boolean preference stored under E/C.
     */
    @Override
    protected void ObjectMessage(Message msgs) {
        Gson gson = new Gson();
        JSONObject jsonObject;
        switch (msgs.what) {
            case PLACE:
                try {
                    jsonObject = new JSONObject(msgs.obj.toString());
                    int num = jsonObject.getInt("MsgID");
                    if (num == 1) {
                        // The place rows sit under Data.machineList.rows and are read as a JSON
                        // string, then parsed by Gson into the bean list.
                        list_place = gson.fromJson(jsonObject.getJSONObject("Data").getJSONObject("machineList").getString("rows"), new TypeToken<ArrayList<NewDevicesManagerTwoBean>>() {
                        }.getType());
                        // An empty or missing row list leaves the label and the picker unchanged,
                        // so the place selector stays inert while optionsPickerView is null.
                        if (list_place != null && list_place.size() > 0) {
                            // With no preset place name, the label shows the all-places text with
                            // the row count, for example 5 rows gives the prefix string, 5, then
                            // the suffix string.
                            if (TextUtils.isEmpty(placeName)) {
                                tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                            } else {
                                tv_placeName.setText(placeName);
                            }
                            creatOptionsPickerView();
                        }
                    } else {
                        boolean isMsgText = SharedPreferencesUtil.getBoolean(mContext, "E/C", false);
                        if (isMsgText) {
                            MsgTextUtil.getInstance(myApplication).showText(msgs);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed place response is only logged here, unlike the statistics
                    // branch, which also shows a network-error toast.
                    e.printStackTrace();
                }
                break;
            case PostGetIntegralStatistics:
                try {
                    jsonObject = new JSONObject(msgs.obj.toString());
                    int num = jsonObject.getInt("MsgID");
                    if (num == 1) {
                        // NotExchangePoint is read from the top level of the response, while every
                        // other figure below comes from the Data object.
                        int notExchangePoint = jsonObject.getInt("NotExchangePoint");
                        tv_unExchange.setText(String.valueOf(notExchangePoint));
                        double OutTicketQty = jsonObject.getJSONObject("Data").getDouble("OutTicketQty");
                        // Only positive values get a leading plus sign, so 12 shows as "+12",
                        // while 0 and -3 show unchanged; the ticket quantity is a double and goes
                        // through Util.getDecimalPoint for formatting.
                        tv_machineOutTicket.setText(OutTicketQty > 0 ? ("+" + Util.getDecimalPoint(OutTicketQty)) : Util.getDecimalPoint(OutTicketQty));
                        int rechargeIntegral = jsonObject.getJSONObject("Data").getInt("RechargeIntegral");
                        tv_rechargeIntegral.setText(rechargeIntegral > 0 ? ("+" + rechargeIntegral) : String.valueOf(rechargeIntegral));
                        int depositTicket = jsonObject.getJSONObject("Data").getInt("DepositTicket");
                        tv_depositVouchers.setText(depositTicket > 0 ? ("+" + depositTicket) : String.valueOf(depositTicket));
                        int giftRecycling = jsonObject.getJSONObject("Data").getInt("GiftRecycling");
                        tv_giftRecovery.setText(giftRecycling > 0 ? ("+" + giftRecycling) : String.valueOf(giftRecycling));
                        int offlineExchange = jsonObject.getJSONObject("Data").getInt("OfflineExchange");
                        tv_exchangeOffLine.setText(offlineExchange > 0 ? ("+" + offlineExchange) : String.valueOf(offlineExchange));
                        int onlineExchange = jsonObject.getJSONObject("Data").getInt("OnlineExchange");
                        tv_exchangeOnLine.setText(onlineExchange > 0 ? ("+" + onlineExchange) : String.valueOf(onlineExchange));
                        int SceneExchange = jsonObject.getJSONObject("Data").getInt("SceneExchange");
                        tv_exchangeScene.setText(SceneExchange > 0 ? ("+" + SceneExchange) : String.valueOf(SceneExchange));
                    } else {
                        boolean isMsgText = SharedPreferencesUtil.getBoolean(mContext, "E/C", false);
                        if (isMsgText) {
                            MsgTextUtil.getInstance(myApplication).showText(msgs);
                        } else {
                            SToast(jsonObject.getString("MsgText"));
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body lands here, so fields set before the failing
                    // key keep their new values and the rest keep their old ones.
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        // Both pickers share the same initial date and the same fixed selectable range; Calendar
        // months are zero-based, so 0 is January and 11 is December.
        Calendar now = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Accepting a start date does not touch the query yet: it stores the date,
                // highlights the end label and opens the end picker positioned on the current end
                // date.
                pendingSDate = date;
                end_date.setTextColor(getResources().getColor(R.color.color_f05c28));
                Calendar now = Calendar.getInstance();
                now.setTime(EDate);
                finishTimePopupWindow.setDate(now);
                finishTimePopupWindow.show();
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)
                .setDate(now)
                .setRangDate(startDate, endDate)
                .build();
        startTimePopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Dismissing the start picker by any path returns the start label to the normal
                // grey colour that select_time changed.
                start_date.setTextColor(getResources().getColor(R.color.color_585858));
            }
        });
        /**
         * 结束时间选择器
         */
        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Whole-day difference by integer division of milliseconds by 86,400,000. Division
                // truncates toward zero, so an end date 5 hours before the start gives 0 and
                // passes this check; only a gap of a full day or more goes negative and triggers
                // the date_hint2 toast.
                long diffTime = (date.getTime() - pendingSDate.getTime()) / (1000 * 60 * 60 * 24);
                if (diffTime < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                    return;
                }
                // The day count comes from CalendarUtil.getTwoDay as a string of the two formatted
                // dates and is parsed with Integer.valueOf; 92 or more rejects the range.
                int days = Integer.valueOf(CalendarUtil.getTwoDay(Util.convertDateToString(date, dateFormat), Util.convertDateToString(pendingSDate, dateFormat)));
                if (days >= 92) {
                    new AlertDialogUtils(getActivity()).builder().setTitle(getString(R.string.dialog_title)).
                            setMsg("抱歉查询日期不能超过3个月，\n如有不便之处，敬请原谅！").
                            setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On rejection the labels are reset to the last committed
                                    // strings and no state changes, so pendingSDate is simply
                                    // overwritten by the next start selection.
                                    start_date.setText(sDate);
                                    end_date.setText(eDate);
                                    end_date.setTextColor(getResources().getColor(R.color.color_585858));
                                }
                            }).show();
                } else {
                    // Commit path: the pending start and the chosen end replace both the Date and
                    // String forms of the range before the query is resent.
                    SDate = pendingSDate;
                    sDate = Util.convertDateToString(SDate, "yyyy-MM-dd");
                    start_date.setText(sDate);
                    eDate = Util.convertDateToString(date, "yyyy-MM-dd");
                    end_date.setText(eDate);
                    EDate = date;
                    bindData();
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setContentSize(20)
                .setDate(now)
                .setRangDate(startDate, endDate)
                .build();
        finishTimePopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Mirrors the start picker's dismiss handler for the end label, which the start
                // picker's selection turned highlighted.
                end_date.setTextColor(getResources().getColor(R.color.color_585858));
            }
        });
    }

    /**
     * xUtils binds this method to every listed view ID. The detail rows open drill-down screens
     * with the current place and range. The time controls change the range and re-query.
     */
    @Event({R.id.select_time, R.id.today_tv, R.id.yestaday_tv, R.id.week_tv, R.id.tv_last30, R.id.ll_machineOutTicket, R.id.ll_selectPlace
            , R.id.ll_rechargeIntegral, R.id.ll_depositVouchers, R.id.ll_giftRecovery, R.id.ll_exchangeOffLine
            , R.id.ll_exchangeOnLine, R.id.ll_exchangeScene, R.id.ll_integralDeposit, R.id.ll_integralExchange})
    private void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_selectPlace:
                // Does nothing until a non-empty place list has arrived and creatOptionsPickerView
                // has run.
                if (optionsPickerView != null)
                    optionsPickerView.show();
                break;
            case R.id.ll_rechargeIntegral://充值积分
                // Each detail row sends the same PlaceID/StartDate/EndDate keys plus a Type number
                // that tells IntegralDetailsActivity which category to list: 0 recharge, 1
                // deposit, 2 gift recovery, 3 offline, 4 online, 7 scene, 5 deposit store, 6
                // cash-out.
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                bundle.putInt("Type", 0);
                Util.goActivity(mContext, IntegralDetailsActivity.class, bundle, false);
                break;
            case R.id.ll_depositVouchers://弃币
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                bundle.putInt("Type", 1);
                Util.goActivity(mContext, IntegralDetailsActivity.class, bundle, false);
                break;
            case R.id.ll_giftRecovery://礼品回收
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                bundle.putInt("Type", 2);
                Util.goActivity(mContext, IntegralDetailsActivity.class, bundle, false);
                break;
            case R.id.ll_exchangeOffLine://线下兑换
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                bundle.putInt("Type", 3);
                Util.goActivity(mContext, IntegralDetailsActivity.class, bundle, false);
                break;
            case R.id.ll_exchangeOnLine://在线兑换
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                bundle.putInt("Type", 4);
                Util.goActivity(mContext, IntegralDetailsActivity.class, bundle, false);
                break;
            case R.id.ll_exchangeScene://场外兑换
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                bundle.putInt("Type", 7);
                Util.goActivity(mContext, IntegralDetailsActivity.class, bundle, false);
                break;
            case R.id.ll_integralDeposit://积分存处
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                bundle.putInt("Type", 5);
                Util.goActivity(mContext, IntegralDetailsActivity.class, bundle, false);
                break;
            case R.id.ll_integralExchange://积分兑现
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                bundle.putInt("Type", 6);
                Util.goActivity(mContext, IntegralDetailsActivity.class, bundle, false);
                break;
            case R.id.ll_machineOutTicket://机台出票
                // The out-ticket row sends no Type key and opens the ranking screen instead of the
                // details screen.
                bundle = new Bundle();
                bundle.putString("PlaceID", placeID);
                bundle.putString("StartDate", sDate);
                bundle.putString("EndDate", eDate);
                Util.goActivity(mContext, MachineOutTicketRankingActivity.class, bundle, false);
                break;
            case R.id.select_time:
                // Highlights the start label and opens the start picker on the committed start
                // date; the start picker's dismiss handler restores the colour.
                start_date.setTextColor(getResources().getColor(R.color.color_f05c28));
                Calendar now = Calendar.getInstance();
                now.setTime(SDate);
                startTimePopupWindow.setDate(now);
                startTimePopupWindow.show();
                break;
            case R.id.week_tv:
                // Each preset button styles itself as selected and the other three as unselected,
                // then rewrites the range and re-queries.
                today_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                yestaday_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                week_tv.setTextColor(getResources().getColor(R.color.white));
                tv_last30.setTextColor(getResources().getColor(R.color.color_ed6262));
                today_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_select_date);
                tv_last30.setBackgroundResource(R.drawable.shape_no_select_date);
                // Week bounds come from Util; formatting and parsing them again keeps the Date
                // fields equal to the day strings shown.
                Date weekStartDate = Util.getWeekStratDate();
                Date weekEndDate = Util.getWeekEndDate();
                sDate = Util.convertDateToString(weekStartDate, dateFormat);
                eDate = Util.convertDateToString(weekEndDate, dateFormat);
                SDate = Util.convertStringToDate(sDate, dateFormat);
                EDate = Util.convertStringToDate(eDate, dateFormat);
                start_date.setText(sDate);
                end_date.setText(eDate);
                bindData();
                break;
            case R.id.yestaday_tv://昨天
                today_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                yestaday_tv.setTextColor(getResources().getColor(R.color.white));
                week_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_last30.setTextColor(getResources().getColor(R.color.color_ed6262));
                today_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                tv_last30.setBackgroundResource(R.drawable.shape_no_select_date);
                // Yesterday is both the start and the end, so the range covers a single day once
                // bindData widens it to 00:00:00 to 23:59:59.
                sDate = CalendarUtil.getYestaday();
                eDate = CalendarUtil.getYestaday();
                SDate = Util.convertStringToDate(sDate, dateFormat);
                EDate = Util.convertStringToDate(eDate, dateFormat);
                start_date.setText(sDate);
                end_date.setText(eDate);
                bindData();
                break;
            case R.id.today_tv://今天
                today_tv.setTextColor(getResources().getColor(R.color.white));
                yestaday_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                week_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_last30.setTextColor(getResources().getColor(R.color.color_ed6262));
                today_tv.setBackgroundResource(R.drawable.shape_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                tv_last30.setBackgroundResource(R.drawable.shape_no_select_date);
                // Today as a single-day range; parsing the strings again gives midnight Dates,
                // unlike the current-time Dates that init sets.
                sDate = Util.getCurrentTime("yyyy-MM-dd");
                eDate = Util.getCurrentTime("yyyy-MM-dd");
                SDate = Util.convertStringToDate(sDate, dateFormat);
                EDate = Util.convertStringToDate(eDate, dateFormat);
                start_date.setText(sDate);
                end_date.setText(eDate);
                bindData();
                break;
            case R.id.tv_last30://一个月
                today_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                yestaday_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                week_tv.setTextColor(getResources().getColor(R.color.color_ed6262));
                tv_last30.setTextColor(getResources().getColor(R.color.white));
                today_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                yestaday_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                week_tv.setBackgroundResource(R.drawable.shape_no_select_date);
                tv_last30.setBackgroundResource(R.drawable.shape_select_date);
                eDate = Util.getCurrentTime("yyyy-MM-dd");
                // The start is derived by passing today's string and 29 to Util.getDateStr, and
                // the Dates are then parsed from the strings.
                sDate = Util.getDateStr(eDate, 29);
                SDate = Util.convertStringToDate(sDate, dateFormat);
                EDate = Util.convertStringToDate(eDate, dateFormat);
                start_date.setText(sDate);
                end_date.setText(eDate);
                bindData();
                break;
        }
    }

    /**
     * 创建地点选择
     */
    private void creatOptionsPickerView() {
        final List<String> list_picker = new ArrayList<>();
        // Row 0 is the all-places entry, so picker row i above 0 corresponds to list_place index
        // i-1.
        list_picker.add(getString(R.string.profit_default_all));
        for (NewDevicesManagerTwoBean bean : list_place) {
            list_picker.add(bean.getPlaceName());
        }
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Row 0 restores the initial place ID and the count label; for example, choosing
                // row 3 shows that name and takes the ID of list_place.get(2).
                if (options1 == 0) {
                    tv_placeName.setText(getString(R.string.profit_time_all_place) + String.valueOf(list_place.size()) + getString(R.string.profit_time_ge));
                    placeID = "00000000-0000-0000-0000-000000000000";
                } else {
                    tv_placeName.setText(list_picker.get(options1));
                    placeID = list_place.get(options1 - 1).getPlaceID();
                }
                // Any place selection re-queries immediately with the unchanged date range.
                bindData();
            }
        })
                .setSubmitText(getString(R.string.ok3))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.profit_select_site))
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .build();
        // The picker labels are fixed when the picker is built; a later PLACE response rebuilds
        // the whole picker.
        optionsPickerView.setPicker(list_picker);
    }

    /**
     * 获取地点列表
     */
    private void getPlace() {
        // Requests the place list with the stored credentials, asking for page 1 with up to 300
        // rows; the reply arrives in ObjectMessage under PLACE.
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("Lever", "1");
        params.put("Page", "1");
        params.put("Rows", "300");
        HttpPost("GetMachineSuper", params, PLACE);
    }

    /**
     * 查询数据
     */
    private void bindData() {
        // Sends the current range and place with the stored credentials; the reply arrives in
        // ObjectMessage under PostGetIntegralStatistics.
        HashMap<String, String> params = new HashMap<>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        // The day strings are widened to cover whole days, so a range from D1 to D2 is sent as D1
        // 00:00:00 through D2 23:59:59.
        params.put("StartDate", sDate + " 00:00:00");
        params.put("EndDate", eDate + " 23:59:59");
        params.put("PlaceID", placeID);
        // Unlike getPlace, this builds the full address from ActionURL.getAppUrl and posts through
        // HttpPost5.
        HttpPost5(ActionURL.getAppUrl(mContext) + "PostGetIntegralStatistics", params, PostGetIntegralStatistics);
    }
}
