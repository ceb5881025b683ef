/*
 * Keeps the fields and setters of MPAndroidChart's LineDataSet but also draws itself, while in the
 * library a renderer does the drawing.
 */
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

import unnamed.ChartFormatter;

/** Stand-in for MPAndroidChart's LineDataSet (not served by the registries here): a line through its entries (in x order), optionally filled below, scaled to the given y range or, without one, to its own. */
public class LineDataSet implements ILineDataSet {
    public List<Entry> values;
    public String label;
    public boolean drawFilled;
    public boolean drawCircles = true;
    public float lineWidth = 1f;
    public int color = Color.rgb(140, 234, 255);
    public Drawable fillDrawable;
    public float valueTextSize = 17f;
    public int valueTextColor = Color.BLACK;
    public ChartFormatter valueFormatter;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueFormatter(ChartFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * Draws no entry circles and no value labels, so drawCircles and the value text settings
     * change nothing here; the library draws a circle at each entry by default.
     */
    @Override
    public void draw(Canvas canvas, RectF area, float yMin, float yMax) {
        if (values == null || values.isEmpty()) return;
        if (Float.isNaN(yMin) || Float.isNaN(yMax)) {
            yMin = Float.MAX_VALUE;
            yMax = -Float.MAX_VALUE;
            for (Entry entry : values) {
                yMin = Math.min(yMin, entry.y);
                yMax = Math.max(yMax, entry.y);
            }
        }
        float xMin = values.get(0).x;
        float xSpan = Math.max(values.get(values.size() - 1).x - xMin, 1f);
        float ySpan = Math.max(yMax - yMin, 1f);
        Path line = new Path();
        for (int i = 0; i < values.size(); i++) {
            Entry entry = values.get(i);
            float px = area.left + (entry.x - xMin) / xSpan * area.width();
            float py = area.bottom - (entry.y - yMin) / ySpan * area.height();
            if (i == 0) line.moveTo(px, py);
            else line.lineTo(px, py);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(area.left + (values.get(values.size() - 1).x - xMin) / xSpan * area.width(), area.bottom);
            fill.lineTo(area.left, area.bottom);
            fill.close();
            if (fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                fillDrawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setColor(color);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth * Resources.getSystem().getDisplayMetrics().density);
        canvas.drawPath(line, paint);
    }
}
