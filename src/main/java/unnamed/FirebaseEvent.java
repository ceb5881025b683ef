package unnamed;

/**
 * Posted on the EventBus when the remote settings have been fetched.
 */
public enum FirebaseEvent {
    FIREBASE_FETCH_SUCCESS
}
