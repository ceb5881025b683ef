package unnamed;

/**
 * The value-label formatter NowFragment gives its temperature line. The chart draws no value
 * labels (NowFragment turns them off), so nothing asks it for a label.
 */
public class ChartFormatter {
}
