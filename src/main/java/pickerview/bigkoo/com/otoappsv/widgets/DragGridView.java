/*
 * Adds long-press drag-and-drop to a GridView. onTouchEvent records where the finger went down,
 * and the long-click listener then starts a drag by snapshotting the pressed cell into a bitmap.
 * While dragging, every touch event is consumed here to move the bitmap and to report each new
 * cell the finger enters. dispatchDraw paints the bitmap over the grid until the finger lifts.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 长按拖动排序的GridView：setMoveItem(true)时长按一格拖着走，每越过一格回调onChange(from, to)。
 * setNoMovePosition(n)：n个格子里最后一个（虚线框）不能拖，也不能放；-1表示没有。
 */
public class DragGridView extends GridView {

    public interface OnChanageListener {
        void onChange(int from, int to);
    }

    private OnChanageListener changeListener;
    private boolean moveItem;
    private int noMovePosition = -1;
    private int dragPosition = INVALID_POSITION;
    private float downX, downY;
    private int offsetX, offsetY, dragX, dragY;
    private Bitmap dragImage;
    private final Paint paint = new Paint();

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAlpha(180);
        setOnItemLongClickListener((parent, view, position, id) -> startDrag(view, position));
    }

    public void setOnChangeListener(OnChanageListener listener) {
        changeListener = listener;
    }

    public void setMoveItem(boolean moveItem) {
        this.moveItem = moveItem;
    }

    public void setNoMovePosition(int noMovePosition) {
        this.noMovePosition = noMovePosition;
    }

    private boolean canMove(int position) {
        // With noMovePosition 6, cells 0 to 4 can be dragged or dropped on, while 5 and beyond
        // cannot. Any negative value allows every valid cell.
        return position != INVALID_POSITION && (noMovePosition < 0 || position < noMovePosition - 1);
    }

    private boolean startDrag(View view, int position) {
        if (!moveItem || !canMove(position)) return false;
        dragPosition = position;
        // downX and downY come from the ACTION_DOWN handled before the long press. They give the
        // finger's offset inside the cell, so the image keeps the same grip point.
        offsetX = (int) downX - view.getLeft();
        offsetY = (int) downY - view.getTop();
        dragX = view.getLeft();
        dragY = view.getTop();
        // A cell with no size gets no image, but the drag still starts.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            dragImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(dragImage));
        }
        // Keeps a scrolling parent from taking over the gesture during the drag.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragX = (int) ev.getX() - offsetX;
                dragY = (int) ev.getY() - offsetY;
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (to != dragPosition && canMove(to)) {
                    // dragPosition moves to the new cell after each report, so the calls chain:
                    // dragging from 1 across 2 to 3 gives onChange(1, 2) and then onChange(2, 3).
                    if (changeListener != null) changeListener.onChange(dragPosition, to);
                    dragPosition = to;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragImage = null;
                dragPosition = INVALID_POSITION;
                invalidate();
                break;
        }
        // While a drag is active, events never reach GridView's own handling.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragImage != null) canvas.drawBitmap(dragImage, dragX, dragY, paint);
    }
}
