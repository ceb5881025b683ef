/*
 * Each execute starts a new thread that fetches and parses the search result off the main thread,
 * then posts one of the two callbacks to the main looper, so the callbacks may update views.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldario.weathersdk.models.search.ResultSearch;

import java.net.URLEncoder;

/** Finds places by name at the geocoding service (HttpFetcher.baseUrl() + /geocode/json?address=); calls back on the main thread. */
public class GeocodeTask {
    private final GeocodeCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GeocodeTask(Context context, GeocodeCallback callback) {
        this.callback = callback;
    }

    public void execute(String query) {
        new Thread(() -> {
            try {
                // The query is URL-encoded as UTF-8, so spaces and commas in a place name survive
                // in the query string.
                String json = new HttpFetcher().fetch(HttpFetcher.baseUrl() + "/geocode/json?address=" + URLEncoder.encode(query, "UTF-8"));
                ResultSearch result = JsonHelper.fromJson(json, ResultSearch.class);
                handler.post(() -> callback.onSuccess(query, result));
            } catch (Exception e) {
                // Fetch and parse failures both land here, and String.valueOf turns a null message
                // into the text null.
                handler.post(() -> callback.onFailure(query, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
