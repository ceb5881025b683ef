package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's YAxis (not served by the registries here). */
public class YAxis extends AxisBase {
    public float axisMaximum = Float.NaN;
    public float axisMinimum = Float.NaN;

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }
}
