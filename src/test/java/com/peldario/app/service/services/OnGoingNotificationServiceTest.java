/*
 * Runs the ongoing-notification service's work once under Robolectric, against a local stub HTTP
 * server, and checks the notification it posts for the single saved address, Dresden. setUp
 * enables the preference, initialises the address repository and saves the address before the
 * service is built, so the work finds an address to show. The test then reads back the weather
 * entity that the work stored on that address and compares it with the notification's text. It
 * also checks that both the refresh button and the system minute tick schedule job 12.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.util.ReflectionHelpers;

import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.DateFormatter;

@RunWith(RobolectricTestRunner.class)
public class OnGoingNotificationServiceTest {
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps the JobScheduler of an earlier test in a static map.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
        // The server is stopped in tearDown, so each test starts and ends its own instance.
        server = StubServers.startForApp();
        app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setOngoingNotificationEnabled(true);
        AddressRepository.getInstance().init(app);
        Address address = new Address();
        address.setAddressName("Dresden");
        address.setLatitude(51.05);
        address.setLongitude(13.74);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void showsTheFirstAddressAndRefreshesFromItsButtonAndTheMinuteTick() throws Exception {
        OnGoingNotificationService service = Robolectric.buildService(OnGoingNotificationService.class).create().get();
        // onHandleWork runs on a worker thread while this thread keeps draining the paused main
        // looper, so anything the work posts to the main thread gets run and the worker is not
        // left waiting on it.
        Thread work = new Thread(() -> service.onHandleWork(new Intent()));
        work.start();
        while (work.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two seconds of fake time let main-thread tasks delayed by up to that long run before the
        // notification is looked up under id 2221.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2221);
        assertNotNull(notification);
        View view = notification.contentView.apply(app, null);
        // The address was saved with no weather, so the test expects the work to have stored the
        // fetched weather on it, and that weather supplies every expected text below.
        WeatherEntity weather = AddressRepository.getInstance().getAddressDao().getAddresses().get(0).getWeatherEntity();
        // The expected text is the Celsius value rounded to a whole degree followed by the summary
        // in parentheses; a Celsius value of 21.6 with summary Clear gives "22°C (Clear)".
        assertEquals(Math.round(AppUtils.toCelsius(weather.getCurrently().getTemperature())) + "°C (" + weather.getCurrently().getSummary() + ")",
                ((TextView) view.findViewById(R.id.tv_temperature_second)).getText().toString());
        assertEquals("Dresden", ((TextView) view.findViewById(R.id.tv_address_second)).getText().toString());
        String time = ((TextView) view.findViewById(R.id.tv_time_system)).getText().toString();
        int offset = AppUtils.getTimeOffset(weather.getTimezone());
        // The clock may cross a minute boundary between rendering and this check, so the same
        // format with the offset moved back 60000 ms also passes: rendered at 09:59:59.9 and
        // checked at 10:00:00.1, the view reads 09:59 while the first format gives 10:00.
        assertTrue(time, time.equals(DateFormatter.format(offset, "HH:mm")) || time.equals(DateFormatter.format(offset - 60000, "HH:mm")));

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Clearing all jobs first means a job 12 found afterwards was scheduled by the click, not
        // by the earlier work.
        jobs.cancelAll();
        view.findViewById(R.id.iv_refresh_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(12));
        // Cleared again, so the second check can only pass if the minute-tick broadcast schedules
        // job 12 once more.
        jobs.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(12));
    }
}
