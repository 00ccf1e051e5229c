/*
 * Drives the revenue-by-time page of the profit statistics screen against the stub server, then
 * the per-day screen it opens. setUp logs in, opens NewProfitStatisticsActivity, waits for the two
 * revenue requests sent at open and switches to the time tab. The helpers time() and days() find
 * that page and its list from the decor view each time they are called, so they follow the view
 * tree after every reload. The tests read the last request sent to an endpoint and compare it with
 * the rows shown, the Intent that was started and the header totals of the screen that Intent
 * opens.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewStatisticDialogActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.zxing.decoding.OldMipcaActivityCapture;

/** P5: revenue by day or month, and the revenue by place of the day or month tapped. */
@RunWith(RobolectricTestRunner.class)
public class NewAmountStatisticsTest {
    private NewProfitStatisticsActivity a;
    private View root;

    @Before
    public void setUp() throws Exception {
        // Log in before the activity starts, because the screen sends its requests while it is
        // being created.
        Profit.login(false);
        a = Profit.start(NewProfitStatisticsActivity.class, null);
        root = a.getWindow().getDecorView();
        // The count 2 means one revenue request for each page the shell loads at open: GroupType 1
        // for places and GroupType 2 for days.
        Profit.await("PostMachineRevenueRanking", 2);
        Profit.click(root, R.id.time);
    }

    /** The revenue-by-time page. */
    private View time() {
        // The time page has no id of its own, so it is reached as the grandparent of its day/month
        // radio group.
        return (View) root.findViewById(R.id.rg_group).getParent().getParent();
    }

    private ListView days() {
        return time().findViewById(R.id.listView);
    }

    @Test
    public void daysListedWithBarsAndOpenTheirPlaces() throws Exception {
        // Profit.last with GroupType 2 picks the day-mode request out of the ones sent to the
        // shared endpoint.
        Map<String, String> sent = Profit.last("PostMachineRevenueRanking", "GroupType", "2");
        String today = Util.getCurrentTime("yyyy-MM-dd");
        // Day mode asks for 60 rows, and its StartDate is derived from today and the same 60 by
        // Util.getDateStr.
        assertEquals("60", sent.get("Rows"));
        assertEquals(Util.getDateStr(today, 60), sent.get("StartDate"));
        assertEquals("00000000-0000-0000-0000-000000000000", sent.get("PlaceID"));
        ListView list = days();
        // The adapter count includes the list's header and footer, so 5 entries minus 2 leaves 3
        // day rows.
        assertEquals(3, list.getAdapter().getCount() - 2);
        assertTrue(Profit.texts(list), Profit.texts(list).contains("2026-05-02|500.00元|"));
        // Row 1 sits at adapter position 2 because position 0 is the header, so position and id
        // are both passed as 2.
        list.performItemClick(Profit.row(list, 1), 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewAmountStatisticsActivity.class.getName(), next.getComponent().getClassName());
        // A day row opens the per-place screen with the same day as both the start and the end of
        // the range.
        assertEquals("2026-05-02", next.getStringExtra("StartDate"));
        assertEquals("2026-05-02", next.getStringExtra("EndDate"));

        // The started Intent is not launched by Robolectric, so its extras are passed to a new
        // activity by hand.
        Activity day = Profit.start(NewAmountStatisticsActivity.class, next.getExtras());
        // The count rises to 3 because the day screen sends its own request, which groups by place
        // (GroupType 1).
        Profit.await("PostMachineRevenueRanking", 3);
        assertEquals("2026-05-02", Profit.server.last("PostMachineRevenueRanking").get("StartDate"));
        assertEquals("1", Profit.server.last("PostMachineRevenueRanking").get("GroupType"));
        View header = day.getWindow().getDecorView();
        assertEquals("2026-05-02", Profit.text(header, R.id.title));
        assertEquals("1580.50元", Profit.text(header, R.id.tv_allInCome));
        assertEquals("1300", Profit.text(header, R.id.tv_allTotalCoin));
    }

    @Test
    public void emptyNextPageKeepsTheDayTotals() throws Exception {
        // The day screen is started directly with the extras a day row would pass, including
        // Title.
        NewAmountStatisticsActivity day = Profit.start(NewAmountStatisticsActivity.class, Profit.extras("StartDate", "2026-05-02",
                "EndDate", "2026-05-02", "PlaceID", "00000000-0000-0000-0000-000000000000", "Title", "2026-05-02"));
        Profit.await("PostMachineRevenueRanking", 3);
        View header = day.getWindow().getDecorView();
        assertEquals("1580.50元", Profit.text(header, R.id.tv_allInCome));
        // Queue an empty second page (total 0, no rows) before asking for more.
        Profit.server.reply("PostMachineRevenueRanking", "{\"MsgID\":1,\"Data\":{\"total\":0,\"rows\":[]}}");
        // onLoad fetches the next page; the request must carry Page 2, and the header totals from
        // the first page must stay as they were.
        day.onLoad();
        Profit.await("PostMachineRevenueRanking", 4);
        assertEquals("2", Profit.server.last("PostMachineRevenueRanking").get("Page"));
        assertEquals("1580.50元", Profit.text(header, R.id.tv_allInCome));
        assertEquals("1300", Profit.text(header, R.id.tv_allTotalCoin));
    }

    @Test
    public void monthsAndCoinsFromTheirToggles() throws Exception {
        // rb_2 switches to months, which sends GroupType 4 and asks for 18 rows.
        Profit.click(time(), R.id.rb_2);
        Profit.await("PostMachineRevenueRanking", 3);
        assertEquals("4", Profit.server.last("PostMachineRevenueRanking").get("GroupType"));
        assertEquals("18", Profit.server.last("PostMachineRevenueRanking").get("Rows"));
        assertTrue(Profit.texts(days()).contains("2026年5月|800.00元|"));
        // The total-coin toggle only changes the figure shown in each row to a coin count; settle
        // lets the list redraw before it is read.
        Profit.click(time(), R.id.btn_totalCoin);
        Profit.settle();
        assertTrue(Profit.texts(days()).contains("2026年4月|1100个|"));
        // A month row opens with the first and last day of that month, here a 30-day month, as
        // StartDate and EndDate.
        days().performItemClick(Profit.row(days(), 1), 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("2026-04-01", next.getStringExtra("StartDate"));
        assertEquals("2026-04-30", next.getStringExtra("EndDate"));
    }

    @Test
    public void placePickedNarrowsTheDays() throws Exception {
        // The place label opens a wheel picker dialog whose wheel and submit button are found by
        // their tags.
        Profit.click(time(), R.id.tv_placeName);
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.NumberPicker) picker.findViewWithTag("wheel0")).setValue(2);
        picker.findViewWithTag("submit").performClick();
        Profit.await("PostMachineRevenueRanking", 3);
        com.google.gson.JsonObject second = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/GetMachineSuper.json")), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("Data").getAsJsonObject("machineList").getAsJsonArray("rows").get(1).getAsJsonObject();
        assertEquals(second.get("PlaceID").getAsString(), Profit.server.last("PostMachineRevenueRanking").get("PlaceID"));
        // The label shows the picked place name followed by one space.
        assertEquals(second.get("PlaceName").getAsString() + " ", Profit.text(time(), R.id.tv_placeName));
    }

    @Test
    public void placeLabelBeforeThePlacesArriveOpensNothing() throws Exception {
        // This test opens its own activity after queuing a refusal, so the place list never
        // arrives.
        Profit.login(false);
        // Queue MsgID 0 for GetMachineSuper so the place request fails with the text the toast
        // must show.
        Profit.server.reply("GetMachineSuper", "{\"MsgID\":0,\"MsgText\":\"无场地\"}");
        a = Profit.start(NewProfitStatisticsActivity.class, null);
        root = a.getWindow().getDecorView();
        Profit.click(root, R.id.time);
        Profit.click(time(), R.id.tv_placeName);
        // The failed place request surfaces its MsgText as a toast, and no picker is opened.
        Profit.await("GetMachineSuper");
        assertEquals("无场地", Profit.toast());
    }

    @Test
    public void scannedMachineOpensItsStatistics() throws Exception {
        Activity day = Profit.start(NewAmountStatisticsActivity.class, Profit.extras("StartDate", "2026-05-02",
                "EndDate", "2026-05-02", "PlaceID", "00000000-0000-0000-0000-000000000000", "Title", "2026-05-02"));
        // The right button of the day screen starts the QR capture activity.
        Profit.click(day.getWindow().getDecorView(), R.id.right);
        Intent scan = shadowOf(day).getNextStartedActivity();
        assertEquals(OldMipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // Hand back a scanned control number as the capture screen's result; the day screen looks
        // the machine up and opens NewStatisticDialogActivity.
        shadowOf(day).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "1000000101"));
        Profit.await("GetMachineOrSaleCoinList");
        assertEquals(NewStatisticDialogActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
    }
}
