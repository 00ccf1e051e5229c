/*
 * Covers the two gateway screens for machine row 0 of the server's device list. GateWaySetActivity
 * shows the bound machines and saves the list after a removal. GateWayAddMachineActivity sends the
 * machines that are ticked. Both load PostGetMachineGateWayBindList first and save through
 * PostMachineGateWayBind, whose MachineIDs is a comma-joined list of machine IDs.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;

/** A 4G gateway's bound machines: removed and saved, and machines added. */
@RunWith(RobolectricTestRunner.class)
public class GateWaySetActivityTest {
    /**
     * Rebuilt in each setUp after login, holding the gateway machine the screens read from
     * data_myconstants.
     */
    private Bundle gateway;

    @Before
    public void setUp() throws Exception {
        Devices.login();
        gateway = new Bundle();
        gateway.putSerializable("data_myconstants", Devices.machine(0));
    }

    /** The row view of data row i (the list's header is position 0). */
    private View row(ListView list, int i) {
        // Adds one to skip the header row that the list keeps at position 0.
        return list.getChildAt(i + 1);
    }

    @Test
    public void removingTheBoundMachineSavesAnEmptyList() throws Exception {
        GateWaySetActivity a = Devices.start(GateWaySetActivity.class, gateway);
        Devices.await("PostGetMachineGateWayBindList");
        // One machine is bound in the server's answer, which matches the single listed 3800000101.
        assertEquals("1", Devices.text(a, R.id.tv_auxiliaryngineCount));
        ListView list = a.findViewById(R.id.alv_listView);
        assertTrue(Devices.texts(list).contains("3800000101"));
        // Removes the only bound row, so nothing is left to save.
        row(list, 0).findViewById(R.id.ll_delete).performClick();
        Devices.click(a, R.id.btn_save);
        Devices.await("PostMachineGateWayBind");
        // With no rows left, MachineIDs is sent as an empty string rather than being left out.
        assertEquals("", Devices.server.last("PostMachineGateWayBind").get("MachineIDs"));
        // ParMachineID is the gateway's own ID, taken from the bundle.
        assertEquals("m-2001", Devices.server.last("PostMachineGateWayBind").get("ParMachineID"));
        assertEquals("保存成功", Devices.toast());
    }

    @Test
    public void addScreenSendsTheTickedMachinesAndNeedsOne() throws Exception {
        GateWayAddMachineActivity a = Devices.start(GateWayAddMachineActivity.class, gateway);
        Devices.await("PostGetMachineGateWayBindList");
        ListView list = a.findViewById(R.id.alv_listView);
        // A save right after this single checkbox click is refused by toast without a request, so
        // the screen does not count it as a selection.
        row(list, 0).findViewById(R.id.cb_select).performClick();
        Devices.click(a, R.id.btn_save);
        assertEquals("请选择要添加的设备", Devices.toast());
        Devices.click(a, R.id.cb_selectAll);
        Devices.click(a, R.id.btn_save);
        Devices.await("PostMachineGateWayBind");
        // Select-all ticks both rows, and their IDs are joined with a comma in list order.
        assertEquals("m-3001,m-3002", Devices.server.last("PostMachineGateWayBind").get("MachineIDs"));
        assertEquals("添加设备成功", Devices.toast());
    }
}
