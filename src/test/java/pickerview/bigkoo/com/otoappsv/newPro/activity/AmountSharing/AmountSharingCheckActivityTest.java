/*
 * Tests the sharing records screen, whose three fragments show records by place, by time and by
 * arrival. setUp logs in as the head account through Bank and starts the screen. The helpers look
 * up a fragment, or its view, by class in the activity's fragment manager. Tests read totals, rows
 * and labels, drive the pickers and date ranges, and check the fields the test server recorded.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing;

import static org.junit.Assert.assertEquals;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.AmountSharing.Bank.*;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SharingAddressFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SharingBalanceFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SharingTimeFragment;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** Sharing records by place (first page), by time and by arrival, with their totals, pickers and date rules. */
@RunWith(RobolectricTestRunner.class)
public class AmountSharingCheckActivityTest {
    /**
     * A new screen is started in setUp for every test, after a head-account login.
     */
    private AmountSharingCheckActivity a;

    @Before
    public void setUp() throws Exception {
        login(true);
        a = start(AmountSharingCheckActivity.class, null);
    }

    private View page(Class<? extends Fragment> page) {
        return fragment(page).getView();
    }

    /**
     * Returns the first attached fragment of that class, or throws an AssertionError naming the
     * class when there is none.
     */
    private <T extends Fragment> T fragment(Class<T> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return page.cast(f);
        }
        throw new AssertionError(page.getName());
    }

    @Test
    public void showsTheRecordsOfEachPage() {
        View place = page(SharingAddressFragment.class);
        // The place page's first request starts at today's midnight, as "yyyy-MM-dd 00:00:00".
        assertEquals(Util.getCurrentTime("yyyy-MM-dd") + " 00:00:00", server.requests("PostQueryRevenueSharingDayPlace").get(0).get("StartDate"));
        assertEquals("120.50", text(place, R.id.tv_total));
        ListView rows = place.findViewById(R.id.alv_listView);
        assertEquals(2, rows(rows));
        assertEquals("一楼游戏区", text(row(rows, 0), R.id.tv_date));
        assertEquals("100.50", text(row(rows, 0), R.id.tv_amount));
        // The place label reads "all" with the number of places, 2.
        assertEquals("全部(2)", text(place, R.id.tv_placeName));
        click(place.findViewById(R.id.ll_selectPlace));
        // Value 2 on the first wheel selects place p-1002; sent waits until the filtered request
        // arrives.
        pick(2);
        assertEquals("p-1002", sent("PostQueryRevenueSharingDayPlace").get("PlaceID"));

        View time = page(SharingTimeFragment.class);
        assertEquals("88.00", text(time, R.id.tv_total));
        assertEquals("2025-03-01", text(row(time.findViewById(R.id.alv_listView), 0), R.id.tv_date));

        View balance = page(SharingBalanceFragment.class);
        assertEquals("297.00", text(balance, R.id.tv_reach));
        assertEquals("50.00", text(balance, R.id.tv_other));
        assertEquals("处理中", text(row(balance.findViewById(R.id.alv_listView), 1), R.id.tv_state));
        click(balance.findViewById(R.id.ll_selectPeople));
        // Value 1 on the person picker sends PersonUserID u-2.
        pick(1);
        assertEquals("u-2", sent("PostQueryRevenueSharingTransfer").get("PersonUserID"));

        click(a, R.id.ll_time);
        // Tapping the time tab colours its label with color_f05c28.
        assertEquals(getColor(R.color.color_f05c28), ((android.widget.TextView) a.findViewById(R.id.tv_time)).getCurrentTextColor());
    }

    /**
     * Resolves a colour resource to the int that getCurrentTextColor returns, so the two can be
     * compared.
     */
    private int getColor(int id) {
        return a.getResources().getColor(id);
    }

    @Test
    public void datesAfter2024CanBePicked() {
        View time = page(SharingTimeFragment.class);
        click(time.findViewById(R.id.ll_selectDate));
        // The first pick is the start date and the second the end date. The request widens them to
        // 00:00:00 and 23:59:59 and sends Type "2".
        pick(2025, 3, 1);
        pick(2025, 3, 10);
        Map<String, String> sent = sent("PostQueryRevenueSharingDayPlace");
        assertEquals("2", sent.get("Type"));
        assertEquals("2025-03-01 00:00:00", sent.get("StartDate"));
        assertEquals("2025-03-10 23:59:59", sent.get("EndDate"));
    }

    @Test
    public void anEmptyLaterPageKeepsTheRowsAndTotals() {
        SharingBalanceFragment f = fragment(SharingBalanceFragment.class);
        // The next page comes back empty while the total is still 2.
        server.reply("PostQueryRevenueSharingTransfer", "{\"MsgID\":1,\"Data\":{\"total\":2,\"rows\":[]}}");
        f.onLoad();
        settle();
        // The later page is sent as Page "2", and the rows and totals shown before stay as they
        // were.
        assertEquals("2", sent("PostQueryRevenueSharingTransfer").get("Page"));
        assertEquals(2, rows(f.getView().findViewById(R.id.alv_listView)));
        assertEquals("297.00", text(f.getView(), R.id.tv_reach));
        assertEquals("3.00", text(f.getView(), R.id.tv_poundage));
    }

    @Test
    public void refusesReversedOrLongRanges() {
        View balance = page(SharingBalanceFragment.class);
        int sent = server.requests("PostQueryRevenueSharingTransfer").size();
        click(balance.findViewById(R.id.ll_selectDate));
        pick(2025, 3, 10);
        // An end date before the start date gives the date_hint2 toast.
        pick(2025, 3, 1);
        assertEquals(a.getString(R.string.date_hint2), toast());
        click(balance.findViewById(R.id.ll_selectDate));
        pick(2025, 1, 1);
        // January 1 to June 1 is more than three months, so a dialog refuses the range.
        pick(2025, 6, 1);
        assertEquals("抱歉查询日期不能超过3个月", text(dialog().getWindow().getDecorView(), R.id.txt_msg));
        // Neither refused range sent a request.
        assertEquals(sent, server.requests("PostQueryRevenueSharingTransfer").size());
    }
}
