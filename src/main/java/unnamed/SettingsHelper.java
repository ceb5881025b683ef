package unnamed;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.peldario.weather.forecast.R;

import java.util.Calendar;

/** The daily weather-news setting and the alarm that queues the daily notification. */
public class SettingsHelper {
    /** Broadcast of the daily alarm (to this package), with the hour in HOUR_OF_DAY. */
    public static final String ACTION_DAILY_NOTIFICATION = "com.peldario.weather.forecast.DAILY_NOTIFICATION";
    public static final int DAILY_NOTIFICATION_HOUR = 7;
    private static final String KEY_NEWS_SHOWN = "com.peldario.weather.forecastFLAG_SHOW_WEATHER_NEWS";

    public static void initialize(Context context) {
        AppDataPreferences.getInstance().init(context);
    }

    public static boolean isDailyNewsEnabled(Context context) {
        return AppPreferences.getInstance().isDailyNewsEnabled();
    }

    public static void setDailyNewsEnabled(Context context, boolean enabled) {
        AppPreferences.getInstance().setDailyNewsEnabled(enabled);
    }

    /** Asks once whether to show the weather news when the screen turns on. */
    public static void showWeatherNews(Context context) {
        AppDataPreferences.getInstance().putString(KEY_NEWS_SHOWN, "shown");
        new AlertDialog.Builder(context)
                .setTitle(R.string.lbl_daily_weather_news)
                .setMessage(R.string.msg_weather_news)
                .setPositiveButton(android.R.string.ok, (d, w) -> setDailyNewsEnabled(context, true))
                .setNegativeButton(android.R.string.cancel, (d, w) -> setDailyNewsEnabled(context, false))
                .show();
    }

    /** Sets (or, with the daily notification off, cancels) the daily alarm at DAILY_NOTIFICATION_HOUR:00, which queues DailyNotificationService for that hour. */
    public static void scheduleAlarms(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) return;
        Intent intent = new Intent(ACTION_DAILY_NOTIFICATION).setPackage(context.getPackageName())
                .putExtra("HOUR_OF_DAY", DAILY_NOTIFICATION_HOUR);
        PendingIntent pending = PendingIntent.getBroadcast(context, 1100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (!AppPreferences.getInstance().isNotificationEnabled()) {
            alarms.cancel(pending);
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, DAILY_NOTIFICATION_HOUR);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) next.add(Calendar.DAY_OF_MONTH, 1);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }
}
