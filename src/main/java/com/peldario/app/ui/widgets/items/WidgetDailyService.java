package com.peldario.app.ui.widgets.items;

/** The daily list of a widget, paged like the hourly one (WIDGET_DAILY_NEXT). */
public class WidgetDailyService extends WidgetHourlyService {

    @Override
    boolean isDaily() {
        return true;
    }
}
