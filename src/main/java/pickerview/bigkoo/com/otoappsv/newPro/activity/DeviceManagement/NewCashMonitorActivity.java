/*
 * Shows banknote counts for one device over a chosen date range. `load` posts the user
 * credentials, `startTime`/`endTime` and the device's ControlNumber. The reply comes back through
 * `ObjectMessage` under `CASH_MONITOR`. There the row whose MachineNumber is "合计" is taken out and
 * expanded into six per-denomination entries in `list`, which the adapter shows, and its counts
 * give the total note count and value. Two date pickers update the time strings and the
 * millisecond bounds `sDate`/`eDate`, and each accepted pick reloads, as does pull-to-refresh.
 * `init` must set `devicesManagerBean` and the time strings before the first `load`, because
 * `load` reads both.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.bean.CashMonitorVO;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.CashMonitorBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.CashMonitorAdapter;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 *  纸币监控
 */
@ContentView(R.layout.activity_new_cash_monitor)
public class NewCashMonitorActivity extends BaseActivity  implements AutoListView.OnRefreshListener {

    @ViewInject(R.id.start_data)
    private TextView start_date;

    @ViewInject(R.id.end_data)
    private TextView end_date;

    @ViewInject(R.id.lv_show)
    private AutoListView listview;

    @ViewInject(R.id.tv_cashCount)
    private TextView tv_cashCount;

    @ViewInject(R.id.tv_money)
    private TextView tv_money;


    /**
     * Request tag passed to `HttpPost2` and matched in `ObjectMessage` to route the reply.
     */
    private final int CASH_MONITOR = 501;

    /**
     * Sent as StartDate/EndDate in "yyyy-MM-dd HH:mm:ss" form; the start is pinned to 00:00:00 and
     * the end to 23:59:59, so both picked days are covered in full.
     */
    private String startTime;
    private String endTime;

    //选择时间
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    /**
     * Millisecond bounds used only to check that start is not after end. They are seeded from
     * today's full-day strings, then replaced by the exact Date a picker returns.
     */
    private long eDate;
    private long sDate;

    private NewDevicesManagerTwoBean devicesManagerBean;

    /**
     * Shared with the adapter, which reads it directly. Each successful reply clears it, and
     * `getData` then refills it with six entries.
     */
    private List<CashMonitorVO> list = new ArrayList<>();

    private CashMonitorAdapter adapter;

    /**
     * Totals derived from the summary row. They are reset on each successful reply, so a reply
     * without that row shows 0 for both.
     */
    private int allCount=0;

    private int allMoney=0;

    @Override
    protected void init(Bundle savedInstanceState) {
       setTitle(getString(R.string.device_cash_monitor));
       // The device bean must be present in the extras; `load` reads its ControlNumber on every
       // request.
       devicesManagerBean= (NewDevicesManagerTwoBean) getIntent().getExtras().getSerializable("data_myconstants");
       adapter=new CashMonitorAdapter(this,list);
        listview.setDividerHeight(0);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);
        // Must run before `load`, since it assigns the `startTime` and `endTime` strings that
        // `load` sends.
        initialTimePicker();
        load();
    }

    @Override
    protected void ObjectMessage(Message message) {
        switch (message.what) {
            case CASH_MONITOR:
                try {
                    Gson gson=new Gson();
                    // `message.obj` is treated as the JSON reply text; MsgID 1 means success, and
                    // any other value shows MsgText instead.
                    JSONObject jsonObject =new JSONObject((String) message.obj);
                    if(jsonObject.getInt("MsgID")==1){
                        // Clearing before parsing means a successful reply replaces, rather than
                        // appends to, the previous contents.
                        list.clear();
                        allCount=0;
                        allMoney=0;
                        JSONArray jsonArray=jsonObject.getJSONObject("Data").getJSONArray("rows");
                        List<CashMonitorBean> bean=gson.fromJson(jsonArray.toString(),new TypeToken<List<CashMonitorBean>>(){}.getType());
                        listview.onRefreshComplete();
                        // 取出"合计"行，按面额展示
                        Iterator<CashMonitorBean> iterator=bean.iterator();
                        while(iterator.hasNext()){
                          CashMonitorBean beans=iterator.next();
                          // Example: counts of 2, 1, 0, 3, 0 and 1 for 1/5/10/20/50/100 give
                          // `allCount` 7 and `allMoney` 2+5+0+60+0+100 = 167.
                          if(beans.getMachineNumber().equals("合计")){
                              allCount=beans.getCountSum1()+beans.getCountSum5()+beans.getCountSum10()+beans.getCountSum20()+beans.getCountSum50()+beans.getCountSum100();
                              allMoney=beans.getCountSum1()*1+beans.getCountSum5()*5+beans.getCountSum10()*10+beans.getCountSum20()*20+beans.getCountSum50()*50+beans.getCountSum100()*100;
                              // Removing through the iterator avoids a
                              // ConcurrentModificationException and leaves `bean` holding only the
                              // non-summary rows.
                              iterator.remove();
                              getData(beans);
                           }
                        }
                        tv_cashCount.setText(String.valueOf(allCount));
                        tv_money.setText(String.valueOf(allMoney));
                        // The size check runs after the summary row is removed. A reply holding
                        // only that row passes 0 here, even though `list` has six entries.
                        if(bean.size()>0){
                            listview.setResultSize(6);
                        }else{
                            listview.setResultSize(0);
                        }
                    }else{
                        listview.onRefreshComplete();
                        SToast(jsonObject.getString("MsgText"));
                    }
                } catch (JSONException e) {
                    listview.onRefreshComplete();
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Expands one summary row into six entries in the fixed order 1, 5, 10, 20, 50 and 100 元, each
     * with its count, then tells the adapter to redraw.
     */
    private void getData(CashMonitorBean beans){
        CashMonitorVO cashMonitorVO=new CashMonitorVO("1元",beans.getCountSum1());
        CashMonitorVO cashMonitorVO1=new CashMonitorVO("5元",beans.getCountSum5());
        CashMonitorVO cashMonitorVO2=new CashMonitorVO("10元",beans.getCountSum10());
        CashMonitorVO cashMonitorVO3=new CashMonitorVO("20元",beans.getCountSum20());
        CashMonitorVO cashMonitorVO4=new CashMonitorVO("50元",beans.getCountSum50());
        CashMonitorVO cashMonitorVO5=new CashMonitorVO("100元",beans.getCountSum100());
        list.add(cashMonitorVO);
        list.add(cashMonitorVO1);
        list.add(cashMonitorVO2);
        list.add(cashMonitorVO3);
        list.add(cashMonitorVO4);
        list.add(cashMonitorVO5);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_data:
                startTimePopupWindow.show();
                break;
            case R.id.end_data:
                finishTimePopupWindow.show();
                break;
        }
    }

    private void initialTimePicker() {
        // Used only to turn today's full-day strings into the initial `sDate`/`eDate`
        // milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 日期格式
        startTime = Util.getCurrentTime("yyyy-MM-dd") + " 00:00:00";
        endTime = Util.getCurrentTime("yyyy-MM-dd") + " 23:59:59";
        start_date.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_date.setText(Util.getCurrentTime("yyyy-MM-dd"));
        try {
            sDate = format.parse(startTime).getTime();
            eDate = format.parse(endTime).getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker range runs from 2014-01-01 to 2030-12-28.
        startDate.set(2014, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 11, 28);
        // 时间选择器
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // Rejects a start date later than the current end bound `eDate`.
                if (eDate - date.getTime() < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    // 开始时间与当前时间相差不能超过7天
                    String date1 = CalendarUtil.getTwoDay(Util.getCurrentTime("yyyy-MM-dd"), Util.convertDateToString(date, "yyyy-MM-dd"));
                    int currentDate = Integer.valueOf(date1);
                    if (currentDate > 6) {
                        SToast("开始时间与当前时间不能大于7天");
                    } else {
                        startTime = Util.convertDateToString(date, "yyyy-MM-dd") + " 00:00:00";
                        start_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        start_date.setTextColor(getResources().getColor(R.color.color_585858));
                        // Stores the picker's exact time, not midnight; the end picker compares
                        // against this value.
                        sDate = date.getTime();
                        load();
                    }
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")// 设置空
                .setDividerColor(Color.DKGRAY)// 设置分割线的颜色
                .setContentSize(20)
                .setDate(selectedDate)
                .setTitleText(getString(R.string.start_date))
                .setRangDate(startDate, endDate)
                .build();
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {// 选中事件回调
                // Rejects an end date earlier than the accepted start `sDate`.
                if (date.getTime() - sDate < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    endTime = Util.convertDateToString(date, "yyyy-MM-dd") + " 23:59:59";
                    end_date.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    end_date.setTextColor(getResources().getColor(R.color.color_585858));
                    eDate = date.getTime();
                    load();
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")// 设置空
                .setDividerColor(Color.DKGRAY)// 设置分割线的颜色
                .setContentSize(20)
                .setDate(selectedDate)
                .setTitleText(getString(R.string.end_date))
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Builds the request from the current range and device, and the reply arrives in
     * `ObjectMessage` under `CASH_MONITOR`. The shown list is not cleared until a successful reply
     * is parsed.
     */
    private void load() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        params.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        params.put("StartDate", startTime);
        params.put("EndDate", endTime);
        params.put("OperateType","1002");
        params.put("ControlNumber", devicesManagerBean.getControlNumber());
        params.put("1", "true");
        HttpPost2("PostGetMachineTypeRevnueData", params, CASH_MONITOR);
    }

    /**
     * Pull-to-refresh reloads with whatever range is currently selected.
     */
    @Override
    public void onRefresh() {
        load();
    }
}
