/*
 * Adds today's max and min temperatures, a precipitation-chance line and humidity to the views
 * built by BaseWidget4xN, then pushes the widget again. With no cached weather, all four views
 * show "--".
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.forecast.R;

import unnamed.AppUtils;

public abstract class BaseWidget4xN_ex extends BaseWidget4xN {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Must run first, since it sets the remoteViews and weatherEntity fields read below.
        super.updateWidget(context, appWidgetManager, widgetId);
        if (remoteViews != null) {
            if (weatherEntity != null) {
                if (temperatureUnit.equals("C")) {
                    // Entry 0 of the daily data supplies max and min, so that list must be
                    // non-empty. Rounding and conversion match the current temperature: round,
                    // convert, round.
                    remoteViews.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(AppUtils.toCelsius(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax())))));
                    remoteViews.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(AppUtils.toCelsius(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin())))));

                } else {
                    remoteViews.setTextViewText(R.id.tv_widget_temperature_max, String.valueOf(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMax())));
                    remoteViews.setTextViewText(R.id.tv_widget_temperature_min, String.valueOf(Math.round(weatherEntity.getDaily().getData().get(0).getTemperatureMin())));
                }
                // The result reads label, space, "(type)", space, percent, "%". The cast
                // truncates, so a probability of 0.456 gives 45 and 0.25 gives 25.
                StringBuilder sbPercipType = new StringBuilder();
                sbPercipType.append(context.getString(R.string.lbl_rain_probability));
                sbPercipType.append(" ");
                sbPercipType.append("(");
                sbPercipType.append(AppUtils.formatPrecipType(context, weatherEntity.getCurrently().getPrecipType()));
                sbPercipType.append(")");
                try {
                    sbPercipType.append(" ");
                    sbPercipType.append((int) (100 * weatherEntity.getCurrently().getPrecipProbability()));
                } catch (NumberFormatException ex) {
                    sbPercipType.append(" 0");
                }

                sbPercipType.append("%");

                remoteViews.setTextViewText(R.id.tv_widget_chance_of_rain, sbPercipType.toString());
                // Humidity is a fraction scaled to a rounded percentage: 0.62 shows as "62%".
                remoteViews.setTextViewText(R.id.tv_widget_humidity, context.getString(R.string.details_weather_humidity) + " " + Math.round(weatherEntity.getCurrently().getHumidity() * 100) + "%");
            } else {
                remoteViews.setTextViewText(R.id.tv_widget_chance_of_rain, "--");
                remoteViews.setTextViewText(R.id.tv_widget_humidity, "--");
                remoteViews.setTextViewText(R.id.tv_widget_temperature_max, "--");
                remoteViews.setTextViewText(R.id.tv_widget_temperature_min, "--");
            }
            // This second push replaces the one the parent made, adding the extra values.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }
}
