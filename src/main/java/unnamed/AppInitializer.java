package unnamed;

/** The last start-up step: marks the app's start as done. */
public class AppInitializer {
    private static volatile boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
