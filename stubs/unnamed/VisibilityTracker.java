package unnamed;

/** Stand-in for the StartApp ad SDK's (not served) tracker of whether its 3D banner is on screen. */
public final class VisibilityTracker {
    public static final VisibilityTracker instance = new VisibilityTracker();

    public interface Listener {
        void onVisibilityChanged(boolean visible);
    }

    public static VisibilityTracker getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean isVisible() {
        return false;
    }
}
