package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/** Stand-in for the OneSignal push SDK's (not served) notification helper: the app's active notifications. */
public final class OneSignalNotificationManager {
    public static StatusBarNotification[] getActiveNotifications(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
    }
}
