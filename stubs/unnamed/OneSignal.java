package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

/** Stand-in for the OneSignal push SDK's core (not served here), the one class its pieces in this package call. */
public final class OneSignal {
    public enum LOG_LEVEL { ERROR }

    public static String userId;
    public static String playerId;

    /**
     * Ignores the level and always logs at error priority, whereas OneSignal's Log filters by its
     * configured log level.
     */
    public static void Log(LOG_LEVEL level, String message, Throwable throwable) {
        Log.e("OneSignal", message, throwable);
    }

    public static void removeNotification(int androidNotificationId) {
        NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(androidNotificationId);
    }

    public static void saveUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getPlayerId() {
        return playerId;
    }

    public static void notifyUserIdentified() {
    }

    public static void notifyUserRemoved() {
    }
}
