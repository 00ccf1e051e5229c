/*
 * Tests the red packet creation form with the flag on. It checks the total shown as amounts are
 * typed, the request sent on confirm, the hand-off to the share dialog, and the checks that stop a
 * confirm. tv_change_hb2 switches between the fixed and random kinds, and the second test shows
 * that a freshly started form is back on the fixed kind. No request is sent when a confirm is
 * refused.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** Create a red packet (fixed or random amounts) and hand it on to the share / poster dialog. */
@RunWith(RobolectricTestRunner.class)
public class NewRegPacketNewTwoActivityTest {
    private NewRegPacketNewTwoActivity a;

    @Before
    public void setUp() throws Exception {
        Discounts.login(true);
        a = Discounts.start(NewRegPacketNewTwoActivity.class, null);
    }

    @Test
    public void fixedPacketIsCreatedAndShownForSharing() throws Exception {
        // The total is coins per packet times the packet count, so 5 × 10 shows 50.
        Discounts.type(a, R.id.et_dghb, "5");
        Discounts.type(a, R.id.et_hb, "10");
        assertEquals("50", Discounts.text(a, R.id.hb_totle));
        Discounts.click(a, R.id.yes);
        Discounts.await("PostAddProSaleRedPackets");
        Map<String, String> sent = Discounts.server.last("PostAddProSaleRedPackets");
        String today = Util.getCurrentTime("yyyy-MM-dd");
        // The fixed kind is sent as RedPacketsType 0 with TotalQty 10 and AssetsAmount 5; weekdays
        // 0 to 6 are all ticked by default, share reward is false, and both SentDate and
        // UsingStartDate are today at midnight.
        assertEquals("游戏币红包|10|5|0|[0,1,2,3,4,5,6]|false|" + today + " 00:00:00|" + today + " 00:00:00",
                sent.get("Name") + "|" + sent.get("TotalQty") + "|" + sent.get("AssetsAmount") + "|" + sent.get("RedPacketsType") + "|"
                        + sent.get("PrescribeSendDate") + "|" + sent.get("IsShareReward") + "|" + sent.get("SentDate") + "|" + sent.get("UsingStartDate"));
        // The share dialog is started by hand from the extras the form passed on, and it shows 5币
        // and 10个红包.
        Intent next = shadowOf(a).getNextStartedActivity();
        NewRedPacketThreeDialogActivity d = Discounts.start(NewRedPacketThreeDialogActivity.class, next.getExtras());
        assertEquals("5币|10个红包", Discounts.text(d, R.id.coin) + "|" + Discounts.text(d, R.id.num));
        Discounts.click(d, R.id.btn_haibao);
        assertEquals(PosterActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // After the poster button, the dialog's result code is 1.
        assertEquals(1, shadowOf(d).getResultCode());
    }

    @Test
    public void aPacketAfterALuckyOneIsOrdinary() throws Exception {
        // One tap switches to the random kind before the first packet, with 20 and 8, is sent.
        Discounts.click(a, R.id.tv_change_hb2);
        Discounts.type(a, R.id.et_dghb, "20");
        Discounts.type(a, R.id.et_hb, "8");
        Discounts.click(a, R.id.yes);
        Discounts.await("PostAddProSaleRedPackets");
        // A new form instance starts on the fixed kind again, as RedPacketsType 0 below confirms.
        a = Discounts.start(NewRegPacketNewTwoActivity.class, null);
        Discounts.type(a, R.id.et_dghb, "5");
        Discounts.type(a, R.id.et_hb, "10");
        assertEquals("50", Discounts.text(a, R.id.hb_totle));
        Discounts.click(a, R.id.yes);
        Discounts.await("PostAddProSaleRedPackets", 2);
        Map<String, String> sent = Discounts.server.last("PostAddProSaleRedPackets");
        // TotalAmount is absent from a fixed packet's request, so the map returns null for it.
        assertEquals("0|10|5|null", sent.get("RedPacketsType") + "|" + sent.get("TotalQty") + "|" + sent.get("AssetsAmount") + "|" + sent.get("TotalAmount"));
    }

    @Test
    public void amountsCountWeekdaysAndShareRewardAreChecked() throws Exception {
        // With nothing typed, the first check to fail is the coins of a single packet.
        Discounts.click(a, R.id.yes);
        assertEquals("请填写单个红包币数！", Discounts.toast());
        Discounts.click(a, R.id.tv_change_hb2);
        Discounts.type(a, R.id.et_dghb, "5");
        Discounts.type(a, R.id.et_hb, "10");
        Discounts.click(a, R.id.yes);
        // In the random kind, the 5 typed first is read as the total coins, and 10 packets exceed
        // it.
        assertEquals("拼手气红包的红包个数不能大于总红包币数！", Discounts.toast());
        // A second tap returns to the fixed kind, where 5 is the coins per packet.
        Discounts.click(a, R.id.tv_change_hb2);
        ((SwitchButton) a.findViewById(R.id.sb_shareAward)).toggle(false);
        Discounts.idle();
        Discounts.type(a, R.id.et_shareAward, "6");
        Discounts.click(a, R.id.yes);
        assertEquals("普通红包的单次分享奖励币数不能大于单个红包币数", Discounts.toast());
        // Unticking all seven weekday boxes leaves no day on which the packet can be claimed.
        for (int id : new int[]{R.id.cb_sunday, R.id.cb_monday, R.id.cb_tuesday, R.id.cb_wednesday, R.id.cb_thursday, R.id.cb_friday, R.id.cb_saturday}) {
            ((CheckBox) a.findViewById(id)).setChecked(false);
        }
        Discounts.click(a, R.id.yes);
        assertEquals("请勾选一周内可领取红包的时间", Discounts.toast());
        // Every refused confirm stopped before the network, since no creation request was
        // recorded.
        assertEquals(0, Discounts.server.requests("PostAddProSaleRedPackets").size());
    }
}
