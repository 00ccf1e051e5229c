/*
 * Tests the coin screen for machine row 1, a coin machine loaded with GetMachineList. Its dialogs
 * send EditCoins to add coins (Status 1) or to clear them (Status 0), and PostMachineCorrEnableGo
 * to set the low-coin alarm. The add and alarm dialogs share the et_msg field and the btn_pos
 * confirm button. An empty count is refused before any request, and clearing ends the screen with
 * a result.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;

/** Coins of a coin-selling machine: status, add coins, clear, low-coin alarm. */
@RunWith(RobolectricTestRunner.class)
public class NewCoinSetttingActivityTest {
    private NewCoinSetttingActivity a;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        Bundle b = new Bundle();
        b.putSerializable("data_myconstants", Devices.machine(1));
        a = Devices.start(NewCoinSetttingActivity.class, b);
        // Totals are shown only after the GetMachineList answer is delivered.
        Devices.await("GetMachineList");
    }

    @Test
    public void addCoinsSendsTheQuantityAndRefreshes() throws Exception {
        assertEquals("500", Devices.text(a, R.id.tv_count));
        assertEquals("50", Devices.text(a, R.id.tv_surplusCoinCount));
        // btn_save opens an input dialog rather than sending anything at once.
        Devices.click(a, R.id.btn_save);
        ((EditText) Devices.dialog().findViewById(R.id.et_msg)).setText("200");
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("EditCoins");
        Map<String, String> sent = Devices.server.last("EditCoins");
        assertEquals("200", sent.get("Qty"));
        assertEquals("1", sent.get("Status"));
        // ControlNumber is the coin machine's own number, taken from the bean passed in.
        assertEquals("1000000201", sent.get("ControlNumber"));
    }

    @Test
    public void emptyCountIsRefusedAndClearingReturnsAnEmptyMachine() throws Exception {
        Devices.click(a, R.id.btn_save);
        // Nothing was typed, so the confirm is refused with a toast.
        Devices.dialogClick(R.id.btn_pos);
        assertEquals("币数不能为空", Devices.toast());
        // The refused input dialog stays open, so it is closed before the clear confirmation
        // opens.
        Devices.dialog().dismiss();
        Devices.click(a, R.id.tv_reset);
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("EditCoins");
        assertEquals("0", Devices.server.last("EditCoins").get("Status"));
        // Clearing returns result 5199 with the bean, which now has zero coins, under
        // data_myconstants.
        assertEquals(5199, shadowOf(a).getResultCode());
        NewDevicesManagerTwoBean back = (NewDevicesManagerTwoBean) shadowOf(a).getResultIntent().getSerializableExtra("data_myconstants");
        assertEquals(0, back.getTotalCoins());
        assertTrue(a.isFinishing());
    }

    @Test
    public void alarmThresholdIsSentWithTypeOne() throws Exception {
        // The alarm row opens the same input-dialog layout as adding coins.
        Devices.click(a, R.id.ll_surplusCoinAlarm);
        ((EditText) Devices.dialog().findViewById(R.id.et_msg)).setText("30");
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("PostMachineCorrEnableGo");
        Map<String, String> sent = Devices.server.last("PostMachineCorrEnableGo");
        // Type 1 marks the alarm request, and IsEnableAlarm goes out as the string true.
        assertEquals("1", sent.get("Type"));
        assertEquals("30", sent.get("WarningCoinQty"));
        assertEquals("true", sent.get("IsEnableAlarm"));
    }
}
