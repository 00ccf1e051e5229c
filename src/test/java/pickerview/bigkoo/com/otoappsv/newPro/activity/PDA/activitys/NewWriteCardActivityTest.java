/*
 * Starts NewWriteCardActivity with the blank card's customer number, a Type and PayType code,
 * money "10.0", and the card's block 0 as ICNO, then presents a card to the reader. Type 1001
 * titles the screen as an opening and 1002 as a patch, and PayTypes 5001 and 5002 pick the two
 * payment labels. A card matching ICNO gets the number written into block 1 and a key in block 3
 * that no longer starts with the transport key. A different card is left unwritten, and the screen
 * reports the swap in a toast.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.landicorp.android.eptapi.card.MifareCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.device.card.TestCards;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Pda;

/** The member number the server gave is written onto the blank card read before, which becomes a member card. */
@RunWith(RobolectricTestRunner.class)
public class NewWriteCardActivityTest {
    /**
     * JUnit creates a new test object for each test, so every test gets a fresh blank card and
     * writes never carry over.
     */
    private final MifareCard blank = TestCards.blank(Pda.BLANK_UID, "0000000000000000");

    @Before
    public void setUp() throws Exception {
        Pda.login();
    }

    private NewWriteCardActivity start(int type, int payType) {
        return Pda.start(NewWriteCardActivity.class, new Intent().putExtra("CustomerNo", Pda.BLANK_NO).putExtra("Type", type)
                .putExtra("money", "10.0").putExtra("PayType", payType).putExtra("ICNO", blank.getBlock(0)));
    }

    @Test
    public void openedCardIsWritten() throws Exception {
        NewWriteCardActivity a = start(1001, 5001);
        assertEquals("开卡", Pda.text(a, R.id.tv_title));
        assertEquals("现金支付", Pda.text(a, R.id.tv_pay_style));
        assertEquals("10.0", Pda.text(a, R.id.tv_pay_money));
        Pda.present(blank);
        assertEquals("开卡成功", Pda.text(a, R.id.tv_result));
        assertEquals(TestCards.hex(Pda.BLANK_NO), blank.getBlock(1));
        // Block 3 is the sector trailer, so a changed prefix shows the card's key was replaced as
        // well as its number written.
        assertFalse(blank.getBlock(3).startsWith(MifareCard.TRANSPORT_KEY));
    }

    @Test
    public void patchedCardSaysSo() throws Exception {
        NewWriteCardActivity a = start(1002, 5002);
        assertEquals("补卡", Pda.text(a, R.id.tv_title));
        assertEquals("微信支付", Pda.text(a, R.id.tv_pay_style));
        Pda.present(blank);
        assertEquals("补卡成功", Pda.text(a, R.id.tv_result));
    }

    @Test
    public void anotherCardIsNotWritten() throws Exception {
        start(1001, 5001);
        MifareCard other = TestCards.blank("B1B2B3B4", "0000000000000000");
        // The wait before and Pda.later(1) after presenting the other card give the screen's card
        // reads time to run on the main looper before the toast is checked.
        Thread.sleep(1100);
        Pda.present(other);
        Pda.later(1);
        assertEquals("卡已被更换！", Pda.toast());
        assertEquals(TestCards.hex("0000000000000000"), other.getBlock(1));
    }
}
