package unnamed;

/**
 * Result of a LocationFetcher (the id of the updated current-location address), on the main thread.
 * Implementers use one of four names per method; the fetcher calls onSuccess/onFailure, which hand on
 * down the chain to whichever one is overridden.
 */
public interface LocationCallback {
    default void onSuccess(long addressId) {
        onLocationReceived(addressId);
    }

    default void onLocationReceived(long addressId) {
        onLocationFound(addressId);
    }

    default void onLocationFound(long addressId) {
        onLocationUpdated(addressId);
    }

    default void onLocationUpdated(long addressId) {
    }

    default void onFailure(Exception e) {
        onLocationFailed(e);
    }

    default void onLocationFailed(Exception e) {
        onLocationError(e);
    }

    default void onLocationError(Exception e) {
    }
}
