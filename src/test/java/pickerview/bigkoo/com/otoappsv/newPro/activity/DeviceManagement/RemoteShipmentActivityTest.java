/*
 * Takes one remote shipment from start to finish, then checks the log screen. Save refuses until a
 * cargo way is picked. The cargo-way list is fetched for the host's control number, and a pick
 * fills in the way's name and price. A confirm dialog then sends the shipment. setUp logs in and
 * rebuilds the host bundle before each test; the log test passes the same fixture under its own
 * key.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** One gift shipped remotely from a picked cargo way of a vending host, and the shipment log. */
@RunWith(RobolectricTestRunner.class)
public class RemoteShipmentActivityTest {
    /**
     * Machine fixture 2 under data_myconstants; its control number 2500000100 and MachineID m-2003
     * are what the requests must carry.
     */
    private Bundle host;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        host = new Bundle();
        host.putSerializable("data_myconstants", Devices.machine(2));
    }

    @Test
    public void pickedCargoWayShipsOneGift() throws Exception {
        RemoteShipmentActivity a = Devices.start(RemoteShipmentActivity.class, host);
        // Saving with nothing picked only toasts, so no request is awaited.
        Devices.click(a, R.id.btn_save);
        assertEquals("请选择远程出货的货道", Devices.toast());
        Devices.click(a, R.id.ll_cargoWay);
        Devices.await("PostGetMachineChild");
        assertEquals("2500000100", Devices.server.last("PostGetMachineChild").get("ControlNumber"));
        // Index 1 is the second entry, shown as cargo way 2 with its sale price 5.00.
        Devices.pick(1);
        assertEquals("2号货道", Devices.text(a, R.id.tv_cargoWay));
        assertEquals("5.00", Devices.text(a, R.id.tv_salePrice));
        Devices.click(a, R.id.btn_save);
        // The confirm text names the picked way and a count of one gift.
        assertTrue(Devices.texts(Devices.dialog().getWindow().getDecorView()).contains("将要在【2号货道】出1个礼品，请确认"));
        Devices.dialogClick(R.id.btn_pos);
        Devices.await("PostMachineRemoteHandle");
        Map<String, String> sent = Devices.server.last("PostMachineRemoteHandle");
        // The port is sent as two digits with a leading zero: cargo way 2 goes out as 02.
        assertEquals("02", sent.get("Port"));
        // HandleType 6 is also what the log query below filters on, so the shipments sent here are
        // the ones it lists.
        assertEquals("6", sent.get("HandleType"));
        assertEquals("m-2003", sent.get("MachineID"));
        assertEquals("远程出货成功", Devices.toast());
    }

    @Test
    public void hostWithoutCargoWaysSaysSo() throws Exception {
        // An empty rows list is the case under test, and the screen answers it with a toast.
        Devices.server.reply("PostGetMachineChild", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"machineList\":{\"total\":0,\"rows\":[]}}}");
        RemoteShipmentActivity a = Devices.start(RemoteShipmentActivity.class, host);
        Devices.click(a, R.id.ll_cargoWay);
        Devices.await("PostGetMachineChild");
        assertEquals("没有可远程出货的货道", Devices.toast());
    }

    @Test
    public void logListsShipmentsWithTheThirtyDayTotal() throws Exception {
        Bundle b = new Bundle();
        b.putSerializable("RemoteShipment", Devices.machine(2));
        RemoteShipmentLogActivity a = Devices.start(RemoteShipmentLogActivity.class, b);
        Devices.await("PostGetMachineRemoteHandleLog");
        assertEquals("6", Devices.server.last("PostGetMachineRemoteHandleLog").get("HandleType"));
        // The summary covers the last thirty days of the canned log: one shipment, 3.00 in total.
        assertEquals("近30天出货1次，共3.00元", Devices.text(a, R.id.tv_totalData));
        assertTrue(Devices.texts(a.findViewById(R.id.alv_listView)).contains("1号货道"));
    }
}
