/*
 * Fills one home-screen widget's RemoteViews. It looks up the widget's address through
 * WidgetNavigator and shows an empty view when there is none. Otherwise it shows clock, date,
 * address name, summary, icon, background and temperature. With cached weather, time and date
 * follow the location through an offset and its time zone. Without it, "--" placeholders show and
 * a refresh may start, with the refresh icon swapped for its animation. remoteViews, weatherEntity
 * and address stay in fields after each call, so BaseWidget4xN_ex can add to the same views.
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.peldario.app.ui.widgets.base.BaseAppWidget;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.TimeZone;

import unnamed.AppUtils;
import unnamed.DateFormatter;
import unnamed.LocationServiceChecker;
import unnamed.TimeFormatter;
import unnamed.WidgetNavigator;
import unnamed.WidgetStore;

public abstract class BaseWidget4xN extends BaseAppWidget {
    /**
     * These fields are overwritten on every updateWidget call, so they describe the last widget
     * updated.
     */
    public RemoteViews remoteViews;

    public WeatherEntity weatherEntity;
    public Address address;

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Created on the first update from the database's address DAO, then reused.
        if (navigator == null) {
            navigator = new WidgetNavigator(database.getAddressDao());
        }
        address = navigator.getAddress(context, WidgetStore.getAddressId(context, widgetId), widgetId);
        // Built even when no address is found; buildEmptyView then replaces it.
        remoteViews = new RemoteViews(context.getPackageName(), getLayoutResId(context));
        if (address == null) {
            remoteViews = buildEmptyView(context, widgetId);
        } else {
            weatherEntity = address.getWeatherEntity();
            // The device clock is the default here. The weather branch rewrites it with the
            // location's offset. Under "12h", "hh:mm" is used and the "a" pattern fills the
            // separate type view; otherwise the type view stays empty.
            remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
            remoteViews.setTextViewText(R.id.tv_widget_hour_type, "");

            if (timeFormat.equals("12h")) {
                remoteViews.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm"));
                remoteViews.setTextViewText(R.id.tv_widget_hour_type, DateFormatter.format(System.currentTimeMillis(), "a"));
            }
            remoteViews.setTextViewText(R.id.tv_widget_date, format(context, TimeZone.getDefault().getID(), null));
            remoteViews.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, ""));
            // A current-location address with location services off shows the generic
            // current-location label instead of the stored name.
            if (address.getIsCurrentAddress() && !LocationServiceChecker.isLocationEnabled(context)) {
                remoteViews.setTextViewText(R.id.tv_widget_address_name, context.getString(R.string.txt_current_location));
            } else {
                remoteViews.setTextViewText(R.id.tv_widget_address_name, address.getAddressName());
            }

            // Set only in the no-weather branch, when a refresh is actually started.
            boolean isRefresh = false;

            if (weatherEntity != null) {
                // Offset for the location, used for the hour strings below.
                int offsetMillis = getDstAdjustedOffset(address, weatherEntity);
                remoteViews.setTextViewText(R.id.tv_widget_date, format(context, weatherEntity.getTimezone(), weatherEntity.getCurrently()));
                remoteViews.setTextViewText(R.id.tv_widget_hour, TimeFormatter.format(offsetMillis, "HH:mm"));
                remoteViews.setTextViewText(R.id.tv_widget_hour_type, "");

                if (timeFormat.equals("12h")) {
                    remoteViews.setTextViewText(R.id.tv_widget_hour, TimeFormatter.format(offsetMillis, "hh:mm"));
                    remoteViews.setTextViewText(R.id.tv_widget_hour_type, TimeFormatter.format(offsetMillis, "a"));
                }
                remoteViews.setTextViewText(R.id.tv_widget_summary, AppUtils.localizeSummary(weatherEntity.getCurrently().getSummary(), context));
                remoteViews.setImageViewResource(R.id.iv_widget_summary, getIconId(weatherEntity.getCurrently().getSummary(), weatherEntity.getCurrently().getIcon()));
                remoteViews.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, weatherEntity.getCurrently().getIcon()));
                if (temperatureUnit.equals("C")) {
                    // The else branch prints the raw value labelled "F", so stored temperatures
                    // are Fahrenheit. For "C" the value is rounded, converted and rounded again.
                    // In Fahrenheit, 71.6 shows as "72".
                    remoteViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(AppUtils.toCelsius(Math.round(weatherEntity.getCurrently().getTemperature())))));
                    remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "C");
                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_temperature, String.valueOf(Math.round(weatherEntity.getCurrently().getTemperature())));
                    remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "F");
                }
                remoteViews.setImageViewBitmap(R.id.iv_background_widget, null);
                // check refresh data
                refreshIfStale(context, address, weatherEntity);
            } else {
                // Without cached weather, a refresh starts only if WidgetStore.canRefresh passes
                // for this address id and NetworkUtils.isConnected() holds; "--" placeholders show
                // meanwhile.
                if (WidgetStore.canRefresh(address.getId()) && NetworkUtils.isConnected()) {
                    isRefresh = true;
                    startRefreshService(context, address);
                }
                remoteViews.setTextViewText(R.id.tv_widget_summary, "--");
                remoteViews.setImageViewResource(R.id.iv_widget_summary, AppUtils.getWeatherIcon("", ""));
                remoteViews.setImageViewResource(R.id.iv_default_background_widget, getBackgroundResource(context, ""));
                remoteViews.setTextViewText(R.id.tv_widget_temperature, "--");
                remoteViews.setTextViewText(R.id.tv_widget_temp_unit, "");
            }
            // The navigation arrows appear only with more than one address; an addressCount of 0
            // or 1 hides both.
            if (addressCount <= 1) {
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_next_widget, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_previous_widget, View.VISIBLE);
            }

            // Runs before the isRefresh override, so a refresh started in this call always shows
            // the animation, whatever this method set.
            updateRefreshState(context, widgetId);
            if (isRefresh) {
                remoteViews.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
            }
            // Click handlers are bound last, onto the fully filled views.
            bindClickHandlers(context, remoteViews, widgetId, address);
        }
        // Pushes either the empty view or the filled one.
        appWidgetManager.updateAppWidget(widgetId, remoteViews);

    }

}
