package unnamed;

/** Stand-in for protobuf's byte-array copier (package-private there): copies part of an array. */
public interface ByteRangeCopier {
    byte[] copyRange(byte[] original, int from, int length);
}
