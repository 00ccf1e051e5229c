/*
 * Lays the pie out by shrinking a margin box: the title takes space at the top and the legend row
 * at the bottom, then the pie is centred in what remains, with room left for its outside labels.
 * Slices start at 0 degrees (3 o'clock) and run clockwise. Nothing is drawn when the values sum to
 * zero or less, or when no room is left for the pie.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import java.text.DecimalFormat;

/**
 * Part of the stand-in for achartengine (served by no registry), written from the app's calls:
 * the view of a pie: the title on top, one slice per category sized by its share and coloured by its renderer
 * (in turn when there are fewer), each labelled outside with its name (and value), and the legend below if shown.
 */
public class GraphicalView extends View {
    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    private int color(int i) {
        int count = renderer.getSeriesRendererCount();
        return count == 0 ? 0xFF888888 : renderer.getSeriesRendererAt(i % count).getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] margins = renderer.getMargins();
        float top = margins[0];
        float left = margins[1];
        float bottom = getHeight() - margins[2];
        float right = getWidth() - margins[3];
        String title = renderer.getChartTitle();
        paint.setTextAlign(Paint.Align.CENTER);
        if (title != null && !title.isEmpty()) {
            paint.setTextSize(renderer.getChartTitleTextSize());
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(title, getWidth() / 2f, top + paint.getTextSize(), paint);
            top += paint.getTextSize() * 1.5f;
        }
        int count = series.getItemCount();
        if (renderer.isShowLegend()) {
            paint.setTextSize(renderer.getLegendTextSize());
            paint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            for (int i = 0; i < count; i++) {
                paint.setColor(color(i));
                canvas.drawRect(x, bottom - paint.getTextSize(), x + paint.getTextSize(), bottom, paint);
                x += paint.getTextSize() * 1.3f;
                paint.setColor(renderer.getLabelsColor());
                canvas.drawText(series.getCategory(i), x, bottom, paint);
                x += paint.measureText(series.getCategory(i)) + paint.getTextSize();
            }
            bottom -= paint.getTextSize() * 1.5f;
        }
        double total = 0;
        for (int i = 0; i < count; i++) {
            total += series.getValue(i);
        }
        paint.setTextSize(renderer.getLabelsTextSize());
        float labelRoom = paint.getTextSize() * 1.5f;
        float radius = Math.min(right - left, bottom - top) / 2f - labelRoom;
        if (total <= 0 || radius <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = 0;
        for (int i = 0; i < count; i++) {
            float sweep = (float) (series.getValue(i) / total * 360);
            paint.setColor(color(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            String label = series.getCategory(i);
            if (renderer.isDisplayValues()) {
                label += " " + new DecimalFormat("#.##").format(series.getValue(i));
            }
            paint.setColor(renderer.getLabelsColor());
            paint.setStrokeWidth(1);
            canvas.drawLine(cx + radius * cos, cy + radius * sin, cx + (radius + labelRoom / 2) * cos, cy + (radius + labelRoom / 2) * sin, paint);
            paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(label, cx + (radius + labelRoom / 2) * cos + (cos >= 0 ? 4 : -4), cy + (radius + labelRoom / 2) * sin + paint.getTextSize() / 3, paint);
            start += sweep;
        }
    }
}
