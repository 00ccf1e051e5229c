/*
 * Tests of WSDialogActivity, built through Robolectric's buildActivity with a DialogType extra.
 * Each test checks the title, text or image rows shown for that type, then taps tv_ok and reads
 * the result code it leaves. With the ShowdentificationTip extra set, the button text and the
 * result code both change.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.WSBank;

import static org.junit.Assert.assertEquals;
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

import pickerview.bigkoo.com.otoappsv.R;

/** The onboarding help dialog: the text of the asked type; closing tells the caller how it was closed. */
@RunWith(RobolectricTestRunner.class)
public class WSDialogActivityTest {

    /**
     * buildActivity(...).setup() takes the activity through create, start and resume, so its views
     * can be queried and clicked at once.
     */
    private WSDialogActivity open(Intent intent) {
        return Robolectric.buildActivity(WSDialogActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAskedHelpAndClosesWithOk() {
        WSDialogActivity dialog = open(new Intent().putExtra("DialogType", 0x2C0));
        assertEquals("银行卡照片说明", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // This type shows only the first image row.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_img2).getVisibility());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void theHeldIdCardTipClosesOnlyByItsButtonWithResultOne() {
        // ShowdentificationTip changes the button text, and the close then leaves result code 1
        // instead of RESULT_OK.
        WSDialogActivity dialog = open(new Intent().putExtra("DialogType", 0x2BF).putExtra("ShowdentificationTip", true));
        assertEquals("知道了", ((TextView) dialog.findViewById(R.id.tv_ok)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(1, shadowOf(dialog).getResultCode());
    }
}
