package unnamed;

/** Switches the app's log output (Logger) on or off. */
public class LogConfig {
    public static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        LogConfig.enabled = enabled;
    }
}
