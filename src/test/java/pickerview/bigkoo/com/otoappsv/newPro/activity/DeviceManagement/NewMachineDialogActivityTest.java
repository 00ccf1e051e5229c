/*
 * These tests check NewMachineDialogActivity for the first sample machine. The rows it shows
 * depend on the machine's kind. They also cover the number screen it opens and the unbind action,
 * which closes the screen only when the server answers. Screens started for a result are launched
 * by hand from the captured intent.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** The device action screen (from a port list's quick path): rows by kind, the number screen, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class NewMachineDialogActivityTest {
    /**
     * The action screen, started for each test with the sample machine and the title "娃娃机01".
     */
    private NewMachineDialogActivity a;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        Bundle b = new Bundle();
        b.putSerializable("data", Devices.machine(0));
        b.putString("name", "娃娃机01");
        a = Devices.start(NewMachineDialogActivity.class, b);
    }

    @Test
    public void rowsFollowTheKindAndOpenTheirScreens() throws Exception {
        assertEquals("娃娃机01", Devices.text(a, R.id.title));
        // For this machine's kind the 4G network row stays hidden and the parameter row is shown.
        // The price reads as 2 coins per play.
        assertEquals(View.GONE, a.findViewById(R.id.ll_4GNetWorkSet).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.canshu).getVisibility());
        assertEquals("2币/次", Devices.text(a, R.id.tv_prise));
        a.findViewById(R.id.ll_machineNum).performClick();
        Intent number = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewControlRegisteredNumberActivity.class.getName(), number.getComponent().getClassName());
        // The number screen is started from the passed extras, and it loads numbers for the
        // machine's place p-1001.
        Devices.start(NewControlRegisteredNumberActivity.class, number.getExtras());
        Devices.await("PostGetMachineNumber");
        assertEquals("p-1001", Devices.server.last("PostGetMachineNumber").get("PlaceID"));
        Devices.click(a, R.id.canshu);
        assertEquals(MachineManageSeniorSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedUnbindLeavesTheScreenAndSucceededUnbindCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both API addresses are pointed at a local port where the unbind request fails. After the
        // background work settles, the screen must still be open.
        SharedPreferencesUtil.putString(app, ActionURL.API_URL, "127.0.0.1:9");
        SharedPreferencesUtil.putString(app, ActionURL.APP_URL, "http://127.0.0.1:9/BTCServer/");
        Devices.click(a, R.id.unbind);
        Devices.dialogClick(R.id.btn_pos);
        Background.settle();
        assertFalse(a.isFinishing());
        // With the addresses back on the fake server, the same unbind succeeds and the screen
        // finishes.
        Devices.server.pointAppAt(app);
        Devices.click(a, R.id.unbind);
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("PostMachineUnBinding");
        assertEquals("解绑成功", Devices.toast());
        assertTrue(a.isFinishing());
    }
}
