/*
 * These tests drive NewDevicesDetailActivity under Robolectric against the fake server reached
 * through Devices. Each test starts the screen with the first sample machine and waits for its
 * GetControlKindByNumber lookup. A test then taps views, confirms dialogs or feeds activity
 * results. It checks what the screen shows and the parameters the activity sent, read back from
 * the server's recorded requests. Each await sits between the action that fires a request and the
 * assertion that reads it, so the request is recorded before it is checked.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;

/** A device's details: disable, move to another place, replace the terminal, edits from the name/price screens. */
@RunWith(RobolectricTestRunner.class)
public class NewDevicesDetailActivityTest {
    /**
     * The screen under test, created anew in setUp for every test.
     */
    private NewDevicesDetailActivity a;

    @Before
    public void setUp() throws Exception {
        // Login runs before the activity is created, so the request fired while it starts comes
        // after the login step.
        Devices.login();
        Bundle b = new Bundle();
        // The device travels under "data_myconstants", the same key under which the last test gets
        // the edited device back.
        b.putSerializable("data_myconstants", Devices.machine(0));
        a = Devices.start(NewDevicesDetailActivity.class, b);
        // Every test starts only after the kind lookup has come back, so the detail fields are
        // already filled.
        Devices.await("GetControlKindByNumber");
    }

    @Test
    public void showsTheDeviceAndDisablesIt() throws Exception {
        // The lookup is keyed by the sample's machine ID; the shown number, price (2 plus the
        // equ_time2 unit), gift price and reconnect count all come from that first sample machine.
        assertEquals("m-2001", Devices.server.last("GetControlKindByNumber").get("MachineID"));
        assertEquals("1000000101", Devices.text(a, R.id.dentify_number));
        assertEquals("2" + a.getString(R.string.equ_time2), Devices.text(a, R.id.unit_prices));
        assertEquals("15.00元", Devices.text(a, R.id.gift_prices));
        assertEquals("今日重连2次", Devices.text(a, R.id.tv_reconnect));
        SwitchButton disable = a.findViewById(R.id.swb_disable);
        // SwitchButton reacts to a touch gesture rather than performClick: a down and an up at the
        // same point 50 ms apart make a tap, which opens a confirm dialog instead of sending at
        // once.
        disable.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        disable.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Devices.idle();
        // MachineEmbargo goes out only after the dialog's positive button, carrying Status "1" for
        // disabling.
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("MachineEmbargo");
        assertEquals("1", Devices.server.last("MachineEmbargo").get("Status"));
    }

    @Test
    public void movesToAnotherOwnPlaceOnly() throws Exception {
        // Two extra places are put in front of the canned placeList. The assertions show they take
        // no picker slot: index 0 is still the current place and index 1 is p-1002.
        Devices.server.reply("GetPlace", Devices.read("GetPlace.json").replace("\"placeList\": [",
                "\"placeList\": [{\"value\":\"x-1\",\"text\":\"他人\"},{\"value\":\"x-2\",\"text\":\"别家--店\"},"));
        Devices.click(a, R.id.rl_shopName);
        Devices.await("GetPlace");
        Devices.pick(0);
        // Picking the place the machine already has ends with this toast and no change request.
        assertEquals("选择的场地与原来的场地一样，无需切换", Devices.toast());
        Devices.click(a, R.id.rl_shopName);
        Devices.pick(1);
        Devices.await("PostMachineChangePlace");
        Map<String, String> sent = Devices.server.last("PostMachineChangePlace");
        assertEquals("p-1002", sent.get("PlaceID"));
        assertEquals("m-2001", sent.get("MachineID"));
        // After the move the shop name view shows the new place's name.
        assertEquals("二楼娃娃机区", Devices.text(a, R.id.shop_name));
    }

    @Test
    public void terminalIsReplacedByAnUnregisteredOne() throws Exception {
        Devices.click(a, R.id.tvChangeMachine);
        // The scan screen's intent is kept so two scan results can be delivered to it in turn.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "8000000001"));
        // The second kind lookup is the one for the first scanned number; that number is refused
        // with zc_hint, so no replacement is offered.
        Devices.await("GetControlKindByNumber", 2);
        assertEquals(a.getString(R.string.zc_hint), Devices.toast());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "9000000001"));
        Devices.await("GetControlKindByNumber", 3);
        // The confirm dialog names both the old and the new terminal number before anything is
        // sent.
        assertTrue(Devices.texts(Devices.dialog().getWindow().getDecorView()).contains("此操作将把原终端1000000101更换为终端9000000001"));
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("PostCreateMachineByNumber");
        Map<String, String> sent = Devices.server.last("PostCreateMachineByNumber");
        assertEquals("9000000001", sent.get("ControlNumber"));
        assertEquals("m-2001", sent.get("MachineID"));
        // Request parameters are recorded as strings, so the flag is compared as "false".
        assertEquals("false", sent.get("IsTestLogin"));
    }

    @Test
    public void nameAndPriceEditsComeBackAndGoOnToTheList() throws Exception {
        Devices.click(a, R.id.rlName);
        Intent name = shadowOf(a).getNextStartedActivityForResult().intent;
        // The name screen is opened with Kind 1, the name-only mode covered in the unit-price
        // tests.
        assertEquals(1, name.getIntExtra("Kind", 0));
        NewDevicesManagerTwoBean edited = (NewDevicesManagerTwoBean) name.getSerializableExtra("data_myconstants");
        edited.setName("新名字");
        edited.setSubCoin(4);
        // The edited bean comes back under "data", and the screen redraws name and price from it:
        // 4 coins now shows as "4" plus the unit.
        shadowOf(a).receiveResult(name, Activity.RESULT_OK, new Intent().putExtra("data", edited));
        Devices.idle();
        assertEquals("新名字", Devices.text(a, R.id.name));
        assertEquals("4" + a.getString(R.string.equ_time2), Devices.text(a, R.id.unit_prices));
        // Going back returns the edited bean with result code 5202, so the screen that opened the
        // details gets the new name.
        a.backfinish(null);
        assertEquals(5202, shadowOf(a).getResultCode());
        assertEquals("新名字", ((NewDevicesManagerTwoBean) shadowOf(a).getResultIntent().getSerializableExtra("data_myconstants")).getName());
    }
}
