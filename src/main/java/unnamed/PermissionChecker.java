package unnamed;

import android.content.Context;

/** Whether the device's location service is on. */
public class PermissionChecker {
    public static boolean isLocationEnabled(Context context) {
        return AppUtils.isLocationServiceEnabled(context);
    }
}
