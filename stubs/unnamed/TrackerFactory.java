package unnamed;

/** Stand-in for a StartApp ad SDK (not served) factory that TiltSensorManager is built with and ignores. */
public final class TrackerFactory {
}
