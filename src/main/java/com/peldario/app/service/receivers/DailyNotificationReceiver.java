package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldario.app.service.services.DailyNotificationService;

/** Receives the daily alarm set by SettingsHelper.scheduleAlarms and queues the daily notification with the alarm's HOUR_OF_DAY. */
public class DailyNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DailyNotificationService.scheduleDailyNotification(context, intent);
    }
}
