/*
 * An IllegalStateException built from a message alone, with no cause.
 */
package unnamed;

public final class InvalidStateException extends IllegalStateException {

    public static final long serialVersionUID = 1644750035281290266L;

    public InvalidStateException(String message) {
        super(message);
    }
}
