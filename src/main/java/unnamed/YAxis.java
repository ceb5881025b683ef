package unnamed;

/** Stand-in for MPAndroidChart's YAxis. */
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
