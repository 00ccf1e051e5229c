/*
 * Drives the extension-slot screen for base control number 2500000100 at place p-1001. Once the
 * slot list has loaded, tvAdd appends a row numbered with the next free suffix, and tvRegAll or a
 * row tap sends one PostCreateMachineBySlot per row. In these tests the listed and added numbers
 * are the base plus 1, 2, 3, and so on. The tests cover suffix choice, registering a single row, a
 * deleted registered number staying taken, and a row tap during register-all.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;

/** Extension positions of a board: the bound ones listed, new ones added with a free suffix and registered. */
@RunWith(RobolectricTestRunner.class)
public class AddSubmoduleActivityTest {
    /**
     * The screen and its slot list, fresh for each test from setUp.
     */
    private AddSubmoduleActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // Resets the server's recorded requests and cached answers, so counts and last() only see
        // this test.
        Devices.login();
        Bundle b = new Bundle();
        b.putString("CONTROL_NUMBER", "2500000100");
        b.putString("PLACE_ID", "p-1001");
        a = Devices.start(AddSubmoduleActivity.class, b);
        // Rows appear only after the slot-list answer is delivered; await polls the server, then
        // lets background work settle.
        Devices.await("PostMachineSlotList");
        list = a.findViewById(R.id.lvControlReg);
    }

    @Test
    public void addedPositionTakesAFreeSuffixAndRegisters() throws Exception {
        // 2500000101 comes from the server's slot list, so the first free suffix is 02.
        assertTrue(Devices.texts(list).contains("2500000101"));
        Devices.click(a, R.id.tvAdd);
        assertTrue(Devices.texts(list).contains("2500000102"));
        Devices.click(a, R.id.tvRegAll);
        Devices.await("PostCreateMachineBySlot");
        // last() gives the parameters of the most recent request to that endpoint as a
        // name-to-value map.
        assertEquals("2500000102", Devices.server.last("PostCreateMachineBySlot").get("ControlNumber"));
        assertEquals("p-1001", Devices.server.last("PostCreateMachineBySlot").get("PlaceID"));
        assertEquals("[2500000102]注册成功", Devices.toast());
    }

    @Test
    public void tappingOneRowRegistersThatRowOnly() throws Exception {
        Devices.click(a, R.id.tvAdd);
        Devices.click(a, R.id.tvAdd);
        // Rows are 01 (loaded), 02 and 03 (added), so position 2 is 2500000103.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Devices.await("PostCreateMachineBySlot");
        // Exactly one request shows that the tap registered only the tapped row.
        assertEquals(1, Devices.server.requests("PostCreateMachineBySlot").size());
        assertEquals("2500000103", Devices.server.last("PostCreateMachineBySlot").get("ControlNumber"));
    }

    @Test
    public void deletingARegisteredRowKeepsItsNumberTaken() throws Exception {
        Devices.click(a, R.id.tvAdd);
        Devices.click(a, R.id.tvRegAll);
        Devices.await("PostCreateMachineBySlot");
        // The number 02 was registered before this delete, so the next add skips it and takes 03.
        Devices.click(a, R.id.tv_delect);
        Devices.click(a, R.id.tvAdd);
        assertTrue(Devices.texts(list).contains("2500000103"));
    }

    @Test
    public void tappingARowWhileAllAreRegisteringKeepsTheChainGoing() throws Exception {
        Devices.click(a, R.id.tvAdd);
        Devices.click(a, R.id.tvAdd);
        Devices.click(a, R.id.tvAdd);
        // Called without Devices.click, so the looper is not idled and the register-all requests
        // are still under way when the row is tapped.
        a.findViewById(R.id.tvRegAll).performClick();
        // Rows are 01 to 04 here, so position 3 is 2500000104.
        list.performItemClick(list.getChildAt(3), 3, 3);
        // Waits for three requests in all.
        Devices.await("PostCreateMachineBySlot", 3);
        // The third request still carries 2500000103, so the sequence went on to that row after
        // the tap.
        assertEquals("2500000103", Devices.server.requests("PostCreateMachineBySlot").get(2).get("ControlNumber"));
    }
}
