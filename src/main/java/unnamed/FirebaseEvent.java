/*
 * Enum with the single constant FIREBASE_FETCH_SUCCESS and no further state.
 */
package unnamed;

public enum FirebaseEvent {
    FIREBASE_FETCH_SUCCESS
}
