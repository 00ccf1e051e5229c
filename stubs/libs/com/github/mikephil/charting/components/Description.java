package com.github.mikephil.charting.components;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * a text drawn in the chart's lower right corner; empty draws nothing.
 */
public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
