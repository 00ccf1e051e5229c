/*
 * Configures a device's Wi-Fi from the phone and shows a QR code for the network being shared. On
 * start it asks the server for the monitor address, reads the connected SSID and BSSID, and draws
 * a WPA QR code from the saved password. Tapping connect sends the SSID and password to the device
 * by the mode held in state: automatic probing through SelectModel, AP mode through
 * SetControlWifByAp (which joins the device hotspot and writes a framed command over a TCP
 * socket), or ESP mode through SetControlWifByEsp. The background tasks switch networks with
 * GetIsConnWifi, and their outcome sets setWifiSuccess, which decides the result returned when
 * leaving.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.BaseActivity;
import pickerview.bigkoo.com.otoappsv.utils.AlertDialogUtils;
import pickerview.bigkoo.com.otoappsv.utils.LogUtils;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.utils.WifiAdmin;
import pickerview.bigkoo.com.otoappsv.utils.esptouch.EsptouchTask;
import pickerview.bigkoo.com.otoappsv.utils.esptouch.IEsptouchResult;
import pickerview.bigkoo.com.otoappsv.utils.esptouch.IEsptouchTask;

/**
 * 配置路由器Wifi密码的activity
 */
@ContentView(R.layout.activity_share_wifi)
public class ShareWifiActivity extends BaseActivity {
    /**
     * ControlNumber comes from the launching intent and is also used as both the hotspot name and
     * password when joining the device. MonitorIP is the "host:port" string read from the server
     * reply and stays null until that reply is parsed. value is parsed as an int for
     * getWifiPassword.
     */
    private String ControlNumber, MonitorIP, bssid, wifiName, webPassword, value = "-1";
    @ViewInject(R.id.et_wifiPassword)
    private EditText et_wifiPassword;
    @ViewInject(R.id.cb_showPassword)
    private CheckBox cb_showPassword;
    @ViewInject(R.id.et_wifiName)
    private EditText et_wifiName;
    @ViewInject(R.id.iv_shareCode)
    private ImageView iv_shareCode;
    @ViewInject(R.id.right)
    private TextView tv_right;
    private CheckBox cbAp, cbEsp, cbAuto;
    /**
     * These are request codes. GetMonitorAddress tags the server request and is the code
     * ObjectMessage switches on. SetWifi marks the system Wi-Fi settings screen so
     * onActivityResult can re-read the network. RequestPermisson matches the location permission
     * request.
     */
    private final int GetMonitorAddress = 501;
    private final int SetWifi = 601;
    private final int RequestPermisson = 701;
    /**
     * Holds the SSID of the network sent to the device. It starts empty and is filled from the
     * current connection or the name field, with the surrounding quotes stripped.
     */
    private String SSID = "";
    /**
     * WebNetwork holds a network id saved by GetIsConnWifi so a later call can re-enable it.
     * QrCodeWH is the QR side in pixels (140dp). state picks the mode used by connection(): 1
     * automatic, 2 AP, 3 ESP, and starts as automatic.
     */
    private int WebNetwork, QrCodeWH = 0, state = 1;
    /**
     * Becomes true only when the user taps OK on a success dialog, and decides whether leaving
     * returns RESULT_OK or RESULT_CANCELED.
     */
    private boolean setWifiSuccess = false;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("WiFi分享码");
        // The monitor address request goes out first so its reply can arrive before the user taps
        // connect. startConnectWifi warns if MonitorIP is still null.
        getMonitorAddress();
        // On API 26 and later the location permission is needed before the SSID and BSSID are
        // read. If it must still be asked for, initWifi runs later from
        // onRequestPermissionsResult, and initView below draws the QR code with the still empty
        // SSID until then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, RequestPermisson);
            } else initWifi();
        } else {
            initWifi();
        }
        // initView runs after initWifi so the first QR code uses the SSID that initWifi just
        // filled in.
        initView();
    }

    /**
     * Reads the current network into SSID, bssid and the name field. When Wi-Fi is not connected,
     * it asks the user to open the system Wi-Fi settings; returning from there calls initWifi
     * again through onActivityResult, and declining closes the activity.
     */
    private void initWifi() {
        WifiAdmin wifiAdmin = new WifiAdmin(ShareWifiActivity.this);
        if (!Util.isWifiConnect(this)) {
            new AlertDialogUtils(this).builder().setTitle(getString(R.string.dialog_title)).setMsg(getResources().getString(R.string.set_wifi_open)).
                    setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), SetWifi);
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        } else {
            // The platform reports the SSID wrapped in double quotes, so "\"Home\"" becomes Home.
            SSID = wifiAdmin.getSSID().replace("\"", "");
            bssid = wifiAdmin.getBSSID();
            et_wifiName.setText(SSID);
        }
    }

    private void initView() {
        // Throws if the activity is started without extras, and ControlNumber must be set before
        // any connect attempt.
        ControlNumber = getIntent().getExtras().getString("ControlNumber");
        QrCodeWH = Util.dip2px(this, 140);
        findViewById(R.id.back).setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setBackgroundResource(R.drawable.newset);
        // The password saved by the last connect attempt under the key "WIFI" pre-fills the field
        // and the first QR code.
        String password = SharedPreferencesUtil.getString(this, "WIFI", "");
        et_wifiPassword.setText(password);
        showShareCode(SSID, password);
        cb_showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An unchecked box shows the password as visible text, and a checked box masks it.
                if (!isChecked) {
                    et_wifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                } else {
                    et_wifiPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                }
            }
        });
    }

    private void showShareCode(String ssid, String password) {
        // Uses the common Wi-Fi QR payload. With SSID Home and password abc it becomes
        // WIFI:T:WPA;P:abc;S:Home; and a null or empty SSID leaves the S field empty.
        String WifiShape = "WIFI:T:WPA;P:" + password + ";S:" + (Util.isEmptyOrNull(ssid) ? "" : ssid) + ";";
        LogUtils.i("Share WiFi: " + WifiShape);
        Util.createQRImage(WifiShape, iv_shareCode, QrCodeWH, QrCodeWH);
    }

    /**
     * 获取远程监控地址
     */
    private void getMonitorAddress() {
        // The request carries no parameters. HttpPost is given GetMonitorAddress as the code that
        // ObjectMessage switches on to read the reply.
        HashMap<String, String> params = new HashMap<>();
        HttpPost("GetMonitorAddress", params, GetMonitorAddress);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which is the coarse location entry of the
        // requested pair.
        if (requestCode == RequestPermisson)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initWifi();
                // Redraws the QR code because initView already drew it with an empty SSID before
                // permission was granted.
                showShareCode(SSID, SharedPreferencesUtil.getString(this, "WIFI", ""));
            } else Toast.makeText(this, "获取权限失败，无法设置wifi", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the Wi-Fi settings screen re-reads the network, whatever the resultCode,
        // since the user may have connected there.
        if (requestCode == SetWifi) {
            initWifi();
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        switch (msg.what) {
            case GetMonitorAddress:
                try {
                    // Expects a reply shaped like {"Data":{"Address":...}}. A parse failure is
                    // only printed, and MonitorIP then stays null.
                    JSONObject object = new JSONObject(msg.obj.toString());
                    MonitorIP = object.getJSONObject("Data").getString("Address");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The connect button needs the coarse location permission, a live Wi-Fi connection and an
        // SSID before it hands off to startConnectWifi.
        if (v.getId() == R.id.btn_connection) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                SToast("获取权限失败，无法设置WiFi");
            } else {
                WifiAdmin wifiAdmin = new WifiAdmin(ShareWifiActivity.this);
                if (!Util.isWifiConnect(this)) {
                    new AlertDialogUtils(this).builder().setTitle(getString(R.string.dialog_title)).setMsg(getResources().getString(R.string.set_wifi_open)).
                            setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), SetWifi);
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                        // Cancelling here only closes the dialog, unlike initWifi, where
                        // cancelling closes the activity.
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    // The typed name wins over the connected network. Only a blank field falls
                    // back to the current SSID, which is then shown in the field.
                    SSID = et_wifiName.getText().toString().trim();
                    // bssid always comes from the current connection, even when a different
                    // network name was typed.
                    bssid = wifiAdmin.getBSSID();
                    if (Util.isEmptyOrNull(SSID)) {
                        SSID = wifiAdmin.getSSID().replace("\"", "");
                        et_wifiName.setText(SSID);
                    }
                    startConnectWifi();
                }
            }
        } else if (v.getId() == R.id.back) {
            // The result code follows setWifiSuccess, so the caller sees RESULT_OK only after a
            // success dialog was confirmed. onBackPressed applies the same rule.
            if (setWifiSuccess) {
                setResult(RESULT_OK);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (v.getId() == R.id.right) {
            showPoupt();
        }
    }

    @Override
    public void onBackPressed() {
        if (setWifiSuccess) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Shows a mode menu of three check boxes that act as one choice. The box matching state starts
     * checked, and checking any box unchecks the other two, stores its mode in state and closes
     * the dialog.
     */
    private void showPoupt() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.view_menu);
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        cbAp = window.findViewById(R.id.cbAp);
        cbEsp = window.findViewById(R.id.cbEsp);
        cbAuto = window.findViewById(R.id.cbAuto);

        // The initial checks are set before the listeners are attached, so they neither change
        // state nor dismiss the dialog.
        switch (state) {
            case 1:
                cbAuto.setChecked(true);
                cbAp.setChecked(false);
                cbEsp.setChecked(false);
                break;
            case 2:
                cbAp.setChecked(true);
                cbAuto.setChecked(false);
                cbEsp.setChecked(false);
                break;
            case 3:
                cbEsp.setChecked(true);
                cbAp.setChecked(false);
                cbAuto.setChecked(false);
                break;
        }

        cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the other boxes fires their listeners with false, which do
                    // nothing, so the boxes do not trigger each other in a loop.
                    cbAp.setChecked(false);
                    cbEsp.setChecked(false);
                    state = 1;
                    dlg.dismiss();
                }
            }
        });
        cbAp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAuto.setChecked(false);
                    cbEsp.setChecked(false);
                    state = 2;
                    dlg.dismiss();
                }
            }
        });
        cbEsp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAuto.setChecked(false);
                    cbAp.setChecked(false);
                    state = 3;
                    dlg.dismiss();
                }
            }
        });
    }

    /**
     * 开始连接wifi
     */
    private void startConnectWifi() {
        // A missing monitor address only shows a warning; the steps below still run.
        if (MonitorIP == null) {
            showErrorDialog();
        }
        // An empty password asks for confirmation first, and the OK button of that dialog calls
        // connection() directly.
        if (TextUtils.isEmpty(et_wifiPassword.getText().toString().trim())) {
            showNoPasswordDialog();
        } else connection();

        // The QR code and the saved password are updated right away, before any background task
        // finishes. This happens whether or not the user confirms an empty password.
        showShareCode(SSID, et_wifiPassword.getText().toString().trim());
        SharedPreferencesUtil.putString(this,"WIFI",et_wifiPassword.getText().toString());
    }

    private void showErrorDialog() {
        new AlertDialogUtils(this).builder().setTitle(getString(R.string.dialog_title)).setMsg(getResources().getString(R.string.server_fail)).
                setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * 连接wifi分享码功能
     */
    protected void connection() {
        // webPassword is read untrimmed here, while the QR code uses the trimmed text.
        webPassword = et_wifiPassword.getText().toString();
        switch (state) {
            case 1://自动
                // Automatic mode probes for the device hotspot, then starts the AP or ESP task
                // from SelectModel.onPostExecute.
                new SelectModel().execute();
                break;
            case 3://esp
                showLoadingDialog(getString(R.string.device_connect));
                String webPassword2 = getWifiPassword(Integer.valueOf(value));
                SetControlWifByEsp setControlWifByEsp = new SetControlWifByEsp();
                // SetControlWifByEsp.doInBackground reads these arguments by position: SSID,
                // BSSID, password, hidden flag "NO", expected result count 10 and an empty
                // message.
                setControlWifByEsp.execute(SSID, bssid, webPassword2, "NO", "10", "");
                break;
            case 2://AP
                showLoadingDialog(getString(R.string.device_connect));
                LogUtils.d(SSID + "---" + webPassword);
                SetControlWifByAp setControlWifByAp = new SetControlWifByAp();
                setControlWifByAp.execute();
                break;
        }
    }

    /**
     * value is never changed from "-1" in this class, so the comma-joined form is what gets sent
     * here. For the listed values the password is sent alone; otherwise ",MonitorIP" is added
     * once the monitor address is known.
     */
    private String getWifiPassword(int valueI) {
        String password = "";
        // With webPassword abc and MonitorIP host:9000, a value such as -1 yields abc,host:9000. A
        // null MonitorIP yields just abc.
        if (valueI == 19 || valueI == 20 || valueI == 21 || valueI == 22 || valueI == 23 ||
                valueI == 25 || valueI == 29 || valueI == 30 || valueI == 31 || valueI == 34)
            password = webPassword;
        else
            password = webPassword + (MonitorIP == null ? "" : "," + MonitorIP);
        return password;
    }

    private void showNoPasswordDialog() {
        new AlertDialogUtils(this).builder().setTitle(getResources().getString(R.string.dialog_title)).setMsg(getResources().getString(R.string.no_password)).
                setPositiveButton(getString(R.string.ok4), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connection();
                    }
                }).setNegativeButton(getString(R.string.cancel2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 判断是否是AP模式，true：属于AP模式，false：不属于AP模式
     */
    private boolean isAPModel() {
        // Decides the mode by actually trying to join the device hotspot. It scans for an access
        // point named ControlNumber with a signal between -70 and 0 dBm. If one is found, it joins
        // it, then rejoins SSID with webPassword in either case, and returns whether joining the
        // device worked. When no such network is visible, it returns false without switching
        // networks.
        WifiAdmin wifiAdmin = new WifiAdmin(this);
        wifiAdmin.startScan();
        List<ScanResult> lstResults = wifiAdmin.getWifiList();
        for (ScanResult result : lstResults) {
            if (result.SSID.equals(ControlNumber)) {
                // A level of -65 passes, while -80 is treated as too weak and the search moves on.
                if (result.level <= 0 && result.level >= -70) {
                    // Each GetIsConnWifi call here can poll for about 30 seconds, so one probe can
                    // take about a minute.
                    if (GetIsConnWifi(ControlNumber, ControlNumber, 3, false)) {
                        GetIsConnWifi(SSID, webPassword, 3, false);
                        return true;//属于AP模式
                    } else {
                        GetIsConnWifi(SSID, webPassword, 3, false);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs isAPModel off the UI thread and picks the mode from its answer. index counts failed
     * probes for this task instance.
     */
    class SelectModel extends AsyncTask<Void, Void, Boolean> {
        private int index = 0;

        @Override
        protected void onPreExecute() {
            showLoadingDialog(getString(R.string.set_wifi_mode));
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            // AP mode is chosen when a probe joined the hotspot. Otherwise ESP mode runs with the
            // same arguments as case 3 of connection().
            if (flag) {//AP模式
                showLoadingDialog(getString(R.string.device_connect));
                SetControlWifByAp connectTask = new SetControlWifByAp();
                connectTask.execute();
            } else {//ESP模式
                showLoadingDialog(getString(R.string.device_connect));
                String webPassword2 = getWifiPassword(Integer.valueOf(value));
                SetControlWifByEsp setControlWifByEsp = new SetControlWifByEsp();
                setControlWifByEsp.execute(SSID, bssid, webPassword2, "NO", "10", "");
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Makes up to four probes, with a one-second pause after each failure. Failures raise
            // index to 1, 2 and 3, and at 4 the task returns false, which selects ESP mode.
            while (!isAPModel()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (++index >= 4)
                    return false;
            }
            return true;
        }
    }

    /**
     * Runs an EsptouchTask built from the positional string arguments. mLock guards mEsptouchTask
     * so onPreExecute can interrupt a task this instance already holds.
     */
    class SetControlWifByEsp extends AsyncTask<String, Void, List<IEsptouchResult>> {
        private final Object mLock = new Object();
        private IEsptouchTask mEsptouchTask;

        @Override
        protected void onPreExecute() {
            synchronized (mLock) {
                if (null != mEsptouchTask) {
                    mEsptouchTask.interrupt();
                }
            }
        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            int taskResultCount;
            IEsptouchTask task;
            synchronized (mLock) {
                String apSsid = params[0];
                String apBssid = params[1];
                String apPassword = params[2];
                String isSsidHidden = params[3];
                String taskResultCountStr = params[4];
                String message = params[5];
                boolean isSsidHiddenB = isSsidHidden.equals("YES");
                // The count string must parse as an int; "10" asks executeForResults for up to ten
                // results.
                taskResultCount = Integer.parseInt(taskResultCountStr);
                task = mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword,
                        ShareWifiActivity.this);
            }
            // The call is made outside the synchronized block, so the lock is held only while the
            // task is created and stored.
            return task.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            dismissLoadingDialog();
            // Only the first result is inspected, and a cancelled first result is reported as
            // success too.
            IEsptouchResult firstResult = result.get(0);
            if (firstResult.isCancelled() || firstResult.isSuc()) {
                new AlertDialogUtils(ShareWifiActivity.this).builder().setTitle(getString(R.string.dialog_title))
                        .setMsg(getResources().getString(R.string.set_wifi_seccuss)).
                        setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // setWifiSuccess changes only when this OK button is tapped.
                                setWifiSuccess = true;
                            }
                        }).show();
            } else
                new AlertDialogUtils(ShareWifiActivity.this).builder().setTitle(getString(R.string.dialog_title))
                        .setMsg(getResources().getString(R.string.set_wifi_error)).
                        setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setWifiSuccess = false;
                            }
                        }).show();
        }
    }

    class SetControlWifByAp extends AsyncTask<Void, Integer, Integer> {
        private final int STATE = 1632;
        private final int STATE2 = 1801;
        private int sendCountIndex = 0;


        /**
         * STATE：已连上设备热点，STATE2：正在向设备发送指令
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            switch (values[0]) {
                case STATE:
                    showLoadingDialog(R.string.set_wifi_to_control_seccuss);
                    break;
                case STATE2:
                    showLoadingDialog(R.string.set_wifi_to_cmd);
                    break;
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int state;
            // Fails at once with 500 when MonitorIP is unknown or the hotspot cannot be joined.
            if (MonitorIP != null && GetIsConnWifi(ControlNumber, ControlNumber, 3, false)) {
                publishProgress(STATE);

                // MonitorIP must contain a colon, with the port after it: "host:9000" gives ip
                // host and port 9000.
                String[] str = MonitorIP.split(":");
                String ip = str[0];
                int port = Integer.valueOf(str[1]);
                byte[] buffer = MacRegister(SSID, webPassword, ip, port);

                try {
                    //最多发送4次
                    while (!String.valueOf(SendCmd(buffer)).contains("$@oc")) {
                        publishProgress(STATE2);
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (++sendCountIndex >= 4) {
                            state = 500;//设置wifi失败不需要连接wifi
                            return state;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With is set to true, GetIsConnWifi re-enables the network id saved in WebNetwork
                // by the earlier hotspot join.
                if (GetIsConnWifi(SSID, webPassword, 3, true)) {
                    state = 200;
                } else state = 500;//设置wifi失败不需要连接wifi
            } else
                state = 500;//设置wifi失败不需要连接wifi
            return state;
        }

        @Override
        protected void onPostExecute(Integer flag) {
            // doInBackground produces only 200 and 500.
            switch (flag) {
                case 500:
                    dismissLoadingDialog();
                    new AlertDialogUtils(ShareWifiActivity.this).builder().setTitle(getString(R.string.dialog_title))
                            .setMsg(getResources().getString(R.string.set_wifi_error)).
                            setPositiveButton(getString(R.string.ok4), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setWifiSuccess = false;
                                }
                            }).show();
                    break;
                case 200:
                    dismissLoadingDialog();
                    new AlertDialogUtils(ShareWifiActivity.this).builder().setTitle(getString(R.string.dialog_title))
                            .setMsg(getResources().getString(R.string.set_wifi_seccuss)).
                            setPositiveButton(getString(R.string.ok4), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setWifiSuccess = true;
                                }
                            }).show();
                    break;
            }
        }
    }


    //向设备发送命令，并读取返回的命令
    private String SendCmd(byte[] buffer) {
        // Returns null only if the socket fails before reading starts. Otherwise it returns the
        // text read so far, possibly empty, even when a read timeout ends the loop.
        String mResult = null;
        Socket mSocket = null;
        OutputStream mOutStream = null;
        BufferedReader in = null;
        try {
            mSocket = new Socket();
            mSocket.connect(new InetSocketAddress("192.168.4.1", 5566));
            // The five-second timeout applies to each read, not to the connect call above.
            mSocket.setSoTimeout(5000);
            if (mSocket.isConnected()) {
                mOutStream = mSocket.getOutputStream();
                in = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
                mOutStream.write(buffer);
                mOutStream.flush();
                String line = null;
                mResult = "";
                // Reads until the device closes the connection or a read times out. Each new line
                // is put in front, so lines a then b give ba, and line breaks are dropped.
                while ((line = in.readLine()) != null) {
                    mResult = line + mResult;
                }
                if (in != null) {
                    in.close();
                }
                if (mOutStream != null) {
                    mOutStream.close();
                }
                if (mSocket != null) {
                    mSocket.close();
                }
            }
        } catch (SocketTimeoutException aa) {
            Log.d("AP模式", "连接超时");
        } catch (IOException e) {
            Log.d("AP模式", "读取数据流时异常");
        } catch (Exception e) {
            Log.d("AP模式", "未知异常");
        } finally {
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    Log.d("AP模式", "读取数据流时异常");
                }
            }
        }
        return mResult;

    }

    /**
     * Builds the command frame. It holds four command bytes, a length byte, two zero encoding
     * bytes, then the IP, two port bytes, the name and the password, each string preceded by its
     * length byte, followed by an XOR byte and CR LF. The XOR is taken while its own slot and the
     * CR LF slots are still zero. Any exception makes it return null.
     */
    private byte[] MacRegister(String WebUserName, String WebPassword, String monitorIP, int monitorPort) {
        try {

            // 计算字节数-------------------------------//
            int nLength = 1 * 2 + 2 * 2 + 1;
            // The 7 fixed bytes after the 8-byte header are two port bytes, two length bytes, the
            // XOR byte, CR and LF. For an IP of 7 characters, name Home and password abc, nLength
            // is 7+7+4+3 = 21 and the array holds 29 bytes. The array fits only if Util.length
            // counts the same bytes the loops below write.
            nLength += (Util.length(WebUserName) + Util.length(WebPassword) + Util.length(monitorIP));

            // 数据内容 指令内容+数据内容 16进制两位
            byte[] Data = new byte[nLength + 8];

            // 0-3：命令内容 $@iy
            Data[0] = (byte) Integer.parseInt(Integer.toHexString('$'), 16);
            // Each parseInt(toHexString(x), 16) round trip returns x itself, so each byte is the
            // low eight bits of x; a length above 255 keeps only those bits.
            Data[1] = (byte) Integer.parseInt(Integer.toHexString('@'), 16);
            Data[2] = (byte) Integer.parseInt(Integer.toHexString('i'), 16);
            Data[3] = (byte) Integer.parseInt(Integer.toHexString('y'), 16);

            // 4 数据长度
            Data[4] = (byte) Integer.parseInt(Integer.toHexString(nLength),
                    16);

            // 5-6 数据编码类型
            Data[5] = (byte) Integer.parseInt(Integer.toHexString(0), 16);
            Data[6] = (byte) Integer.parseInt(Integer.toHexString(0), 16);

            // 7 IP长度
            Data[7] = (byte) Integer.parseInt(
                    Integer.toHexString(Util.length(monitorIP)), 16);
            // Writing starts right after the 8 header bytes.
            int nIndex = 8;
            for (char c : monitorIP.toCharArray()) {
                // Characters that Util.isLetter rejects are expanded to the bytes of
                // Util.toChineseByte, and other characters take one byte.
                if (!Util.isLetter(c)) {
                    byte[] ccbyte = Util.toChineseByte(c);
                    for (byte bb : ccbyte) {
                        Data[nIndex++] = bb;
                    }
                } else {
                    Data[nIndex++] = (byte) Integer.parseInt(
                            Integer.toHexString(c), 16);
                }
            }

            // 远程端口
            String svrport = "0000" + Integer.toHexString(monitorPort);
            // The port is written as four hex digits, high byte first. For 9000, which is 2328 in
            // hex, "00002328" is cut to "2328", giving 0x23 and 0x28. Only the low 16 bits of a
            // larger value survive.
            int n = svrport.length();
            svrport = svrport.substring(n - 4, n);

            Data[nIndex++] = (byte) Integer.parseInt(svrport.substring(0, 2),
                    16);
            Data[nIndex++] = (byte) Integer
                    .parseInt(svrport.substring(2), 16);

            // 用户名
            Data[nIndex++] = (byte) Integer.parseInt(
                    Integer.toHexString(Util.length(WebUserName)), 16);

            // The name and, below, the password use the same per-character encoding as the IP.
            for (char c : WebUserName.toCharArray()) {
                if (!Util.isLetter(c)) {
                    byte[] ccbyte = Util.toChineseByte(c);
                    for (byte bb : ccbyte) {
                        Data[nIndex++] = bb;
                    }
                } else {
                    Data[nIndex++] = (byte) Integer.parseInt(
                            Integer.toHexString(c), 16);
                }
            }

            // 用户密码
            Data[nIndex++] = (byte) Integer.parseInt(
                    Integer.toHexString(Util.length(WebPassword)), 16);

            for (char c : WebPassword.toCharArray()) {
                if (!Util.isLetter(c)) {
                    byte[] ccbyte = Util.toChineseByte(c);
                    for (byte bb : ccbyte) {
                        Data[nIndex++] = bb;
                    }
                } else {
                    Data[nIndex++] = (byte) Integer.parseInt(Integer.toHexString((int) c), 16);
                }
            }
            // 异或校验码----------------------------//
            Data[nIndex++] = (byte) Util.ArrXor(Data);

            // 回车换行---------------//
            Data[nIndex++] = (byte) Integer.parseInt(Integer.toHexString(13),
                    16);
            Data[nIndex++] = (byte) Integer.parseInt(Integer.toHexString(10),
                    16);

            // Builds a space-separated, two-digit hex dump for the log only; Data is returned
            // unchanged.
            String temp = "";
            for (int i = 0; i < Data.length; i++) {
                String value = Integer.toHexString(Data[i] & 0xFF);
                if (value.length() == 1) {
                    value = '0' + value;
                }
                temp += value + " ";
            }
            Log.d("AP指令", temp);
            return Data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Drops the current network and joins WifiName, or, when is is true and WebNetwork holds a
     * saved id, re-enables that id instead. It then polls every 3 s, up to 10 times (about 30 s),
     * until the reported SSID matches WifiName with or without quotes and Wi-Fi is connected. The
     * state argument goes to WifiAdmin.Connect and is separate from the mode field. It blocks, and
     * it is called only from background tasks.
     */
    private boolean GetIsConnWifi(String WifiName, String WifiPas, int state,
                                  boolean is) {
        LogUtils.d(WifiName + "---" + WifiPas);
        boolean isConnWifi = true;
        WifiAdmin mWifiAdmin = new WifiAdmin(this);
        // netWorkId is the network active before the switch, and it is later either removed or
        // saved.
        int netWorkId = mWifiAdmin.getNetworkId();
        mWifiAdmin.disconnectWifi(netWorkId);
        // 连接wifi网络
        int i = 10;
        // 最多检查10次，每次间隔3秒，仍未连上则返回false
        if (WebNetwork > 0 && is) {
            mWifiAdmin.enableNetwork(WebNetwork, true);
        } else {
            mWifiAdmin.Connect(WifiName, WifiPas, state);
        }
        do {
            i--;
            try {
                Thread.currentThread();
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if ((mWifiAdmin.getSSID()
                    .equalsIgnoreCase("\"" + WifiName + "\"") || mWifiAdmin
                    .getSSID().equalsIgnoreCase(WifiName))
                    && mWifiAdmin.isWifiConnected()) {
                break;
            }
            if (i == 0) {
                isConnWifi = false;
                break;
            }
        } while (true);
        // With is set to true, the network left at the start is removed. Otherwise its id is saved
        // in WebNetwork, so after the hotspot join in SetControlWifByAp the following call with is
        // set to true can return to the network the phone was on before.
        if (is) {
            mWifiAdmin.removeNetwork(netWorkId);
        } else {
            WebNetwork = netWorkId;
        }
        return isConnWifi;
    }
}
