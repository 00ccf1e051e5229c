/*
 * Fakes a connected Wi-Fi network named shop-wifi, starts the Wi-Fi screen for one board and waits
 * for its monitor-address request. The tests then check what ESP provisioning sends and what the
 * share code holds. For ESP runs, boards() aims EsptouchTask at loopback and opens a listener plus
 * ten answering sockets. A daemon thread records the first datagram and replies with a MAC from
 * each answering socket. sentOnSuccess waits for the success dialog and returns the recorded
 * datagram. tearDown restores the static target and closes every socket, so no port or target
 * leaks into the next test.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.utils.esptouch.EsptouchTask;
import pickerview.bigkoo.com.otoappsv.utils.esptouch.EsptouchTaskTest;

/**
 * A board's Wi-Fi set up in ESP mode (here and from the share screen) and the Wi-Fi share code. The phone's Wi-Fi is Robolectric's; the
 * boards are stand-ins answering the provisioning datagrams on loopback (127.0.0.2-11). AP mode joins the
 * board's own hotspot and talks to 192.168.4.1, which no run here reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class SetControlWifiActivityTest {
    /**
     * Every socket that boards() opens, the listener at index 0; tearDown closes them all.
     */
    private final List<DatagramSocket> sockets = new ArrayList<>();
    /**
     * Datagrams the listener received; they are guarded by a lock because the receiver thread
     * writes while the test thread reads.
     */
    private final List<String> received = new ArrayList<>();
    private SetControlWifiActivity a;
    /**
     * Opened by boards() and closed in tearDown; it stays null in tests that never call boards().
     */
    private FileChannel port;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        Context app = RuntimeEnvironment.getApplication();
        // Android ties reading the connected network's SSID to location permission, so both
        // location permissions are granted before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The active network must report as connected Wi-Fi; the SSID and BSSID set next are what
        // the provisioning text carries.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("shop-wifi");
        shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // kind 1 and the board's number are the extras the screen is built with; a later test
        // reuses this same intent to rebuild the screen.
        Intent intent = new Intent(app, SetControlWifiActivity.class).putExtra("kind", "1").putExtra("controlNumber", "1000000101");
        a = Robolectric.buildActivity(SetControlWifiActivity.class, intent).setup().get();
        // The monitor address is fetched at start, and its reply decides whether the address is
        // appended to the password.
        Devices.await("GetMonitorAddress");
    }

    @After
    public void tearDown() throws Exception {
        // targetHost is static, so it goes back to the broadcast address after each test;
        // otherwise a later test would still aim at loopback.
        EsptouchTask.targetHost = "255.255.255.255";
        for (DatagramSocket s : sockets) s.close();
        if (port != null) port.close();
    }

    /** Ten boards: one listens on 127.0.0.1, each answers the phone from its own address. */
    private void boards() throws Exception {
        // Provisioning datagrams go to the loopback listener instead of being broadcast.
        EsptouchTask.targetHost = "127.0.0.1";
        port = EsptouchTaskTest.boardPort();
        final DatagramSocket listen = new DatagramSocket(EsptouchTask.TARGET_PORT, InetAddress.getByName("127.0.0.1"));
        sockets.add(listen);
        for (int i = 2; i <= 11; i++) sockets.add(new DatagramSocket(0, InetAddress.getByName("127.0.0." + i)));
        Thread t = new Thread(() -> {
            try {
                DatagramPacket in = new DatagramPacket(new byte[256], 256);
                // Blocks for one datagram only; the thread replies and ends, leaving later
                // datagrams unread.
                listen.receive(in);
                synchronized (received) {
                    // Only in.getLength() bytes are decoded, so the text has no trailing zeros
                    // from the 256-byte buffer; a longer datagram would be cut at 256.
                    received.add(new String(in.getData(), 0, in.getLength(), "UTF-8"));
                }
                byte[] mac = "18:fe:34:00:00:01".getBytes("UTF-8");
                // subList(1, …) skips the listener, so only the ten answering sockets reply, each
                // to the sender's address.
                for (DatagramSocket board : sockets.subList(1, sockets.size())) {
                    board.send(new DatagramPacket(mac, mac.length, in.getSocketAddress()));
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread still blocked in receive cannot keep the JVM alive after the tests
        // finish.
        t.setDaemon(true);
        t.start();
    }

    @Test
    public void espModeSendsNetworkPasswordAndMonitorAddressToTheBoards() throws Exception {
        boards();
        assertEquals("shop-wifi", Devices.text(a, R.id.tvSsid));
        ((EditText) a.findViewById(R.id.etWifiPassword)).setText("pw12345678");
        Devices.click(a, R.id.ll_connectWay);
        // The connect-way dialog offers the modes; cbEsp selects ESP, which the label must then
        // show.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cbEsp).performClick();
        assertEquals(a.getString(R.string.model_esp), Devices.text(a, R.id.tv_connectWay));
        Devices.click(a, R.id.btn_connection);
        assertEquals("SSID=shop-wifi\nBSSID=aa:bb:cc:dd:ee:ff\nPWD=pw12345678,127.0.0.1:6001\n", sentOnSuccess(a));
        // A successful run also saves the password under the WIFI key.
        assertEquals("pw12345678", SharedPreferencesUtil.getString(a, "WIFI", ""));
    }

    /** What the boards received, once the screen reports success. */
    private String sentOnSuccess(Activity screen) throws Exception {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
        // time so the result of the background run can post the dialog.
        for (int i = 0; i < 100 && !Devices.texts(Devices.dialog().getWindow().getDecorView()).contains(screen.getString(R.string.set_wifi_seccuss)); i++) {
            Thread.sleep(50);
            Devices.idle();
        }
        // Checked again after the loop, so a timeout fails here instead of returning a datagram
        // from a run that did not succeed.
        assertTrue(Devices.texts(Devices.dialog().getWindow().getDecorView()).contains(screen.getString(R.string.set_wifi_seccuss)));
        synchronized (received) {
            // Index 0 is the single datagram the receiver thread records.
            return received.get(0);
        }
    }

    /** Without the monitor address (its request failed) ESP mode still runs, and sends the password alone. */
    @Test
    public void espModeWithoutTheMonitorAddressSendsThePasswordAlone() throws Exception {
        // The monitor-address reply now fails with MsgID 0.
        Devices.server.reply("GetMonitorAddress", "{\"MsgID\":0,\"MsgText\":\"服务器繁忙\"}");
        Background.forgetAnswers();
        // The screen from setUp already holds a good address, so a new one is built from the same
        // intent to fetch the failing reply.
        a = Robolectric.buildActivity(SetControlWifiActivity.class, a.getIntent()).setup().get();
        // Count 2: the setUp request plus the rebuilt screen's request.
        Devices.await("GetMonitorAddress", 2);
        boards();
        ((EditText) a.findViewById(R.id.etWifiPassword)).setText("pw12345678");
        Devices.click(a, R.id.ll_connectWay);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cbEsp).performClick();
        Devices.click(a, R.id.btn_connection);
        // With no address received, nothing follows the password: no comma and no address.
        assertEquals("SSID=shop-wifi\nBSSID=aa:bb:cc:dd:ee:ff\nPWD=pw12345678\n", sentOnSuccess(a));
    }

    @Test
    public void shareScreenInEspModeWithoutTheMonitorAddressSendsThePasswordAlone() throws Exception {
        Devices.server.reply("GetMonitorAddress", "{\"MsgID\":0,\"MsgText\":\"服务器繁忙\"}");
        Background.forgetAnswers();
        // The share screen takes the board's number as ControlNumber, not as the kind and
        // controlNumber extras the main screen uses.
        Intent intent = new Intent(a, ShareWifiActivity.class).putExtra("ControlNumber", "1000000101");
        ShareWifiActivity share = Robolectric.buildActivity(ShareWifiActivity.class, intent).setup().get();
        Devices.await("GetMonitorAddress", 2);
        boards();
        ((EditText) share.findViewById(R.id.et_wifiPassword)).setText("pw12345678");
        // On the share screen the mode dialog opens from the right title button.
        Devices.click(share, R.id.right);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cbEsp).performClick();
        // The looper is idled so the ESP choice takes effect before the connect button is clicked
        // directly.
        Devices.idle();
        share.findViewById(R.id.btn_connection).performClick();
        assertEquals("SSID=shop-wifi\nBSSID=aa:bb:cc:dd:ee:ff\nPWD=pw12345678\n", sentOnSuccess(share));
    }

    @Test
    public void shareCodeNeedsThePasswordAndCarriesTheNetwork() throws Exception {
        // With an empty password the code is refused with a toast and no dialog.
        Devices.click(a, R.id.btn_shareCode);
        assertEquals("您还没有输入wifi密码，无法生成分享码！", Devices.toast());
        ((EditText) a.findViewById(R.id.etWifiPassword)).setText("pw12345678");
        Devices.click(a, R.id.btn_shareCode);
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        // The code uses the Wi-Fi QR form WIFI:T:WPA;P:password;S:ssid;, here with pw12345678 and
        // shop-wifi.
        assertEquals("WIFI:T:WPA;P:pw12345678;S:shop-wifi;", QRCodeTest.decode((ImageView) code.findViewById(R.id.iv_shareCode)));
    }
}
