package unnamed;

/** Stand-in for MPAndroidChart's XAxis; a(float) sets its label count. */
public class XAxis extends AxisBase {
    public float labelCount = 6;

    public void a(float labelCount) {
        this.labelCount = labelCount;
    }
}
