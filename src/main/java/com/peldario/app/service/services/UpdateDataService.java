/*
 * Runs a background data refresh: it redraws the widgets, enqueues the ongoing notification
 * service when that setting is on, and, if location permission and auto refresh are both granted,
 * resolves the location through LocationFetcher. The fetch is posted to a handler, and its
 * callbacks clear refreshing, which onHandleWork waits on. On success the widgets are redrawn
 * again and, below Android O, the notification service is enqueued again.
 */
package com.peldario.app.service.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.LocationCallback;
import unnamed.LocationFetcher;
import unnamed.LocationPermissionHelper;
import unnamed.Logger;

public class UpdateDataService extends JobIntentService {

    private Handler handler = new Handler();
    private volatile boolean refreshing = false;
    /**
     * Set in onCreate, before any work item runs, and used by both onHandleWork and the fetch
     * callbacks.
     */
    private Context context;


    private void fetchData() {
        try {
            LocationFetcher task = new LocationFetcher(context.getApplicationContext(), new LocationCallback() {
                @Override
                public void onSuccess(long idAddress) {
                    Logger.log("");
                    AppUtils.refreshWidgets(context);

                    // Below Android O the notification is refreshed again after the new location
                    // data; from O onward only the enqueue in onHandleWork happens.
                    if (AppPreferences.getInstance().isOngoingNotificationEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        OnGoingNotificationService.enqueue(context, new Intent());
                    }
                    refreshing = false;
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.log(e);
                    refreshing = false;
                }
            });
            task.fetch(context.getApplicationContext());
        } catch (Exception e) {
            Logger.log(e);
            // Clearing the flag when LocationFetcher throws during setup lets the wait in
            // onHandleWork end.
            refreshing = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("");
    }

    public static void enqueue(Context context, Intent intent) {
        try {
            // Fixed job id 10 for this class.
            enqueueWork(context, UpdateDataService.class, 10, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onHandleWork(@NonNull Intent intent) {
        AppUtils.refreshWidgets(context);

        if (AppPreferences.getInstance().isOngoingNotificationEnabled()) {
            OnGoingNotificationService.enqueue(context, new Intent());
        }

        if (LocationPermissionHelper.getInstance().hasPermission(context) && AppUtils.isAutoRefreshEnabled(context)) {
            refreshing = true;
            // The location fetch starts on the handler's thread, not on the work thread that waits
            // below.
            handler.post(() -> {
                fetchData();
            });

        }
        // Keep the job alive until the asynchronous refresh finishes
        while (refreshing) {

        }

    }


}
