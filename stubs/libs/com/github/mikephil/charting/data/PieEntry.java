package com.github.mikephil.charting.data;

/**
 * Part of the stand-in for MPAndroidChart 3.0.x (served by no registry), written from the app's calls:
 * one slice of a pie, its value and the object it carries.
 */
public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0, value, data);
    }
}
