package org.achartengine.renderer;

import android.graphics.Color;

/**
 * Part of the stand-in for achartengine (served by no registry), written from the app's calls:
 * how one category is drawn: its colour.
 */
public class SimpleSeriesRenderer {
    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
