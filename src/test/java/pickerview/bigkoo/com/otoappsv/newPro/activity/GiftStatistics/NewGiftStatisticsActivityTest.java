/*
 * Drives the gift statistics screen against Gifts.server, which loads today's figures on start.
 * The summary row of the first page fills the totals, later pages append rows without touching the
 * totals, and picking a new range in the time screen sends a fresh request. From this screen, a
 * place row, the right button and the gift settings each start their own screen.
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
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.NewSelectTimeActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Currency.SelectGiftActivity;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** Gift consumption by place for a date range, with the totals of the summary row. */
@RunWith(RobolectricTestRunner.class)
public class NewGiftStatisticsActivityTest {
    private NewGiftStatisticsActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Gifts.login();
        a = Gifts.start(NewGiftStatisticsActivity.class, null);
        Gifts.await("PostGetPlaceGiftData");
        list = a.findViewById(R.id.listView);
    }

    /**
     * Counts only data rows, leaving header and footer views out.
     */
    private int rows() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Picks a range in the time screen select_time opens. */
    private void pickRange(String from, String to) {
        Gifts.click(a, R.id.select_time);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSelectTimeActivity.class.getName(), started.getComponent().getClassName());
        Bundle time = new Bundle();
        time.putString("sDate", from);
        time.putString("eDate", to);
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("time", time));
        Gifts.idle();
    }

    @Test
    public void listsPlacesWithTotalsAndOpensOne() throws Exception {
        Map<String, String> sent = Gifts.server.last("PostGetPlaceGiftData");
        // With no range picked, the request starts today and asks for the summary row on the first
        // page.
        assertEquals(Util.getCurrentTime("yyyy-MM-dd"), sent.get("StartDate"));
        assertEquals("true", sent.get("ShowSumFirstPage"));
        // The request goes to the PostGetPlaceGiftData path with the query the app appends.
        assertTrue(sent.get("url").contains("/BTCServer/PostGetPlaceGiftData?d=android5"));
        assertEquals("今天", Gifts.text(a, R.id.day));
        // The totals come from the summary row: the amount, formatted to two decimals after a
        // prefix, and the count.
        assertEquals("共246.50元", Gifts.text(a, R.id.tvGiftsAmount));
        assertEquals("20", Gifts.text(a, R.id.tvGiftsCount));
        assertEquals(2, rows());
        // Row 0 is the first place, p-1001, passed on as a NewGiftPlaceBean under "list".
        Gifts.tapRow(list, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewGiftStatisticsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p-1001", ((NewGiftPlaceBean) next.getSerializableExtra("list")).getPlaceID());
        Gifts.click(a, R.id.right);
        Intent gifts = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectGiftActivity.class.getName(), gifts.getComponent().getClassName());
        // The gift selector is opened with LayoutKind 1.
        assertEquals(1, gifts.getIntExtra("LayoutKind", 0));
        Gifts.click(a, R.id.setting_gift);
        assertEquals(NewGiftListCActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterPageKeepsTheTotals() throws Exception {
        // A later page carries no summary row, only one more place.
        Gifts.server.reply("PostGetPlaceGiftData", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"rows\":[{\"PlaceID\":\"p-1003\","
                + "\"PlaceName\":\"三楼\",\"ProductQty\":1,\"ProductSalePrice\":5}]}}");
        // Calls load-more directly, and the second request asks for page 2.
        a.onLoad();
        Gifts.await("PostGetPlaceGiftData", 2);
        assertEquals("2", Gifts.server.last("PostGetPlaceGiftData").get("Page"));
        // The new place is appended to the first two, giving three, and the totals from page one
        // stay.
        assertEquals(3, rows());
        assertEquals("共246.50元", Gifts.text(a, R.id.tvGiftsAmount));
    }

    @Test
    public void emptyRangeShowsNoDataAndZeroTotals() throws Exception {
        Gifts.server.reply("PostGetPlaceGiftData", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"rows\":[]}}");
        // Picking a range triggers a new request that carries the picked start date.
        pickRange("2026-11-01", "2026-11-30");
        Gifts.await("PostGetPlaceGiftData", 2);
        assertEquals("2026-11-01", Gifts.server.last("PostGetPlaceGiftData").get("StartDate"));
        assertEquals("2026-11-30", Gifts.text(a, R.id.tvEndDate));
        // An empty answer zeroes the totals, still shown with two decimals, and the list shows the
        // no-data text.
        assertEquals("共0.00元", Gifts.text(a, R.id.tvGiftsAmount));
        assertEquals(0, rows());
        assertTrue(Gifts.texts(list).contains(a.getString(R.string.alv_nodata)));
    }
}
