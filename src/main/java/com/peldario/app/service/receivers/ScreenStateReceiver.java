/*
 * Acts on screen-on or unlock. It starts the news job when daily news is enabled, location
 * permission is granted and the job isn't already running. It then enqueues a data update when
 * more than a minute has passed since the previous such event.
 */
package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldario.app.service.services.GetDataNewsService;
import com.peldario.app.service.services.UpdateDataService;

import unnamed.AppDataPreferences;
import unnamed.LocationPermissionHelper;
import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.SettingsHelper;

public class ScreenStateReceiver extends BroadcastReceiver {
    /**
     * The new timestamp is stored before the comparison, so every event restarts the window.
     * Events at 0 s and 50 s see a 50 000 ms gap and skip the update; a later event at 120 s sees
     * 70 000 ms and enqueues it. With no stored value, the default of 0 makes the first event
     * always update.
     */
    public void refreshDataIfStale(Context context) {
        long lastTimeScreenOn = AppDataPreferences.getInstance().getLong("last_time_screen_on", 0L);
        AppDataPreferences.getInstance().putLong("last_time_screen_on", System.currentTimeMillis());
        if (System.currentTimeMillis() - lastTimeScreenOn > 60000) {
            Logger.log("LAST_TIME_SCREEN_ON greater than 1 minute");
            UpdateDataService.enqueue(context, new Intent());
        }
    }

    public void fetchNewsIfNeeded(Context context) {
        if (!SettingsHelper.isDailyNewsEnabled(context))
            return;
        // Without location permission, nothing is scheduled.
        if (LocationPermissionHelper.getInstance().hasLocationPermission(context)) {
            try {
                // Skipped while GetDataNewsService is still running, so a repeated screen-on
                // doesn't enqueue a second job.
                if (!AppUtils.isServiceRunning(context, GetDataNewsService.class)) {
                    GetDataNewsService.scheduleNewsFetch(context, new Intent());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null)
            return;

        switch (action) {
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_USER_PRESENT:
                // News is handled before the stale-data update on each event.
                fetchNewsIfNeeded(context);
                refreshDataIfStale(context);
                break;
        }
    }
}
