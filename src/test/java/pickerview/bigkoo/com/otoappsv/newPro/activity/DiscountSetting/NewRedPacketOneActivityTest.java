/*
 * Tests the month's red packet list with the flag on, its per-row actions and the claims screen of
 * one packet. setUp waits for the first list request and keeps the list view; rows are found by
 * packet name through Discounts.row and Discounts.tap. Robolectric does not launch the next
 * activity by itself, so the details screen is started by hand from the extras of the intent the
 * list produced.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** Red packets of the month: totals, enable/disable, poster, and the claims of one packet. */
@RunWith(RobolectricTestRunner.class)
public class NewRedPacketOneActivityTest {
    private NewRedPacketOneActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Discounts.login(true);
        a = Discounts.start(NewRedPacketOneActivity.class, null);
        Discounts.await("PostGetProSaleRedPacketsList");
        list = a.findViewById(R.id.listView);
    }

    @Test
    public void monthsPacketsWithTotalsAndTheirClaims() throws Exception {
        // The first request asks from the first day of the current month at midnight, for page 1
        // with 10 rows.
        assertEquals(Util.getMonthFistDay() + " 00:00:00|1|10", Discounts.server.last("PostGetProSaleRedPacketsList").get("BeginDate")
                + "|" + Discounts.server.last("PostGetProSaleRedPacketsList").get("Page") + "|"
                + Discounts.server.last("PostGetProSaleRedPacketsList").get("Rows"));
        // The totals come from the reply: 100 coins, and a count of 20 sent packets.
        assertEquals("100|发出红包总数20个", Discounts.text(a, R.id.coin) + "|" + Discounts.text(a, R.id.num));
        // A live row shows its name, its amount, 3 of 10 claimed and its send span; an expired row
        // shows 已过期 straight after its name.
        assertTrue(Discounts.texts(list).contains("六一红包|50币|已领取3/10个|2024-06-01至2024-06-08|"));
        assertTrue(Discounts.texts(list).contains("周末红包|已过期|"));
        Discounts.tap(list, "六一红包");
        Intent next = shadowOf(a).getNextStartedActivity();
        NewRedPacketOneDetailsActivity d = Discounts.start(NewRedPacketOneDetailsActivity.class, next.getExtras());
        Discounts.await("PostDrawListRedPackets");
        // The details screen asks for claims by the packet's ID, hb-1, and shows its name, status
        // and counts.
        assertEquals("hb-1", Discounts.server.last("PostDrawListRedPackets").get("RedPacketsID"));
        assertEquals("六一红包|已启用|3|10", Discounts.text(d, R.id.name) + "|" + Discounts.text(d, R.id.status) + "|"
                + Discounts.text(d, R.id.isnum) + "|" + Discounts.text(d, R.id.num));
        assertTrue(Discounts.texts(d.findViewById(R.id.listView)).contains("会员：小明|ID：100001|5币|"));
    }

    @Test
    public void disablingFlipsTheRowAndThePosterNeedsALiveLink() throws Exception {
        // goDel on the enabled hb-1 sends Status 1, and the same row then reads 点击启用.
        Discounts.click(Discounts.row(list, "六一红包").findViewById(R.id.goDel));
        Discounts.await("PostResetProSaleRedPacketsStatus");
        assertEquals("hb-1|1", Discounts.server.last("PostResetProSaleRedPacketsStatus").get("ID") + "|"
                + Discounts.server.last("PostResetProSaleRedPacketsStatus").get("Status"));
        assertEquals("点击启用", Discounts.text(Discounts.row(list, "六一红包"), R.id.goDel));
        // On an expired packet the poster button only shows a toast; on a live one it starts
        // PosterActivity.
        Discounts.click(Discounts.row(list, "周末红包").findViewById(R.id.goWX));
        assertEquals("红包已过期", Discounts.toast());
        Discounts.click(Discounts.row(list, "六一红包").findViewById(R.id.goWX));
        Intent poster = shadowOf(a).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        // ValidityDate joins the send start and end with 至, Day does the same with the use dates,
        // and Week lists the claim weekdays from 一 to 日 joined with 、.
        assertEquals("2024-06-01至2024-06-08|一、二、三、四、五、六、日|2024-06-01至2024-07-01", poster.getStringExtra("ValidityDate")
                + "|" + poster.getStringExtra("Week") + "|" + poster.getStringExtra("Day"));
    }

    @Test
    public void aPacketWithoutStartDateOpensItsPoster() throws Exception {
        // This reply has an empty SentDate, so the poster gets an empty ValidityDate while Day is
        // still built from the use dates.
        Discounts.server.reply("PostGetProSaleRedPacketsList", "{\"MsgID\":1,\"Data\":{\"rows\":[{\"Name\":\"新红包\",\"LinkPath\":\"x\","
                + "\"SentDate\":\"\",\"SendEndDate\":\"2024-06-08T23:59:59\",\"PrescribeSendDate\":\"[6]\",\"UsingStartDate\":\"2024-06-01T00:00:00\",\"UsingEndDate\":\"2024-07-01T23:59:59\"}]}}");
        Background.forgetAnswers();
        // onRefresh is called directly to make the second list request.
        a.onRefresh();
        Discounts.await("PostGetProSaleRedPacketsList", 2);
        Discounts.click(Discounts.row(list, "新红包").findViewById(R.id.goWX));
        Intent poster = shadowOf(a).getNextStartedActivity();
        assertEquals("|2024-06-01至2024-07-01", poster.getStringExtra("ValidityDate") + "|" + poster.getStringExtra("Day"));
    }
}
