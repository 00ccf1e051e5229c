/*
 * ViewPager whose touch paging is off until setScrollable(true). Programmatic page changes still
 * work.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关掉左右滑动的ViewPager：setScrollable(true)之前只能用setCurrentItem翻页。
 */
public class MsgViewPager extends ViewPager {

    private boolean scrollable;

    public MsgViewPager(Context context) {
        super(context);
    }

    public MsgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, neither intercept nor touch handling reaches ViewPager, so
        // children get the touches and no swipe starts.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
