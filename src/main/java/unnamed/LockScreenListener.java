package unnamed;

/** What the lock-screen pages ask of the overlay that shows them. */
public interface LockScreenListener {
    void dismiss();

    void disableSwipe();

    void disallowPagerIntercept();
}
