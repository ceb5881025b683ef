package unnamed;

/** Result of an AddressLookupTask, on the main thread; the task calls onFailure, which reaches onError unless overridden. */
public interface AddressLookupCallback {
    void onSuccess(String addressName, long addressId);

    default void onFailure(String message) {
        onError(message);
    }

    default void onError(String message) {
    }
}
