/*
 * Formats times as text with a pattern, in the device's zone, a fixed GMT offset or a named zone.
 * The date variants take their pattern from AppPreferences, and each call builds its own
 * SimpleDateFormat in the default locale.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateFormatter {

    public static String format(long millis, String pattern) {
        return format(millis, TimeZone.getDefault(), pattern);
    }

    /**
     * The overload matters: an int argument picks this offset form and formats the current time,
     * while a long is read as an epoch time in the device zone.
     */
    public static String format(int offsetMillis, String pattern) {
        return formatTime(System.currentTimeMillis(), offsetMillis, pattern);
    }

    public static String formatTime(long millis, int offsetMillis, String pattern) {
        // A fixed offset with no daylight saving, so 3600000 formats as GMT+1 all year.
        return format(millis, new SimpleTimeZone(offsetMillis, "GMT"), pattern);
    }

    public static String formatDate(Context context, long millis, int offsetMillis) {
        return format(millis, new SimpleTimeZone(offsetMillis, "GMT"), getDatePattern());
    }

    public static String formatDate(Context context, long millis, String timeZoneId) {
        // Null falls back to the device zone, and TimeZone.getTimeZone gives GMT for an id it does
        // not know.
        TimeZone zone = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
        return format(millis, zone, getDatePattern());
    }

    public static String formatDate(Context context, String timeZoneId) {
        return formatDate(context, System.currentTimeMillis(), timeZoneId);
    }

    private static String getDatePattern() {
        return AppPreferences.getInstance().getDateFormat();
    }

    private static String format(long millis, TimeZone zone, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(zone);
        return dateFormat.format(new Date(millis));
    }
}
