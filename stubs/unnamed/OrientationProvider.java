package unnamed;

/** Stand-in for the StartApp ad SDK's (not served) source of device orientation that AngleTracker reads. */
public final class OrientationProvider {
}
