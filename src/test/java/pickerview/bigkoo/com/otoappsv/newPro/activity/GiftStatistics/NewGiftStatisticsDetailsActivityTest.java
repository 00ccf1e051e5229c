/*
 * Drives the place details screen, which lists a place's machines with their gift figures, and the
 * ports screen of one machine, against Gifts.server. The details screen sorts by resending its
 * request with new Sort and Order values. A tapped row opens one of three screens, depending on
 * the row and on UserInfo's FineStock flag. A scanned control number is looked up and opens that
 * machine's gift screen, and the ports screen reloads after a port's gift screen returns
 * RESULT_OK.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/** A place's machines and a machine's ports with their gift figures, sorted, each leading to its gift screen. */
@RunWith(RobolectricTestRunner.class)
public class NewGiftStatisticsDetailsActivityTest {
    @Before
    public void setUp() throws Exception {
        Gifts.login();
    }

    /**
     * Counts data rows only, without header and footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Taps a row and returns the class of the screen it started, taking that intent off the queue.
     */
    private static String opens(Activity a, ListView list, int row) {
        Gifts.tapRow(list, row);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void machinesSortAndOpenTheirScreens() throws Exception {
        NewGiftStatisticsDetailsActivity a = Gifts.start(NewGiftStatisticsDetailsActivity.class, Gifts.place());
        Gifts.await("PostMachineDataByType");
        Map<String, String> sent = Gifts.server.last("PostMachineDataByType");
        assertEquals("2002", sent.get("KindType"));
        assertEquals("p-1001", sent.get("PlaceID"));
        // The start date gets the start of the day appended, and the end date gets the day's last
        // second.
        assertEquals("2026-12-01 00:00:00", sent.get("StartDate"));
        assertEquals("2026-12-02 23:59:59", sent.get("EndDate"));
        // The first load sorts by lp_s in descending order.
        assertEquals("lp_s", sent.get("Sort"));
        assertEquals("desc", sent.get("Order"));
        ListView list = a.findViewById(R.id.listView);
        assertEquals(2, rows(list));
        // A row joins the machine name, the gift name and two counts, each count followed by its
        // unit.
        assertTrue(Gifts.texts(list).contains("娃娃机01|毛绒熊|6个|14个"));

        // Sorting by name resends the request with MachineName ascending, and n of 2 waits for
        // that second request.
        Gifts.click(a, R.id.name_sb);
        Gifts.await("PostMachineDataByType", 2);
        assertEquals("MachineName", Gifts.server.last("PostMachineDataByType").get("Sort"));
        assertEquals("asc", Gifts.server.last("PostMachineDataByType").get("Order"));

        // With FineStock at 0, as login sets it, row 0 opens the machine gift screen and row 1
        // opens the ports screen.
        assertEquals(CareManagerGiftActivity.class.getName(), opens(a, list, 0));
        assertEquals(DuanKouGiftDetailActivity.class.getName(), opens(a, list, 1));
        UserInfo.getInstance().setFineStock(1);
        // With FineStock at 1, the same row 0 opens NewGiftStatisticsDetailsTwoActivity instead.
        assertEquals(NewGiftStatisticsDetailsTwoActivity.class.getName(), opens(a, list, 0));
    }

    @Test
    public void scannedMachineOpensItsGiftHub() throws Exception {
        NewGiftStatisticsDetailsActivity a = Gifts.start(NewGiftStatisticsDetailsActivity.class, Gifts.place());
        Gifts.click(a, R.id.right);
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(OldMipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // The scanner's result carries the scanned control number under "result", and delivering
        // it triggers the machine lookup awaited next.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1000000101"));
        Gifts.await("GetMachineOrSaleCoinList");
        Intent hub = shadowOf(a).getNextStartedActivity();
        assertEquals(NewGiftStatisticsDetailsTwoActivity.class.getName(), hub.getComponent().getClassName());
        // The lookup maps the control number to machine m-2001, which is handed on as MachineID.
        assertEquals("m-2001", hub.getStringExtra("MachineID"));
    }

    @Test
    public void sortingAfterAFailedLoadStillAsks() throws Exception {
        // A failure code makes the screen show the answer's MsgText as a toast.
        Gifts.server.reply("PostMachineDataByType", "{\"MsgID\":0,\"MsgText\":\"查询失败\"}");
        NewGiftStatisticsDetailsActivity a = Gifts.start(NewGiftStatisticsDetailsActivity.class, Gifts.place());
        Gifts.await("PostMachineDataByType");
        assertEquals("查询失败", Gifts.toast());
        // Sorting must still send a request after a failed load, and that request asks for
        // ascending order.
        Gifts.click(a, R.id.number);
        Gifts.await("PostMachineDataByType", 2);
        assertEquals("asc", Gifts.server.last("PostMachineDataByType").get("Order"));
    }

    @Test
    public void portsOfAMachineReloadAfterTheirGiftIsSaved() throws Exception {
        Bundle b = Gifts.place();
        b.putString("PlaceID", "p-1001");
        b.putString("MachineID", "m-2002");
        b.putString("MachineName", "礼品机02");
        DuanKouGiftDetailActivity a = Gifts.start(DuanKouGiftDetailActivity.class, b);
        Gifts.await("PostGetMachineChildData");
        Map<String, String> sent = Gifts.server.last("PostGetMachineChildData");
        assertEquals("m-2002", sent.get("MachineID"));
        // The ports request must carry a non-empty Sign.
        assertTrue(sent.get("Sign") != null && !sent.get("Sign").isEmpty());
        ListView list = a.findViewById(R.id.listView);
        assertEquals(2, rows(list));
        Gifts.tapRow(list, 1);
        Intent care = shadowOf(a).getNextStartedActivity();
        // Tapping row 1 hands on the port's MachineID as m-2002-2.
        assertEquals("m-2002-2", care.getStringExtra("MachineID"));
        // RESULT_OK with null data is enough to trigger a reload marked with refresh_type true.
        shadowOf(a).receiveResult(care, Activity.RESULT_OK, null);
        Gifts.await("PostGetMachineChildData", 2);
        assertEquals("true", Gifts.server.last("PostGetMachineChildData").get("refresh_type"));
    }
}
