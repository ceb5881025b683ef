/*
 * Reports network availability by delegating to AppUtils.isOnline with the given context.
 */
package unnamed;

import android.content.Context;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isOnline(context);
    }
}
