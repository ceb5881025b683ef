/*
 * The 4x1 widget on the BaseWidget4xN base, with layout widget_4x1 and one row. updateWidget runs
 * the base update first, so WidgetExtras.draw sees remoteViews and address as the base left them,
 * then adds its changes and pushes the views.
 */
package com.peldario.app.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.peldario.weather.forecast.R;

/** The 4x1 weather widget; its subclass is the transparent one. */
public class WeatherWidget4x1 extends BaseWidget4xN {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        super.updateWidget(context, appWidgetManager, widgetId);
        WidgetExtras.draw(this, context, appWidgetManager, widgetId, remoteViews, address);
    }

    @Override
    public int getLayoutResId(Context context) {
        return R.layout.widget_4x1;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public Class getWidgetClass() {
        // The runtime class, so the transparent subclass reports itself rather than this class.
        return getClass();
    }
}
