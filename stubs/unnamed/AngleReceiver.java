package unnamed;

/**
 * Stand-in for the 3D banner's angle listener of the StartApp ad SDK (not served): takes each new
 * tilt angle. onAngleChanged is the name the transformers' receivers are called by.
 */
public interface AngleReceiver {
    void setAngle(float angle);

    default void onAngleChanged(float angle) {
        setAngle(angle);
    }
}
