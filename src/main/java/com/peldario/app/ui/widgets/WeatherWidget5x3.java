package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.forecast.R;

/** The 5x3 weather widget; its subclass is the transparent one. */
public class WeatherWidget5x3 extends BaseWidget5xN {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        super.updateWidget(context, appWidgetManager, widgetId);
        WidgetExtras.draw(this, context, appWidgetManager, widgetId, remoteViews, address);
    }

    @Override
    public int getLayoutResId(Context context) {
        return R.layout.widget_5x_lists;
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public Class getWidgetClass() {
        return getClass();
    }
}
