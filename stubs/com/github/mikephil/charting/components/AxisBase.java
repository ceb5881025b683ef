package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's AxisBase (not served by the registries here): whether its axis line and grid lines are drawn. */
public class AxisBase extends ComponentBase {
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }
}
