/*
 * Checks whether the device can reach the app's server and, when a control number is supplied,
 * whether the machine reports itself online. init takes the host from the app URL and starts
 * NetworkTest, which pings it off the UI thread and reports only through publishProgress.
 * onProgressUpdate uses the count and content of each progress call to log ping output, show the
 * outcome, or start polling. Polling runs on a Timer that calls getMacState up to ten times, and
 * ObjectMessage logs each reply and decides the final state after the tenth. Retry re-runs the
 * whole sequence and stays disabled until one of these outcomes is shown.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.Util;

@ContentView(R.layout.activity_new_net_work_test)
public class NewNetWorkTestActivity extends BaseActivity {
    @ViewInject(R.id.progressBar1)
    private ProgressBar progressBar;
    @ViewInject(R.id.tv_bar)
    private TextView tvBar;
    @ViewInject(R.id.et_content)
    private EditText etContent;
    @ViewInject(R.id.btn_retry)
    private Button retry;
    @ViewInject(R.id.iv_status)
    private ImageView status;
    @ViewInject(R.id.iv_warn)
    private ImageView warn;
    /**
     * Shown in tvBar when ping fails; onProgressUpdate also compares against this exact string to
     * know the test has ended in failure.
     */
    private String errorMsg = "网络故障，请检查设备网络环境！";
    private String controlNumber;
    private Timer timer;
    private TimerTask timerTask;
    private int index = 0;//查询次数，达到10次后停止查询

    private String machineID;

    private String localIp;
    /**
     * Sentinel sent as the only progress value when ping passes and there is no control number;
     * onProgressUpdate checks values[0] against it before it looks at how many values arrived.
     */
    private String msg = "network_ok";
    private final int GET_MACHINE_STATUS = 500;
    /**
     * Counts status replies for the log text; unlike index it is not reset when polling restarts,
     * so the numbering continues across retries.
     */
    private int show_index = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.device_detection));
        // The field only shows the log, so focus is removed and it cannot be edited.
        etContent.setFocusable(false);
        controlNumber = getIntent().getStringExtra("ControlNumber");
        machineID = getIntent().getStringExtra("MachineID");
        localIp = ActionURL.getAppUrl(mContext).split("/")[2];
        localIp = localIp.split(":")[0];
        new NetworkTest().execute(localIp);
    }

    @Override
    protected void onDestroy() {
        // Stops polling so the timer thread sends no more status requests once the screen is gone.
        cancelTimer();
        super.onDestroy();
    }

    /**
     * 每5秒查询一次设备状态
     */
    private void initTimer() {
        // Cancelling first keeps at most one poller alive when a retry restarts polling.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // After ten queries the task still fires every 5 seconds but does nothing until
                // cancelTimer runs.
                if (index < 10) {
                    index++;
                    getMacState();
                }
            }
        };
        //1000ms后执行请求，每5秒执行一次
        timer.schedule(timerTask, 1000, 5000);
    }

    /**
     * Nulling both fields lets this run again, from onDestroy or initTimer, without touching
     * objects already cancelled.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case HTTP_ERROR://查询失败
            case GET_MACHINE_STATUS://获取设备状态
                Boolean isOnline = false;
                try {
                    show_index ++ ;
                    // On HTTP_ERROR obj is the request code, not a reply, so it parses as none.
                    JSONObject object = new JSONObject(String.valueOf(msg.obj));
                    // Only a reply with MsgID 1 adds a log line; any other reply leaves the log
                    // unchanged.
                    if (object.getInt("MsgID") == 1) {
                        JSONObject data = object.getJSONObject("Data");
                        isOnline = Util.getJsonBooleanObject(data, "State");
                        setEtConent(getString(R.string.device_network_di) + String.valueOf(show_index) + getString(R.string.device_network_th)
                                +"【"+controlNumber +"】-----"+(isOnline ? getString(R.string.device_network_online) : getString(R.string.device_network_offline)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // index is raised before each request is sent, so it reads 10 when the tenth
                // query's answer arrives. The final verdict comes from that answer's State; a
                // failed request or a reply without MsgID 1 counts as offline.
                if (index == 10){
                    retry.setEnabled(true);
                    if (isOnline){
                        status.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        tvBar.setText(R.string.device_machine_work);
                    }else{
                        warn.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        tvBar.setText(R.string.device_network_error);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Retry repeats the ping and, if it passes with a control number, restarts polling
                // with index reset to zero.
                new NetworkTest().execute(localIp);
                break;
        }
    }

    /**
     * The number of values in each publishProgress call selects the action in onProgressUpdate:
     * one value is a log line or the msg sentinel, two values carry a tvBar text, three values
     * start polling.
     */
    private class NetworkTest extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {

            Process process = null;
            BufferedReader reader = null;
            try {
                // -c 10 sends ten echo requests and -w 10 caps the run at ten seconds, so waitFor
                // returns within about that time; exit status 0 means replies came back.
                process = Runtime.getRuntime().exec("ping -c 10 -w 10 " + params[0]);//判断是否能够连接到服务器
                publishProgress(getString(R.string.device_send_ping_command));
                // Output is read only after the process has exited, so the lines are logged one
                // after another here, 200 ms apart, rather than while ping runs.
                int status = process.waitFor();
                InputStream inputStream = process.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    publishProgress(line);
                    Thread.sleep(200);
                }
                if (status == 0) {
                    publishProgress(getString(R.string.device_network_ok));
                    // With a control number, the two-value call shows the status-check text in
                    // tvBar and the three-value call resets index and starts the timer.
                    if (controlNumber != null) {
                        publishProgress("", getString(R.string.device_network_check_status));
                        publishProgress("", "", "");
                    } else {
                        // Without a control number the test ends at a passing ping.
                        publishProgress(msg);
                    }
                } else {
                    // The empty first value keeps this call from matching msg, so it takes the
                    // two-value branch, which shows errorMsg and ends the test.
                    publishProgress("", errorMsg);
                }
            } catch (IOException e) {
                e.printStackTrace();
                publishProgress("", errorMsg);// 无法执行ping，同ping失败
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (process != null) {
                    // Ends the ping process if waitFor was interrupted before it exited.
                    process.destroy();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            retry.setEnabled(false);
            tvBar.setText(R.string.device_network_is_check);
            etContent.setText("");
            status.setVisibility(View.GONE);
            warn.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Calls with two or three values begin with an empty string, so they never match msg
            // and fall through to their length branch.
            if (values[0].equals(msg)) {
                retry.setEnabled(true);
                status.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tvBar.setText("网络正常");
            } else if (values.length == 2) {
                tvBar.setText(values[1]);
                // Any other two-value text, such as the status-check message, leaves the spinner
                // running and retry disabled.
                if (values[1].equals(errorMsg)) {
                    retry.setEnabled(true);
                    warn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else if (values.length == 3) {
                index = 0;
                initTimer();
            } else {
                setEtConent(values[0]);
            }
        }
    }

    /**
     * Appends a line to the log with a CRLF separator except before the first line; "a" then "b"
     * gives "a\r\nb".
     */
    private void setEtConent(String agr) {
        String conent = etContent.getText().toString();
        etContent.setText(conent + (conent.equals("") ? "" : "\r\n") + agr);
    }

    /**
     * 查询设备状态
     */
    public void getMacState() {
        // This runs on the Timer's thread; the third argument is the code ObjectMessage switches
        // on when the reply arrives.
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("UserNumber", UserInfo.getInstance().getLoCalUserNumber(mContext));
        maps.put("UserPassword", UserInfo.getInstance().getLoCalUserPassword(mContext));
        maps.put("ControlNumber", controlNumber);
        HttpPostWithoutDialog("GetMachineState", maps, GET_MACHINE_STATUS);
    }
}
