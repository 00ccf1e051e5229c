package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/**
 * Network test of a device. It pings the app server's host with the host's ping program; here the server
 * name does not resolve (and the host may have no ping at all), so the test sees the failure branch: the
 * verdict "网络故障…" with retry enabled. The success branch needs a host with ping and ICMP.
 */
@RunWith(RobolectricTestRunner.class)
public class NewNetWorkTestActivityTest {

    /** The screen on a device whose ping fails (the app's host does not resolve), once the run has ended. */
    private NewNetWorkTestActivity startWithFailingPing() throws Exception {
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), ActionURL.APP_URL, "http://nohost.invalid/BTCServer/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewNetWorkTestActivity.class)
                .putExtra("ControlNumber", "1000000101").putExtra("MachineID", "m-2001");
        NewNetWorkTestActivity a = Robolectric.buildActivity(NewNetWorkTestActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !a.findViewById(R.id.btn_retry).isEnabled(); i++) {
            Thread.sleep(50);
            Devices.idle();
        }
        return a;
    }

    @Test
    public void failedPingEndsWithTheNetworkFaultAndAllowsRetry() throws Exception {
        Devices.login();
        NewNetWorkTestActivity a = startWithFailingPing();
        assertEquals("网络故障，请检查设备网络环境！", Devices.text(a, R.id.tv_bar));
        assertTrue(a.findViewById(R.id.btn_retry).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_warn).getVisibility());
    }

    /** Polling follows a passed ping only, so the test sends the tenth status query itself, as the timer would. */
    @Test
    public void aFailedTenthStatusQueryStillEndsWithAVerdict() throws Exception {
        Devices.login();
        Devices.server.reply("GetMachineState", "{\"MsgID\":0,\"MsgText\":\"设备不存在\"}");
        NewNetWorkTestActivity a = startWithFailingPing();
        Devices.server.pointAppAt(RuntimeEnvironment.getApplication());
        Field index = NewNetWorkTestActivity.class.getDeclaredField("index");
        index.setAccessible(true);
        index.setInt(a, 10);
        a.getMacState();
        Devices.await("GetMachineState");
        assertEquals(a.getString(R.string.device_network_error), Devices.text(a, R.id.tv_bar));
        assertTrue(a.findViewById(R.id.btn_retry).isEnabled());
    }
}
