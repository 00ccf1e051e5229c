/*
 * Drives the gift-exchange flow from the place list to the two ways out of a place, under
 * Robolectric, with requests answered by Gifts.server. The place screen loads today's figures on
 * start. A tapped place is handed on as a NewGiftPlaceBean under "list". The mode screen, started
 * with those same extras, opens either the recovery screen or the points screen and passes the
 * place along.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.NewGiftPlaceBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics.Gifts;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** Today's places with gift figures, the summary row dropped; a place leads to recovery or points exchange. */
@RunWith(RobolectricTestRunner.class)
public class NewGiftExchangeOnePlaceActivityTest {
    @Before
    public void setUp() throws Exception {
        Gifts.login();
    }

    @Test
    public void placeLeadsToRecoveryOrExchange() throws Exception {
        NewGiftExchangeOnePlaceActivity a = Gifts.start(NewGiftExchangeOnePlaceActivity.class, null);
        // Waits until the request is seen and its answer is delivered, since the checks on sent
        // parameters and on list rows need both.
        Gifts.await("PostGetPlaceGiftData");
        Map<String, String> sent = Gifts.server.last("PostGetPlaceGiftData");
        String today = Util.getCurrentTime("yyyy-MM-dd");
        assertEquals(today, sent.get("StartDate"));
        assertEquals(today, sent.get("EndDate"));
        assertEquals("true", sent.get("ShowSumFirstPage"));
        assertEquals("zk0001", sent.get("UserNumber"));
        ListView list = a.findViewById(R.id.listView);
        String shown = Gifts.texts(list);
        assertTrue(shown, shown.contains("一楼游戏区") && shown.contains("二楼娃娃区"));
        // Subtracting header and footer views leaves only place rows, and exactly the two places
        // named above must remain.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Row 1 is the second place after any headers, so the bean handed on must be p-1002 and
        // not the first place.
        Gifts.tapRow(list, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewGiftExchangeTwoModelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p-1002", ((NewGiftPlaceBean) next.getSerializableExtra("list")).getPlaceID());

        // Starts the mode screen by hand with the extras the place screen put on its intent,
        // because getNextStartedActivity only records the launch.
        NewGiftExchangeTwoModelActivity mode = Gifts.start(NewGiftExchangeTwoModelActivity.class, next.getExtras());
        Gifts.click(mode, R.id.lphs);
        Intent recovery = shadowOf(mode).getNextStartedActivity();
        assertEquals(NewGiftExchangeThreeRecoveryActivity.class.getName(), recovery.getComponent().getClassName());
        // Each getNextStartedActivity call takes the intent it returns off the queue, so this
        // reads the intent from the second click and not the recovery intent again.
        Gifts.click(mode, R.id.jfdh);
        Intent exchange = shadowOf(mode).getNextStartedActivity();
        assertEquals(NewGiftExchangeThreePointActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals("p-1002", ((NewGiftPlaceBean) exchange.getSerializableExtra("list")).getPlaceID());
        // Neither click finishes the mode screen.
        assertFalse(mode.isFinishing());
    }
}
