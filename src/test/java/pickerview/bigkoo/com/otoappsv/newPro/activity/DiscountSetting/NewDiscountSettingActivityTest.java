/*
 * Checks the place list screen and where a tapped place leads. With the flag off, the first place
 * opens the per-machine-type screen; with the flag on, it opens the per-class screen and shows the
 * red packet entries. open logs in, grants the overlay permission and waits for the place list;
 * tapFirstPlace clicks row 0 and returns the next started intent. The last test shows that a tap
 * is refused without an authority entry and is held back by a dialog when the overlay permission
 * is missing.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.config.UserInfo;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;

/** Pick a place; the ZYB flag picks the per-class package screen, otherwise the per-machine-type one. */
@RunWith(RobolectricTestRunner.class)
public class NewDiscountSettingActivityTest {

    private NewDiscountSettingActivity open(boolean zyb) throws Exception {
        Discounts.login(zyb);
        // The overlay permission is granted by default, so taps are not stopped by the permission
        // dialog that only the last test exercises.
        ShadowSettings.setCanDrawOverlays(true);
        NewDiscountSettingActivity a = Discounts.start(NewDiscountSettingActivity.class, null);
        Discounts.await("GetPlaceListNew");
        return a;
    }

    private Intent tapFirstPlace(NewDiscountSettingActivity a) {
        ListView list = a.findViewById(R.id.listView);
        // performItemClick with position 0 and id 0 goes through the list's item click listener
        // the same way a tap does.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Returns null when the tap started nothing, which the last test relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void placeOpensTheMachineTypeScreenWithoutZyb() throws Exception {
        NewDiscountSettingActivity a = open(false);
        // The first row starts with the place name followed by 3.
        assertTrue(Discounts.texts(a.findViewById(R.id.listView)).startsWith("一楼游戏区|3|"));
        // The hb block is hidden with the flag off; the next test shows it with the flag on.
        assertEquals(View.GONE, a.findViewById(R.id.hb).getVisibility());
        Intent next = tapFirstPlace(a);
        assertEquals(NewDiscountSettingTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p-1001", next.getStringExtra("PlaceID"));
        assertEquals("一楼游戏区", next.getStringExtra("name"));
        // The tap also stores the place ID in the UserInfo singleton.
        assertEquals("p-1001", UserInfo.getInstance().getPlaceID());
    }

    @Test
    public void placeOpensThePackageClassScreenWithZyb() throws Exception {
        NewDiscountSettingActivity a = open(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hb).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pthd).getVisibility());
        assertEquals(NewCustomPackageSettingActivity.class.getName(), tapFirstPlace(a).getComponent().getClassName());
        Discounts.click(a, R.id.czhb);
        assertEquals(NewChonZhiRedPackageOneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placeNeedsTheAuthorityAndTheOverlayPermission() throws Exception {
        NewDiscountSettingActivity a = open(false);
        // With entry 3 removed from ActionURL.authority, the tap shows 您没有权限操作此功能！ and starts
        // nothing.
        ActionURL.authority.remove(3);
        assertNull(tapFirstPlace(a));
        assertEquals("您没有权限操作此功能！", Discounts.toast());
        // After logging in again with overlays denied, the next tap is expected to start nothing
        // and to open the permission dialog instead.
        Discounts.login(false);
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(tapFirstPlace(a));
        // After the negative button dismisses the dialog, the next tap opens the machine-type
        // screen even though overlays are still denied.
        Discounts.clickInDialog(R.id.btn_neg);
        assertEquals(NewDiscountSettingTwoActivity.class.getName(), tapFirstPlace(a).getComponent().getClassName());
    }
}
