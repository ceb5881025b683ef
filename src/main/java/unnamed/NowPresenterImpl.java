/*
 * Renders one address's stored forecast into NowView and reacts to app events. attachView
 * registers with EventBus and draws once, and onDestroy unregisters, so each attach needs a
 * matching destroy. The address is set through onAddressSelected or showAddress, and every redraw
 * goes through show, which reads the weather entity, the location's time offset and the 12/24-hour
 * setting, then pushes each section to the view. refreshWeather fetches again and redraws only if
 * the result belongs to the address still shown. Lock-screen changes pass through the overlay
 * permission and end in setLockScreen, which also broadcasts the new state.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.peldario.app.BaseApplication;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Presenter of the Now tab: shows the forecast of the address it is given (current conditions, details, the next 24 hours as a strip and a temperature chart, the days as a strip and a range chart), fetches it again on request, toggles the lock screen and opens the detail views. */
public class NowPresenterImpl extends BasePresenter<NowView> implements WeatherHomeView {
    public Address address;

    @Override
    public void attachView(android.content.Context context) {
        super.attachView(context);
        // Registered before the first show, so minute ticks and warning events reach this
        // presenter from the start.
        EventBus.getDefault().register(this);
        show();
        // The drawer's first SHOW/HIDE_ICON_WARNING comes before this tab is there, so the icon starts as the drawer decides.
        AppPreferences prefs = AppPreferences.getInstance();
        boolean backgroundWork = prefs.isNotificationEnabled() || prefs.isBackgroundSync() || prefs.isLockScreenEnabled() || prefs.isDailyNewsEnabled();
        // The icon is VISIBLE only if some background feature is on, the device needs auto-start
        // enabled, and the auto-start dialog has already been shown once; otherwise it is GONE.
        if (getView() != null) getView().setAutoStartWarningVisibility(backgroundWork && AutoStartHelper.shouldShowEnableAutoStart(context)
                && AutoStartHelper.hasShownAutoStartDialog(context) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The minute tick redraws the local time. */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEvent event) {
        if (event.type == SettingsEventType.TIME_CLOCK) show();
    }

    /** The drawer decides whether the auto-start warning icon shows. */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(AddressChangeEvent event) {
        if (getView() == null) return;
        if (event.type == AddressChangeType.SHOW_ICON_WARNING) getView().setAutoStartWarningVisibility(View.VISIBLE);
        else if (event.type == AddressChangeType.HIDE_ICON_WARNING) getView().setAutoStartWarningVisibility(View.GONE);
    }

    @Override
    public void onAddressSelected(Address address) {
        this.address = address;
        show();
    }

    public WeatherEntity weather() {
        // Null when no address has been set yet, which show treats as having no content.
        return address == null ? null : address.getWeatherEntity();
    }

    public List<DataDay> days() {
        WeatherEntity w = weather();
        // Never returns null: a missing entity, daily block or data list gives a new empty list,
        // so callers check isEmpty before indexing.
        return w == null || w.getDaily() == null || w.getDaily().getData() == null ? new ArrayList<>() : w.getDaily().getData();
    }

    public final void show() {
        NowView view = getView();
        WeatherEntity w = weather();
        if (view == null || context == null) return;
        // Without current conditions the content area is hidden and no section is updated, so the
        // hidden views keep what they last showed.
        if (w == null || w.getCurrently() == null) {
            view.setContentVisibility(View.GONE);
            return;
        }
        view.setContentVisibility(View.VISIBLE);
        Currently now = w.getCurrently();
        List<DataDay> days = days();
        // Today is the first daily entry; with no days, showCurrentWeather gets null and the
        // sunrise/sunset section is skipped.
        DataDay today = days.isEmpty() ? null : days.get(0);
        // The offset comes from the forecast's timezone, so times show in the location's local
        // time rather than the device's.
        int offset = AppUtils.getTimeOffset(w.getTimezone());
        boolean h12 = AppPreferences.getInstance().is12HourFormat();
        view.updateCurrentOffset(offset);
        view.showCurrentWeather(now, today, offset);
        view.showDate(now, offset, w.getTimezone());
        // In 12-hour mode the time and the "a" pattern part go as separate strings; in 24-hour
        // mode the second string is empty.
        view.showHour(DateFormatter.format(offset, h12 ? "hh:mm" : "HH:mm"), h12 ? DateFormatter.format(offset, "a") : "");
        // The probability runs from 0 to 1 and is scaled to a whole percent, e.g. 0.42 shows as
        // "42%".
        view.showChanceOfRain(Math.round(now.getPrecipProbability() * 100) + "%");
        // The UV index is truncated to an int before its label is appended, e.g. 6.8 shows as "6
        // (" plus the label plus ")".
        view.showUvIndex((int) now.getUvIndex() + " (" + AppUtils.formatUvIndex(context, now.getUvIndex()) + ")");
        if (today != null) {
            String pattern = h12 ? "hh:mm a" : "HH:mm";
            // Sunrise and sunset are in seconds and are multiplied by 1000 into milliseconds
            // before formatting at the location's offset.
            view.showSunriseSunset(DateFormatter.formatTime(today.getSunriseTime() * 1000L, offset, pattern),
                    DateFormatter.formatTime(today.getSunsetTime() * 1000L, offset, pattern));
        }
        List<DataHour> hours = new ArrayList<>();
        List<Integer> temperatures = new ArrayList<>();
        if (w.getHourly() != null && w.getHourly().getData() != null) {
            for (DataHour hour : w.getHourly().getData()) {
                // The strip and the chart take at most the first 24 hourly entries; fewer entries
                // give shorter lists of equal length.
                if (hours.size() == 24) break;
                hours.add(hour);
                // Temperatures are kept when the unit setting is Fahrenheit and converted
                // otherwise, then rounded to whole degrees, e.g. 21.6 becomes 22.
                temperatures.add((int) Math.round(AppPreferences.getInstance().isFahrenheit()
                        ? hour.getTemperature() : AppUtils.toCelsius(hour.getTemperature())));
            }
        }
        view.showHourlyWeather(hours);
        view.showTemperatureChart(temperatures);
        // A missing daily block gives an empty summary; the daily strip and chart then get empty
        // lists.
        view.showDailySummary(w.getDaily() == null ? "" : w.getDaily().getSummary());
        view.showDailyWeather(days);
        view.showChartDaily(chartPoints(days));
        view.showLockScreenState(SettingsManager.getInstance().isLockScreenEnabled());
    }

    /** Each day's range as a bar within the range of all the days. */
    public static List<ChartPoint> chartPoints(List<DataDay> days) {
        List<ChartPoint> points = new ArrayList<>();
        if (days.isEmpty()) return points;
        List<Double> all = new ArrayList<>();
        for (DataDay day : days) {
            all.add(day.getTemperatureMin());
            all.add(day.getTemperatureMax());
        }
        // low is the coldest minimum over all days and range is the spread up to the warmest
        // maximum, floored at 1 so equal values never divide by zero.
        double low = Collections.min(all), range = Math.max(1, Collections.max(all) - low);
        for (DataDay day : days) {
            // Top offset is (low + range − max) / range and bar height is (max − min) / range,
            // both fractions of the chart. E.g. days 50–70 and 60–80: low 50, range 30; day one
            // top 0.33, height 0.67; day two top 0, height 0.67.
            points.add(new ChartPoint(AppUtils.formatTemperature(day.getTemperatureMax()), AppUtils.formatTemperature(day.getTemperatureMin()),
                    (float) ((low + range - day.getTemperatureMax()) / range), (float) ((day.getTemperatureMax() - day.getTemperatureMin()) / range)));
        }
        return points;
    }

    @Override
    public void refreshWeather() {
        // Nothing can be fetched without an address or a context.
        if (address == null || context == null) return;
        new WeatherFetchTask(context, new WeatherFetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
                // The response text is not used; the redraw reads the address back from the
                // repository by id.
                Address fetched = AddressRepository.getInstance().getAddressDao().getAddressById(addressId);
                // A result for an address the user has since switched away from, or one no longer
                // stored, is dropped.
                if (fetched != null && address != null && address.getId() == addressId) {
                    onAddressSelected(fetched);
                }
            }
        }).fetch(address.getLatitude(), address.getLongitude(), address.getId());
    }

    @Override
    public void toggleLockScreen() {
        // The target state is the opposite of the stored setting.
        boolean lock = !SettingsManager.getInstance().isLockScreenEnabled();
        // Turning on needs the overlay permission; without it the permission screen opens and
        // handleActivityResult completes the change. Turning off needs no permission.
        if (lock && !LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
            LocationPermissionHelper.getInstance().requestOverlayPermission(context);
        } else {
            setLockScreen(lock);
        }
    }

    /** Back from the overlay permission screen (1112): the lock screen goes on once it is allowed. */
    @Override
    public void handleActivityResult() {
        if (LocationPermissionHelper.getInstance().hasOverlayPermission(context)) {
            setLockScreen(true);
        }
    }

    public final void setLockScreen(boolean lock) {
        // The setting is stored first; then the service is started or stopped, LOCK_SCREEN_ENABLE
        // is posted with the new state for other subscribers, and the view's toggle is updated.
        SettingsManager.getInstance().setLockScreenEnabled(lock);
        if (lock) {
            BaseApplication.startCheckScreenService(context);
        } else {
            context.stopService(new Intent(context, CheckScreenStateService.class));
        }
        SettingsEvent event = new SettingsEvent(SettingsEventType.LOCK_SCREEN_ENABLE);
        event.setEnabled(lock);
        EventBus.getDefault().post(event);
        if (getView() != null) getView().showLockScreenState(lock);
    }

    /** The hours of today with their details. */
    @Override
    public void openWeatherDetail() {
        openDailyDetail(0);
    }

    @Override
    public void openCurrentWeatherDetail() {
        WeatherEntity w = weather();
        if (w == null || w.getCurrently() == null) return;
        List<DataDay> days = days();
        // The moon phase comes from today's entry, or 0 when there are no days.
        new WeatherDetailDialog().show(context, w.getCurrently(), null, w.getTimezone(), days.isEmpty() ? 0 : days.get(0).getMoonPhase());
    }

    @Override
    public void openDailyDetail(int position) {
        List<DataDay> days = days();
        // A missing view or an out-of-range position is ignored.
        if (getView() != null && position >= 0 && position < days.size()) {
            // The address is handed over through HourlyPresenterImpl's static field before the
            // hourly view opens.
            HourlyPresenterImpl.address = address;
            getView().openHourlyByTime(days.get(position).getTime(), days.get(position));
        }
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public void showAddress(Address address) {
        onAddressSelected(address);
    }

    @Override
    public void showPermissionPrompt() {
        LocationPermissionHelper.getInstance().requestPermission(context);
    }

    @Override
    public void showLocationPrompt() {
        // Starting for a result needs an Activity; with any other context the settings screen is
        // not opened.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 111);
        }
    }

    @Override
    public void showRateDialog() {
        BackPressHelper.showRateDialog(context, R.drawable.app_icon);
    }

    @Override
    public void showTopLocation() {
        if (getView() != null) getView().scrollToTop();
    }

    @Override
    public void showLoading() {
        if (getView() != null) getView().showLoading();
    }

    @Override
    public void hideLoading() {
        if (getView() != null) getView().hideLoading();
    }
}
