/*
 * Checks that tapping the title pinned at the top of a PinnedHeaderExpandableListView collapses
 * the group it belongs to. One group with 40 children is expanded and scrolled so that the group's
 * own row has left the screen. The list is drawn once, and a down/up pair at (10, 5) lands on the
 * pinned title. The adapter reports header state 1 for every position and a click status of 0 for
 * every group, and ignores configureHeader and setGroupClickStatus.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SimpleExpandableListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A tap on the pinned group title does what a tap on the group's own title does. */
@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderExpandableListViewTest {
    /** Plain group rows with nothing clickable in them, the title pinned while the group shows. */
    static class Adapter extends SimpleExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {
        Adapter(Activity a, List<Map<String, String>> groups, List<List<Map<String, String>>> children) {
            // simple_expandable_list_item_1 and simple_list_item_1 hold only a text view, so
            // nothing inside a row takes the touch away from the list.
            super(a, groups, android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                    children, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1});
        }

        public int getHeaderState(int groupPosition, int childPosition) {
            // Returns 1 for every group and child position, so the header is shown wherever the
            // list is scrolled.
            return 1;
        }

        public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        }

        public void setGroupClickStatus(int groupPosition, int status) {
        }

        public int getGroupClickStatus(int groupPosition) {
            return 0;
        }
    }

    private static void touch(View v, int action) {
        // Goes through dispatchTouchEvent rather than onTouchEvent so the list can handle the tap
        // at the header before rows do; y=5 is inside the top strip where the title is pinned.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 5, 0));
    }

    @Test
    public void aTapOnThePinnedTitleClosesTheGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, String>> children = new ArrayList<>();
        // Forty children make the expanded group far taller than the screen, so a 300 px scroll
        // moves the group row out of sight.
        for (int i = 0; i < 40; i++) children.add(Collections.singletonMap("name", "child" + i));
        PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(activity);
        list.setAdapter(new Adapter(activity, Collections.singletonList(Collections.singletonMap("name", "group")), Collections.singletonList(children)));
        activity.setContentView(list);
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollListBy(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Runs a drawing pass into a bitmap the list's size, so the list has drawn once before the
        // tap.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // Guards the premise: if the group row were still visible, the tap would hit the real row
        // instead of the pinned one.
        assertTrue(list.getFirstVisiblePosition() > 0);
        touch(list, MotionEvent.ACTION_DOWN);
        touch(list, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isGroupExpanded(0));
    }
}
