/*
 * These tests cover the cargo ways (ports) of the third sample machine, a vending host with
 * control number 2500000100. NewDuanKouActivity lists its ports from PostGetMachineChild, opens
 * NewDuanKouDialogActivity for one port, and opens BatchRegistCargoWayActivity for batch edits.
 * Registration asks for the slot list first and then sends one PostCreateMachineBySlot per new
 * port. The port editor saves the price through MachineEdit and the stock through
 * PostGiftBindInventory. It also syncs and unbinds a port. Batch setting sends only the ticked
 * fields for the ticked ports.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewDevicesManagerTwoBean;

/** The cargo ways of a vending host: listed, registered in numbers, one edited, several set at once. */
@RunWith(RobolectricTestRunner.class)
public class NewDuanKouActivityTest {

    @Before
    public void setUp() throws Exception {
        Devices.login();
    }

    /**
     * Returns row i of machineList.rows from the canned child list, the same data the port list
     * loads, so the editor starts from a real port.
     */
    private static NewDevicesManagerTwoBean port(int i) throws Exception {
        return new Gson().fromJson(JsonParser.parseString(Devices.read("PostGetMachineChild.json")).getAsJsonObject()
                .getAsJsonObject("Data").getAsJsonObject("machineList").getAsJsonArray("rows").get(i), NewDevicesManagerTwoBean.class);
    }

    /**
     * Opens the port list for the host with QuickToDialog off and place p-1001, and returns once
     * the child list has loaded.
     */
    private NewDuanKouActivity ports() throws Exception {
        Bundle b = new Bundle();
        b.putSerializable("data", Devices.machine(2));
        b.putString("ControlNumber", "2500000100");
        b.putBoolean("QuickToDialog", false);
        b.putString("PlaceID", "p-1001");
        NewDuanKouActivity a = Devices.start(NewDuanKouActivity.class, b);
        Devices.await("PostGetMachineChild");
        return a;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void cargoWaysAreListedAndOpenTheirEditor() throws Exception {
        NewDuanKouActivity a = ports();
        GridView grid = a.findViewById(R.id.gv_gridView);
        assertTrue(Devices.texts(grid).contains("01|"));
        // Grid position 1 is the second port, and the editor is started for a result with that
        // port's name.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewDuanKouDialogActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2号货道", edit.getStringExtra("name"));
        // The batch screen is given the host's control number so it can load the same ports.
        Devices.click(a, R.id.btn_batchSet);
        assertEquals("2500000100", shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("ControlNumber"));
    }

    @Test
    public void newCargoWaysTakeFreeSlotsOneByOne() throws Exception {
        NewDuanKouActivity a = ports();
        Devices.click(a, R.id.btn_regist);
        // The registration form is a PopupWindow, so it is reached through the application's
        // latest popup rather than the activity's views.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        window.findViewById(R.id.btn_ok).performClick();
        // With nothing typed, the missing selling price is reported first.
        assertEquals("请输入售卖价格", Devices.toast());
        type(window, R.id.et_prices1, "5");
        type(window, R.id.et_gift_count, "10");
        type(window, R.id.et_count, "2");
        window.findViewById(R.id.btn_ok).performClick();
        // Port 0 already uses 2500000101, so a count of 2 takes the next free numbers 2500000102
        // and 2500000103 in turn. Each new port gets the same price, stock and place.
        Devices.await("PostCreateMachineBySlot", 2);
        List<Map<String, String>> sent = Devices.server.requests("PostCreateMachineBySlot");
        assertEquals("2500000102", sent.get(0).get("ControlNumber"));
        assertEquals("2500000103", sent.get(1).get("ControlNumber"));
        assertEquals("5", sent.get(1).get("SellingPrice"));
        assertEquals("10", sent.get(1).get("Inventory"));
        assertEquals("p-1001", sent.get(1).get("PlaceID"));
        // One success toast follows both creates.
        assertEquals("注册成功", Devices.toast());
    }

    @Test
    public void failedSlotListRegistersNoCargoWay() throws Exception {
        NewDuanKouActivity a = ports();
        // A slot-list reply with MsgID 0 shows its MsgText and stops before any port is created.
        Devices.server.reply("PostMachineSlotList", "{\"MsgID\": 0, \"MsgText\": \"查询失败\", \"Data\": null}");
        Devices.click(a, R.id.btn_regist);
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(window, R.id.et_prices1, "5");
        type(window, R.id.et_gift_count, "10");
        type(window, R.id.et_count, "1");
        window.findViewById(R.id.btn_ok).performClick();
        Devices.await("PostMachineSlotList");
        assertEquals("查询失败", Devices.toast());
        assertTrue(Devices.server.requests("PostCreateMachineBySlot").isEmpty());
    }

    @Test
    public void cargoWayEditSavesChangedValues() throws Exception {
        Bundle b = new Bundle();
        b.putSerializable("data", port(0));
        b.putString("name", "1号货道");
        NewDuanKouDialogActivity a = Devices.start(NewDuanKouDialogActivity.class, b);
        // Saving with nothing changed is refused before the fields are validated.
        Devices.click(a, R.id.btn_save);
        assertEquals("没有修改过参数", Devices.toast());
        type(a.getWindow().getDecorView(), R.id.et_machineName, "");
        Devices.click(a, R.id.btn_save);
        assertEquals("请输入正确的设备名称", Devices.toast());
        type(a.getWindow().getDecorView(), R.id.et_machineName, "1号货道");
        type(a.getWindow().getDecorView(), R.id.et_prices2, "6");
        // One press of plus raises the port's stock by one, to the 9 sent below.
        Devices.click(a, R.id.iv_plus);
        Devices.click(a, R.id.btn_save);
        // Only the bind is awaited; the MachineEdit read next must already be recorded, so the
        // price edit goes out before the stock bind.
        Devices.await("PostGiftBindInventory");
        Map<String, String> machine = Devices.server.last("MachineEdit");
        assertEquals("6", machine.get("SellingPrice"));
        assertEquals("2500000101", machine.get("ControlNumber"));
        assertEquals("9", Devices.server.last("PostGiftBindInventory").get("Qty"));
        assertEquals("修改成功", Devices.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void cargoWayUnbindsAndSyncs() throws Exception {
        Bundle b = new Bundle();
        b.putSerializable("data", port(0));
        b.putString("name", "1号货道");
        NewDuanKouDialogActivity a = Devices.start(NewDuanKouDialogActivity.class, b);
        Devices.click(a, R.id.tv_syncCargo);
        Devices.await("PostReadMachineGoodsInfoParm");
        // Sync and unbind both address the port by its own machine ID, not the host's.
        assertEquals("m-2003-01", Devices.server.last("PostReadMachineGoodsInfoParm").get("MachineID"));
        assertEquals("同步货道成功", Devices.toast());
        a = Devices.start(NewDuanKouDialogActivity.class, b);
        Devices.click(a, R.id.tv_unbind);
        // Unbinding sends only after the dialog is confirmed.
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("PostMachineUnBinding");
        assertEquals("m-2003-01", Devices.server.last("PostMachineUnBinding").get("MachineID"));
        assertEquals("解绑成功", Devices.toast());
    }

    @Test
    public void batchSettingSendsTheTickedWaysAndValues() throws Exception {
        Bundle b = new Bundle();
        b.putString("ControlNumber", "2500000100");
        BatchRegistCargoWayActivity a = Devices.start(BatchRegistCargoWayActivity.class, b);
        Devices.await("PostGetMachineChild");
        // Refusals come in order: no parameter ticked, then a ticked price left empty, then no
        // port selected.
        Devices.click(a, R.id.btn_ok);
        assertEquals("请选择要批量设置的参数", Devices.toast());
        ((CheckBox) a.findViewById(R.id.cb_sellPrice)).setChecked(true);
        Devices.click(a, R.id.btn_ok);
        assertEquals("请输入售卖价格", Devices.toast());
        type(a.getWindow().getDecorView(), R.id.et_sellPrice, "6");
        Devices.click(a, R.id.btn_ok);
        assertEquals("请选择要批量设置的货道", Devices.toast());
        ListView list = a.findViewById(R.id.lv_listView);
        // Clicking a list row ticks that port, here the first one, 2500000101.
        list.getChildAt(0).performClick();
        Devices.idle();
        Devices.click(a, R.id.btn_ok);
        Devices.await("PostBatchEditMachine");
        Map<String, String> sent = Devices.server.last("PostBatchEditMachine");
        assertEquals("2500000101", sent.get("ControlNumber"));
        assertEquals("6", sent.get("SellingPrice"));
        // Parameters that are not ticked, such as Inventory, are left out of the request.
        assertTrue(!sent.containsKey("Inventory"));
    }
}
