package unnamed;

/** The build's constants (what the Android build generates as BuildConfig). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
