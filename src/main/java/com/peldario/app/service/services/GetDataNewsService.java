/*
 * Job that shows a weather news dialog for the first saved address and stays alive until the
 * dialog is dismissed. onHandleWork shows the dialog from cached weather if there is any, then
 * fetches fresh weather on the UI thread and opens or updates the dialog from the callback. The
 * volatile busy flag holds onHandleWork in a spin. onDismiss clears busy, which ends the spin, and
 * stops the service. newsDialog and dialogOrientation are read and written on the UI thread by
 * showNewsDialog, onDismiss and onConfigurationChanged.
 */
package com.peldario.app.service.services;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.app.JobIntentService;

import com.peldario.app.ui.news.WeatherNewsDialog;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.List;

import unnamed.AddressRepository;
import unnamed.Logger;
import unnamed.SettingsHelper;
import unnamed.WeatherFetchCallback;
import unnamed.WeatherFetchTask;

public class GetDataNewsService extends JobIntentService implements DialogInterface.OnDismissListener {

    public AddressRepository weatherManager;

    public Address address;

    public WeatherEntity weatherEntity;

    public WeatherNewsDialog newsDialog;

    /** The orientation the dialog was built in. */
    public int dialogOrientation;

    /**
     * Volatile so the loop in onHandleWork sees writes made on the UI thread; true while the job
     * waits on the dialog.
     */
    public volatile boolean busy = false;


    /**
     * When the orientation changes, an open dialog is closed and rebuilt. Nothing happens when no
     * dialog is shown. The resources already hold newConfig here, so the orientation is compared
     * with the dialog's.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The comparison is against the orientation saved when the dialog was built.
        if (newConfig.orientation != dialogOrientation) {
            if(newsDialog != null) {
                newsDialog.close();
                newsDialog = null;
                showNewsDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weatherManager != null) {
            weatherManager.release(this);
        }
        Logger.log("Destroy service weather news");
    }


    public final void showNewsDialog() {
        // On the UI thread, the first call opens the dialog with this service as its dismiss
        // listener; later calls only push the new weather into the open dialog.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                busy = true;
                if (newsDialog == null) {
                    // Recorded so onConfigurationChanged can tell when the orientation has
                    // changed.
                    dialogOrientation = getResources().getConfiguration().orientation;
                    newsDialog = new WeatherNewsDialog();
                    newsDialog.show(GetDataNewsService.this, address, weatherEntity, GetDataNewsService.this);
                } else {
                    newsDialog.updateWeather(weatherEntity);
                }
            }
        });
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also reached through onDismiss(null) from a fetch error when no dialog was ever shown,
        // so the null check matters.
        if (newsDialog != null) {
            newsDialog.release();
            newsDialog = null;
        }
        busy = false;
        // Clearing busy first makes any later onSuccess ignore its result.
        weatherEntity = null;
        Logger.log("");
        stopSelf();
    }

    public static void scheduleNewsFetch(Context context, Intent intent) {
        try {
            // Job id 13 gives this work its own JobIntentService queue.
            enqueueWork(context, GetDataNewsService.class, 13, intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHandleWork(Intent intent) {
        // With daily news off, the job returns at once and nothing waits.
        if (SettingsHelper.isDailyNewsEnabled(this)) {
            if (weatherManager == null)
                weatherManager = new AddressRepository();
            weatherManager.init(this, "com.meteo.weather.forecast.radar.v2");
            // A repository without a DAO ends the job without showing anything.
            if (weatherManager.getAddressDao() == null) {
                busy = false;
                return;
            }
            final List<Address> addressList = weatherManager.getAddressDao().getAddresses();
            if (addressList == null || addressList.isEmpty()) {
                // With no saved address the service stops. busy is still false at this point, so
                // nothing waits.
                stopSelf();
            } else {
                try {
                    address = addressList.get(0);
                    weatherEntity = address.getWeatherEntity();
                    // Cached weather lets the dialog appear before the fetch completes.
                    if (weatherEntity != null) {
                        busy = true;
                        showNewsDialog();
                    }
                    // Set whether or not there is cached weather, so the job waits until the fetch
                    // settles. On success the dialog is opened or updated; on error with no cached
                    // weather, onDismiss ends the job.
                    busy = true;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WeatherFetchTask weatherFetchHelper = new WeatherFetchTask(GetDataNewsService.this, new WeatherFetchCallback() {
                                @Override
                                public void onSuccess(String response, long addressId) {
                                    // If the dialog was already dismissed, busy is false and the
                                    // fresh result is dropped.
                                    if (busy) {
                                        address = weatherManager.getAddressDao().getAddressById(addressId);
                                        weatherEntity = address.getWeatherEntity();
                                        showNewsDialog();
                                    }
                                }

                                @Override
                                public void onError(String message, long addressId) {
                                    // When cached weather is already shown, an error leaves the
                                    // dialog open with the old data.
                                    if (weatherEntity == null) {
                                        onDismiss(null);
                                    }
                                }
                            });
                            weatherFetchHelper.fetch(address.getLatitude(), address.getLongitude(), address.getId());
                        }
                    });
                    // Keep the work alive until the dialog is dismissed.
                    while (busy) {
                    }
                } catch (Exception ex) {
                    // Any exception during setup is logged, and the service stops.
                    Logger.log(ex);
                    stopSelf();
                }
            }
        }
    }
}
