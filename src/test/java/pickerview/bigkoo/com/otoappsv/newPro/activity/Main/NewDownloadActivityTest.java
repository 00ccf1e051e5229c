/*
 * Tests the update offer screen. The first test seeds the values an update check stores in
 * SharedPreferencesUtil and checks the version and log shown. It then presses "later" and checks
 * that LoginCount is reset to 0, that the result is RESULT_CANCELED and that the screen finishes.
 * The second test passes IsForceUpdate and checks that the cancel button is hidden and the screen
 * stays open.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.utils.SharedPreferencesUtil;

/** The update offer: what the update check saved is shown; "later" resets the reminder count, a forced update has no "later". */
@RunWith(RobolectricTestRunner.class)
public class NewDownloadActivityTest {

    @Test
    public void showsTheOfferAndLaterResetsTheCount() {
        // Seeds the version, message and reminder count that the screen reads when it is created.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "VersionCode", "3.2.9");
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "UpdateMsg", "修复问题");
        SharedPreferencesUtil.putInt(RuntimeEnvironment.getApplication(), "LoginCount", 4);
        NewDownloadActivity screen = Robolectric.buildActivity(NewDownloadActivity.class).setup().get();
        // The version is shown behind the 最新版本号：V - prefix.
        assertEquals("最新版本号：V - 3.2.9", ((TextView) screen.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("修复问题", ((TextView) screen.findViewById(R.id.tv_update_log)).getText().toString());
        screen.findViewById(R.id.btn_cancel).performClick();
        // The default -1 makes 0 proof that the count was written, not just absent.
        assertEquals(0, SharedPreferencesUtil.getInt(screen, "LoginCount", -1));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aForcedUpdateCannotBePutOff() {
        NewDownloadActivity screen = Robolectric.buildActivity(NewDownloadActivity.class,
                new Intent().putExtra("IsForceUpdate", true)).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.btn_cancel).getVisibility());
        // With no way to put the update off, the screen stays open after setup.
        assertFalse(screen.isFinishing());
    }
}
