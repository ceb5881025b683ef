package unnamed;

/** Stand-in for the StartApp ad SDK's (not served) redraw loop of its 3D banner; there is no banner to redraw here. */
public final class ViewUpdater {
    public static final ViewUpdater instance = new ViewUpdater();

    public static ViewUpdater getInstance() {
        return instance;
    }

    public void start() {
    }

    public void stop() {
    }

    public void pause() {
    }
}
