/*
 * Defines UTF-8 encoding and validation. A byte range counts as valid only when a check starting
 * from state 0 also ends in state 0.
 */
package unnamed;

public abstract class Utf8Encoder {
    public abstract int partialIsValid(int state, byte[] bytes, int index, int limit);

    public abstract int encode(CharSequence in, byte[] out, int offset, int length);

    public final boolean isValidUtf8(byte[] bytes, int index, int limit) {
        return partialIsValid(0, bytes, index, limit) == 0;
    }

}
