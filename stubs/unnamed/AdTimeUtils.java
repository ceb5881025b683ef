package unnamed;

/** Stand-in for the Open Measurement SDK's (not served) clock: the session start time in ms. */
public final class AdTimeUtils {
    public static double getExposureThreshold() {
        return System.currentTimeMillis();
    }
}
