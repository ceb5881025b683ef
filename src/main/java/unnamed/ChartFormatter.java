package unnamed;

/** Stand-in for MPAndroidChart's value formatter, which NowFragment gives its line. */
public class ChartFormatter {
}
