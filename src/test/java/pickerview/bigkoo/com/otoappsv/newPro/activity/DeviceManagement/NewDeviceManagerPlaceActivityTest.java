/*
 * Tests the place list of device management. GetMachineSuper with Lever 1 loads places with online
 * and total counts, and a tapped row, or the only place, opens NewDeviceManagerActivity. The place
 * filter returns chosen IDs, which are reloaded as a comma list. The title scan leads to
 * registration. The float-ball scan looks the code up with GetMachineOrSaleCoinList and either
 * opens the found device's list with QuickToDialog true or shows a toast that sends the user to
 * registration.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewSearchActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceRegistration.NewControlRegisteredActivity;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;

/**
 * Places with devices, into a place's device list, the place filter, scan-to-register, and the
 * float-ball scan that finds a device (the scanner's answer is handed back as the scanner screen returns it).
 */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceManagerPlaceActivityTest {

    @Before
    public void setUp() throws Exception {
        Devices.login();
        // GetMachineSuper.Lever=1.json (another screen's places) would answer first: these places carry the counts.
        Devices.server.reply("GetMachineSuper", Devices.read("GetMachineSuper.json"));
    }

    @Test
    public void placesAreListedAndOpenTheirDevices() throws Exception {
        NewDeviceManagerPlaceActivity a = Devices.start(NewDeviceManagerPlaceActivity.class, null);
        Devices.await("GetMachineSuper");
        // Places are requested with Lever 1.
        assertEquals("1", Devices.server.last("GetMachineSuper").get("Lever"));
        ListView list = a.findViewById(R.id.listView);
        String rows = Devices.texts(list);
        // Each row reads name, online/total and open, for example 2/3 and 1 from LiveStateCount 2,
        // MachineCount 3 and totalOpen 1.
        assertTrue(rows, rows.contains("一楼游戏区|2/3|1|") && rows.contains("二楼娃娃机区|0/1|0|"));
        // Position 0 is the header, so position 2 is the second place, p-1002.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewDeviceManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p-1002", next.getStringExtra("PlaceId"));
        // Opening from the list keeps the device dialog closed.
        assertEquals(false, next.getBooleanExtra("QuickToDialog", true));
    }

    @Test
    public void aSinglePlaceGoesStraightToItsDevices() throws Exception {
        // An answer with one row, which makes the screen skip the list.
        Devices.server.reply("GetMachineSuper", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"machineList\":{\"total\":1,\"rows\":["
                + "{\"PlaceID\":\"p-1001\",\"PlaceName\":\"一楼游戏区\",\"LiveStateCount\":2,\"MachineCount\":3,\"totalOpen\":1}]}}}");
        NewDeviceManagerPlaceActivity a = Devices.start(NewDeviceManagerPlaceActivity.class, null);
        Devices.await("GetMachineSuper");
        assertEquals("p-1001", shadowOf(a).getNextStartedActivity().getStringExtra("PlaceId"));
        // With a single place, the screen opens its devices and finishes itself.
        assertTrue(a.isFinishing());
    }

    @Test
    public void filterAndScanToRegister() throws Exception {
        // The camera permission is granted up front so the scan screen can start without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewDeviceManagerPlaceActivity a = Devices.start(NewDeviceManagerPlaceActivity.class, null);
        Devices.await("GetMachineSuper");
        Devices.click(a, R.id.tv_selectPlace);
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
        // SearchType 2 asks the search screen for places.
        assertEquals(2, search.getIntExtra("SearchType", 0));
        shadowOf(a).receiveResult(search, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("List_place", new ArrayList<>(Arrays.asList("p-1001", "p-1002"))));
        Devices.await("GetMachineSuper", 2);
        // The chosen IDs are reloaded as one comma-joined PlaceID.
        assertEquals("p-1001,p-1002", Devices.server.last("GetMachineSuper").get("PlaceID"));
        Devices.click(a, R.id.right);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        // The title scan starts the scanner with Status 1.
        assertEquals(1, scan.getIntExtra("Status", 0));
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "9000000001"));
        Intent register = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewControlRegisteredActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("9000000001", register.getStringExtra("ControlNumber"));
        // A scanned number that is not found goes to registration with RegistType 1 and the number
        // as ControlNumber.
        assertEquals(1, register.getIntExtra("RegistType", 0));
    }

    @Test
    public void floatBallScanFindsTheDeviceOrSendsToRegistration() throws Exception {
        // This setting makes the screen add its floating ball.
        SharedPreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), MyConstants.OpenSuspensionBtn, true);
        NewDeviceManagerPlaceActivity a = Devices.start(NewDeviceManagerPlaceActivity.class, null);
        Devices.await("GetMachineSuper");
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        View ball = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (v instanceof FloatView) ball = v;
        ball.performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        // The scanned text is a URL whose last path segment is 1000000101, and the lookup resolves
        // it to m-2001.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://pay.example/kdmain/PayQr/index/id/1000000101"));
        Devices.await("GetMachineOrSaleCoinList");
        Intent devices = shadowOf(a).getNextStartedActivity();
        assertEquals(NewDeviceManagerActivity.class.getName(), devices.getComponent().getClassName());
        assertTrue(devices.getBooleanExtra("QuickToDialog", false));
        // The found device goes along in data, so the device list can open its dialog straight
        // away.
        assertEquals("m-2001", ((NewDevicesManagerTwoBean) devices.getSerializableExtra("data")).getID());
        // The same scan intent is reused to deliver a second result.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "9000000001"));
        // Waits for a second GetControlKindByNumber request in all.
        Devices.await("GetControlKindByNumber", 2);
        assertEquals("请到【设备注册】注册设备", Devices.toast());
    }
}
