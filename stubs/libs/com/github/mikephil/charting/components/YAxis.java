package com.github.mikephil.charting.components;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * a vertical axis, with the least width (dp) its labels take.
 */
public class YAxis extends AxisBase {
    private float minWidth;

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public float getMinWidth() {
        return minWidth;
    }
}
