/*
 * Opens the profit-statistics screen, switches to its machine tab and goes through the tab's
 * ViewPager pages. For each page it checks the request and what the page shows from the stub
 * replies. open(true) logs in with the ZYB flag, giving pages for customer analysis, member
 * ranking, integral and mobile pay. open(false) gives award rate, daily income, average coin value
 * and payment shares. page selects a page, runs Profit.idle and waits for the page's request
 * before reading its view.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ProfitStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.fragment.NewProfitStatisticsMachineFragment;

/** P6: the machine-analysis pages (ZYB: customer analysis, member ranking, integral, mobile pay first). */
@RunWith(RobolectricTestRunner.class)
public class MachineAnalysisTest {
    private NewProfitStatisticsActivity a;
    private ViewPager pages;

    /**
     * The machine fragment is found by searching the fragment tree, not just the activity's own
     * fragment manager, so it is found even when it sits inside another fragment.
     */
    private void open(boolean zyb) throws Exception {
        Profit.login(zyb);
        a = Profit.start(NewProfitStatisticsActivity.class, null);
        Profit.click(a.getWindow().getDecorView(), R.id.machine);
        View machine = find(a.getSupportFragmentManager(), NewProfitStatisticsMachineFragment.class).getView();
        pages = machine.findViewById(R.id.vp_viewPager);
    }

    /** Shows page i of the machine analysis and returns its view once its requests are answered. */
    private View page(int i, String endpoint) throws Exception {
        pages.setCurrentItem(i);
        Profit.idle();
        Profit.await(endpoint);
        return ((Fragment) pages.getAdapter().instantiateItem(pages, i)).getView();
    }

    private static Fragment find(FragmentManager fm, Class<?> kind) {
        for (Fragment f : fm.getFragments()) {
            if (kind.isInstance(f)) return f;
            // The search goes further only into added fragments, through their child managers. It
            // returns the first match in depth-first order, or null when there is none.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), kind) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void customersSplitIntoNewAndOld() throws Exception {
        open(true);
        View v = page(0, "PostGetDayAnalysisForCustomer");
        // Only the length of PlaceID is compared with Profit.PLACE.
        assertEquals(Profit.PLACE.length(), Profit.server.last("PostGetDayAnalysisForCustomer").get("PlaceID").length());
        assertEquals("100人", Profit.text(v, R.id.tv_expensemember));
        // Profit.texts gives the chart's texts separated by |, and the new-customer slice must
        // show 30人 and then 30%.
        assertTrue(Profit.texts(v.findViewById(R.id.chart_expensemember)), Profit.texts(v.findViewById(R.id.chart_expensemember)).contains("新客户|30人|30%|"));
    }

    @Test
    public void memberRankingOfToday() throws Exception {
        open(true);
        View v = page(1, "PostGetMemberPayRankList");
        // Today's ranking starts at midnight, so StartDate ends with 00:00:00.
        assertTrue(Profit.server.last("PostGetMemberPayRankList").get("StartDate").endsWith(" 00:00:00"));
        assertTrue(Profit.texts(v), Profit.texts(v).contains("小明|"));
    }

    @Test
    public void integralTotalsAndTheirRecords() throws Exception {
        open(true);
        View v = page(2, "PostGetIntegralStatistics");
        Map<String, String> sent = Profit.server.last("PostGetIntegralStatistics");
        // The request must carry a non-empty Sign.
        assertTrue(sent.get("Sign").length() > 0);
        assertEquals("8800", Profit.text(v, R.id.tv_unExchange));
        assertEquals("+1250", Profit.text(v, R.id.tv_machineOutTicket));
        assertEquals("-500", Profit.text(v, R.id.tv_exchangeOffLine));
        // Tapping the recharge-integral block opens the integral records with Type 0.
        Profit.click(v, R.id.ll_rechargeIntegral);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegralDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("Type", -1));
    }

    @Test
    public void mobilePayFillsItsPackageTables() throws Exception {
        open(true);
        View v = page(3, "PostGetDayAnalysisForPay");
        // Each package row shows its count and share in one table, and its amount with two
        // decimals and its share in the other.
        assertTrue(Profit.texts(v.findViewById(R.id.ll_countRate)).contains("10元30币|30|75%|"));
        assertTrue(Profit.texts(v.findViewById(R.id.ll_amountRate)).contains("10元30币|300.00|93.75%|"));
    }

    @Test
    public void mobilePayLineCanBeSwitchedWhenNoChartCame() throws Exception {
        open(true);
        // A reply with MsgID 0 brings no chart, yet the income checkbox must still respond; after
        // the click it is unchecked.
        Profit.server.reply("PostGetDayAnalysisForPay", "{\"MsgID\":0,\"MsgText\":\"暂无数据\"}");
        View v = page(3, "PostGetDayAnalysisForPay");
        Profit.click(v, R.id.cb_businessIncomeAmount);
        assertFalse(((CheckBox) v.findViewById(R.id.cb_businessIncomeAmount)).isChecked());
    }

    @Test
    public void awardRateIsCoinsPerPrize() throws Exception {
        open(false);
        View v = page(0, "PostAwardRate");
        ListView list = v.findViewById(R.id.list);
        // 150 coins over 60 prizes is 2.5, shown as 2币/个; with 0 prizes the rate shows 0.
        assertTrue(Profit.texts(list), Profit.texts(list).contains("娃娃机01|第1|投币:|150|礼品:|60|出奖率:|2币/个|"));
        assertTrue(Profit.texts(list).contains("娃娃机02|第2|投币:|90|礼品:|0|出奖率:|0币/个|"));
    }

    @Test
    public void dayIncomeOfAPlaceOpensItsMachines() throws Exception {
        open(false);
        View v = page(1, "PostGetMachDayAverageRevenue");
        // Income is first requested with GroupType 0.
        assertEquals("0", Profit.server.last("PostGetMachDayAverageRevenue").get("GroupType"));
        ListView list = v.findViewById(R.id.lv_listView);
        list.performItemClick(Profit.row(list, 0), 1, 1);
        // At first a row click starts nothing. After tapping tv_toubi, a row click opens the
        // machines' daily income with LoadKind 2.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        Profit.click(v, R.id.tv_toubi);
        list.performItemClick(Profit.row(list, 1), 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewMachineDayIncomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("LoadKind", 0));
    }

    @Test
    public void averageCoinValueOfAPlaceOpensItsPackages() throws Exception {
        open(false);
        View v = page(2, "PostGetAverageCoinAmount");
        ListView list = v.findViewById(R.id.lv_listView);
        // 0.80 is the place's average in yuan per coin, shown with two decimals.
        assertTrue(Profit.texts(list).contains("欢乐城一店|0.80|元/币|"));
        list.performItemClick(Profit.row(list, 1), 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPackagePurchaseRatioActivity.class.getName(), next.getComponent().getClassName());
        // Clicking the row passes the place's ID on to the package ratios.
        assertEquals(Profit.PLACE, next.getStringExtra("PlaceID"));
    }

    @Test
    public void paymentShares() throws Exception {
        open(false);
        View v = page(3, "PostBusinessdata");
        // Amounts are shown with two decimals and shares with one, as in 60.0% and 10.0%.
        assertEquals("600.00", Profit.text(v, R.id.tv_wzf));
        assertEquals("60.0%", Profit.text(v, R.id.tv_wzf_percent));
        assertEquals("10.0%", Profit.text(v, R.id.tv_zfb_percent));
    }
}
