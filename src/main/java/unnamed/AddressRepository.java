package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldario.weathersdk.models.Address;

import org.simple.eventbus.EventBus;

/** Opens the address database (saved addresses, the current location and their weather) and hands out its DAO. */
public class AddressRepository {
    public static final String DB_NAME = "com.meteo.weather.forecast.radar.v2";
    private static final AddressRepository INSTANCE = new AddressRepository();
    private Context appContext;
    private SQLiteOpenHelper helper;
    private AddressDao dao;

    public static AddressRepository getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, DB_NAME);
    }

    /** Opens the database; a second call for the same app and name keeps the open one. */
    public synchronized void init(Context context, String dbName) {
        Context app = context.getApplicationContext();
        if (helper != null && appContext == app && dbName.equals(helper.getDatabaseName())) return;
        release(context);
        appContext = app;
        helper = new SQLiteOpenHelper(app, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(AddressDao.CREATE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        dao = new AddressDao(helper);
        helper.getWritableDatabase();
    }

    public synchronized void release(Context context) {
        if (helper != null) helper.close();
        helper = null;
        dao = null;
    }

    public AddressDao getAddressDao() {
        return dao;
    }

    /** True while this thread holds the database's lock (a transaction is open). */
    public synchronized boolean isDatabaseLocked() {
        return helper != null && helper.getReadableDatabase().isDbLockedByCurrentThread();
    }

    public void updateCurrentAddress(Context context) {
        Address current = dao == null ? null : dao.getCurrentAddress();
        if (current != null) {
            EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.CURRENT_LOCATION_DATA_CHANGED, current.getId()));
        }
    }
}
