/*
 * Drives LocationService with simulated GPS fixes against the stub weather server and inspects
 * what ends up in the address table. moveTo compares a start fix with a later fix to see whether
 * the weather is fetched again. Another test leaves the main screen and then starts the service. A
 * custom shadow of the platform context records foreground-service starts so the boot path can be
 * checked. Weather and addresses arrive asynchronously, so the tests poll the table while draining
 * the main looper.
 */
package com.peldario.app.service.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;

import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.stubserver.StubServers;
import com.peldario.weathersdk.models.Address;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressDao;
import unnamed.AddressRepository;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private HttpServer server;
    private Application app;
    private AddressDao dao;

    @Before
    public void setUp() throws Exception {
        // A new stub server and repository are set up for each test, and tearDown stops the
        // server.
        server = StubServers.startForApp();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddressRepository.getInstance().init(app);
        dao = AddressRepository.getInstance().getAddressDao();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The device was at 51.05,13.74 when the service started; it reports a new fix of the current location. */
    private Address moveTo(double latitude) throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Order matters here: the first fix must exist before the service is created and the
        // second must come after, so the service sees a move between them.
        shadowOf(manager).simulateLocation(location(51.05));
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(manager).simulateLocation(location(latitude));
        Address current = new Address();
        current.setIsCurrentAddress(true);
        current.setLatitude(latitude);
        current.setLongitude(13.74);
        // The current address is saved with the new latitude and no weather, so whether this id
        // later has weather is what the tests read.
        dao.saveAddress(current);
        service.onLocationUpdated(current.getId());
        // Polls up to 100 times at 20 ms, about two seconds, and stops early once weather is
        // stored; a small move therefore always waits the full time.
        for (int i = 0; i < 100 && dao.getWeatherEntity(current.getId()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dao.getAddressById(current.getId());
    }

    private static Location location(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(13.74);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void refetchesTheWeatherAfterAMoveOfTwoKilometres() throws Exception {
        // Moving from 51.05 to 51.08 is 0.03° of latitude, roughly 3.3 km at about 111 km per
        // degree, which is past the two kilometres in the test name.
        assertNotNull(moveTo(51.08).getWeatherEntity());
    }

    @Test
    public void keepsTheWeatherAfterASmallMove() throws Exception {
        // Moving from 51.05 to 51.055 is 0.005° of latitude, roughly 0.56 km, so the address saved
        // without weather must stay without it.
        assertNull(moveTo(51.055).getWeatherEntity());
    }

    @Test
    public void looksUpTheLocationAfterHomeIsLeftWithTheHomeKey() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location(51.05));
        AppPreferences.getInstance().setLocationEnabled(true);
        // Home is opened twice (the first time it shows the pro offer) and left with the Home key.
        for (int opened = 0; opened < 2; opened++) {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            home.pause().stop();
        }
        // Addresses left by the main screen are cleared, so the only address found later comes
        // from the service.
        dao.clear();
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        // Creation and the start leave one periodic check queued.
        int checks = 0;
        // Walks the main looper's private message list through reflection and counts the messages
        // whose callback is this very periodicTask object.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() == service.periodicTask) checks++;
        }
        assertEquals(1, checks);
        // Waits up to about two seconds for the service to store an address.
        for (int i = 0; i < 100 && dao.getAddresses().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dao.getAddresses().get(0).getIsCurrentAddress());
    }

    /** Records the services started as foreground services, which a device stops unless they call startForeground. */
    @Implements(className = "android.app.ContextImpl")
    public static class ForegroundStarts extends ShadowContextImpl {
        /**
         * The list is static so that the test can read it without reaching the shadow instance.
         */
        static final List<String> services = new ArrayList<>();

        @Implementation
        protected ComponentName startForegroundService(Intent service) {
            services.add(service.getComponent().getClassName());
            // Delegates to the regular shadow so that the start still takes place.
            return super.startForegroundService(service);
        }
    }

    @Test
    @Config(shadows = ForegroundStarts.class)
    public void bootStartsTheServiceAsAPlainService() {
        AppPreferences.getInstance().setBackgroundSync(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // LocationService must be the first service started after boot.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Its absence from the recorded list means the boot path started it with startService.
        assertFalse(ForegroundStarts.services.contains(LocationService.class.getName()));
    }
}
