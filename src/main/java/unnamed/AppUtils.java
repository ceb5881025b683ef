/*
 * Static helpers shared by the services, widgets and screens. They cover system checks (network,
 * location, running services, power state), formatting of weather values in the units chosen in
 * AppPreferences, icon and background lookup for weather icon names, and widget refreshes. Weather
 * models hold °F, mph, hPa, inches per hour and 0–1 fractions. Each formatter converts from those
 * base units when called, so a settings change shows on the next call without stored data
 * changing.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldario.weather.forecast.R;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.TimeZone;

/** Small shared helpers of the app. */
public class AppUtils {

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /** Weather temperatures are stored in °F. */
    public static double toCelsius(double fahrenheit) {
        // Double arithmetic keeps fractions: 212 gives 100 and 50 gives 10.
        return (fahrenheit - 32) * 5 / 9;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Matches by full class name; on newer Android versions this list covers only the caller's
        // own services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean isCurrentPackage(Context context, String packageName) {
        return context.getPackageName().equals(packageName);
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled is enough.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void recreateActivity(Context context) {
        // Any other context is left as it is.
        if (context instanceof Activity) ((Activity) context).recreate();
    }

    // Weather display (services, lock screen, news popup).

    /** The weather server's summary as shown to the user. */
    public static String localizeSummary(String summary, Context context) {
        return summary == null ? "" : summary;
    }

    /** Drawable of a weather icon name ("clear-day", "rain", ...); unknown names show as cloudy. */
    public static int getWeatherIcon(String icon, String summary) {
        // A null icon falls to the default and shows as cloudy; summary is not consulted.
        switch (icon == null ? "" : icon) {
            case "clear-day": return R.drawable.ic_weather_clear_day;
            case "clear-night": return R.drawable.ic_weather_clear_night;
            case "partly-cloudy-day": return R.drawable.ic_weather_partly_cloudy_day;
            case "partly-cloudy-night": return R.drawable.ic_weather_partly_cloudy_night;
            case "rain": return R.drawable.ic_weather_rain;
            case "snow": return R.drawable.ic_weather_snow;
            case "sleet": return R.drawable.ic_weather_sleet;
            case "wind": return R.drawable.ic_weather_wind;
            case "fog": return R.drawable.ic_weather_fog;
            default: return R.drawable.ic_weather_cloudy;
        }
    }

    public static int getWeatherBackground(String icon) {
        String name = icon == null ? "" : icon;
        // The night test comes first, so "partly-cloudy-night" gets the night background, not the
        // day one.
        if (name.endsWith("night")) return R.drawable.bg_weather_night;
        if (name.equals("rain") || name.equals("sleet")) return R.drawable.bg_weather_rain;
        if (name.equals("snow")) return R.drawable.bg_weather_snow;
        if (name.startsWith("clear") || name.startsWith("partly")) return R.drawable.bg_weather_day;
        return R.drawable.bg_weather_cloudy;
    }

    /** The zone's current offset from UTC in ms (the device's zone when none is given). */
    public static int getTimeOffset(String timezone) {
        // TimeZone.getTimeZone falls back to GMT for an unknown ID. The offset includes daylight
        // saving at this moment, for example 3600000 for a zone one hour ahead of UTC.
        TimeZone zone = timezone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezone);
        return zone.getOffset(System.currentTimeMillis());
    }

    /** Screen-on refreshes follow the background-sync setting. */
    public static boolean isAutoRefreshEnabled(Context context) {
        return AppPreferences.getInstance().isBackgroundSync();
    }

    public static void restoreDefaultLockScreen(Context context) {
        context.stopService(new Intent(context, com.peldario.app.service.services.LockScreenService.class));
    }

    // --- texts, units and icons of the weather views (models: °F, mph, hPa, in/h, fractions) ---

    public static boolean hasText(TextView view) {
        return view != null && !TextUtils.isEmpty(view.getText());
    }

    /** A temperature in the chosen unit, rounded, with a degree sign: "72°". */
    public static String formatTemperature(double fahrenheit) {
        // Example in Celsius: 72 °F gives 22.2 and shows "22°"; Math.round rounds halves up, so
        // 31.1 °F (-0.5 °C) shows "0°".
        double value = AppPreferences.getInstance().isFahrenheit() ? fahrenheit : toCelsius(fahrenheit);
        return Math.round(value) + "°";
    }

    public static String formatTemperatureWithUnit(double fahrenheit) {
        // Appends the unit letter, giving "22°C" or "72°F".
        return formatTemperature(fahrenheit) + (AppPreferences.getInstance().isFahrenheit() ? "F" : "C");
    }

    public static String formatDewPoint(double fahrenheit) {
        return formatTemperatureWithUnit(fahrenheit);
    }

    public static String formatApparentTemperature(double fahrenheit) {
        return formatTemperatureWithUnit(fahrenheit);
    }

    public static String formatWindSpeed(Context context, double mph) {
        // The stored name must match a SpeedUnit constant, because valueOf throws
        // IllegalArgumentException otherwise. Kmh and any unit not listed fall to km/h: 10 mph
        // gives 16.09 and "16 km/h".
        switch (SpeedUnit.valueOf(AppPreferences.getInstance().getSpeedUnit())) {
            case Mph: return Math.round(mph) + " mph";
            case Ms: return Math.round(mph * 0.44704) + " m/s";
            case Knot: return Math.round(mph * 0.868976) + " kn";
            case Fts: return Math.round(mph * 1.46667) + " ft/s";
            default: return Math.round(mph * 1.609344) + " km/h";
        }
    }

    public static String formatPressure(Context context, double hPa) {
        switch (PressureUnit.valueOf(AppPreferences.getInstance().getPressureUnit(PressureUnit.inHg.name()))) {
            // 1013.25 hPa gives 29.92 inHg here and 760 mmHg below.
            case inHg: return new DecimalFormat("#0.00").format(hPa * 0.02953) + " inHg";
            case mmHg: return Math.round(hPa * 0.750062) + " mmHg";
            case mBar: return Math.round(hPa) + " mBar";
            default: return Math.round(hPa) + " hPa";
        }
    }

    public static String formatPrecipitation(Context context, double inchesPerHour, DecimalFormat format) {
        // The caller's format sets the decimals; with "#0.00", 0.1 in/h shows as 2.54 mm.
        if (RainUnit.in.name().equals(AppPreferences.getInstance().getRainUnit())) {
            return format.format(inchesPerHour) + " in";
        }
        return format.format(inchesPerHour * 25.4) + " mm";
    }

    public static String formatPrecipProbability(double probability) {
        // The leading space is part of the result: 0.35 gives " 35%".
        return " " + Math.round(probability * 100) + "%";
    }

    public static String formatPrecipType(Context context, String type) {
        // Any other type, null included, is shown as rain.
        if ("snow".equals(type)) return context.getString(R.string.precip_snow);
        if ("sleet".equals(type)) return context.getString(R.string.precip_sleet);
        return context.getString(R.string.precip_rain);
    }

    /** The UV level's name: low (0-2), moderate (3-5), high (6-7), very high (8-10), extreme (11+). */
    public static String formatUvIndex(Context context, double uvIndex) {
        int[] names = {R.string.uv_low, R.string.uv_moderate,
                R.string.uv_high, R.string.uv_very_high,
                R.string.uv_extreme};
        // The cast truncates, so 2.9 is still low and 10.9 is very high; negative values count as
        // low.
        int uv = (int) uvIndex;
        return context.getString(names[uv < 3 ? 0 : uv < 6 ? 1 : uv < 8 ? 2 : uv < 11 ? 3 : 4]);
    }

    /** The 16-point compass direction the wind blows from. */
    public static String getWindDirection(double bearing, Context context) {
        String[] points = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
        // The bearing is first brought into 0–360, then each point covers 22.5°. For example, 350
        // gives 15.56, which rounds to 16 and wraps to 0, "N"; -10 gives the same.
        return points[(int) Math.round(((bearing % 360) + 360) % 360 / 22.5) % 16];
    }

    public static String formatWindBearing(double bearing, Context context) {
        return getWindDirection(bearing, context);
    }

    /** The moon phase (0 new, 0.25 first quarter, 0.5 full, 0.75 last quarter) as one of eight steps. */
    private static int moonStep(double phase) {
        // Values near 1 wrap to new moon: 0.97 gives 7.76, which rounds to 8 and then becomes 0.
        return (int) Math.round(phase * 8) % 8;
    }

    public static String getMoonPhaseName(double phase, Context context) {
        // The moon_phases array needs at least eight entries, one per step.
        return context.getResources().getStringArray(R.array.moon_phases)[moonStep(phase)];
    }

    public static String formatMoonPhase(double phase, Context context) {
        return getMoonPhaseName(phase, context);
    }

    public static int getMoonPhaseIcon(double phase) {
        int[] icons = {R.drawable.ic_moon_new, R.drawable.ic_moon_crescent,
                R.drawable.ic_moon_quarter, R.drawable.ic_moon_gibbous,
                R.drawable.ic_moon_full};
        int step = moonStep(phase);
        // Steps 5 to 7 mirror steps 3 to 1, so waxing and waning phases share an icon; step 6 uses
        // the quarter icon.
        return icons[step <= 4 ? step : 8 - step];
    }

    // Home-screen widgets.

    public static void refreshWidgets(Context context) {
        // The application context is used for both the broadcast query and the widget manager.
        context = context.getApplicationContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(context.getPackageName());
        // Finds this package's receivers for the widget-update action, which are its widget
        // providers, and updates only the providers that have widgets placed.
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(update, 0)) {
            ComponentName provider = new ComponentName(context, info.activityInfo.name);
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids != null && ids.length > 0) {
                WidgetStore.update(context, provider, ids);
            }
        }
    }

    public static void notifyDataChanged(Context context, int widgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Each widget's hourly and daily lists are both asked to reload their data.
        manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_hourly_list);
        manager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_daily_list);
    }

    public static void openCalendar(Context context) {
        // The selector intent opens the device's default calendar app.
        startOutside(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_CALENDAR));
    }

    public static void openAlarm(Context context) {
        startOutside(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    private static void startOutside(Context context, Intent intent) {
        try {
            // NEW_TASK lets a non-activity context start the activity; when no app matches, the
            // failure is logged rather than thrown.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.log(e);
        }
    }

    public static boolean isScreenOn(Context context) {
        // isInteractive is true while the device is ready for user interaction.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    /** Power saving is on, so the widgets may not be refreshed. */
    public static boolean hasWarning(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
    }

    public static String formatValue(Context context, double value) {
        // Example: 2.5 gives "3" and -2.5 gives "-2", because Math.round rounds halves up.
        return String.valueOf(Math.round(value));
    }

    public static void setBackground(Context context, int resId, ImageView view) {
        view.setImageResource(resId);
    }

    public static int getDefaultBackground() {
        // An empty name matches no case, so this returns the cloudy background.
        return getWeatherBackground("");
    }
}
