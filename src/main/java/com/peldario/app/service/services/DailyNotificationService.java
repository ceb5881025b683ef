/*
 * Job that posts a weather notification for the first saved address at most once per date and
 * requested hour. onHandleWork builds a date-and-hour flag. triggerIfDue checks that the current
 * time is within the first five minutes of that hour and that the flag is new, then starts a
 * weather fetch whose callback posts the notification. The volatile pending flag links the two:
 * the fetch callbacks and the non-fetching branches clear it, and onHandleWork spins on it so the
 * job does not end before the callback. The address repository belongs to the service instance and
 * is released in onDestroy.
 */
package com.peldario.app.service.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import unnamed.AddressRepository;
import unnamed.AppDataPreferences;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DateFormatter;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherFetchTask;

public class DailyNotificationService extends JobIntentService {
    /**
     * Taken from the first saved address; showNotification uses its name as the title.
     */
    public Address address;
    public WeatherEntity weatherEntity;
    public AddressRepository weatherManager;
    /**
     * Starts true. It is cleared by the no-extra case, by each non-fetching branch of triggerIfDue
     * and by both fetch callbacks; volatile makes those writes visible to the spin in
     * onHandleWork.
     */
    public volatile boolean pending = true;

    @Override
    public void onDestroy() {
        if (weatherManager != null)
            weatherManager.release(this);
        super.onDestroy();
    }

    public static void scheduleDailyNotification(Context context, Intent intent) {
        try {
            // Job id 14 puts this work in its own JobIntentService queue. If enqueueing fails, the
            // error is printed and the work is dropped.
            enqueueWork(context, DailyNotificationService.class, 14, intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(Intent intent) {
        // Without an HOUR_OF_DAY extra, the job ends at once.
        if (intent.getExtras() != null && intent.getExtras().containsKey("HOUR_OF_DAY")) {
            if (weatherManager == null)
                weatherManager = new AddressRepository();
            // init runs on every job, even when the repository object already exists.
            weatherManager.init(this, "com.meteo.weather.forecast.radar.v2");
            final int hourOfDay = intent.getExtras().getInt("HOUR_OF_DAY");
            int current_hour = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "HH"));
            int minute = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), "mm"));
            String date = DateFormatter.format(System.currentTimeMillis(), "dd/MM/yyyy");
            // The flag is the formatted date, a space and the requested hour. The same hour on
            // another day gives a new flag, while a second run in the same hour on the same day
            // matches the stored one.
            String flag = date + " " + hourOfDay;
            triggerIfDue(hourOfDay, current_hour, minute, flag);
        } else {
            pending = false;
        }
        // Busy-wait until the weather fetch callback finishes.
        while (pending) {
        }
    }

    public final void triggerIfDue(int hourOfDay, int current_hour, int minute, String flag) {
        // The notification is due when the current hour equals the requested hour, the minute is 0
        // to 5 inclusive, and the flag differs from the stored one. For hour 7: a run at 07:03
        // with yesterday's flag stored is due; a run at 07:06 is not; a second run at 07:04 on the
        // same day finds its own flag stored and is not.
        if (hourOfDay == current_hour && minute <= 5 && !AppDataPreferences.getInstance().getString("com.peldario.weather.forecast.DAILY_NOTIFICATION_FLAG", "").equals(flag)) {
            // The flag is stored before the address check and the fetch, so an empty list or a
            // failed fetch still uses up that hour for the day.
            AppDataPreferences.getInstance().putString("com.peldario.weather.forecast.DAILY_NOTIFICATION_FLAG", flag);
            if (weatherManager.getAddressDao().getAddresses().isEmpty()) {
                pending = false;
                return;
            }
            address = this.weatherManager.getAddressDao().getAddresses().get(0);
            WeatherFetchTask weatherFetchHelper = new WeatherFetchTask(this, new WeatherFetchCallback() {
                @Override
                public void onSuccess(String response, long addressId) {
                    // The first address is read again after the fetch, and the weather entity is
                    // taken from that fresh copy.
                    address = weatherManager.getAddressDao().getAddresses().get(0);
                    weatherEntity = address.getWeatherEntity();
                    showNotification();
                    // Cleared only after showNotification returns, so the job stays alive until
                    // the notification has been posted.
                    pending = false;
                }

                @Override
                public void onError(String message, long addressId) {
                    pending = false;
                }
            });
            // Uses the first address's coordinates and id; its callbacks decide when the job ends.
            weatherFetchHelper.fetch(address.getLatitude(), address.getLongitude(), address.getId());
        } else {
            pending = false;
        }
    }

    public final void showNotification() {
        try {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With no weather entity, nothing is posted.
            if (weatherEntity != null) {
                Currently currently = weatherEntity.getCurrently();
                // The Celsius text converts the raw temperature with toCelsius, while the
                // Fahrenheit text below rounds the raw value as is; a raw 71.6 gives "72°F
                // (summary)".
                String notificationContent = "" + Math.round(AppUtils.toCelsius(currently.getTemperature())) + "\u00b0C (" + AppUtils.localizeSummary(currently.getSummary(), this) + ")";
                if (AppPreferences.getInstance().isFahrenheit()) {
                    notificationContent = "" + Math.round(currently.getTemperature()) + "\u00b0F " + "(" + AppUtils.localizeSummary(currently.getSummary(), this) + ")";
                }
                final int iconRes = AppUtils.getWeatherIcon(currently.getIcon(), currently.getSummary());
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
                    // FLAG_IMMUTABLE is required from API 31.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    Notification.Builder builder = new Notification.Builder(this)
                            .setContentIntent(contentIntent)
                            .setContentTitle(address.getAddressName())
                            .setContentText(notificationContent)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setSmallIcon(iconRes);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder.setCategory(Notification.CATEGORY_SERVICE)
                                .setShowWhen(true);
                    }
                    Notification notification = builder.build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "Weather Daily Notification Channel_ID";
                        String channelName = "Weather Daily Notification Channel_Name";
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                        builder.setChannelId("Weather Daily Notification Channel_ID");
                        notificationManager.createNotificationChannel(notificationChannel);
                        // On API 26 and later the notification is rebuilt after the channel id is
                        // set, so auto-cancel is applied again to the new object.
                        notification = builder.build();
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                    }
                    // Uses the fixed id 1100, so a new notification replaces the previous one if
                    // that is still shown.
                    notificationManager.notify(1100, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
