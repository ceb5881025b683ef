package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's XAxis (not served by the registries here). */
public class XAxis extends AxisBase {
    public int labelCount = 6;

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }
}
