/*
 * Tests NewPayLocationDetailTwo, the per-place device revenue screen whose machine kinds each live
 * in a Fragment with a sortable list. open() starts it for one place and date range and waits for
 * its first two PostMachineDataByType requests. page() and row() locate a kind's fragment view and
 * the rows of its list. Column switches chosen in the right-button dialog are stored in
 * SharedPreferences and read back by every page, while the kind tabs each send their own typed
 * request and the sort headers reorder all pages loaded so far.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.GameMachineProfitFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.PDAProfitFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.QuickShearProfitFragment;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.SaleCoinMachineProfitFragment;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** P3: the device revenue of one place, per machine kind, with its column switches and drill-down. */
@RunWith(RobolectricTestRunner.class)
public class NewPayLocationDetailTwoTest {
    private NewPayLocationDetailTwo a;
    private Context app;

    private void open() throws Exception {
        a = Profit.start(NewPayLocationDetailTwo.class, Profit.extras("sDate", "2026-05-01", "eDate", "2026-05-03",
                "placeName", "欢乐城一店", "placeID", Profit.PLACE));
        // Opening sends PostMachineDataByType twice before the game machine page is ready.
        Profit.await("PostMachineDataByType", 2);
    }

    private View page(Class<? extends Fragment> kind) {
        // Fragments are matched by class, so page() finds a kind only after its tab has created
        // the fragment; otherwise it fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (kind.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /** Row i of a page's list (position 0 is the list's pull header). */
    private View row(View page, int i) {
        return Profit.row(page.findViewById(R.id.alv_listView), i);
    }

    @Before
    public void setUp() throws Exception {
        // Keep the logged-in context so a test can write preferences before opening.
        app = Profit.login(false);
    }

    /** The screen, keeping the result code as it stands when finish() hands it to the opener. */
    public static class Closing extends NewPayLocationDetailTwo {
        /**
         * Starts at -1 so a finish() that never runs is told apart from any real result code.
         */
        int resultAtFinish = -1;

        @Override
        public void finish() {
            // The code is read before super.finish() hands it to the opener.
            resultAtFinish = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    @Test
    public void backReturnsResultCodeOneToTheOpener() throws Exception {
        Closing closing = Profit.start(Closing.class, Profit.extras("sDate", "2026-05-01", "eDate", "2026-05-03",
                "placeName", "欢乐城一店", "placeID", Profit.PLACE));
        Profit.await("PostMachineDataByType", 2);
        // Clicking back must finish the screen with result code 1.
        Profit.click(closing.findViewById(android.R.id.content), R.id.back);
        assertEquals(1, closing.resultAtFinish);
    }

    @Test
    public void gameMachinesListedAndOnlinePayOpensItsDetail() throws Exception {
        open();
        // The first request must carry the place and widen the date range to whole days.
        Map<String, String> sent = Profit.server.requests("PostMachineDataByType").get(0);
        assertEquals(Profit.PLACE, sent.get("PlaceID"));
        assertEquals("2026-05-01 00:00:00", sent.get("StartDate"));
        assertEquals("2026-05-03 23:59:59", sent.get("EndDate"));
        View game = page(GameMachineProfitFragment.class);
        assertEquals(2, ((ListView) game.findViewById(R.id.alv_listView)).getAdapter().getCount() - 2);
        String first = Profit.texts(row(game, 0));
        // Each row joins its cells in column order, starting with the machine name and online pay.
        assertTrue(first, first.startsWith("娃娃机01|90.00|80|40|3|5.00|"));
        // The online-pay cell opens the pay detail with the two pay kind codes and the machine and
        // start date of the row.
        Profit.click(row(game, 0), R.id.ll_payOnline_1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewDevicesProfitDetailOfPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003,1004", next.getStringExtra("type"));
        assertEquals("m-2001", next.getStringExtra("MachineID"));
        assertEquals("2026-05-01", next.getStringExtra("sDate"));
    }

    @Test
    public void sortingAfterLoadingMoreKeepsEveryPageInNumericOrder() throws Exception {
        open();
        View game = page(GameMachineProfitFragment.class);
        // Queue a second page holding one machine with 100 online pay.
        Profit.server.reply("PostMachineDataByType", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"total\":3,\"rows\":["
                + "{\"PlaceName\":\"欢乐城一店\",\"MachineID\":\"m-2003\",\"MachineName\":\"娃娃机03\",\"wzf_s\":100.0,\"zfb_s\":0}]}}");
        // onLoad on the game page asks for that page, which is the third request.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof GameMachineProfitFragment) ((GameMachineProfitFragment) f).onLoad();
        Profit.await("PostMachineDataByType", 3);
        // Sorting must compare numbers: 100 goes above 90, where text comparison would put "90.00"
        // first.
        Profit.click(game, R.id.rl_sort_pay_online);
        // All three rows from both pages stay after the sort.
        assertEquals(3, ((ListView) game.findViewById(R.id.alv_listView)).getAdapter().getCount() - 2);
        assertTrue(Profit.texts(row(game, 0)).startsWith("娃娃机03|100.00|"));
        assertTrue(Profit.texts(row(game, 1)).startsWith("娃娃机01|90.00|"));
    }

    @Test
    public void hidingAColumnHidesItsHeaderAndCells() throws Exception {
        open();
        Profit.click(a.getWindow().getDecorView(), R.id.right);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Case 1, the online-pay column, is checked when nothing is stored.
        assertTrue(((CheckBox) d.findViewById(R.id.cbCase1)).isChecked());
        ((CheckBox) d.findViewById(R.id.cbCase1)).setChecked(false);
        d.findViewById(R.id.tvCaseConfirm).performClick();
        Profit.idle();
        // Confirming stores the switch under case1_1; the default of true in the read shows that
        // false was really written.
        assertFalse(SharedPreferencesUtil.getBoolean(a, "case1_1", true));
        View game = page(GameMachineProfitFragment.class);
        assertEquals(View.GONE, game.findViewById(R.id.rl_sort_pay_online).getVisibility());
        // The page hides both the header and the row cells of a column that is switched off.
        assertEquals(View.GONE, row(game, 0).findViewById(R.id.ll_payOnline_1).getVisibility());
    }

    @Test
    public void quickShearColumnsFollowTheirHeadersWhenNothingIsStored() throws Exception {
        open();
        // The quick-shear tab loads its own list, sent with BSaleCoinMachine 3.
        Profit.click(a.getWindow().getDecorView(), R.id.tv_quickShearMachine);
        Profit.await("PostMachineDataByType", 3);
        assertEquals("3", Profit.server.last("PostMachineDataByType").get("BSaleCoinMachine"));
        View quick = page(QuickShearProfitFragment.class);
        // With no stored switches, every column header of this page and its row cells stay
        // visible.
        assertEquals(View.VISIBLE, quick.findViewById(R.id.rl_sort_cash).getVisibility());
        assertEquals(View.VISIBLE, row(quick, 0).findViewById(R.id.ll_cash_1).getVisibility());
        assertEquals(View.VISIBLE, quick.findViewById(R.id.rl_sort_count_online).getVisibility());
        assertEquals("2", Profit.text(row(quick, 0), R.id.tv_server_count));
    }

    @Test
    public void saleCoinSortKeepsEveryLoadedPageInAmountOrder() throws Exception {
        open();
        // The coin-sale tab sends the third request, and onLoad below sends the fourth.
        Profit.click(a.getWindow().getDecorView(), R.id.tv_getCoinMachine);
        Profit.await("PostMachineDataByType", 3);
        // A next page with a single machine whose online pay is 9.
        Profit.server.reply("PostMachineDataByType", "{\"MsgID\":1,\"Data\":{\"rows\":[{\"PlaceName\":\"欢乐城一店\",\"MachineName\":\"售币机03\",\"wzf_s\":9.0}]}}");
        ((SaleCoinMachineProfitFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SaleCoinMachineProfitFragment).findFirst().get()).onLoad();
        Profit.await("PostMachineDataByType", 4);
        View sale = page(SaleCoinMachineProfitFragment.class);
        Profit.click(sale, R.id.rl_sort_pay_online);
        // After sorting, the three rows from both pages remain, with 娃娃机02 second.
        assertEquals(3, ((ListView) sale.findViewById(R.id.alv_listView)).getAdapter().getCount() - 2);
        assertTrue(Profit.texts(row(sale, 1)), Profit.texts(row(sale, 1)).startsWith("娃娃机02|"));
    }

    @Test
    public void cardPlacesGetThePdaPage() throws Exception {
        // The PDA tab is used only for places marked IsCardManage, so the flag is set before
        // opening.
        SharedPreferencesUtil.putBoolean(app, "IsCardManage", true);
        open();
        Profit.click(a.getWindow().getDecorView(), R.id.tv_pda);
        Profit.await("PostGetPDAPlaceDataDetails");
        Map<String, String> sent = Profit.server.last("PostGetPDAPlaceDataDetails");
        // The PDA page asks for the card kind codes and bill types as comma-separated lists.
        assertEquals("5001,5002,5003", sent.get("KindType"));
        assertEquals("4101,4001,4103", sent.get("BillType"));
        View pda = page(PDAProfitFragment.class);
        assertTrue(Profit.texts(row(pda, 0)).startsWith("收银PDA|50.00|50.00|"));
    }

    @Test
    public void refusedListShowsTheServerText() throws Exception {
        // Queued before open(), so the very first list request is refused.
        Profit.server.reply("PostMachineDataByType", "{\"MsgID\":0,\"MsgText\":\"登录已过期\"}");
        open();
        // A refusal shows the server's MsgText as a toast.
        assertEquals("登录已过期", Profit.toast());
    }
}
