/*
 * Coordinates the main screen's network, location and weather-refresh flow between the view,
 * settings, the address store and background tasks. onAttach starts a self-repeating weather
 * refresh for all saved addresses, requests permissions, checks startup state, starts services,
 * and registers three broadcast receivers and the event bus; onDestroy stops the refresh and
 * unregisters the receivers and the bus. Broadcasts, bus events and view calls funnel into a few
 * shared steps: the network dialog, the location-service dialog, the location-mode check, one
 * reused location fetcher and one-off address lookups. locationRequested carries a user-initiated
 * request across these steps, and hideRate marks failures with a global flag and an event.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.peldario.app.BaseApplication;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainPresenter extends ActivityPresenter<MainView> implements LocationCallbacks {

    /**
     * Bound to the looper of the thread that constructs the presenter; it carries the repeating
     * weather refresh, so removing locationRunnable from it stops the loop.
     */
    private final Handler handler = new Handler();
    /**
     * Last intent passed to setIntent; processIntentExtras reads it later for the
     * OPEN_APP_SETTINGS key.
     */
    private Intent intent;
    private boolean openAppSettings;

    /**
     * Created on the first startLocationTracking call and reused afterwards, so its callback is
     * fixed at that time.
     */
    private LocationFetcher locationTask;

    private AppAlertDialog networkDialog;
    private AppAlertDialog permissionDialog;
    /**
     * True from requestCurrentLocation until a location arrives with a view attached or the second
     * option of the location-mode dialog clears it; its value is what setNavigationDrawerEnabled
     * receives.
     */
    private boolean locationRequested;

    // Reacts to connectivity changes
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are handled, and only while the presenter has a context
            // and a view.
            if (activityContext == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            if (getView() == null) {
                return;
            }
            if (NetworkUtils.isConnected()) {
                // close network dialog if it is open
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }

                // With the current-location setting on and the stored current address missing or
                // nameless, the address is looked up again; e.g. a saved address with an empty
                // name at 0.0, 0.0 posts ADDRESS_LIST_CHANGED with its id, shows the detecting
                // message, then starts the lookup.
                boolean needsLocation = SettingsManager.getInstance().isCurrentLocationEnabled();
                Address currentAddress = AddressRepository.getInstance().getAddressDao().getCurrentAddress();
                if ((currentAddress == null || TextUtils.isEmpty(currentAddress.getAddressName())) && needsLocation) {
                    // post address update event
                    if (currentAddress != null) {
                        AddressChangeEvent event = new AddressChangeEvent(AddressChangeType.ADDRESS_LIST_CHANGED);
                        event.addressId = currentAddress.getId();
                        EventBus.getDefault().post(event);
                    }
                    // show the detecting message while the coordinates are unknown
                    if (currentAddress == null || (currentAddress.getLatitude() == 0.0 && currentAddress.getLongitude() == 0.0)) {
                        getView().showProgress(activityContext.getString(R.string.alert_detecting_data));
                    }
                    fetchCurrentAddress();
                } else {
                    showLocationState();
                }
                // Runs on every reconnect, in either branch, so weather is refetched at once and
                // the 15-minute loop restarts.
                refreshView();
            } else {
                // Offline here only hides loading and shows a toast; the network dialog is not
                // opened from this receiver.
                getView().hideLoading();
                ToastUtils.show(R.string.network_not_found);
            }
        }
    };
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_TIME_TICK arrives once a minute; it is only forwarded as a TIME_CLOCK
            // settings event on the bus.
            EventBus.getDefault().post(new SettingsEvent(SettingsEventType.TIME_CLOCK));
        }
    };
    private BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The location service is on now, so the prompt is no longer needed.
            if (AppUtils.isLocationServiceEnabled(activityContext) && permissionDialog != null &&
                    permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            // Runs on every provider change, whether location was turned on or off;
            // startLocationTracking itself also requires a network connection.
            if (SettingsManager.getInstance().isCurrentLocationEnabled()) {
                startLocationTracking();
            }
        }
    };
    private final Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            // Refreshes weather for every saved address, then reschedules itself 15 * 60 * 1000 =
            // 900000 ms (15 minutes) later, so one post keeps the loop going until
            // removeCallbacks.
            fetchWeatherForAddresses(AddressRepository.getInstance().getAddressDao().getAddresses());
            handler.postDelayed(locationRunnable, 15 * 60 * 1000);
        }
    };
    private boolean needsPermission = false;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Reset on each attach; hideRate sets it back to true after startup offline or a failed
        // location, lookup or weather fetch.
        AppConfig.rateHidden = false;
        // fetch weather for all saved addresses
        handler.post(locationRunnable);

        // Request Location Permission
        requestPermissions();
        // Initialized before handleStartupState reads the current address from it.
        AddressRepository.getInstance().init(activityContext);
        handleStartupState();

        // start services
        if (SettingsManager.getInstance().isPrimaryServiceEnabled()) {
            ServiceController.startPrimaryService();
        }
        // The legacy service is only started below API 26 (Android O), whatever the setting says.
        if (SettingsManager.getInstance().isLegacyServiceEnabled() && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            ServiceController.startLegacyService(activityContext);
        }
        // register for network changes
        activityContext.registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // register for time ticks
        activityContext.registerReceiver(timeTickReceiver,
                new IntentFilter(Intent.ACTION_TIME_TICK));
        // Provider changes drive providersReceiver; all three receivers registered here are
        // unregistered in onDestroy.
        activityContext.registerReceiver(providersReceiver,
                new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // register event bus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Unregister the receivers and the event bus.
    @Override
    public void onDestroy() {
        // Removed first so the 15-minute loop neither runs nor reschedules after destruction.
        handler.removeCallbacks(locationRunnable);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is printed instead of thrown, so the bus unregister and super.onDestroy
        // still run.
        try {
            activityContext.unregisterReceiver(connectivityReceiver);
            activityContext.unregisterReceiver(timeTickReceiver);
            activityContext.unregisterReceiver(providersReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; only ACTIVE_CURRENT_LOCATION is handled, and only with the
     * setting on and a connection present, the same checks startLocationTracking repeats.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(AddressChangeEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == AddressChangeType.ACTIVE_CURRENT_LOCATION) {
            if (!SettingsManager.getInstance().isCurrentLocationEnabled() || !NetworkUtils.isConnected()) {
                return;
            }
            startLocationTracking();
        }
    }

    private void startLocationTracking() {
        if (SettingsManager.getInstance().isCurrentLocationEnabled() && NetworkUtils.isConnected()) {
            // The fetcher and its callback are created once; later calls only call start again on
            // the same instance.
            if (locationTask == null) {
                locationTask = new LocationFetcher(activityContext, new LocationCallback() {
                    @Override
                    public void onLocationFailed(Exception e) {
                        // A failure hides loading and the rate prompt but leaves locationRequested
                        // as it was.
                        if (getView() != null)
                            getView().hideLoading();
                        hideRate();
                    }

                    @Override
                    public void onLocationReceived(long addressId) {
                        if (getView() != null) {
                            // The flag is read before it is cleared, so the drawer state reflects
                            // whether a user request was pending; with no view both steps are
                            // skipped and the flag stays set.
                            getView().setNavigationDrawerEnabled(locationRequested);
                            locationRequested = false;
                            getView().hideLoading();
                            AddressRepository.getInstance().updateCurrentAddress(activityContext);
                        }
                    }
                });
            }
            locationTask.start(activityContext);
        }
    }

    /**
     * E.g. from KitKat (API 19) on, battery-saving or device-only mode returns false; before
     * KitKat any non-empty provider list returns true.
     */
    private boolean isLocationEnabled() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            String locationProviders = Settings.Secure.getString(activityContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // any allowed provider means location is on
            return !TextUtils.isEmpty(locationProviders);
        } else {
            // only the high accuracy mode counts as enabled
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            // A missing setting is logged and leaves the mode at LOCATION_MODE_OFF, which gives
            // false.
            try {
                locationMode = Settings.Secure.getInt(activityContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Logger.error(e);
            }
            return locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        }
    }

    private void refreshView() {
        // Removing before posting keeps at most one pending copy of locationRunnable, so the
        // refresh runs now and the 15-minute interval restarts from this point.
        handler.removeCallbacks(locationRunnable);
        handler.post(locationRunnable);
        if (getView() != null) {
            getView().refreshFragments();
        }
    }

    private void fetchCurrentAddress() {
        // Does nothing with the current-location setting off; each call starts a new
        // AddressLookupTask, and both outcomes hide loading when a view exists.
        if (SettingsManager.getInstance().isCurrentLocationEnabled()) {
            AddressLookupTask task = new AddressLookupTask(activityContext, new AddressLookupCallback() {
                @Override
                public void onFailure(String message) {
                    Logger.error(message);
                    hideRate();
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }

                @Override
                public void onSuccess(String addressName, long addressId) {
                    // The looked-up name and id are not used here; only the drawer state is
                    // updated.
                    showLocationState();
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            });
            task.execute();
        }
    }

    private void hideRate() {
        // Global flag plus a HIDE_RATE event, so both static readers and bus subscribers learn of
        // the failure.
        AppConfig.rateHidden = true;
        EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.HIDE_RATE));
    }

    private void handleStartupState() {

        // Offline at startup shows the network dialog; online, a lookup starts only with the
        // setting on and no current address stored, and an existing address, even nameless, is
        // left as it is here.
        if (!NetworkUtils.isConnected()) {
            showNetworkDialog();
            hideRate();
        } else if (SettingsManager.getInstance().isCurrentLocationEnabled()) {
            Address currentAddress = AddressRepository.getInstance().getAddressDao().getCurrentAddress();
            if (currentAddress == null) {
                fetchCurrentAddress();
            }
        }
    }

    private void fetchWeatherForAddresses(List<Address> addresses) {
        // Returns without work when there is no context, when AppUtils.isEmpty judges the list
        // empty, or when offline; the 15-minute loop still reschedules itself.
        if (activityContext == null || AppUtils.isEmpty(addresses) || !NetworkUtils.isConnected()) {
            return;
        }
        // One WeatherFetchTask per non-null address, all started in the same pass; any single
        // failure calls hideRate.
        for (Address address : addresses) {
            if (address == null) {
                continue;
            }
            WeatherFetchTask task = new WeatherFetchTask(activityContext, new WeatherFetchCallback() {
                @Override
                public void onSuccess(String response, long id) {
                    Logger.log(id);
                }

                @Override
                public void onFailure(String reason, long id) {
                    Logger.error(reason);
                    hideRate();
                }
            });
            task.fetch(address.getLatitude(), address.getLongitude(), address.getId());
        }
    }

    private void showNetworkDialog() {
        // Built once and reused; the click listener opens Wi-Fi settings through the view, and the
        // isShowing check keeps a repeated call from showing it twice.
        if (networkDialog == null) {
            networkDialog = DialogFactory.createNetworkDialog(activityContext, new AppAlertDialog.DialogClickListener() {
                @Override
                public void onClick(AppAlertDialog dialog, DialogResult result) {
                    if (getView() != null) {
                        getView().openWifiSettings();
                    }
                }
            }, null);
        }
        if (!networkDialog.isShowing()) {
            networkDialog.show();
        }
    }

    /**
     * Asks the user to turn on the location service. The positive action starts location
     * tracking, the negative one lets the view handle the refusal.
     */
    private void showPermissionDialog() {
        // Created once and kept, so providersReceiver and later calls dismiss or reshow the same
        // instance.
        if (permissionDialog == null) {
            permissionDialog = DialogFactory.createPermissionDialog(activityContext, (AppAlertDialog dialog, DialogResult result)
                            -> startLocationTracking(),
                    (AppAlertDialog dialog, DialogResult result) -> getView().openLocationSettings());
        }
        permissionDialog.show();
    }

    private void requestPermissions() {
        // Request code 0; the callback toggles loading around the request, and only onGranted
        // continues, hiding the splash and then running checkLocationSetup.
        DialogHelper.request(activityContext, 0, new DialogCallback() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onGranted(int requestCode) {
                // UPDATE UI AND TRY FETCHING NEW INFO FROM THIS PLACE
                getView().hideSplash();
                checkLocationSetup();
            }
        });
    }

    /**
     * Open location settings if the location service is available and high accuracy mode is not enabled
     */
    private void showLocationSettingsDialog() {
        // Only when the service is on but not in high-accuracy mode: the first listener opens
        // system location settings, the second starts tracking anyway and, if a user request was
        // pending, clears it and hides its progress; in every other state tracking starts
        // directly.
        if (!isLocationEnabled() && AppUtils.isLocationServiceEnabled(activityContext)) {
            DialogFactory.showLocationModeDialog(activityContext, (AppAlertDialog dialog, DialogResult result)
                            -> getView().openLocationSettings(),
                    (AppAlertDialog dialog, DialogResult result) -> {
                        startLocationTracking();
                        if (locationRequested) {
                            if (getView() != null) {
                                locationRequested = false;
                                getView().hideLoading();
                            }
                        }
                    });
        } else {
            startLocationTracking();
        }
    }

    /**
     * Show location in the top text bar
     */
    private void showLocationState() {
        // Only enables or disables the navigation drawer according to locationRequested; nothing
        // else is updated.
        if (getView() != null) {
            getView().setNavigationDrawerEnabled(locationRequested);
        }
    }

    private void checkLocationSetup() {
        /* MANAGE POPUP FLOW HERE */
        // the location setup is only checked when the network is available
        if (NetworkUtils.isConnected()) {
            // No permission requests it; permission with the service off shows the service dialog
            // just once, since the prompt setting is cleared first; otherwise the location-mode
            // check runs. Offline, all three are skipped.
            if (!LocationPermissionHelper.getInstance().hasPermission(activityContext)) {
                needsPermission = true;
                LocationPermissionHelper.getInstance().requestPermission(activityContext);
            } else if (!AppUtils.isLocationServiceEnabled(activityContext)
                    && SettingsManager.getInstance().shouldShowLocationPrompt()) {
                needsPermission = true;
                SettingsManager.getInstance().setShowLocationPrompt(false);
                showPermissionDialog();
            }
            else {
                showLocationSettingsDialog();
            }
        }

        // These steps run whether or not the network is available or a prompt was shown.
        manageBackgroundService();
        processIntentExtras();

        DialogFactory.setup(activityContext, true);

        // needsPermission is only ever set to true here, so after one prompt the promotion block
        // is skipped on every later call too.
        if (needsPermission) {
            return;
        }

        // only show the promotion when no permission prompt is pending
        boolean sent = false;
        // Release builds only; when the promotion is not shown, BackPressHelper is attached
        // instead. The casts need activityContext to be an Activity, and an AppCompatActivity when
        // the helper is attached.
        if (!BuildConfig.DEBUG) {
            ProVersionPromo service = ProVersionPromo.getInstance();
            service.setPackageName("com.peldario.weather.forecast.pro");
            service.prepare();
            sent = service.show((Activity) activityContext);
        }
        if (!sent) {
            BackPressHelper.attach((AppCompatActivity) activityContext, R.drawable.app_icon);
        }
    }

    @Override
    public boolean isOpenAppSettings() {
        return openAppSettings;
    }

    @Override
    public void setOpenAppSettings(boolean openAppSettings) {
        this.openAppSettings = openAppSettings;
    }

    @Override
    public void requestCurrentLocation() {
        // Set before any branch, so a later location fix or the location-mode dialog sees a
        // pending user request even if this call only opens the network dialog.
        locationRequested = true;
        // Checked in order connection, permission, service state; e.g. online with permission and
        // the service on shows the detecting message and runs the location-mode check.
        if (!NetworkUtils.isConnected()) {
            showNetworkDialog();
        } else if (!LocationPermissionHelper.getInstance().hasPermission(activityContext)) {
            LocationPermissionHelper.getInstance().requestPermission(activityContext);
        } else if (AppUtils.isLocationServiceEnabled(activityContext)) {
            getView().showProgress(activityContext.getString(R.string.alert_detecting_data));
            showLocationSettingsDialog();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * @param intent can contain extra ADDRESS_ID or OPEN_WIDGET_SETTINGS
     *               If the ADDRESS_ID is present in the intent then
     *               show specified address details without changing active address.
     *               If OPEN_WIDGET_SETTINGS is present then open the widget settings.
     */
    @Override
    public void setIntent(Intent intent) {
        // Stored even when null, which clears what processIntentExtras later reads.
        this.intent = intent;
        if (this.intent != null) {
            // Fetch Address using the Address ID
            if (intent.hasExtra("ADDRESS_ID")) {
                AddressRepository repository = AddressRepository.getInstance();
                // A missing or non-long value reads as 0L; the address is shown only if the DAO
                // finds it and a view exists.
                Address source = repository.getAddressDao().getAddressById(intent.getLongExtra("ADDRESS_ID", 0L));
                if (source != null && getView() != null) {
                    getView().showAddress(source, false);
                }
            }
            // Open Weather Settings
            if (intent.hasExtra("OPEN_WIDGET_SETTINGS") && getView() != null) {
                getView().openWidgetSettings();
            }
        }
    }

    /**
     * Retries once the network is available: refreshes the weather data or
     * starts the location lookup.
     */
    @Override
    public void onRetry() {
        // Offline only reopens the network dialog; online dismisses it and, with the
        // current-location setting on, refreshes or locates.
        if (NetworkUtils.isConnected()) {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            if (SettingsManager.getInstance().isCurrentLocationEnabled()) {
                // Permission is granted but the location service is disabled
                if (LocationPermissionHelper.getInstance().hasPermission(activityContext) && !AppUtils.isLocationServiceEnabled(activityContext)) {
                    showPermissionDialog();
                }
                // Update the weather data.
                if (AddressRepository.getInstance().getAddressDao().getCurrentAddress() != null) {
                    refreshView();
                } else {
                    if (AppUtils.isLocationServiceEnabled(activityContext) &&
                            LocationPermissionHelper.getInstance().hasPermission(activityContext)) {
                        showLocationSettingsDialog();
                    } else {
                        fetchCurrentAddress();
                    }
                }
            }
        } else {
            showNetworkDialog();
        }
    }

    private void processIntentExtras() {
        // Only the presence of OPEN_APP_SETTINGS matters; its value is ignored, and a missing key
        // leaves an earlier true in place.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("OPEN_APP_SETTINGS")) {
                    openAppSettings = true;
                }
            }
        }

        // open the app settings after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (openAppSettings && getView() != null) {
                    getView().openNavigationDrawer();
                }
            }
        }, 1000);
    }

    private void manageBackgroundService() {
        // stopService on a service that is not running has no effect, so the else branch can run
        // on every setup.
        if (SettingsManager.getInstance().isLockScreenEnabled()) {
            BaseApplication.startCheckScreenService(activityContext);
        } else {
            // Stop the Check Screen on, Off Service.
            activityContext.stopService(new Intent(activityContext, CheckScreenStateService.class));
        }
    }

    @Override
    public void onRequestLocation() {
        // Unlike requestCurrentLocation this checks neither network nor permission and does not
        // set locationRequested; with the service off it falls back to an address lookup.
        if (AppUtils.isLocationServiceEnabled(activityContext)) {
            getView().showProgress(activityContext.getString(R.string.alert_detecting_data));
            showLocationSettingsDialog();
        } else {
            fetchCurrentAddress();
        }
    }

    @Override
    public void onRequestPermissionsResult(int[] grantResults) {
        // Only the first result is checked; an empty array counts as denied and falls back to an
        // address lookup. Granted with the service on runs the location-mode check, otherwise the
        // service dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (AppUtils.isLocationServiceEnabled(activityContext)) {
                showLocationSettingsDialog();
            } else {
                showPermissionDialog();
            }
        } else {
            fetchCurrentAddress();
        }
    }

}
