package unnamed;

import android.content.Context;

/** Whether the device's location service is on. */
public class LocationServiceChecker {
    public static boolean isLocationEnabled(Context context) {
        return AppUtils.isLocationServiceEnabled(context);
    }
}
