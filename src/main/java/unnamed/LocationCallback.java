package unnamed;

/** Result of a LocationFetcher (the id of the updated current-location address), on the main thread. */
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
