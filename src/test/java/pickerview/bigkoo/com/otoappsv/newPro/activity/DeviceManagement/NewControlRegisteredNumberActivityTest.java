/*
 * Tests the cabinet-number screen for machine row 0. It loads free numbers with
 * PostGetMachineNumber into a grid. save refuses 0, and refuses an empty entry when no numbers
 * came. Otherwise it sends MachineEdit with the padded number and a name built from it, then
 * finishes with RESULT_OK and the renamed bean in data.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;

/** Cabinet number of a device, typed (padded to six places + 号机) and saved through MachineEdit. */
@RunWith(RobolectricTestRunner.class)
public class NewControlRegisteredNumberActivityTest {
    private NewControlRegisteredNumberActivity a;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        Bundle b = new Bundle();
        b.putSerializable("data_myconstants", Devices.machine(0));
        a = Devices.start(NewControlRegisteredNumberActivity.class, b);
        Devices.await("PostGetMachineNumber");
    }

    /**
     * Types into the custom-number field and presses save, which idles the looper.
     */
    private void save(String typed) {
        ((EditText) a.findViewById(R.id.zdy)).setText(typed);
        Devices.click(a, R.id.save);
    }

    @Test
    public void typedNumberIsSavedAndReturned() throws Exception {
        // The free numbers are requested with CheckRegistered 0.
        assertEquals("0", Devices.server.last("PostGetMachineNumber").get("CheckRegistered"));
        // The server's default answer gives three numbers to pick from.
        assertEquals(3, ((android.widget.GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());
        save("12");
        Devices.await("MachineEdit");
        // 12 has two digits, so four leading spaces bring it to six places.
        assertEquals("    12号机", Devices.server.last("MachineEdit").get("MachineNumber"));
        // The name joins the padded number, the place name and 000101 with underscores.
        assertEquals("    12号机_一楼游戏区_000101", Devices.server.last("MachineEdit").get("MachineName"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        NewDevicesManagerTwoBean back = (NewDevicesManagerTwoBean) shadowOf(a).getResultIntent().getSerializableExtra("data");
        // The returned bean's name has no leading spaces, unlike the MachineEdit parameters.
        assertEquals("12号机_一楼游戏区_000101", back.getName());
    }

    @Test
    public void zeroIsRefusedAndFiveDigitsArePaddedToSix() throws Exception {
        save("0");
        assertEquals("编号不能为0", Devices.toast());
        // A refused 0 sends no MachineEdit.
        assertTrue(Devices.server.requests("MachineEdit").isEmpty());
        save("12345");
        Devices.await("MachineEdit");
        // Five digits get a single leading space.
        assertEquals(" 12345号机", Devices.server.last("MachineEdit").get("MachineNumber"));
    }

    @Test
    public void savingWithoutTextWhenNoNumbersCameAsksForOne() throws Exception {
        // Replaces the answer with zero rows, so the restarted screen gets no numbers.
        Devices.server.reply("PostGetMachineNumber", "{\"MsgID\": 1, \"MsgText\": \"操作成功\", \"Data\": {\"total\": 0, \"rows\": []}}");
        // Drops cached answers so the restart does not reuse the answer setUp received.
        Background.forgetAnswers();
        Bundle b = new Bundle();
        b.putSerializable("data_myconstants", Devices.machine(0));
        a = Devices.start(NewControlRegisteredNumberActivity.class, b);
        // Two requests, because setUp's start already made the first.
        Devices.await("PostGetMachineNumber", 2);
        save("");
        assertEquals("请选择机台编号", Devices.toast());
        assertTrue(Devices.server.requests("MachineEdit").isEmpty());
    }
}
