/*
 * Wraps WifiManager and ConnectivityManager, both taken from the application context, to read the
 * current connection, scan, and add, enable, disable or remove network configurations. Connect()
 * turns Wi-Fi on if needed and builds a WifiConfiguration for the given security type. It then
 * adds that configuration, enables it exclusively and reconnects.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's Wi-Fi: the current network (SSID as the system reports it, quoted), scans, and
 * joining a network by name and password (type 1 open, 2 WEP, 3 WPA/WPA2) to reach a board's
 * hotspot and back.
 */
public class WifiAdmin {

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private WifiInfo info() {
        return wifiManager.getConnectionInfo();
    }

    public String getSSID() {
        WifiInfo info = info();
        // Returns "" rather than null when there is no connection info or no SSID.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public String getBSSID() {
        WifiInfo info = info();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public int getNetworkId() {
        WifiInfo info = info();
        // -1 stands for no connection info.
        return info == null ? -1 : info.getNetworkId();
    }

    public boolean isWifiConnected() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public void startScan() {
        // This only asks for a scan; results are read afterwards through getWifiList().
        wifiManager.startScan();
    }

    public List<ScanResult> getWifiList() {
        return wifiManager.getScanResults();
    }

    public void disconnectWifi(int netId) {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    public boolean enableNetwork(int netId, boolean disableOthers) {
        return wifiManager.enableNetwork(netId, disableOthers);
    }

    public void removeNetwork(int netId) {
        wifiManager.removeNetwork(netId);
        wifiManager.saveConfiguration();
    }

    /** Joins the network; true when the system took it. */
    public boolean Connect(String ssid, String password, int type) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // The SSID, WEP key and pre-shared key are wrapped in double quotes, the form
        // WifiConfiguration uses for plain-text values.
        config.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int netId = wifiManager.addNetwork(config);
        // Short-circuits in order: an addNetwork result of -1 means the configuration was
        // rejected. enableNetwork(netId, true) disables the other networks before reconnect() is
        // tried. Any false step makes the result false.
        return netId != -1 && wifiManager.enableNetwork(netId, true) && wifiManager.reconnect();
    }
}
