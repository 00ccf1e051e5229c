/*
 * Lets the user pick a date range, either with three quick buttons (today, this week, this month)
 * or with two day-level wheel pickers for start and end, and returns that range to the calling
 * activity. The sDate and eDate fields hold the current range, and the start_data and end_data
 * labels show it as yyyy-MM-dd. A quick button replaces both ends at once. A picker callback
 * changes only its own end, after checking it against the other end. Back and query both put the
 * range into a "time" bundle and finish with RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_newselect_time)
public class NewSelectTimeActivity extends BaseActivity {
    @ViewInject(R.id.parent)
    private LinearLayout parent;
    @ViewInject(R.id.back)
    private TextView back;
    @ViewInject(R.id.tv_today)
    private TextView tv_today;
    /**
     * Both pickers are built in init, so onClick can show them only after init has run.
     */
    private TimePickerView startTimePopupWindow;
    private TimePickerView finishTimePopupWindow;
    @ViewInject(R.id.start_data)
    private TextView start_data;
    @ViewInject(R.id.end_data)
    private TextView end_data;
    @ViewInject(R.id.btnQuery)
    private Button btnQuery;
    @ViewInject(R.id.tv_week)
    private TextView tv_week;
    @ViewInject(R.id.tv_month)
    private TextView tv_month;
    /**
     * These start as null; the toDay call in init fills both before any picker callback reads
     * them.
     */
    private Date sDate;
    private Date eDate;
    // 当前选中的快捷时间按钮，初始为"今天"
    @ViewInject(R.id.tv_today)
    private TextView selecTextView;

    @Override
    protected void ObjectMessage(Message msg) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.chose_time));
        initLanguageLayout();
        // This runs before the pickers are built, so sDate and eDate are non-null by the time
        // either callback subtracts them.
        toDay();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so this is 23 January 2014; the time-of-day fields
            // keep their current values.
            startDate.set(2014, 0, 23);
        Calendar endDate = Calendar.getInstance();
            // Month 11 is December, so the last day a picker allows is 31 December 2030.
            endDate.set(2030, 11, 31);
        //时间选择器
            startTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    long timleDiff = date.getTime()-eDate.getTime();
                    // Integer division by 86,400,000 ms truncates toward zero. A start 23 hours
                    // after eDate gives 0 and is accepted, so the hint shows only when the start
                    // is at least one full day after the end.
                    long dayDiff = timleDiff/(60*60*1000*24);
                    if (dayDiff>0){
                        SToast(getResources().getString(R.string.date_hint));
                    }else {
                        start_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                        sDate =date;
                        start_data.setTextColor(getResources().getColor(R.color.color_585858));
                    }
                }
            }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                    .setLabel("年", "月", "日", "", "", "")
                    .setDividerColor(Color.DKGRAY)
                    .setContentSize(20)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .build();
        //时间选择器
        finishTimePopupWindow = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            long timleDiff = date.getTime()-sDate.getTime();
            // The same truncation applies here. An end 10 hours before sDate gives -36,000,000 /
            // 86,400,000 = 0, which is not negative, so it is accepted.
            long dayDiff = timleDiff/(60*60*1000*24);
                if (dayDiff < 0) {
                    SToast(getResources().getString(R.string.date_hint2));
                } else {
                    end_data.setText(Util.convertDateToString(date, "yyyy-MM-dd"));
                    eDate = date;
                    // Restores the normal color set aside by the highlight in onClick; the start
                    // picker's callback has a matching reset.
                    end_data.setTextColor(getResources().getColor(R.color.color_585858));
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_time:
                // The label stays highlighted while the picker is open, until an accepted pick
                // resets its color.
                start_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                startTimePopupWindow.show();
                break;
            case R.id.rl_finish_time:
                end_data.setTextColor(getResources().getColor(R.color.color_f05c28));
                finishTimePopupWindow.show();
                break;
            case R.id.tv_today:
                // setBlackText must run before setBlueText, because setBlueText replaces
                // selecTextView. In the reverse order the button just clicked would be greyed out
                // again.
                setBlackText();
                setBlueText((TextView) v);
                toDay();
                break;
            case R.id.tv_week:
                setBlackText();
                setBlueText((TextView) v);
                toWeek();
                break;
            case R.id.tv_month:
                setBlackText();
                setBlueText((TextView) v);
                toMonth();
                break;
            // 返回与查询一样，都把所选时间段带回
            case R.id.back:
            case R.id.btnQuery:
                        // Only the yyyy-MM-dd text is returned, so the time of day carried by
                        // sDate and eDate is dropped.
                        Bundle bundle = new Bundle();
                        bundle.putString("sDate", Util.convertDateToString(sDate, "yyyy-MM-dd"));
                        bundle.putString("eDate", Util.convertDateToString(eDate, "yyyy-MM-dd"));
                        Intent intent = new Intent();
                        intent.putExtra("time", bundle);
                        // Both branches set RESULT_OK with the same intent and then finish,
                        // whatever value the "activity" extra has.
                        if (getIntent().getIntExtra("activity",0)==1) {
                            setResult(RESULT_OK, intent);
                            finish();
                        }else {
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                break;
        }
    }

    /**
     * Both ends become the current moment, so each carries the current time of day as well as
     * today's date.
     */
    private void toDay() {
        start_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        end_data.setText(Util.getCurrentTime("yyyy-MM-dd"));
        sDate = new Date();
        eDate =new Date();
    }

    private void toWeek() {
        sDate =Util.getWeekStratDate();
        eDate = Util.getWeekEndDate();
        start_data.setText(Util.convertDateToString(sDate, "yyyy-MM-dd"));
        end_data.setText(Util.convertDateToString(eDate, "yyyy-MM-dd"));
    }

    private void toMonth() {
        sDate = Util.getMonthStratDay();
        eDate = Util.getMonthEndDate();
        start_data.setText(Util.convertDateToString(sDate, "yyyy-MM-dd"));
        end_data.setText(Util.convertDateToString(eDate, "yyyy-MM-dd"));
    }
    private void initLanguageLayout() {
        // Only the language code is compared, and SIMPLIFIED_CHINESE has the code "zh", so any
        // Chinese locale keeps the default text size.
        if (!Util.getLanguage(this).getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
            tv_today.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }
    /**
     * Besides highlighting the view, this stores it as the selection that the next setBlackText
     * call will reset.
     */
    private void setBlueText(TextView textView) {
        textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_blue_ring));
        textView.setTextColor(getResources().getColor(R.color.theme_color));
        selecTextView =textView;
    }

    /**
     * selecTextView is injected as tv_today, so the first quick-button click un-highlights the
     * today button.
     */
    private void setBlackText() {
        selecTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_gray_ring));
        selecTextView.setTextColor(getResources().getColor(R.color.color_666666));
    }

}
