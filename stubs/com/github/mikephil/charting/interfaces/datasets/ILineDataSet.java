package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Stand-in for MPAndroidChart's ILineDataSet (not served by the registries here): a line that draws itself into the chart's area, with yMin at the bottom and yMax at the top. */
public interface ILineDataSet {
    void draw(Canvas canvas, RectF area, float yMin, float yMax);
}
