/*
 * Shows a paged list of revenue-sharing amounts for a chosen date range, with a separate total.
 * Tapping the date bar opens the start picker, and choosing a start opens the end picker. An end
 * date before the start, or too far from it, is rejected; otherwise the range is committed and the
 * list reloads. onRefresh and onLoad set pageIndex and post a query, and the reply arrives in
 * ObjectMessage. There the total row is moved into tv_total, and adapter rows are replaced or
 * appended depending on pageIndex. startDateText and endDateText hold the committed range that the
 * pickers and the request share.
 */
package pickerview.bigkoo.com.otoappsv.newPro.fragment;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragment;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.AmountSharingDataWithTimeBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.AmountSharingTimeAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 *
 * 分成 -- 分时
 */
@ContentView(R.layout.fragment_sharing_time)
public class SharingTimeFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{

    @ViewInject(R.id.alv_listView)
    private AutoListView alv_listView;
    @ViewInject(R.id.tv_total)
    private TextView tv_total;
    @ViewInject(R.id.tv_startDate)
    private TextView tv_startDate;
    @ViewInject(R.id.tv_endDate)
    private TextView tv_endDate;

    /**
     * Only the start picker's callback opens the end picker, so an end date is only picked after a
     * start selection has set SDate.
     */
    private TimePickerView startTimePopupWindow,finishTimePopupWindow;

    private AmountSharingTimeAdapter adapter;
    private final int PostQueryRevenueSharingDayPlace = 0x01F5;//查询推广返佣详情数据_OTO分时
    /**
     * Page number sent to the server: 1 means a fresh load that replaces the list, and higher
     * values mean appended pages; ObjectMessage reads it to choose the completion call and adapter
     * method.
     */
    private int pageIndex = 1;
    /**
     * Holds only the rows of the most recent reply, not everything on screen; the adapter keeps
     * the shown rows.
     */
    private ArrayList<AmountSharingDataWithTimeBean> list = new ArrayList<>();

    /**
     * Committed range in yyyy-MM-dd form: both start as today, every query sends them, and they
     * are written back into the date views when a chosen range is rejected.
     */
    private String startDateText,endDateText;
    /**
     * SDate is the start picked most recently, even if its range is later rejected; the end
     * callback measures against it.
     */
    private Date SDate,EDate;

    @Override
    protected void init() {
        initTimePicker();
        initListView();
    }

    private void initListView(){
        alv_listView.setDividerHeight(0);
        alv_listView.setOnRefreshListener(this);
        alv_listView.setOnLoadListener(this);
        adapter = new AmountSharingTimeAdapter(getContext());
        alv_listView.setAdapter(adapter);
        // Fires the first query for today's range once the list is wired, which is why init runs
        // initTimePicker first to fill startDateText and endDateText.
        onRefresh();
    }

    /*
     * 初始化日期选择器
     */
    private void initTimePicker(){
        startDateText = Util.getCurrentTime("yyyy-MM-dd");//获取当前日期
        endDateText = Util.getCurrentTime("yyyy-MM-dd");//获取当前日期
        tv_startDate.setText(startDateText);
        tv_endDate.setText(endDateText);
        Calendar nowDate = Calendar.getInstance();

        //日期可选范围
        Calendar startTime = Calendar.getInstance();
        // Calendar months are zero-based (0 is January), so the pickers allow 2014-01-01 to today.
        startTime.set(2014, 0, 1);
        // Left at the current moment, so neither picker can go past today.
        Calendar FinishTime = Calendar.getInstance();
        startTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                // Only the view text and SDate change here; startDateText keeps its old value
                // until an end date is accepted.
                SDate = date;
                tv_startDate.setTextColor(getResources().getColor(R.color.color_585858));
                tv_endDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("开始日期")
                .setContentSize(20)
                .setDate(nowDate)
                .setRangDate(startTime, FinishTime)
                .build();

        finishTimePopupWindow = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Whole days between end and start, by integer division of milliseconds by
                // 86,400,000; an end picked three days before the start gives -259,200,000 /
                // 86,400,000 = -3, so the first branch runs.
                long seconds = (date.getTime() - SDate.getTime()) / (60 * 60 * 1000 * 24);
                if (seconds < 0) {//跨度小于0天，说明结束日期小于开始日期
                    // Puts the committed start back into the view, undoing the start picker's
                    // text; endDateText never changed, so the end view needs no reset.
                    tv_startDate.setText(startDateText);
                    SToast(getResources().getString(R.string.date_hint2));
                }else if (Integer.valueOf(CalendarUtil.getTwoDay(Util.convertDateToString(date, "yyyy-MM-dd"), Util.convertDateToString(SDate, "yyyy-MM-dd"))) >= 92) {
                    new AlertDialogUtils(getActivity()).builder()
                            .setTitle(getString(R.string.dialog_title))
                            .setMsg("抱歉查询日期不能超过3个月")
                            .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The views are only rolled back when OK is pressed; the
                                    // committed texts are not touched in this branch.
                                    tv_startDate.setText(startDateText);
                                    tv_endDate.setText(endDateText);
                                    tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));
                                }
                            }).show();
                } else {
                    // The start is committed from the view text, which holds the start picker's
                    // choice in yyyy-MM-dd.
                    startDateText = tv_startDate.getText().toString();
                    endDateText = Util.convertDateToString(date, "yyyy-MM-dd");
                    tv_endDate.setText(endDateText);
                    EDate = date;
                    tv_endDate.setTextColor(getResources().getColor(R.color.color_585858));

                    //初始化数据
                    onRefresh();
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setTitleText("结束日期")
                .setContentSize(20)
                .setDate(nowDate)
                .setRangDate(startTime,FinishTime)
                .build();
    }

    @Override
    protected void ObjectMessage(Message msg) {
        Gson gson = new Gson();
        switch (msg.what) {
            case PostQueryRevenueSharingDayPlace://查询推广返佣详情数据_OTO分时
                try {
                    // msg.obj is the raw JSON reply; getInt, getJSONObject and getJSONArray throw
                    // on missing keys, which lands in the catch below.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("MsgID") == 1) {//1 成功 其他失败
                        JSONObject data = jsonObject.getJSONObject("Data");
                        JSONArray rows = data.getJSONArray("rows");
                        // Gson turns the rows array into beans; this local shadows the field and
                        // then replaces it.
                        ArrayList<AmountSharingDataWithTimeBean> list = gson.fromJson(rows.toString(), new TypeToken<ArrayList<AmountSharingDataWithTimeBean>>() {}.getType());
                        this.list = list;
                        if (this.list != null && this.list.size() > 0) {
                            // 序号不大于0的行是合计行，取出总额后从列表中移除
                            Iterator<AmountSharingDataWithTimeBean> iterator = this.list.iterator();
                            // Removing through the iterator avoids the
                            // ConcurrentModificationException that list.remove would raise
                            // mid-loop; if several rows have rownum 0 or below, tv_total ends up
                            // with the last one's sum.
                            while (iterator.hasNext()) {
                                AmountSharingDataWithTimeBean bean = iterator.next();
                                if (bean.getRownum() <= 0) {
                                    tv_total.setText(Util.getDecimalPoint2(Double.valueOf(bean.getDivAmountSum())));
                                    iterator.remove();
                                }
                            }

                            // Page 1 ends a pull-to-refresh and replaces the adapter contents; any
                            // later page ends a load-more and appends.
                            if (pageIndex == 1) {
                                alv_listView.onRefreshComplete();
                                adapter.setList(this.list);
                            } else {
                                alv_listView.onLoadComplete();
                                adapter.addList(this.list);
                            }
                            // The reported count excludes the removed total row, so a reply of 11
                            // rows that includes one total row reports 10.
                            alv_listView.setResultSize(this.list.size());
                        } else {
                            // An empty first page clears both the list and the total; an empty
                            // later page leaves the earlier rows and total as they were.
                            if (pageIndex == 1) {
                                alv_listView.onRefreshComplete();
                                adapter.setList(new ArrayList<AmountSharingDataWithTimeBean>());
                                tv_total.setText("0.00");
                            } else {
                                alv_listView.onLoadComplete();
                            }
                            alv_listView.setResultSize(0);
                        }
                    } else{
                        if (pageIndex == 1) {
                            alv_listView.onRefreshComplete();
                        } else {
                            alv_listView.onLoadComplete();
                        }
                        alv_listView.setResultSize(0);
                        tv_total.setText("0.00");
                        SToast(jsonObject.getString("MsgText"));
                    }
                }catch (Exception e) {
                    // Parse failures get the same cleanup as a server error, but show a generic
                    // network message.
                    if (pageIndex == 1) {
                        alv_listView.onRefreshComplete();
                    } else {
                        alv_listView.onLoadComplete();
                    }
                    alv_listView.setResultSize(0);
                    tv_total.setText("0.00");
                    SToast(getString(R.string.http_error));
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * xUtils binds this click from the annotation; it only highlights the start field and opens
     * the picker, and the picker callbacks do the rest.
     */
    @Event({R.id.ll_selectDate})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.ll_selectDate:
                tv_startDate.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        pageIndex = 1;
        postQueryRevenueSharingDayPlace();
    }

    @Override
    public void onLoad() {
        pageIndex += 1;
        postQueryRevenueSharingDayPlace();
    }

    /**
     * 查询推广返佣详情数据_OTO分时  ( 账户+密码 )
     */
    private void postQueryRevenueSharingDayPlace(){
        String str = ActionURL.getAppUrl(getContext());
        //分成接口使用另一个服务地址
        String newStr = str.replace("BTCServer","BTCRevenueSharingServer");
        str = newStr;
        Map<String,String> param = new HashMap<>();
        param.put("UserNumber",UserInfo.getInstance().getLoCalUserNumber(getContext()));//操作人账户
        param.put("UserPassword",UserInfo.getInstance().getLoCalUserPassword(getContext()));//操作人密码
        // The day-only texts are widened to whole days, so a same-day range spans 00:00:00 to
        // 23:59:59.
        param.put("StartDate",startDateText+" 00:00:00");//开始时间
        param.put("EndDate",endDateText+" 23:59:59");//结束时间
        param.put("Type","2");//推广方式
        param.put("Page",String.valueOf(pageIndex));// 页数
        param.put("Rows",String.valueOf(ActionURL.PAGE_COUNT));// 查询条数
        // The request code passed here is the same constant that ObjectMessage matches.
        HttpPost5(str+"PostQueryRevenueSharingDayPlace",param,PostQueryRevenueSharingDayPlace,5,false);
    }
}
