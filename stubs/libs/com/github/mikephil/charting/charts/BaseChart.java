package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * what line and pie charts share: the data, an animation that draws it in, the legend above and the description
 * in the lower right corner. A subclass draws its data into the room left between them.
 */
public abstract class BaseChart<D> extends ViewGroup {
    D data;
    private Description description;
    private final Legend legend = new Legend();
    private ValueAnimator animator;
    /** How much of the data the animation has drawn so far, 0 to 1. */
    float phase = 1f;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseChart(Context context) {
        this(context, null);
    }

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(D data) {
        this.data = data;
        onDataChanged();
        invalidate();
    }

    public D getData() {
        return data;
    }

    void onDataChanged() {
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    void animate(int durationMillis) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 1f;
    }

    float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /** The colour and name of each series, for the legend. */
    abstract void legendEntries(List<Integer> colors, List<String> labels);

    /** Draws the data between top and bottom. */
    abstract void drawData(Canvas canvas, float top, float bottom);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = 0;
        float bottom = getHeight();
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            paint.setTextSize(sp(8));
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - px(5), getHeight() - px(5), paint);
            bottom -= sp(8) + px(8);
        }
        // With no data this stub draws nothing but the description, whereas MPAndroidChart draws
        // its no-data text in the middle of the chart.
        if (data == null) {
            return;
        }
        if (legend.isEnabled()) {
            top = drawLegend(canvas);
        }
        drawData(canvas, top, bottom);
    }

    private float drawLegend(Canvas canvas) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        paint.setTextSize(sp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float line = px(16);
        float gap = px(8);
        float width = 0;
        for (String label : labels) {
            width += line + px(4) + paint.measureText(label == null ? "" : label) + gap;
        }
        // The legend is centred across the top of the view here, while MPAndroidChart by default
        // places it below the chart on the left.
        float x = (getWidth() - width + gap) / 2;
        float y = px(6) + paint.getTextSize();
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            paint.setStrokeWidth(px(3));
            canvas.drawLine(x, y - paint.getTextSize() / 3, x + line, y - paint.getTextSize() / 3, paint);
            x += line + px(4);
            paint.setColor(0xFF000000);
            String label = labels.get(i) == null ? "" : labels.get(i);
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + gap;
        }
        return y + px(6);
    }
}
