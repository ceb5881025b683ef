package unnamed;

/** Stand-in for protobuf's unknown-field schema (package-private there); ExtensionFieldSupport only names it. */
public interface UnknownFieldHandler<UT, UB> {
}
