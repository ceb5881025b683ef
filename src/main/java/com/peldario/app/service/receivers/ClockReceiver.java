/*
 * Refreshes widgets on every minute tick. When the ongoing notification is enabled, it also
 * re-enqueues that notification on a tick or on the custom refresh action.
 */
package com.peldario.app.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldario.app.service.services.OnGoingNotificationService;

import unnamed.AppPreferences;
import unnamed.AppUtils;

public class ClockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no action are dropped, so the equals calls below never see a null action.
        if (intent == null || intent.getAction() == null) return;
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            AppUtils.refreshWidgets(context);
            if (AppPreferences.getInstance().isOngoingNotificationEnabled()) {
                OnGoingNotificationService.enqueue(context, new Intent());
            }
        } else if (intent.getAction().equals("REFRESH_ONGOING_NOTIFICATION_WT3")) {
            if (AppPreferences.getInstance().isOngoingNotificationEnabled()) {
                OnGoingNotificationService.enqueue(context, new Intent());
            }
        }
    }
}
