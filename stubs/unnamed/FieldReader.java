package unnamed;

/** Stand-in for protobuf's field reader (package-private there); ExtensionFieldSupport only names it. */
public interface FieldReader {
}
