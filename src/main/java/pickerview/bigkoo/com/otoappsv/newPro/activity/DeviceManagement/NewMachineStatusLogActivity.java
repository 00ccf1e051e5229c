/*
 * Lists status log entries for one controller over a day range that starts and ends today. The
 * controller number comes from the "ControlNumber" extra. initialData posts the range and number,
 * and ObjectMessage fills the list shared with the adapter. Picking dates through
 * NewSelectTimeActivity updates the range labels and queries again.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.MachineStatusLog;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewSelectTimeActivity;
import pickerview.bigkoo.com.otoappsv.newPro.adapter.NewMachineStatusLogAdapter;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_new_machine_status_log)
public class NewMachineStatusLogActivity extends BaseActivity {

    @ViewInject(R.id.day)
    private TextView day;
    @ViewInject(R.id.date)
    private TextView date;
    @ViewInject(R.id.tvEndDate)
    private TextView tvEndDate;
    @ViewInject(R.id.listView)
    private ListView listView;

    private final int POST_STATUS_LOG = 500;
    /**
     * The adapter holds this same list instance, so replies must replace its contents rather than
     * assign a new list.
     */
    private ArrayList<MachineStatusLog> list = new ArrayList<>();
    private NewMachineStatusLogAdapter adapter;
    /**
     * Both ends start as today's date in yyyy-MM-dd form. Times of day are appended only when the
     * request is built.
     */
    private String sDate = Util.getCurrentTime("yyyy-MM-dd");//开始时间
    private String eDate = Util.getCurrentTime("yyyy-MM-dd");//结束时间
    private String ControlNumber;

    @Override
    protected void init(Bundle savedInstanceState) {

        setTitle(getResources().getString(R.string.device_log));
        ControlNumber = getIntent().getStringExtra("ControlNumber");

        adapter = new NewMachineStatusLogAdapter(this, list);
        listView.setAdapter(adapter);

        date.setText(sDate);

        initialData();
    }

    @Override
    protected void ObjectMessage(Message message) {
        if (message.what == POST_STATUS_LOG) {
            JSONObject jsonObject;
            Gson gson = new Gson();
            try {
                jsonObject = new JSONObject((String) message.obj);
                if (jsonObject.getInt("MsgID") == 1) {
                    // Only a MsgID of 1 replaces the rows, so an error reply leaves the previous
                    // entries on screen. A missing Data array is caught as JSONException.
                    List<MachineStatusLog> ROWS = gson.fromJson(jsonObject.getJSONArray("Data").toString(),
                            new TypeToken<List<MachineStatusLog>>() {
                            }.getType());
                    list.clear();
                    list.addAll(ROWS);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_time:
                Bundle bundle = new Bundle();
                bundle.putInt("activity", 1);
                // onActivityResult checks for request code 1 to receive the picked range.
                Util.goActivityForResult(mContext, NewSelectTimeActivity.class, bundle, 1, false);
                break;
        }
    }

    private void initialData() {
        //服务器请求
        HashMap<String, String> map = new HashMap<>();
        // Widens the dates to whole days, so the query runs from sDate at 00:00:00 through eDate
        // at 23:59:59, inclusive of both ends.
        map.put("BeginTime", sDate + " 00:00:00");//开始时间
        map.put("EndTime", eDate + " 23:59:59");//结束时间
        map.put("ControlNumber", ControlNumber);
        HttpPost("PostGetControlStatusLog", map, POST_STATUS_LOG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Bundle bundle = data.getBundleExtra("time");
            String sDate = bundle.getString("sDate");
            String eDate = bundle.getString("eDate");
            // A null date from the picker keeps the current value for that end.
            if (sDate != null) {
                this.sDate = sDate;
            }
            if (eDate != null) {
                this.eDate = eDate;
            }
            // When both ends are equal, the today label is shown and the end date is hidden.
            // Otherwise the range is shown as start, separator label and end.
            if (this.sDate.equals(this.eDate)) {
                date.setText(this.sDate);
                day.setText(getResources().getString(R.string.gift_today));
                tvEndDate.setVisibility(View.GONE);
            } else {
                date.setText(this.sDate);
                day.setText(getResources().getString(R.string.gift_to));
                tvEndDate.setText(this.eDate);
                tvEndDate.setVisibility(View.VISIBLE);
            }
            // Queries again with the new range, and the list is replaced when the reply arrives.
            initialData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
