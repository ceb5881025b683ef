package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressDaoTest {
    private final AddressRepository repository = new AddressRepository();
    private AddressDao dao;

    @Before
    public void setUp() {
        repository.init(RuntimeEnvironment.getApplication(), AddressRepository.DB_NAME);
        dao = repository.getAddressDao();
    }

    @After
    public void tearDown() {
        repository.release(null);
    }

    private static Address address(String name, boolean current) {
        Address a = new Address();
        a.setAddressName(name);
        a.setLatitude(51.05);
        a.setLongitude(13.74);
        a.setIsCurrentAddress(current);
        a.setCountry_code("DE");
        return a;
    }

    @Test
    public void addressWithWeatherReadsBackWhole() throws Exception {
        Address saved = address("Dresden", false);
        saved.setWeatherEntity(JsonHelper.fromJson("{\"timezone\":\"Europe/Berlin\",\"offset\":1,"
                + "\"currently\":{\"summary\":\"Cloudy\",\"icon\":\"cloudy\",\"temperature\":50.5},"
                + "\"hourly\":{\"data\":[{\"time\":1700000000,\"temperature\":49}]},"
                + "\"daily\":{\"data\":[{\"temperatureMin\":40,\"temperatureMax\":55,\"moonPhase\":0.5}]}}",
                WeatherEntity.class));
        dao.saveAddress(saved);

        Address read = dao.getAddressById(saved.getId());
        assertEquals("Dresden", read.getAddressName());
        assertEquals(51.05, read.getLatitude(), 0);
        assertEquals(13.74, read.getLongitude(), 0);
        assertEquals("DE", read.getCountry_code());
        WeatherEntity w = read.getWeatherEntity();
        assertEquals("Europe/Berlin", w.getTimezone());
        assertEquals(1f, w.getOffset(), 0);
        assertEquals("Cloudy", w.getCurrently().getSummary());
        assertEquals(50.5, w.getCurrently().getTemperature(), 0);
        assertEquals(1700000000L, w.getHourly().getData().get(0).getTime());
        assertEquals(55, w.getDaily().getData().get(0).getTemperatureMax(), 0);
        assertEquals(0.5, w.getDaily().getData().get(0).getMoonPhase(), 0);
    }

    @Test
    public void currentLocationIsOneEntryListedFirstAndDeletable() {
        dao.saveAddress(address("Berlin", false));
        dao.saveAddress(address("Here", true));
        dao.saveAddress(address("Moved", true));

        assertEquals(2, dao.getAddresses().size());
        assertEquals("Moved", dao.getAddresses().get(0).getAddressName());
        assertEquals("Moved", dao.getCurrentAddress().getAddressName());

        dao.delete(dao.getCurrentAddress());
        assertNull(dao.getCurrentAddress());
        dao.clear();
        assertTrue(dao.getAddresses().isEmpty());
    }
}
