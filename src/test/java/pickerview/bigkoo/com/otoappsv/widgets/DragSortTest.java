/*
 * Checks DragGridView and DragListViewNoDrag: a long press starts a drag, each cell crossed
 * reports (from, to) to the change listener, and move applies it to data. drag fires ACTION_DOWN
 * at the pressed cell's centre, calls the view's own long-click listener, then sends a MOVE over
 * each listed child's centre and an UP over the last. Both tests share data and adapter, so each
 * assertion reads the order left by the steps before it.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pickerview.bigkoo.com.otoappsv.constants.MyConstants;

/** Long-press drag sorting: each crossed cell reports (from, to) and the callers' swap loop reorders the data. */
@RunWith(RobolectricTestRunner.class)
public class DragSortTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> data = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "+"));
    private final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data);

    /** What the screens do in onChange (ModuleManagerActivity, GameMachineFragment...). */
    private void move(int from, int to) {
        // Bubbles the item from `from` to `to` by adjacent swaps, shifting the cells in between by
        // one. For move(2, 0) on [A, B, C] the swaps give [A, C, B] then [C, A, B].
        String temp = data.get(from);
        if (from < to) for (int i = from; i < to; i++) Collections.swap(data, i, i + 1);
        else for (int i = from; i > to; i--) Collections.swap(data, i, i - 1);
        data.set(to, temp);
        adapter.notifyDataSetChanged();
    }

    private void touch(AbsListView v, int action, View at) {
        v.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0));
    }

    /** Presses on child `from`, holds (long press), drags over each child of `path`, releases. */
    private void drag(AbsListView v, int from, int... path) {
        View pressed = v.getChildAt(from);
        touch(v, MotionEvent.ACTION_DOWN, pressed);
        // The long-click listener is called directly so the drag starts without waiting for a real
        // long-press timeout.
        v.getOnItemLongClickListener().onItemLongClick(v, pressed, from, 0);
        for (int p : path) touch(v, MotionEvent.ACTION_MOVE, v.getChildAt(p));
        touch(v, MotionEvent.ACTION_UP, v.getChildAt(path[path.length - 1]));
    }

    @Test
    public void gridMovesOnlyInEditModeAndNeverThroughTheDottedFrame() {
        DragGridView grid = new DragGridView(activity, null);
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        grid.setOnChangeListener(this::move);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        // Without setMoveItem(true) a drag from A over cell 2 leaves the order untouched.
        drag(grid, 0, 2);
        assertEquals("[A, B, C, D, E, F, G, +]", data.toString());

        grid.setMoveItem(true);
        // Called with data.size(), 8, while the "+" cell is at position 7.
        grid.setNoMovePosition(data.size());
        // Crossing cell 1 reports (0, 1), giving [B, A, C, …]. Crossing cell 2 reports (1, 2),
        // giving [B, C, A, …]. Releasing over the "+" at 7 adds no move.
        drag(grid, 0, 1, 2, 7);
        assertEquals("[B, C, A, D, E, F, G, +]", data.toString());
        drag(grid, 7, 0);
        assertEquals("[B, C, A, D, E, F, G, +]", data.toString());
    }

    @Test
    public void listReportsDataPositionsAndDragStartAndDrop() {
        DragListViewNoDrag list = new DragListViewNoDrag(activity);
        // The empty header view takes child 0, so child 3 is data position 2 (C); the expected
        // order shows the listener gets data positions, not child positions.
        list.addHeaderView(new View(activity));
        list.setAdapter(adapter);
        list.setOnChangeListener(this::move);
        List<Integer> states = new ArrayList<>();
        list.setOnStateChangeListener(states::add);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // C crosses B then A: move(2, 1) gives [A, C, B, …] and move(1, 0) gives [C, A, B, …];
        // states records one value at drag start and one at drop.
        drag(list, 3, 2, 1);
        assertEquals("[C, A, B, D, E, F, G, +]", data.toString());
        assertEquals(Arrays.asList(0, 1), states);

        // canMoveItem is static and shared by every list, so it is put back to true right after
        // the drag.
        MyConstants.canMoveItem = false;
        drag(list, 1, 3);
        MyConstants.canMoveItem = true;
        assertEquals("[C, A, B, D, E, F, G, +]", data.toString());
        assertEquals(2, states.size());
    }
}
