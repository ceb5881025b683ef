package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the OneSignal push SDK's (not served) database: its notification table, which stays empty here since no push arrives. */
public final class OneSignalDbHelper extends SQLiteOpenHelper {
    public static OneSignalDbHelper instance;

    public OneSignalDbHelper(Context context) {
        super(context, "OneSignal.db", null, 1);
    }

    public static synchronized OneSignalDbHelper getInstance(Context context) {
        if (instance == null) instance = new OneSignalDbHelper(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only this reduced notification table is made, unlike OneSignal's own helper, which
        // creates a fuller schema.
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY, android_notification_id INTEGER,"
                + " opened INTEGER DEFAULT 0, dismissed INTEGER DEFAULT 0, is_summary INTEGER DEFAULT 0)");
    }

    /**
     * Empty, so nothing is migrated, unlike OneSignal's helper, which upgrades its tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public static StringBuilder recentUninteractedWithNotificationsWhere() {
        return new StringBuilder("dismissed = 0 AND opened = 0 AND is_summary = 0");
    }
}
