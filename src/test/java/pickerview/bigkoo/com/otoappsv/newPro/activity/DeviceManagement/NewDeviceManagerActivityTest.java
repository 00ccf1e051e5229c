/*
 * Tests the device list of place p-1001. GetMachineOrSaleCoinList loads the rows, and the search
 * box reloads with NumberOrName. Tapping a row opens an action dialog whose entries start other
 * screens or call the backend, and results that come back update the row. setUp makes the first
 * load, so tests that start the screen again count requests from two. The last two tests open a
 * device's dialog on arrival, from a device in the extras and from a floating-ball scan.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;

/** A place's devices, the device action dialog, edits coming back to the row, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceManagerActivityTest {
    private NewDeviceManagerActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        Bundle b = new Bundle();
        b.putString("PlaceId", "p-1001");
        b.putString("PlaceName", "一楼游戏区");
        // False keeps the action dialog closed after loading.
        b.putBoolean("QuickToDialog", false);
        a = Devices.start(NewDeviceManagerActivity.class, b);
        Devices.await("GetMachineOrSaleCoinList");
        list = a.findViewById(R.id.listView);
    }

    /** Taps data row i (position 0 is the list header) and returns the dialog's content. */
    private void tapRow(int i) {
        // The same i + 1 is passed as view, position and id, because position 0 is the header.
        list.performItemClick(list.getChildAt(i + 1), i + 1, i + 1);
        // Idles so the action dialog is shown before the test reads it.
        Devices.idle();
    }

    @Test
    public void listsThePlacesDevicesAndSearches() throws Exception {
        Map<String, String> sent = Devices.server.last("GetMachineOrSaleCoinList");
        assertEquals("p-1001", sent.get("PlaceID"));
        // LiveState -1 and ShowMaChild 1 go out on the default load.
        assertEquals("-1", sent.get("LiveState"));
        assertEquals("1", sent.get("ShowMaChild"));
        String rows = Devices.texts(list);
        assertTrue(rows, rows.contains("娃娃机01") && rows.contains("兑币机01") && rows.contains("扭蛋机01"));
        // Coin counts and the one-day string come from the row data the server answered.
        assertTrue(rows, rows.contains("500个") && rows.contains("2个") && rows.contains(a.getString(R.string.device_manage_1_day)));
        EditText search = a.findViewById(R.id.search);
        search.setText("娃娃");
        // The search key action starts the reload the same way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two requests, because setUp made the first.
        Devices.await("GetMachineOrSaleCoinList", 2);
        assertEquals("娃娃", Devices.server.last("GetMachineOrSaleCoinList").get("NumberOrName"));
    }

    @Test
    public void priceRowOpensThePriceScreenAndTheDetailsEditComesBack() throws Exception {
        tapRow(0);
        assertTrue(Devices.texts(Devices.dialog().getWindow().getDecorView()).contains("娃娃机01"));
        Devices.dialogClick(R.id.ll_unitPrice);
        // getNextStartedActivityForResult gives the intent together with its request code, which
        // receiveResult needs later.
        Intent price = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewDevicesSettingUnitPriceActivity.class.getName(), price.getComponent().getClassName());
        // Kind 2 is what the screen sends for this claw-machine row.
        assertEquals(2, price.getIntExtra("Kind", 0));
        tapRow(0);
        Devices.dialogClick(R.id.ll_detail);
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        NewDevicesManagerTwoBean edited = (NewDevicesManagerTwoBean) detail.getSerializableExtra("data_myconstants");
        edited.setName("娃娃机改名");
        // Result code 5202 with the edited bean is what the screen takes to replace the row's
        // data.
        shadowOf(a).receiveResult(detail, 5202, new Intent().putExtra("data_myconstants", edited));
        Devices.idle();
        assertTrue(Devices.texts(list).contains("娃娃机改名"));
    }

    @Test
    public void parametersOpenForOnlineDevicesOnly() throws Exception {
        // Row 1 is the coin machine, whose dialog has the cash entry.
        tapRow(1);
        Devices.dialogClick(R.id.ll_cash);
        assertEquals(NewCashMonitorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tapRow(0);
        Devices.dialogClick(R.id.ll_param);
        Intent params = shadowOf(a).getNextStartedActivity();
        assertEquals(MachineManageSeniorSettingActivity.class.getName(), params.getComponent().getClassName());
        // The parameter screen receives the device ID m-2001 as its ID extra.
        assertEquals("m-2001", params.getStringExtra("ID"));
        // String.replace switches every LiveState true in the answer to false, so every device
        // comes back offline.
        Devices.server.reply("GetMachineOrSaleCoinList", Devices.read("GetMachineOrSaleCoinList.json").replace("\"LiveState\": true", "\"LiveState\": false"));
        EditText search = a.findViewById(R.id.search);
        search.setText("娃娃机01");
        // The search triggers a fresh load that picks up the offline answer.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Devices.await("GetMachineOrSaleCoinList", 2);
        tapRow(0);
        Devices.dialogClick(R.id.ll_param);
        // An offline device gets a toast instead of the parameter screen.
        assertEquals("该设备离线,无法使用该功能", Devices.toast());
    }

    @Test
    public void unbindAsksThenUnbindsAndReloads() throws Exception {
        tapRow(0);
        Devices.dialogClick(R.id.tv_unbind);
        // Unbinding first shows a confirmation dialog with dialog_msg5.
        assertTrue(Devices.texts(Devices.dialog().getWindow().getDecorView()).contains(a.getString(R.string.dialog_msg5)));
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("PostMachineUnBinding");
        assertEquals("m-2001", Devices.server.last("PostMachineUnBinding").get("MachineID"));
        assertEquals("解绑成功", Devices.toast());
        // After unbinding, the list reloads, which is the second request.
        Devices.await("GetMachineOrSaleCoinList", 2);
    }

    @Test
    public void aScannedDeviceOpensItsDialogOnArrival() throws Exception {
        Bundle b = new Bundle();
        b.putString("PlaceId", "p-1001");
        b.putString("PlaceName", "一楼游戏区");
        b.putBoolean("QuickToDialog", true);
        // The scanned device is machine row 1, the coin machine, which is passed in data.
        b.putSerializable("data", Devices.machine(1));
        a = Devices.start(NewDeviceManagerActivity.class, b);
        Devices.await("GetMachineOrSaleCoinList");
        String dialog = Devices.texts(Devices.dialog().getWindow().getDecorView());
        // The dialog opens on its own after the load and holds the coin machine's token-monitor
        // entry.
        assertTrue(dialog, dialog.contains("兑币机01") && dialog.contains(a.getString(R.string.device_token_monitor)));
    }

    @Test
    public void floatBallScanOfADeviceElsewhereSwitchesThePlaceAndOpensItsDialog() throws Exception {
        // Turning this setting on makes the screen add a FloatView to the WindowManager.
        SharedPreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), MyConstants.OpenSuspensionBtn, true);
        Bundle b = new Bundle();
        b.putString("PlaceId", "p-1002");
        b.putString("PlaceName", "二楼娃娃机区");
        a = Devices.start(NewDeviceManagerActivity.class, b);
        // Counts two, because setUp's screen made the first request.
        Devices.await("GetMachineOrSaleCoinList", 2);
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        // The float ball is found among the views added through the shadowed WindowManager.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (v instanceof FloatView) v.performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        // The scanner's text comes back in the result extra.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1000000101"));
        Devices.await("GetMachineOrSaleCoinList", 3);
        // The third request looks the scanned number up by ControlNumber.
        assertEquals("1000000101", Devices.server.last("GetMachineOrSaleCoinList").get("ControlNumber"));
        // The reload of the device's place (p-1001) may be answered from xUtils' cache of setUp's request.
        assertTrue(Devices.texts(Devices.dialog().getWindow().getDecorView()).contains("娃娃机01"));
    }
}
