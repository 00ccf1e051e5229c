/*
 * ExpandableListView that draws, over its first row, a copy of the group view for the group at the
 * top, keeps it in sync on every scroll and draw, and routes taps on that copy back into the list.
 * The adapter must also implement HeaderAdapter; it decides visibility and styling through
 * getHeaderState and configureHeader.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 组标题钉在顶部的ExpandableListView：顶部画出当前第一组的标题（用适配器的组View），
 * 下一组到来时把它推上去；点钉住的标题等于点该组标题上的同一处。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * The adapter supplies the header state for the top position and styles the pinned view with
     * an alpha from 0 to 255. The two click-status methods are not called here.
     */
    public interface HeaderAdapter {
        /** 0不显示，1显示，2被下一组往上推 */
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private HeaderAdapter headerAdapter;
    private View header;
    /**
     * headerGroup is the group whose view is cached in header, with -1 meaning none. headerY is
     * the header's vertical offset, which is 0 or negative.
     */
    private int headerGroup = -1, headerY;
    private boolean headerVisible, touchingHeader;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scroll to redraw the header. A later setOnScrollListener
        // call by a host would replace this listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter without HeaderAdapter disables pinning, and the cached view is dropped
        // because it came from the old adapter.
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
        header = null;
        headerGroup = -1;
    }

    private void configureHeaderView() {
        headerVisible = false;
        if (headerAdapter == null || getChildCount() == 0) return;
        // The first visible flat position is turned into group and child indexes, and a negative
        // group means no group row is at the top.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed), child = getPackedPositionChild(packed);
        if (group < 0) return;
        int state = headerAdapter.getHeaderState(group, child);
        if (state == 0) return;
        if (header == null || group != headerGroup) {
            // The previous header is passed as the convert view, so the adapter can reuse it when
            // the group changes.
            header = getExpandableListAdapter().getGroupView(group, isGroupExpanded(group), header, this);
            headerGroup = group;
        }
        int alpha = 255;
        headerY = 0;
        // The header is measured and laid out by hand because it is never added to the view tree.
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = header.getMeasuredHeight();
        header.layout(0, 0, getWidth(), height);
        // In state 2 the header is pushed up by the first row's bottom. For example height 60 and
        // bottom 20 give headerY -40 and alpha 255*20/60 = 85.
        if (state == 2) {
            int bottom = getChildAt(0).getBottom();
            if (bottom < height) {
                headerY = bottom - height;
                alpha = 255 * (height + headerY) / height;
            }
        }
        headerAdapter.configureHeader(header, group, child, alpha);
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header is configured after the children are drawn, so it is painted on top of them
        // with the current scroll position.
        configureHeaderView();
        if (headerVisible) {
            canvas.save();
            canvas.translate(0, headerY);
            drawChild(canvas, header, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Whether the gesture belongs to the header is decided once at ACTION_DOWN and held
            // until the next DOWN, so the list never sees the rest of that gesture.
            touchingHeader = headerVisible && ev.getY() < headerY + header.getHeight();
        }
        if (!touchingHeader) return super.dispatchTouchEvent(ev);
        // The click only happens if the finger is still over the header when lifted. Otherwise the
        // gesture is swallowed.
        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() < headerY + header.getHeight()) {
            // 没点到可点的子View时，和点该组标题一样交给列表处理（展开/收起或组点击监听）
            if (!clickAt(header, ev.getX(), ev.getY() - headerY))
                performItemClick(header, getFlatListPosition(getPackedPositionForGroup(headerGroup)), getExpandableListAdapter().getGroupId(headerGroup));
            invalidate();
        }
        // Header gestures are consumed even when no click happens.
        return true;
    }

    /** 钉住的标题不在界面树里：点到哪个可点的子View就直接执行它的点击 */
    private static boolean clickAt(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are scanned from last to first so the topmost one wins, and the coordinates
            // are shifted into each child's own frame.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()
                        && clickAt(c, x - c.getLeft(), y - c.getTop())) return true;
            }
        }
        // A hit on a child that is not clickable falls back to its parent.
        return v.isClickable() && v.performClick();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll step redraws so the header can change group or be pushed up.
        invalidate();
    }
}
