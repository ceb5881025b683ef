/*
 * Holds one routine shared by the concrete widgets, with the Transparent marker found by
 * instanceof, so each transparent subclass gets the same drawing plus its background changes.
 * Without an address, transparent widgets get a view from buildTransparentView and opaque ones
 * keep what the base drew. With one, list adapters are bound, sections are shown as the size fits,
 * preferences set the date, time and address label, and the views go out in one updateAppWidget
 * call.
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.peldario.app.ui.widgets.base.BaseAppWidget;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;

import unnamed.WidgetPreferences;

/** What the concrete widgets add to the views their base has drawn and pushed. */
final class WidgetExtras {

    /** Marks the transparent widgets. */
    interface Transparent {
    }

    static void draw(BaseAppWidget widget, Context context, AppWidgetManager manager, int widgetId,
                     RemoteViews views, Address address) {
        boolean transparent = widget instanceof Transparent;
        if (address == null) {
            if (transparent) {
                manager.updateAppWidget(widgetId, widget.buildTransparentView(context, widgetId));
            }
            return;
        }
        widget.bindListAdapters(context, views, widgetId);
        views.setViewVisibility(R.id.fl_widget_hourly, widget.fitsHourlyRows(context) ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.fl_widget_daily, widget.fitsDailyRows(context) ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.ll_widget_detail, widget.fitsDetailRows(context) ? View.VISIBLE : View.GONE);
        // One preference drives the date, hour and hour-type views together.
        int dateTime = WidgetPreferences.isShowDateTime(context) ? View.VISIBLE : View.GONE;
        views.setViewVisibility(R.id.tv_widget_date, dateTime);
        views.setViewVisibility(R.id.tv_widget_hour, dateTime);
        views.setViewVisibility(R.id.tv_widget_hour_type, dateTime);
        // For the current-location address with its name hidden by preference, a generic label
        // replaces the resolved name.
        if (address.getIsCurrentAddress() && !WidgetPreferences.isShowCurrentLocation(context)) {
            views.setTextViewText(R.id.tv_widget_address_name, context.getString(R.string.txt_current_location));
        }
        if (transparent) {
            views.setViewVisibility(R.id.iv_default_background_widget, View.GONE);
            // Hides the default background image and applies the stored opacity instead.
            widget.setBackgroundAlpha(context, views, widgetId, WidgetPreferences.getOpacity(context));
        }
        manager.updateAppWidget(widgetId, views);
    }
}
