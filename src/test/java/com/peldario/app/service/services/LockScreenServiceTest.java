/*
 * Exercises the lock-screen overlay from screen off to unlock. CheckScreenStateService reacts to
 * screen broadcasts by requesting and abandoning audio focus, and a focus gain starts
 * LockScreenService. That service adds its windows, fills its pages from the saved address,
 * updates them on weather-change events and removes everything on destroy. The helpers read the
 * windows from the shadow window manager, wait for the threads that a transient focus loss starts,
 * and count the service's destroy log lines.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;
import unnamed.AddressChangeEvent;
import unnamed.AddressChangeType;
import unnamed.AddressRepository;
import unnamed.AppPreferences;
import unnamed.JsonHelper;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Overlay permission is granted up front so that the service may add its windows.
        ShadowSettings.setCanDrawOverlays(true);
        Address address = new Address();
        address.setAddressName("Dresden");
        address.setLatitude(51.05);
        address.setLongitude(13.74);
        // The stored temperature of 50 is expected to show as 10° on the lock page.
        address.setWeatherEntity(JsonHelper.fromJson("{\"timezone\":\"Europe/Berlin\","
                + "\"currently\":{\"summary\":\"Cloudy\",\"icon\":\"cloudy\",\"temperature\":50}}",
                WeatherEntity.class));
        AddressRepository.getInstance().init(app);
        AddressRepository.getInstance().getAddressDao().saveAddress(address);
    }

    private List<View> windows() {
        ShadowWindowManagerImpl shadow = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return shadow.getViews();
    }

    /** A transient focus loss checks the phone mode on a thread of its own, which must end. */
    private static void loseFocusForAMoment(AudioManager.OnAudioFocusChangeListener listener) throws Exception {
        // Any thread present after the focus change but not before is taken as one it started, and
        // each must end within two seconds.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }
    }

    private static int destroyed() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Weather")) {
            // Only exact matches of tag and message are counted, so a changed log text leaves the
            // count at zero.
            if (item.msg.equals("LockScreenService Destroy")) count++;
        }
        return count;
    }

    @Test
    public void screenOffShowsTheOverlayAndUnlockRemovesIt() throws Exception {
        AppPreferences.getInstance().setLockScreenEnabled(true);
        Robolectric.buildService(CheckScreenStateService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener screenOff = shadowOf(audio).getLastAudioFocusRequest().listener;
        // Screen off must have requested focus; its listener is kept so the test can check that
        // screen on abandons this very listener.
        loseFocusForAMoment(screenOff);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(screenOff, shadowOf(audio).getLastAbandonedAudioFocusListener());
        // Granting focus to the newest request is what starts the lock-screen service.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ServiceController<LockScreenService> controller = Robolectric.buildService(LockScreenService.class).create();
        LockScreenService service = controller.get();
        // Two windows are already added during create, before the looper is drained.
        assertEquals(2, windows().size());
        shadowOf(Looper.getMainLooper()).idle();
        TextView temperature = service.contentView.findViewById(R.id.tv_lock_temperature);
        assertEquals("10°", temperature.getText().toString());
        assertEquals("Dresden", ((TextView) service.contentView.findViewById(R.id.tv_lock_address)).getText().toString());
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        loseFocusForAMoment(focus);

        // Later weather reaches the pages shown.
        long id = service.currentAddress.getId();
        // Saving weather of 68 and posting the change event must update the same TextView instance
        // to 20°, so the pages are refreshed in place.
        AddressRepository.getInstance().getAddressDao().saveWeather(id, JsonHelper.fromJson(
                "{\"currently\":{\"icon\":\"rain\",\"temperature\":68}}", WeatherEntity.class));
        EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.WEATHER_DATA_CHANGED, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20°", temperature.getText().toString());

        service.contentView.findViewById(R.id.tvDoneLock).performClick();
        // The done button leaves the service running; only the unlock button stops it.
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.contentView.findViewById(R.id.iv_unlock).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Swiping the layout open tears the overlay down once.
        int destroyed = destroyed();
        service.swipeLayout.open(false);
        // The baseline is taken after the unlock click, so exactly one more destroy line must come
        // from the swipe.
        assertEquals(destroyed + 1, destroyed());
        controller.destroy();
        // Destroying the service must remove every window and abandon the focus listener it
        // requested.
        assertEquals(0, windows().size());
        assertSame(focus, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void withTheSettingOffNothingStarts() {
        Robolectric.buildService(CheckScreenStateService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With the setting off, screen off requests no audio focus at all.
        assertNull(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest());
        LockScreenService service = Robolectric.buildService(LockScreenService.class).create().get();
        // Created directly, the service still checks the setting and stops itself without adding
        // any window.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, windows().size());
    }
}
