/*
 * GridView that reports its full content height so it can sit inside a scrolling parent, and can
 * draw divider lines between cells.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView：按全部内容的高度测量；setGrid(true)时画出格子之间的线。
 */
public class MyGridView extends GridView {

    private boolean grid;
    private final Paint paint = new Paint();

    public MyGridView(Context context) {
        this(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE5E5E5);
        paint.setStrokeWidth(1);
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to
        // fit. An AT_MOST spec this large makes GridView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!grid) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets a line on its right edge and one on its bottom edge, which together
            // form the inner grid. The grid's own left and top edges get no line.
            canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
        }
    }
}
