/*
 * Serves a widget's list rows. On each onDataSetChanged the factory reloads the widget's address
 * from the database, takes its hourly or daily rows, and shows one page of at most PAGE_SIZE of
 * them. A widget id found in WidgetStore's hourly or daily set is a request to turn the page: it
 * is removed when read and the page advances, wrapping to the first page past the end. The page
 * lives in the factory instance.
 */
package com.peldario.app.ui.widgets.items;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DateFormatter;
import unnamed.WidgetStore;

/** The hourly list of a widget: one page of rows of the address the widget shows. */
public class WidgetHourlyService extends RemoteViewsService {
    static final int PAGE_SIZE = 5;

    boolean isDaily() {
        return false;
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // A missing widget id extra becomes 0.
        return new ListFactory(getApplicationContext(), intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), isDaily());
    }

    static class ListFactory implements RemoteViewsFactory {
        final Context context;
        final int widgetId;
        final boolean daily;
        /**
         * The wildcard type holds both the DataHour and DataDay lists; it starts empty, so
         * getCount is 0 before the first load.
         */
        List<? extends Currently> rows = new ArrayList<>();
        /**
         * Hours scaled to milliseconds, e.g. -5 h gives -18,000,000.
         */
        int offsetMillis;
        int page;

        ListFactory(Context context, int widgetId, boolean daily) {
            this.context = context;
            this.widgetId = widgetId;
            this.daily = daily;
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            AddressRepository repository = new AddressRepository();
            repository.init(context, AddressRepository.DB_NAME);
            Address address = repository.getAddressDao().getAddressById(WidgetStore.getAddressId(context, widgetId));
            repository.release(context);
            WeatherEntity weather = address == null ? null : address.getWeatherEntity();
            // Reset first so rows from an earlier load don't outlive weather that is now missing.
            rows = new ArrayList<>();
            if (weather != null && (daily ? weather.getDaily() : weather.getHourly()) != null) {
                rows = daily ? weather.getDaily().getData() : weather.getHourly().getData();
                offsetMillis = (int) (weather.getOffset() * 60 * 60 * 1000);
            }
            Set<String> pageTurns = daily ? WidgetStore.dailyWidgetIds : WidgetStore.hourlyWidgetIds;
            // remove() is true only when the id was present, so each request turns one page.
            if (pageTurns.remove(String.valueOf(widgetId))) {
                page++;
            }
            // Example with 12 rows: page 2 starts at 10 and stays, showing 2 rows; page 3 would
            // start at 15, so it wraps to 0. No rows also means page 0.
            if (page * PAGE_SIZE >= rows.size()) {
                page = 0;
            }
        }

        @Override
        public int getCount() {
            // With 12 rows on page 2: min(5, 12 - 10) = 2.
            return Math.max(0, Math.min(PAGE_SIZE, rows.size() - page * PAGE_SIZE));
        }

        @Override
        public RemoteViews getViewAt(int position) {
            Currently row = rows.get(page * PAGE_SIZE + position);
            String pattern = daily ? "EEE dd" : AppPreferences.getInstance().is12HourFormat() ? "hh a" : "HH:mm";
            String temperature = AppUtils.formatTemperature(row.getTemperature());
            if (daily) {
                // The cast holds because daily rows come from the DataDaily list of DataDay.
                temperature = AppUtils.formatTemperature(((DataDay) row).getTemperatureMax()) + " / "
                        + AppUtils.formatTemperature(((DataDay) row).getTemperatureMin());
            }
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_list);
            // Row times are seconds, so they are scaled to milliseconds before formatting with the
            // place's offset.
            views.setTextViewText(R.id.tv_widget_item_time, DateFormatter.formatTime(row.getTime() * 1000, offsetMillis, pattern));
            views.setImageViewResource(R.id.iv_widget_item_icon, AppUtils.getWeatherIcon(row.getIcon(), row.getSummary()));
            views.setTextViewText(R.id.tv_widget_item_temperature, temperature);
            // An empty fill-in intent makes a row tap fire the collection's pending intent
            // template.
            views.setOnClickFillInIntent(R.id.ll_widget_item, new Intent());
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which point at different rows after a page turn.
            return false;
        }

        @Override
        public void onDestroy() {
        }
    }
}
