package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * draws one slice per entry, sized by its share of the total and coloured in turn, from the rotation angle on,
 * around a hole (radii in percent of the pie's) with a translucent ring and the centre text; the values go on the
 * slices, as percentages if asked. Dragging turns the pie when rotation is on; a tap moves a slice out.
 */
public class PieChart extends BaseChart<PieData> {
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private int selected = -1;
    private float cx, cy, radius;
    private final GestureDetector gestures;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (rotationEnabled) {
                    rotationAngle += angle(e2.getX(), e2.getY()) - angle(e2.getX() + dx, e2.getY() + dy);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float dx = e.getX() - cx;
                float dy = e.getY() - cy;
                int slice = Math.sqrt(dx * dx + dy * dy) <= radius ? sliceAt(angle(e.getX(), e.getY())) : -1;
                selected = slice == selected ? -1 : slice;
                invalidate();
                return true;
            }
        });
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Slices carry no label text here, so there is none to show or hide. */
    public void setDrawSliceText(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /**
     * The longer of the two durations drives a single animation, unlike MPAndroidChart, which
     * times the x and y phases apart.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(Math.max(durationMillisX, durationMillisY));
    }

    @Override
    void onDataChanged() {
        selected = -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private PieDataSet set() {
        return data.getDataSets().get(0);
    }

    /**
     * The legend gets one item, the data set's label beside its first colour, unlike
     * MPAndroidChart, whose pie legend lists each slice with its own colour.
     */
    @Override
    void legendEntries(List<Integer> colors, List<String> labels) {
        colors.add(set().getColor(0));
        labels.add(set().getLabel());
    }

    /** The angle of a point around the centre, in degrees clockwise from three o'clock. */
    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
    }

    private float total() {
        float total = 0;
        for (PieEntry e : set().getEntries()) {
            total += Math.abs(e.getY());
        }
        return total;
    }

    private int sliceAt(float angle) {
        float total = total();
        float at = ((angle - rotationAngle) % 360 + 720) % 360;
        float start = 0;
        List<PieEntry> entries = set().getEntries();
        for (int i = 0; i < entries.size() && total > 0; i++) {
            start += Math.abs(entries.get(i).getY()) / total * 360;
            if (at < start) {
                return i;
            }
        }
        return -1;
    }

    @Override
    void drawData(Canvas canvas, float top, float bottom) {
        List<PieEntry> entries = set().getEntries();
        float total = total();
        float shift = set().getSelectionShift();
        cx = getWidth() / 2f;
        cy = (top + bottom) / 2f;
        radius = Math.min(getWidth(), bottom - top) / 2f - shift;
        if (radius <= 0 || total <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        float start = rotationAngle;
        float gap = (float) Math.toDegrees(set().getSliceSpace() / radius);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getY()) / total * 360 * phase;
            double middle = Math.toRadians(start + sweep / 2);
            float out = i == selected ? shift : 0;
            float x = cx + out * (float) Math.cos(middle);
            float y = cy + out * (float) Math.sin(middle);
            paint.setColor(set().getColor(i));
            canvas.drawArc(new RectF(x - radius, y - radius, x + radius, y + radius), start + gap / 2,
                    Math.max(0, sweep - gap), true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        if (set().isDrawValuesEnabled()) {
            paint.setTextSize(sp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFF000000);
            float at = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.6f;
            start = rotationAngle;
            for (PieEntry e : entries) {
                float sweep = Math.abs(e.getY()) / total * 360 * phase;
                double middle = Math.toRadians(start + sweep / 2);
                String text = usePercentValues ? new DecimalFormat("0.0").format(Math.abs(e.getY()) / total * 100) + " %"
                        : new DecimalFormat("#.##").format(e.getY());
                canvas.drawText(text, cx + at * (float) Math.cos(middle), cy + at * (float) Math.sin(middle), paint);
                start += sweep;
            }
        }
        if (drawCenterText && centerText.length() > 0) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(sp(12));
            int width = (int) Math.max(1, radius * (drawHole ? holeRadius / 100 : 1) * 1.4f);
            StaticLayout layout = new StaticLayout(centerText, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
