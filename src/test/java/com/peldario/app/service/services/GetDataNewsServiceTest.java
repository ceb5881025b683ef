/*
 * Checks the news popup path. A screen-on broadcast queues job 13 only after daily news is
 * enabled. GetDataNewsService then shows a dialog filled from the saved address and its weather,
 * and its work returns once the dialog is closed.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AddressRepository;
import unnamed.JsonHelper;
import unnamed.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class GetDataNewsServiceTest {
    @Before
    public void forgetEarlierJobSchedulers() {
        // JobIntentService keeps the JobScheduler of an earlier test in a static map.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
    }


    @Test
    public void screenOnShowsTheNewsPopupOnlyWhenEnabled() throws Exception {
        System.clearProperty("weather.api");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address address = new Address();
        address.setAddressName("Dresden");
        // The stored weather has a temperature of 50, which the dialog is expected to show as 10°.
        address.setWeatherEntity(JsonHelper.fromJson("{\"currently\":{\"summary\":\"Rain\",\"icon\":\"rain\",\"temperature\":50}}", WeatherEntity.class));
        AddressRepository.getInstance().init(app);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // Daily news is still off here, so the first screen-on must queue nothing.
        assertNull(jobs.getPendingJob(13));
        SettingsHelper.setDailyNewsEnabled(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(13));

        GetDataNewsService service = Robolectric.buildService(GetDataNewsService.class).create().get();
        // The work runs on its own thread so that this thread can keep draining the main looper,
        // where the dialog is shown.
        Thread work = new Thread(() -> service.onHandleWork(new Intent()));
        work.start();
        // Spins until a dialog appears; if none ever appears, the test hangs instead of failing.
        while (ShadowDialog.getLatestDialog() == null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Dresden", ((TextView) dialog.findViewById(R.id.tv_news_address)).getText().toString());
        assertEquals("10°", ((TextView) dialog.findViewById(R.id.tv_news_temperature)).getText().toString());
        assertEquals("Rain", ((TextView) dialog.findViewById(R.id.tv_news_summary)).getText().toString());
        // Closing the dialog is what lets the background work finish. The join waits at most five
        // seconds, after which the thread must be gone.
        dialog.findViewById(R.id.btn_news_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        work.join(5000);
        assertFalse(work.isAlive());
    }
}
