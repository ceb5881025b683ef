package unnamed;

import com.peldario.weathersdk.models.search.ResultSearch;

/** Result of a GeocodeTask (places found for a name), on the main thread. */
public interface GeocodeCallback {
    void onSuccess(String query, ResultSearch result);

    void onFailure(String query, String message);
}
