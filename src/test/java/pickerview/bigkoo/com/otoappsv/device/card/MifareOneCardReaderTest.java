/*
 * Drives MifareOneCardReader against the RFCardReader test double, with cards built by TestCards.
 * Every reader callback is turned into one line of text, and idle advances the main looper by
 * whole seconds and hands back the lines gathered since the last call. Each test places or removes
 * cards, starts a search, write or stop, and compares the exact callback sequence. The cases
 * covered are card format, which blocks a search delivers, issuing a card, a card lost mid-write,
 * and cancelling.
 */
package pickerview.bigkoo.com.otoappsv.device.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landicorp.android.eptapi.card.MifareCard;
import com.landicorp.android.eptapi.card.RFCardReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Old and new cards, the blocks each search delivers, and issuing a card by writing block 1. */
@RunWith(RobolectricTestRunner.class)
public class MifareOneCardReaderTest {
    /**
     * Filled only by the callbacks below and emptied by idle, so each assertion sees just what
     * happened since the previous idle.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Callbacks become strings such as "failed 1 Data frame error" or "5 <hex> new", so a whole
     * run compares against one List.of.
     */
    private final MifareOneCardReader reader = new MifareOneCardReader() {
        @Override
        protected void onDeviceServiceException() {
            events.add("exception");
        }

        @Override
        protected void onReadCardFaild(int errorCode, String errMsg) {
            events.add("failed " + errorCode + " " + errMsg);
        }

        @Override
        protected void onDeviceServiceCrash() {
            events.add("crash");
        }

        @Override
        protected void onWrongCardType() {
            events.add("wrong type");
        }

        @Override
        protected void onWriteCardSuccess() {
            events.add("written");
        }

        @Override
        public void onDataRead(int block, String hexString, int cardType) {
            // A cardType of OLDCARD prints as "old"; any other value prints as "new".
            events.add(block + " " + hexString + " " + (cardType == MifareOneCardReader.OLDCARD ? "old" : "new"));
        }
    };

    @Before
    public void setUp() {
        // The reader's card field is process-wide, so each test starts with no card present.
        RFCardReader.reset();
    }

    /**
     * Moves the main looper's clock on by the given seconds, running everything that falls due,
     * then returns and clears the gathered events; idle(0) runs only what is already due.
     */
    private List<String> idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        List<String> seen = new ArrayList<>(events);
        events.clear();
        return seen;
    }

    @Test
    public void newCardSearchWaitsForACardAndDeliversBlocks0561() {
        MifareCard card = TestCards.blank("0A1B2C3D", "0000000000123456");
        reader.searchNewCard();
        // With no card present, five seconds pass without any callback: a new-card search keeps
        // waiting instead of failing.
        assertEquals(List.of(), idle(5));
        RFCardReader.present(card);
        // Placing the card triggers nothing at once; results arrive only when the looper runs.
        assertEquals(List.of(), events);
        // A blank card yields blocks 0, 5, 6 and then 1, in that order. Block 1 holds the number
        // as character hex: "0000000000123456" gives "30" ten times followed by "313233343536",
        // which is 32 digits.
        assertEquals(List.of("0 " + card.getBlock(0) + " new", "5 " + card.getBlock(5) + " new",
                "6 " + card.getBlock(6) + " new", "1 " + TestCards.hex("0000000000123456") + " new"), idle(0));
    }

    @Test
    public void searchForTheOtherFormatFailsAfterASecond() {
        RFCardReader.present(TestCards.blank("0A1B2C3D", "0000000000123456"));
        // This blank card is in the new format, so an old-card search finds nothing now and
        // reports failure code 1 after one second.
        reader.searchOldCard();
        assertEquals(List.of(), idle(0));
        assertEquals(List.of("failed 1 Data frame error"), idle(1));
        // Blocks 0 and 1 of a member card use MEMBER_KEY, so the new-card search cannot read it
        // and fails the same way.
        MifareCard member = TestCards.member("01020304", "8800000000654321");
        RFCardReader.present(member);
        reader.searchNewCard();
        assertEquals(List.of("failed 1 Data frame error"), idle(1));
        reader.searchOldCard();
        // An old-card search on a member card delivers only blocks 0 and 1.
        assertEquals(List.of("0 " + member.getBlock(0) + " old", "1 " + TestCards.hex("8800000000654321") + " old"),
                idle(0));
    }

    @Test
    public void writingIssuesTheBlankCardReadBefore() {
        MifareCard card = TestCards.blank("0A1B2C3D", "0000000000123456");
        RFCardReader.present(card);
        // The second argument has to match block 0 of the card on the reader; "0000" does not, so
        // the write fails with code 2.
        reader.WirteCard("3838303030", "0000");
        assertEquals(List.of("failed 2 Card Has Change"), idle(1));
        // With the block 0 read earlier, the card is issued: block 1 gets the given hex, padded
        // with zeros to 32 digits.
        reader.WirteCard("3838303030", card.getBlock(0));
        assertEquals(List.of("written"), idle(0));
        assertEquals("38383030300000000000000000000000", card.getBlock(1));
        reader.searchOldCard();
        // Once issued, the card reads as old; element 1 is the block 1 event.
        assertEquals("1 38383030300000000000000000000000 old", idle(0).get(1));
        reader.WirteCard("3838303030", card.getBlock(0));
        // Writing an already issued card fails with code 1 after a second.
        assertEquals(List.of("failed 1 Data frame error"), idle(1));
    }

    @Test
    public void aCardTakenAwayWhileIssuingIsReportedAsAFailure() {
        MifareCard card = new MifareCard("0A1B2C3D") {
            @Override
            public boolean authenticate(int block, String keyA) {
                boolean ok = super.authenticate(block, keyA);
                // Authentication succeeds, but the card is gone for every later step of the write.
                RFCardReader.remove();
                return ok;
            }
        };
        RFCardReader.present(card);
        reader.WirteCard("3838303030", card.getBlock(0));
        assertEquals(List.of("failed 1 Data frame error"), idle(1));
    }

    @Test
    public void stopAndANewCommandCancelThePendingOne() {
        reader.searchOldCard();
        // stopSearch cancels the pending search, so a card placed afterwards produces nothing in
        // five seconds.
        reader.stopSearch();
        RFCardReader.present(TestCards.blank("0A1B2C3D", "0000000000123456"));
        assertEquals(List.of(), idle(5));
        reader.searchOldCard();
        // The second command replaces the first: only the new-card search reports, with its four
        // block events and no old-card failure.
        reader.searchNewCard();
        assertEquals(4, idle(5).size());
        RFCardReader.remove();
        // With the card removed, a new search just waits and reports nothing.
        reader.searchNewCard();
        assertEquals(List.of(), idle(5));
    }
}
