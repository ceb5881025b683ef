package unnamed;

import com.peldario.weathersdk.models.search.AddressComponent;

/** What the location search screen asks of its presenter. */
public interface SearchContract {
    void onQueryChanged(String query);

    void searchPlaces(String query, boolean canCache);

    void selectAddress(AddressComponent addressComponent);
}
