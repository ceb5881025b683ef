package com.peldario.app.service.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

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

import unnamed.AddressDao;
import unnamed.AddressRepository;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private HttpServer server;
    private Application app;
    private AddressDao dao;

    @Before
    public void setUp() throws Exception {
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
        shadowOf(manager).simulateLocation(location(51.05));
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(manager).simulateLocation(location(latitude));
        Address current = new Address();
        current.setIsCurrentAddress(true);
        current.setLatitude(latitude);
        current.setLongitude(13.74);
        dao.saveAddress(current);
        service.onLocationUpdated(current.getId());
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
        assertNotNull(moveTo(51.08).getWeatherEntity());
    }

    @Test
    public void keepsTheWeatherAfterASmallMove() throws Exception {
        assertNull(moveTo(51.055).getWeatherEntity());
    }
}
