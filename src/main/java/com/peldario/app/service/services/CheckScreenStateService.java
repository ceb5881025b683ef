/*
 * Foreground service that owns a LockScreenReceiver for screen on, off and unlock. It registers
 * the receiver in onCreate and unregisters it in onDestroy, so the receiver gets those broadcasts
 * only while the service lives. On API 26 and later, onStartCommand puts the service in the
 * foreground with a silent notification. It returns START_NOT_STICKY, so the system does not
 * recreate the service after killing it.
 */
package com.peldario.app.service.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.peldario.app.service.receivers.LockScreenReceiver;
import com.peldario.weather.forecast.R;
import com.google.android.utils.language.LBaseService;

import unnamed.Logger;

public class CheckScreenStateService extends LBaseService {
    public LockScreenReceiver lockScreenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void startForegroundNotification() {
        try {
            // Below API 26 no notification is posted and the service runs without foreground
            // status.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The builder names the channel before it exists. This works because the channel
                // is created below, before startForeground posts the notification.
                Notification notification = new Notification.Builder(this, "weather_register_lock_screen_mute_new")
                        .setOngoing(true)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.txt_lock_screen))
                        .setSmallIcon(R.drawable.ic_lock)
                        .setChannelId("weather_register_lock_screen_mute_new")
                        .setCategory(Notification.CATEGORY_SERVICE)
                        .build();

                String channelId = "weather_register_lock_screen_mute_new";
                String channelName = "Weather Register Lock Screen Service.";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                // Creating the channel again on later starts is harmless, because
                // createNotificationChannel keeps an existing channel's user settings.
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);

                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(notificationChannel);
                    // Every start command reposts under the same id, 114, so repeated starts
                    // update one notification.
                    startForeground(114, notification);
                }
            }
        } catch (Exception e) {
            // Any failure while setting up the notification stops the service, and onDestroy then
            // unregisters the receiver.
            e.printStackTrace();
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            lockScreenReceiver = new LockScreenReceiver();
            // The field is assigned before registration. If registerReceiver throws, onDestroy
            // still tries to unregister, and the exception that follows is caught and logged
            // there.
            registerReceiver(lockScreenReceiver, intentFilter);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(lockScreenReceiver);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        return START_NOT_STICKY;
    }
}
