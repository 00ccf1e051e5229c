/*
 * Layout that wraps one content view, with a header strip above it and a footer strip below it,
 * both outside the visible bounds. A drag starting at the content's top or bottom edge is taken
 * over and moves all three together by translation. Listeners get the distance, a callback each
 * time the trigger threshold is crossed, and a refresh or load call on release past it. The host
 * must call setRefreshing(false) or setLoadMore(false) to end the busy state.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 包着一个可滚动View的刷新布局：到顶后下拉露出头部（setHeaderView，默认转圈），拉够头部高度松手即刷新；
 * 到底后上推露出尾部，推够松手即加载更多。setRefreshing(false)/setLoadMore(false)收起。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    /**
     * mode holds the direction of the gesture this layout has taken over, with NONE meaning the
     * content owns the touch.
     */
    private static final int NONE = 0, PULL = 1, PUSH = 2;

    private final FrameLayout header, footer;
    /**
     * size is 50dp. It is both the header and footer height and the distance needed to trigger.
     */
    private final int size, touchSlop;
    private View target;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    /**
     * enable records whether the current drag has passed size, and it decides the outcome on
     * release.
     */
    private boolean refreshing, loading, enable;
    private int mode = NONE;
    private float downY;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (50 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new FrameLayout(context);
        // The default indicator is a spinner three fifths of the strip height, centred.
        header.addView(new ProgressBar(context), new FrameLayout.LayoutParams(size * 3 / 5, size * 3 / 5, Gravity.CENTER));
        footer = new FrameLayout(context);
        footer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(size * 3 / 5, size * 3 / 5, Gravity.CENTER));
        addView(header);
        addView(footer);
    }

    public void setHeaderView(View view) {
        header.removeAllViews();
        // A custom header fills the whole strip in place of the spinner.
        header.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // While refreshing, the content stays shifted down by size so the header remains visible.
        // false snaps everything back to 0.
        offset(refreshing ? size : 0);
    }

    public void setLoadMore(boolean loadMore) {
        loading = loadMore;
        offset(loadMore ? -size : 0);
    }

    /**
     * The content is the last child that is neither header nor footer. It is cached on first
     * lookup, so children added later are ignored.
     */
    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header && getChildAt(i) != footer) target = getChildAt(i);
            }
        }
        return target;
    }

    /** 内容下移（正）或上移（负）的距离 */
    private void offset(int distance) {
        // Moving the three views by one translation keeps the header touching the content's top
        // and the footer touching its bottom.
        if (target() != null) target.setTranslationY(distance);
        header.setTranslationY(distance);
        footer.setTranslationY(distance);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The content fills the whole layout, and the strips are exactly size tall.
        if (target() != null) target.measure(w, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        header.measure(w, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        footer.measure(w, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (target() != null) target.layout(0, 0, w, h);
        // The header sits just above the top edge and the footer just below the bottom edge, and
        // they only come into view through translation.
        header.layout(0, -size, w, 0);
        footer.layout(0, h, w, h + size);
    }

    /**
     * The child's own disallow request is not stored here, so onInterceptTouchEvent keeps running
     * and can still take over at the edges.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // 列表开始滚动时会要求不拦截；这里仍要在到顶/到底时接手，只转告上层
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading, no new gesture is taken over.
        if (target() == null || refreshing || loading) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            mode = NONE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mode == NONE) {
            float dy = ev.getY() - downY;
            // Pull is only chosen if a refresh listener exists and the content cannot scroll
            // further up. Push is the mirror case at the bottom.
            if (dy > touchSlop && pullListener != null && !target.canScrollVertically(-1)) mode = PULL;
            else if (dy < -touchSlop && pushListener != null && !target.canScrollVertically(1)) mode = PUSH;
            if (mode != NONE) {
                // downY is reset when the mode is chosen, so the slop already travelled does not
                // count toward the distance.
                downY = ev.getY();
                // This clears the threshold state left by the last gesture.
                enable = false;
            }
        }
        return mode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == NONE) return super.onTouchEvent(ev);
        // The content moves half the finger travel, with backward travel clamped to 0. For example
        // a 140px pull gives 70px, which passes a 50dp size at density 1.
        int distance = (int) Math.max(0, (mode == PULL ? ev.getY() - downY : downY - ev.getY()) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                offset(mode == PULL ? distance : -distance);
                boolean reached = distance >= size;
                if (mode == PULL) {
                    pullListener.onPullDistance(distance);
                    // onPullEnable fires only when the threshold state flips, not on every move.
                    if (reached != enable) pullListener.onPullEnable(reached);
                } else {
                    pushListener.onPushDistance(distance);
                    if (reached != enable) pushListener.onPushEnable(reached);
                }
                enable = reached;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == PULL) {
                    // On release past the threshold the layout stays open and the listener is
                    // called. Otherwise setRefreshing(false) snaps it back.
                    setRefreshing(enable);
                    if (enable) pullListener.onRefresh();
                } else {
                    setLoadMore(enable);
                    if (enable) pushListener.onLoadMore();
                }
                // Resetting the mode gives the next gesture back to the content unless it is taken
                // over again.
                mode = NONE;
                break;
        }
        return true;
    }
}
