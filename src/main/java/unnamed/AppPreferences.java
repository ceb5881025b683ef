/*
 * Stores the user's settings as booleans and strings in one private SharedPreferences file, each
 * pair of methods bound to one key and a default. Several getters are aliases of another key, so
 * features with different names share one switch, and isAutoStartEnabled combines five switches.
 * init must run before any getter or setter, because prefs is only assigned there.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, one SharedPreferences store. */
public class AppPreferences {
    public static final String PREFS_NAME = "com.peldario.weather.forecast.settings";
    private SharedPreferences prefs;

    public static AppPreferences getInstance() {
        // The shared instance comes from SettingsManager, not from this class.
        return SettingsManager.getInstance();
    }

    public void init(Context context) {
        // The application context lets the stored instance outlive any activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean get(String key, boolean def) { return prefs.getBoolean(key, def); }
    /**
     * apply writes asynchronously; a read right after still sees the new value.
     */
    private void put(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    private String get(String key, String def) { return prefs.getString(key, def); }
    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }

    // Ongoing notification; the drawer's switch for it writes "location enabled", which also drives
    // the background location tracking that feeds it.
    public boolean isOngoingNotificationEnabled() { return get("ongoing_notification", false); }
    public void setOngoingNotificationEnabled(boolean on) { put("ongoing_notification", on); }
    /**
     * Location, the ongoing notification and the legacy service all read and write the same
     * "ongoing_notification" key.
     */
    public boolean isLocationEnabled() { return isOngoingNotificationEnabled(); }
    public void setLocationEnabled(boolean on) { setOngoingNotificationEnabled(on); }
    public boolean isLegacyServiceEnabled() { return isOngoingNotificationEnabled(); }

    // Daily notification.
    public boolean isNotificationEnabled() { return get("daily_notification", false); }
    public void setNotificationEnabled(boolean on) { put("daily_notification", on); }

    // Weather-news popup on screen-on.
    public boolean isDailyNewsEnabled() { return get("daily_weather_news", false); }
    public void setDailyNewsEnabled(boolean on) { put("daily_weather_news", on); }

    // Background sync.
    public boolean isBackgroundSync() { return get("background_sync", false); }
    public void setBackgroundSync(boolean on) { put("background_sync", on); }
    /**
     * Reads the "background_sync" key, exactly as isBackgroundSync does.
     */
    public boolean isPrimaryServiceEnabled() { return isBackgroundSync(); }

    // Weather lock screen.
    public boolean isLockScreenEnabled() { return get("lock_screen", false); }
    public void setLockScreenEnabled(boolean on) { put("lock_screen", on); }

    /** Services are restarted after a reboot when any background feature is on. */
    public boolean isAutoStartEnabled() {
        // Example: only the lock screen on gives true; all five off gives false.
        return isOngoingNotificationEnabled() || isNotificationEnabled() || isBackgroundSync() || isLockScreenEnabled()
                || isDailyNewsEnabled();
    }

    public int getOverlayRequestCount() { return prefs.getInt("overlay_request_count", 0); }
    public void setOverlayRequestCount(int count) { prefs.edit().putInt("overlay_request_count", count).apply(); }

    // Dark background (of the lock screen, the widgets and the screens).
    public boolean isDarkBackground() { return get("dark_background", false); }
    public void setDarkBackground(boolean on) { put("dark_background", on); }

    /**
     * Unlike most switches here, this one and the location prompt default to true.
     */
    public boolean isCurrentLocationEnabled() { return get("current_location", true); }
    public void setCurrentLocationEnabled(boolean on) { put("current_location", on); }
    public boolean shouldShowLocationPrompt() { return get("show_location_prompt", true); }
    public void setShowLocationPrompt(boolean show) { put("show_location_prompt", show); }
    public boolean isExpandedLayout() { return get("expanded_layout", false); }

    // Units and formats.
    public boolean isFahrenheit() { return get("fahrenheit", false); }
    public void setFahrenheit(boolean on) { put("fahrenheit", on); }
    public boolean is12HourFormat() { return get("12_hour_format", false); }
    public void set12HourFormat(boolean on) { put("12_hour_format", on); }
    /**
     * The default equals the first entry of AppConstants.DATE_FORMATS.
     */
    public String getDateFormat() { return get("date_format", "dd/MM/yyyy"); }
    public void setDateFormat(String format) { put("date_format", format); }
    /**
     * Defaults to the Kmh unit name, while the pressure unit's default is left to the caller.
     */
    public String getSpeedUnit() { return getSpeedUnit(SpeedUnit.Kmh.name()); }
    public String getSpeedUnit(String def) { return get("speed_unit", def); }
    public void setSpeedUnit(String unit) { put("speed_unit", unit); }
    public String getPressureUnit(String def) { return get("pressure_unit", def); }
    public String getRainUnit() { return get("rain_unit", RainUnit.mm.name()); }
    public void setPressureUnit(String unit) { put("pressure_unit", unit); }
    public void setRainUnit(String unit) { put("rain_unit", unit); }
    /**
     * An empty string means no country code has been stored yet.
     */
    public String getCountryCode() { return get("country_code", ""); }
    public void setCountryCode(String code) { put("country_code", code); }

    // Radar layer (parameter key of RadarUtils.WeatherParameter).
    public String getRadarType() { return get("radar_type", "WIND"); }
    public void setRadarType(String type) { put("radar_type", type); }
    /**
     * Maps the stored parameter key, "WIND" by default, through RadarUtils to the overlay value.
     */
    public String getRadarOverlay() { return RadarUtils.getRadarType(getRadarType()); }

    // First-run settings screen.
    public boolean isSettingsCompleted() { return get("setup_done", false); }
    /**
     * This is the flag that isSettingsCompleted reads.
     */
    public void setSetupDone(boolean done) { put("setup_done", done); }
    public void setSettingsShown(boolean shown) { put("settings_shown", shown); }
    public void setIntroDone(boolean done) { put("intro_done", done); }
}
