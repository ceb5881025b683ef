package unnamed;

/** Stand-in for protobuf's extension field set (package-private there); ExtensionFieldSupport only names it. */
public class ExtensionFields<T> {
}
