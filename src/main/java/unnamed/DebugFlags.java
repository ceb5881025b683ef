package unnamed;

/** Build-time switches: debug output, and the full (paid) version, which this build is not. */
public class DebugFlags {
    public static final boolean isDebug = BuildConfig.DEBUG;
    public static final boolean fullVersion = false;
}
