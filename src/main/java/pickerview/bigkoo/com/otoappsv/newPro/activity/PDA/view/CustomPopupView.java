/*
 * Draws a filled popup body with a small triangular arrow on its top edge near the right, behind
 * whatever children the LinearLayout holds. The constructor reads the colour and arrow height from
 * XML attributes. onDraw then paints the body from y = horn downward and the arrow in the strip
 * above it, both in the same colour.
 */
package pickerview.bigkoo.com.otoappsv.newPro.activity.PDA.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import pickerview.bigkoo.com.otoappsv.R;

public class CustomPopupView extends LinearLayout {
    private Paint mPaint;
    private int color;
    private float horn;//三角形的高度
    private int solidcolor;

    public CustomPopupView(Context context) {
        this(context, null);

    }

    public CustomPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // cpv_color is the body and arrow colour, cpv_horn the arrow height (default 10px).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomPopupView);
        color = typedArray.getColor(R.styleable.CustomPopupView_cpv_color, Color.BLACK);
        solidcolor = typedArray.getColor(R.styleable.CustomPopupView_cpv_solidcolor, Color.GREEN);
        horn = typedArray.getDimension(R.styleable.CustomPopupView_cpv_horn, 10);
        typedArray.recycle();
        mPaint = new Paint();
        // A LinearLayout skips onDraw unless drawing is enabled or it has a background.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the arrow height is both the arrow's gap from the right edge and half of its base
        // width.
        float pandding = horn / 2;

// 画一个透明色矩形，作为画布
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.TRANSPARENT);
        RectF rect = new RectF();
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRect(rect, mPaint);

// 画一个箭头下方的矩形
        RectF zrect = new RectF();
        // The body starts at y = horn, leaving the top strip of that height free for the arrow.
        zrect.set(0, horn, getWidth(), getHeight());
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        canvas.drawRect(zrect, mPaint);

// 画箭头
        Path path = new Path();
        // With horn 10 and width 200 the triangle runs through (185,10), (190,0) and (195,10):
        // apex at the top, base lying on the body's top edge.
        path.moveTo(zrect.width() - horn - pandding, horn);
        path.lineTo(zrect.width() - horn / 2 - pandding, 0);
        path.lineTo(zrect.width() - pandding, horn);
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
