/*
 * View that fills a bar from the left edge, full height, in a fixed blue.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横条图：setData(总宽px, 值, 最大值)画出长为 总宽×值/最大值 的条。
 */
public class LinChartView extends View {

    private float barWidth;
    private final Paint paint = new Paint();

    public LinChartView(Context context) {
        this(context, null);
    }

    public LinChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF41A2FD);
    }

    public void setData(int width, double value, double max) {
        // The value is clamped to max, and a non-positive max or value gives an empty bar. For
        // example width 300, value 50 and max 200 give 75px, while value 300 gives the full 300px.
        barWidth = max <= 0 || value <= 0 ? 0 : (float) (width * Math.min(value, max) / max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, barWidth, getHeight(), paint);
    }
}
