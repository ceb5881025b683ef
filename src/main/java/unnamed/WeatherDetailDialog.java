/*
 * Builds one multi-line text from a forecast point and shows it in a plain dialog with an OK
 * button. AppUtils formats every value in the units of the settings, and the date and time are
 * shifted by the offset of the given time zone. After it is shown, the dialog is kept in the
 * public field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataHour;

/** The details of an hour (or of the current conditions, when given) in a dialog, times in the address's time zone. */
public class WeatherDetailDialog {
    public AlertDialog dialog;

    public void show(Context context, Currently currently, DataHour item, String timeZone, double moonPhase) {
        // Current conditions take priority over the hour. The assignment compiles because a
        // DataHour is a Currently, so the getters below work on either one. When both are null the
        // method returns without showing anything.
        Currently weather = currently != null ? currently : item;
        if (weather == null) return;
        int offset = AppUtils.getTimeOffset(timeZone);
        // Forecast times are in epoch seconds, and this converts them to milliseconds.
        long millis = weather.getTime() * 1000L;
        // The 12-hour setting gives times like 03:45 PM; otherwise the time reads 15:45.
        String pattern = AppPreferences.getInstance().is12HourFormat() ? "hh:mm a" : "HH:mm";
        // Humidity and cloud cover arrive as fractions, so 0.83 is shown as 83%. The UV index is
        // shown truncated to an int next to its rating label.
        String text = DateFormatter.formatDate(context, millis, offset) + " " + DateFormatter.formatTime(millis, offset, pattern)
                + "\n" + AppUtils.localizeSummary(weather.getSummary(), context)
                + "\n" + context.getString(R.string.settings_temperature) + ": " + AppUtils.formatTemperatureWithUnit(weather.getTemperature())
                + "\n" + context.getString(R.string.tabs_feels_like) + ": " + AppUtils.formatApparentTemperature(weather.getApparentTemperature())
                + "\n" + context.getString(R.string.tabs_dew_point) + ": " + AppUtils.formatDewPoint(weather.getDewPoint())
                + "\n" + context.getString(R.string.details_weather_humidity) + " " + Math.round(weather.getHumidity() * 100) + "%"
                + "\n" + context.getString(R.string.lbl_rain_probability) + " (" + AppUtils.formatPrecipType(context, weather.getPrecipType()) + ")"
                + AppUtils.formatPrecipProbability(weather.getPrecipProbability())
                + "\n" + context.getString(R.string.tabs_precipitation) + ": " + AppUtils.formatPrecipitation(context, weather.getPrecipIntensity(), new java.text.DecimalFormat("#0.###"))
                + "\n" + context.getString(R.string.details_weather_wind_speed) + " " + AppUtils.formatWindSpeed(context, weather.getWindSpeed())
                + "\n" + context.getString(R.string.details_weather_wind_direct) + " " + AppUtils.formatWindBearing(weather.getWindBearing(), context)
                + "\n" + context.getString(R.string.lbl_pressure) + ": " + AppUtils.formatPressure(context, weather.getPressure())
                + "\n" + context.getString(R.string.lbl_index_uv) + ": " + (int) weather.getUvIndex() + " (" + AppUtils.formatUvIndex(context, weather.getUvIndex()) + ")"
                + "\n" + context.getString(R.string.tabs_cloud_cover) + ": " + Math.round(weather.getCloudCover() * 100) + "%"
                + "\n" + Math.round(weather.getOzone()) + " " + context.getString(R.string.unit_dobson)
                + "\n" + context.getString(R.string.lbl_moon_phases) + " " + AppUtils.formatMoonPhase(moonPhase, context);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.tabs_hourly_detail)
                .setMessage(text)
                .setPositiveButton(R.string.tabs_ok, null)
                .show();
    }
}
