/*
 * Tests the batch package flow in Robolectric. The first screen loads one package class's packages
 * from the test server and lets a row be edited or deleted. Its next step starts the
 * place-selection screen and passes the edited packages as a JSON extra. The first test then
 * starts the place screen with those extras and checks what it posts. setUp must run first,
 * because login resets the server and its recorded requests. The list field can only be used after
 * the class load has been awaited.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.DiscountSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import pickerview.bigkoo.com.otoappsv.R;

/** Batch-set the packages of a class for many places: edit the local packages, pick the places, send. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BatchSetPackageActivityTest {
    private BatchSetPackageActivity a;
    private ListView packages;

    @Before
    public void setUp() throws Exception {
        Discounts.login(true);
        a = Discounts.start(BatchSetPackageActivity.class, null);
        // Awaiting the class load before reading the list makes sure row views exist when a test
        // clicks child 0.
        Discounts.await("PostGetPackageClass");
        packages = a.findViewById(R.id.dlv_listView);
    }

    /** The screen's own 下一步 (its pages have an add button under the same id). */
    private void next() {
        // The content frame's first child is the screen's root layout, and next() takes that
        // root's last child as the next-step button. Moving the button elsewhere in the layout
        // would make next() click something else.
        ViewGroup screen = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        Discounts.click(screen.getChildAt(screen.getChildCount() - 1));
    }

    @Test
    public void editedPackagesGoToTheSelectedPlaces() throws Exception {
        assertEquals("3500,3506,3507", Discounts.server.last("PostGetPackageClass").get("PackageTypes"));
        assertEquals("批量设置-电玩", Discounts.text(a, R.id.title));
        assertTrue(Discounts.texts(packages).startsWith("1元1币|设为推荐|编辑|删除|5元5币|"));
        // Editing row 0 opens a dialog. Its fields are typed into directly, and its positive
        // button commits them to the local package.
        Discounts.click(packages.getChildAt(0).findViewById(R.id.btn_edit));
        View d = Discounts.dialog().getWindow().getDecorView();
        Discounts.type(d, R.id.package_name, "2元1币");
        Discounts.type(d, R.id.price, "2");
        Discounts.click(d.findViewById(R.id.btn_pos));
        next();
        Intent next = shadowOf(a).getNextStartedActivity();
        // PackageClassID and PackageType are never typed in this test, so these values can only
        // come from the class the screen loaded.
        assertEquals("pc-3500|3500", next.getStringExtra("PackageClassID") + "|" + next.getIntExtra("PackageType", 0));
        assertTrue(next.getStringExtra("Package").startsWith("[{\"Name\":\"2元1币\",\"PackagePrice\":2.0,"));

        BatchSetPackageSelectPlaceActivity places = Discounts.start(BatchSetPackageSelectPlaceActivity.class, next.getExtras());
        Discounts.await("GetPlaceListNew");
        // This first save happens before any place is selected, so it must be refused with a toast
        // and post nothing.
        Discounts.click(places, R.id.tv_save);
        assertEquals("请选择要批量设置套餐的场地", Discounts.toast());
        ((SwitchButton) places.findViewById(R.id.sb_selectAllPlace)).toggle(false);
        // Idling lets the work queued by the switch toggle run before the second save reads the
        // selection.
        Discounts.idle();
        Discounts.click(places, R.id.tv_save);
        Discounts.await("PostBatchEditPackages");
        Map<String, String> sent = Discounts.server.last("PostBatchEditPackages");
        // Both places are sent, in list order, as an array of objects with one PlaceID each.
        assertEquals("[{\"PlaceID\":\"p-1001\"},{\"PlaceID\":\"p-1002\"}]", sent.get("Places"));
        // The packages string must reach the server exactly as the first screen put it in the
        // extra, with the class ID and the type beside it.
        assertEquals(next.getStringExtra("Package") + "|pc-3500|3500", sent.get("Packages") + "|" + sent.get("PackageClassID") + "|" + sent.get("PackageType"));
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        assertTrue(places.isFinishing());
    }

    @Test
    public void nothingGoesOnWhenEveryPackageIsDeleted() {
        // Each pass confirms the delete of whatever row is now first. The loop assumes the loaded
        // class has six packages; with more, rows would remain and the empty-list toast would not
        // appear.
        for (int i = 0; i < 6; i++) {
            Discounts.click(packages.getChildAt(0).findViewById(R.id.btn_delete));
            Discounts.clickInDialog(R.id.btn_pos);
        }
        next();
        assertEquals("请添加要批量设置的套餐", Discounts.toast());
        // No intent was started at all, so the empty check stops before any navigation.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
