/*
 * Shared base for home-screen weather widgets. Subclasses supply the layout, the row count, the
 * widget class and the drawing of each widget through the abstract methods, while this class
 * handles broadcasts, button wiring, sizing and the fallback views. onUpdate opens the address
 * repository, counts addresses, reads the unit preferences into fields and then calls updateWidget
 * for each id before releasing the repository. Buttons are wired by createActionIntent to
 * broadcast back to the concrete provider with an action extra, which onReceive dispatches.
 * onAppWidgetOptionsChanged stores the reported maximum height under a key per row count, and the
 * fits* checks later read those stored heights.
 */
package com.peldario.app.ui.widgets.base;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.peldario.app.service.services.WidgetService;
import com.peldario.app.ui.settings.SettingsActivity;
import com.peldario.app.ui.widgets.items.WidgetDailyService;
import com.peldario.app.ui.widgets.items.WidgetHourlyService;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.Calendar;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

import unnamed.WidgetStore;
import unnamed.WidgetNavigator;
import unnamed.AddressChangeType;
import unnamed.WidgetPreferences;
import unnamed.AddressChangeEvent;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.PreferenceStore;
import unnamed.BlurEffect;
import unnamed.AutoStartHelper;
import unnamed.DateFormatter;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.LanguageHelper;
import unnamed.AppUtils;
import unnamed.WidgetThemes;
import unnamed.AddressRepository;

public abstract class BaseAppWidget extends AppWidgetProvider {

    /**
     * Created at the start of onUpdate and onReceive when null, and released and set back to null
     * at the end of their normal paths.
     */
    public AddressRepository database;
    /**
     * Built from the repository's address DAO the first time it is needed and kept across calls;
     * it is not cleared when the repository is released.
     */
    public WidgetNavigator navigator;

    /**
     * Set by onUpdate to the number of stored addresses before any widget is drawn, so
     * updateWidget can read it.
     */
    public int addressCount = 0;
    /**
     * Either "C" or "F", set by updateUnits from the app preferences.
     */
    public String temperatureUnit = "C";
    /**
     * Either "12h" or "24h"; buildEmptyView and buildTransparentView choose the clock pattern from
     * it.
     */
    public String timeFormat = "12h";

    /**
     * The currently argument is not used; a null zone id falls back to the device's default zone
     * before DateFormatter builds the date text.
     */
    public String format(Context context, String timeZoneId, Currently currently) {

        if (timeZoneId == null) {
            timeZoneId = TimeZone.getDefault().getID();
        }

        return DateFormatter.formatDate(context, timeZoneId);
    }

    /**
     * Check if items can fit correctly hourly rows.
     *
     * @return true if hourly items can fit. False otherwise.
     */

    public boolean fitsHourlyRows(Context context) {

        // Read once so that a model-name prefix can pass the one-row and two-row checks whatever
        // height is stored.
        String deviceModel = Build.MODEL;

        // Each branch reads the height last stored by onAppWidgetOptionsChanged for this row
        // count. The default of 1, used when nothing is stored yet, fails every threshold.
        // Example: two rows with a stored height of 200 fit, since 200 >= 198.
        if (getRowCount() == 1) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1);
            return maxHeight >= 89 || deviceModel.startsWith("SM-G950F");

        } else if (getRowCount() == 2) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1);
            return maxHeight >= 198 || deviceModel.startsWith("SM-G950F");

        } else if (getRowCount() == 3) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1);
            return maxHeight >= 308;

        } else if (getRowCount() == 4) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1);
            return maxHeight >= 417;
        }

        // A row count outside 1 to 4 never fits.
        return false;
    }

    /**
     * Check if items can fit correctly daily rows.
     *
     * @return true if daily items can fit. False otherwise.
     */

    public boolean fitsDailyRows(Context context) {

        // Reads the same stored heights as fitsHourlyRows, but with larger thresholds and no model
        // exception. Example: two rows at a stored 200 fail here (200 < 270) even though they fit
        // the hourly check.
        if (getRowCount() == 1) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1);
            return maxHeight >= 125;

        } else if (getRowCount() == 2) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1);
            return maxHeight >= 270;

        } else if (getRowCount() == 3) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1);
            return maxHeight >= 415;

        } else if (getRowCount() == 4) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1);
            return maxHeight >= 560;
        }

        return false;
    }

    /**
     * Check if items can fit correctly detail rows.
     *
     * @return true if detail items can fit. False otherwise.
     */

    public boolean fitsDetailRows(Context context) {

        // These thresholds are the same ones onAppWidgetOptionsChanged uses to set the tall layout
        // flag for each row count.
        if (getRowCount() == 1) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1);
            return maxHeight >= 100;

        } else if (getRowCount() == 2) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1);
            return maxHeight >= 224;

        } else if (getRowCount() == 3) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1);
            return maxHeight >= 345;

        } else if (getRowCount() == 4) {

            int maxHeight = PreferenceStore.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1);
            return maxHeight >= 468;
        }

        return false;
    }

    /**
     * Called by onUpdate before any widget is drawn, so the two unit fields hold current
     * preference values while subclasses render.
     */
    public void updateUnits(Context context) {

        boolean is12hourFormat = AppPreferences.getInstance().is12HourFormat();
        timeFormat = is12hourFormat ? "12h" : "24h";

        temperatureUnit = AppPreferences.getInstance().isFahrenheit() ? "F" : "C";
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // The layout flag and the final refresh both use the context returned by LanguageHelper
        // rather than the raw one.
        Context mContext = LanguageHelper.getLocalizedContext(context);

        // The option is unboxed directly, so a bundle without the max-height entry throws a
        // NullPointerException here.
        int maxHeight = (Integer) newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        // The height is stored under the key the fits* methods read for this row count, then
        // compared with the detail thresholds. Example: a one-row widget reported at 120 stores
        // 120 and sets the tall layout because 120 >= 100, while a report of 90 clears it.
        if (getRowCount() == 1) {

            int rowHeight = maxHeight;

            PreferenceStore.getInstance().putInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", rowHeight);

            if (rowHeight >= 100) {
                WidgetStore.setTallLayout(mContext, true);

            } else {
                WidgetStore.setTallLayout(mContext, false);
            }

        } else if (getRowCount() == 2) {

            int rowHeight = maxHeight;

            PreferenceStore.getInstance().putInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", rowHeight);

            if (rowHeight >= 224) {
                WidgetStore.setTallLayout(mContext, true);

            } else {
                WidgetStore.setTallLayout(mContext, false);
            }

        } else if (getRowCount() == 3) {

            int rowHeight = maxHeight;

            PreferenceStore.getInstance().putInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", rowHeight);

            if (rowHeight >= 345) {
                WidgetStore.setTallLayout(mContext, true);

            } else {
                WidgetStore.setTallLayout(mContext, false);
            }

        } else if (getRowCount() == 4) {

            int rowHeight = maxHeight;

            PreferenceStore.getInstance().putInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", rowHeight);

            if (rowHeight >= 468) {
                WidgetStore.setTallLayout(mContext, true);

            } else {
                WidgetStore.setTallLayout(mContext, false);
            }
        }

        // Asks AppUtils to refresh the widgets so the new height and layout flag take effect.
        AppUtils.refreshWidgets(mContext);
    }

    public String formatNumber(Context context, double value) {
        return AppUtils.formatValue(context, value);
    }

    /**
     * AppUtils takes the icon code first and the summary second, the reverse of this method's
     * parameters.
     */
    public int getIconId(String summary, String icon) {
        return AppUtils.getWeatherIcon(icon, summary);
    }

    /**
     * onDisabled and onEnabled post the same event whenever AutoStartHelper says auto start is
     * required, so an EventBus subscriber can run the auto-start check when the first widget is
     * added or the last is removed.
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        if (AutoStartHelper.isAutoStartRequired(context)) {
            EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.CHECK_AUTO_START_MANAGER));
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        if (AutoStartHelper.isAutoStartRequired(context)) {
            EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.CHECK_AUTO_START_MANAGER));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts to onUpdate, onEnabled and the
        // other callbacks first; custom actions are handled after it returns.
        super.onReceive(context, intent);

        // A broadcast without extras cannot carry a custom action, so nothing more is done.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle bundle = intent.getExtras();

        String fakeAction = "";
        // Stays -1 when the broadcast has no widget id extra.
        int widgetId = -1;

        if (bundle.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // The action name travels as an extra set by createActionIntent; the intent's own action
        // has the widget id appended, so it cannot be compared to the names below.
        if (bundle.containsKey("com.peldario.weather.forecastWIDGET_ACTION")) {
            fakeAction = bundle.getString("com.peldario.weather.forecastWIDGET_ACTION", "");
        }

        // An empty action means a standard broadcast, so the repository is opened only for custom
        // actions.
        if (!fakeAction.isEmpty()) {

            if (database == null) {
                database = new AddressRepository();
                database.init(context, "com.meteo.weather.forecast.radar.v2");
            }

            if (navigator == null) {
                navigator = new WidgetNavigator(database.getAddressDao());
            }


            // Each check is a separate if, but the action names differ, so at most one branch
            // runs. An action that matches none of them, such as "fake", only opens and releases
            // the repository.
            if (fakeAction.equals("WIDGET_NEXT")) {
                navigator.showNext(context, widgetId, getWidgetClass());
            }

            if (fakeAction.equals("WIDGET_PREVIOUS")) {
                navigator.showPrevious(context, widgetId, getWidgetClass());
            }

            if (fakeAction.equals("WIDGET_REFRESH")) {

                // Looks up the address this widget shows and records the refresh for it. The
                // mapping is saved again and the service started only when that address still
                // exists, and updateRefreshState then shows the animation or the button depending
                // on what WidgetStore reports.
                long addressId = WidgetStore.getAddressId(context, widgetId);

                WidgetStore.setLastRefreshed(addressId);

                Address address = database.getAddressDao().getAddressById(addressId);
                if (address != null) {

                    WidgetStore.setAddressId(widgetId, String.valueOf(addressId));

                    startRefreshService(context, address);
                    updateRefreshState(context, widgetId);
                }
            }

            // Taps on list rows arrive here through the templates set in bindClickHandlers. The
            // widget id is added to WidgetStore's hourly collection before the list data is marked
            // changed.
            if (fakeAction.equals("WIDGET_HOURLY_NEXT")) {
                WidgetStore.hourlyWidgetIds.add(String.valueOf(widgetId));
                AppUtils.notifyDataChanged(context, widgetId);
            }

            if (fakeAction.equals("WIDGET_DAILY_NEXT")) {
                WidgetStore.dailyWidgetIds.add(String.valueOf(widgetId));
                AppUtils.notifyDataChanged(context, widgetId);
            }

            // The calendar and alarm taps open the settings screen instead when the matching
            // widget preference is off.
            if (fakeAction.equals("WIDGET_OPEN_CALENDAR")) {

                if (WidgetPreferences.isOpenCalendar(context)) {
                    AppUtils.openCalendar(context);

                } else {
                    openSettings(context, widgetId);
                }
            }

            if (fakeAction.equals("WIDGET_OPEN_ALARM")) {

                if (WidgetPreferences.isOpenAlarm(context)) {
                    AppUtils.openAlarm(context);

                } else {
                    openSettings(context, widgetId);
                }
            }

            // This full string is the action extra that bindClickHandlers gives to the warning
            // icon.
            if (fakeAction.equals("com.peldario.weather.forecastWIDGET_POWER_SAVE_MODE_WARNING")) {
                ToastUtils.show(R.string.msg_power_save_mode_is_active);
            }

            // The repository is released after every custom action, so the next broadcast opens it
            // again.
            if (database != null) {
                database.release(context);
                database = null;
            }
        }
    }

    /**
     * The action is set to the widget id so that intents for different widgets are not treated as
     * equal. Any failure to start the activity is printed and ignored.
     */
    public final void openSettings(Context context, int widgetId) {

        try {

            long addressId = WidgetStore.getAddressId(context, widgetId);

            Intent settingsIntent = new Intent(context, SettingsActivity.class);
            settingsIntent.setAction(String.valueOf(widgetId));
            settingsIntent.putExtra("ADDRESS_ID", addressId);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(settingsIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // While the screen is off, the whole update is skipped and no widget is redrawn.
        final boolean isScreenOn = AppUtils.isScreenOn(context);

        if (isScreenOn) {

            final Context mContext = LanguageHelper.getLocalizedContext(context);

            if (database == null) {
                database = new AddressRepository();
                database.init(mContext, "com.meteo.weather.forecast.radar.v2");
            }

            // When the database is locked, the update stops before any widget is touched.
            if (database.isDatabaseLocked()) {

                Logger.log("isSQLiteDatabaseLocked");
                return;
            }

            // Counted before drawing so updateWidget can read addressCount.
            addressCount = database.getAddressDao().getAddresses().size();

            updateUnits(mContext);

            if (navigator == null) {
                navigator = new WidgetNavigator(database.getAddressDao());
            }

            // Each widget is drawn inside its own try, so an exception in one does not stop the
            // rest.
            for (int widgetId : appWidgetIds) {
                try {
                    updateWidget(mContext, appWidgetManager, widgetId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The superclass is called after all widgets have been drawn, using the localized
            // context.
            super.onUpdate(mContext, appWidgetManager, appWidgetIds);

            if (database != null) {
                database.release(mContext);
                database = null;
            }
        } else {
            Logger.log("Return when screen is OFF");
        }
    }

    /**
     * Called by onUpdate once for each id, while the repository is open and the unit fields are
     * fresh.
     */
    public abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId);

    /**
     * Used by updateRefreshState to build the partial update for this widget.
     */
    public abstract int getLayoutResId(Context context);

    /**
     * A value from 1 to 4 selects the height key and thresholds; any other value makes every fits*
     * check false and leaves options changes unstored.
     */
    public abstract int getRowCount();

    /**
     * Passed to the navigator on next and previous taps.
     */
    public abstract Class getWidgetClass();

    /**
     * The dark background preference overrides the resource that WidgetThemes picks for the type.
     */
    public int getBackgroundResource(Context context, String type) {
        int resource = WidgetThemes.getBackgroundResource(type);
        return AppPreferences.getInstance().isDarkBackground() ?
                R.drawable.dark_widget_bg :
                resource;
    }

    /**
     * Wires every button and list on the full widget. The address must not be null, because its id
     * is put into the settings intent.
     */
    public void bindClickHandlers(Context context, RemoteViews views, int widgetId, Address address) {

        PendingIntent nextIntent = createActionIntent(context, widgetId, "WIDGET_NEXT");
        PendingIntent previousIntent = createActionIntent(context, widgetId, "WIDGET_PREVIOUS");
        PendingIntent refreshIntent = createActionIntent(context, widgetId, "WIDGET_REFRESH");
        // These two use the fixed id 11 instead of the widget id, so their actions are the same
        // for every widget. The "fake" action matches no branch in onReceive, so a tap on the
        // animation only reaches super.onReceive.
        PendingIntent fakeRefreshIntent = createActionIntent(context, 11, "fake");
        PendingIntent warningIntent = createActionIntent(context, 11, "com.peldario.weather.forecastWIDGET_POWER_SAVE_MODE_WARNING");

        views.setOnClickPendingIntent(R.id.iv_next_widget, nextIntent);
        views.setOnClickPendingIntent(R.id.iv_previous_widget, previousIntent);
        views.setOnClickPendingIntent(R.id.iv_refresh_widget, refreshIntent);
        views.setOnClickPendingIntent(R.id.iv_refresh_widget_animation, fakeRefreshIntent);
        views.setOnClickPendingIntent(R.id.iv_widget_warning, warningIntent);

        PendingIntent nextHourIntent = createActionIntent(context, widgetId, "WIDGET_HOURLY_NEXT");
        PendingIntent nextDayIntent = createActionIntent(context, widgetId, "WIDGET_DAILY_NEXT");

        // Clicks on list rows are sent through these templates and arrive in onReceive as the
        // hourly and daily next actions.
        views.setPendingIntentTemplate(R.id.widget_hourly_list, nextHourIntent);
        views.setPendingIntentTemplate(R.id.widget_daily_list, nextDayIntent);

        bindDateTimeClicks(context, views, widgetId);

        Intent openSettingScreen = new Intent(context, SettingsActivity.class);
        openSettingScreen.setAction(String.valueOf(widgetId));
        openSettingScreen.putExtra("ADDRESS_ID", address.getId());
        openSettingScreen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The tap on the widget body opens the settings screen for this widget, with the action
        // set to its id and the address id as an extra.
        views.setOnClickPendingIntent(R.id.rl_widget, PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openSettingScreen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent openSettingsIntent = new Intent(context, SettingsActivity.class);
        openSettingsIntent.putExtra("OPEN_WIDGET_SETTINGS", "OPEN_WIDGET_SETTINGS");
        openSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The settings icon opens the settings screen with a marker extra and no widget action.
        views.setOnClickPendingIntent(R.id.iv_widget_setting, PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openSettingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // The settings icon is shown only when the widget preference asks for it.
        if (WidgetPreferences.isShowSettingOnWidget(context)) {
            views.setViewVisibility(R.id.iv_widget_setting, View.VISIBLE);

        } else {
            views.setViewVisibility(R.id.iv_widget_setting, View.GONE);
        }

        // The warning icon is shown only while AppUtils reports a warning.
        if (AppUtils.hasWarning(context)) {
            views.setViewVisibility(R.id.iv_widget_warning, View.VISIBLE);

        } else {
            views.setViewVisibility(R.id.iv_widget_warning, View.GONE);
        }
    }

    /**
     * Builds fresh views from the subclass layout with only the two visibilities set.
     * partiallyUpdateAppWidget merges them into the widget without redrawing the rest, swapping
     * the refresh button and its animation.
     */
    public void updateRefreshState(Context context, int widgetId) {

        RemoteViews mainView = new RemoteViews(context.getPackageName(), getLayoutResId(context));

        if (WidgetStore.isRefreshing(widgetId)) {
            mainView.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
            mainView.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);

        } else {
            mainView.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE);
            mainView.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE);
        }

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, mainView);
    }

    /**
     * Fallback view showing the location-not-found label, the date and a clock in the chosen
     * format. Its background is a blurred dark bitmap at the user's opacity, and a tap on it opens
     * the settings screen with the widget id as an extra.
     */
    public RemoteViews buildTransparentView(Context context, int widgetId) {

        final RemoteViews mainView = new RemoteViews(context.getPackageName(), R.layout.view_widget_transparent_empty);

        mainView.setTextViewText(R.id.tv_location_not_found, context.getString(R.string.lbl_location_not_found));
        mainView.setTextViewText(R.id.tv_widget_date, format(context, TimeZone.getDefault().getID(), null));

        if (this.timeFormat.equals("12h")) {
            mainView.setTextViewText(R.id.tv_widget_hour, TimeFormatter.format(System.currentTimeMillis(), "hh:mm a"));

        } else {
            mainView.setTextViewText(R.id.tv_widget_hour, TimeFormatter.format(System.currentTimeMillis(), "HH:mm"));
        }

        bindDateTimeClicks(context, mainView, widgetId);

        float backgroundAlpha = WidgetPreferences.getOpacity(context);
        setBackgroundAlpha(context, mainView, widgetId, backgroundAlpha);

        Intent openSettingScreen = new Intent(context, SettingsActivity.class);
        openSettingScreen.setAction(String.valueOf(widgetId));
        openSettingScreen.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        openSettingScreen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        mainView.setOnClickPendingIntent(R.id.rl_widget, PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openSettingScreen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return mainView;
    }

    /**
     * Each service intent's data is set from its own URI so the intent differs per widget; Intent
     * equality ignores extras, so without this the system could reuse one list factory for every
     * widget.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void bindListAdapters(Context context, RemoteViews views, int widgetId) {

        Intent hourlyIntent = new Intent(context, WidgetHourlyService.class);
        hourlyIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        hourlyIntent.setData(Uri.parse(hourlyIntent.toUri(Intent.URI_INTENT_SCHEME)));

        views.setRemoteAdapter(R.id.widget_hourly_list, hourlyIntent);
        views.setEmptyView(R.id.widget_hourly_list, R.id.tv_widget_hourly_empty);

        Intent intent = new Intent(context, WidgetDailyService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

        views.setRemoteAdapter(R.id.widget_daily_list, intent);
        views.setEmptyView(R.id.widget_daily_list, R.id.tv_widget_daily_empty);
    }

    /**
     * Shared by the full widget and both fallback views, so date and clock taps always reach
     * onReceive.
     */
    public final void bindDateTimeClicks(Context context, RemoteViews views, int widgetId) {

        PendingIntent openCalendarIntent = createActionIntent(context, widgetId, "WIDGET_OPEN_CALENDAR");
        PendingIntent openAlarmIntent = createActionIntent(context, widgetId, "WIDGET_OPEN_ALARM");
        views.setOnClickPendingIntent(R.id.tv_widget_date, openCalendarIntent);
        views.setOnClickPendingIntent(R.id.tv_widget_hour, openAlarmIntent);
    }

    /**
     * Converts the weather offset from hours to milliseconds and compares it with the zone's
     * current offset. The device zone is used for the current address, and the weather's zone id
     * for the others. The weather offset is returned when the zone is not in daylight time or
     * matches; otherwise the zone's raw offset plus its daylight savings is returned. Example: an
     * offset of 1.0 gives 3,600,000, but a zone with a raw offset of 3,600,000 in summer gives
     * 7,200,000, which is returned. Any exception is logged and 0 is returned.
     */
    public int getDstAdjustedOffset(Address address, WeatherEntity weather) {

        try {

            int offset = (int) (weather.getOffset() * 60.0f * 60.0f * 1000);
            int currentOffset = 0;

            if (address.getIsCurrentAddress()) {
                currentOffset = TimeZone.getDefault().getRawOffset();

                if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                    currentOffset += TimeZone.getDefault().getDSTSavings();

                    if (offset == currentOffset) {
                        return offset;
                    }
                } else {
                    return offset;
                }

            } else {
                TimeZone timeZone = TimeZone.getTimeZone(weather.getTimezone());
                currentOffset = timeZone.getRawOffset();

                if (timeZone.inDaylightTime(Calendar.getInstance().getTime())) {
                    currentOffset += timeZone.getDSTSavings();

                    if (offset == currentOffset) {
                        return offset;
                    }
                } else {
                    return offset;
                }
            }

            return currentOffset;

        } catch (Exception e) {
            Logger.log(e);
        }

        return 0;
    }

    /**
     * Like buildTransparentView, but the background is the theme resource for an empty type
     * instead of the blurred opacity bitmap.
     */
    public RemoteViews buildEmptyView(Context context, int widgetId) {

        final RemoteViews mainView = new RemoteViews(context.getPackageName(), R.layout.view_widget_empty);

        mainView.setTextViewText(R.id.tv_location_not_found, context.getString(R.string.lbl_location_not_found));
        mainView.setTextViewText(R.id.tv_widget_date, format(context, TimeZone.getDefault().getID(), null));

        mainView.setImageViewResource(R.id.iv_background_widget_empty, getBackgroundResource(context, ""));

        if (this.timeFormat.equals("12h")) {
            mainView.setTextViewText(R.id.tv_widget_hour, TimeFormatter.format(System.currentTimeMillis(), "hh:mm a"));

        } else {
            mainView.setTextViewText(R.id.tv_widget_hour, TimeFormatter.format(System.currentTimeMillis(), "HH:mm"));
        }

        bindDateTimeClicks(context, mainView, widgetId);

        Intent openSettingScreen = new Intent(context, SettingsActivity.class);
        openSettingScreen.setAction(String.valueOf(widgetId));
        openSettingScreen.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        openSettingScreen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        mainView.setOnClickPendingIntent(R.id.rl_widget, PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openSettingScreen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return mainView;
    }

    /**
     * Both gradient colours are the same, so the result is a solid dark fill. The 0 to 1 opacity
     * is scaled to 0 to 255 and rounded, so 0.5 becomes 128. The drawable is turned into a bitmap
     * and blurred with radius 50 before being set. Only a missing resource is caught.
     */
    public void setBackgroundAlpha(Context context, RemoteViews mainView, int widgetId, float backgroundAlpha) {

        try {
            GradientDrawable background = createGradient(context, ContextCompat.getColor(context, R.color.dark), ContextCompat.getColor(context, R.color.dark));

            background.setAlpha(Math.round(backgroundAlpha * 255.0F));

            Bitmap bitmap = BlurEffect.toBitmap(background);

            Canvas canvas = new Canvas(bitmap);

            BlurEffect blurEffect = new BlurEffect(bitmap);
            blurEffect.setRadius(50f);
            blurEffect.draw(canvas);

            mainView.setImageViewBitmap(R.id.iv_background_widget, bitmap);

        } catch (Resources.NotFoundException e) {
            Logger.log(e);
        }
    }

    /**
     * Nothing happens if any argument is null, if no widget uses the address, or if the device is
     * offline. The absolute difference treats an update time in the future the same as one in the
     * past. Example: 31 minutes gives 1,860,000, which is at least 1,800,000, so a refresh starts;
     * 29 minutes does not.
     */
    public void refreshIfStale(Context context, Address address, WeatherEntity weather) {

        if (context == null || address == null || weather == null || !WidgetStore.isAddressInUse(address.getId())) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            return;
        }

        final long age = Math.abs(System.currentTimeMillis() - weather.getUpdated());
        if (age >= 1800000L) { //30min
            startRefreshService(context, address);
        }
    }

    /**
     * Draws the two colours from left to right; the parameter names say top and bottom, but the
     * orientation is horizontal.
     */
    public final GradientDrawable createGradient(Context context, int colorTop, int colorBottom) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{colorTop, colorBottom});
    }

    /**
     * Targets getClass(), so the broadcast returns to the concrete widget provider. The request
     * code is always 0, so the action, the given name plus the widget id (for example
     * "WIDGET_NEXT42"), is what keeps each PendingIntent separate instead of one overwriting
     * another's extras under FLAG_UPDATE_CURRENT.
     */
    public PendingIntent createActionIntent(Context context, int widgetId, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra("com.peldario.weather.forecastWIDGET_ACTION", action);
        intent.setAction(action + String.valueOf(widgetId));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Hands the address id and a refresh marker to WidgetService.enqueue; a failure is logged and
     * the widget is left as it is.
     */
    public void startRefreshService(Context context, Address address) {

        try {
            Intent refreshIntent = new Intent(context, WidgetService.class);
            refreshIntent.putExtra("WIDGET_REFRESH", "WIDGET_REFRESH");
            refreshIntent.putExtra("ADDRESS_ID", address.getId());
            WidgetService.enqueue(context, refreshIntent);

        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
