package unnamed;

import java.io.IOException;

/**
 * Produces a held Z from a source T at the given size.
 */
public interface DataDecoder<T, Z> {
    ResourceHolder<Z> decode(T source, int width, int height, DecodeOptions options) throws IOException;

    boolean handles(T source, DecodeOptions options) throws IOException;
}
