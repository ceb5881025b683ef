/*
 * Runs WeatherFetchTask against a local HTTP stub server that is started before each test and
 * stopped after it, with the shared AddressRepository opened on the test application. One test
 * fetches forecasts for two saved places and checks that each callback reports its own address id
 * and that the two stored forecasts differ. The other test stops the server first and checks that
 * the error callback fires and that no forecast is stored. Callbacks write into AtomicReference
 * holders, which await polls until they are filled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.peldario.stubserver.StubServers;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LookupTasksTest {
    private HttpServer server;
    private Application app;
    private AddressDao dao;

    @Before
    public void setUp() throws Exception {
        server = StubServers.startForApp();
        app = RuntimeEnvironment.getApplication();
        AddressRepository.getInstance().init(app);
        dao = AddressRepository.getInstance().getAddressDao();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AddressRepository.getInstance().release(app);
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about 10 s), and idles the main looper each round so
     * callbacks posted there can run. A value that is still null then fails with "no callback", so
     * a callback that delivered null would look the same as no callback.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    /**
     * Reads the id from the same object after saveAddress, so the DAO must set the id on the
     * address it is given.
     */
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
        // One task starts through fetch and the other through execute, so both ways of starting a
        // task are used; each lambda keeps only the address id it is given.
        new WeatherFetchTask(app, (response, id) -> first.set(id)).fetch(51.05, 13.74, dresden);
        new WeatherFetchTask(app, (response, id) -> second.set(id)).execute(-33.87, 151.21, sydney);
        assertEquals(dresden, (long) await(first));
        assertEquals(sydney, (long) await(second));
        WeatherEntity a = dao.getWeatherEntity(dresden), b = dao.getWeatherEntity(sydney);
        // A different temperature and timezone show that each response was stored under its own
        // address id and that one place did not overwrite the other.
        assertNotEquals(a.getCurrently().getTemperature(), b.getCurrently().getTemperature(), 0.01);
        assertNotEquals(a.getTimezone(), b.getTimezone());
    }

    @Test
    public void serverDownReportsTheFailureAndStoresNothing() throws Exception {
        long id = save("Dresden", 51.05, 13.74);
        // The server is stopped before the request, so the fetch fails; tearDown stops it a second
        // time.
        server.stop(0);
        AtomicReference<String> error = new AtomicReference<>();
        new WeatherFetchTask(app, new WeatherFetchCallback() {
            @Override
            public void onSuccess(String response, long addressId) {
            }

            @Override
            public void onError(String message, long addressId) {
                error.set(message);
            }
        }).fetch(51.05, 13.74, id);
        await(error);
        // No forecast row may exist for the address after the failed fetch.
        assertEquals(null, dao.getWeatherEntity(id));
    }
}
