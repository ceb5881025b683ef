/*
 * Keeps per-widget state for the home-screen widgets in two layers. The address each widget shows
 * is saved in a private preferences file. Which address text each widget displays, when each
 * address was last refreshed and which addresses are being refreshed live only in static memory
 * and are lost with the process. Every method that touches those maps is static synchronized, so
 * all of them lock the class object. setLastRefreshed and setRefreshDone bracket a refresh, and
 * isRefreshing links a widget to that state through the address it shows.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** What the home-screen widgets remember. */
public class WidgetStore {
    public static final String PREFS_NAME = "com.peldario.weather.forecast.widgets";
    /** Addresses are refreshed at most once a minute when they have no weather yet. */
    static final long REFRESH_INTERVAL = 60 * 1000L;

    /**
     * The synchronized wrappers make single calls thread-safe, but code that iterates either set
     * still needs a synchronized block on that set.
     */
    public static final Set<String> hourlyWidgetIds = Collections.synchronizedSet(new HashSet<String>());
    public static final Set<String> dailyWidgetIds = Collections.synchronizedSet(new HashSet<String>());

    private static final Map<Integer, String> shownAddressIds = new HashMap<>();
    private static final Map<Long, Long> lastRefreshed = new HashMap<>();
    private static final Set<Long> refreshing = new HashSet<>();

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getAddressId(Context context, int widgetId) {
        // Returns 0 for a widget that has no saved address.
        return prefs(context).getLong("address_id_" + widgetId, 0);
    }

    public static void saveAddressId(Context context, int widgetId, long addressId) {
        prefs(context).edit().putLong("address_id_" + widgetId, addressId).apply();
    }

    public static synchronized void setAddressId(int widgetId, String addressId) {
        shownAddressIds.put(widgetId, addressId);
    }

    public static synchronized boolean isAddressInUse(Long addressId) {
        return shownAddressIds.containsValue(String.valueOf(addressId));
    }

    public static synchronized void setLastRefreshed(long addressId) {
        lastRefreshed.put(addressId, System.currentTimeMillis());
        refreshing.add(addressId);
    }

    public static synchronized void setRefreshDone(long addressId) {
        refreshing.remove(addressId);
    }

    public static synchronized boolean isRefreshing(int widgetId) {
        String addressId = shownAddressIds.get(widgetId);
        // The shown id is stored as text and parsed back here, so it must be a decimal number or
        // Long.valueOf throws.
        return addressId != null && refreshing.contains(Long.valueOf(addressId));
    }

    /** True, and the attempt recorded, when the address was not refreshed within the last minute. */
    public static synchronized boolean canRefresh(Long addressId) {
        Long last = lastRefreshed.get(addressId);
        long now = System.currentTimeMillis();
        // If the last attempt was at 0 and now is 30000 ms, 30000 < 60000, so the call is refused.
        // At 60000 ms it passes and restarts the interval from that moment.
        if (last != null && now - last < REFRESH_INTERVAL) {
            return false;
        }
        lastRefreshed.put(addressId, now);
        return true;
    }

    public static void setTallLayout(Context context, boolean tall) {
        prefs(context).edit().putBoolean("tall_layout", tall).apply();
    }

    public static void update(Context context, ComponentName provider, int... widgetIds) {
        Intent intent = new Intent().setComponent(provider);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
        context.sendBroadcast(intent);
    }
}
