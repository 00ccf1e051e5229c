/*
 * Covers NewProfitStatisticsActivity, its header totals and the revenue-by-place page it opens on,
 * plus the time and machine tabs it switches between. open() starts the screen and waits for the
 * two revenue requests it sends, one per page, and places() finds the place list through the date
 * row. The tests change the date range, the place filter, the server address or the stub reply and
 * then check the request sent, the header, the list and the started Intent. The floating button
 * test also checks that the FloatView is removed from the WindowManager when the activity is
 * destroyed.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import pickerview.bigkoo.com.otoappsv.constants.MyConstants;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewSearchActivity;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewProfitStatisticsLoactionFragment;
import pickerview.bigkoo.com.otoappsv.utils.CalendarUtil;
import pickerview.bigkoo.com.otoappsv.utils.Util;
import pickerview.bigkoo.com.otoappsv.widgets.FloatView;

/** P1 the profit statistics shell and P2 its revenue-by-place page (the page it opens on). */
@RunWith(RobolectricTestRunner.class)
public class NewProfitStatisticsActivityTest {
    private NewProfitStatisticsActivity a;
    private View root;

    private void open() throws Exception {
        a = Profit.start(NewProfitStatisticsActivity.class, null);
        root = a.getWindow().getDecorView();
        Profit.await("PostMachineRevenueRanking", 2);
    }

    private ListView places() {
        // The place page has no id of its own, so its list is reached through the grandparent of
        // the start_data view.
        return ((View) root.findViewById(R.id.start_data).getParent().getParent()).findViewById(R.id.listView);
    }

    @Before
    public void setUp() throws Exception {
        Profit.login(false);
    }

    @Test
    public void opensOnTheRevenueByPlaceWithTheTotalsInTheHeader() throws Exception {
        open();
        // The place request covers today only, and ShowSumFirstPage asks for the totals shown in
        // the header.
        Map<String, String> sent = Profit.last("PostMachineRevenueRanking", "GroupType", "1");
        String today = Util.getCurrentTime("yyyy-MM-dd");
        assertEquals(today, sent.get("StartDate"));
        assertEquals(today, sent.get("EndDate"));
        assertEquals("1", sent.get("GroupType"));
        assertEquals("true", sent.get("ShowSumFirstPage"));
        assertEquals("收益报表", Profit.text(root, R.id.title));
        assertEquals("1580.50元", Profit.text(root, R.id.tv_allInCome));
        assertEquals("1230.50", Profit.text(root, R.id.tv_payOnLine));
        assertEquals("1320", Profit.text(root, R.id.tv_allTotalCoin));
        assertEquals("12", Profit.text(root, R.id.tv_service_count));
        ListView list = places();
        // Three adapter entries are not places, so the 2 place rows are counted as the total minus
        // 3.
        assertEquals(2, list.getAdapter().getCount() - 3);
        // The first place sits at adapter position 2; the child index is shifted by the first
        // visible position.
        View first = list.getChildAt(2 - list.getFirstVisiblePosition());
        assertTrue(Profit.texts(first), Profit.texts(first).startsWith("欢乐城一店|1200.00|设备数：12台|"));
        list.performItemClick(first, 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPayLocationDetailTwo.class.getName(), next.getComponent().getClassName());
        // A place row passes its placeID and the current start date to the per-place screen.
        assertEquals(Profit.PLACE, next.getStringExtra("placeID"));
        assertEquals(today, next.getStringExtra("sDate"));
    }

    @Test
    public void anEmptyNextPageKeepsTheTotals() throws Exception {
        open();
        // An empty second page must not clear the totals taken from the first page.
        Profit.server.reply("PostMachineRevenueRanking", "{\"MsgID\":1,\"Data\":{\"rows\":[]}}");
        ((NewProfitStatisticsLoactionFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewProfitStatisticsLoactionFragment).findFirst().get()).onLoad();
        Profit.await("PostMachineRevenueRanking", 3);
        assertEquals("1580.50元", Profit.text(root, R.id.tv_allInCome));
    }

    @Test
    public void floatButtonLeavesWithTheScreen() throws Exception {
        // Turn on the floating button before opening, since the screen checks this preference when
        // it starts.
        SharedPreferencesUtil.putBoolean(Profit.app(), MyConstants.OpenSuspensionBtn, true);
        open();
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        assertEquals(1, floatViews(wm));
        // Run the activity's own lifecycle to its end and expect its FloatView to be gone from the
        // window.
        Profit.controller.pause().stop().destroy();
        assertEquals(0, floatViews(wm));
    }

    private static int floatViews(WindowManager wm) {
        int n = 0;
        // Counts only FloatView instances among every view the shadow WindowManager holds.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) if (v instanceof FloatView) n++;
        return n;
    }

    @Test
    public void placeOfTheTurnoverRowNarrowsThePages() throws Exception {
        // A place passed in the Intent must reach the requests of both the place page and the time
        // page.
        a = Profit.start(NewProfitStatisticsActivity.class, Profit.extras("PlaceID", Profit.PLACE, "PlaceName", "欢乐城一店"));
        Profit.await("PostMachineRevenueRanking", 2);
        assertEquals(Profit.PLACE, Profit.last("PostMachineRevenueRanking", "GroupType", "1").get("PlaceID"));
        assertEquals(Profit.PLACE, Profit.last("PostMachineRevenueRanking", "GroupType", "2").get("PlaceID"));
    }

    @Test
    public void dateTabsBoundByNumberReloadTheirRange() throws Exception {
        open();
        // The date tabs take their range from CalendarUtil, so the expected values come from the
        // same calls.
        Profit.click(root, R.id.tv_yestaday);
        Profit.await("PostMachineRevenueRanking", 3);
        assertEquals(CalendarUtil.getYestaday(), Profit.last("PostMachineRevenueRanking", "GroupType", "1").get("StartDate"));
        Profit.click(root, R.id.tv_lastmonth);
        Profit.await("PostMachineRevenueRanking", 4);
        assertEquals(CalendarUtil.getPreviousMonthFirst(), Profit.last("PostMachineRevenueRanking", "GroupType", "1").get("StartDate"));
        assertEquals(CalendarUtil.getPreviousMonthEnd(), Profit.last("PostMachineRevenueRanking", "GroupType", "1").get("EndDate"));
    }

    @Test
    public void customRangeIsCheckedBeforeLoading() throws Exception {
        open();
        Profit.click(root, R.id.select_time);
        // The first pick is the start and the second the end; an end before the start is refused
        // with date_hint2.
        Profit.pick(2026, 3, 10);
        Profit.pick(2026, 3, 1);
        assertEquals(Profit.app().getString(R.string.date_hint2), Profit.toast());
        Profit.click(root, R.id.select_time);
        Profit.pick(2026, 1, 1);
        Profit.pick(2026, 5, 1);
        // A span of more than three months is refused in a dialog.
        assertTrue(Profit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("抱歉查询日期不能超过3个月"));
        // Still 2 requests, so neither refused range was loaded.
        assertEquals(2, Profit.server.requests("PostMachineRevenueRanking").size());
        Profit.click(root, R.id.select_time);
        Profit.pick(2026, 3, 1);
        // A month-long range is accepted; the request shows that the month passed to pick counts
        // from 1.
        Profit.pick(2026, 3, 31);
        Profit.await("PostMachineRevenueRanking", 3);
        assertEquals("2026-03-01", Profit.last("PostMachineRevenueRanking", "GroupType", "1").get("StartDate"));
        assertEquals("2026-03-31", Profit.last("PostMachineRevenueRanking", "GroupType", "1").get("EndDate"));
    }

    @Test
    public void placeFilterNarrowsTheList() throws Exception {
        open();
        Profit.click(root, R.id.right);
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("SearchType", 0));
        // The result is delivered between pause and resume, as it would be when returning from the
        // search screen.
        Profit.controller.pause();
        shadowOf(a).receiveResult(search, -1, new Intent().putStringArrayListExtra("List_place",
                new ArrayList<>(Arrays.asList("p1", "p2"))));
        Profit.controller.resume();
        Profit.await("PostMachineRevenueRanking", 3);
        // The picked place IDs are joined with commas into PlaceID.
        assertEquals("p1,p2", Profit.last("PostMachineRevenueRanking", "GroupType", "1").get("PlaceID"));
    }

    @Test
    public void helpAndTabsOfTheShell() throws Exception {
        open();
        Profit.click(root, R.id.right2);
        // The second right button only shows a dialog that the feature must be used on a computer.
        assertTrue(Profit.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该功能请在电脑端查看"));
        Profit.click(root, R.id.time);
        // The time tab hides the search button.
        assertEquals(View.GONE, root.findViewById(R.id.right).getVisibility());
        assertEquals("00000000-0000-0000-0000-000000000000", Profit.last("PostMachineRevenueRanking", "GroupType", "2").get("PlaceID"));
        Profit.click(root, R.id.machine);
        // The machine tab loads PostAwardRate and shows the help button.
        Profit.await("PostAwardRate");
        assertEquals(View.VISIBLE, root.findViewById(R.id.right2).getVisibility());
    }

    @Test
    public void machineTabNeedsItsAuthority() throws Exception {
        // After ActionURL.authority.remove(1), the machine tab is refused.
        pickerview.bigkoo.com.otoappsv.constants.ActionURL.authority.remove(1);
        open();
        Profit.click(root, R.id.machine);
        assertEquals("您没有权限操作此功能！", Profit.toast());
        // The search button staying visible shows the tab did not switch.
        assertEquals(View.VISIBLE, root.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        // Point the backend at a local address where the request cannot reach a server.
        SharedPreferencesUtil.putString(Profit.app(), ActionURL.BACKEND_BASE, "http://127.0.0.1:9");
        a = Profit.start(NewProfitStatisticsActivity.class, null);
        // Settle up to 40 times until the http_error toast appears, so the loop ends even if it
        // never does.
        for (int i = 0; i < 40 && !Profit.app().getString(R.string.http_error).equals(Profit.toast()); i++) Profit.settle();
        assertEquals(Profit.app().getString(R.string.http_error), Profit.toast());
    }

    @Test
    public void failedRequestIsReported() throws Exception {
        // A reply that is not JSON surfaces as a toast that begins with server_error.
        Profit.server.reply("PostMachineRevenueRanking", "not json");
        open();
        assertTrue(Profit.toast().startsWith(Profit.app().getString(R.string.server_error)));
    }
}
