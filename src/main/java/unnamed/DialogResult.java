/*
 * Two constants for a dialog outcome: POSITIVE or NEGATIVE.
 */
package unnamed;

public enum DialogResult {
    POSITIVE, NEGATIVE
}
