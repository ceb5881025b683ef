/*
 * Reports whether the device is online by delegating to AppUtils.isOnline.
 */
package unnamed;

import android.content.Context;

public class ConnectivityHelper {
    public static boolean isConnected(Context context) {
        return AppUtils.isOnline(context);
    }
}
