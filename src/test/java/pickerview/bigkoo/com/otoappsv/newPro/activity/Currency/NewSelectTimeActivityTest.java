/*
 * Runs the time range picker under Robolectric with no extras. The chosen range is read back from
 * the result as a Bundle under time, holding sDate and eDate. A range comes either from a shortcut
 * button or from the start and finish pickers, which refuse a range that would run backwards.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.newPro.activity.Main.Screens;

/** A time range picked by shortcut or by the two date pickers and handed back under "time". */
@RunWith(RobolectricTestRunner.class)
public class NewSelectTimeActivityTest {

    /**
     * Checks that the screen finished with RESULT_OK before reading the time bundle from the
     * result intent.
     */
    private static Bundle time(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getBundleExtra("time");
    }

    @Test
    public void shortcutWeekIsHandedBack() {
        NewSelectTimeActivity a = Screens.start(NewSelectTimeActivity.class, null);
        // The start field defaults to today in yyyy-MM-dd form, built in the same format so the
        // strings compare directly.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
        assertEquals(today, Screens.text(a, R.id.start_data));
        Screens.click(a, R.id.tv_week);
        String s = Screens.text(a, R.id.start_data), e = Screens.text(a, R.id.end_data);
        // Dates in this fixed-width format sort as strings the same way they sort as dates.
        // compareTo therefore checks that the week surrounds today without fixing which weekday it
        // starts on.
        assertTrue(s + ".." + e, s.compareTo(today) <= 0 && e.compareTo(today) >= 0);
        Screens.click(a, R.id.btnQuery);
        Bundle t = time(a);
        assertEquals(s, t.getString("sDate"));
        assertEquals(e, t.getString("eDate"));
    }

    @Test
    public void pickersRefuseAReversedRange() {
        NewSelectTimeActivity a = Screens.start(NewSelectTimeActivity.class, null);
        // A finish date before the default start is refused with date_hint2, and a start after the
        // finish is refused with date_hint. A valid start is then kept, and back hands it back as
        // well.
        Screens.click(a, R.id.rl_finish_time);
        Screens.pick(2014, 2, 1);
        assertEquals(a.getString(R.string.date_hint2), Screens.toast());
        Screens.click(a, R.id.rl_start_time);
        Screens.pick(2030, 12, 31);
        assertEquals(a.getString(R.string.date_hint), Screens.toast());
        Screens.click(a, R.id.rl_start_time);
        Screens.pick(2024, 3, 1);
        Screens.click(a, R.id.back);
        assertEquals("2024-03-01", time(a).getString("sDate"));
    }
}
