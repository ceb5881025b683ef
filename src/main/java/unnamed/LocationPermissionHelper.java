/*
 * A single shared instance answers whether location (fine or coarse), background location and
 * overlay drawing are allowed, and starts the system requests for location and overlay. Requests
 * need an Activity, and with any other context they do nothing. Results come back to that activity
 * under request codes 1004 and 1112.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The app's two runtime permissions. */
public class LocationPermissionHelper {
    private static final LocationPermissionHelper INSTANCE = new LocationPermissionHelper();

    public static LocationPermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Either grant is enough, so coarse-only access counts as permitted.
     */
    public boolean hasPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean hasLocationPermission(Context context) {
        return hasPermission(context);
    }

    /** Location while no screen of the app is shown (from Android 10 its own permission). */
    public boolean hasBackgroundAccess(Context context) {
        // Below Android 10 background access comes with the foreground grant, so the foreground
        // check is used there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? hasPermission(context)
                : granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public void requestPermission(Context context) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1004);
        }
    }

    public boolean hasOverlayPermission(Context context) {
        // Below Android 6 overlays need no runtime grant, so the answer is true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void requestOverlayPermission(Context context) {
        // Opens the overlay settings page for this app's package. Nothing happens below Android 6,
        // where no grant is needed.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())), 1112);
        }
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
