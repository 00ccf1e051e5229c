/*
 * Covers the place list, choosing a place for a device registration, and creating and editing a
 * place through the Set helpers. The go extra selects the list's mode. With 2, the list shows
 * delete buttons; with 1, tapping a row returns that place's ID with result code 10086. Creating a
 * place walks three region screens, each started from the one before. Their result is fed back to
 * the form, and the fields sent to PostAddPlace are checked.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.Set.Address;

import pickerview.bigkoo.com.otoappsv.base.Background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pickerview.bigkoo.com.otoappsv.newPro.activity.Set.SetTests.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * Builds the single int extra go that selects the list's mode.
     */
    private static Bundle go(int go) {
        Bundle extras = new Bundle();
        extras.putInt("go", go);
        return extras;
    }

    @Test
    public void placesAreListedAndDeleted() throws Exception {
        NewPutAddressActivity activity = start(NewPutAddressActivity.class, go(2));
        ListView list = activity.findViewById(R.id.address_list);
        // The server answers with two places; row 1 is p-1002.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("一楼游戏区", text(row(list, 0), R.id.address_shop));
        assertEquals("广东省广州市天河区人民路1号", text(row(list, 0), R.id.address_address));
        row(list, 1).findViewById(R.id.address_del).performClick();
        Background.forgetAnswers(); // the reload comes later than the 5 s the app trusts an answer
        dialogButton(R.id.btn_pos);
        assertEquals("p-1002", server.last("PostCurPlaceDelete").get("PlaceID"));
        // Two list requests: one at start and the reload after the delete.
        assertEquals(2, server.requests("GetPlaceListNew").size());
    }

    @Test
    public void aPlaceIsPickedForTheDeviceRegistration() {
        NewPutAddressActivity activity = start(NewPutAddressActivity.class, go(1));
        row(activity.findViewById(R.id.address_list), 1).findViewById(R.id.parent).performClick();
        // In picking mode, tapping a row ends the screen with result code 10086 and the place's
        // ID.
        assertEquals(10086, shadowOf(activity).getResultCode());
        assertEquals("p-1002", shadowOf(activity).getResultIntent().getStringExtra("PlaceID"));
    }

    /** Walks the three region screens as the user taps 广东省, 广州市, 天河区; returns the choice. */
    private static Intent pickRegion(Activity from) {
        // Each level is built from the intent the previous level started, and row 0 is tapped on
        // every level.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity level = Robolectric.buildActivity(NewPlaceFirstFragment.class, next).setup().get();
        // The loop covers the first two levels, whose taps open a deeper screen; the third level
        // is handled after the loop because its tap returns a result instead.
        for (Class<? extends Activity> deeper : java.util.Arrays.asList(NewPlaceSecondFragment.class, NewPlaceThirdFragment.class)) {
            settle();
            row(level.findViewById(R.id.listView), 0).findViewById(R.id.place).performClick();
            level = Robolectric.buildActivity(deeper, shadowOf(level).getNextStartedActivity()).setup().get();
        }
        settle();
        // The third level's request is keyed by the second level's choice, ParentID 4401.
        assertEquals("4401", server.last("PostGetAreaInfo").get("ParentID"));
        row(level.findViewById(R.id.listView), 0).findViewById(R.id.place).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(level).getResultCode());
        // The result intent carries the chosen region back to the form.
        return shadowOf(level).getResultIntent();
    }

    @Test
    public void aNewPlaceIsSavedWithItsRegionAndType() {
        Bundle extras = new Bundle();
        extras.putString("CODE", "NEW");
        NewAddAddressActivity activity = start(NewAddAddressActivity.class, extras);
        assertEquals("请选择所在地区", text(activity.getWindow().getDecorView(), R.id.place_address_type));
        type(activity, R.id.place_name, "三楼电玩区");
        type(activity, R.id.place_address, "人民路3号");
        type(activity, R.id.place_tel, "02088889999");
        // Saving checks fields in order, region first and then place type, and refuses each with a
        // toast.
        click(activity, R.id.save);
        assertEquals("请选择所在地区", toast());
        click(activity, R.id.place_address_type);
        // The intent is only peeked, so the form can receive the result against it later;
        // pickRegion then takes the same intent with getNextStartedActivity.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        Intent region = pickRegion(activity);
        // Delivering the result sets both the shown region text and the region number 440106 sent
        // on save.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, region);
        assertEquals("广东省广州市天河区", text(activity.getWindow().getDecorView(), R.id.place_address_type));
        click(activity, R.id.save);
        assertEquals("请选择场所类型", toast());
        click(activity, R.id.address_type);
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Submitting the wheel dialog without turning it picks its first entry, which is sent as
        // PlaceClassID pc-1.
        wheels.getWindow().getDecorView().findViewWithTag("submit").performClick();
        click(activity, R.id.save);
        Map<String, String> sent = sent("PostAddPlace");
        assertEquals("三楼电玩区|人民路3号|pc-1|1003|440106|02088889999", sent.get("Name") + "|" + sent.get("Address") + "|" + sent.get("PlaceClassID")
                + "|" + sent.get("Number") + "|" + sent.get("RegionNumber") + "|" + sent.get("TelPhone"));
        assertEquals("新建场所成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortPhoneIsRefusedWhenEditing() {
        Bundle extras = new Bundle();
        extras.putString("CODE", "EDIT");
        extras.putString("ID", "p-1001");
        extras.putString("Number", "1001");
        extras.putString("Name", "一楼游戏区");
        extras.putString("Address", "人民路1号");
        extras.putString("PlaceClassID", "pc-1");
        extras.putString("PlaceClassName", "游乐场");
        extras.putString("FullRegionAddress", "广东省广州市天河区");
        extras.putString("RegionNumber", "440106");
        // A seven-digit phone fails the eight-digit minimum on save.
        extras.putString("TelPhone", "1234567");
        NewAddAddressActivity activity = start(NewAddAddressActivity.class, extras);
        click(activity, R.id.save);
        assertEquals("联系电话不能少于8位", toast());
        assertNull(server.last("PostAddPlace"));
        // An empty phone is accepted, so the minimum applies only when a number is given.
        type(activity, R.id.place_tel, "");
        click(activity, R.id.save);
        // Editing posts to the same PostAddPlace endpoint as creating, carrying the place ID,
        // number and region from the extras.
        assertEquals("p-1001|1001|440106", server.last("PostAddPlace").get("PlaceID") + "|" + server.last("PostAddPlace").get("Number")
                + "|" + server.last("PostAddPlace").get("RegionNumber"));
        assertEquals("编辑成功", toast());
    }
}
