/*
 * Checks the recharge red packet list and the claims screen of one packet against the test server.
 * setUp opens the list and waits for both the list request and GetMachineSuper, so each test
 * starts with rows shown and the place picker ready. The first test filters the list by place. It
 * then opens a row's detail screen by starting it with the extras of the intent the tap produced.
 * The second test switches an enabled packet off.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pickerview.bigkoo.com.otoappsv.R;

/** Recharge red packets ("红包雨"): list with totals, place filter, enable/disable, claims of one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NewChonZhiRedPackageOneActivityTest {
    private NewChonZhiRedPackageOneActivity a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Discounts.login(true);
        a = Discounts.start(NewChonZhiRedPackageOneActivity.class, null);
        Discounts.await("PostGetRechargeRedList");
        Discounts.await("GetMachineSuper");
        list = a.findViewById(R.id.listView);
    }

    @Test
    public void listFilteredByPlaceAndAPacketsClaims() throws Exception {
        // The header shows the coin total, the count of packets sent, and the label for all
        // places; the trailing space in the label is part of the expected text.
        assertEquals("1000|发出红包总数470个|全部 (2个) ", Discounts.text(a, R.id.coin) + "|" + Discounts.text(a, R.id.num) + "|"
                + Discounts.text(a, R.id.tv_placeName));
        assertTrue(Discounts.texts(list).contains("红包雨|500币|已领取40/235个|2024-06-01 09:30:00|一楼游戏区;二楼娃娃机区|点击禁用|"));
        Discounts.click(a, R.id.ll_selectPlace);
        // Picking the second place reloads the list and sends that place's ID as PlaceId.
        Discounts.pick(2);
        Discounts.await("PostGetRechargeRedList", 2);
        assertEquals("二楼娃娃机区|p-1002", Discounts.text(a, R.id.tv_placeName) + "|" + Discounts.server.last("PostGetRechargeRedList").get("PlaceId"));
        Discounts.tap(list, "端午红包雨");
        Intent next = shadowOf(a).getNextStartedActivity();
        // Robolectric does not launch the next activity itself, so the detail screen is started by
        // hand from the captured intent's extras.
        NewChonZhiRedPackageDetailActivity d = Discounts.start(NewChonZhiRedPackageDetailActivity.class, next.getExtras());
        Discounts.await("PostGetReceiveRecord");
        assertEquals("rr-2", Discounts.server.last("PostGetReceiveRecord").get("PromotionID"));
        assertEquals("红包雨|已禁用|已过期|10.00", Discounts.text(d, R.id.name) + "|" + Discounts.text(d, R.id.status) + "|"
                + Discounts.text(d, R.id.tv_gq) + "|" + Discounts.text(d, R.id.coins));
        assertTrue(Discounts.texts(d.findViewById(R.id.ll_award)).contains("一等奖/20币|1|4|"));
        assertTrue(Discounts.texts(d.findViewById(R.id.listView)).contains("会员：小红|ID：100002|20币|"));
    }

    @Test
    public void enabledPacketIsDisabledWithStatus0() throws Exception {
        // row() returns the first row whose joined texts contain the given text, and the switch
        // label of that row is pressed.
        Discounts.click(Discounts.row(list, "红包雨|").findViewById(R.id.tv_delect));
        Discounts.await("PostResetRechargeRedPacketsStatus");
        assertEquals("rr-1|0", Discounts.server.last("PostResetRechargeRedPacketsStatus").get("ID") + "|"
                + Discounts.server.last("PostResetRechargeRedPacketsStatus").get("Status"));
        // The same row's label reads as the enable action once the status request has been
        // answered.
        assertEquals("点击启用", Discounts.text(Discounts.row(list, "红包雨|"), R.id.tv_delect));
    }
}
