/*
 * Sends boot, screen-on and user-present broadcasts to the app's receivers with features switched
 * on in AppPreferences. It drains the main looper so the receivers run, then checks which jobs,
 * services and alarms they leave behind. The application and the JobScheduler come from fields
 * that are set once per test instance.
 */
package com.peldario.app.service.receivers;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.service.services.UpdateDataService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppPreferences;

/** Boot and screen-on redo the app's background work. */
@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {
    @Before
    public void forgetEarlierJobSchedulers() {
        // JobIntentService keeps the JobScheduler of an earlier test in a static map.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

    @Test
    public void bootRestartsTheEnabledFeaturesAndTheAlarm() {
        AppPreferences.getInstance().setOngoingNotificationEnabled(true);
        AppPreferences.getInstance().setLockScreenEnabled(true);
        AppPreferences.getInstance().setNotificationEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so nothing is scheduled until the looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(12));
        boolean screenWatcher = false;
        // Drains every started service, because the screen watcher need not be the first service
        // the boot work starts.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            screenWatcher |= started.getComponent().getClassName().equals(CheckScreenStateService.class.getName());
        }
        assertTrue(screenWatcher);
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void screenOnRefreshesAtMostOnceAMinute() {
        AppPreferences.getInstance().setOngoingNotificationEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(10));
        // Clearing the jobs lets the next assert see only what the user-present broadcast queues.
        jobs.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Coming straight after the screen-on broadcast, the second wake-up must not queue job 10
        // again.
        assertNull(jobs.getPendingJob(10));

        // Running the update work directly, outside any scheduler, must in turn queue job 12.
        Robolectric.buildService(UpdateDataService.class).create().get().onHandleWork(new Intent());
        assertNotNull(jobs.getPendingJob(12));
    }
}
