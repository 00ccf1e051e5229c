/*
 * Shrinks the text size until the current text fits on one line inside the view's width minus its
 * horizontal padding. Each draw remeasures, so the size adapts after text or width changes, but it
 * only ever shrinks.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 自动缩小字体显示文本的TextView
 */
public class AutoFitTextView extends TextView {

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text size drops one pixel at a time until the text bounds fit. For example, a 200 px
     * wide view with 10 px padding on each side gives a 180 px target, so text measuring 195 px at
     * size 40 steps to 39, 38 and so on until it measures at most 180. The measurement uses a copy
     * of the view's paint, so the real size changes only through the final setTextSize call.
     */
    private void refitText(String text, int textWidth) {
        if (text == null || textWidth <= 0)
            return;
        Paint mTextPaint = new Paint();
        mTextPaint.set(this.getPaint());
        int targetWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float[] textCharWidthArray = new float[text.length()];
        Rect targetTextRect = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), targetTextRect);

        int mTextWidth = targetTextRect.width();
        float mTextSize = getTextSize();

        while (mTextWidth > targetWidth) {
            mTextSize -= 1.f;
            mTextPaint.setTextSize(mTextSize);
            // Measure the pixel width of the text at the new size
            mTextPaint.getTextBounds(text, 0, text.length(), targetTextRect);
            mTextWidth = targetTextRect.width();
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getText().toString();
        // The fit runs after drawing, so a changed size shows on the following draw.
        refitText(text, getWidth());
    }

}
