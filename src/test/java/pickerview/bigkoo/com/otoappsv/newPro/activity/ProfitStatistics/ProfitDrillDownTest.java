/*
 * Starts each profit drill-down screen with place and date extras through the Profit helpers,
 * waits for its request to reach the server, then checks the parameters sent and the rows drawn.
 * Before every test, Profit.login(true) resets the server, forgets cached answers and grants the
 * profit authorities. Row checks use Profit.texts, which joins the text of each visible TextView
 * under the list with a trailing "|". An expected fragment such as "250|出票:|1000|" therefore pins
 * both the values and their order on screen.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** P6 drill-downs: the screens the machine-analysis pages open for one figure or place. */
@RunWith(RobolectricTestRunner.class)
public class ProfitDrillDownTest {
    @Before
    public void setUp() throws Exception {
        // The server is reset here for each test, so counts passed to await include only requests
        // from the current test.
        Profit.login(true);
    }

    /**
     * Profit.texts skips hidden views and their children, so a list that is gone yields an empty
     * string instead of its old rows.
     */
    private static String list(Activity a, int id) {
        return Profit.texts(a.findViewById(id));
    }

    @Test
    public void integralRecordsOfOneKind() throws Exception {
        Bundle b = Profit.extras("PlaceID", Profit.PLACE, "StartDate", "2026-05-01", "EndDate", "2026-05-03");
        b.putInt("Type", 0);
        Activity a = Profit.start(IntegralDetailsActivity.class, b);
        // await polls about every 50 ms for up to 100 rounds and then settles answers, so the list
        // is filled before it is read.
        Profit.await("PostGetMachineTicketRecord");
        Map<String, String> sent = Profit.server.last("PostGetMachineTicketRecord");
        assertEquals("0", sent.get("Type"));
        // The StartDate extra is sent with midnight appended: 2026-05-01 becomes 2026-05-01
        // 00:00:00.
        assertEquals("2026-05-01 00:00:00", sent.get("StartDate"));
        assertTrue(sent.get("Sign").length() > 0);
        assertEquals("充值积分记录", Profit.text(a.getWindow().getDecorView(), R.id.title));
        // The list text doubles as the assertion message, so a failure prints everything the list
        // rendered.
        assertTrue(list(a, R.id.alv_listView), list(a, R.id.alv_listView).contains("小明|ID:M0001|2026-05-03 10:15:00|+300|"));
    }

    @Test
    public void ticketRateRanking() throws Exception {
        Activity a = Profit.start(MachineOutTicketRankingActivity.class,
                Profit.extras("PlaceID", Profit.PLACE, "StartDate", "2026-05-01", "EndDate", "2026-05-03"));
        Profit.await("PostGetMachineOutTicketRate");
        assertTrue(list(a, R.id.alv_listView), list(a, R.id.alv_listView).contains("彩票机01|排名:1|投币:|250|出票:|1000|出票率:|4票/币|"));
    }

    @Test
    public void dayIncomeOfThePlacesMachines() throws Exception {
        Bundle b = Profit.extras("PlaceID", Profit.PLACE);
        b.putInt("LoadKind", 2);
        Activity a = Profit.start(NewMachineDayIncomeActivity.class, b);
        Profit.await("PostGetMachDayAverageRevenue");
        // LoadKind 2 shows up in the request as GroupType 1 with SortColumn 0.
        assertEquals("1", Profit.server.last("PostGetMachDayAverageRevenue").get("GroupType"));
        assertEquals("0", Profit.server.last("PostGetMachDayAverageRevenue").get("SortColumn"));
        assertTrue(list(a, R.id.lv_listView), list(a, R.id.lv_listView).contains("娃娃机01|2|币/天|"));
    }

    @Test
    public void packageShareByMachineKind() throws Exception {
        Activity a = Profit.start(NewPackagePurchaseRatioActivity.class, Profit.extras("PlaceID", Profit.PLACE));
        Profit.await("PostGetPlaceBuyPackagePro");
        assertEquals("0", Profit.server.last("PostGetPlaceBuyPackagePro").get("MachineType"));
        assertTrue(list(a, R.id.lv_listView).contains("10元30币|30|75%|"));
        Profit.click(a.getWindow().getDecorView(), R.id.tv_saleMachineBox);
        // A count of 2 waits for the reload the tab click causes, since the first request already
        // satisfies a count of 1.
        Profit.await("PostGetPlaceBuyPackagePro", 2);
        assertEquals("2", Profit.server.last("PostGetPlaceBuyPackagePro").get("MachineType"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_listView).getVisibility());
    }
}
