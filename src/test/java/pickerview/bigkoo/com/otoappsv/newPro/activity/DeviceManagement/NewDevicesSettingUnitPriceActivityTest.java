/*
 * These tests check NewDevicesSettingUnitPriceActivity, which edits either a device's name or its
 * coin price and saves through MachineEdit. The extras choose the mode: updateName and Kind select
 * the fields, and nov marks a step of the guided set-up. In the guided flow a saved name leads to
 * NewDevicesSettingUnitPriceActivity2, and a saved price leads on to the package screen.
 * Robolectric does not launch the next screen itself, so the test starts it from the captured
 * intent.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting.NewDiscountSettingTwoActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** A device's name or coin price saved through MachineEdit, and the guided set-up that goes on to packages. */
@RunWith(RobolectricTestRunner.class)
public class NewDevicesSettingUnitPriceActivityTest {

    @Before
    public void setUp() throws Exception {
        Devices.login();
    }

    /**
     * Builds the starting extras from the first sample machine. Kind 1 is name mode and Kind 2 is
     * price mode, as the tests use them; Kind 0 with nov 3 starts the guided steps.
     */
    private Bundle extras(boolean updateName, int kind, int nov) throws Exception {
        NewDevicesManagerTwoBean bean = Devices.machine(0);
        bean.setUpdateName(updateName);
        Bundle b = new Bundle();
        b.putSerializable("data_myconstants", bean);
        b.putInt("Kind", kind);
        b.putInt("nov", nov);
        return b;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void priceIsSavedAndReturned() throws Exception {
        // Price mode, outside the guided flow.
        NewDevicesSettingUnitPriceActivity a = Devices.start(NewDevicesSettingUnitPriceActivity.class, extras(false, 2, 0));
        type(a, R.id.bi, "3");
        type(a, R.id.yuan, "1.5");
        Devices.click(a, R.id.save);
        Devices.await("MachineEdit");
        Map<String, String> sent = Devices.server.last("MachineEdit");
        // Coins and money are sent exactly as typed, together with the sample's control number.
        assertEquals("3", sent.get("SubCoin"));
        assertEquals("1.5", sent.get("SubMoney"));
        assertEquals("1000000101", sent.get("ControlNumber"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The returned bean already holds the new coin count, so the caller can redraw without
        // reloading.
        assertEquals(3, ((NewDevicesManagerTwoBean) shadowOf(a).getResultIntent().getSerializableExtra("data")).getSubCoin());
    }

    @Test
    public void nameModeShowsOnlyTheNameAndNeedsIt() throws Exception {
        // Name mode hides the price and number rows and leaves only the enabled name field.
        NewDevicesSettingUnitPriceActivity a = Devices.start(NewDevicesSettingUnitPriceActivity.class, extras(true, 1, 0));
        assertEquals(View.GONE, a.findViewById(R.id.llPrice).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_num).getVisibility());
        assertTrue(a.findViewById(R.id.name).isEnabled());
        type(a, R.id.name, "");
        Devices.click(a, R.id.save);
        assertEquals(a.getString(R.string.toast_mac_name), Devices.toast());
        type(a, R.id.name, "新娃娃机");
        Devices.click(a, R.id.save);
        Devices.await("MachineEdit");
        assertEquals("新娃娃机", Devices.server.last("MachineEdit").get("MachineName"));
    }

    @Test
    public void emptyCoinsOrPriceAreRefused() throws Exception {
        NewDevicesSettingUnitPriceActivity a = Devices.start(NewDevicesSettingUnitPriceActivity.class, extras(false, 2, 0));
        // In price mode the name cannot be edited.
        assertFalse(a.findViewById(R.id.name).isEnabled());
        type(a, R.id.bi, "");
        Devices.click(a, R.id.save);
        // The coin count is checked before the price, so an empty coin field is reported first.
        assertEquals(a.getString(R.string.equ_input_icon), Devices.toast());
        type(a, R.id.bi, "2");
        type(a, R.id.yuan, "");
        Devices.click(a, R.id.save);
        assertEquals("请输入单价", Devices.toast());
        // No refused save reached MachineEdit.
        assertTrue(Devices.server.requests("MachineEdit").isEmpty());
    }

    @Test
    public void guidedSetUpGoesFromNameToPriceToPackages() throws Exception {
        // The guided flow at step 3: saving the name starts the second price screen without
        // waiting for a result.
        NewDevicesSettingUnitPriceActivity a = Devices.start(NewDevicesSettingUnitPriceActivity.class, extras(true, 0, 3));
        Devices.click(a, R.id.save);
        Devices.await("MachineEdit");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewDevicesSettingUnitPriceActivity2.class.getName(), next.getComponent().getClassName());
        // The next screen is started by hand with the extras the first one passed on.
        NewDevicesSettingUnitPriceActivity2 price = Devices.start(NewDevicesSettingUnitPriceActivity2.class, next.getExtras());
        assertEquals(View.VISIBLE, price.findViewById(R.id.llPrice).getVisibility());
        Devices.click(price, R.id.save);
        // The second MachineEdit is the price save from the second screen.
        Devices.await("MachineEdit", 2);
        // Confirming the dialog opens the package screen. It gets step 4 (3 + 1), also stored as
        // NOV_STEP, and the sample machine's place p-1001.
        Devices.dialogClick(R.id.btn_pos);
        Intent packages = shadowOf(price).getNextStartedActivity();
        assertEquals(NewDiscountSettingTwoActivity.class.getName(), packages.getComponent().getClassName());
        assertEquals(4, packages.getIntExtra("nov", 0));
        assertEquals("p-1001", packages.getStringExtra("PlaceID"));
        assertEquals(4, SharedPreferencesUtil.getInt(price, "NOV_STEP", 0));
    }
}
