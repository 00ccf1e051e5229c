/*
 * Drives the machine gift screen for machine m-2001 at place p-1001 against Gifts.server; on start
 * the screen loads the bound gift and then its stock movements. The stock field and the gift are
 * edited in place. Leaving by back asks for confirmation only when something changed, and the
 * confirmation sends PostGiftBindInventory with the current gift and quantity. The tests cover a
 * plain stock change, a change that must survive a refresh, a newly bound gift, an unchanged exit,
 * and which movement records are listed.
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
import pickerview.bigkoo.com.otoappsv.base.Background;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.GiftBean;

/** A machine's gift and stock edited in place and saved on leaving, after confirming. */
@RunWith(RobolectricTestRunner.class)
public class CareManagerGiftActivityTest {
    private CareManagerGiftActivity a;

    @Before
    public void setUp() throws Exception {
        Gifts.login();
        Bundle b = Gifts.place();
        b.putString("MachineID", "m-2001");
        b.putString("ControlNumber", "1000000101");
        b.putString("name", "娃娃机01");
        a = Gifts.start(CareManagerGiftActivity.class, b);
        // Both loads are awaited, in this order, before any test reads the screen.
        Gifts.await("GetGiftMachine");
        Gifts.await("GetAddGiftDetail");
    }

    @Test
    public void changedStockIsSavedOnLeaving() throws Exception {
        // The gift line joins the name and the price, with the price formatted to two decimals.
        assertEquals("毛绒熊，12.50元", Gifts.text(a, R.id.tv_gift));
        assertEquals("14", Gifts.text(a, R.id.et_stock));
        // The movement request must send ShowInOrOut as 2, and the list then shows a stock-in of
        // 20.
        assertEquals("2", Gifts.server.last("GetAddGiftDetail").get("ShowInOrOut"));
        assertTrue(Gifts.texts((ListView) a.findViewById(R.id.alv_listView)).contains("入库20个"));
        // Plus raises the stock by one, from 14 to 15.
        Gifts.click(a, R.id.iv_plus);
        assertEquals("15", Gifts.text(a, R.id.et_stock));
        Gifts.click(a, R.id.back);
        // Back with a changed stock asks to confirm the stock change, and tapping positive sends
        // the save.
        assertTrue(Gifts.dialog(R.id.btn_pos).contains("您确定要更改库存吗"));
        Gifts.await("PostGiftBindInventory");
        Map<String, String> sent = Gifts.server.last("PostGiftBindInventory");
        assertEquals("m-2001", sent.get("MachineID"));
        assertEquals("g-3001", sent.get("ProductID"));
        assertEquals("15", sent.get("Qty"));
        assertEquals("保存成功", Gifts.toast());
        // After the save toast the screen finishes with RESULT_OK.
        Gifts.resultOf(a, Activity.RESULT_OK);
    }

    @Test
    public void editedStockOutlivesARefresh() throws Exception {
        Gifts.click(a, R.id.iv_plus);
        Background.forgetAnswers(); // the pull comes after the answer cache ran out
        // The refresh reloads the movements, yet the field keeps the edited 15 instead of taking
        // the reloaded stock.
        a.onRefresh();
        Gifts.await("GetAddGiftDetail", 2);
        assertEquals("15", Gifts.text(a, R.id.et_stock));
        // onBackPressed takes the same path as the back view, so the changed stock still asks
        // first and then saves 15.
        a.onBackPressed();
        assertTrue(Gifts.dialog(R.id.btn_pos).contains("您确定要更改库存吗"));
        Gifts.await("PostGiftBindInventory");
        assertEquals("15", Gifts.server.last("PostGiftBindInventory").get("Qty"));
    }

    @Test
    public void anotherGiftIsBoundWithItsStock() throws Exception {
        Gifts.click(a, R.id.ll_selectGift);
        Intent started = shadowOf(a).getNextStartedActivity();
        // Builds the picked gift from JSON the way the gift picker would return it, with a price
        // of 3.
        GiftBean gift = new com.google.gson.Gson().fromJson("{\"ID\":\"g-3002\",\"Name\":\"钥匙扣\",\"PurcharPrice\":3}", GiftBean.class);
        // Delivers the pick to the intent that the select click started.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("Gift", gift));
        Gifts.idle();
        assertEquals("钥匙扣，3.00元", Gifts.text(a, R.id.tv_gift));
        // A new gift starts at stock 0, so 0 is the quantity the bind request sends.
        assertEquals("0", Gifts.text(a, R.id.et_stock));
        a.onBackPressed();
        // A changed gift asks a different question from a changed stock.
        assertTrue(Gifts.dialog(R.id.btn_pos).contains("您确定要更换礼品吗"));
        Gifts.await("PostGiftBindInventory");
        assertEquals("g-3002", Gifts.server.last("PostGiftBindInventory").get("ProductID"));
        assertEquals("0", Gifts.server.last("PostGiftBindInventory").get("Qty"));
    }

    @Test
    public void unchangedScreenClosesWithoutAsking() {
        a.onBackPressed();
        // With nothing changed, back finishes with RESULT_CANCELED and no save is sent.
        Gifts.resultOf(a, Activity.RESULT_CANCELED);
        assertTrue(Gifts.server.requests("PostGiftBindInventory").isEmpty());
    }

    @Test
    public void aRecordWithoutStockInIsLeftOut() throws Exception {
        // The first record has an out-quantity of zero and no in-quantity, and the second has an
        // in-quantity given as a string.
        Gifts.server.reply("GetAddGiftDetail", "{\"MsgID\": 1, \"Data\": {\"MachineGiftStock\": 14, \"MachineGiftList\": {\"rows\": ["
                + "{\"Date\": \"2026-12-01T08:00:00\", \"OutQty\": 0, \"MachineName\": \"娃娃机02\"},"
                + "{\"Date\": \"2026-12-01T09:00:00\", \"InQty\": \"20\", \"ProductPurcharPrice\": 12.5, \"MachineName\": \"娃娃机01\"}]}}}");
        Background.forgetAnswers();
        a.onRefresh();
        Gifts.await("GetAddGiftDetail", 2);
        String shown = Gifts.texts((ListView) a.findViewById(R.id.alv_listView));
        // Only the record with a stock-in is listed, and the other machine's record is left out.
        assertTrue(shown, shown.contains("娃娃机01") && shown.contains("入库20个") && !shown.contains("娃娃机02"));
    }
}
