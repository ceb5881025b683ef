package unnamed;

/**
 * The button of an AlertDialog2 that was pressed.
 */
public enum DialogResult {
    POSITIVE, NEGATIVE, NEUTRAL
}
