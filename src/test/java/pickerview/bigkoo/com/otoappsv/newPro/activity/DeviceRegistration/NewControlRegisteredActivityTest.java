/*
 * Drives the board-registration screen through scans and registrations against canned replies.
 * scan() taps add, answers the scanner intent with a number, and waits until the kind-lookup count
 * grows by one, so scans can follow one another. startFromTheDeviceList() stores a place server,
 * name and ID in preferences under the user's ID, then starts the screen with a control number and
 * RegistType 1. The first test instead picks its place through the address screen. Refused scans
 * add no rows, and registration results show in the rows.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.Devices;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address.NewPutAddressActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/**
 * Control boards registered into a place by scanning (the scanner's answer is handed back as the scanner
 * screen returns it): new boards become pending rows and are registered; own or others' boards are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NewControlRegisteredActivityTest {
    /**
     * Set by each test, because the start path differs between them.
     */
    private NewControlRegisteredActivity a;
    /**
     * The latest scanner intent, kept so its result can be handed back.
     */
    private Intent scanner;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private void scan(String result) throws Exception {
        // Counting first lets the await wait for exactly one more lookup, however many earlier
        // requests were sent.
        int before = Devices.server.requests("GetControlKindByNumber").size();
        Devices.click(a, R.id.btnAdd);
        scanner = shadowOf(a).getNextStartedActivityForResult().intent;
        // The scanned number comes back in the result extra, the way the scanner screen returns
        // it.
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", result));
        Devices.await("GetControlKindByNumber", before + 1);
    }

    /** The device list's start: a place already chosen, the board's number handed in. */
    private void startFromTheDeviceList(String controlNumber) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.putString(app, "PLACESERVER", ActionURL.getAppUrl(app));
        // The place name and ID keys start with the logged-in user's ID, so they apply only to
        // that user.
        SharedPreferencesUtil.putString(app, UserInfo.getInstance().getID() + "PLACE", "一楼游戏区");
        SharedPreferencesUtil.putString(app, UserInfo.getInstance().getID() + "PLACEID", "p-1001");
        Bundle b = new Bundle();
        b.putString("ControlNumber", controlNumber);
        // RegistType 1 together with a ControlNumber is the path taken from the device list.
        b.putInt("RegistType", 1);
        a = Devices.start(NewControlRegisteredActivity.class, b);
        // The handed-in number is looked up at start, just as a scanned number would be.
        Devices.await("GetControlKindByNumber");
    }

    @Test
    public void placeIsPickedThenScannedBoardsAreRegistered() throws Exception {
        // Started with no bundle, so no place is chosen yet.
        a = Devices.start(NewControlRegisteredActivity.class, null);
        Devices.await("GetMachineClass");
        // Registering with no place chosen only toasts please_select_address.
        Devices.click(a, R.id.btnRegAll);
        assertEquals(a.getString(R.string.please_select_address), Devices.toast());
        Devices.click(a, R.id.btn_place);
        Intent place = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewPutAddressActivity.class.getName(), place.getComponent().getClassName());
        // The address screen answers with result code 10086 and PlaceID and PlaceName extras; the
        // screen shows the name and saves the ID under the user's key.
        shadowOf(a).receiveResult(place, 10086, new Intent().putExtra("PlaceID", "p-1001").putExtra("PlaceName", "一楼游戏区"));
        Devices.idle();
        assertEquals("一楼游戏区", Devices.text(a, R.id.place));
        assertEquals("p-1001", SharedPreferencesUtil.getString(a, UserInfo.getInstance().getID() + "PLACEID", ""));
        scan("9000000001");
        ListView rows = a.findViewById(R.id.lvConReg);
        // A pending row shows the number, the kind in brackets and a status; the whole list text
        // serves as the failure message.
        assertTrue(Devices.texts(rows), Devices.texts(rows).contains("9000000001|[娃娃机控制板]|"));
        assertTrue(Devices.texts(rows).contains(a.getString(R.string.Pending_registration)));
        Devices.click(a, R.id.btnRegAll);
        Devices.await("PostCreateMachineByNumber");
        Map<String, String> sent = Devices.server.last("PostCreateMachineByNumber");
        assertEquals("9000000001", sent.get("ControlNumber"));
        assertEquals("p-1001", sent.get("PlaceID"));
        // IsTestLogin is sent as the text false.
        assertEquals("false", sent.get("IsTestLogin"));
        assertEquals(a.getString(R.string.toast_reg_seccuss), Devices.toast());
        assertTrue(Devices.texts(rows).contains(a.getString(R.string.toast_reg_seccuss)));
    }

    @Test
    public void boardsFromTheDeviceListAreTakenAndRegisteredOnesRefused() throws Exception {
        startFromTheDeviceList("9000000001");
        assertTrue(Devices.texts(a.findViewById(R.id.lvConReg)).contains("9000000001"));
        // A scan of 1000000101 is refused with zc_hint4 and a scan of 8000000001 with zc_hint; the
        // canned replies decide which refusal each gets.
        scan("1000000101");
        assertEquals(a.getString(R.string.zc_hint4), Devices.toast());
        scan("8000000001");
        assertEquals(a.getString(R.string.zc_hint), Devices.toast());
        // Neither refusal adds a row, so only the board from the device list remains.
        assertEquals(1, ((ListView) a.findViewById(R.id.lvConReg)).getAdapter().getCount());
    }

    @Test
    public void aVendingBoardIsRegisteredAloneWithItsMachineClass() throws Exception {
        // The board fixture is made a vending board of class c-02 by editing its JSON text.
        Devices.server.reply("GetControlKindByNumber", Devices.read("GetControlKindByNumber.ControlNumber=9000000001.json")
                .replace("\"IsVendingMachine\": false", "\"IsVendingMachine\": true").replace("\"c-01\"", "\"c-02\""));
        startFromTheDeviceList("9000000002");
        // A vending board fills the single vending fields instead of adding a list row.
        assertEquals("售货机", Devices.text(a, R.id.tv_selectMachineType));
        assertEquals("9000000002", Devices.text(a, R.id.tv_sellGoodsControlNumber));
        Devices.click(a, R.id.btnRegAll);
        Devices.await("PostCreateMachineByNumber");
        // The class ID sent must be the one from the edited reply.
        assertEquals("c-02", Devices.server.last("PostCreateMachineByNumber").get("MachineClassID"));
        assertEquals(a.getString(R.string.toast_reg_seccuss), Devices.toast());
        // After a vending registration the screen finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachRegisteredRowTakesTheStateOfItsOwnKind() throws Exception {
        String board = Devices.read("GetControlKindByNumber.ControlNumber=9000000001.json");
        // The start-up lookup answers with Value 22 instead of 1; the original reply is then
        // restored so the scanned board keeps Value 1.
        Devices.server.reply("GetControlKindByNumber", board.replace("\"Value\": \"1\"", "\"Value\": \"22\""));
        startFromTheDeviceList("2200000100");
        Devices.server.reply("GetControlKindByNumber", board);
        scan("9000000001");
        Devices.click(a, R.id.btnRegAll);
        // Count 2: one registration request per row.
        Devices.await("PostCreateMachineByNumber", 2);
        ListView rows = a.findViewById(R.id.lvConReg);
        // Row 0 is the board whose kind was edited, and after registering it must show
        // add_extension, the state of its own kind.
        assertTrue(Devices.texts(rows), Devices.texts(rows.getChildAt(0)).contains(a.getString(R.string.add_extension)));
    }
}
