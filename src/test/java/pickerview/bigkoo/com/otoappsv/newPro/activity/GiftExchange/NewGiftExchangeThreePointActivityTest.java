/*
 * Drives the points-exchange screen and its stock picker for place p-1001, with requests answered
 * by Gifts.server. The exchange test finds a member by search and opens the picker. It then
 * delivers the picker's chosen row back with result code 2 and checks the stock limit before the
 * exchange is sent and confirmed. The search test checks how the picker's page number moves
 * between a load-more and a new search.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics.Gifts;

/** A member's points exchanged for a gift picked from the place's stock, within that stock. */
@RunWith(RobolectricTestRunner.class)
public class NewGiftExchangeThreePointActivityTest {
    @Before
    public void setUp() throws Exception {
        Gifts.login();
    }

    @Test
    public void exchangesWithinTheStock() throws Exception {
        NewGiftExchangeThreePointActivity a = Gifts.start(NewGiftExchangeThreePointActivity.class, Gifts.place());
        // Passing true sends the search editor action, and that action triggers the member lookup.
        Gifts.type(a.findViewById(R.id.name), "M0005001", true);
        Gifts.await("PostGetBranchMemberInfo");
        Gifts.click(a, R.id.add);
        // peek leaves the intent queued, so Gifts.result further down can take it and deliver the
        // picker's result to this same launch.
        Intent pick = shadowOf(a).peekNextStartedActivity();
        NewGiftStockGiftDialogActivity stock = Gifts.start(NewGiftStockGiftDialogActivity.class, pick.getExtras());
        Gifts.await("PostGetPlaceGiftStock");
        assertEquals("p-1001", Gifts.server.last("PostGetPlaceGiftStock").get("PlaceID"));
        Gifts.tapRow(stock.findViewById(R.id.listView), 0);
        // The picker must finish with code 2 and carry the chosen gift's id.
        Intent picked = Gifts.resultOf(stock, 2);
        assertEquals("g-3001", picked.getStringExtra("id"));
        Gifts.result(a, 2, picked);

        ListView list = a.findViewById(R.id.listView);
        // The first seven characters of the row's joined texts are the gift name and its stock of
        // 10, each followed by the separator.
        assertEquals("毛绒熊|10|", Gifts.texts(list.getChildAt(0)).substring(0, 7));
        EditText num = list.getChildAt(0).findViewById(R.id.num);
        // 11 exceeds the stock of 10, so confirming only shows gift_hint6.
        Gifts.type(num, "11", false);
        Gifts.click(a, R.id.yes);
        assertEquals(a.getString(R.string.gift_hint6), Gifts.toast());
        // 3 fits within the stock, so this confirm sends the exchange.
        Gifts.type(num, "3", false);
        Gifts.click(a, R.id.yes);
        Gifts.await("PostMemberGiftExchange");
        Map<String, String> sent = Gifts.server.last("PostMemberGiftExchange");
        assertEquals("mb-5001", sent.get("MemberID"));
        // Qty is sent as a JSON number, and only the picked gift is listed.
        assertEquals("[{\"ProductID\":\"g-3001\",\"Qty\":3}]", sent.get("ProductList"));
        assertTrue(Gifts.dialog(R.id.btn_pos).contains(a.getString(R.string.exchange_change_gift_successfully)));
        // Tapping the success dialog's positive button closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void stockSearchRestartsAtPageOne() throws Exception {
        NewGiftStockGiftDialogActivity stock = Gifts.start(NewGiftStockGiftDialogActivity.class, Gifts.place());
        Gifts.await("PostGetPlaceGiftStock");
        // Calls the load-more hook directly; n of 2 waits for the second request, which must ask
        // for page 2.
        stock.onLoad();
        Gifts.await("PostGetPlaceGiftStock", 2);
        assertEquals("2", Gifts.server.last("PostGetPlaceGiftStock").get("Page"));
        // A new search must go back to page 1 and send the typed text as NumberOrName.
        Gifts.type(stock.findViewById(R.id.search), "熊", true);
        Gifts.await("PostGetPlaceGiftStock", 3);
        assertEquals("1", Gifts.server.last("PostGetPlaceGiftStock").get("Page"));
        assertEquals("熊", Gifts.server.last("PostGetPlaceGiftStock").get("NumberOrName"));
        // Subtracts a fixed 2 from the adapter count instead of reading header and footer counts,
        // so any change to the list's extra rows changes this figure.
        assertEquals(2, ((ListView) stock.findViewById(R.id.listView)).getAdapter().getCount() - 2);
    }
}
