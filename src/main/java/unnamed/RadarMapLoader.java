package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.util.List;

/** Radar map entry points of the radar tab: the layer list, and moving the loaded map to a layer and a place. */
public class RadarMapLoader {
    /** The WebView app cache is gone from the SDK, so it is never used. */
    public static boolean useAppCache = false;

    public static List<RadarType> loadRadarTypes(Context context) {
        return RadarUtils.getWeatherParameters(context);
    }

    /** overlay is a saved radar type (a WeatherParameter name); the map gets its overlay code. */
    public static void load(WebView webView, String overlay, double lat, double lon) {
        RadarUtils.loadRadar(webView, RadarUtils.getRadarType(overlay), lat, lon, "10");
    }
}
