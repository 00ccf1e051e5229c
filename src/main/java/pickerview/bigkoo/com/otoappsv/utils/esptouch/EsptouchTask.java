package pickerview.bigkoo.com.otoappsv.utils.esptouch;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wi-Fi provisioning by UDP broadcast. Every 200 ms the phone sends one datagram to
 * targetHost:TARGET_PORT holding, in UTF-8, "SSID=<ssid>\nBSSID=<bssid>\nPWD=<password>\n".
 * A board that takes the settings answers the sender (same address and port) with a datagram
 * holding its own BSSID; each board (sender address) counts once.
 */
public class EsptouchTask implements IEsptouchTask {

    public static final int TARGET_PORT = 7001;
    /** Where the boards listen: the broadcast address; a run without boards points it at 127.0.0.1. */
    public static String targetHost = "255.255.255.255";
    private static final long TIMEOUT_MS = 60000;

    private final byte[] payload;
    private volatile boolean interrupted = false;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        String text = "SSID=" + apSsid + "\nBSSID=" + apBssid + "\nPWD=" + apPassword + "\n";
        try {
            payload = text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        Set<InetAddress> boards = new HashSet<>();
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(200);
            DatagramPacket out = new DatagramPacket(payload, payload.length, InetAddress.getByName(targetHost), TARGET_PORT);
            byte[] buf = new byte[256];
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (!interrupted && boards.size() < expectTaskResultCount && System.currentTimeMillis() < end) {
                socket.send(out);
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    socket.receive(in);
                    if (boards.add(in.getAddress())) {
                        results.add(new Result(true, false));
                    }
                } catch (SocketTimeoutException e) {
                    // no answer in this round: send again
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) socket.close();
        }
        if (results.isEmpty()) {
            results.add(new Result(false, interrupted));
        }
        return results;
    }

    private static class Result implements IEsptouchResult {
        private final boolean suc;
        private final boolean cancelled;

        Result(boolean suc, boolean cancelled) {
            this.suc = suc;
            this.cancelled = cancelled;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
