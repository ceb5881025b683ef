/*
 * Refreshes the weather for one widget address named in the work intent by WIDGET_REFRESH and a
 * nonzero ADDRESS_ID. refreshWidget first resolves the current location when that address has no
 * coordinates. It skips the network when the stored weather is under 30 minutes old and otherwise
 * runs WeatherFetchTask. Each path of refreshWidget ends in finishWidgetUpdate, which marks the
 * address in WidgetUpdater, redraws the widgets and clears refreshing, the flag onHandleWork waits
 * on. The repository is opened in onCreate and released in onDestroy.
 */
package com.peldario.app.service.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;

import unnamed.AddressRepository;
import unnamed.AppUtils;
import unnamed.LocationCallback;
import unnamed.LocationFetcher;
import unnamed.Logger;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherFetchTask;
import unnamed.WidgetUpdater;

public class WidgetService extends JobIntentService {

    private AddressRepository dataStore;
    private Handler handler = new Handler();
    private volatile boolean refreshing = false;
    private Address address;

    /**
     * This runs once per refresh, from the early paths or from the fetch callbacks. It always
     * uses the address field, not the parameter.
     */
    private void finishWidgetUpdate() {
        // Cleared first, so the wait in onHandleWork ends even if marking or redrawing throws.
        refreshing = false;
        try {
            if (address != null)
                WidgetUpdater.markDone(address.getId());
            AppUtils.refreshWidgets(this);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            dataStore = new AddressRepository();
            dataStore.init(this, "com.meteo.weather.forecast.radar.v2");
        } catch (Exception e) {
            // A null repository tells onHandleWork that opening failed, so every work item stops
            // at once.
            dataStore = null;
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataStore != null)
            dataStore.release(this);
    }

    public static void enqueue(Context context, Intent intent) {
        try {
            // Fixed job id 11 for this class.
            enqueueWork(context, WidgetService.class, 11, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (dataStore == null) {
            stopSelf();
            return;
        }
        if (intent.getExtras() != null) {
            try {
                Bundle extras = intent.getExtras();
                // Both keys are needed, and an id of 0 is ignored, which is also what getLong
                // returns for a missing key; otherwise refreshing stays false and the method
                // returns at once.
                if (extras.containsKey("WIDGET_REFRESH") && extras.containsKey("ADDRESS_ID")) {

                    long addressId = extras.getLong("ADDRESS_ID");
                    if (addressId != 0) {
                        address = AddressRepository.getInstance().getAddressDao().getAddressById(addressId);
                        refreshing = true;
                        // The refresh runs on the handler's thread while this work thread waits on
                        // refreshing.
                        handler.post(() -> refreshWidget(address));
                    }
                }
            } catch (Exception e) {
                Logger.log(e);
                // A lookup failure clears the flag so the wait below does not hold the job.
                refreshing = false;
            }
        }
        // Keep the job alive until the asynchronous refresh finishes
        while (refreshing) {

        }
    }


    public void refreshWidget(Address address) {
        // Missing address or repository still goes through finishWidgetUpdate, so the widgets are
        // redrawn and the wait ends.
        if (address == null || dataStore == null || dataStore.getAddressDao() == null) {
            finishWidgetUpdate();
            return;
        }
        refreshing = true;
        if (!NetworkUtils.isConnected() || address == null) {
            // When not connected, the stored data is shown: finishWidgetUpdate runs 1.5 seconds
            // later.
            handler.postDelayed(() -> finishWidgetUpdate(), 1500);
            return;
        }
        if (AppUtils.isOnline(WidgetService.this)) {
            // Current location not resolved yet: fetch it first, then refresh again
            if (address.getIsCurrentAddress() && address.getLatitude() == 0.0 && address.getLongitude() == 0.0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LocationFetcher fetcher = new LocationFetcher(WidgetService.this, new LocationCallback() {
                            @Override
                            public void onSuccess(long idAddress) {
                                // Calls refreshWidget again with the newly resolved current
                                // address, which now has coordinates and so takes the weather
                                // branch; a null result ends the update in the first check.
                                refreshWidget(dataStore.getAddressDao().getCurrentAddress());

                            }

                            @Override
                            public void onFailure(Exception e) {
                                // This address is the method parameter captured by the callback,
                                // not the field.
                                WidgetUpdater.markFailed(address.getId());
                                finishWidgetUpdate();
                            }
                        });
                        fetcher.fetch(WidgetService.this);
                    }
                });
            } else {

                final double latitude = address.getLatitude();
                final double longitude = address.getLongitude();
                WeatherEntity weatherEntity = dataStore.getAddressDao().getWeatherEntity(address.getId().longValue());
                // Skip the network request if the stored weather is less than 30 minutes old
                if (weatherEntity != null && System.currentTimeMillis() - weatherEntity.getUpdated() < 30 * 60 * 1000) {
                    handler.postDelayed(() -> finishWidgetUpdate(), 3000);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            WeatherFetchTask fetchTask = new WeatherFetchTask(WidgetService.this, new WeatherFetchCallback() {
                                @Override
                                public void onSuccess(String response, long addressId) {
                                    // The address is marked updating and then done at once; the
                                    // redraw and the final mark come from finishWidgetUpdate one
                                    // second later.
                                    WidgetUpdater.markUpdating(String.valueOf(addressId));
                                    handler.postDelayed(() -> finishWidgetUpdate(), 1 * 1000);
                                    WidgetUpdater.markDone(addressId);
                                }

                                @Override
                                public void onFailure(String message, long addressId) {
                                    // A failed fetch marks the address failed and ends the update
                                    // at once, without a delay.
                                    WidgetUpdater.markFailed(addressId);
                                    finishWidgetUpdate();
                                }
                            });
                            fetchTask.execute(latitude, longitude, address.getId().longValue());
                        }
                    });
                }
            }
        } else {
            // Connected but not online: nothing is fetched, so the update ends here. Online, the
            // posted fetches and their callbacks end it.
            finishWidgetUpdate();
        }
    }
}
