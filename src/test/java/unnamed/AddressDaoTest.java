/*
 * Checks the address store against a database opened under DB_NAME before each test and released
 * after it. Saving a second current address replaces the first instead of adding a row, and the
 * current address is listed first. The test also checks that delete removes the current address
 * and clear empties the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.peldario.weathersdk.models.Address;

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

    /**
     * All test addresses share the same coordinates and country, so only the name and the current
     * flag tell them apart.
     */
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
    public void currentLocationIsOneEntryListedFirstAndDeletable() {
        // Three saves leave two rows: "Moved" replaces "Here" as the single current entry and is
        // listed at index 0, ahead of "Berlin", which was saved earlier.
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
