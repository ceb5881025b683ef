/*
 * Declares decoding a source of type T into a held resource of type Z at a requested size, plus a
 * check on whether a source is handled.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import java.io.IOException;

public interface DataDecoder<T, Z> {
    ResourceHolder<Z> decode(T source, int width, int height, Options options) throws IOException;

    boolean handles(T source, Options options) throws IOException;
}
