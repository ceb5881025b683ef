/*
 * Adapts an Android Bundle to the PreferenceStore interface, reading and writing the wrapped
 * bundle directly. A missing key reads as the Bundle default: 0 for getInteger and getLong, null
 * for getString, and the given default for getBoolean.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleStore implements PreferenceStore<Bundle> {

    /**
     * The live bundle; getValue hands out this same object, so writes through the store show in
     * it.
     */
    public Bundle bundle;

    public BundleStore(Bundle bundle) {
        this.bundle = bundle;
    }

    public BundleStore() {
        bundle = new Bundle();
    }

    @Override
    public Integer getInteger(String key) {
        return bundle.getInt(key);
    }

    @Override
    public String getString(String key) {
        return bundle.getString(key);
    }

    @Override
    public boolean contains(String key) {
        return bundle.containsKey(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    @Override
    public void putLong(String key, Long value) {
        // The Long is unboxed, so a null value throws NullPointerException.
        bundle.putLong(key, value);
    }

    @Override
    public Long getLong(String key) {
        return bundle.getLong(key);
    }

    @Override
    public Bundle getValue() {
        return bundle;
    }

    @Override
    public void putParcelable(Parcelable parcelable) {
        // Replaces the wrapped bundle instead of merging into it; any Parcelable that is not a
        // Bundle throws ClassCastException.
        this.bundle = (Bundle) parcelable;
    }
}
