/*
 * Exercises AutoListView's paging footer and pull-to-refresh header by driving scrolls and raw
 * touches directly, counting listener calls in loads and refreshes. page(rows) appends rows, tells
 * the view the result size, lays out, scrolls to the end and then reports an idle scroll state,
 * which is when the view decides whether to load more. The header and footer are read through
 * text(), which expects both to be ViewGroups holding their text in the second child.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import pickerview.bigkoo.com.otoappsv.constants.ActionURL;
import java.util.List;

/** The paged lists: a full page offers more on reaching the bottom, a short one ends, none shows the empty text. */
@RunWith(RobolectricTestRunner.class)
public class AutoListViewTest {
    private AutoListView lv;
    private ArrayAdapter<String> adapter;
    private int loads, refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        lv = new AutoListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv.setAdapter(adapter);
        // Counters instead of assertions inside the listeners, so a test can check that a call did
        // not happen, as with zero loads on an empty page.
        lv.setOnLoadListener(() -> loads++);
        lv.setOnRefreshListener(() -> refreshes++);
        activity.setContentView(lv);
    }

    private void page(int rows) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rows; i++) l.add("row" + i);
        adapter.addAll(l);
        // The result size, not the adapter count, is what the view compares with the page size:
        // after the second call the adapter holds PAGE_COUNT + 3 rows but the size is 3.
        lv.setResultSize(rows);
        // Idling the main looper runs the pending layout; scrolling before it would move an unlaid
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        lv.scrollListBy(100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Called by hand because scrollListBy leaves no fling to settle; this idle report is what
        // can fire the load listener.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private String text(int position) {
        // Casts to ViewGroup and takes child 1, so it only suits the header and footer rows; data
        // rows are plain TextViews, as the last check in the first test shows.
        return ((TextView) ((ViewGroup) lv.getAdapter().getView(position, null, lv)).getChildAt(1)).getText().toString();
    }

    private void touch(int action, float y) {
        lv.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void fullPageLoadsMoreAtTheBottomShortPageEnds() {
        page(ActionURL.PAGE_COUNT);
        assertEquals(1, loads);
        assertEquals("正在加载…", text(lv.getCount() - 1));
        lv.onLoadComplete();
        page(3);
        assertEquals(1, loads);
        assertEquals("已全部加载", text(lv.getCount() - 1));
        // Position 0 is the header, so the first data row sits at position 1.
        assertEquals("row0", ((TextView) lv.getAdapter().getView(1, null, lv)).getText());
    }

    @Test
    public void emptyResultShowsNoData() {
        page(0);
        assertEquals(0, loads);
        assertEquals("暂无数据", text(lv.getCount() - 1));
    }

    @Test
    public void pullingDownPastTheHeaderRefreshes() {
        touch(MotionEvent.ACTION_DOWN, 10);
        // A 30 px pull from y=10 to 40 is released without a refresh; the 390 px pull below
        // crosses the header and does refresh.
        touch(MotionEvent.ACTION_MOVE, 40);
        touch(MotionEvent.ACTION_UP, 40);
        assertEquals(0, refreshes);
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 400);
        assertEquals("松开刷新", text(0));
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(1, refreshes);
        assertEquals("正在刷新…", text(0));
        lv.onRefreshComplete();
        assertEquals("下拉刷新", text(0));
    }
}
