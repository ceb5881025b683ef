/*
 * Removes the oldest notifications so that the current count plus notifsToMakeRoomFor fits under
 * getMaxCount(), which is 49. On Android M and later it reads the active status-bar notifications.
 * It removes the oldest non-summary ones by post time. Below M, or when that path throws anything,
 * it reads rows of the notification table that match the recent-uninteracted filter and removes
 * them in _id order. Both paths compute the surplus the same way and remove through
 * OneSignal.removeNotification.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class NotificationLimiter {

    /**
     * Computed once, when the class loads, from getMaxCount(), so it holds "49".
     */
    public final static String limitString = Integer.toString(getMaxCount());

    public static void trimOldest(Context context, int notifsToMakeRoomFor) {
        try {
            // Active notifications are only readable from API 23 on, so older devices go straight
            // to the database path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                trimOldestActive(context, notifsToMakeRoomFor);
            else
                trimOldestFromDb(context, notifsToMakeRoomFor);
        } catch (Throwable e) {
            // Fall back to the database when the active notifications can't be read
            trimOldestFromDb(context, notifsToMakeRoomFor);
        }
    }

    public static String getLimitString() {
        return limitString;
    }

    public static void trimOldestActive(Context context, int notifsToMakeRoomFor) throws Throwable {
        StatusBarNotification[] activeNotifs = OneSignalNotificationManager.getActiveNotifications(context);
        // Example: 50 active with notifsToMakeRoomFor 1 gives 50 − 49 + 1 = 2 removals. With 48 active the
        // result is 0, so nothing is removed.
        int countToTrim = (activeNotifs.length - getMaxCount()) + notifsToMakeRoomFor;
        // A count of zero or less means the new notifications already fit.
        if (countToTrim < 1)
            return;

        // Sorted by post time, oldest first; group summaries are never removed
        SortedMap<Long, Integer> sortMap = new TreeMap<>();

        // Notifications with an equal post time are kept apart by a millisecond each, so none
        // overwrites another in the map.
        for (StatusBarNotification activeNotif : activeNotifs)
            if (!isGroupSummary(activeNotif)) {
                long when = activeNotif.getNotification().when;
                while (sortMap.containsKey(when))
                    when++;
                sortMap.put(when, activeNotif.getId());
            }

        // TreeMap iterates keys in ascending order, so the earliest post times go first. If there
        // are fewer non-summary notifications than countToTrim, all of them are removed.
        for (Map.Entry<Long, Integer> mapEntry : sortMap.entrySet()) {
            OneSignal.removeNotification(mapEntry.getValue());
            countToTrim--;
            if (countToTrim <= 0)
                break;
        }
    }

    public static void trimOldestFromDb(Context context, int notifsToMakeRoomFor) {
        // The database path catches and logs its own errors, so trimOldest's fallback never
        // throws.
        OneSignalDbHelper dbHelper = OneSignalDbHelper.getInstance(context);
        Cursor cursor = null;
        try {
            // The LIMIT is the kept count plus notifsToMakeRoomFor: with notifsToMakeRoomFor 1 it is 50.
            cursor = dbHelper.getDatabase().query(
                    "notification",
                    new String[]{"android_notification_id"},
                    OneSignalDbHelper.recentUninteractedWithNotificationsWhere().toString(),
                    null, null, null,
                    "_id",
                    Integer.toString(getMaxCount() + notifsToMakeRoomFor)
            );

            // The LIMIT caps the row count at 49 + notifsToMakeRoomFor, so countToTrim can never
            // exceed notifsToMakeRoomFor. For example, 60 matching rows with notifsToMakeRoomFor 1
            // return 50 rows, and (50 − 49) + 1 gives 2 removals.
            int countToTrim = (cursor.getCount() - getMaxCount()) + notifsToMakeRoomFor;
            if (countToTrim < 1)
                return;

            // Rows come back in ascending _id order, so the lowest ids are removed first.
            while (cursor.moveToNext()) {
                int androidNotifId = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
                OneSignal.removeNotification(androidNotifId);
                countToTrim--;
                if (countToTrim <= 0)
                    break;
            }
        } catch (Throwable t) {
            OneSignal.Log(OneSignal.LOG_LEVEL.ERROR, "Error clearing oldest notifications over limit! ", t);
        } finally {
            // The finally block also runs on the early return above, so the cursor is closed on
            // every path.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    public static boolean isGroupSummary(StatusBarNotification sbn) {
        // The test is a bitmask on the notification flags: any set FLAG_GROUP_SUMMARY bit marks a
        // summary.
        return ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0);
    }

    public static int getMaxCount() {
        return 49;
    }
}
