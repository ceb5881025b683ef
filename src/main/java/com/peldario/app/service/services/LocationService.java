/*
 * Sticky background service that checks location every 180 000 ms (three minutes). A check fetches
 * location only when location is enabled, the device is online, background location access is
 * granted and BackPressHelper allows it. A location update refreshes widgets and the ongoing
 * notification, and fetches weather for the new position once it is at least 2 km from the last
 * known location. A successful weather fetch refreshes widgets again. periodicTask and
 * checkLocation reschedule each other on the Handler, and onDestroy cancels the pending post.
 */
package com.peldario.app.service.services;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.utils.language.LBaseService;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BackPressHelper;
import unnamed.ConnectivityHelper;
import unnamed.LocationCallback;
import unnamed.LocationFetcher;
import unnamed.LocationPermissionHelper;
import unnamed.LocationProvider;
import unnamed.Logger;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherFetchTask;

public class LocationService extends LBaseService implements LocationCallback, WeatherFetchCallback {
    public Location lastLocation;
    public Handler handler;
    public AppPreferences preferences;
    public Context context;
    public LocationFetcher locationFetcher;
    public WeatherFetchTask weatherFetcher;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The Handler is bound to the looper of the thread running onCreate, which for a service
        // is the main thread.
        handler = new Handler();
        preferences = AppPreferences.getInstance();
        locationFetcher = new LocationFetcher(context, this);
        weatherFetcher = new WeatherFetchTask(context, this);
        // Baseline position for the 2 km distance check.
        lastLocation = LocationProvider.getLastLocation(context);
        handler.postDelayed(periodicTask, 180000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the pending periodicTask would keep firing after the service is destroyed.
        handler.removeCallbacks(periodicTask);
        Logger.log("LocationService Destroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Runnable periodicTask = () -> checkLocation();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLocation();
        // START_STICKY asks the system to recreate the service after killing it, and each start
        // runs a check at once.
        return START_STICKY;
    }

    public final void checkLocation() {
        // Refreshed before the fetch, so the distance in onLocationUpdated is measured from the
        // position seen at this check.
        lastLocation = LocationProvider.getLastLocation(context);
        if (preferences.isLocationEnabled()
                && AppUtils.isOnline(context)
                && LocationPermissionHelper.getInstance().hasBackgroundAccess(context)
                && BackPressHelper.isAllowed(context)) {
            locationFetcher.fetch(context);
        }
        // Removing first keeps at most one periodicTask pending, even when onStartCommand triggers
        // a check between ticks.
        handler.removeCallbacks(periodicTask);
        handler.postDelayed(periodicTask, 180000);
    }

    @Override
    public void onLocationUpdated(long addressId) {
        if (ConnectivityHelper.isConnected(context)) {
            AppUtils.refreshWidgets(context);
        }
        if (preferences.isOngoingNotificationEnabled()) {
            OnGoingNotificationService.enqueue(context, new Intent());
        }
        // With no baseline location, no weather fetch happens here.
        if (lastLocation != null) {
            Location location = LocationProvider.getLastLocation(context);
            if (location != null) {
                // A move of 1 500 m skips the fetch, while 2 000 m or more fetches weather for the
                // new coordinates under the same addressId.
                if (location.distanceTo(lastLocation) >= 2000) {
                    weatherFetcher.fetch(location.getLatitude(), location.getLongitude(), addressId);
                }
            }
        }
    }

    @Override
    public void onLocationError(Exception e) {
        Logger.log(e);
    }

    @Override
    public void onSuccess(String response, long addressId) {
        AppUtils.refreshWidgets(context);
        // On API 26 and later the notification is not re-enqueued after a fetch; onLocationUpdated
        // already does that.
        if (preferences.isOngoingNotificationEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            OnGoingNotificationService.enqueue(context, new Intent());
        }
    }

    @Override
    public void onError(String message, long addressId) {
        Logger.log(message);
    }
}
