/*
 * Keeps saved addresses in one SQLite table, one row per address, with its latest forecast stored
 * as JSON in the weather column. Every read goes through query, which rebuilds Address objects row
 * by row, puts the current-location row first and drops a forecast whose JSON fails to parse.
 * saveAddress writes whole rows, while saveWeather rewrites only the forecast. So a later
 * saveAddress with no weather entity clears a forecast stored by saveWeather. The helper passed in
 * owns the database, and this class never closes it.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

/** The saved addresses, with each one's latest weather (stored as its JSON), in table "address" of the address database. */
public class AddressDao {
    /**
     * is_current holds 1 for the device-location row and 0 for the others; weather holds the JSON
     * text of a WeatherEntity or NULL.
     */
    static final String CREATE = "CREATE TABLE address (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
            + " latitude REAL, longitude REAL, is_current INTEGER NOT NULL DEFAULT 0, country_code TEXT, weather TEXT)";
    /**
     * Sorts the current-location row (is_current 1) ahead of the others, which follow in insertion
     * order by _id.
     */
    private static final String ORDER = "is_current DESC, _id";
    private final SQLiteOpenHelper helper;

    AddressDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<Address> getAddresses() {
        return query(null, null);
    }

    public Address getAddressById(long id) {
        List<Address> list = query("_id = ?", new String[]{String.valueOf(id)});
        // _id is the primary key, so at most one row matches; the result is null when the id is
        // not saved.
        return list.isEmpty() ? null : list.get(0);
    }

    public Address getCurrentAddress() {
        // If several rows carry the flag, ORDER makes the one with the lowest _id win.
        List<Address> list = query("is_current = 1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    public WeatherEntity getWeatherEntity(long addressId) {
        Address address = getAddressById(addressId);
        // Null both when no row has this id and when the row's forecast is missing or failed to
        // parse.
        return address == null ? null : address.getWeatherEntity();
    }

    /** Inserts a new address or updates the saved one (same id), with its weather. */
    public void saveAddress(Address address) {
        // A new current-location address takes over the id of the saved current row, so the
        // replace below overwrites that row instead of adding a second flagged one.
        if (address.getId() == null && address.getIsCurrentAddress()) {
            Address current = getCurrentAddress();
            if (current != null) address.setId(current.getId());
        }
        ContentValues values = new ContentValues();
        values.put("name", address.getAddressName());
        values.put("latitude", address.getLatitude());
        values.put("longitude", address.getLongitude());
        values.put("is_current", address.getIsCurrentAddress() ? 1 : 0);
        values.put("country_code", address.getCountry_code());
        // A null entity stores NULL, which also wipes any forecast already in the row.
        values.put("weather", address.getWeatherEntity() == null ? null : JsonHelper.toJson(address.getWeatherEntity()));
        SQLiteDatabase db = helper.getWritableDatabase();
        if (address.getId() == null) {
            // insert returns the new row id, or -1 when the insert fails, and that value becomes
            // the address's id.
            address.setId(db.insert("address", null, values));
        } else {
            values.put("_id", address.getId());
            // CONFLICT_REPLACE deletes the row with this _id and inserts the new values, so a
            // known id is updated; an id with no row is inserted under that id.
            db.insertWithOnConflict("address", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Stores a new forecast for the address, stamped with the time it was stored. */
    public void saveWeather(long addressId, WeatherEntity weather) {
        // The passed entity is changed in place, so the caller also sees the new timestamp.
        weather.setUpdated(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("weather", JsonHelper.toJson(weather));
        // Touches only the weather column; an id with no row changes nothing.
        helper.getWritableDatabase().update("address", values, "_id = ?", new String[]{String.valueOf(addressId)});
    }

    public void delete(Address address) {
        // An address that was never saved has no row to delete.
        if (address == null || address.getId() == null) return;
        helper.getWritableDatabase().delete("address", "_id = ?", new String[]{String.valueOf(address.getId())});
    }

    public void clear() {
        helper.getWritableDatabase().delete("address", null, null);
    }

    private List<Address> query(String where, String[] args) {
        List<Address> list = new ArrayList<>();
        // A null where selects all rows; try-with-resources closes the cursor even if a column
        // lookup throws.
        try (Cursor c = helper.getReadableDatabase().query("address", null, where, args, null, null, ORDER)) {
            while (c.moveToNext()) {
                Address address = new Address();
                address.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                address.setAddressName(c.getString(c.getColumnIndexOrThrow("name")));
                address.setLatitude(c.getDouble(c.getColumnIndexOrThrow("latitude")));
                address.setLongitude(c.getDouble(c.getColumnIndexOrThrow("longitude")));
                address.setIsCurrentAddress(c.getInt(c.getColumnIndexOrThrow("is_current")) == 1);
                address.setCountry_code(c.getString(c.getColumnIndexOrThrow("country_code")));
                String weather = c.getString(c.getColumnIndexOrThrow("weather"));
                if (weather != null) {
                    try {
                        address.setWeatherEntity(JsonHelper.fromJson(weather, WeatherEntity.class));
                    } catch (JsonReadException e) {
                        Logger.log(e);
                    }
                }
                list.add(address);
            }
        }
        return list;
    }
}
