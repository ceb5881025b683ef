/*
 * Follows the daily notification from its alarm to the posted notification. Scheduling the alarms
 * and firing the next one must queue job 14. DailyNotificationService, pointed at the address
 * repository and the stub weather server, then decides on each call of triggerIfDue whether to
 * post. The posted text is compared with the stored current weather rendered in Celsius.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import com.peldario.stubserver.StubServers;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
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
import unnamed.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationServiceTest {
    @Before
    public void forgetEarlierJobSchedulers() {
        // JobIntentService keeps the JobScheduler of an earlier test in a static map.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theAlarmQueuesItAndItIsPostedOnceAtItsHourInTheChosenUnit() throws Exception {
        server = StubServers.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setNotificationEnabled(true);
        SettingsHelper.scheduleAlarms(app);
        // Sends the PendingIntent of the earliest scheduled alarm as if it had gone off, then
        // drains the main looper so the receiver it reaches can queue the job.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(14));

        AddressRepository.getInstance().init(app);
        Address address = new Address();
        address.setAddressName("Dresden");
        address.setLatitude(51.05);
        address.setLongitude(13.74);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
        DailyNotificationService service = Robolectric.buildService(DailyNotificationService.class).create().get();
        // The repository is set by hand on the newly built service so that it reads the address
        // saved above.
        service.weatherManager = AddressRepository.getInstance();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // With the second argument at 8 instead of 7, the call must leave pending false.
        service.triggerIfDue(7, 8, 0, "16/12/2026 7");
        assertEquals(false, service.pending);
        service.pending = true;
        service.triggerIfDue(7, 7, 0, "16/12/2026 7");
        // Drains the main looper until the service clears pending, so the test spins forever if
        // the service never does.
        while (service.pending) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification notification = shadowOf(notifications).getNotification(1100);
        Currently now = AddressRepository.getInstance().getAddressDao().getAddresses().get(0).getWeatherEntity().getCurrently();
        // The expected text is the stored temperature converted with AppUtils.toCelsius and
        // rounded to a whole number, followed by the summary in parentheses.
        assertEquals(Math.round(AppUtils.toCelsius(now.getTemperature())) + "°C (" + now.getSummary() + ")",
                notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Weather Daily Notification Channel_ID", notification.getChannelId());

        notifications.cancelAll();
        service.pending = true;
        // A repeat at the same hour with the same last argument must clear pending at once and
        // post nothing, so the notification appears only once.
        service.triggerIfDue(7, 7, 1, "16/12/2026 7");
        assertEquals(false, service.pending);
        assertNull(shadowOf(notifications).getNotification(1100));
    }
}
