/*
 * Maps a weather icon type string to one of five light-theme background drawables, grouping night,
 * rain-like, snow and overcast types.
 */
package unnamed;

import com.peldario.weather.forecast.R;

/** The widget background for a weather icon type (light theme). */
public class WidgetThemes {

    public static int getBackgroundResource(String iconType) {
        // A null or unrecognised type falls back to the daytime background. Matching is
        // case-sensitive, because a switch on a String uses equals.
        if (iconType == null) {
            return R.drawable.widget_bg_day;
        }
        switch (iconType) {
            case "clear-night":
            case "partly-cloudy-night":
                return R.drawable.widget_bg_night;
            case "rain":
            case "sleet":
            case "thunderstorm":
                return R.drawable.widget_bg_rain;
            case "snow":
                return R.drawable.widget_bg_snow;
            case "cloudy":
            case "partly-cloudy-day":
            case "fog":
            case "wind":
                return R.drawable.widget_bg_cloudy;
            default:
                return R.drawable.widget_bg_day;
        }
    }
}
