/*
 * Asks every enabled provider for its last known fix and keeps the one with the latest timestamp.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device's newest known location, or null (no permission, or no provider has one). */
public class LocationProvider {
    public static Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !LocationPermissionHelper.getInstance().hasPermission(context)) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // A strictly later getTime wins, so on equal times the earlier provider's fix is
                // kept.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // After a SecurityException, whatever newest was found before it is still returned.
            Logger.log(e);
        }
        return newest;
    }
}
