/*
 * Drives the card-recharge screen. Presenting a member card leads to the member lookup and then to
 * the member's package list. Typing an amount spreads it over the packages and shows the coins and
 * price. Pay sends PostPDABuyPackage, either in cash or, with an online method chosen, with a
 * scanned code, after which the pending order is polled. The tests also cover member-level prices
 * with rounding, a second member who has no packages, and the checks made before any purchase is
 * sent.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.device.card.TestCards;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Pda;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.CardRechargeActivity;

/** Recharge a member card: the member read from the card, the amount spent on packages, paid in cash or online. */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeFragmentTest {
    private CardRechargeActivity a;

    @Before
    public void setUp() throws Exception {
        Pda.login();
        a = Pda.start(CardRechargeActivity.class, new Intent().putExtra("PDAMember", Pda.machine()));
    }

    /**
     * Presents the standard member card and waits until its package list has been requested, the
     * last request of reading a member.
     */
    private void readMember() throws Exception {
        Pda.present(TestCards.member(Pda.MEMBER_UID, Pda.MEMBER_NO));
        Pda.later(1);
        Pda.await("PostGetMemberBuyPackageInfo");
    }

    /**
     * Types an amount and lets Pda.later(1) pass before the coins and price are read.
     */
    private void amount(String money) throws Exception {
        Pda.type(a, R.id.et_money, money);
        Pda.later(1);
    }

    @Test
    public void memberCardIsRechargedInCash() throws Exception {
        readMember();
        Map<String, String> lookup = Pda.server.last("PostMemberBranchAssetsInfo");
        assertEquals(Pda.MEMBER_NO, Pda.plain(lookup, "MemberCardNo"));
        assertEquals(TestCards.member(Pda.MEMBER_UID, Pda.MEMBER_NO).getBlock(0), Pda.plain(lookup, "ICNo"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_detail).getVisibility());
        // Name, spare coins and integral come from the member lookup reply, shown with 个 and 分
        // appended.
        assertEquals("654321", Pda.text(a, R.id.tv_ueser_name));
        assertEquals("40个", Pda.text(a, R.id.tv_spare_coin));
        assertEquals("12分", Pda.text(a, R.id.tv_integral));
        assertEquals("mb-5002", Pda.server.last("PostGetMemberBuyPackageInfo").get("MemberID"));
        // The member ID from the lookup, mb-5002, is what the package query sends.
        assertEquals(2, ((GridView) a.findViewById(R.id.gv_recharge)).getAdapter().getCount());

        amount("25");
        // With the stubbed packages, 25 yuan buys two of pk-1 and one of pk-2: 27 coins for 23.00,
        // with 2 yuan left unspent. The same split appears in PackageInfo, and the Amount appears
        // in SaleCheckout.
        assertEquals("27", Pda.text(a, R.id.tv_coinnum));
        assertEquals("23.00", Pda.text(a, R.id.tv_pay_money));
        Pda.click(a, R.id.bt_pay1);
        Map<String, String> buy = Pda.await("PostPDABuyPackage");
        assertEquals("mb-5002", buy.get("MemberID"));
        // With no password entered, MemberPassword is sent as 000000.
        assertEquals("000000", buy.get("MemberPassword"));
        assertEquals("-1", buy.get("PayScanType"));
        assertTrue(buy.get("PackageInfo"), buy.get("PackageInfo").matches(".*\"PackageID\":\"pk-1\".*\"Qty\":2\\.0.*\"PackageID\":\"pk-2\".*\"Qty\":1\\.0.*"));
        assertTrue(Pda.plain(buy, "SaleCheckout").contains("\"Amount\":23.0"));
        assertEquals("充值成功", Pda.toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void levelPriceIsUsedAndTheChargeRoundedToTheCent() throws Exception {
        // Level lv-1 prices pk-3 at 3.3 instead of 5, so 10 yuan buys three packages, 9 coins. 3 ×
        // 3.3 in double is 9.899999999999999, which is shown rounded to 9.90.
        Pda.server.reply("PostGetMemberBuyPackageInfo", "{\"MsgID\":1,\"Data\":{\"total\":1,\"rows\":[{\"ID\":\"pk-3\",\"Name\":\"3币\","
                + "\"PackagePrice\":5,\"Discount\":100,\"BuyAssetsQty\":3,\"PresentCoins1\":0,\"MemberLevels\":"
                + "[{\"MemberLevelID\":\"lv-1\",\"PackagePrice\":3.3,\"Discount\":100,\"PackageID\":\"pk-3\"}]}]}}");
        readMember();
        amount("10");
        assertEquals("9", Pda.text(a, R.id.tv_coinnum));
        assertEquals("9.90", Pda.text(a, R.id.tv_pay_money));
    }

    @Test
    public void nextMemberWithoutPackagesIsNotChargedForTheLastOnes() throws Exception {
        readMember();
        // The stub file is reused for a second member, with the ID and name replaced so that this
        // member differs from the one already read.
        Pda.server.reply("PostMemberBranchAssetsInfo", new String(Files.readAllBytes(Paths.get("stubs/server/data/PostMemberBranchAssetsInfo.json")),
                StandardCharsets.UTF_8).replace("mb-5002", "mb-5003").replace("654321", "777777"));
        Pda.server.reply("PostGetMemberBuyPackageInfo", "{\"MsgID\":1,\"Data\":{\"total\":0,\"rows\":[]}}");
        // Pda.later(3) comes before the second card's package query, which is awaited as the
        // test's second one.
        Pda.present(TestCards.member("0E0F0A0B", "1000000000777777"));
        Pda.later(3);
        Pda.await("PostGetMemberBuyPackageInfo", 2);
        assertEquals(0, ((GridView) a.findViewById(R.id.gv_recharge)).getAdapter().getCount());
        amount("25");
        // With an empty package list, 25 yuan buys nothing, and pay sends no purchase instead of
        // reusing the first member's packages.
        assertEquals("0", Pda.text(a, R.id.tv_coinnum));
        Pda.click(a, R.id.bt_pay1);
        assertEquals(0, Pda.server.requests("PostPDABuyPackage").size());
    }

    @Test
    public void payingNeedsAMemberAndAnAmount() throws Exception {
        // Real time passes before the first card is presented. A blank card is then refused as not
        // a member.
        Thread.sleep(1100);
        Pda.present(TestCards.blank(Pda.BLANK_UID, Pda.BLANK_NO));
        assertEquals("本卡还没入会", Pda.toast());
        Pda.click(a, R.id.bt_pay1);
        assertEquals("请刷卡", Pda.toast());
        Pda.later(2);
        readMember();
        Pda.click(a, R.id.bt_pay1);
        // A member without an amount is refused too, and no purchase is sent anywhere in the test.
        assertEquals("请输入金额选择套餐", Pda.toast());
        assertEquals(0, Pda.server.requests("PostPDABuyPackage").size());
    }

    @Test
    public void pendingAlipayRechargeIsPolledUntilPaid() throws Exception {
        readMember();
        amount("25");
        Pda.click(a, R.id.ll_online_zfb);
        Pda.click(a, R.id.bt_pay1);
        Pda.scan(a, "287654321098765432");
        Map<String, String> buy = Pda.await("PostPDABuyPackage");
        assertEquals("0", buy.get("PayScanType"));
        // Alipay sends BillPayType 5003 and PayScanType 0 with the scanned code. The pending order
        // is polled with BillType 4001 and the member card's ICNo until the paid toast appears.
        assertTrue(Pda.plain(buy, "SaleCheckout").contains("\"BillPayType\":5003"));
        Map<String, String> poll = Pda.await("PostQueryPreprocessingOrder");
        assertEquals("4001", poll.get("BillType"));
        assertEquals("WX-CZ-0001", poll.get("OrderNo"));
        assertEquals(TestCards.member(Pda.MEMBER_UID, Pda.MEMBER_NO).getBlock(0), poll.get("ICNo"));
        assertEquals("支付成功", Pda.toast());
    }
}
