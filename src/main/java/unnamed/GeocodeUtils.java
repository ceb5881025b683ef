/*
 * Turns geocoding JSON into a GeoPlace. geocodeLocation parses the response and builds two names
 * from its first result: a full address from every component via getFullAddress, and a
 * region-and-country name via getRegionName. It stores both with coordinates formatted to four
 * decimals. Each name builder falls back to the result's formatted address if walking its
 * components throws. Failures are logged and return null instead of throwing.
 */
package unnamed;

import android.content.Context;

import com.peldario.weathersdk.models.AddressLocation;
import com.peldario.weathersdk.models.CurrentLocation;
import com.peldario.weathersdk.models.GeoPlace;
import com.peldario.weathersdk.models.search.Components;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GeocodeUtils {

    /**
     * Returns null for null input or when parsing fails. The failure's stack trace is printed, not
     * rethrown.
     */
    public static <T> T parseJson(String json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }
        try {
            return JsonHelper.fromJson(json, classOfT);
        } catch (JsonReadException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns region name from address location object e.g "Saxony, Germany" for Dresden
     */
    public static String getRegionName(AddressLocation location) {
        try {
            StringBuilder name = new StringBuilder();
            ArrayList<Components> components = location.address_components;
            // Components are scanned in the order the response lists them, so the region and
            // country appear in that order.
            for (int j = 0; j < components.size(); j++) {
                if (components.get(j).types.contains("administrative_area_level_1")) {
                    name.append(components.get(j).long_name);
                }
                // The country joins after a comma only when something is already written. Saxony
                // then Germany gives "Saxony, Germany", while a country alone gives just its name.
                if (components.get(j).types.contains("country")) {
                    String country = components.get(j).long_name;
                    if (name.length() > 0) {
                        name.append(", ");
                    }
                    name.append(country);
                }
            }
            return name.toString().trim();
        } catch (Exception e) {
            Logger.log(e);
        }
        // Reached only when building the name throws, for example on a null component list.
        return location.formatted_address;

    }

    /**
     * Returns a formatted places object - first geocode as CurrentLocation
     * Then parse geocode data to get full and short address
     * Full address provides more information to user
     */
    public static GeoPlace geocodeLocation(Context context, String apiResult, double latitude, double longitude) {
        try {
            GeoPlace geoPlace = new GeoPlace();
            // initial parsing to CurrentLocation class
            CurrentLocation location = JsonHelper.fromJson(apiResult, CurrentLocation.class);
            // With no results, the GeoPlace comes back empty, not null.
            if (location != null && location.results != null && !location.results.isEmpty()) {
                String fullAddress = getFullAddress(location.results.get(0));
                String shortAddress = getRegionName(location.results.get(0));
                // When offline, the full address is replaced by the shorter region name.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    fullAddress = shortAddress;
                }
                // format longitude and latitude
                DecimalFormat decimalFormat = new DecimalFormat("#.0000");
                String formattedLon = decimalFormat.format(longitude);
                String formattedLat = decimalFormat.format(latitude);

                geoPlace.setLatitude(formattedLat);
                geoPlace.setLongitude(formattedLon);
                geoPlace.setFull_address_name(fullAddress);
                geoPlace.setShort_address_name(shortAddress);
            }

            // geocode result as geo place to save
            return geoPlace;
        } catch (Exception e) {
            Logger.log(e);
        }

        // Reached after any exception during parsing or formatting has been logged.
        return null;
    }


    /**
     * Returns full address name built from all address components, comma separated
     */
    public static String getFullAddress(AddressLocation location) {
        try {
            StringBuilder name = new StringBuilder();
            ArrayList<Components> components = location.address_components;
            for (int j = 0; j < components.size(); j++) {
                try {
                     // A comma goes before every component except the first, so names A, B and C
                     // give "A, B, C".
                     if (!name.toString().isEmpty()) {
                        name.append(", ");
                     }
                    name.append(components.get(j).long_name);
                 } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return name.toString().trim();
        } catch (Exception e) {
            Logger.log(e);
        }
        // Used only when the outer block throws, for example on a null component list.
        return location.formatted_address;

    }

}
