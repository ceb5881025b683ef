package unnamed;

import io.reactivex.Observable;

/**
 * Builds a result R from an upstream Observable of T.
 */
public interface Transformer<T, R> {

        R apply(Observable<T> upstream);

        /**
         * Where TiltSensorManager sends each new tilt angle. A plain transformer does not react to
         * tilt, so its receiver ignores the angle.
         */
        default AngleReceiver getAngleReceiver() {
                return angle -> { };
        }
}
