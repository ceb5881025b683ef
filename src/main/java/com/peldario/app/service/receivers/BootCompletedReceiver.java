/*
 * Restores background work when its broadcast arrives. It enables radar, re-enqueues the ongoing
 * notification, starts services, recreates the notification channel, reschedules alarms, restarts
 * screen watching and, below API 26, starts location tracking. Each step except the channel, the
 * alarms and the radar flag is gated by its own preference or version check.
 */
package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldario.app.BaseApplication;
import com.peldario.app.service.services.LocationService;
import com.peldario.app.service.services.OnGoingNotificationService;

import unnamed.AppPreferences;
import unnamed.LocationHelper;
import unnamed.NotificationHelper;
import unnamed.RadarUtils;
import unnamed.ServiceController;
import unnamed.SettingsHelper;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null) {
            // Set on every broadcast, before any preference is checked.
            RadarUtils.radarEnabled = true;

            if (AppPreferences.getInstance().isOngoingNotificationEnabled()) {
                OnGoingNotificationService.enqueue(context, new Intent());
                // LocationHelper.reset runs only when the ongoing notification is enabled, right
                // after that work is enqueued.
                LocationHelper.reset();
            }

            if (AppPreferences.getInstance().isAutoStartEnabled()) {
                ServiceController.startServices();
            }

            NotificationHelper.createChannel(context);
            SettingsHelper.scheduleAlarms(context);

            if (AppPreferences.getInstance().isLockScreenEnabled()) {
                BaseApplication.startCheckScreenService(context);
            }

            // Below API 26 the location service is started directly as a background service. On 26
            // and later, nothing here starts it.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                context.startService(new Intent(context, LocationService.class));
            }
        }
    }
}
