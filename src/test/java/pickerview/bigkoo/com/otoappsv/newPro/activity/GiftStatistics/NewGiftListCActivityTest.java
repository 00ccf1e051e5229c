/*
 * Drives the gift catalogue screen and its add/edit screen against Gifts.server, with the list
 * loaded once in setUp. Delete goes through a confirm dialog before the request is sent. Add and
 * edit both use NewAddGiftActivity and PostEditGift, and are told apart only by whether an ID is
 * sent.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** The gift catalogue: listed, a gift deleted after confirming, added and edited. */
@RunWith(RobolectricTestRunner.class)
public class NewGiftListCActivityTest {
    private NewGiftListCActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Gifts.login();
        a = Gifts.start(NewGiftListCActivity.class, null);
        Gifts.await("PostGetGiftList");
        // Kept so the edit step can reach the catalogue's rows after the add screen closes.
        list = a.findViewById(R.id.listView);
    }

    @Test
    public void deletesAConfirmedGift() throws Exception {
        String shown = Gifts.texts(list);
        // Prices are shown with two decimals.
        assertTrue(shown, shown.contains("毛绒熊|12.50元") && shown.contains("钥匙扣|3.00元"));
        // Row 1 is the second gift, so the delete must send its id, g-3002.
        Gifts.row(list, 1).findViewById(R.id.butDel).performClick();
        assertTrue(Gifts.dialog(R.id.btn_pos).contains(a.getString(R.string.dialog_msg3)));
        Gifts.await("PostDeleteProduct");
        assertEquals("g-3002", Gifts.server.last("PostDeleteProduct").get("ProductID"));
    }

    @Test
    public void addsAndEditsGifts() throws Exception {
        Gifts.click(a, R.id.btnAddGift);
        Intent started = shadowOf(a).getNextStartedActivity();
        NewAddGiftActivity add = Gifts.start(NewAddGiftActivity.class, started.getExtras());
        // Checks run name first and then price, and an empty price is refused with the price hint.
        Gifts.click(add, R.id.btn_save);
        assertEquals("礼品名称不能为空", Gifts.toast());
        Gifts.type(add.findViewById(R.id.et_name), "小黄鸭", false);
        Gifts.click(add, R.id.btn_save);
        assertEquals("礼品价格不能小于0", Gifts.toast());
        Gifts.type(add.findViewById(R.id.et_prices), "8.5", false);
        Gifts.click(add, R.id.btn_save);
        Gifts.await("PostEditGift");
        Map<String, String> sent = Gifts.server.last("PostEditGift");
        assertEquals("小黄鸭", sent.get("Name"));
        // The price is sent as typed, 8.5, with no padding.
        assertEquals("8.5", sent.get("Price"));
        // A new gift is sent without an ID.
        assertNull(sent.get("ID"));
        assertTrue(add.isFinishing());

        Gifts.row(list, 0).findViewById(R.id.butEdit).performClick();
        NewAddGiftActivity edit = Gifts.start(NewAddGiftActivity.class, shadowOf(a).getNextStartedActivity().getExtras());
        assertEquals("毛绒熊", Gifts.text(edit, R.id.et_name));
        // Edit prefills the name and the price, the price with two decimals.
        assertEquals("12.50", Gifts.text(edit, R.id.et_prices));
        Gifts.click(edit, R.id.btn_save);
        Gifts.await("PostEditGift", 2);
        // Saving an edit sends the existing gift's ID; n of 2 waits past the earlier add.
        assertEquals("g-3001", Gifts.server.last("PostEditGift").get("ID"));
        // After saving, the edit screen's title still reads gift_change.
        assertEquals(a.getString(R.string.gift_change), Gifts.text(edit, R.id.title));
    }
}
