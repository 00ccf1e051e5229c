/*
 * Shows the details of a low-battery warning: the place name and control number come from the
 * launching Intent, and the date line shows the device's current time when the screen opens. init
 * sets the title and then fills the three text views in initView, and the return button closes the
 * screen as cancelled.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle;

import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseFragmentActivity;

/**
 * 电量不足的故障详情
 */
@ContentView(value = R.layout.battery_detail)
public class Activity_BatteryWarningDetails extends BaseFragmentActivity {
    private TextView date;
    private TextView controlNum;
    private TextView tv_name;
    private String mdate;
    private String mcontrolNum;
    private String mplayName;
    private Time now = new Time();
    int year;
    int month;
    int day;
    int hour;
    int minute;
    String min ="";
    String second = "";
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("电量不足");
        initView();
    }

    @Override
    protected void ObjectMessage(Message message) {

    }

    public void initView() {
        date = (TextView) findViewById(R.id.tv_date);
        controlNum = (TextView) findViewById(R.id.tv_controlNum);
        tv_name = (TextView) findViewById(R.id.tv_name);

        // Reads the device clock once, so the shown time is when the screen opened and does not
        // tick.
        now.setToNow();//设置当前时间为now
        year = now.year;
        month = now.month; // 0-based
        day = now.monthDay;
        hour = now.hour;
        minute = now.minute;
        // Seconds and minutes are zero-padded to two digits, but hours are not, so 9:05:07 shows
        // as "9:05:07".
        second = now.second>=10?String.valueOf(now.second):"0"+now.second;
        min = minute<10?min = "0"+String.valueOf(minute):String.valueOf(minute);
        mplayName = getIntent().getStringExtra("playName");
        mdate = getIntent().getStringExtra("date");
        mcontrolNum = getIntent().getStringExtra("controlNum");
        tv_name.setText(mplayName);
        // Time.month is 0-based, hence the +1; for example year 2024, month 2, day 5 shows as
        // "2024/3/5" followed by four spaces and the time.
        date.setText(year+"/"+(month+1)+"/"+day+"    "+hour+":"+min+":"+second);
        controlNum.setText(mcontrolNum);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_return:
                // Leaving through the return button reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
