/*
 * Lets the user send the phone's current Wi-Fi name and password to a controller device, either
 * over the controller's own hotspot (AP mode) or by an Esptouch broadcast (ESP mode), with an
 * automatic mode that picks between them. init restores the saved password, reads the intent
 * extras and requests the monitor address, which ObjectMessage later stores in MonitorIP. The
 * connect button runs startConnectWifi, then connection, which starts one of the AsyncTasks
 * according to the state field. The AsyncTasks share the activity fields SSID, bssid, webPassword,
 * MonitorIP and WebNetwork, and GetIsConnWifi switches the phone between networks. A second button
 * shows the Wi-Fi credentials as a QR share code.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
 * xUtils binds this layout and the annotated views; init dereferences those views, so they must be
 * bound by the time it runs.
 */
@ContentView(R.layout.activity_set_control_wifi)
public class SetControlWifiActivity extends BaseActivity {

    @ViewInject(R.id.back)
    private Button btn_return;
    @ViewInject(R.id.tvSsid)
    private TextView tvSsid;
    @ViewInject(R.id.cbShowPassword)
    private CheckBox cbShowPassword;
    @ViewInject(R.id.etWifiPassword)
    private EditText etWifiPassword;
    @ViewInject(R.id.tv_connectWay)
    private TextView tv_connectWay;
    @ViewInject(R.id.cbIsNormalParam)
    private CheckBox cbIsNormalParam;

    /**
     * These three are bound only while the mode dialog built in showPoupt exists, and they are
     * looked up again each time it opens.
     */
    private CheckBox cbAuto;
    private CheckBox cbAp;
    private CheckBox cbEsp;

    private WifiReceiver receiver;
    /**
     * SSID is kept without surrounding quotes; init, the button handlers and WifiReceiver fill it,
     * and WifiReceiver does so only while it is still empty.
     */
    private String SSID, bssid;// WIFI名称
    private String controlNumber;// 控制器设备ID
    /**
     * init replaces this default with the "kind" extra, so the ESP paths parse whatever string
     * that extra holds.
     */
    private String value = "-1";// 控制器类型
    /**
     * Read from the extras in init; a value of 5 only changes the back button label.
     */
    private int nov = 0;// 设备协议
    /**
     * Stays null until a GetMonitorAddress reply parses; AP mode splits it as "host:port", and
     * getWifiPassword appends it for some controller kinds.
     */
    private String MonitorIP;// 监控IP

    /**
     * Set only by the checkboxes in showPoupt and read by connection and startConnectWifi.
     */
    private int state = 1;// 1=Auto;2=Ap;3=Esp
    private String webPassword;// WiFi密码
    /**
     * Network id of the network left when GetIsConnWifi joins another one with isDis false; a
     * later call with isDis true and a positive id re-enables that network instead of connecting
     * by name.
     */
    private int WebNetwork;// WiFi连接id
    /**
     * Set to "NO" when cbIsNormalParam is checked and back to "YES" when it is unchecked.
     */
    private String type = "YES";//是否为常规参数
    /**
     * Request code passed with the Wi-Fi settings intent from init and onClick.
     */
    private final int WIFI_SET_RESULT_CODE = 2;
    /**
     * Request code for the location permission request; onRequestPermissionsResult matches on it.
     */
    private final int RequestPermisson = 0x2bd;

    /**
     * Used as the message "what" for the HTTP request, so ObjectMessage can tell the monitor
     * address reply apart.
     */
    private final int GetMonitorAddress = 0x2be;//获取监控IP

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.device_set_wifi));

        // Restores the password that startConnectWifi saved under "WIFI" on an earlier attempt.
        etWifiPassword.setText(SharedPreferencesUtil.getString(this, "WIFI", ""));
        controlNumber = getIntent().getStringExtra("controlNumber");
        value = getIntent().getStringExtra("kind");

        // The request is issued here so the reply can fill MonitorIP before the user presses
        // connect; startConnectWifi checks for it.
        GetMonitorAddress();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt gives 0 when "nov" is absent, so the label changes only when the extra
            // is exactly 5.
            nov = bundle.getInt("nov");
            if (nov == 5) {
                btn_return.setText(R.string.new_tczy);
            }
        }
        cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked shows the password as visible text; checked masks it.
                if (!isChecked) {
                    etWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etWifiPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        cbIsNormalParam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    type = "NO";
                } else {
                    type = "YES";
                }
            }
        });

        // On API 26 and above, SSID lookup waits for the location permission: init() runs here
        // only if it is already granted, otherwise it runs from onRequestPermissionsResult after a
        // grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, RequestPermisson);
            } else {
                init();
            }
        } else {
            init();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs again after each stop, and this guard keeps the single receiver from being
        // registered twice; it stays registered until onDestroy.
        if (receiver != null) {
            return;
        }
        receiver = new WifiReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the one receiver that onStart registered, if one was.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void ObjectMessage(Message msg) {
        // Expects a reply shaped like {"Data":{"Address":"host:port"}}; when parsing fails
        // MonitorIP keeps its old value, which is null if no reply has parsed yet.
        if (msg.what == GetMonitorAddress) {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                MonitorIP = jsonObject.getJSONObject("Data").getString("Address");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connection:
                // Checked again here because the request in init may have been refused.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    SToast("获取权限失败，无法设置WiFi");
                } else {
                    WifiAdmin admin = new WifiAdmin(this);
                    // Without Wi-Fi the user is sent to system settings and nothing starts; with
                    // Wi-Fi the SSID and BSSID are read again before each attempt, so the current
                    // network is always the one configured.
                    if (!Util.isWifiConnect(this)) {
                        new AlertDialogUtils(this).builder()
                                .setTitle(getString(R.string.dialog_title))
                                .setMsg(getResources().getString(R.string.set_wifi_open))
                                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), WIFI_SET_RESULT_CODE);
                                    }
                                }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    } else {
                        // The SSID is read with surrounding quotes, which are removed: a value of
                        // "Home" in quotes becomes Home.
                        SSID = admin.getSSID().replace("\"", "");
                        bssid = admin.getBSSID();
                        tvSsid.setText(SSID);

                        startConnectWifi();
                    }
                }
                break;

            case R.id.ll_connectWay:
                showPoupt();
                break;

            case R.id.btn_shareCode:
                // The network is looked up only when no SSID is known yet; a known SSID is reused
                // as it is.
                if(Util.isEmptyOrNull(SSID)){
                    WifiAdmin admin = new WifiAdmin(this);
                    if (!Util.isWifiConnect(this)) {
                        new AlertDialogUtils(this).builder()
                                .setTitle(getString(R.string.dialog_title))
                                .setMsg(getResources().getString(R.string.set_wifi_open))
                                .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                    }
                                }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    } else {
                        SSID = admin.getSSID().replace("\"", "");
                        bssid = admin.getBSSID();
                        tvSsid.setText(SSID);

                    }
                }

                // Both checks are needed because the QR payload carries the name and the password;
                // the message for each case tells which one is missing.
                if (Util.isEmptyOrNull(SSID)) {
                    SToast("wifi名称异常，无法生成分享码！");
                    return;
                }else if(TextUtils.isEmpty(etWifiPassword.getText().toString().trim())) {
                    SToast("您还没有输入wifi密码，无法生成分享码！");
                    return;
                }
                // The share code uses the trimmed password, while connection sends the untrimmed
                // text.
                showShareWiFiCodeDialog(SSID, etWifiPassword.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which belongs to ACCESS_COARSE_LOCATION, the same
        // permission onClick tests.
        if (requestCode == RequestPermisson) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                Toast.makeText(this, "获取权限失败，无法设置wifi", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startConnectWifi() {
        // In ESP mode the error dialog only informs and the steps below still run; the other
        // modes stop here.
        if (MonitorIP == null) {
            showErrorDialog();
            if (state != 3) {
                return;
            }
        }
        // A blank password asks for confirmation first; confirming runs connection with the empty
        // password.
        if (TextUtils.isEmpty(etWifiPassword.getText().toString().trim())) {
            showNoPasswordDialog();
        } else {
            connection();
        }
        // The password is saved untrimmed as soon as an attempt starts, even while the no-password
        // dialog is still open, and init restores it next time.
        SharedPreferencesUtil.putString(this, "WIFI", etWifiPassword.getText().toString());
    }

    /**
     * 显示获取IP错误提示
     */
    private void showErrorDialog() {
        new AlertDialogUtils(this).builder()
                .setTitle(getString(R.string.dialog_title))
                .setMsg(getResources().getString(R.string.server_fail))
                .setPositiveButton(getString(R.string.ok3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * 网络连接
     */
    protected void connection() {
        // The background tasks read webPassword rather than the view, so it is captured here on
        // the UI thread before they start.
        webPassword = etWifiPassword.getText().toString();
        LogUtils.d("connection --- 模式: " + state + "   SSID：" + SSID + "   bssid: " + bssid);
        // State 1 lets SelectModel probe for the controller hotspot; state 2 forces AP mode and
        // the task must join the hotspot itself (false); state 3 goes straight to Esptouch. The
        // ESP arguments follow the indexes read in doInBackground: SSID, BSSID, password, hidden
        // flag, result count.
        switch (state) {
            case 1:
                new SelectModel().execute();
                break;
            case 2:
                showLoadingDialog(getString(R.string.device_connect));
                new SetControlWifByAp().execute(false);
                break;
            case 3:
                showLoadingDialog(getString(R.string.device_connect));
                new SetControlWifByEsp().execute(SSID, bssid, getWifiPassword(Integer.valueOf(value)), "NO", "10", "");
                break;
        }
    }

    /**
     * For the listed controller kinds only the password is sent. Other kinds get the monitor
     * address appended once it is known: "pw123" and MonitorIP "host:8000" give "pw123,host:8000". Callers parse
     * value with Integer.valueOf, so the kind extra must be a decimal number.
     */
    private String getWifiPassword(int value) {
        if (value == 19 ||
                value == 20 ||
                value == 21 ||
                value == 22 ||
                value == 23 ||
                value == 25 ||
                value == 29 ||
                value == 30 ||
                value == 31 ||
                value == 34) {
            return webPassword;
        } else {
            return webPassword + (MonitorIP == null ? "" : "," + MonitorIP);
        }
    }

    /**
     * 展示分享码
     */
    private void showShareWiFiCodeDialog(String SSID, String password) {
        // show() comes before setContentView so the custom layout replaces the dialog's default
        // content on its window.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_share_wifi_code);
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView ivShareCode = (ImageView) window.findViewById(R.id.iv_shareCode);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);

        // 180 dp converted to pixels, used for both sides so the QR image is square.
        int QRImageWidth = Util.dip2px(this, 180f);
        int QRImageHeight = QRImageWidth;

        // 格式：WIFI:T:WPA;P:WIFI密码;S:WIFI名称;
        String shareCode = "WIFI:T:WPA;P:" + password + ";S:" + (Util.isEmptyOrNull(SSID) ? "" : SSID) + ";";
        LogUtils.i("Share WiFi: " + SSID);
        // With SSID Home and password pw123 the encoded text is WIFI:T:WPA;P:pw123;S:Home;, drawn
        // into ivShareCode.
        Util.createQRImage(shareCode, QRImageWidth, QRImageHeight, ivShareCode);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出连接方式选择框
     */
    private void showPoupt() {
        // Same show-then-set-content pattern as the share dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_menu);
        window.setGravity(Gravity.CENTER_HORIZONTAL);

        //自动选择
        cbAuto = (CheckBox) window.findViewById(R.id.cbAuto);
        //AP模式
        cbAp = (CheckBox) window.findViewById(R.id.cbAp);
        //Esp模式
        cbEsp = (CheckBox) window.findViewById(R.id.cbEsp);
        // The current mode is checked before the listeners are attached, so this step changes
        // neither state nor the label.
        switch (state) {
            case 1:
                cbAuto.setChecked(true);
                cbAp.setChecked(false);
                cbEsp.setChecked(false);
                break;
            case 2:
                cbAuto.setChecked(false);
                cbAp.setChecked(true);
                cbEsp.setChecked(false);
                break;
            case 3:
                cbAuto.setChecked(false);
                cbAp.setChecked(false);
                cbEsp.setChecked(true);
                break;
        }

        // Only a check event acts: it clears the other two boxes, whose listeners then receive
        // false and ignore it, records the mode, updates the label and closes the dialog.
        // Unchecking the selected box leaves state unchanged.
        cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAp.setChecked(false);
                    cbEsp.setChecked(false);

                    state = 1;
                    tv_connectWay.setText(getString(R.string.model_auto));
                    dialog.dismiss();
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
                    tv_connectWay.setText(getString(R.string.model_ap));
                    dialog.dismiss();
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
                    tv_connectWay.setText(getString(R.string.model_esp));
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the connected network once the permission is held; cancelling the Wi-Fi prompt closes
     * the activity. If Wi-Fi is on but no SSID is reported, the fields stay empty until
     * WifiReceiver or a button fills them.
     */
    private void init() {
        WifiAdmin admin = new WifiAdmin(this);
        if (!Util.isWifiConnect(this)) {
            new AlertDialogUtils(this).builder()
                    .setTitle(getString(R.string.dialog_title))
                    .setMsg(getResources().getString(R.string.set_wifi_open))
                    .setPositiveButton(getResources().getString(R.string.ok3), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), WIFI_SET_RESULT_CODE);
                        }
                    }).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        } else if (!Util.isEmptyOrNull(admin.getSSID())) {
            SSID = admin.getSSID().replace("\"", "");
            bssid = admin.getBSSID();
            tvSsid.setText(SSID);
        }
    }

    /**
     * 弹出无密码提示
     */
    private void showNoPasswordDialog() {
        // Confirming starts the connection with the blank password; cancelling does nothing.
        new AlertDialogUtils(this).builder()
                .setTitle(getResources().getString(R.string.dialog_title))
                .setMsg(getResources().getString(R.string.no_password))
                .setPositiveButton(getString(R.string.ok4), new View.OnClickListener() {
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
     * 获取监控IP
     */
    private void GetMonitorAddress() {
        // Sends no parameters; the reply comes back to ObjectMessage tagged with the
        // GetMonitorAddress code.
        HttpPost("GetMonitorAddress", new HashMap<String, String>(), GetMonitorAddress);
    }

    /**
     * On each connectivity change, if Wi-Fi is connected and SSID is still empty, takes the
     * current network's name and BSSID. A known SSID is never replaced here, so later network
     * switches do not change it through this path.
     */
    public class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                if (manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.isConnected()) {
                            LogUtils.d("NetWorkChange: 网络连接可用");
                            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                                LogUtils.d("NetWorkChange: 当前WiFi连接可用 ");
                                WifiAdmin admin = new WifiAdmin(SetControlWifiActivity.this);
                                if (!Util.isEmptyOrNull(admin.getSSID()) && Util.isEmptyOrNull(SSID)) {
                                    bssid = admin.getBSSID();
                                    SSID = admin.getSSID().replace("\"", "");
                                    tvSsid.setText(SSID);
                                }
                            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                LogUtils.d("NetWorkChange: 当前移动网络连接可用 ");
                            }

                        } else {
                            LogUtils.d("NetWorkChange: 当前网络连接不可用，请更换网络 ");
                        }
                    } else {
                        LogUtils.d("NetWorkChange: 当前没有网络连接，请确保你已经打开网络 ");
                    }
                }
            }
        }
    }

    /**
     * 自动选择
     */
    class SelectModel extends AsyncTask<Void, Boolean, Boolean> {

        /**
         * Counts failed probes; it lives in the task instance, so each execution starts from 0.
         */
        private int index = 0;

        @Override
        protected void onPreExecute() {
            showLoadingDialog(getString(R.string.set_wifi_mode));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Each probe may itself wait up to ten 3-second polls in GetIsConnWifi. Trace: a probe
            // fails, sleep, index becomes 1; this repeats until the fourth failure brings index to
            // 4 and returns false, so there are at most four probes with one-second sleeps between
            // them.
            while (!isAPModel()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                index++;
                if (index >= 4) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Routes the outcome through onProgressUpdate to swap the loading text for the chosen
            // mode.
            publishProgress(result);
            if (result) {
                // When true, isAPModel has already joined the controller hotspot, so the AP task
                // is told not to join it again; otherwise the same ESP arguments as mode 3 are
                // sent.
                new SetControlWifByAp().execute(true);
            } else {
                new SetControlWifByEsp().execute(SSID, bssid, getWifiPassword(Integer.valueOf(value)), "NO", "10", "");
            }
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            if (values[0]) {
                showLoadingDialog(getString(R.string.device_connect_ap));
            } else {
                showLoadingDialog(getString(R.string.device_connect_esp));
            }
        }
    }

    class SetControlWifByAp extends AsyncTask<Boolean, Integer, Integer> {

        /**
         * Progress codes that select the loading text in onProgressUpdate; they are only compared
         * with each other.
         */
        private final int STATE = 1632;
        private final int STATE2 = 1801;
        /**
         * Shared by both branches; each branch makes at most four sends before giving up.
         */
        private int sendCountIndex = 0;


        @Override
        protected Integer doInBackground(Boolean... param) {
            LogUtils.d("Ap模式");
            // true means the phone is already on the controller hotspot; false first joins the
            // hotspot named controlNumber with controlNumber as its password, which also stores
            // the home network id in WebNetwork.
            if (param[0]) {
                publishProgress(STATE);
                String[] ipAddre = MonitorIP.split(":");
                String ipAddress = ipAddre[0];
                int port = Integer.valueOf(ipAddre[1]);
                byte[] sendCmd = MacRegister(SSID,
                        webPassword, ipAddress, port);

                String res;
                try {
                    // The controller must answer with text containing "$@oc". A null reply from
                    // SendCmd makes contains throw, and the catch turns that into 500. Trace:
                    // first send fails, sleep 2 s, count 1, resend; on the fourth failure count
                    // reaches 4 and the task returns 500.
                    res = SendCmd(sendCmd);
                    while (!res.contains("$@oc")) {
                        publishProgress(STATE2);

                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        sendCountIndex++;
                        if (sendCountIndex >= 4) {
                            return 500;
                        }
                        res = SendCmd(sendCmd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 500;
                }
                // After the acknowledgement, returns to the home network; 200 needs the phone to
                // be connected back to SSID within the polling window.
                if (GetIsConnWifi(SSID,
                        webPassword, 3, true)) {
                    return 200;
                }
            } else {
                if (GetIsConnWifi(controlNumber,
                        controlNumber, 3, false)) {
                    publishProgress(STATE);
                    String[] ipAddre = MonitorIP.split(":");
                    String ipAddress = ipAddre[0];
                    int port = Integer.valueOf(ipAddre[1]);
                    byte[] sendCmd = MacRegister(SSID,
                            webPassword, ipAddress, port);

                    String res;
                    try {
                        res = SendCmd(sendCmd);
                        while (!res.contains("$@oc")) {
                            publishProgress(STATE2);

                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            sendCountIndex++;
                            if (sendCountIndex >= 4) {
                                return 500;
                            }
                            res = SendCmd(sendCmd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 500;
                    }
                    if (GetIsConnWifi(SSID,
                            webPassword, 3, true)) {
                        return 200;
                    }
                }
            }
            // A failed hotspot join or a failed return to the home network both end here.
            return 500;
        }

        @Override
        protected void onProgressUpdate(Integer... param) {
            switch (param[0]) {
                case STATE:
                    showLoadingDialog(R.string.device_connect_ap);
                    break;
                case STATE2:
                    showLoadingDialog(R.string.set_wifi_to_cmd);
                    break;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // On 500, the network id reported at that moment is removed, whichever network the
            // phone is on.
            dismissLoadingDialog();
            switch (result) {
                // 配置成功
                case 200:
                    new AlertDialogUtils(SetControlWifiActivity.this).builder()
                            .setTitle(getString(R.string.dialog_title))
                            .setMsg(getResources()
                                    .getString(R.string.set_wifi_seccuss))
                            .setPositiveButton(getString(R.string.ok4), new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                    break;
                // 配置失败
                case 500:
                    WifiAdmin admin = new WifiAdmin(SetControlWifiActivity.this);
                    int id = admin.getNetworkId();
                    LogUtils.d("设置Ap模式 --- onPostExecute --- wifi.ssid: " + admin.getSSID());
                    admin.removeNetwork(id);

                    new AlertDialogUtils(SetControlWifiActivity.this).builder()
                            .setTitle(getString(R.string.dialog_title))
                            .setMsg(getResources().getString(R.string.set_wifi_error))
                            .setPositiveButton(getString(R.string.ok4), new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                    break;
            }
        }
    }

    /**
     * WiFi配置
     */
    class SetControlWifByEsp extends
            AsyncTask<String, Void, List<IEsptouchResult>> {

        /**
         * Created inside doInBackground while holding mLock; onPreExecute interrupts an existing
         * task under the same lock.
         */
        private IEsptouchTask mEsptouchTask;
        private final Object mLock = new Object();

        @Override
        protected void onPreExecute() {
            synchronized (mLock) {
                if (mEsptouchTask != null) {
                    mEsptouchTask.interrupt();
                }
            }
        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... arg0) {
            LogUtils.d("设置Esp模式!");
            int taskResultCount = -1;
            // Arguments are read by position: 0 SSID, 1 BSSID, 2 password, 3 hidden flag, 4 result
            // count; "10" becomes executeForResults(10), which runs after the lock is released.
            synchronized (mLock) {
                String apSsid = arg0[0];
                String apBssid = arg0[1];
                String apPassword = arg0[2];
                String isSSIDHidden = arg0[3];
                String taskResultCountStr = arg0[4];
                isSSIDHidden.equals(type);
                taskResultCount = Integer.parseInt(taskResultCountStr);
                mEsptouchTask = new EsptouchTask(apSsid,
                        apBssid, apPassword, SetControlWifiActivity.this);
            }
            return mEsptouchTask
                    .executeForResults(taskResultCount);

        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {

            dismissLoadingDialog();
            // Only the first result decides the dialog: failure is shown only when it was neither
            // cancelled nor successful, and a cancelled task falls into the success message.
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            LogUtils.d("setESP --- isCancelled: " + firstResult.isCancelled() + "   isSuc: " + firstResult.isSuc());
            if (!firstResult.isCancelled() && !firstResult.isSuc()) {
                new AlertDialogUtils(SetControlWifiActivity.this).builder()
                        .setTitle(getString(R.string.dialog_title))
                        .setMsg(getResources().getString(R.string.set_wifi_error))
                        .setPositiveButton(getString(R.string.ok3), new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            } else {
                new AlertDialogUtils(SetControlWifiActivity.this).builder()
                        .setTitle(getString(R.string.dialog_title))
                        .setMsg(getResources()
                                .getString(R.string.set_wifi_seccuss))
                        .setPositiveButton(getString(R.string.ok3), new OnClickListener() {
                            @Override
                            public void onClick(View arg2) {

                            }
                        }).show();
            }

        }
    }

    /**
     * 连接WiFi
     *
     * @param ssid
     * @param password
     */
    private boolean GetIsConnWifi(String ssid, String password, int securty,
                                  boolean isDis) {
        // Joins ssid and waits to be on it. Every call first disconnects the current network and
        // remembers its id; afterwards isDis true removes that id, while false stores it in
        // WebNetwork so a later isDis call can re-enable it. The AP flow pairs the two: join the
        // hotspot with false, then return home with true.
        LogUtils.d("GetIsConnWifi --- ssid: " + ssid);
        int count = 10;
        WifiAdmin wifi = new WifiAdmin(this);
        int id = wifi.getNetworkId();
        wifi.disconnectWifi(id);
        if (WebNetwork > 0 && isDis) {
            wifi.enableNetwork(WebNetwork, true);
        } else {
            wifi.Connect(ssid, password, securty);
        }
        boolean isSuc = true;
        // count starts at 10 and drops before each check, so there are ten checks 3 seconds apart,
        // about 30 seconds. The reported SSID may carry quotes, so both forms are compared without
        // regard to case.
        while (true) {
            count--;
            try {
                Thread.currentThread();
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtils.d("GetIsConnWifi --- count: " + count + "\nwifi.getSSID(): " + wifi.getSSID() + "   ssid: " + ssid + " wifi.isWifiConnected(): " + wifi.isWifiConnected());
            if ((wifi.getSSID().equalsIgnoreCase("\"" + ssid + "\"") || wifi
                    .getSSID().equalsIgnoreCase(ssid)) && wifi.isWifiConnected()) {
                break;
            }
            if (count == 0) {
                isSuc = false;
                break;
            }
        }
        if (isDis) {
            wifi.removeNetwork(id);
        } else {
            WebNetwork = id;
        }
        return isSuc;
    }

    /**
     * A网关发来指令格式转换
     *
     * @param WIFI_SSID
     * @param WIFI_PASSWORD
     * @param SERVERIP
     * @param PORT
     */
    private byte[] MacRegister(String WIFI_SSID, String WIFI_PASSWORD,
                               String SERVERIP, int PORT) {
        LogUtils.d("MacRegister --- ssid: " + WIFI_SSID + "   ip: " + SERVERIP + "   port: " + PORT);
        byte[] ret = null;
        try {
            int len = Util.length(WIFI_SSID) + Util.length(WIFI_PASSWORD)
                    + Util.length(SERVERIP) + 7;
            ret = new byte[len + 8];
            ret[0] = '$';
            ret[1] = '@';
            ret[2] = 'i';
            ret[3] = 'y';
            ret[4] = (byte) len;
            ret[5] = 0x00;
            ret[6] = 0x00;
            int at = 8;
            int ipLength = Util.length(SERVERIP);
            // Converting to hex and parsing it back as base 16 returns the same number, so this
            // stores ipLength cast to a byte.
            ret[7] = (byte) Integer.parseInt(Integer.toHexString(ipLength), 16);
            // 遍历所有ip内容，填充byte
            char[] bytesIP = SERVERIP.toCharArray();
            for (char ser : bytesIP) {
                // Characters that Util.isLetter accepts take one byte; others are expanded by
                // Util.toChineseByte, which may write several bytes. The SSID and password loops
                // below use the same rule.
                if (!Util.isLetter(ser)) {
                    byte[] b = Util.toChineseByte(ser);
                    for (int i = 0; i < b.length; i++) {
                        ret[at] = b[i];
                        at++;
                    }
                } else {
                    ret[at] = (byte) Integer.parseInt(Integer.toHexString(ser),
                            16);
                    at++;
                }
            }
            // The port is padded to at least four hex digits and only the last four are kept: 8000
            // gives 1f40, stored as bytes 0x1f and 0x40.
            String str = "0000" + Integer.toHexString(PORT);
            int strLength = str.length();
            str = str.substring(strLength - 4, strLength);
            ret[at] = (byte) Integer.parseInt(str.substring(0, 2), 16);
            at++;
            ret[at] = (byte) Integer.parseInt(str.substring(2), 16);
            at++;
            ret[at] = (byte) Integer.parseInt(Integer.toHexString(Util
                    .length(WIFI_SSID)), 16);
            at++;
            char[] dstrBytes = WIFI_SSID.toCharArray();
            for (char b : dstrBytes) {
                if (!Util.isLetter(b)) {
                    byte[] bchinese = Util.toChineseByte(b);
                    for (int i = 0; i < bchinese.length; i++) {
                        ret[at] = bchinese[i];
                        at++;
                    }
                } else {
                    ret[at] = (byte) Integer.parseInt(Integer.toHexString(b),
                            16);
                    at++;
                }
            }
            ret[at] = (byte) Integer.parseInt(Integer.toHexString(Util
                    .length(WIFI_PASSWORD)), 16);
            at++;
            char[] dstrBytes1 = WIFI_PASSWORD.toCharArray();
            for (char b : dstrBytes1) {
                if (!Util.isLetter(b)) {
                    byte[] bchinese = Util.toChineseByte(b);
                    for (int i = 0; i < bchinese.length; i++) {
                        ret[at] = bchinese[i];
                        at++;
                    }
                } else {
                    ret[at] = (byte) Integer.parseInt(Integer.toHexString(b),
                            16);
                    at++;
                }
            }
            // Util.ArrXor is computed over the whole array while the checksum, CR and LF slots
            // still hold zero.
            ret[at] = (byte) Util.ArrXor(ret);
            at++;
            ret[at] = 0x0D;
            at++;
            ret[at] = 0x0A;
            int aa = 0;
            String res = "";
            // Builds a hex dump for the log only; 0x24 becomes "24 " and single digits get a
            // leading zero.
            while (aa < len + 8) {
                String tmpStr = Integer.toHexString(ret[aa] & 0xff);
                if (tmpStr.length() == 1) {
                    tmpStr = "0" + tmpStr;
                }
                res += tmpStr + " ";
                aa++;
            }
            Log.d("AP指令", res);
        } catch (Exception ex) {
            // Any exception while building the frame makes this method return null.
            return null;
        }
        return ret;
    }

    /**
     * 发送A网关指令
     */
    private String SendCmd(byte[] sendCmd) {
        String res = null;
        Socket socket = new Socket(); // 该类实现客户端套接字
        try {
            socket.connect(new InetSocketAddress("192.168.4.1", 5566));
            socket.setSoTimeout(5000);
            if (socket.isConnected()) {
                OutputStream out = socket.getOutputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        socket.getInputStream()));
                out.write(sendCmd);
                out.flush();
                res = "";
                String line;
                // Reads until the peer closes the stream, putting each new line in front, so lines
                // "a" then "b" give "ba". A read timeout keeps the text read so far, so null is
                // returned only when nothing got as far as the read.
                while ((line = in.readLine()) != null) {
                    res = line + res;
                }
                in.close();
                out.close();
                socket.close();
            }

        } catch (SocketTimeoutException aa) {
            Log.d("AP模式", "连接超时");
        } catch (IOException e) {
            Log.d("AP模式", "读取数据流时异常");
        } catch (Exception e) {
            Log.d("AP模式", "未知异常");
        } finally {
            // The socket is closed on every path, including after the normal close above.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        LogUtils.d("SendCmd --- sendCmd: " + sendCmd.toString() + "   buffer: " + res);
        return res;
    }

    /**
     * 扫描控制器热点，判断能否走AP模式
     */
    private boolean isAPModel() {
        // The scan list is read right after the scan starts.
        WifiAdmin wifi = new WifiAdmin(this);
        wifi.startScan();
        List<ScanResult> results = wifi.getWifiList();
        for (ScanResult result : results) {
            // Only a hotspot named exactly controlNumber with a level from -70 to 0 dBm counts.
            // Only the first such result is tried; if joining it fails, the phone goes back to
            // SSID, and that call also overwrites WebNetwork.
            if (result.SSID.equals(controlNumber) && result.level <= 0 && result.level >= -70) {
                boolean isSucc = GetIsConnWifi(controlNumber, controlNumber, 3, false);
                if (isSucc) {
                    return true;
                } else {
                    GetIsConnWifi(SSID, webPassword, 3, false);
                }
                break;
            }
        }
        return false;
    }
}
