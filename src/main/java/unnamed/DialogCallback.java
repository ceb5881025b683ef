/*
 * Dialog and permission event callbacks, each a no-op default, so an implementer overrides only
 * the events it needs.
 */
package unnamed;

public interface DialogCallback {
    default void onOpen() {
    }

    default void onClose() {
    }

    default void onConfirm() {
    }

    default void onCancel() {
    }

    default void onOption(int option) {
    }

    default void onStart() {
    }

    default void onFinish() {
    }

    default void onGranted(int requestCode) {
    }

    default void onResult(int result) {
    }
}
