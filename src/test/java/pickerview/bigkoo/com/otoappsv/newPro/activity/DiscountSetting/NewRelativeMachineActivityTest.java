/*
 * Tests binding a place's machines to a package class with the flag on. open logs in, optionally
 * replaces the machine list reply, passes a class with ID pc-01 along with the place extras, and
 * waits for the machine list request. Ticking a machine and confirming posts the bind and reopens
 * the class screen for the same place; an empty machine list only gives a toast.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PackageClassBean;

/** Bind the ticked machines of the place to a package class, then back to the class screen. */
@RunWith(RobolectricTestRunner.class)
public class NewRelativeMachineActivityTest {

    private NewRelativeMachineActivity open(String reply) throws Exception {
        Discounts.login(true);
        // A null reply keeps the server's standing answer for the machine list.
        if (reply != null) Discounts.server.reply("PostGetPackClassMachine", reply);
        PackageClassBean bean = new PackageClassBean();
        bean.setID("pc-01");
        Bundle b = Discounts.place();
        b.putSerializable("PackageClass", bean);
        NewRelativeMachineActivity a = Discounts.start(NewRelativeMachineActivity.class, b);
        Discounts.await("PostGetPackClassMachine");
        return a;
    }

    @Test
    public void tickedMachinesAreBoundAndTheClassScreenReopens() throws Exception {
        NewRelativeMachineActivity a = open(null);
        assertEquals("pc-01|p-1001", Discounts.server.last("PostGetPackClassMachine").get("PackageClassID") + "|"
                + Discounts.server.last("PostGetPackClassMachine").get("PlaceID"));
        ListView list = a.findViewById(R.id.listView);
        // Rows are matched by machine name and rows without the name view are skipped, so only
        // 洗车机2号 is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_machineName) != null && Discounts.text(row, R.id.tv_machineName).equals("洗车机2号")) {
                Discounts.click(row.findViewById(R.id.cb_select));
            }
        }
        Discounts.click(a, R.id.tv_ok);
        Discounts.await("PostPackClassMachineBind");
        // MachineIDs lists two machines although only one box was clicked here, so the other one
        // comes already ticked in the reply; Type 0 is sent with the class ID.
        assertEquals("m-1,m-2|0|pc-01", Discounts.server.last("PostPackClassMachineBind").get("MachineIDs") + "|"
                + Discounts.server.last("PostPackClassMachineBind").get("Type") + "|"
                + Discounts.server.last("PostPackClassMachineBind").get("PackageClassID"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewCustomPackageSettingActivity.class.getName(), next.getComponent().getClassName());
        // The class screen is reopened with the same PlaceID.
        assertEquals("p-1001", next.getStringExtra("PlaceID"));
    }

    @Test
    public void placeWithoutMachinesSaysSo() throws Exception {
        // An empty Data array brings the toast 该场地没有可关联的设备.
        open("{\"MsgID\":1,\"MsgText\":\"\",\"MsgSympol\":\"\",\"Data\":[]}");
        assertEquals("该场地没有可关联的设备", Discounts.toast());
    }
}
