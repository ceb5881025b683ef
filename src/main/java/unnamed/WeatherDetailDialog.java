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
        Currently w = currently != null ? currently : item;
        if (w == null) return;
        int offset = AppUtils.getTimeOffset(timeZone);
        long millis = w.getTime() * 1000L;
        String pattern = AppPreferences.getInstance().is12HourFormat() ? "hh:mm a" : "HH:mm";
        String text = DateFormatter.formatDate(context, millis, offset) + " " + DateFormatter.formatTime(millis, offset, pattern)
                + "\n" + AppUtils.localizeSummary(w.getSummary(), context)
                + "\n" + context.getString(R.string.settings_temperature) + ": " + AppUtils.formatTemperatureWithUnit(w.getTemperature())
                + "\n" + context.getString(R.string.tabs_feels_like) + ": " + AppUtils.formatApparentTemperature(w.getApparentTemperature())
                + "\n" + context.getString(R.string.tabs_dew_point) + ": " + AppUtils.formatDewPoint(w.getDewPoint())
                + "\n" + context.getString(R.string.details_weather_humidity) + " " + Math.round(w.getHumidity() * 100) + "%"
                + "\n" + context.getString(R.string.lbl_rain_probability) + " (" + AppUtils.formatPrecipType(context, w.getPrecipType()) + ")"
                + AppUtils.formatPrecipProbability(w.getPrecipProbability())
                + "\n" + context.getString(R.string.tabs_precipitation) + ": " + AppUtils.formatPrecipitation(context, w.getPrecipIntensity(), new java.text.DecimalFormat("#0.###"))
                + "\n" + context.getString(R.string.details_weather_wind_speed) + " " + AppUtils.formatWindSpeed(context, w.getWindSpeed())
                + "\n" + context.getString(R.string.details_weather_wind_direct) + " " + AppUtils.formatWindBearing(w.getWindBearing(), context)
                + "\n" + context.getString(R.string.lbl_pressure) + ": " + AppUtils.formatPressure(context, w.getPressure())
                + "\n" + context.getString(R.string.lbl_index_uv) + ": " + (int) w.getUvIndex() + " (" + AppUtils.formatUvIndex(context, w.getUvIndex()) + ")"
                + "\n" + context.getString(R.string.tabs_cloud_cover) + ": " + Math.round(w.getCloudCover() * 100) + "%"
                + "\n" + Math.round(w.getOzone()) + " " + context.getString(R.string.unit_dobson)
                + "\n" + context.getString(R.string.lbl_moon_phases) + " " + AppUtils.formatMoonPhase(moonPhase, context);
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.tabs_hourly_detail)
                .setMessage(text)
                .setPositiveButton(R.string.tabs_ok, null)
                .show();
    }
}
