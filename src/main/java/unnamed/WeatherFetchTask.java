/*
 * Runs each fetch on a new background thread. The thread downloads and parses the forecast,
 * rejects answers that lack current conditions and saves the forecast. It then posts the change
 * event and the success callback to the main looper. Any exception in these steps is logged and
 * reported through onFailure, also on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldario.weathersdk.models.weather.WeatherEntity;

import org.simple.eventbus.EventBus;

import java.io.IOException;

/** Fetches the forecast of a place from the weather service (HttpFetcher.baseUrl() + /forecast/LAT,LON), stores it on the address in the address database, tells the screens (WEATHER_DATA_CHANGED) and calls back on the main thread. */
public class WeatherFetchTask {
    private final Context context;
    private final WeatherFetchCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeatherFetchTask(Context context, WeatherFetchCallback callback) {
        // Keeping only the application context means the background thread never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void execute(double latitude, double longitude, long addressId) {
        fetch(latitude, longitude, addressId);
    }

    public void fetch(double latitude, double longitude, long addressId) {
        new Thread(() -> {
            try {
                String json = new HttpFetcher().fetch(HttpFetcher.baseUrl() + "/forecast/" + latitude + "," + longitude);
                WeatherEntity weather = JsonHelper.fromJson(json, WeatherEntity.class);
                // A parse that yields nothing usable is turned into an exception so that it takes
                // the failure path, and nothing is saved.
                if (weather == null || weather.getCurrently() == null) {
                    throw new IOException("No forecast in the answer");
                }
                AddressRepository repository = AddressRepository.getInstance();
                // The shared repository is initialised with the application context before its DAO
                // is used.
                repository.init(context);
                repository.getAddressDao().saveWeather(addressId, weather);
                handler.post(() -> {
                    EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.WEATHER_DATA_CHANGED, addressId));
                    callback.onSuccess(json, addressId);
                });
            } catch (Exception e) {
                Logger.log(e);
                handler.post(() -> callback.onFailure(String.valueOf(e.getMessage()), addressId));
            }
        }).start();
    }
}
