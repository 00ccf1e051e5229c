/*
 * Extends ListView with a pull-to-refresh header and a load-more footer, both built in code. Touch
 * events drive a header state machine (NONE, PULL, RELEASE, REFRESHING) whose top padding slides
 * the header into view. Releasing past one header height calls onRefresh, and onRefreshComplete
 * hides the header again. The list is its own scroll listener: when scrolling stops on the last
 * row and a full page was reported, it calls onLoad once.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import pickerview.bigkoo.com.otoappsv.R;
import pickerview.bigkoo.com.otoappsv.constants.ActionURL;

/**
 * 下拉刷新、上拉加载更多的ListView：第0行是刷新头，数据之后是加载更多的尾。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public interface OnMoveOffectListener {
        void onMoveOffect(float moveOffect);
    }

    private static final int NONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final LinearLayout header, footer;
    private final TextView headerText, footerText;
    private final ProgressBar headerProgress, footerProgress;
    /**
     * 50 dp in pixels; it also sets the label padding, the footer padding and the pull distance
     * needed to reach RELEASE.
     */
    private final int headerHeight;

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private OnMoveOffectListener moveListener;

    private int state = NONE;
    private float startY, lastY;
    /**
     * loadFull starts true, so no load-more fires before setResultSize reports a full page;
     * loading blocks repeated onLoad calls until setResultSize or onLoadComplete clears it.
     */
    private boolean tracking, loading, loadFull = true, loadEnable = true;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This must be set before row() runs, because row() pads the label by headerHeight / 5.
        headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = row(context);
        headerProgress = (ProgressBar) header.getChildAt(0);
        headerText = (TextView) header.getChildAt(1);
        footer = row(context);
        footerProgress = (ProgressBar) footer.getChildAt(0);
        footerText = (TextView) footer.getChildAt(1);
        // Both rows start collapsed: the header is pushed up by its own height, and the footer has
        // no text, no spinner and no padding.
        setHeaderState(NONE, 0);
        setFooter(0, false);
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    private LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        row.addView(progress);
        TextView text = new TextView(context);
        text.setPadding(headerHeight / 5, 0, 0, 0);
        row.addView(text);
        return row;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setOnMoveOffectListener(OnMoveOffectListener listener) {
        moveListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        if (enable) {
            if (getFooterViewsCount() == 0) addFooterView(footer, null, false);
        } else {
            removeFooterView(footer);
        }
    }

    /** 刷新结束：收起刷新头 */
    public void onRefreshComplete() {
        setHeaderState(NONE, 0);
    }

    /** 加载更多结束 */
    public void onLoadComplete() {
        loading = false;
    }

    /** 本次得到的行数：满一页（ActionURL.PAGE_COUNT）还有更多；不满一页已全部加载；0或-1没有数据 */
    public void setResultSize(int resultSize) {
        loading = false;
        // A result of exactly PAGE_COUNT rows leaves loadFull false and shows the more-text. Fewer
        // rows mark the list as full, and the footer then says full or no data depending on
        // whether any rows exist.
        loadFull = resultSize < ActionURL.PAGE_COUNT;
        if (!loadFull) {
            setFooter(R.string.alv_more, false);
        } else if (resultSize > 0 || dataCount() > 0) {
            setFooter(R.string.alv_full, false);
        } else {
            setFooter(R.string.alv_nodata, false);
        }
    }

    private int dataCount() {
        // The adapter returned here also counts header and footer rows, so those are subtracted to
        // get the data rows.
        return getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void setFooter(int text, boolean progress) {
        footerProgress.setVisibility(progress ? VISIBLE : GONE);
        footerText.setVisibility(text == 0 ? GONE : VISIBLE);
        if (text != 0) footerText.setText(text);
        int pad = text == 0 ? 0 : headerHeight / 4;
        footer.setPadding(0, pad, 0, pad);
    }

    private void setHeaderState(int newState, int distance) {
        state = newState;
        headerProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        headerText.setText(state == RELEASE ? R.string.alv_release : state == REFRESHING ? R.string.alv_refreshing : R.string.alv_pull);
        // The top padding is -headerHeight to hide the header and 0 to show it fully; while
        // pulling it is distance - headerHeight. With headerHeight 100 px and distance 60, the
        // header sits 40 px above its full position.
        int top = state == NONE ? -headerHeight : state == REFRESHING ? 0 : distance - headerHeight;
        headerText.setMinHeight(headerHeight);
        header.setPadding(0, top, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Pull tracking starts only if the first row, the header, is visible when the
                // finger goes down.
                tracking = getFirstVisiblePosition() == 0;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveListener != null) moveListener.onMoveOffect(y - lastY);
                lastY = y;
                // If the list was scrolled down at touch-down, tracking starts once the list
                // reaches the top, and the pull is measured from that point.
                if (!tracking && getFirstVisiblePosition() == 0) {
                    tracking = true;
                    startY = y;
                }
                if (tracking && refreshListener != null && state != REFRESHING) {
                    // The drag is halved, so a 240 px finger move gives a distance of 120, which
                    // reaches RELEASE when headerHeight is 100 px.
                    int distance = (int) (y - startY) / 2;
                    if (distance <= 0) setHeaderState(NONE, 0);
                    else setHeaderState(distance >= headerHeight ? RELEASE : PULL, distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (state == RELEASE) {
                    setHeaderState(REFRESHING, 0);
                    // RELEASE is only entered from the move branch, which requires
                    // refreshListener, so the listener is set here.
                    refreshListener.onRefresh();
                } else if (state == PULL) {
                    setHeaderState(NONE, 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadEnable && !loading && !loadFull && loadListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            setFooter(R.string.alv_loading, true);
            loadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
