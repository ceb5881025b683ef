package unnamed;

/**
 * Builds a result R from an Upstream of T.
 */
public interface Transformer<T, R> {

        R apply(Upstream<T> upstream);
}
