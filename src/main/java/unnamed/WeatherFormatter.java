/*
 * Maps a SpeedUnit to its localized label.
 */
package unnamed;

import android.content.Context;

import com.peldario.weather.forecast.R;

public class WeatherFormatter {
    /**
     * Indexed by the SpeedUnit ordinal, so this order must match the enum's order: Kmh, ordinal 1,
     * gives unit_kmh.
     */
    private static final int[] SPEED_UNIT_NAMES = {R.string.unit_mph, R.string.unit_kmh, R.string.unit_ms,
            R.string.unit_knot, R.string.unit_fts};

    public static String getSpeedUnitName(Context context, SpeedUnit unit) {
        return context.getString(SPEED_UNIT_NAMES[unit.ordinal()]);
    }
}
