/*
 * Keeps earlier place-search results in a static map keyed by the trimmed, lower-cased query, and
 * answers new queries from it. cache() stores a result list and passes the result on unchanged,
 * while search() scans every stored list. Both do their work only when subscribed to, and both
 * lock the shared map while they use it.
 */
package unnamed;

import com.peldario.weathersdk.models.search.AddressComponent;
import com.peldario.weathersdk.models.search.ResultSearch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;

/** The local cache of place searches (in memory). */
public class SearchApi {
    private static final Map<String, List<AddressComponent>> CACHE = new LinkedHashMap<>();

    public static Observable<List<AddressComponent>> search(String query) {
        return Observable.fromCallable(() -> {
            String key = query.trim().toLowerCase(Locale.ROOT);
            Map<String, AddressComponent> found = new LinkedHashMap<>();
            synchronized (CACHE) {
                for (Map.Entry<String, List<AddressComponent>> entry : CACHE.entrySet()) {
                    for (AddressComponent place : entry.getValue()) {
                        // A place matches when its list was stored under exactly this key, or when
                        // its address contains the key; for example "par" matches a stored "Paris,
                        // France". Keying found by formatted_address drops duplicates that appear
                        // in several lists and keeps first-seen order.
                        if (entry.getKey().equals(key) || String.valueOf(place.formatted_address).toLowerCase(Locale.ROOT).contains(key)) {
                            found.put(place.formatted_address, place);
                        }
                    }
                }
            }
            return new ArrayList<>(found.values());
        });
    }

    public static Observable<ResultSearch> cache(String query, ResultSearch result) {
        return Observable.fromCallable(() -> {
            synchronized (CACHE) {
                CACHE.put(query.trim().toLowerCase(Locale.ROOT), new ArrayList<>(result.results));
            }
            return result;
        });
    }
}
