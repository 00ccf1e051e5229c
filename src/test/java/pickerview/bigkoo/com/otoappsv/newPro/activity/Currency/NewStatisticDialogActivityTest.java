/*
 * Runs the machine statistics dialog under Robolectric for the first machine from Devices, waiting
 * for the summary request it posts on start. Tests check the summary fields, and the details and
 * complaints tabs, each with its own request. They also check paging that keeps rows when a page
 * comes back empty, and the date rules: start after end, end before start, and ranges longer than
 * three months. Each accepted date change sends another summary request, which is why the await
 * counts go up.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.DeviceManagement.Devices;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;

/** A machine's summary, details and complaints, and the date range rules. */
@RunWith(RobolectricTestRunner.class)
public class NewStatisticDialogActivityTest {
    private NewStatisticDialogActivity a;

    @Before
    public void setUp() throws Exception {
        Screens.login();
        Bundle b = new Bundle();
        b.putSerializable("list", Devices.machine(0));
        a = Screens.start(NewStatisticDialogActivity.class, b);
        Screens.await("PostMachinedetailsSum");
    }

    @Test
    public void showsSummaryDetailsAndComplaints() throws Exception {
        assertEquals("1000000101", Screens.server.last("PostMachinedetailsSum").get("ControlNumber"));
        // Five summary fields are joined with | so that a failure shows all of them in one
        // message.
        assertEquals("44.00|30.50|40|3|18", Screens.text(a, R.id.tv_hj) + "|" + Screens.text(a, R.id.tv_wx) + "|"
                + Screens.text(a, R.id.tv_xx) + "|" + Screens.text(a, R.id.tv_lp) + "|" + Screens.text(a, R.id.tv_xianshang2));
        Screens.click(a, R.id.bt_mx);
        Screens.await("PostMachinedetails");
        // The details request carries this fixed comma-separated list of KindType codes.
        assertEquals("1001,1002,1003,1004,1005,4175,4178,2002,2003", Screens.server.last("PostMachinedetails").get("KindType"));
        assertTrue(Screens.texts(a.findViewById(R.id.dia_list)).contains("10.00元"));
        Screens.click(a, R.id.bt_yc);
        Screens.await("GetComplaintData");
        // The complaints query sends NumberOrName with the leading spaces shown.
        assertEquals("    1号机", Screens.server.last("GetComplaintData").get("NumberOrName"));
        assertTrue(Screens.texts(a.findViewById(R.id.dia_list2)).contains("事由:支付成功设备未启动"));
    }

    @Test
    public void anEmptyNextPageKeepsTheDetailsShown() throws Exception {
        Screens.click(a, R.id.bt_mx);
        Screens.await("PostMachinedetails");
        assertTrue(Screens.texts(a.findViewById(R.id.dia_list)).contains("10.00元"));
        // The next reply is an empty page with total 0. onLoad asks for page 2, and the page-1
        // rows must still be shown.
        Screens.server.reply("PostMachinedetails", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"machineData\":{\"total\":0,\"rows\":[]}}}");
        a.onLoad();
        Screens.await("PostMachinedetails", 2);
        assertEquals("2", Screens.server.last("PostMachinedetails").get("Page"));
        assertTrue(Screens.texts(a.findViewById(R.id.dia_list)).contains("10.00元"));
    }

    @Test
    public void refusesReversedAndLongRanges() throws Exception {
        Screens.click(a, R.id.tv_sDate);
        // A start after the default end is refused. A start of 2025-01-01 is accepted and triggers
        // the second summary request.
        Screens.pick(2030, 12, 31);
        assertEquals("开始日期不能大于结束日期", Screens.toast());
        Screens.click(a, R.id.tv_sDate);
        Screens.pick(2025, 1, 1);
        Screens.await("PostMachinedetailsSum", 2);
        Screens.click(a, R.id.tv_eDate);
        // An end before the start is refused with date_hint2.
        Screens.pick(2024, 12, 1);
        assertEquals(a.getString(R.string.date_hint2), Screens.toast());
        Screens.click(a, R.id.tv_eDate);
        // January 1 to June 1 is more than three months, so a dialog is shown instead of a toast.
        Screens.pick(2025, 6, 1);
        assertTrue(Screens.dialog(R.id.btn_pos).contains("抱歉查询日期不能超过3个月"));
        Screens.click(a, R.id.tv_eDate);
        Screens.pick(2025, 2, 1);
        Screens.await("PostMachinedetailsSum", 3);
        Map<String, String> sent = Screens.server.last("PostMachinedetailsSum");
        // The accepted range is sent from the start of the first day to the last second of the
        // last day.
        assertEquals("2025-01-01 00:00:00|2025-02-01 23:59:59", sent.get("StartDate") + "|" + sent.get("EndDate"));
    }
}
