/*
 * Adds long-press row dragging to a ListView, with the snapshot following the finger vertically
 * only. A drag needs both this view's moveItem and the global MyConstants.canMoveItem. Only data
 * rows can be picked up or dropped on, not headers or footers. Positions are converted to data
 * indices before onChange, and the state listener hears 0 when a drag starts and 1 when the finger
 * lifts.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import pickerview.bigkoo.com.otoappsv.constants.MyConstants;

/**
 * 长按拖动排序的ListView：setMoveItem(true)且MyConstants.canMoveItem时，长按一行拖着走，
 * 每越过一行回调onChange(from, to)（数据位置，不算头），开始回调状态0，松手回调状态1。
 */
public class DragListView extends ListView {

    public interface OnChanageListener {
        void onChange(int from, int to);
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    private OnChanageListener changeListener;
    private OnStateChangeListener stateListener;
    private boolean moveItem;
    /**
     * Fixed at construction; the public constructors set it true, so a row snapshot is drawn
     * unless the package-private constructor turns it off.
     */
    private final boolean showDragImage;
    private int dragPosition = INVALID_POSITION;
    private float downY;
    private int dragOffset, dragTop;
    private Bitmap dragImage;
    private final Paint paint = new Paint();

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, false, true);
    }

    /**
     * The public constructors pass moveItem as false, so dragging stays off until
     * setMoveItem(true) is called.
     */
    DragListView(Context context, AttributeSet attrs, boolean moveItem, boolean showDragImage) {
        super(context, attrs);
        this.moveItem = moveItem;
        this.showDragImage = showDragImage;
        paint.setAlpha(180);
        setOnItemLongClickListener((parent, view, position, id) -> startDrag(view, position));
    }

    public void setOnChangeListener(OnChanageListener listener) {
        changeListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public void setMoveItem(boolean moveItem) {
        this.moveItem = moveItem;
    }

    public boolean getMoveItem() {
        return moveItem;
    }

    /** 去掉拖动中的浮动图，结束拖动 */
    public void removeDragImage() {
        dragImage = null;
        // This also ends the drag, so later touches go back to ListView; no state callback is sent
        // from here.
        dragPosition = INVALID_POSITION;
        invalidate();
    }

    private boolean isDataRow(int position) {
        // getCount() includes header and footer rows, so data rows run from the header count up
        // to, but not including, the count minus the footers.
        return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
    }

    private boolean startDrag(View view, int position) {
        if (!moveItem || !MyConstants.canMoveItem || !isDataRow(position)) return false;
        dragPosition = position;
        // downY is captured on ACTION_DOWN before the long press fires. The offset keeps the
        // finger at the same point of the floating row.
        dragOffset = (int) downY - view.getTop();
        dragTop = view.getTop();
        if (showDragImage && view.getWidth() > 0 && view.getHeight() > 0) {
            dragImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(dragImage));
        }
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        if (stateListener != null) stateListener.onStateChange(0);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragTop = (int) ev.getY() - dragOffset;
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != INVALID_POSITION && to != dragPosition && isDataRow(to)) {
                    if (changeListener != null) {
                        // With one header, moving from list position 3 to 4 reports onChange(2,
                        // 3).
                        changeListener.onChange(dragPosition - getHeaderViewsCount(), to - getHeaderViewsCount());
                    }
                    dragPosition = to;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeDragImage();
                if (stateListener != null) stateListener.onStateChange(1);
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The image stays at the left edge and follows the finger only vertically.
        if (dragImage != null) canvas.drawBitmap(dragImage, 0, dragTop, paint);
    }
}
