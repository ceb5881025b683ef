package unnamed;

import android.content.Context;
import android.os.Handler;

/** Stand-in for the StartApp ad SDK's (not served) tracker of the device's tilt for its 3D banner. */
public final class AngleTracker {

    public AngleTracker(Handler handler, Context context, OrientationProvider orientationProvider, AngleReceiver receiver) {
    }

    public void start() {
    }

    public void stop() {
    }
}
