/*
 * Text ticker that draws one line itself and moves it left by speed pixels on every frame.
 */
package pickerview.bigkoo.com.otoappsv.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自己画的滚动公告：文字从右向左每帧移动textSpeed像素，走完后从右边重新进来。
 */
public class MarqueeTextView extends View {

    private String text = "";
    private float speed = 1f, x;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        paint.setColor(a.getColor(0, 0xFF333333));
        a.recycle();
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // Each new text restarts at the right edge. Before layout getWidth() is 0, so it starts at
        // the left edge instead.
        x = getWidth();
        invalidate();
    }

    public void setTextSpeed(float speed) {
        this.speed = speed;
    }

    /** 字号，单位像素 */
    public void setTextSize(float px) {
        paint.setTextSize(px);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this centres the glyph box vertically. For example height 40,
        // ascent -20 and descent 5 give a baseline at 27.5.
        canvas.drawText(text, x, (getHeight() - fm.ascent - fm.descent) / 2, paint);
        x -= speed;
        // When the whole text has left on the left side, it re-enters from the right.
        if (x < -paint.measureText(text)) x = getWidth();
        // This schedules the next frame, so an empty text stops the animation until setText is
        // called again.
        if (text.length() > 0) postInvalidateOnAnimation();
    }
}
