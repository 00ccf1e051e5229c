package com.github.mikephil.charting.components;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * the row of series names with a short line in each series' colour, centred above the chart.
 */
public class Legend {

    public enum LegendForm {
        LINE
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        CENTER
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Each series is shown by a short line, the only form there is. */
    public void setForm(LegendForm form) {
    }

    /** The legend sits at the top, the only place there is. */
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    /** The legend is centred, the only alignment there is. */
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    /** The names run in a row, the only orientation there is. */
    public void setOrientation(LegendOrientation orientation) {
    }

    /** The legend keeps its own room outside the chart. */
    public void setDrawInside(boolean inside) {
    }
}
