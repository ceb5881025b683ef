/*
 * Starts and stops the one LocationService that serves two settings, background sync and the
 * ongoing notification, and shows or hides that notification. Each stop path checks the other
 * setting first, so the service keeps running while either feature is still on. Scheduling the
 * daily notification's alarm is handed to SettingsHelper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.peldario.app.service.services.LocationService;
import com.peldario.app.service.services.OnGoingNotificationService;

public class ServiceController {
    public static final int ONGOING_NOTIFICATION_ID = 2221;

    /**
     * Runs at start-up and starts the service for each setting that is on. With both settings on,
     * startService is sent twice, and Android delivers both requests to the one running service.
     */
    public static void startServices() {
        if (AppPreferences.getInstance().isBackgroundSync()) startBackgroundSync();
        if (AppPreferences.getInstance().isOngoingNotificationEnabled()) startLocationService(Utils.getApp());
    }

    public static void startPrimaryService() {
        startBackgroundSync();
    }

    public static void startLegacyService(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    public static void startBackgroundSync() {
        startLegacyService(Utils.getApp());
    }

    public static void stopBackgroundSync() {
        // The service stays up while the ongoing notification is still enabled.
        if (!AppPreferences.getInstance().isOngoingNotificationEnabled()) {
            Utils.getApp().stopService(new Intent(Utils.getApp(), LocationService.class));
        }
    }

    public static boolean isLocationServiceRunning(Context context) {
        return AppUtils.isServiceRunning(context, LocationService.class);
    }

    public static void startLocationService(Context context) {
        startLegacyService(context);
        showOngoingNotification(context);
    }

    public static void stopLocationService(Context context) {
        hideOngoingNotification(context);
        // The service is stopped only when background sync is off; the notification is hidden in
        // either case.
        if (!AppPreferences.getInstance().isBackgroundSync()) {
            context.stopService(new Intent(context, LocationService.class));
        }
    }

    public static boolean isNotificationAllowed(Context context) {
        return NotificationHelper.from(context).areNotificationsEnabled();
    }

    public static void scheduleNotification() {
        SettingsHelper.scheduleAlarms(Utils.getApp());
    }

    /**
     * scheduleAlarms cancels the alarm only when the notification setting reads off, so that
     * setting has to be saved as off before this call.
     */
    public static void cancelNotification() {
        SettingsHelper.scheduleAlarms(Utils.getApp());
    }

    public static void showOngoingNotification(Context context) {
        OnGoingNotificationService.enqueue(context, new Intent());
    }

    public static void hideOngoingNotification(Context context) {
        NotificationHelper.from(context).cancel(ONGOING_NOTIFICATION_ID);
    }
}
