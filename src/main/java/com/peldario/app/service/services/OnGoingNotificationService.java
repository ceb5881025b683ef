/*
 * Builds and posts an ongoing notification for the first saved address, showing its temperature,
 * weather summary, address name and local time. onHandleWork opens the address repository and
 * reads preferences, then calls fetchWeather. fetchWeather shows any stored weather at once and,
 * when connected, starts a network fetch whose callbacks reload the weather and schedule a redraw
 * on the handler 1.5 seconds later. The shared refreshing flag switches the notification between
 * its refresh button and the refresh animation, and onHandleWork loops until a callback clears it.
 * The notification is cancelled when the setting is off, no address is saved, or no weather is
 * available.
 */
package com.peldario.app.service.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.peldario.app.service.receivers.ClockReceiver;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.List;

import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DateFormatter;
import unnamed.Logger;
import unnamed.NotificationHelper;
import unnamed.ServiceController;
import unnamed.VersionUtils;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherFetchTask;

public class OnGoingNotificationService extends JobIntentService {

    /**
     * Created with the service, so this Handler is bound to the looper of the thread that
     * constructs the service, and delayed redraws run on that thread rather than on the work
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by fetchWeather and cleared in the fetch callbacks, while the work thread reads it in
     * its wait loop; volatile makes those writes visible to that thread.
     */
    private volatile boolean refreshing = false;
    private WeatherEntity weatherEntity;
    private String addressName;
    private Address address = new Address();
    private AppPreferences settings;
    private AddressRepository addressStore;

    private void showNotification() {
        try {
            // With the ongoing notification turned off in settings, any notification already
            // posted is removed and nothing is built.
            if (settings != null && !settings.isOngoingNotificationEnabled()) {
                NotificationHelper.from(OnGoingNotificationService.this).cancel(ServiceController.ONGOING_NOTIFICATION_ID);
                return;
            }
            if (weatherEntity == null || weatherEntity.getCurrently() == null)
                return;

            Currently currently = weatherEntity.getCurrently();

            String temperature = "";
            int temp;
            // The raw temperature is shown rounded as-is in Fahrenheit mode and converted first
            // otherwise; for example, 71.6 rounds to 72, and the text is 72, the unit string, F,
            // and the localized summary in parentheses.
            if (settings.isFahrenheit()) {
                temp = (int) Math.round(currently.getTemperature());
                temperature = "" + temp + VersionUtils.getString(this, R.string.unit_temperature) + "F (" + AppUtils.localizeSummary(currently.getSummary(), this) + ")";
            } else {
                temp = (int) Math.round(AppUtils.toCelsius(currently.getTemperature()));
                temperature = "" + temp + VersionUtils.getString(this, R.string.unit_temperature) + "C (" + AppUtils.localizeSummary(currently.getSummary(), this) + ")";
            }
            Notification.Builder notificationBuilder = new Notification.Builder(this);

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_layout_notification);
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.putExtra("ADDRESS_ID", address.getId());
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Tapping the notification opens MainActivity for this address in a fresh task;
            // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so
            // ADDRESS_ID stays current, and FLAG_IMMUTABLE is required on recent Android versions.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, PendingIntent.FLAG_UPDATE_CURRENT, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(resultPendingIntent);


            Intent intent = new Intent(this, ClockReceiver.class);
            intent.setAction("REFRESH_ONGOING_NOTIFICATION_WT3");
            // The refresh button in the custom layout sends this action as a broadcast to
            // ClockReceiver.
            PendingIntent btRefreshPendingIntent = PendingIntent.getBroadcast(this, PendingIntent.FLAG_UPDATE_CURRENT, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.iv_refresh_notification, btRefreshPendingIntent);


            // Drawable names: "f<temp>" for non-negative, "ft<abs(temp)>" for negative temperatures
            String drawableString = "f";
            // Temperatures are clamped to the range -130 to 99 before the name is built: -5 gives
            // ft5, -200 gives ft130, 0 gives f0, and 120 gives f99.
            if (temp <= -1) {
                drawableString = "ft";
                if (temp <= -130)
                    temp = -130;
            } else if (temp > 99) {
                temp = 99;
            }

            int res = getResources().getIdentifier(drawableString + Math.abs(temp), "drawable", "com.peldario.weather.forecast");
            // getIdentifier returns 0 when no drawable has that name; without a small icon,
            // nothing is posted.
            if (res == 0)
                return;

            notificationBuilder.setSmallIcon(res);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContent(remoteViews);
            notificationBuilder.setOngoing(true);

            // Category and group are only set from Lollipop, the first level that has these
            // builder methods.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setGroup("com.peldario.weather.forecast.OngoingNotification");
            }
            // The offset comes from the forecast's timezone, so the clock shows the address's
            // local time in the user's 12- or 24-hour format.
            int timeOffset = AppUtils.getTimeOffset(weatherEntity.getTimezone());
            String currentTime = "";
            if (settings.is12HourFormat()) {
                currentTime = DateFormatter.format(timeOffset, "hh:mm a");
            } else {
                currentTime = DateFormatter.format(timeOffset, "HH:mm");
            }
            int weatherIcon = AppUtils.getWeatherIcon(currently.getIcon(), currently.getSummary());
            remoteViews.setTextViewText(R.id.tv_temperature_second, temperature);
            remoteViews.setTextViewText(R.id.tv_address_second, addressName);
            remoteViews.setImageViewResource(R.id.iv_large_weather, weatherIcon);
            remoteViews.setImageViewResource(R.id.iv_small_weather, weatherIcon);
            remoteViews.setTextViewText(R.id.tv_time_system, currentTime);
            // While a fetch is running, the refresh button is hidden and the animation shown in
            // its place; afterwards they swap back.
            if (refreshing) {
                remoteViews.setViewVisibility(R.id.iv_refresh_notification, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.iv_refresh_notification_animation, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_refresh_notification, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_refresh_notification_animation, View.INVISIBLE);
            }


            Notification notification = notificationBuilder.build();
            // Assigning rather than OR-ing leaves FLAG_NO_CLEAR as the only flag on the built
            // notification.
            notification.flags = Notification.FLAG_NO_CLEAR;
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // From Android O a notification must name a channel. The channel is created
                // silent, without vibration or lights, and the notification is rebuilt because the
                // first build had no channel id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mNotificationChannel = new NotificationChannel("Weather On-going Notification Channel_ID", "Weather On-going Notification Channel_Name", NotificationManager.IMPORTANCE_DEFAULT);

                    mNotificationChannel.enableVibration(false);

                    mNotificationChannel.enableLights(false);
                    mNotificationChannel.setSound(null, null);
                    notificationBuilder.setChannelId("Weather On-going Notification Channel_ID");
                    notificationManager.createNotificationChannel(mNotificationChannel);
                    notification = notificationBuilder.build();
                    notification.flags = Notification.FLAG_NO_CLEAR;
                }
                // Posting under the same id each time replaces the earlier notification instead of
                // adding another.
                notificationManager.notify(ServiceController.ONGOING_NOTIFICATION_ID, notification);
            }

        } catch (Exception e) {
            // Any failure while building is only printed, and no notification is posted on that
            // call.
            e.printStackTrace();
        }
    }

    /**
     * Only the first saved address is used. address is reset first, so an empty or null list leads
     * to the cancel branch.
     */
    public void fetchWeather() {
        address = null;
        List<Address> savedAddresses = addressStore.getAddressDao().getAddresses();
        if (savedAddresses != null && !savedAddresses.isEmpty())
            address = savedAddresses.get(0);
        if (address != null) {
            refreshing = true;
            addressName = address.getAddressName();
            final double latitude = address.getLatitude();
            final double longitude = address.getLongitude();

            // Weather stored with the address is shown straight away while refreshing is true, so
            // the notification displays the refresh animation until the fetch ends.
            weatherEntity = address.getWeatherEntity();

            if (weatherEntity != null) {
                showNotification();
            } else if (!NetworkUtils.isConnected()) {
                NotificationHelper.from(OnGoingNotificationService.this).cancel(ServiceController.ONGOING_NOTIFICATION_ID);
            }

            if (NetworkUtils.isConnected()) {
                WeatherFetchTask fetchTask = new WeatherFetchTask(OnGoingNotificationService.this, new WeatherFetchCallback() {
                    @Override
                    public void onSuccess(String response, long addressId) {
                        refreshing = false;
                        // The address is reloaded by the id the task reports and its weather
                        // taken; if no address is found, the weather loaded earlier is kept.
                        address = AddressRepository.getInstance().getAddressDao().getAddressById(addressId);
                        if (address != null) {
                            weatherEntity = address.getWeatherEntity();
                        }
                        scheduleShowNotification();
                    }

                    @Override
                    public void onFailure(String message, long addressId) {
                        Logger.log(message);
                        // On failure the weather loaded earlier stays, and the redraw shows it
                        // with the refresh button back.
                        refreshing = false;
                        scheduleShowNotification();
                    }
                });
                fetchTask.execute(latitude, longitude, address.getId().longValue());
            } else {
                // When offline, the stored weather is redrawn with refreshing cleared, which also
                // ends the wait in onHandleWork.
                refreshing = false;
                scheduleShowNotification();
            }
        } else {
            NotificationHelper.from(OnGoingNotificationService.this).cancel(ServiceController.ONGOING_NOTIFICATION_ID);
            return;
        }

    }

    /**
     * Redraws 1500 ms later on the handler when weather is known, otherwise removes the
     * notification.
     */
    private void scheduleShowNotification() {
        if (weatherEntity != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotification();
                }
            }, 1500);
        } else {
            NotificationHelper.from(OnGoingNotificationService.this).cancel(ServiceController.ONGOING_NOTIFICATION_ID);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the repository opened in onHandleWork.
        if (addressStore != null)
            addressStore.release(this);
        super.onDestroy();
    }

    public static void enqueue(Context context, Intent intent) {
        try {
            // JobIntentService expects each service class to use one fixed job id; this class uses
            // 12, which differs from the 10 and 11 used by the other services here.
            enqueueWork(context, OnGoingNotificationService.class, 12, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // When offline, the service stops without touching the repository or the notification.
        if (!AppUtils.isOnline(OnGoingNotificationService.this)) {
            stopSelf();
            return;
        }
        try {
            if (addressStore == null)
                addressStore = new AddressRepository();
            // The repository is made by the first work item, opened again by a later one only if
            // closed, and closed in onDestroy, or right away if this block throws.
            addressStore.init(this, "com.meteo.weather.forecast.radar.v2");
            settings = AppPreferences.getInstance();
            // Without a DAO there is no address to read, so the work item ends with the
            // notification unchanged.
            if (addressStore.getAddressDao() == null) {
                return;
            }
            fetchWeather();


            // Keep the job alive until the asynchronous refresh finishes
            while (this.refreshing) {

            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the repository is released here rather than waiting for onDestroy.
            if (addressStore != null)
                addressStore.release(this);
            stopSelf();
        }
    }


}
