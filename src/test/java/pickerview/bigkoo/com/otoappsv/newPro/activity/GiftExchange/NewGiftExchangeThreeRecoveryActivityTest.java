/*
 * Drives the gift-recovery screen for place p-1001 against Gifts.server, with each test starting
 * from a fresh screen built in setUp. Two helpers give the steps in the order the screen needs
 * them: findMember looks up a member by search, and addGift picks catalogue row 0 and delivers it
 * back under request code 10086. The tests cover a full recovery, the order of the refusals before
 * any request, an empty member answer, and a quantity typed and then cleared.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.GiftExchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics.Gifts;
import pickerview.bigkoo.com.otoappsv.newPro.activity.GiftStatistics.NewChangeGiftActivity;

/** A member found, a gift picked from the catalogue with a quantity, recovered for the place. */
@RunWith(RobolectricTestRunner.class)
public class NewGiftExchangeThreeRecoveryActivityTest {
    /**
     * Rebuilt before every test, so no member or gift carries over from one test to the next.
     */
    private NewGiftExchangeThreeRecoveryActivity a;

    @Before
    public void setUp() throws Exception {
        Gifts.login();
        a = Gifts.start(NewGiftExchangeThreeRecoveryActivity.class, Gifts.place());
    }

    private void findMember() throws Exception {
        Gifts.type(a.findViewById(R.id.name), "M0005001", true);
        Gifts.await("PostGetBranchMemberInfo");
    }

    /** Picks catalogue row 0 in the screen "add" opens and hands it back. */
    private void addGift() throws Exception {
        Gifts.click(a, R.id.add);
        // peek keeps the launch queued so that Gifts.result can take it when the result is
        // delivered.
        Intent pick = shadowOf(a).peekNextStartedActivity();
        assertEquals(NewChangeGiftActivity.class.getName(), pick.getComponent().getClassName());
        NewChangeGiftActivity chose = Gifts.start(NewChangeGiftActivity.class, pick.getExtras());
        Gifts.await("PostGetGiftList");
        Gifts.tapRow(chose.findViewById(R.id.listView), 0);
        // The same code 10086 is checked on the catalogue's finish and used for the delivered
        // result.
        Gifts.result(a, 10086, Gifts.resultOf(chose, 10086));
    }

    @Test
    public void recoversTheTypedQuantity() throws Exception {
        findMember();
        assertEquals("M0005001", Gifts.server.last("PostGetBranchMemberInfo").get("NumberOrName"));
        // Once the member is found, the name field is rewritten as the member number and name
        // joined by a slash.
        assertEquals("M0005001/小明", Gifts.text(a, R.id.name));
        assertEquals("300", Gifts.text(a, R.id.integral));
        addGift();
        ListView list = a.findViewById(R.id.listView);
        Gifts.type((EditText) list.getChildAt(0).findViewById(R.id.num), "2", false);
        // The row shows the gift's stock of 100, apart from the typed quantity of 2.
        assertEquals("100", ((TextView) list.getChildAt(0).findViewById(R.id.stock)).getText().toString());
        Gifts.click(a, R.id.yes);
        Gifts.await("PostMemberGiftRecover");
        Map<String, String> sent = Gifts.server.last("PostMemberGiftRecover");
        assertEquals("p-1001", sent.get("PlaceID"));
        assertEquals("mb-5001", sent.get("MemberID"));
        // Only the picked gift is sent, with the typed quantity as a JSON number.
        assertEquals("[{\"ProductID\":\"g-3001\",\"Qty\":2}]", sent.get("ProductList"));
        // After the success dialog is dismissed by its negative button, the gift list is emptied
        // to zero rows.
        assertTrue(Gifts.dialog(R.id.btn_neg).contains("礼品回收成功"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void refusesWithoutMemberGiftOrQuantity() throws Exception {
        // The checks run in order: member first, then a gift, then a quantity, and each step below
        // clears one refusal and meets the next.
        Gifts.click(a, R.id.yes);
        assertEquals("请获取会员信息", Gifts.toast());
        findMember();
        Gifts.click(a, R.id.yes);
        assertEquals("请选择礼品", Gifts.toast());
        addGift();
        Gifts.click(a, R.id.yes);
        assertEquals(a.getString(R.string.gift_hint12), Gifts.toast());
        // None of the three refusals reached the server.
        assertTrue(Gifts.server.requests("PostMemberGiftRecover").isEmpty());
    }

    @Test
    public void unknownMemberIsReported() throws Exception {
        // Replaces the member lookup answer with a success code and an empty member list.
        Gifts.server.reply("PostGetBranchMemberInfo",
                "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"MemberList\":{\"total\":0,\"rows\":[]}}}");
        findMember();
        // A success answer with no rows still ends in the not-found toast.
        assertEquals("未查询到此会员", Gifts.toast());
    }

    @Test
    public void aClearedQuantityIsNotRecovered() throws Exception {
        findMember();
        addGift();
        EditText num = ((ListView) a.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.num);
        Gifts.type(num, "2", false);
        // Clearing the field after typing 2 must leave no quantity behind, so confirming gives the
        // same hint as never typing one.
        Gifts.type(num, "", false);
        Gifts.click(a, R.id.yes);
        assertEquals(a.getString(R.string.gift_hint12), Gifts.toast());
        assertTrue(Gifts.server.requests("PostMemberGiftRecover").isEmpty());
    }
}
