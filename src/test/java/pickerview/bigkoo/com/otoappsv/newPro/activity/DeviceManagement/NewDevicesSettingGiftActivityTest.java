/*
 * These tests check how NewDevicesSettingGiftActivity binds a prize and its stock count to the
 * first sample machine. The gift comes either from SelectGiftActivity or from NewAddGiftActivity.
 * Each is fed back as an activity result on the intent the screen started. Saving sends
 * PostGiftBindInventory and finishes with the updated bean. Every invalid input is refused with a
 * toast before any request.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics.NewAddGiftActivity;

/** The prize of a machine picked from the gift list (or newly added) and bound with its stock. */
@RunWith(RobolectricTestRunner.class)
public class NewDevicesSettingGiftActivityTest {
    /**
     * The gift screen, started fresh for each test with the first sample machine.
     */
    private NewDevicesSettingGiftActivity a;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        Bundle b = new Bundle();
        b.putSerializable("data_myconstants", Devices.machine(0));
        a = Devices.start(NewDevicesSettingGiftActivity.class, b);
    }

    /**
     * Sets the stock count field directly; the value is read only when save is clicked.
     */
    private void count(String text) {
        ((EditText) a.findViewById(R.id.et_count)).setText(text);
    }

    @Test
    public void pickedGiftIsBoundWithItsStock() throws Exception {
        // The screen opens showing the gift the sample machine already has.
        assertEquals("小熊公仔", Devices.text(a, R.id.name));
        Devices.click(a, R.id.ll_devices);
        Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectGiftActivity.class.getName(), select.getComponent().getClassName());
        // The gift is built with Gson so its fields fill from the same JSON keys the server uses,
        // such as PurcharPrice.
        GiftBean gift = new Gson().fromJson("{\"ID\":\"g-09\",\"Name\":\"兔子公仔\",\"PurcharPrice\":12.5}", GiftBean.class);
        // The picker's result is read under the key "Gift", and the shown name switches to it.
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("Gift", gift));
        Devices.idle();
        assertEquals("兔子公仔", Devices.text(a, R.id.name));
        count("30");
        Devices.click(a, R.id.btn_save);
        Devices.await("PostGiftBindInventory");
        Map<String, String> sent = Devices.server.last("PostGiftBindInventory");
        // The request carries the picked gift's ID, the typed count and the machine ID. The screen
        // then finishes with RESULT_OK and a bean whose total count is the typed 30.
        assertEquals("g-09", sent.get("ProductID"));
        assertEquals("30", sent.get("Qty"));
        assertEquals("m-2001", sent.get("MachineID"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(30, ((NewDevicesManagerTwoBean) shadowOf(a).getResultIntent().getSerializableExtra("data")).getTotalCount());
    }

    @Test
    public void newlyAddedGiftIsTakenOver() throws Exception {
        Devices.click(a, R.id.right);
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewAddGiftActivity.class.getName(), add.getComponent().getClassName());
        // NewAddGiftActivity's result is taken under result code 10086, not RESULT_OK, with name,
        // price and id as string extras.
        shadowOf(a).receiveResult(add, 10086, new Intent().putExtra("name", "新礼品").putExtra("price", "8").putExtra("id", "g-10"));
        Devices.idle();
        assertEquals("新礼品", Devices.text(a, R.id.name));
        // No count is typed here, so the stock field must start non-empty for the save to go
        // through.
        Devices.click(a, R.id.btn_save);
        Devices.await("PostGiftBindInventory");
        assertEquals("g-10", Devices.server.last("PostGiftBindInventory").get("ProductID"));
    }

    @Test
    public void emptyZeroOrResetGiftIsRefused() throws Exception {
        // Refusals come in order: an empty count gives equ_hint and a count of 0 gives toast1.
        // After a confirmed reset, even a valid count of 5 gives equ_hint2 because no gift is
        // chosen any more.
        count("");
        Devices.click(a, R.id.btn_save);
        assertEquals(a.getString(R.string.equ_hint), Devices.toast());
        count("0");
        Devices.click(a, R.id.btn_save);
        assertEquals(a.getString(R.string.toast1), Devices.toast());
        Devices.click(a, R.id.tv_reset);
        Devices.dialogClick(R.id.btn_pos);
        count("5");
        Devices.click(a, R.id.btn_save);
        assertEquals(a.getString(R.string.equ_hint2), Devices.toast());
        // None of the three refused saves reached the server.
        assertTrue(Devices.server.requests("PostGiftBindInventory").isEmpty());
    }
}
