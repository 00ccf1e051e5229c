package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * draws each visible line series over a value axis on the left (and right, unless turned off) and labelled x
 * positions below, zoomed in on x by the view port's minimum scale and panned by dragging; a tap marks the nearest
 * point and shows the marker there.
 */
public class LineChart extends BaseChart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private MarkerView marker;
    private Highlight highlight;
    private final GestureDetector gestures;
    private float left, right, top, bottom, xStart, xSpan, yMin, yMax, xMin, xMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                float hidden = (xMax - xMin) - xSpan;
                if (hidden > 0 && right - left > px(24)) {
                    viewPortHandler.setOffset(viewPortHandler.getOffset() + dx / (right - left - px(24)) * xSpan / hidden);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightNearest(e.getX(), e.getY());
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis);
    }

    /** Stops the running animation, drawing everything at once. */
    public void clearAllViewportJobs() {
        // In this stub the call cancels the draw-in animation and sets phase back to 1, while in
        // MPAndroidChart clearAllViewportJobs only drops pending view port jobs and leaves
        // animations running.
        stopAnimation();
    }

    @Override
    void onDataChanged() {
        highlight = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private LineDataSet set(int i) {
        return (LineDataSet) data.getDataSets().get(i);
    }

    @Override
    void legendEntries(List<Integer> colors, List<String> labels) {
        for (ILineDataSet s : data.getDataSets()) {
            colors.add(((LineDataSet) s).getColor(0));
            labels.add(((LineDataSet) s).getLabel());
        }
    }

    private float x(float value) {
        return left + px(12) + (value - xStart) / xSpan * (right - left - px(24));
    }

    private float y(float value) {
        return bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
    }

    /** Works out the ranges and the room for the labels; false when there is nothing to draw. */
    private boolean measure(float chartTop, float chartBottom) {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            if (!set(i).isVisible()) {
                continue;
            }
            for (Entry e : set(i).getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return false;
        }
        if (xAxis.getAxisMinimum() != null) {
            xMin = Math.min(xMin, xAxis.getAxisMinimum());
        }
        if (axisLeft.getAxisMinimum() != null) {
            yMin = axisLeft.getAxisMinimum();
        }
        xMax = Math.max(xMax, xMin + 1);
        float step = step((Math.max(yMax, yMin + 1) - yMin) / 5);
        yMax = yMin + step * (float) Math.ceil((Math.max(yMax, yMin + 1) - yMin) * 1.05f / step);
        xSpan = (xMax - xMin) / viewPortHandler.getScaleX();
        xStart = xMin + viewPortHandler.getOffset() * (xMax - xMin - xSpan);
        paint.setTextSize(sp(10));
        float labels = paint.measureText(label(yMax)) + px(6);
        left = axisLeft.isEnabled() ? Math.max(px(axisLeft.getMinWidth()), labels) : px(8);
        right = getWidth() - (axisRight.isEnabled() ? Math.max(px(axisRight.getMinWidth()), labels) : px(16));
        top = chartTop + paint.getTextSize();
        bottom = chartBottom - paint.getTextSize() - px(8);
        return right - left > px(24) && bottom > top;
    }

    private static float step(float raw) {
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float[] steps = {1, 2, 5, 10};
        for (float s : steps) {
            if (raw <= s * magnitude) {
                return s * magnitude;
            }
        }
        return 10 * magnitude;
    }

    private static String label(float value) {
        return new DecimalFormat("#.##").format(value);
    }

    @Override
    void drawData(Canvas canvas, float chartTop, float chartBottom) {
        if (!measure(chartTop, chartBottom)) {
            return;
        }
        drawAxes(canvas);
        canvas.save();
        canvas.clipRect(left, chartTop, right, chartBottom);
        for (int i = 0; i < data.getDataSets().size(); i++) {
            if (set(i).isVisible()) {
                drawSet(canvas, i);
            }
        }
        canvas.restore();
        if (highlight != null && marker != null && highlight.getDataSetIndex() < data.getDataSets().size()) {
            LineDataSet s = set(highlight.getDataSetIndex());
            if (s.isVisible() && highlight.getEntryIndex() < s.getEntries().size()) {
                Entry e = s.getEntries().get(highlight.getEntryIndex());
                if (s.isDrawHighlightIndicatorsEnabled()) {
                    paint.setColor(0xFFBBBBBB);
                    paint.setStrokeWidth(px(1));
                    canvas.drawLine(x(e.getX()), top, x(e.getX()), bottom, paint);
                }
                marker.draw(canvas, x(e.getX()), y(e.getY()));
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(px(1));
        paint.setTextSize(sp(10));
        float step = step((yMax - yMin) / 5);
        for (float v = yMin; v <= yMax + step / 2; v += step) {
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFE0E0E0);
                canvas.drawLine(left, y(v), right, y(v), paint);
            }
            paint.setColor(0xFF666666);
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(v), left - px(3), y(v) + px(3), paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(axisRight.getFormattedLabel(v), right + px(3), y(v) + px(3), paint);
            }
        }
        paint.setColor(0xFF666666);
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (!xAxis.isEnabled()) {
            return;
        }
        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : step(xSpan / 5);
        float widest = paint.measureText(xAxis.getFormattedLabel(xMax)) + px(8);
        while (granularity / xSpan * (right - left - px(24)) < widest) {
            granularity *= 2;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(xStart / granularity) * granularity; v <= xStart + xSpan; v += granularity) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFE0E0E0);
                canvas.drawLine(x(v), top, x(v), bottom, paint);
            }
            paint.setColor(0xFF666666);
            canvas.drawText(xAxis.getFormattedLabel(v), x(v), bottom + paint.getTextSize() + px(3), paint);
        }
    }

    private void drawSet(Canvas canvas, int index) {
        LineDataSet s = set(index);
        List<Entry> entries = s.getEntries();
        int count = (int) Math.ceil(entries.size() * phase);
        if (count == 0) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            if (i == 0) {
                path.moveTo(x(e.getX()), y(e.getY()));
            } else {
                path.lineTo(x(e.getX()), y(e.getY()));
            }
        }
        if (s.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(x(entries.get(count - 1).getX()), bottom);
            fill.lineTo(x(entries.get(0).getX()), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((s.getColor(0) & 0x00FFFFFF) | 0x55000000);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(s.getLineWidth()));
        paint.setColor(s.getColor(0));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp(s.getValueTextSize()));
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            if (s.isDrawCirclesEnabled()) {
                paint.setColor(s.getCircleColor());
                canvas.drawCircle(x(e.getX()), y(e.getY()), px(4), paint);
            }
            if (s.isDrawValuesEnabled()) {
                String text = s.getValueFormatter() != null
                        ? s.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler) : label(e.getY());
                paint.setColor(0xFF333333);
                canvas.drawText(text, x(e.getX()), y(e.getY()) - px(6), paint);
            }
        }
    }

    private void highlightNearest(float touchX, float touchY) {
        if (data == null || xSpan == 0) {
            return;
        }
        float best = Float.MAX_VALUE;
        highlight = null;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            if (!set(i).isVisible()) {
                continue;
            }
            List<Entry> entries = set(i).getEntries();
            for (int j = 0; j < entries.size(); j++) {
                float dx = x(entries.get(j).getX()) - touchX;
                float dy = y(entries.get(j).getY()) - touchY;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    highlight = new Highlight(i, j);
                }
            }
        }
        if (highlight != null && marker != null) {
            marker.refreshContent(set(highlight.getDataSetIndex()).getEntries().get(highlight.getEntryIndex()), highlight);
        }
        invalidate();
    }
}
