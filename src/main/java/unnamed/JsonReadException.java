package unnamed;

/** A JSON text that could not be read into the asked type. */
public class JsonReadException extends Exception {
    public JsonReadException(Throwable cause) {
        super(cause);
    }
}
