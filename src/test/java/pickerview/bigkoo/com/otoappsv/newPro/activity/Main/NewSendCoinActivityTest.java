/*
 * Checks that NewSendCoinActivity loads the plan list with Rows 999 and refuses to save until its
 * fields are filled in order. The order is a plan first, then number and price, then coin, and
 * each missing step shows its own string resource as a toast. Once all are set it sends
 * PostPresentRecordInsert and shows a dialog whose image holds a real bitmap.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** A giveaway QR made for a chosen plan, after the fields are checked in order. */
@RunWith(RobolectricTestRunner.class)
public class NewSendCoinActivityTest {

    @Test
    public void makesTheGiveawayCode() throws Exception {
        Screens.login("07");
        NewSendCoinActivity a = Screens.start(NewSendCoinActivity.class, null);
        Screens.await("PostGetPresentPlanList");
        assertEquals("999", Screens.server.last("PostGetPresentPlanList").get("Rows"));
        Screens.click(a, R.id.save);
        assertEquals(a.getString(R.string.send_chose), Screens.toast());
        Screens.click(a, R.id.name);
        // Sets the first wheel to 1 and submits; the chosen plan's name fills R.id.name and its ID
        // is sent later as PresentPlanID.
        Screens.pick(1);
        assertEquals("开业大酬宾", Screens.text(a, R.id.name));
        Screens.click(a, R.id.save);
        assertEquals(a.getString(R.string.send_hint), Screens.toast());
        ((EditText) a.findViewById(R.id.number)).setText("NO20260503");
        ((EditText) a.findViewById(R.id.price)).setText("50");
        Screens.click(a, R.id.save);
        assertEquals(a.getString(R.string.send_hint3), Screens.toast());
        ((EditText) a.findViewById(R.id.coin)).setText("10");
        Screens.click(a, R.id.save);
        Screens.await("PostPresentRecordInsert");
        Map<String, String> sent = Screens.server.last("PostPresentRecordInsert");
        assertEquals("pp-2|NO20260503|50|10", sent.get("PresentPlanID") + "|" + sent.get("OrderNo") + "|" + sent.get("Amount") + "|" + sent.get("PresentCoin1"));
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's image must be backed by an actual bitmap; a dialog that is only shown is
        // not enough.
        assertNotNull(((BitmapDrawable) ((ImageView) d.findViewById(R.id.start_img)).getDrawable()).getBitmap());
    }
}
