/*
 * ListView that slides a single row sideways by scrolling the row's own content, snaps it open or
 * shut on release, and keeps at most one row open at a time.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 左滑露出按钮的ListView：行的根布局横排，最后一个子View（如删除）在屏幕右边外；
 * 向左滑动一行露出它，点别处或turnNormal()收回。有行打开或刚滑动过时isAllowItemClick()为false。
 */
public class SideslipListView extends ListView {

    /**
     * Horizontal movement must pass this system slop before a slide starts, so taps and small
     * vertical drags stay list gestures.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * touchItem is the row under the current gesture, and openItem is the row left open, or null.
     */
    private View touchItem, openItem;
    private boolean sliding, allowItemClick = true;

    public SideslipListView(Context context) {
        this(context, null);
    }

    public SideslipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isAllowItemClick() {
        return allowItemClick;
    }

    /** 收回打开的行 */
    public void turnNormal() {
        if (openItem != null) openItem.scrollTo(0, 0);
        openItem = null;
    }

    /**
     * The menu width is the last child's width. It is 0 for rows with fewer than two children,
     * which therefore never slide.
     */
    private int menuWidth(View item) {
        if (!(item instanceof ViewGroup) || ((ViewGroup) item).getChildCount() < 2) return 0;
        ViewGroup group = (ViewGroup) item;
        return group.getChildAt(group.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                // A tap while a row is open only closes rows and reports that item clicks are not
                // allowed.
                allowItemClick = openItem == null;
                int position = pointToPosition((int) downX, (int) downY);
                touchItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // Touching any other row, or empty space, closes the open row straight away.
                if (openItem != null && openItem != touchItem) turnNormal();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A slide starts only when horizontal travel passes the slop and is larger than
                // vertical travel.
                if (!sliding && touchItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    allowItemClick = false;
                }
                if (sliding) {
                    // An open row starts from its menu width. For example menu 120 and dx +50 give
                    // a scroll of 70, and the result is clamped between 0 and 120.
                    int start = touchItem == openItem ? menuWidth(touchItem) : 0;
                    touchItem.scrollTo((int) Math.max(0, Math.min(menuWidth(touchItem), start - dx)), 0);
                    // Returning early keeps ListView from scrolling vertically during a slide.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // The row opens if it was slid past half the menu width, and otherwise springs
                    // shut.
                    boolean open = touchItem.getScrollX() > menuWidth(touchItem) / 2;
                    touchItem.scrollTo(open ? menuWidth(touchItem) : 0, 0);
                    openItem = open ? touchItem : null;
                    // Turning the release into CANCEL stops ListView from firing a click on the
                    // slid row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
