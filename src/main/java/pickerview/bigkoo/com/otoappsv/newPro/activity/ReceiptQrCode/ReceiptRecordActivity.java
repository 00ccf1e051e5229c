/*
 * Shows the receipt record list with pull-to-refresh and load-more, plus a two-step date range
 * picker that limits the query span. Tapping the date row opens the start picker. Confirming a
 * start date stores SDate and opens the end picker. The end picker's callback rejects an end
 * before the start or a span the day check puts over 92; otherwise it stores the range and calls
 * bindData. Refresh resets pageIndex to 1, and load-more increments it, before each bindData call.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ReceiptQrCode;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.ReceiptRecordAdapter;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.AutoListView;

/**
 * 收款记录界面
 */
@ContentView(R.layout.activity_receipt_record)
public class ReceiptRecordActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(R.id.listview)
    private AutoListView listview;
    @ViewInject(R.id.select_time)
    private LinearLayout select_time;
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    @ViewInject(R.id.end_data)
    private TextView endData;
    @ViewInject(R.id.start_data)
    private TextView startDate;
    /**
     * One-based page number; onRefresh resets it to 1 and onLoad advances it by one.
     */
    private int pageIndex = 1;
    /**
     * Start date from the first picker. The end picker reads it, so it must be set before
     * finishTimePopupWindow is confirmed; this holds because the end picker is only opened from
     * the start picker's callback.
     */
    private Date SDate;
    private Date EDate;
    /**
     * Text of the last accepted start and end dates, written only when a range passes both checks;
     * the over-92 dialog puts them back into the two labels.
     */
    private String sTime;
    private String eTime;

    private ReceiptRecordAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("收款记录");
        initListView();
        // The first page is requested before the pickers exist; onClick below builds them again if
        // they are still null.
        onRefresh();
        initTimePickerView();
    }

    private void initListView() {
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        listview.setDividerHeight(0);

        adapter = new ReceiptRecordAdapter(this);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selectDate:
                unkeyboard();
                if (startTimePopupWindow == null) {
                    initTimePickerView();
                }
                startTimePopupWindow.show();
                break;
        }
    }

    private void initTimePickerView() {
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here and 11 below are the first and last months of
        // the year; both pickers share this range.
        startCalendar.set(2014, 0, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2030, 11, 31);
        // 时间选择器
        startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // 选中事件回调
                startDate.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                SDate = date;
                // The colours mark the start label as done and highlight the end label as the next
                // field to fill.
                startDate.setTextColor(getResources().getColor(R.color.color_585858));
                endData.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
            }

        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ok3))
                .setTitleText(getString(R.string.member_start_date))//标题
                .setContentSize(20)
                .setDate(calendar)
                .setRangDate(startCalendar, endCalendar)
                .build();

        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Whole days between the two picks, truncated by integer division. An end three
                // days after the start gives 3 * 86400000 ms / 86400000 = 3. An end a whole day or
                // more before the start gives a negative value and shows the date_hint2 toast.
                long a = (date.getTime() - SDate.getTime()) / (24 * 60 * 60 * 1000);
                if (a < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    // Both dates are formatted as yyyy-MM-dd and passed to CalendarUtil.getTwoDay.
                    // A parsed result above 92 shows the dialog and keeps the previous range
                    // instead of applying the new end date.
                    if (Integer.valueOf(CalendarUtil.getTwoDay(Util.convertDateToString(date, "yyyy-MM-dd"), Util.convertDateToString(SDate, "yyyy-MM-dd"))) > 92) {
                        new AlertDialogUtils(ReceiptRecordActivity.this).builder()
                                .setTitle("抱歉查询日期不能超过3个月")
                                .setMsg(getString(R.string.dialog_hint12) + "\n" + Util.getWebUrl(mContext) + "\n如有不便之处，敬请原谅！")
                                .setPositiveButton("确定", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Restores the labels to the last accepted range and
                                        // resets the end label colour, undoing the highlight left
                                        // by the start pick.
                                        startDate.setText(sTime);
                                        endData.setText(eTime);
                                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                                    }

                                }).show();
                    } else {
                        // 选中事件回调
                        endData.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        EDate = date;
                        // Only here are sTime and eTime updated, so they describe a range that
                        // passed both checks.
                        sTime = startDate.getText().toString();
                        eTime = endData.getText().toString();
                        endData.setTextColor(getResources().getColor(R.color.color_585858));
                        bindData();
                    }
                }
            }

        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ok3))
                .setTitleText(getString(R.string.member_end_date))//标题
                .setContentSize(20)
                .setDate(calendar)
                .setRangDate(startCalendar, endCalendar)
                .build();
    }

    @Override
    public void onRefresh() {
        // Starts again at page 1 before requesting.
        pageIndex = 1;
        bindData();
    }

    @Override
    public void onLoad() {
        // Advances to the next page before requesting.
        pageIndex++;
        bindData();
    }

    private void bindData() {

    }

    @Override
    protected void ObjectMessage(Message msg) {

    }

}
