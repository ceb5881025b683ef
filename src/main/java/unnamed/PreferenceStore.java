package unnamed;

import android.os.Parcelable;

/**
 * Keyed store. Only getBoolean takes a default for missing keys.
 */
public interface PreferenceStore<T> {
    T getValue();

    void putParcelable(Parcelable value);

    String getString(String key);

    void putString(String key, String value);

    Integer getInteger(String key);


    boolean contains(String key);

    Long getLong(String key);

    void putLong(String key, Long value);

    boolean getBoolean(String key, boolean defaultValue);

    /** The app's plain key/value store, which the widgets reach under this name. */
    static AppDataPreferences getInstance() {
        return AppDataPreferences.getInstance();
    }

}
