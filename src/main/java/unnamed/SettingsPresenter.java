/*
 * Holds the settings screen's choices in a SettingsState and a speed-unit string. It seeds them
 * from the device's date and time formats and the saved speed unit. saveSettings writes all of
 * them to SettingsManager and then schedules or cancels notifications. Toggle changes arrive
 * through onCheckedChanged, keyed by view id, and the unit dialog sets speedUnit. A successful
 * address lookup in onResume, or an ADDRESS_LIST_CHANGED event on the event bus, picks temperature
 * and speed units from the current address's country code. The bus registration made in
 * attachAndRegister is undone in onDestroy.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.blankj.utilcode.util.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SettingsPresenter extends ActivityPresenter<SettingsView> implements SettingsContract {
    /**
     * Toggle values collect here and reach SettingsManager only when saveSettings runs.
     */
    public SettingsState settings = new SettingsState();
    /**
     * Set by the address-list event; nothing shown here resets it, so later lookups in onResume
     * skip unit detection.
     */
    public boolean addressChanged;
    /**
     * Holds the name of a SpeedUnit constant, which is parsed back with SpeedUnit.valueOf.
     */
    public String speedUnit;
    @Override
    public void initWithContext(Context context) {
        // A null context leaves every field and the view untouched.
        if (context != null) {
            this.context = context;
            // Both detect methods read this.context, so it has to be assigned on the line above
            // first.
            detectDateFormat();
            detectTimeFormat();
            this.speedUnit = SettingsManager.getInstance().getSpeedUnit();
            if (this.getView() != null) {
                // The stored unit has to be an exact SpeedUnit constant name, because valueOf
                // throws IllegalArgumentException for any other string.
                this.getView().showWindSpeedFormat(WeatherFormatter.getSpeedUnitName(this.context, SpeedUnit.valueOf(this.speedUnit)));
                this.getView().setNotificationsEnabled(ServiceController.isNotificationAllowed(this.context));
            }
        }
    }

    // Stores the app date format that renders the same as the system date format
    public final void detectDateFormat() {
        try {
            String systemDateFormat;
            String strSettingDate;
            String libraryFormatDate;
            systemDateFormat = Settings.System.getString(this.context.getContentResolver(), Settings.System.DATE_FORMAT);
            // A missing or empty system pattern falls back to the locale's medium date format.
            if (TextUtils.isEmpty(systemDateFormat)) {
                strSettingDate = android.text.format.DateFormat.getMediumDateFormat(this.context).format(System.currentTimeMillis()).trim();
            } else {
                SimpleDateFormat formatDate = new SimpleDateFormat(systemDateFormat);
                strSettingDate = formatDate.format(System.currentTimeMillis()).trim();
            }
            // Today's date is rendered in each app format and compared as text. The first match is
            // saved, and if none matches, the stored format stays as it was.
            for (int i = 0; i < AppConstants.DATE_FORMATS.length; i++) {
                libraryFormatDate = DateFormatter.format(System.currentTimeMillis(), AppConstants.DATE_FORMATS[i]).trim();
                if (libraryFormatDate.equals(strSettingDate)) {
                    SettingsManager.getInstance().setDateFormat(AppConstants.DATE_FORMATS[i]);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    // A space in the system time (e.g. "10:30 AM") means a 12-hour clock
    public final void detectTimeFormat() {
        try {
            // getTimeFormat follows the user's 12/24-hour choice and locale.
            java.text.DateFormat timFormat = DateFormat.getTimeFormat(context);
            String time = timFormat.format(System.currentTimeMillis()).trim();
            // This only ever switches 12-hour mode on. A time without a space leaves
            // use12HourFormat and the toggle as they were.
            if (time.contains(" ")) {
                this.settings.use12HourFormat = true;
                if (getView() != null) {
                    this.getView().setTimeFormatChecked(true);
                }

            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void saveSettings() {
        // Every preference is written whether or not notifications are allowed; only the
        // scheduling below depends on permission.
        SettingsManager.getInstance().setSetupDone(true);
        SettingsManager.getInstance().setSettingsShown(true);
        SettingsManager.getInstance().set12HourFormat(this.settings.use12HourFormat);
        SettingsManager.getInstance().setLockScreenEnabled(this.settings.lockScreenEnabled);
        SettingsManager.getInstance().setOngoingNotificationEnabled(this.settings.ongoingNotificationEnabled);
        SettingsManager.getInstance().setFahrenheit(this.settings.fahrenheit);
        SettingsManager.getInstance().setIntroDone(true);
        SettingsManager.getInstance().setSpeedUnit(this.speedUnit);
        SettingsManager.getInstance().setNotificationEnabled(this.settings.notificationEnabled);
        // Without notification permission, nothing is scheduled, cancelled, shown or hidden, and a
        // toast asks the user to enable notifications.
        if (ServiceController.isNotificationAllowed(context)) {
            if (this.settings.notificationEnabled) {
                ServiceController.scheduleNotification();
            } else {
                ServiceController.cancelNotification();
            }
            if (this.settings.ongoingNotificationEnabled) {
                ServiceController.showOngoingNotification(context);
            } else {
                ServiceController.hideOngoingNotification(context);
            }
        } else {
            ToastUtils.show(R.string.txt_enable_notification);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A null button or an unknown id changes nothing.
        if (compoundButton != null)
            switch (compoundButton.getId()) {
                case R.id.tg_format_time_setting: {
                    this.settings.use12HourFormat = isChecked;
                    break;
                }
                case R.id.tg_notifi_on_going_settings: {
                    this.settings.ongoingNotificationEnabled = isChecked;
                    break;
                }
                case R.id.tgTemperature_setting: {
                    this.settings.fahrenheit = isChecked;
                    break;
                }
                case R.id.tgNotifi_settings: {
                    this.settings.notificationEnabled = isChecked;
                    break;
                }
                case R.id.tgLock_settings: {
                    this.settings.lockScreenEnabled = isChecked;
                    break;
                }
                default:
                    break;
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lookup runs only when a network is connected, and its errors are ignored.
        if (NetworkUtils.isConnected()) {
            new AddressLookupTask(context, new AddressLookupCallback() {
                @Override
                public void onSuccess(String addressName, long addressId) {
                    // Once an address event has already set the units, a later lookup result does
                    // not run detection again.
                    if (!SettingsPresenter.this.addressChanged) {
                        detectUnitByCountry();
                    }
                }
                @Override
                public void onError(String errorMsg) {
                }
            }).execute();
        }

    }

    @Override
    public void attachAndRegister(Context context) {
        super.attachAndRegister(context);
        // Registration is needed for the @Subscriber method below to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a presenter that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Events of any other type, and null messages, are ignored.
        if (message != null && message.type == EventType.ADDRESS_LIST_CHANGED) {
            this.addressChanged = true;
            detectUnitByCountry();
        }

    }

    // Switches to Fahrenheit and, where used, to mph for the current address's country
    public final void detectUnitByCountry() {
        // With no current address, the units stay as they are.
        Address address = AddressRepository.getInstance().getAddressDao().getCurrentAddress();
        if (address != null) {
            // This only switches to Fahrenheit, never back. The mph check runs only inside a
            // Fahrenheit match, so a country found only in MPH_COUNTRY_CODES keeps its speed unit.
            for (String code : AppConstants.FAHRENHEIT_COUNTRY_CODES) {
                if (code.equals(address.getCountry_code())) {
                    settings.fahrenheit = true;
                    if (getView() != null) {
                        getView().setTemperatureChecked(true);
                    }
                    for (String s : AppConstants.MPH_COUNTRY_CODES) {
                        if (s.equals(address.getCountry_code())) {
                            speedUnit = SpeedUnit.Mph.toString();
                            if (getView() != null) {
                                getView().showWindSpeedFormat(WeatherFormatter.getSpeedUnitName(context, SpeedUnit.valueOf(speedUnit)));
                            }
                            // Returning here ends both loops once the mph unit is set. With a
                            // Fahrenheit match but no mph match, the outer loop goes on over the
                            // remaining codes.
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showUnitPicker() {
        DialogFactory.showSpeedUnitDialog(context, speedUnit, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                String realValue = null;
                // Indexes 0 to 4 map to Mph, Kmh, Ms, Knot and Fts in that order. Any other index
                // leaves speedUnit unchanged and realValue null, so the view is not updated.
                if (which == 0) {
                    speedUnit = SpeedUnit.Mph.toString();
                    realValue = WeatherFormatter.getSpeedUnitName(context, SpeedUnit.Mph);
                } else if (which == 1) {
                    speedUnit = SpeedUnit.Kmh.toString();
                    realValue = WeatherFormatter.getSpeedUnitName(context, SpeedUnit.Kmh);
                } else if (which == 2) {
                    speedUnit = SpeedUnit.Ms.toString();
                    realValue = WeatherFormatter.getSpeedUnitName(context, SpeedUnit.Ms);
                } else if (which == 3) {
                    speedUnit = SpeedUnit.Knot.toString();
                    realValue = WeatherFormatter.getSpeedUnitName(context, SpeedUnit.Knot);
                } else if (which == 4) {
                    speedUnit = SpeedUnit.Fts.toString();
                    realValue = WeatherFormatter.getSpeedUnitName(context, SpeedUnit.Fts);
                }
                if (getView() != null && !TextUtils.isEmpty(realValue)) {
                    getView().showWindSpeedFormat(realValue);
                }
                // Returning true accepts the selection.
                return true;
            }
        });
    }
    /**
     * The Disposable returned by subscribe is not kept, so the request cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    @Override
    public void fetchRegionCode() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The network fetch runs on the io scheduler, and the result is logged on the main
                // thread.
                String data = "";
                try {
                    HttpFetcher fetcher = new HttpFetcher();
                    data = fetcher.get("http://gsp1.apple.com/pep/gcc");
                    // A null or empty response is not saved as the country code.
                    if (data != null && !data.isEmpty()) {
                        SettingsManager.getInstance().setCountryCode(data);
                    }
                    // If data is null, toLowerCase throws, and the catch emits an empty string
                    // instead.
                    emitter.onNext(data.toLowerCase());
                } catch (Exception e) {
                    emitter.onNext("");
                }
                // Every path emits exactly one value before completing.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) {
                        Logger.log(value);
                    }
                });
    }
}
