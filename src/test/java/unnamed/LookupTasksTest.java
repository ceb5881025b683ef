package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.peldario.stubserver.StubServers;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.search.AddressComponent;
import com.peldario.weathersdk.models.search.ResultSearch;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LookupTasksTest {
    private HttpServer server;
    private Application app;
    private AddressDao dao;

    @Before
    public void setUp() throws Exception {
        server = StubServers.start(0);
        System.setProperty("weather.api", "http://127.0.0.1:" + server.getAddress().getPort());
        app = RuntimeEnvironment.getApplication();
        AddressRepository.getInstance().init(app);
        dao = AddressRepository.getInstance().getAddressDao();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AddressRepository.getInstance().release(app);
    }

    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    private long save(String name, double lat, double lon) {
        Address address = new Address();
        address.setAddressName(name);
        address.setLatitude(lat);
        address.setLongitude(lon);
        dao.saveAddress(address);
        return address.getId();
    }

    @Test
    public void twoPlacesGetTwoDifferentStoredForecasts() throws Exception {
        long dresden = save("Dresden", 51.05, 13.74);
        long sydney = save("Sydney", -33.87, 151.21);
        AtomicReference<Long> first = new AtomicReference<>(), second = new AtomicReference<>();
        new WeatherFetchTask(app, (response, id) -> first.set(id)).fetch(51.05, 13.74, dresden);
        new WeatherFetchTask(app, (response, id) -> second.set(id)).execute(-33.87, 151.21, sydney);
        assertEquals(dresden, (long) await(first));
        assertEquals(sydney, (long) await(second));

        WeatherEntity a = dao.getWeatherEntity(dresden), b = dao.getWeatherEntity(sydney);
        assertNotEquals(a.getCurrently().getTemperature(), b.getCurrently().getTemperature(), 0.01);
        assertNotEquals(a.getTimezone(), b.getTimezone());
        assertEquals(48, a.getHourly().getData().size());
        assertEquals(8, b.getDaily().getData().size());
        assertTrue(a.getUpdated() > 0);
    }

    @Test
    public void serverDownReachesEitherFailureName() throws Exception {
        long id = save("Dresden", 51.05, 13.74);
        server.stop(0);
        AtomicReference<String> error = new AtomicReference<>(), failure = new AtomicReference<>();
        new WeatherFetchTask(app, new WeatherFetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
            }

            @Override
            public void onError(String message, long addressId) {
                error.set(message);
            }
        }).fetch(51.05, 13.74, id);
        new WeatherFetchTask(app, new WeatherFetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
            }

            @Override
            public void onFailure(String message, long addressId) {
                failure.set(message);
            }
        }).execute(51.05, 13.74, id);
        await(error);
        await(failure);
        assertEquals(null, dao.getWeatherEntity(id));
    }

    @Test
    public void deviceLocationBecomesTheCurrentAddress() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AtomicReference<Long> found = new AtomicReference<>();
        new LocationFetcher(app, new LocationCallback() {
            @Override
            public void onLocationReceived(long addressId) {
                found.set(addressId);
            }
        }).start(app);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.06);
        location.setLongitude(13.70);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);

        Address current = dao.getAddressById(await(found));
        assertTrue(current.getIsCurrentAddress());
        assertEquals("Dresden, Saxony, Germany", current.getAddressName());
        assertEquals("DE", current.getCountry_code());
        assertEquals(13.70, current.getLongitude(), 1e-9);
    }

    @Test
    public void nameSearchFindsPlacesAndCachesThem() throws Exception {
        AtomicReference<ResultSearch> found = new AtomicReference<>();
        new GeocodeTask(app, new GeocodeCallback() {
            @Override
            public void onSuccess(String query, ResultSearch result) {
                found.set(result);
            }

            @Override
            public void onFailure(String query, String message) {
            }
        }).execute("san");
        List<AddressComponent> places = await(found).results;
        assertEquals(2, places.size());
        assertEquals("San Francisco, California, United States", places.get(0).formatted_address);
        assertEquals(-122.4194, places.get(0).geometry.location.lng, 1e-6);

        SearchApi.cache("san", found.get()).blockingFirst();
        assertEquals(places.size(), SearchApi.search("SAN ").blockingFirst().size());
        assertEquals("San Francisco, California, United States",
                SearchApi.search("francisco").blockingFirst().get(0).formatted_address);
    }

    @Test
    public void countryLookupAnswersTheRequestsCountry() throws Exception {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals("DE", new HttpFetcher().fetch("http://gsp1.apple.com/pep/gcc"));
            Locale.setDefault(Locale.JAPAN);
            assertEquals("JP", new HttpFetcher().get("http://gsp1.apple.com/pep/gcc"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
