package com.github.mikephil.charting.utils;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * the part of a chart's x range in view: zoomed in at least the minimum scale and panned by the user.
 */
public class ViewPortHandler {
    private float minScaleX = 1f;
    private float offset;

    public void setMinimumScaleX(float xScale) {
        minScaleX = Math.max(1f, xScale);
    }

    public float getScaleX() {
        return minScaleX;
    }

    /** How far the view is panned, from 0 (start of the data) to 1 (end). */
    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = Math.max(0f, Math.min(1f, offset));
    }
}
