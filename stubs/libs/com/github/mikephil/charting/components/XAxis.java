package com.github.mikephil.charting.components;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * the horizontal axis, its labels below the chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** The labels go below the chart, the only position there is. */
    public void setPosition(XAxisPosition position) {
    }
}
