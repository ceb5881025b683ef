package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Stand-in for MPAndroidChart's ILineDataSet: a line that draws itself into the chart's area, with yMin at the bottom and yMax at the top. */
public interface ILineDataSet {
    void draw(Canvas canvas, RectF area, float yMin, float yMax);
}
