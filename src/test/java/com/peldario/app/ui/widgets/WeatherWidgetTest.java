/*
 * Exercises the app widgets through Robolectric's widget manager: createWidget runs a provider,
 * and getViewFor inflates its current views for reading and clicking. save stores an address and
 * waits for its stub-server weather. assertShows compares a widget with that address's name,
 * temperature, summary and local clock. The tests cover next and previous, tap targets, a refresh
 * run through WidgetService, height-dependent rows via resize, the paged hourly and daily list
 * factories, and the empty state. setUp initialises the repository with the application and
 * tearDown releases it.
 */
package com.peldario.app.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.peldario.app.service.services.WidgetService;
import com.peldario.app.ui.settings.SettingsActivity;
import com.peldario.app.ui.widgets.items.WidgetDailyService;
import com.peldario.app.ui.widgets.items.WidgetHourlyService;

import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AddressDao;
import unnamed.AddressRepository;
import unnamed.AppUtils;
import unnamed.DateFormatter;
import unnamed.WeatherFetchTask;
import unnamed.WidgetPreferences;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    private HttpServer server;
    private Application app;
    private AddressDao dao;
    /**
     * Shadow of the application's widget manager, used to create widgets and read their drawn
     * views.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        server = StubServers.startForApp();
        app = RuntimeEnvironment.getApplication();
        // Paired with release in tearDown, so each test opens and closes the repository around its
        // own work.
        AddressRepository.getInstance().init(app);
        dao = AddressRepository.getInstance().getAddressDao();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void tearDown() {
        server.stop(0);
        AddressRepository.getInstance().release(app);
    }

    private Address save(String name, double lat, double lon) throws InterruptedException {
        Address address = new Address();
        address.setAddressName(name);
        address.setLatitude(lat);
        address.setLongitude(lon);
        dao.saveAddress(address);
        AtomicReference<Long> done = new AtomicReference<>();
        new WeatherFetchTask(app, (response, id) -> done.set(id)).fetch(lat, lon, address.getId());
        // Polls up to 1000 rounds of 10 ms. If the callback never fires, the assertion fails with
        // "no weather".
        for (int i = 0; i < 1000 && done.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no weather", done.get());
        return dao.getAddressById(address.getId());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private static void click(View widget, int id) {
        widget.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShows(int widgetId, Address address) {
        View view = widgets.getViewFor(widgetId);
        WeatherEntity weather = address.getWeatherEntity();
        // The offset is in hours and becomes milliseconds, so 2 hours gives 7,200,000.
        int offset = (int) (weather.getOffset() * 60 * 60 * 1000);
        assertEquals(address.getAddressName(), text(view, R.id.tv_widget_address_name));
        // The current temperature is rounded, converted with toCelsius and rounded again before
        // being compared as text.
        assertEquals(String.valueOf(Math.round(AppUtils.toCelsius(Math.round(weather.getCurrently().getTemperature())))),
                text(view, R.id.tv_widget_temperature));
        assertEquals(AppUtils.localizeSummary(weather.getCurrently().getSummary(), app), text(view, R.id.tv_widget_summary));
        String hour = text(view, R.id.tv_widget_hour);
        // Accepts the current minute or the one before it, so a minute that rolls over between
        // drawing and checking (drawn 10:59, read 11:00) still passes.
        assertTrue(hour, hour.equals(DateFormatter.format(offset, "HH:mm"))
                || hour.equals(DateFormatter.format(offset - 60000, "HH:mm")));
    }

    @Test
    public void drawsTheFirstAddressAndSwitchesWithNextAndPrevious() throws Exception {
        Address dresden = save("Dresden", 51.05, 13.74);
        Address sydney = save("Sydney", -33.87, 151.21);
        int id = widgets.createWidget(WeatherWidget4x2.class, R.layout.widget_4x2);
        // A new widget shows the first saved address, Dresden. Next then moves to Sydney and
        // previous returns to Dresden.
        assertShows(id, dresden);

        click(widgets.getViewFor(id), R.id.iv_next_widget);
        assertShows(id, sydney);
        click(widgets.getViewFor(id), R.id.iv_previous_widget);
        assertShows(id, dresden);
    }

    @Test
    public void dateClockAndWarningTapsOpenCalendarAlarmOrAppAndWarn() throws Exception {
        save("Dresden", 51.05, 13.74);
        // Power-save mode on makes a tap on the warning icon show the power-save toast.
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        int id = widgets.createWidget(WeatherWidget5x1.class, R.layout.widget_5x1);
        click(widgets.getViewFor(id), R.id.iv_widget_warning);
        assertEquals(app.getString(R.string.msg_power_save_mode_is_active), ShadowToast.getTextOfLatestToast());
        click(widgets.getViewFor(id), R.id.tv_widget_date);
        assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        // With the alarm option off, a tap on the clock opens SettingsActivity instead of an alarm
        // screen.
        WidgetPreferences.setOpenAlarm(app, false);
        click(widgets.getViewFor(id), R.id.tv_widget_hour);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshFetchesTheWeatherAndRedraws() throws Exception {
        Address dresden = save("Dresden", 51.05, 13.74);
        int id = widgets.createWidget(WeatherWidget4x1.class, R.layout.widget_4x1);
        // Renaming the address and setting its update time to 1000 makes a successful refresh
        // visible: the time must exceed 1000 and the new name must be drawn.
        dresden.setAddressName("Dresden-Neustadt");
        dresden.getWeatherEntity().setUpdated(1000);
        dao.saveAddress(dresden);

        click(widgets.getViewFor(id), R.id.iv_refresh_widget);
        // The refresh tap must queue a JobScheduler job with id 11.
        assertEquals(11, app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getId());
        // Run the queued job as the system would, off the main thread.
        WidgetService service = Robolectric.setupService(WidgetService.class);
        // onHandleWork runs on its own thread because it waits for a refresh that runs on the main
        // looper. On the test thread, that looper work could never run.
        Thread job = new Thread(() -> service.onHandleWork(new Intent()
                .putExtra("WIDGET_REFRESH", "WIDGET_REFRESH").putExtra("ADDRESS_ID", dresden.getId())));
        job.start();
        // The refresh runs on the main thread; the job lasts until its fetch has answered.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(1);
        }
        shadowOf(Looper.getMainLooper()).runOneTask();
        // After 200 ms the job must still be alive, because its fetch has not been answered yet.
        job.join(200);
        assertTrue("the job ended before the fetch", job.isAlive());
        // Polls up to 1000 rounds until the job has ended and the stored update time has moved off
        // 1000, giving 100 ms of looper time per round.
        for (int i = 0; i < 1000 && (job.isAlive() || dao.getWeatherEntity(dresden.getId()).getUpdated() == 1000); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Two more seconds of looper time let the widget redraw with the stored weather before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dao.getWeatherEntity(dresden.getId()).getUpdated() > 1000);
        assertShows(id, dao.getAddressById(dresden.getId()));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.iv_refresh_widget).getVisibility());
    }

    /** The launcher reports a new height; the widget's own provider draws last (Robolectric hands the refresh to every provider). */
    private void resize(int widgetId, int maxHeight) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, maxHeight);
        // The widget's own provider is looked up, so the broadcast and the final onUpdate target
        // that provider class.
        AppWidgetProvider provider = widgets.getAppWidgetProviderFor(widgetId);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(app, provider.getClass())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        shadowOf(Looper.getMainLooper()).idle();
        provider.onUpdate(app, AppWidgetManager.getInstance(app), new int[]{widgetId});
    }

    @Test
    public void detailRowsShowOnlyWhenTheWidgetIsTallEnough() throws Exception {
        save("Dresden", 51.05, 13.74);
        int id = widgets.createWidget(WeatherWidget4x2.class, R.layout.widget_4x2);
        // A 150 max height hides the detail rows, and 250 shows them.
        resize(id, 150);
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.ll_widget_detail).getVisibility());
        resize(id, 250);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.ll_widget_detail).getVisibility());
    }

    private static RemoteViewsService.RemoteViewsFactory list(Class<? extends RemoteViewsService> service, int widgetId) {
        // Calls onCreate and onDataSetChanged as a widget host would before rows are read from the
        // factory.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(service)
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    private String firstRow(RemoteViewsService.RemoteViewsFactory factory) {
        // apply inflates the row's RemoteViews into a real view with no parent, so its text can be
        // read.
        View row = factory.getViewAt(0).apply(app, null);
        return text(row, R.id.tv_widget_item_time);
    }

    @Test
    public void theHourlyAndDailyListsTurnTheirPages() throws Exception {
        Address dresden = save("Dresden", 51.05, 13.74);
        int id = widgets.createWidget(WeatherWidget4x4.class, R.layout.widget_4x_lists);
        int offset = (int) (dresden.getWeatherEntity().getOffset() * 60 * 60 * 1000);
        // At its default size this widget hides the hourly list; only the resize to 600 shows both
        // lists.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.fl_widget_hourly).getVisibility());
        // Resized to four tall rows: both lists fit.
        resize(id, 600);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.fl_widget_hourly).getVisibility());
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.fl_widget_daily).getVisibility());
        RemoteViewsService.RemoteViewsFactory hourly = list(WidgetHourlyService.class, id);
        RemoteViewsService.RemoteViewsFactory daily = list(WidgetDailyService.class, id);
        // A page holds 5 hours, so after one next the first row is hour index 5.
        assertEquals(5, hourly.getCount());
        assertEquals(DateFormatter.formatTime(dresden.getWeatherEntity().getHourly().getData().get(0).getTime() * 1000, offset, "HH:mm"), firstRow(hourly));

        turn(id, "WIDGET_HOURLY_NEXT", hourly);
        assertEquals(DateFormatter.formatTime(dresden.getWeatherEntity().getHourly().getData().get(5).getTime() * 1000, offset, "HH:mm"), firstRow(hourly));
        // Eight days make two pages; after the last one comes the first again.
        turn(id, "WIDGET_DAILY_NEXT", daily);
        // The second daily page holds the 3 days left of 8, and one more next wraps back to day 0.
        assertEquals(3, daily.getCount());
        turn(id, "WIDGET_DAILY_NEXT", daily);
        assertEquals(DateFormatter.formatTime(dresden.getWeatherEntity().getDaily().getData().get(0).getTime() * 1000, offset, "EEE dd"), firstRow(daily));
    }

    /** A tap on a row sends the list's template action to the widget, which has the list reload. */
    private void turn(int widgetId, String action, RemoteViewsService.RemoteViewsFactory factory) {
        // The action is the template with the widget id appended, so "WIDGET_DAILY_NEXT" for
        // widget 5 becomes "WIDGET_DAILY_NEXT5". The plain template travels as an extra.
        app.sendBroadcast(new Intent(app, WeatherWidget4x4.class).setAction(action + widgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra("com.peldario.weather.forecastWIDGET_ACTION", action));
        shadowOf(Looper.getMainLooper()).idle();
        // After the broadcast, the factory reloads so its rows reflect the page the widget moved
        // to.
        factory.onDataSetChanged();
    }

    @Test
    public void withoutAddressTheEmptyViewShows() {
        // No address is saved in this test, so the widget draws its location-not-found text.
        int id = widgets.createWidget(TransparentWidget5x3.class, R.layout.widget_5x_lists);
        assertEquals(app.getString(R.string.lbl_location_not_found), text(widgets.getViewFor(id), R.id.tv_location_not_found));
    }
}
