package pickerview.bigkoo.com.otoappsv.utils.esptouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

/** Provisioning against a board stand-in: a UDP responder on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class EsptouchTaskTest {

    /**
     * Holds the boards' port, which the code fixes (EsptouchTask.TARGET_PORT), until the returned channel is closed:
     * test JVMs run side by side (forks, runs) take turns binding it.
     */
    public static FileChannel boardPort() throws Exception {
        FileChannel lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "esptouch-board-port.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        // Blocks until no other process holds the lock; a plain lock() on a channel opened for
        // writing is exclusive over the whole file.
        lock.lock();
        return lock;
    }

    @Test
    public void boardAnswersTheBroadcastSettings() throws Exception {
        try (FileChannel port = boardPort()) {
            provision();
        } finally {
            // targetHost is static, so it is restored even when provision throws, or later tests
            // in this JVM would send to loopback.
            EsptouchTask.targetHost = "255.255.255.255";
        }
    }

    private void provision() throws Exception {
        EsptouchTask.targetHost = "127.0.0.1";
        // Bound before the task starts, so the task's first packet cannot reach a port nobody
        // listens on.
        final DatagramSocket board = new DatagramSocket(EsptouchTask.TARGET_PORT, InetAddress.getByName("127.0.0.1"));
        final String[] got = new String[1];
        Thread t = new Thread(() -> {
            try {
                DatagramPacket in = new DatagramPacket(new byte[256], 256);
                board.receive(in);
                // Only the received bytes, in.getLength(), are decoded, not the whole 256-byte
                // buffer.
                got[0] = new String(in.getData(), 0, in.getLength(), "UTF-8");
                byte[] mac = "18:fe:34:00:00:01".getBytes("UTF-8");
                board.send(new DatagramPacket(mac, mac.length, in.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        t.start();
        List<IEsptouchResult> results = new EsptouchTask("shop-wifi", "aa:bb:cc:dd:ee:ff", "pw12345678",
                RuntimeEnvironment.getApplication()).executeForResults(1);
        // Waits at most 2 s for the responder, then closes the socket so the port is free whether
        // or not a packet came.
        t.join(2000);
        board.close();
        assertEquals("SSID=shop-wifi\nBSSID=aa:bb:cc:dd:ee:ff\nPWD=pw12345678\n", got[0]);
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuc());

        // The board socket is closed by now, so no reply can come. The other thread interrupts
        // after 300 ms, long before 10 results could gather.
        final EsptouchTask nobody = new EsptouchTask("shop-wifi", "", "", RuntimeEnvironment.getApplication());
        new Thread(() -> {
            try { Thread.sleep(300); } catch (InterruptedException ignored) { }
            nobody.interrupt();
        }).start();
        List<IEsptouchResult> none = nobody.executeForResults(10);
        assertFalse(none.get(0).isSuc());
        assertTrue(none.get(0).isCancelled());
    }
}
