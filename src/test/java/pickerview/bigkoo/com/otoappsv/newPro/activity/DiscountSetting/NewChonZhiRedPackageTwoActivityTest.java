/*
 * Covers creating a recharge red packet: the default tiers and the fields posted for them, the
 * form's amount and date checks, and the separate tier editor with its limits. openEditor starts
 * the editor by hand from the intent the edit button produced, after a parcel round trip.
 * returnFrom hands the editor's result back the same way, through receiveResult with request code
 * 101. The edit field is set by openEditor and read by returnFrom, so a test must call them in
 * that order.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.utils.Util;

/** Create a recharge red packet with award tiers for the places; the tier editor's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NewChonZhiRedPackageTwoActivityTest {
    private NewChonZhiRedPackageTwoActivity a;
    /** The editor's intent, which its result answers. */
    private Intent edit;

    @Before
    public void setUp() throws Exception {
        Discounts.login(true);
        a = Discounts.start(NewChonZhiRedPackageTwoActivity.class, null);
        Discounts.await("GetPlaceListNew");
    }

    /**
     * Returns year, month counted from 1, and day of the date that lies plus days after today, in
     * the wheel order pick() expects. For example, day(1) gives tomorrow.
     */
    private static int[] day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plus);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    @Test
    public void defaultTiersGoToAllPlaces() throws Exception {
        // The default tiers give 235 packets and 500 coins. The fourth tier alone is 200 packets
        // of 1 coin, and the other three are 100 coins each (20×5, 10×10 and 5 coins for the
        // remaining 20 packets).
        assertEquals("全部 (2个)|235|500", Discounts.text(a, R.id.tv_place) + "|" + Discounts.text(a, R.id.tv_hb_num) + "|"
                + Discounts.text(a, R.id.tv_coin_num));
        Discounts.click(a, R.id.save);
        Discounts.await("PostAddRechargeRedPackets");
        Map<String, String> sent = Discounts.server.last("PostAddRechargeRedPackets");
        // TotalAmount matches the coin total shown. EndDate defaults to the end of the day six
        // days after today, and PlaceList holds both places.
        assertEquals("红包雨|10|500|4501|[{\"PlaceID\":\"p-1001\"},{\"PlaceID\":\"p-1002\"}]|" + Util.getDateStrAdd(Util.getCurrentTime("yyyy-MM-dd"), 6)
                        + " 23:59:59", sent.get("Name") + "|" + sent.get("DrawAmount") + "|" + sent.get("TotalAmount") + "|"
                        + sent.get("ActivityType") + "|" + sent.get("PlaceList") + "|" + sent.get("EndDate"));
        JSONArray awards = new JSONArray(sent.get("AwardList"));
        assertEquals(4, awards.length());
        assertEquals("四等奖|4|1|200|30", awards.getJSONObject(3).getString("Name") + "|" + awards.getJSONObject(3).getInt("Number") + "|"
                + awards.getJSONObject(3).getInt("AwardAmount") + "|" + awards.getJSONObject(3).getInt("AwardNum") + "|"
                + awards.getJSONObject(3).getInt("Rate"));
        assertEquals("红包雨创建成功！", Discounts.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void amountIsCheckedAndTheEndMayNotPrecedeALaterStart() throws Exception {
        // An amount over 500 is refused on save, before the dates are looked at.
        Discounts.type(a, R.id.et_money, "600");
        Discounts.click(a, R.id.save);
        assertEquals("活动参与金额不能超过500元", Discounts.toast());
        // The end date is kept so the test can show that the refused pick below leaves it
        // unchanged.
        String end = Discounts.text(a, R.id.end_data);
        Discounts.click(a, R.id.start_data);
        // The start moves three days ahead. An end one day ahead then precedes the start, so that
        // pick is refused with the date hint.
        Discounts.pick(day(3));
        Discounts.click(a, R.id.end_data);
        Discounts.pick(day(1));
        assertEquals(a.getString(R.string.date_hint2), Discounts.toast());
        assertEquals(end, Discounts.text(a, R.id.end_data));
    }

    /** The tier editor as the edit button opens it. */
    private EditChonZhiAwardActivity openEditor() throws Exception {
        Discounts.click(a, R.id.tv_editAward);
        edit = shadowOf(a).getNextStartedActivity();
        // The extras are parcelled first, so the editor works on copies of the tier list, as it
        // would on a device.
        return Discounts.start(EditChonZhiAwardActivity.class, Discounts.parcelled(edit).getExtras());
    }

    /** Hands the editor's saved tiers back to the screen, as closing the editor does. */
    private void returnFrom(EditChonZhiAwardActivity e) {
        // The result is parcelled as well, so the screen reads the tiers only from the returned
        // intent and shares no objects with the editor.
        shadowOf(a).receiveResult(edit, 101, Discounts.parcelled(shadowOf(e).getResultIntent()));
        Discounts.idle();
    }

    @Test
    public void tierEditorKeepsAtMostFourAndTheRatesWithin100() throws Exception {
        EditChonZhiAwardActivity e = openEditor();
        // The defaults already fill all four tiers, so adding a fifth is refused.
        Discounts.click(e, R.id.btn_addAward);
        assertEquals("最多能设置4个奖项", Discounts.toast());
        ListView tiers = e.findViewById(R.id.lv_award);
        EditText rate = tiers.getChildAt(0).findViewById(R.id.et_rate);
        rate.requestFocus();
        // The first tier's rate becomes 50, and focus then moves to another row's field before
        // saving. With the fourth tier's 30 still counted, the total passes 100; deleting that
        // tier brings it within the limit.
        rate.setText("50");
        tiers.getChildAt(1).findViewById(R.id.et_coin).requestFocus();
        Discounts.click(e, R.id.btn_save);
        assertEquals("总中奖率不能大于100%", Discounts.toast());
        Discounts.click(Discounts.row(tiers, "四等奖").findViewById(R.id.tv_delect));
        Discounts.click(e, R.id.btn_save);
        // The editor saves with result code 101, the same code returnFrom passes on.
        assertEquals(101, shadowOf(e).getResultCode());
        returnFrom(e);
        // The result is 35 packets and 300 coins: the defaults of 235 and 500, each minus the
        // deleted fourth tier's 200.
        assertEquals("35|300", Discounts.text(a, R.id.tv_hb_num) + "|" + Discounts.text(a, R.id.tv_coin_num));
        assertTrue(Discounts.texts(a.findViewById(R.id.ll_award)).startsWith("一等奖|20币|5个|50%|"));
    }

    /**
     * A screen 300dp high is short enough that scrolling three row heights takes the edited first
     * row out of sight.
     */
    @Test
    @Config(qualifiers = "w400dp-h300dp")
    public void anEditScrolledOutOfSightStaysWithItsTier() throws Exception {
        EditChonZhiAwardActivity e = openEditor();
        ListView tiers = e.findViewById(R.id.lv_award);
        EditText coin = tiers.getChildAt(0).findViewById(R.id.et_coin);
        coin.requestFocus();
        coin.setText("30");
        // The edit to the first row is made, then scrolled away before saving. The saved tiers
        // must still give that tier 30 coins, while the other tiers keep their defaults.
        tiers.scrollListBy(tiers.getChildAt(0).getHeight() * 3);
        Discounts.idle();
        Discounts.click(e, R.id.btn_save);
        returnFrom(e);
        String shown = Discounts.texts(a.findViewById(R.id.ll_award));
        assertTrue(shown, shown.startsWith("一等奖|30币|5个|5%|二等奖|10币|10个|10%|三等奖|5币|"));
    }

    @Test
    public void aTooLongNumberIsCappedLikeAnyOtherTooHighOne() throws Exception {
        EditChonZhiAwardActivity e = openEditor();
        ListView tiers = e.findViewById(R.id.lv_award);
        EditText coin = tiers.getChildAt(0).findViewById(R.id.et_coin);
        coin.requestFocus();
        // Eleven digits cannot fit in an int. Once focus moves to the count field, the value is
        // still cut to the 100-coin cap, like any other value over it.
        coin.setText("12345678901");
        tiers.getChildAt(0).findViewById(R.id.et_count).requestFocus();
        assertEquals("100币", coin.getText().toString());
    }
}
