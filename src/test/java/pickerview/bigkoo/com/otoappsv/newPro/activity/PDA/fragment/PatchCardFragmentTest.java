/*
 * Drives the card-replacement screen. The old member is found by presenting their card or by a
 * search, which loads their level and fee. A new blank card is then presented and validated. Pay
 * sends PostMemberCardMakeUp and hands the new card to the writer. The tests also cover the order
 * of checks on pay, a search returning several members that are picked from a popup list, and a
 * WeChat payment that is polled before the card is written.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.device.card.TestCards;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Pda;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.NewWriteCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.PatchCardActivity;

/** Replace a member's card: the old member by its card or a search, the fee of its level, the new card read, paid. */
@RunWith(RobolectricTestRunner.class)
public class PatchCardFragmentTest {
    /**
     * NEW_ICNO is block 0 of the blank card that serves as the new card.
     */
    private static final String NEW_ICNO = TestCards.blank(Pda.BLANK_UID, Pda.BLANK_NO).getBlock(0);
    private PatchCardActivity a;

    @Before
    public void setUp() throws Exception {
        Pda.login();
        a = Pda.start(PatchCardActivity.class, new Intent().putExtra("PDAMember", Pda.machine()));
    }

    /**
     * The old card must come first: its level query is awaited before the blank card is shown, and
     * Pda.later(4) comes before the new card's validity request.
     */
    private void readOldThenNewCard() throws Exception {
        Pda.present(TestCards.member(Pda.MEMBER_UID, Pda.MEMBER_NO));
        Pda.later(1);
        Pda.await("PostMemberLevelSingleSelect");
        Pda.present(TestCards.blank(Pda.BLANK_UID, Pda.BLANK_NO));
        Pda.later(4);
        Pda.await("PostMemberCardValidity");
    }

    private void pay() throws Exception {
        Pda.click(a, R.id.bt_pay2);
    }

    @Test
    public void oldCardIsReplacedByTheNewOne() throws Exception {
        readOldThenNewCard();
        assertEquals("654321", Pda.text(a, R.id.tv_ueser_name));
        assertEquals("440106199001010011", Pda.text(a, R.id.tv_memberID));
        // The fee of 5.00 follows the member's level, which is queried with LevelID lv-1.
        assertEquals("lv-1", Pda.server.last("PostMemberLevelSingleSelect").get("LevelID"));
        assertEquals("5.00", Pda.text(a, R.id.tv_pay_money));
        assertEquals("123456", Pda.text(a, R.id.et_memberCard));
        pay();
        // The request names the old member by MemberID and the new card by its number and ICNo;
        // SaleCheckout carries the fee as Amount 5.0.
        Map<String, String> patch = Pda.await("PostMemberCardMakeUp");
        assertEquals("mb-5002", patch.get("MemberID"));
        assertEquals("123456", Pda.plain(patch, "NewCardNumber"));
        assertEquals(NEW_ICNO, Pda.plain(patch, "NewICNo"));
        assertTrue(Pda.plain(patch, "SaleCheckout").contains("\"Amount\":5.0"));
        Intent write = Pda.next(a);
        assertEquals(NewWriteCardActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(Pda.BLANK_NO, write.getStringExtra("CustomerNo"));
        assertEquals(NEW_ICNO, write.getStringExtra("ICNO"));
        // The writer gets Type 1002 here, while opening a card passes 1001.
        assertEquals(1002, write.getIntExtra("Type", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void paymentNeedsTheOldMemberAndTheNewCard() throws Exception {
        pay();
        // Pay is checked in order: first it asks for the old member. Then an empty search is
        // refused before any request is sent.
        assertEquals("请刷旧卡并确认旧会员卡号", Pda.toast());
        Pda.click(a, R.id.img_sousuo);
        assertEquals("请输入搜索信息", Pda.toast());
        Pda.type(a, R.id.et_search, "654321");
        Pda.click(a, R.id.img_sousuo);
        Map<String, String> search = Pda.await("PostMemberBranchAssetsInfo");
        assertEquals("654321", Pda.plain(search, "MemberCardNo"));
        // A search sends the typed text as MemberCardNo with an empty ICNo, since no card was
        // read.
        assertEquals("", search.get("ICNo"));
        assertEquals("654321", Pda.text(a, R.id.tv_ueser_name));
        pay();
        // With the old member found but no new card read, pay asks for the new card.
        assertEquals("请刷新卡并确认新会员卡号", Pda.toast());
    }

    @Test
    public void severalFoundMembersArePickedFromAList() throws Exception {
        // The format gives card numbers 1000000000654321, 1000000000654399 and 1000000000123456,
        // and phone numbers ending in 1, 2 and 3.
        String row = "{\"ID\":\"mem-%s\",\"MemberCardNo\":\"10000000%s\",\"PhoneNumber\":\"1380013800%s\",\"LevelID\":\"lv-1\"}";
        Pda.server.reply("PostMemberBranchAssetsInfo", "{\"MsgID\":1,\"Data\":{\"total\":3,\"rows\":["
                + String.format(row, 1, "00654321", 1) + "," + String.format(row, 2, "00654399", 2) + ","
                + String.format(row, 3, "00123456", 3) + "]}}");
        Pda.type(a, R.id.et_search, "6543");
        Pda.click(a, R.id.img_sousuo);
        Pda.await("PostMemberBranchAssetsInfo");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv);
        // The popup lists 2 of the 3 members returned; the third one's card number does not
        // contain the typed 6543.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second listed member, mem-2. It is shown by the last six digits of
        // its card number, 654399, with phone number 13800138002.
        list.performItemClick(null, 1, 1);
        Pda.await("PostMemberLevelSingleSelect");
        assertEquals("654399", Pda.text(a, R.id.tv_ueser_name));
        assertEquals("13800138002", Pda.text(a, R.id.tv_phoneNumber));
    }

    @Test
    public void pendingWeChatPatchIsPolledThenTheCardWritten() throws Exception {
        readOldThenNewCard();
        Pda.click(a, R.id.ll_online1);
        pay();
        Pda.scan(a, "134567890123456789");
        Map<String, String> patch = Pda.await("PostMemberCardMakeUp");
        assertEquals("0", patch.get("PayScanType"));
        Map<String, String> poll = Pda.await("PostQueryPreprocessingOrder");
        // A pending replacement is polled with BillType 4103, the order number from the reply and
        // the new card's ICNo. The writer then gets Type 1002, as it does for cash.
        assertEquals("4103", poll.get("BillType"));
        assertEquals("WX-BK-0001", poll.get("OrderNo"));
        assertEquals(NEW_ICNO, poll.get("ICNo"));
        Intent write = Pda.next(a);
        assertEquals(Pda.BLANK_NO, write.getStringExtra("CustomerNo"));
        assertEquals(1002, write.getIntExtra("Type", 0));
    }
}
