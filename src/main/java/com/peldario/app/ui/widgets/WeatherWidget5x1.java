/*
 * The 5x1 widget on the BaseWidget5xN base, with one row. The 5x2 to 5x4 widgets extend it and
 * change only layout and row count, so they inherit this update, which runs the base first and
 * WidgetExtras.draw after it.
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.forecast.R;

/** The 5x1 weather widget; its subclass is the transparent one. */
public class WeatherWidget5x1 extends BaseWidget5xN {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        super.updateWidget(context, appWidgetManager, widgetId);
        WidgetExtras.draw(this, context, appWidgetManager, widgetId, remoteViews, address);
    }

    @Override
    public int getLayoutResId(Context context) {
        return R.layout.widget_5x1;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public Class getWidgetClass() {
        // The runtime class, so each subclass, transparent ones included, reports its own class.
        return getClass();
    }
}
