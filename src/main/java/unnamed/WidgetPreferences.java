/*
 * Reads and writes the widget switches of the settings screen and the widget background opacity in
 * the preferences file that WidgetStore opens, so these options sit beside the data WidgetStore
 * keeps. Each switch is a boolean under its own key and reads as on until it is first saved.
 * Opacity is a float that reads 0.5 until it is saved, and it is stored exactly as passed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The widget options of the widget settings screen and the background opacity of the transparent widgets, which the widgets read when they draw. */
public class WidgetPreferences {

    private static SharedPreferences prefs(Context context) {
        return WidgetStore.prefs(context);
    }

    private static boolean get(Context context, String key) {
        // A key that has never been written gives true, so every option starts enabled until its
        // first save.
        return prefs(context).getBoolean(key, true);
    }

    private static void put(Context context, String key, boolean value) {
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so a read right after a set sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isShowSettingOnWidget(Context context) { return get(context, "show_setting"); }
    public static void setShowSetting(Context context, boolean on) { put(context, "show_setting", on); }

    public static boolean isOpenCalendar(Context context) { return get(context, "open_calendar"); }
    public static void setOpenCalendar(Context context, boolean on) { put(context, "open_calendar", on); }

    public static boolean isOpenAlarm(Context context) { return get(context, "open_alarm"); }
    public static void setOpenAlarm(Context context, boolean on) { put(context, "open_alarm", on); }

    public static boolean isShowCurrentLocation(Context context) { return get(context, "show_current_location"); }
    public static void setShowCurrentLocation(Context context, boolean on) { put(context, "show_current_location", on); }

    public static boolean isShowDateTime(Context context) { return get(context, "show_date_time"); }
    public static void setShowDateTime(Context context, boolean on) { put(context, "show_date_time", on); }

    /** 0 (clear) to 1 (solid). */
    public static float getOpacity(Context context) { return prefs(context).getFloat("opacity", 0.5f); }
    public static void setOpacity(Context context, float opacity) { prefs(context).edit().putFloat("opacity", opacity).apply(); }
}
