package unnamed;

/** One day of the Now tab's range chart. */
public class ChartPoint {
    public String max;
    public String min;
    public float top;
    public float span;

    public ChartPoint(String max, String min, float top, float span) {
        this.max = max;
        this.min = min;
        this.top = top;
        this.span = span;
    }
}
