package unnamed;

/** Stand-in for the 3D banner's angle listener of the StartApp ad SDK (not served): takes each new tilt angle. */
public interface AngleReceiver {
    void setAngle(float angle);

    default void onAngleChanged(float angle) {
        setAngle(angle);
    }
}
