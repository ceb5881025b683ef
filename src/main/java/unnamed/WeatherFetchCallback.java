package unnamed;

/**
 * Result of a WeatherFetchTask, on the main thread. Implementers name the failure onError or onFailure;
 * the task calls onFailure, which reaches onError unless overridden.
 */
public interface WeatherFetchCallback {
    void onSuccess(String response, long addressId);

    default void onFailure(String message, long addressId) {
        onError(message, addressId);
    }

    default void onError(String message, long addressId) {
    }
}
