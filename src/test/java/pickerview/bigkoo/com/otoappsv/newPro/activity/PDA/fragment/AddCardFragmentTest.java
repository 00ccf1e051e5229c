/*
 * Drives the add-member-card screen, started with the machine as PDAMember, by presenting test
 * cards at the reader and filling the form. A blank card leads to the validity and level requests,
 * which fill in the card number and fee. submit then types the phone number and both passwords and
 * clicks pay. That sends PostMemberCardCreate and, once it is accepted, starts the card writer and
 * finishes the screen. The other tests cover the checks made before any request, the default
 * password, an uninitialised card, a card that already belongs to a member, a refused opening that
 * reads the card again, and a scanned online payment that is polled.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.landicorp.android.eptapi.card.MifareCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.device.card.TestCards;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.Pda;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.AddNewCardActivity;
import pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.activitys.NewWriteCardActivity;

/** Open a member card on a blank card read at the reader, then on to writing it; checks, refusals, pending payment. */
@RunWith(RobolectricTestRunner.class)
public class AddCardFragmentTest {
    /**
     * ICNO is block 0 of the same blank card the tests present, the value the requests and the
     * writer must carry.
     */
    private static final String ICNO = TestCards.blank(Pda.BLANK_UID, Pda.BLANK_NO).getBlock(0);
    private AddNewCardActivity a;

    @Before
    public void setUp() throws Exception {
        Pda.login();
        a = Pda.start(AddNewCardActivity.class, new Intent().putExtra("PDAMember", Pda.machine()));
    }

    /**
     * times is passed to Pda.await as the number of level-info requests to wait for.
     */
    private void readBlankCard(int times) throws Exception {
        Pda.present(TestCards.blank(Pda.BLANK_UID, Pda.BLANK_NO));
        Pda.await("PostMemberLevelInfo", times);
    }

    private void submit(String phone, String password, String again) throws Exception {
        Pda.type(a, R.id.et_phoneNumber, phone);
        Pda.type(a, R.id.et_cardPassword, password);
        Pda.type(a, R.id.et_surePassword, again);
        // Real time passes before the pay click, so clicks from consecutive submit calls in one
        // test are at least 550 ms apart.
        Thread.sleep(550);
        Pda.click(a, R.id.bt_pay);
    }

    @Test
    public void blankCardIsOpenedAndHandedToTheWriter() throws Exception {
        readBlankCard(1);
        assertEquals(ICNO, Pda.plain(Pda.server.last("PostMemberCardValidity"), "ICNo"));
        assertEquals("123456", Pda.text(a, R.id.et_memberCard));
        assertEquals("10.0", Pda.text(a, R.id.tv_pay_money));

        submit("13800138000", "111111", "111111");
        Map<String, String> open = Pda.await("PostMemberCardCreate");
        assertEquals("123456", Pda.plain(open, "Number"));
        assertEquals("123456", Pda.plain(open, "Name"));
        assertEquals(ICNO, Pda.plain(open, "ICNo"));
        assertEquals("13800138000", Pda.plain(open, "PhoneNumber"));
        assertEquals("111111", Pda.plain(open, "Password"));
        assertEquals("lv-1", open.get("LevelID"));
        assertEquals("p-1001", open.get("PlaceID"));
        assertEquals("m-pda-1", open.get("MachineID"));
        // Cash sends PayScanType -1 with an empty UserAuthCode, and SaleCheckout carries
        // BillPayType 5001.
        assertEquals("-1", open.get("PayScanType"));
        assertEquals("", open.get("UserAuthCode"));
        assertTrue(Pda.plain(open, "SaleCheckout").contains("\"BillPayType\":5001"));
        Intent write = Pda.next(a);
        assertEquals(NewWriteCardActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(Pda.BLANK_NO, write.getStringExtra("CustomerNo"));
        assertEquals(ICNO, write.getStringExtra("ICNO"));
        // The writer gets Type 1001 when a card is opened; the card-replacement tests expect 1002.
        assertEquals(1001, write.getIntExtra("Type", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void submitNeedsACardAValidPhoneAndMatchingPasswords() throws Exception {
        // Each check stops submit before any request: first no card has been read, then the phone
        // number has seven digits, then the passwords differ. None of them reaches
        // PostMemberCardCreate.
        submit("13800138000", "111111", "111111");
        assertEquals("请先读卡", Pda.toast());
        readBlankCard(1);
        submit("1380013", "111111", "111111");
        assertEquals("请输入正确的联系电话", Pda.toast());
        submit("13800138000", "111111", "222222");
        assertEquals("两次密码不一致", Pda.toast());
        assertEquals(0, Pda.server.requests("PostMemberCardCreate").size());
    }

    @Test
    public void emptyPasswordIsTheDefaultOnceConfirmed() throws Exception {
        readBlankCard(1);
        // Empty passwords raise a confirm dialog. Only after its positive button is pressed does
        // the request go out, with 000000 in both password fields.
        submit("13800138000", "", "");
        Pda.dialog(R.id.btn_pos);
        Map<String, String> open = Pda.await("PostMemberCardCreate");
        assertEquals("000000", Pda.plain(open, "Password"));
        assertEquals("000000", Pda.plain(open, "ConfirmPassword"));
    }

    @Test
    public void uninitialisedCardTakesATypedNumber() throws Exception {
        MifareCard card = TestCards.blank(Pda.BLANK_UID, Pda.BLANK_NO);
        // Zeroing block 1 leaves the card uninitialised: a dialog with that title appears and the
        // number field stays empty for the clerk to type into.
        card.setBlock(1, "00000000000000000000000000000000");
        Pda.present(card);
        Pda.await("PostMemberLevelInfo");
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        assertEquals("卡片尚未初始化", title.getText().toString());
        assertEquals("", Pda.text(a, R.id.et_memberCard));
        Pda.type(a, R.id.et_memberCard, "778899");
        submit("13800138000", "111111", "111111");
        assertEquals("778899", Pda.plain(Pda.await("PostMemberCardCreate"), "Number"));
    }

    @Test
    public void memberCardIsNotOpenedAgain() throws Exception {
        Pda.present(TestCards.member(Pda.MEMBER_UID, Pda.MEMBER_NO));
        // Pda.later(1) comes before waiting for the member lookup. A member card is refused there
        // and never reaches the validity check.
        Pda.later(1);
        Map<String, String> lookup = Pda.await("PostMemberBranchAssetsInfo");
        assertEquals(Pda.MEMBER_NO, Pda.plain(lookup, "MemberCardNo"));
        assertEquals("此卡已是会员卡,不能重复开卡", Pda.toast());
        assertEquals(0, Pda.server.requests("PostMemberCardValidity").size());
    }

    @Test
    public void refusedOpeningLetsTheSameCardBeReadAgain() throws Exception {
        Pda.server.reply("PostMemberCardCreate", "{\"MsgID\":0,\"MsgText\":\"卡号已被使用\",\"MsgSympol\":\"\",\"Data\":null}");
        readBlankCard(1);
        submit("13800138000", "111111", "111111");
        Pda.await("PostMemberCardCreate");
        assertEquals("卡号已被使用", Pda.toast());
        // A refusal clears the number. Pda.later(5) then lets the same card be read again, and the
        // second validity request fills in 123456 again.
        assertEquals("", Pda.text(a, R.id.et_memberCard));
        Pda.later(5);
        Pda.await("PostMemberCardValidity", 2);
        assertEquals("123456", Pda.text(a, R.id.et_memberCard));
    }

    @Test
    public void pendingWeChatPaymentIsPolledThenTheCardWritten() throws Exception {
        readBlankCard(1);
        // With WeChat chosen, submit is followed by a scanned payment code, sent as UserAuthCode
        // with PayScanType 0.
        Pda.click(a, R.id.cb_online_wx);
        submit("13800138000", "111111", "111111");
        Pda.scan(a, "134567890123456789");
        Map<String, String> open = Pda.await("PostMemberCardCreate");
        assertEquals("0", open.get("PayScanType"));
        assertEquals("134567890123456789", Pda.plain(open, "UserAuthCode"));
        // The accepted opening is still pending, so the order is polled with BillType 4101, the
        // returned order number and the card's ICNo. Once it is paid, the writer starts with
        // PayType 5002.
        Map<String, String> poll = Pda.await("PostQueryPreprocessingOrder");
        assertEquals("4101", poll.get("BillType"));
        assertEquals("WX-KK-0001", poll.get("OrderNo"));
        assertEquals(ICNO, poll.get("ICNo"));
        Intent write = Pda.next(a);
        assertEquals(Pda.BLANK_NO, write.getStringExtra("CustomerNo"));
        assertEquals(5002, write.getIntExtra("PayType", 0));
    }

    @Test
    public void cashAfterAFailedWeChatAttemptSendsNoPaymentCode() throws Exception {
        // The stubbed refusal answers the WeChat attempt. After the card is read again, switching
        // to cash must send PayScanType -1 and none of the code from the failed attempt.
        Pda.server.reply("PostMemberCardCreate", "{\"MsgID\":0,\"MsgText\":\"支付码无效\",\"MsgSympol\":\"\",\"Data\":null}");
        readBlankCard(1);
        Pda.click(a, R.id.cb_online_wx);
        submit("13800138000", "111111", "111111");
        Pda.scan(a, "134567890123456789");
        Pda.await("PostMemberCardCreate");
        assertEquals("支付码无效", Pda.toast());
        Pda.later(5);
        Pda.await("PostMemberCardValidity", 2);
        Pda.click(a, R.id.cb_cash);
        submit("13800138000", "111111", "111111");
        // The second create request of the test is the cash one.
        Map<String, String> cash = Pda.await("PostMemberCardCreate", 2);
        assertEquals("-1", cash.get("PayScanType"));
        assertEquals("", cash.get("UserAuthCode"));
    }
}
