package unnamed;

/**
 * DateFormatter under the name the widgets use.
 */
public class TimeFormatter extends DateFormatter {
}
