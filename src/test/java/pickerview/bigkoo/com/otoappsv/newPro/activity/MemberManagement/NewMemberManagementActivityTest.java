/*
 * Tests NewMemberManagementActivity through the Warn helpers. open logs in with code 15 and the
 * given ZYB flag, starts the screen and waits for the first member page. The tests cover the
 * signed, sorted first request with its totals, flipping a sort header, and an Alipay member
 * without a nickname. They also cover the search input rules and where a row tap leads with ZYB
 * off and on. The last reads a member card from the RFCardReader test reader, which replaces the
 * list with the card holder.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.MemberManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.landicorp.android.eptapi.card.RFCardReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.device.card.TestCards;
import pickerview.bigkoo.com.otoappsv.newPro.JsonBean.PostGetBranchMemberInfoBean;
import pickerview.bigkoo.com.otoappsv.newPro.activity.ExceptionHandle.Warn;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Webview.CommonWebViewUrlActivity;

/** M1: the member list, its sort headers, the search, row taps and the card lookup. */
@RunWith(RobolectricTestRunner.class)
public class NewMemberManagementActivityTest {
    private NewMemberManagementActivity a;

    private void open(boolean zyb) throws Exception {
        // Menu code 15 is used in every case; zyb decides whether the points column shows and
        // where a row tap leads.
        Warn.login(zyb, "15");
        a = Warn.start(NewMemberManagementActivity.class, null);
        Warn.await("PostGetBranchMemberInfo");
    }

    private String text(int id) {
        return Warn.texts(a.findViewById(id));
    }

    private Intent tapRow() {
        ListView list = a.findViewById(R.id.listView);
        // The tap is sent as an item click at adapter position 1 with row 0's view; the intent is
        // read back from the shadow instead of being launched.
        list.performItemClick(Warn.row(list, 0), 1, 0);
        Warn.idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsMembersAndSortsBySignedRequests() throws Exception {
        open(false);
        Map<String, String> sent = Warn.server.last("PostGetBranchMemberInfo");
        // The first page is sorted by Coin1 descending, is page 1 and carries a non-empty Sign.
        assertEquals("Coin1 desc", sent.get("Sort"));
        assertEquals("1", sent.get("Page"));
        assertTrue(sent.get("Sign").length() > 0);
        assertEquals("1|", text(R.id.mem_rs));
        assertEquals("120|", text(R.id.mem_hj));
        assertEquals("小明|男|ID:5001|已充：88.50|已投：260|余币：120|+10|",
                Warn.texts(Warn.row((ListView) a.findViewById(R.id.listView), 0)));
        // With ZYB off the points column ll_jf stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_jf).getVisibility());
        a.findViewById(R.id.ll_cz).performClick();
        // The first tap on the recharge header sorts by TotalAmount descending; each tap sends a
        // new request, hence the awaited counts 2 and 3.
        Warn.await("PostGetBranchMemberInfo", 2);
        assertEquals("TotalAmount desc", Warn.server.last("PostGetBranchMemberInfo").get("Sort"));
        // A second tap on the same header flips the order to ascending.
        a.findViewById(R.id.ll_cz).performClick();
        Warn.await("PostGetBranchMemberInfo", 3);
        assertEquals("TotalAmount asc", Warn.server.last("PostGetBranchMemberInfo").get("Sort"));
    }

    @Test
    public void anAlipayMemberWithoutNicknameIsListed() throws Exception {
        Warn.login(false, "15");
        // Queued before start, so the first page holds one row with a null NickName; that row must
        // be labelled as an Alipay member.
        Warn.server.reply("PostGetBranchMemberInfo", "{\"MsgID\":1,\"MsgText\":\"\",\"Data\":{\"MemberList\":{\"total\":1,\"rows\":["
                + "{\"ID\":\"mb-5002\",\"Number\":\"M0005002\",\"NickName\":null,\"WXOpenID\":\"2088000000000001\",\"Coin1\":5}]},"
                + "\"MemberSum\":{\"SumCoin1\":5}}}");
        a = Warn.start(NewMemberManagementActivity.class, null);
        Warn.await("PostGetBranchMemberInfo");
        assertTrue(Warn.texts(Warn.row((ListView) a.findViewById(R.id.listView), 0)).startsWith("支付宝会员|"));
    }

    @Test
    public void shortNumbersAreNotSearched() throws Exception {
        open(false);
        EditText search = a.findViewById(R.id.search);
        search.setText("123");
        // Three digits is too short for an ID search, so the only result is the toast asking for
        // the last six digits of the ID.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Warn.idle();
        assertEquals("请输入会员 ID后六位", Warn.toast());
        search.setText("小明");
        // Text that is not a number is sent as NumberOrName.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Warn.await("PostGetBranchMemberInfo", 2);
        // Exactly two requests: the first page and the name search, with none for the short
        // number.
        assertEquals(2, Warn.server.requests("PostGetBranchMemberInfo").size());
        assertEquals("小明", Warn.server.last("PostGetBranchMemberInfo").get("NumberOrName"));
    }

    @Test
    public void rowOpensTheMemberDetail() throws Exception {
        open(false);
        Intent next = tapRow();
        assertEquals(NewMemberManagementDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mb-5001", ((PostGetBranchMemberInfoBean) next.getSerializableExtra("Member")).getID());
        // The default of true makes a missing extra fail; a list member must carry PDAMember
        // false.
        assertFalse(next.getBooleanExtra("PDAMember", true));
    }

    @Test
    public void withZybRowOpensTheWebDetailAndBirthdaysAreOffered() throws Exception {
        open(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_jf).getVisibility());
        Intent next = tapRow();
        assertEquals(CommonWebViewUrlActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("welcome_url");
        // With ZYB on, the row opens the merchant web page for this member in place of the native
        // detail screen.
        assertTrue(url, url.contains("/merchant_html/#/pages/member/detail?") && url.contains("memberId=mb-5001"));
        a.findViewById(R.id.ll_birthdayRemind).performClick();
        assertEquals(MemberBirthdayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberCardIsLookedUp() throws Exception {
        open(false);
        // The reader is cleared first so that only this card is present.
        RFCardReader.reset();
        RFCardReader.present(TestCards.member("A1B2C3D4", "IC00000000005002"));
        a.MySearchOldCard();
        Warn.idle();
        a.MyStopSearchCard(); // read once: a card left on the reader is read again every 2 s
        Warn.await("PostMemberBranchAssetsInfo");
        Map<String, String> sent = Warn.server.last("PostMemberBranchAssetsInfo");
        // The card number sent comes back through server.plain and is trimmed before it is
        // compared.
        assertEquals("IC00000000005002", Warn.server.plain(sent.get("MemberCardNo")).trim());
        assertTrue(sent.get("Sign").length() > 0);
        assertEquals("1|", text(R.id.mem_rs));
        assertEquals("40|", text(R.id.mem_hj));
        // The card holder's sex is shown as unknown and the ID as ten zero-padded digits.
        assertTrue(Warn.texts(Warn.row((ListView) a.findViewById(R.id.listView), 0)).startsWith("卡会员|未知|ID:0000005002|已充：50.00|已投：60|余币：40|"));
        Intent next = tapRow();
        // A row that came from a card lookup opens the detail with PDAMember true.
        assertTrue(next.getBooleanExtra("PDAMember", false));
    }
}
