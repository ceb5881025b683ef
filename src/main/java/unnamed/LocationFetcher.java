/*
 * fetch picks a provider and either asks for one current fix or falls back to the last known
 * location. Both paths end in save, which runs the network lookup and database write on a new
 * thread. It then posts the outcome through a main-looper handler to the callback. The stored
 * context is the application context, and the background work uses it. start only delegates to
 * fetch.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.CurrentLocation;
import com.peldario.weathersdk.models.GeoPlace;
import com.peldario.weathersdk.models.search.Components;

import java.io.IOException;

/** Finds the device's location (a fresh fix from the network or GPS provider, else the last known one), reverse geocodes it at the geocoding service (HttpFetcher.baseUrl() + /geocode/json?latlng=) and saves it as the current-location address (name, coordinates, country code). */
public class LocationFetcher {
    private final Context context;
    private final LocationCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationFetcher(Context context, LocationCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void start(Context context) {
        fetch(context);
    }

    public void fetch(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Network is preferred over GPS. With neither enabled, or no manager, provider stays null.
        String provider = manager == null ? null : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : null;
        // Without a usable provider or permission no fresh fix is asked for. The last known
        // location, null without permission, goes to save, which reports failure on null.
        if (provider == null || !LocationPermissionHelper.getInstance().hasPermission(context)) {
            save(LocationProvider.getLastLocation(context));
            return;
        }
        try {
            // A null fix from the provider falls back to the last known location, and the result
            // arrives on the main executor.
            LocationManagerCompat.getCurrentLocation(manager, provider, null, ContextCompat.getMainExecutor(context),
                    location -> save(location != null ? location : LocationProvider.getLastLocation(this.context)));
        } catch (SecurityException e) {
            // getCurrentLocation throws SecurityException if permission is missing at call time.
            // This failure is reported directly on the calling thread, not through the handler.
            callback.onFailure(e);
        }
    }

    private void save(Location location) {
        if (location == null) {
            callback.onFailure(new IllegalStateException("No device location"));
            return;
        }
        // Android disallows network work on the main thread, hence the new thread. handler.post
        // brings either outcome back to the main thread.
        new Thread(() -> {
            try {
                long id = saveCurrentAddress(location.getLatitude(), location.getLongitude());
                handler.post(() -> callback.onSuccess(id));
            } catch (Exception e) {
                Logger.log(e);
                handler.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    /** Reverse geocodes the coordinates and stores them as the current-location address, keeping its last weather. */
    private long saveCurrentAddress(double latitude, double longitude) throws Exception {
        String json = new HttpFetcher().fetch(HttpFetcher.baseUrl() + "/geocode/json?latlng=" + latitude + "," + longitude);
        GeoPlace place = GeocodeUtils.geocodeLocation(context, json, latitude, longitude);
        // A missing place or name aborts with IOException before anything is saved.
        if (place == null || place.getFull_address_name() == null) {
            throw new IOException("No place found at " + latitude + "," + longitude);
        }
        Address address = new Address();
        address.setIsCurrentAddress(true);
        address.setAddressName(place.getFull_address_name());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        // The same JSON is parsed again for the first result's components. An empty results list
        // throws, which save reports as failure. Each component typed country overwrites the code,
        // so the last one wins.
        for (Components component : JsonHelper.fromJson(json, CurrentLocation.class).results.get(0).address_components) {
            if (component.types.contains("country")) {
                address.setCountry_code(component.short_name);
            }
        }
        AddressRepository repository = AddressRepository.getInstance();
        repository.init(context);
        Address old = repository.getAddressDao().getCurrentAddress();
        // The previous current address's weather is copied over, so saving the new address does
        // not drop the stored weather.
        if (old != null) {
            address.setWeatherEntity(old.getWeatherEntity());
        }
        repository.getAddressDao().saveAddress(address);
        return address.getId();
    }
}
