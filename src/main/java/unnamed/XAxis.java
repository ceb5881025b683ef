package unnamed;

/**
 * The chart's x axis; a(float) sets its label count.
 */
public class XAxis extends AxisBase {
    public float labelCount = 6;

    public void a(float labelCount) {
        this.labelCount = labelCount;
    }
}
