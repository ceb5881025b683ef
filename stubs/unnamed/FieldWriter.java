package unnamed;

/** Stand-in for protobuf's field writer (package-private there); ExtensionFieldSupport only names it. */
public interface FieldWriter {
}
