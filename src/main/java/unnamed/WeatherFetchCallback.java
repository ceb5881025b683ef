package unnamed;

/** Result of a WeatherFetchTask, on the main thread. */
public interface WeatherFetchCallback {
    void onSuccess(String response, long addressId);

    default void onFailure(String message, long addressId) {
        onError(message, addressId);
    }

    default void onError(String message, long addressId) {
    }
}
