/*
 * Pull-to-refresh container that stops intercepting a gesture once its horizontal travel passes a
 * threshold, so children that scroll sideways keep the drag. It records the x position on
 * ACTION_DOWN and compares against it on each ACTION_MOVE before falling back to
 * SwipeRefreshLayout's own handling.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 兼容左右划动和下拉刷新时的冲突问题
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private int mTouchSlop;
    private float mPrevX;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start x is reset on every new down event and is the reference point for the
                // rest of that gesture.
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // The threshold is the system touch slop plus 60 raw pixels; for example, a slop
                // of 24 gives 84px. Returning false leaves the event to the child, while smaller
                // sideways moves fall through to normal refresh handling.
                if (xDiff > mTouchSlop+60) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }

}
