/*
 * Registers the app's notification channels with the system on API 26 and later, and hands out a
 * NotificationManagerCompat. Each public create method passes a fixed id and name to one private
 * helper. The screen and ongoing channels are made silent; the daily channel keeps the platform
 * defaults.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/** Creates the app's notification channels (API 26+) and hands out its notification manager. */
public class NotificationHelper {
    public static final String SCREEN_CHANNEL_ID = "weather_register_lock_screen_mute_new";
    public static final String ONGOING_CHANNEL_ID = "Weather On-going Notification Channel_ID";
    public static final String DAILY_CHANNEL_ID = "Weather Daily Notification Channel_ID";

    /** The silent channel of the screen watcher's foreground notification. */
    public static void createChannel(Context context) {
        create(context, SCREEN_CHANNEL_ID, "Weather Register Lock Screen Service.", true);
    }

    public static void createOngoingChannel(Context context) {
        create(context, ONGOING_CHANNEL_ID, "Weather On-going Notification Channel_Name", true);
    }

    public static void createDailyChannel(Context context) {
        create(context, DAILY_CHANNEL_ID, "Weather Daily Notification Channel_Name", false);
    }

    public static NotificationManagerCompat from(Context context) {
        return NotificationManagerCompat.from(context);
    }

    /**
     * Below API 26 channels don't exist, so the method returns without doing anything.
     */
    private static void create(Context context, String id, String name, boolean silent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        // Silent channels drop sound, lights, vibration and the launcher badge; every channel uses
        // IMPORTANCE_DEFAULT either way.
        if (silent) {
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If getSystemService returns null, no channel is created and nothing is reported.
        if (manager != null) manager.createNotificationChannel(channel);
    }
}
