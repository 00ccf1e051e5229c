/*
 * Walks the receipt screen's place picker and the record screen's date-range checks through the
 * Screens helpers. The place list is requested with an empty search, and its names fill the first
 * picker wheel. Three start/end picks on the record screen then cover an end before the start, a
 * span over three months and an accepted span.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.ReceiptQrCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;

/** The receipt screen's place picker and the record screen's date range rules. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptQrCodeActivityTest {

    @Test
    public void placesAndRecordDates() throws Exception {
        Screens.login();
        ReceiptQrCodeActivity a = Screens.start(ReceiptQrCodeActivity.class, null);
        Screens.await("GetPlaceListNew");
        assertEquals("", Screens.server.last("GetPlaceListNew").get("PlaceNameOrAddress"));
        Screens.click(a, R.id.ll_selectPlace);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[一楼游戏区, 二楼娃娃机区]", java.util.Arrays.toString(((NumberPicker) picker.findViewWithTag("wheel0")).getDisplayedValues()));

        Screens.click(a, R.id.ll_record);
        ReceiptRecordActivity r = Screens.next(a, ReceiptRecordActivity.class);
        Screens.click(r, R.id.ll_selectDate);
        Screens.pick(2025, 3, 1);
        // An end date before the start date is refused with the date_hint2 toast.
        Screens.pick(2025, 2, 1);
        assertEquals(r.getString(R.string.date_hint2), Screens.toast());
        Screens.click(r, R.id.ll_selectDate);
        Screens.pick(2025, 3, 1);
        // March 1 to July 1 is four months, over the three-month limit, so a dialog appears
        // instead of a toast.
        Screens.pick(2025, 7, 1);
        assertTrue(Screens.dialog(R.id.btn_pos).contains("抱歉查询日期不能超过3个月"));
        Screens.click(r, R.id.ll_selectDate);
        Screens.pick(2025, 3, 1);
        Screens.pick(2025, 4, 1);
        // Only the accepted range, March 1 to April 1, reaches the two date labels.
        assertEquals("2025-03-01|2025-04-01", Screens.text(r, R.id.start_data) + "|" + Screens.text(r, R.id.end_data));
    }
}
