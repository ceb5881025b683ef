package unnamed;

/**
 * A y axis of the chart. a(float) and b(float) fix its maximum and minimum, which the lines are
 * scaled to; left unset (NaN), the data's own range is used.
 */
public class YAxis extends AxisBase {
    public float axisMaximum = Float.NaN;
    public float axisMinimum = Float.NaN;

    public void a(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public void b(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }
}
