/*
 * Tests the remote coin-up screen after Devices.login, using the Devices helpers. A control number
 * is either typed or returned by the scanner screen through receiveResult. It is looked up with
 * GetMachineOrSaleCoinList, and the coins go out with PostMachineRemoteHandle. The last test opens
 * the record screen and checks its 30-day summary line and list.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.LongRange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.Devices;

/**
 * Remote coin-up: coins sent to a machine found by its typed control number or by a scan (the scanner's answer is
 * handed back as the scanner screen returns it), and the 30-day record.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLongrangeActivityTest {
    private NewLongrangeActivity a;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        a = Devices.start(NewLongrangeActivity.class, null);
    }

    @Test
    public void typedControlNumberGetsTheCoins() throws Exception {
        ((EditText) a.findViewById(R.id.long_name_et)).setText("1000000101");
        // The count is raised twice and CoinPlus is sent as 3, so the coin count starts at 1.
        Devices.click(a, R.id.plus);
        Devices.click(a, R.id.plus);
        Devices.click(a, R.id.long_save);
        Devices.await("PostMachineRemoteHandle");
        // The lookup receives the typed number unchanged, and MachineID m-2001 in the send is
        // typed nowhere in this test, so it comes from the lookup's answer.
        assertEquals("1000000101", Devices.server.last("GetMachineOrSaleCoinList").get("ControlNumber"));
        Map<String, String> sent = Devices.server.last("PostMachineRemoteHandle");
        assertEquals("3", sent.get("CoinPlus"));
        assertEquals("m-2001", sent.get("MachineID"));
        assertEquals("2", sent.get("HandleType"));
        assertEquals("操作成功", Devices.toast());
    }

    @Test
    public void scannedMachineIsLookedUpAndUnregisteredOnesRefused() throws Exception {
        // Saving with no control number is refused with long_hint3 before any request is made.
        Devices.click(a, R.id.long_save);
        assertEquals(a.getString(R.string.long_hint3), Devices.toast());
        Devices.click(a, R.id.right);
        // Takes the scan intent the screen started for a result, then hands back a result extra as
        // the scanner screen would.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1000000101"));
        Devices.await("GetMachineOrSaleCoinList");
        assertEquals("娃娃机01", ((EditText) a.findViewById(R.id.long_name_et)).getText().toString());
        // A second scan with a number unknown to the server waits for the second
        // GetControlKindByNumber request and ends in the zc_hint1 refusal.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "9000000001"));
        Devices.await("GetControlKindByNumber", 2);
        assertEquals(a.getString(R.string.zc_hint1), Devices.toast());
    }

    @Test
    public void recordShowsTheThirtyDayTotals() throws Exception {
        NewLongrangeDetailsActivity d = Devices.start(NewLongrangeDetailsActivity.class, null);
        Devices.await("PostGetMachineRemoteHandleLog", 2);
        // The log is asked for with HandleType 2, the same type the coin-up sends.
        assertEquals("2", Devices.server.last("PostGetMachineRemoteHandleLog").get("HandleType"));
        assertEquals("近30天上分 1 次,共 5 币", Devices.text(d, R.id.num));
        // More than one row shows that the list holds more than a single entry.
        assertTrue(((ListView) d.findViewById(R.id.listView)).getAdapter().getCount() > 1);
    }
}
