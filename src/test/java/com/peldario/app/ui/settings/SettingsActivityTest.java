/*
 * Checks the first-run settings screen. It verifies the formats and units shown at start, and that
 * they switch once a current address in the US is saved and an address-change event is posted. It
 * then checks that Done saves the choices, schedules an alarm, opens home and finishes. setUp
 * resets library state that carries over between tests and starts the stub server.
 */
package com.peldario.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.stubserver.StubServers;
import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.sun.net.httpserver.HttpServer;


import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import unnamed.AddressChangeEvent;
import unnamed.AddressChangeType;
import unnamed.AddressRepository;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Library statics outlive a test: utilcode's app, ButterKnife's click debouncer.
        Utils.init(RuntimeEnvironment.getApplication());
        // The debouncer's static enabled flag is forced to true, so the Done click cannot be
        // swallowed by a click from an earlier test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = StubServers.startForApp();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void firstRunShowsDetectedFormatsAndUnitsAndDoneOpensHome() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(activity.tgTimeFormat.isChecked());
        assertEquals("MMM d, yyyy", AppPreferences.getInstance().getDateFormat());
        assertEquals("km/h", activity.tvWindSpeedFormat.getText().toString());

        Address here = new Address();
        here.setAddressName("Austin");
        here.setIsCurrentAddress(true);
        here.setCountry_code("US");
        AddressRepository.getInstance().getAddressDao().saveAddress(here);
        // The saved address alone is not enough; posting the change event and idling lets the
        // activity react, checking Fahrenheit and showing mph.
        EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.ADDRESS_LIST_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.tgTemperature.isChecked());
        assertEquals("mph", activity.tvWindSpeedFormat.getText().toString());

        // Notifications are switched on before Done, so an alarm must be scheduled, as the shadow
        // AlarmManager confirms below.
        activity.tgNotification.setChecked(true);
        activity.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppPreferences settings = AppPreferences.getInstance();
        assertTrue(settings.isSettingsCompleted());
        assertTrue(settings.isFahrenheit() && settings.is12HourFormat() && settings.isNotificationEnabled());
        // The stored unit is "Mph", while the label shown earlier reads "mph".
        assertEquals("Mph", settings.getSpeedUnit());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
