/*
 * Another name for DateFormatter that adds nothing to it.
 */
package unnamed;

public class TimeFormatter extends DateFormatter {
}
