/*
 * Drives the home screen. It holds the shown address, the loaded address list and display flags,
 * and reacts to address, settings and fetch events from the EventBus. Settings toggles are written
 * through SettingsManager or SettingsHelper, which then start or stop services. attachView
 * registers with the EventBus and onDestroy unregisters, so events reach the view only between
 * those two calls. The address list is cut to two entries unless showAllAddresses is set.
 * homeReady, set by the HOME_SCREEN_READY event, gates every auto-start state refresh.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.peldario.app.BaseApplication;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.service.services.LocationService;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WeatherHomePresenter extends BasePresenter<HomeView> implements HomeContract {

    /**
     * The address the view shows; null when the list is empty or no address was found for an id.
     */
    public Address currentAddress;
    /**
     * Set by selectAddress and cleared once refreshAddresses' posted runnable has shown
     * currentAddress.
     */
    public boolean addressSelected;
    /**
     * The last list read from the address dao; replaceAddress edits it in place, and the view may
     * be given a subList of it.
     */
    public List<Address> addressList;
    public boolean showAllAddresses = false;
    public boolean homeReady = false;
    /**
     * Only showLimitedAddresses reads this; the other list-capping checks in this class use the
     * literal 2.
     */
    public int visibleAddressLimit = 2;

    @Override
    public void attachView(Context context) {
        super.attachView(context);
        if (getView() != null) {
            getView().setDailyNotification(ServiceController.isLocationServiceRunning(this.context));
            getView().setVersion(VersionUtils.getString(this.context, R.string.app_version) + " 1.20.01.11");
            getView().setWeatherSiteVisible(true);
        }

        // Registering comes after the view setup; from here on the @Subscriber methods run on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no event reaches this presenter once it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(final AddressChangeEvent event) {
        if (getView() == null || event == null) {
            return;
        }
        Address address;
        switch (event.type) {
            case CURRENT_LOCATION_DATA_CHANGED:
            case DELETE_ADDRESS:
            case ADDRESS_LIST_CHANGED:
            case DISABLE_CURRENT_LOCATION:
            case ACTIVE_CURRENT_LOCATION: {
                // All five list-changing types reload the list first; refreshLocationWeather then
                // re-fetches weather for the event's address, except on DELETE_ADDRESS.
                addressList = AddressRepository.getInstance().getAddressDao().getAddresses();
                refreshLocationWeather(event);
                // The "more" control shows only above two entries: with 3 addresses it becomes
                // VISIBLE and only the first two are shown unless showAllAddresses is set.
                int visibility = View.GONE;
                if (addressList != null && addressList.size() > 2)
                    visibility = View.VISIBLE;
                if (showAllAddresses)
                    getView().updateAddresses(addressList);
                else {
                    if (AppUtils.isEmpty(addressList) || addressList.size() <= 2)
                        getView().updateAddresses(addressList);
                    else
                        getView().updateAddresses(addressList.subList(0, 2));
                }
                getView().setMoreAddressVisibility(visibility);

                // Turning current location on always switches to the event's address, without
                // animation, and ends here.
                if (event.type == AddressChangeType.ACTIVE_CURRENT_LOCATION) {
                    currentAddress = AddressRepository.getInstance().getAddressDao().getAddressById(event.addressId);
                    getView().onAddressSelected(currentAddress, false);
                    return;
                }

                // Falls back to the first address when nothing is shown, the shown one was
                // deleted, or current location was turned off while shown; to none when the
                // reloaded list is empty.
                if (currentAddress == null
                        || (event.type == AddressChangeType.DELETE_ADDRESS && currentAddress.getId() == event.addressId)
                        || (event.type == AddressChangeType.DISABLE_CURRENT_LOCATION && currentAddress.getIsCurrentAddress())) {
                    // Animates only when an address was already shown, so the first selection on
                    // an empty screen appears without animation.
                    boolean animate = (currentAddress != null);
                    currentAddress = AppUtils.isEmpty(addressList) ? null : addressList.get(0);
                    getView().onAddressSelected(currentAddress, animate);
                    return;
                }

                // Otherwise the shown address is reloaded only if the event is about it, and it is
                // shown again without animation either way.
                if (currentAddress.getId() == event.addressId) {
                    currentAddress = AddressRepository.getInstance().getAddressDao().getAddressById(event.addressId);
                }
                getView().onAddressSelected(currentAddress, false);
                return;
            }
            case DATA_CHANGED:
            case WEATHER_DATA_CHANGED:
                // A data or weather change reloads that single address; an id with no stored
                // address is ignored.
                address = AddressRepository.getInstance().getAddressDao().getAddressById(event.addressId);
                if (address == null) {
                    return;
                }
                if (currentAddress != null && currentAddress.getId() == event.addressId) {
                    currentAddress = address;
                    getView().onAddressSelected(currentAddress, false);
                }
                // Keeps the cached list in step with the reloaded address, even when another
                // address is shown.
                replaceAddress(event.addressId, address);
                return;
            case HIDE_RATE:
                if (getView() != null)
                    getView().hideRateView();
                return;
            case HOME_SCREEN_READY:
                // homeReady gates every later updateAutoStartState call in this class.
                homeReady = true;
                if (getView() != null)
                    getView().updateAutoStartState();
                // Passing true makes refreshAddresses select the first address and post
                // SCROLL_TAB_NOW_TO_TOP.
                refreshAddresses(true);
                // When LocationService isn't running, its start is scheduled 2000 ms later on this
                // thread's Handler; the runnable starts it only below Android O, so on O and later
                // it does nothing.
                if (context != null && !AppUtils.isServiceRunning(context, LocationService.class))
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // context is read again when the runnable runs, two seconds after it
                            // was posted.
                            if (context == null)
                                return;
                            try {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                                    context.startService(new Intent(context, LocationService.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                return;
            case CHECK_AUTO_START_MANAGER:
                // The auto-start state is refreshed only once the home screen has reported ready.
                if (getView() != null && homeReady)
                    getView().updateAutoStartState();
                return;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        if (event != null && getView() != null) {
            switch (event.type) {
                // Temperature unit and every format or unit change below only need the navigation
                // redrawn.
                case TEMPERATURE_UNIT_CHANGED:
                    getView().refreshNavigation();
                    break;
                case TIME_FORMAT_CHANGED:
                case DATE_FORMAT_CHANGED:
                case WIND_SPEED_UNIT_CHANGED:
                case PRESSURE_FORMAT_CHANGED:
                case PRECIPITATION_FORMAT_CHANGED:
                    getView().refreshNavigation();
                    break;
                case LOCK_SCREEN_ENABLE:
                    // Only disabled events are acted on.
                    if (!event.isEnabled()) {
                        // The view is reset from the stored settings, not from the event's value.
                        getView().setLockScreen(SettingsManager.getInstance().isLockScreenEnabled());
                        getView().setNotifiOngoing(SettingsManager.getInstance().isLocationEnabled());
                        if (homeReady)
                            getView().updateAutoStartState();
                    }
                    break;
                case DAILY_WEATHER_NEWS_ENABLE:
                    getView().setDailyWeatherNews(SettingsHelper.isDailyNewsEnabled(context));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies four stored toggles on each resume, so the view shows changes made while it
        // was away.
        if (getView() != null) {
            getView().setNotifiOngoing(SettingsManager.getInstance().isLocationEnabled());
            getView().setLockScreen(SettingsManager.getInstance().isLockScreenEnabled());
            getView().setDarkBackground(SettingsManager.getInstance().isDarkBackground());
            getView().setDailyWeatherNews(SettingsHelper.isDailyNewsEnabled(context));
        }
    }

    @Override
    public void refreshAddresses(final boolean animate) {
        if (getView() == null) {
            return;
        }
        // Reloads from the dao each time, so any edits made to the old list through replaceAddress
        // are dropped.
        addressList = AddressRepository.getInstance().getAddressDao().getAddresses();

        int visibility = View.GONE;
        // An empty result clears the dao and leaves the view's list untouched; the "more" control
        // then stays GONE.
        if (AppUtils.isEmpty(addressList)) {
            AddressRepository.getInstance().getAddressDao().clear();
        } else {
            // Lists of up to two entries, or any list when showAllAddresses is set, are shown
            // whole; longer ones are cut to visibleAddressLimit.
            if (showAllAddresses || addressList.size() <= 2)
                getView().updateAddresses(addressList);
            else
                showLimitedAddresses();
            if (addressList.size() > 2)
                visibility = View.VISIBLE;

            // Selection is posted, so it runs after the list update above. A pending selectAddress
            // choice wins and is used once; otherwise, when animate is set, the first address is
            // shown.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (addressSelected) {
                        getView().onAddressSelected(currentAddress, false);
                        addressSelected = false;
                    } else if (getView() != null && animate) {
                        currentAddress = addressList.get(0);
                        getView().onAddressSelected(currentAddress, false);
                        EventBus.getDefault().post(new SettingsEvent(SettingsEventType.SCROLL_TAB_NOW_TO_TOP));
                    }
                }
            });
        }
        getView().setMoreAddressVisibility(visibility);
    }


    @Override
    public void showAllAddressesList() {
        // The flag stays set, so later event-driven list updates also show the whole list until
        // showLimitedAddresses clears it.
        if (getView() != null) {
            showAllAddresses = true;
            getView().updateAddresses(addressList);
        }
    }

    @Override
    public void setDarkBackground(boolean enabled) {
        // The saved value pushed back by onResume is no change, so it does not recreate again.
        if (enabled == SettingsManager.getInstance().isDarkBackground()) return;
        // The new value is stored before the activity is recreated, so the recreated screen reads
        // it.
        SettingsManager.getInstance().setDarkBackground(enabled);
        EventBus.getDefault().post(AddressChangeType.DARK_BACKGROUND_ENABLE);
        AppUtils.recreateActivity(context);

        if (getView() != null) {
            getView().refreshNavigation();
        }
    }

    @Override
    public void setDailyNews(boolean enabled) {
        // Enabling acts only when the setting is off: it stores true and then shows the permission
        // dialog.
        if (enabled) {
            if (!SettingsHelper.isDailyNewsEnabled(context)) {
                SettingsHelper.setDailyNewsEnabled(context, true);
                DialogFactory.showPermissionDialog(context, false);
            }
        } else {
            if (SettingsHelper.isDailyNewsEnabled(context)) {
                // When the context is a MainActivity whose drawer controller is enabled, the
                // setting is stored false and the controller disabled, with no dialog.
                if (context instanceof MainActivity
                        && ((MainActivity) context).getDrawerController().isEnabled()) {
                    SettingsHelper.setDailyNewsEnabled(this.context, false);
                    ((MainActivity) context).getDrawerController().setEnabled(false);
                    return;
                }
                // This path stores nothing itself; when the dialog is dismissed, the switch is
                // reset from whatever value is stored at that point.
                DialogFactory.showDismissDialog(context, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (getView() != null)
                            getView().setDailyWeatherNews(SettingsHelper.isDailyNewsEnabled(context));
                    }
                });
            }
        }
    }

    @Override
    public void setBackgroundSync(boolean enabled) {
        // The setting is stored before the sync is started or stopped.
        SettingsManager.getInstance().setBackgroundSync(enabled);
        if (enabled) {
            ServiceController.startBackgroundSync();
        } else {
            ServiceController.stopBackgroundSync();
        }
        if (getView() != null && homeReady)
            getView().updateAutoStartState();
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestLocationPermission() {
        // concat subscribes to the remote source only after the SIM source completes, and first()
        // stops at the first non-empty code, falling back to "US". For example, a SIM code "de" is
        // used and no remote lookup is made. Work runs on the io scheduler and the result is
        // handled on the main thread; context must be an Activity.
        Observable.concat(getSimCountryCode(), fetchCountryCode())
                .filter(s -> !TextUtils.isEmpty(s))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(country -> LanguageHelper.handleCountry((Activity) context, country),
                        throwable -> LanguageHelper.handleCountry((Activity) context, "US"));
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        // Reads the stored flag before it is overwritten below, so location is enabled only on an
        // off-to-on change.
        if (enabled && !SettingsManager.getInstance().isLocationEnabled()) {
            LocationHelper.enableLocation();
        }
        SettingsManager.getInstance().setLocationEnabled(enabled);
        if (enabled) {
            ServiceController.startLocationService(context);
        } else {
            ServiceController.stopLocationService(context);
        }
        if (getView() != null && homeReady)
            getView().updateAutoStartState();
    }

    /**
     * Turning on shows a toast and starts the screen-check service; turning off requests the
     * overlay permission. Either way, the stored value is posted and this presenter receives it in
     * onMessageEventSettings.
     */
    public final void applyLockScreen(boolean enabled) {
        SettingsManager.getInstance().setLockScreenEnabled(enabled);
        if (getView() != null)
            getView().setLockScreen(enabled);
        if (enabled) {
            ToastUtils.showToast(R.string.msg_lock_screen_on);
            BaseApplication.startCheckScreenService(context);
        } else
            LocationPermissionHelper.getInstance().requestOverlayPermission(context);
        postLockScreenEvent();
        if (getView() != null && homeReady)
            getView().updateAutoStartState();
    }

    @Override
    public void enableLockScreenIfAllowed() {
        // Without overlay permission the switch is put back to off and nothing is stored.
        if (LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
            applyLockScreen(true);
        } else if (getView() != null)
            getView().setLockScreen(false);
    }

    @Override
    public void setScreenStateLock(boolean lock) {
        boolean currentState = SettingsManager.getInstance().isLockScreenEnabled();
        // Does nothing when the stored value already matches the request.
        if (currentState != lock) {
            if (currentState) {
                // Turning off asks for confirmation. The first listener stores false, posts the
                // event and stops CheckScreenStateService; the second one puts the switch back on.
                DialogFactory.showLockScreenDialog(context, new AppAlertDialog.DialogClickListener() {
                    @Override
                    public void onClick(AppAlertDialog dialog, DialogResult result) {
                        SettingsManager.getInstance().setLockScreenEnabled(false);
                        postLockScreenEvent();
                        context.stopService(new Intent(context, CheckScreenStateService.class));
                        if (getView() != null && homeReady)
                            getView().updateAutoStartState();
                    }
                }, new AppAlertDialog.DialogClickListener() {
                    @Override
                    public void onClick(AppAlertDialog dialog, DialogResult result) {
                        if (getView() != null)
                            getView().setLockScreen(true);
                    }
                });
            } else {
                // Turning on without overlay permission only requests it, so the stored setting
                // stays off.
                if (LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
                    applyLockScreen(lock);
                } else
                    LocationPermissionHelper.getInstance().requestOverlayPermission(context);
            }
        }
    }

    @Override
    public void handleIntentAddress(Intent intent) {
        if (intent != null && intent.hasExtra("ADDRESS_ID")) {
            // The default is only used when the extra can't be read as a long; it is the shown id,
            // or 0 when none is shown.
            long addressId = intent.getLongExtra("ADDRESS_ID",
                    currentAddress != null ? currentAddress.getId() : 0);
            // The dao is queried and the view updated only when the id differs from the shown
            // address.
            if (currentAddress == null || addressId != currentAddress.getId()) {
                currentAddress = AddressRepository.getInstance().getAddressDao().getAddressById(addressId);
                getView().onAddressSelected(currentAddress, false);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEvent(FirebaseEvent firebaseEvent) {
        // On a successful fetch event the weather-site entry is shown.
        if (firebaseEvent == FirebaseEvent.FIREBASE_FETCH_SUCCESS)
            if (getView() != null)
                getView().setWeatherSiteVisible(true);
    }

    @Override
    public void setCurrentAddress(Address address) {
        // Only stores the address; nothing is shown until another call passes it to the view.
        this.currentAddress = address;
    }

    @Override
    public void selectAddress(long addressId) {
        // Loads the address and flags it, so the next refreshAddresses shows it instead of the
        // first one.
        currentAddress = AddressRepository.getInstance().getAddressDao().getAddressById(addressId);
        this.addressSelected = true;
    }

    @Override
    public void showLimitedAddresses() {
        if (getView() == null) {
            return;
        }
        // Clears showAllAddresses so later event-driven updates also cap the list. With 5
        // addresses and a limit of 2, only subList(0, 2), the first two, is passed on.
        showAllAddresses = false;
        if (AppUtils.isEmpty(addressList) || addressList.size() <= visibleAddressLimit)
            getView().updateAddresses(addressList);
        else
            getView().updateAddresses(addressList.subList(0, visibleAddressLimit));
    }


    @Override
    public void handleActivityResult(Intent data, int requestCode) {
        // Animation is on by default, is turned off when ON_CLICK_ADDRESS is true, and is always
        // off for request code 112; with null data the shown address is redisplayed with
        // animation.
        boolean animate = true;
        if (data != null) {
            if (data.hasExtra("ADDRESS_ID")) {
                long addressId = data.getLongExtra("ADDRESS_ID",
                        currentAddress != null ? currentAddress.getId() : 0);
                // currentAddress changes only when the result carries a different id.
                if (currentAddress == null || addressId != currentAddress.getId()) {
                    currentAddress = AddressRepository.getInstance().getAddressDao().getAddressById(addressId);
                }
            }
            animate = !data.getBooleanExtra("ON_CLICK_ADDRESS", false);
        }
        if (requestCode == 112) {
            animate = false;
        }
        getView().onAddressSelected(currentAddress, animate);
    }

    public final void replaceAddress(long id, Address newAddress) {
        Address address;
        // Replaces only the first entry with a matching id, notifies the view and stops; null
        // entries are skipped and an unknown id changes nothing.
        int len = addressList.size();
        for (int i = 0; i < len; i++) {
            address = addressList.get(i);
            if (address != null && id == address.getId()) {
                addressList.set(i, newAddress);
                getView().notifyAddressDataChanged();
                return;
            }
        }
    }

    public final Observable<String> fetchCountryCode() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // A non-empty cached code is emitted as stored. Otherwise a remote lookup runs: a
                // non-empty result is cached, and any non-null result is emitted lower-cased.
                try {
                    // Check for cached country code first
                    final SettingsManager settings = SettingsManager.getInstance();
                    String cachedCountry = settings.getCountryCode();
                    if (cachedCountry.isEmpty()) {
                        try {
                            // Fetch country from APPLE API
                            String result = new HttpFetcher().fetch("http://gsp1.apple.com/pep/gcc");
                            // Set In SettingsManager
                            if (result != null && !result.isEmpty())
                                settings.setCountryCode(result);
                            if (result != null)
                                emitter.onNext(result.toLowerCase(Locale.US));
                        } catch (Exception exception) {
                            // A failed lookup is logged and emits nothing, so the chain falls back
                            // to "US".
                            Logger.error(exception);
                        }
                    } else
                        emitter.onNext(cachedCountry);

                } catch (Exception e) {
                    // Any other failure emits an empty string, which the filter in
                    // requestLocationPermission drops; the stream still completes below.
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        });
    }

    public final Observable<String> getSimCountryCode() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    String simCountry = null;
                    // The SIM's ISO code is used when it has exactly two letters. Otherwise, on
                    // phones that aren't CDMA, the network's two-letter code is used, lower-cased;
                    // when neither applies, nothing is emitted.
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        simCountry = tm.getSimCountryIso();
                        if (simCountry != null && simCountry.length() == 2) // Country Name Code must be 2 letters.
                        {
                            emitter.onNext(simCountry.toLowerCase(Locale.US));
                        } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                            String networkCountry = tm.getNetworkCountryIso();
                            if (networkCountry != null && networkCountry.length() == 2) {
                                emitter.onNext(networkCountry.toLowerCase(Locale.US));
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception emits an empty string, which the caller's filter drops, so
                    // concat moves on to fetchCountryCode.
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Posts the stored lock-screen setting.
     */
    public final void postLockScreenEvent() {
        // Carries the stored setting rather than any argument, so listeners see what was actually
        // saved.
        SettingsEvent event = new SettingsEvent(SettingsEventType.LOCK_SCREEN_ENABLE);
        event.setEnabled(SettingsManager.getInstance().isLockScreenEnabled());
        EventBus.getDefault().post(event);
    }

    public final void refreshLocationWeather(AddressChangeEvent event) {
        // Deleted addresses are skipped because there is nothing left to fetch for.
        if (event == null || event.type == AddressChangeType.DELETE_ADDRESS) {
            return;
        }
        // The fetch runs only when the address still exists; both callbacks just log the outcome.
        Address address = AddressRepository.getInstance().getAddressDao().getAddressById(event.addressId);
        if (address != null)
            new WeatherFetchTask(context, new WeatherFetchCallback() {
                @Override
                public void onSuccess(String message, long addressId) {
                    Logger.log(message);
                }

                @Override
                public void onError(String error, long addressId) {
                    Logger.error(error);
                }

            }).fetch(address.getLatitude(), address.getLongitude(), address.getId());
    }


}
