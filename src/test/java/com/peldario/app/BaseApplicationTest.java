/*
 * Checks what application start sets up: three notification channels, the database file and an
 * empty address list, with the lock screen off and no service started by default. It then checks
 * that the screen-state service starts once the lock-screen setting is on and onCreate runs again.
 */
package com.peldario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.peldario.app.service.services.CheckScreenStateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.NotificationHelper;
import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startCreatesChannelsOpensDatabaseAndStartsScreenWatcherWhenLockScreenOn() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(NotificationHelper.SCREEN_CHANNEL_ID));
        assertNotNull(notifications.getNotificationChannel(NotificationHelper.ONGOING_CHANNEL_ID));
        assertNotNull(notifications.getNotificationChannel(NotificationHelper.DAILY_CHANNEL_ID));
        assertTrue(app.getDatabasePath("com.meteo.weather.forecast.radar.v2").exists());
        assertTrue(AddressRepository.getInstance().getAddressDao().getAddresses().isEmpty());
        assertFalse(AppPreferences.getInstance().isLockScreenEnabled());
        // Robolectric has already run onCreate before the test body, so these asserts describe the
        // default start.
        assertNull(shadowOf(app).getNextStartedService());

        // The drawer saves the setting through SettingsManager; the start reads it through AppPreferences.
        SettingsManager.getInstance().setLockScreenEnabled(true);
        // onCreate is run a second time by hand so that it reads the setting just saved.
        app.onCreate();
        Intent started = shadowOf(app).getNextStartedService();
        // If no service was started, started is null and this line throws a NullPointerException
        // instead of an assertion error.
        assertEquals(CheckScreenStateService.class.getName(), started.getComponent().getClassName());
    }
}
