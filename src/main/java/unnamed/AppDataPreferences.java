/*
 * Wraps one private SharedPreferences file as a process-wide singleton with typed getters and
 * setters. Every access goes through prefs(), which opens the file from the utility library's
 * application on first use if init has not run. Setters use apply, so writes reach disk
 * asynchronously while reads see them at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** A plain key/value store for app state (flags, last-run times). */
public class AppDataPreferences {
    private static final AppDataPreferences INSTANCE = new AppDataPreferences();
    private SharedPreferences prefs;

    public static AppDataPreferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context keeps the store from holding an activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("com.peldario.weather.forecast.data", Context.MODE_PRIVATE);
    }

    /** Opened at app start (SettingsHelper.initialize); opened on first use if read earlier. */
    private SharedPreferences prefs() {
        if (prefs == null) init(Utils.getApp());
        return prefs;
    }

    public String getString(String key, String def) { return prefs().getString(key, def); }
    public void putString(String key, String value) { prefs().edit().putString(key, value).apply(); }
    public long getLong(String key, long def) { return prefs().getLong(key, def); }
    public void putLong(String key, long value) { prefs().edit().putLong(key, value).apply(); }
    public int getInt(String key, int def) { return prefs().getInt(key, def); }
    public void putInt(String key, int value) { prefs().edit().putInt(key, value).apply(); }
}
