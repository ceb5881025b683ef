/*
 * Wraps a map entry whose value is a zzbbx and exposes the same key. setValue hands a zzbcu to the
 * held object.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbx;
import com.google.android.gms.internal.ads.zzbcu;

import java.util.Map;

public final class LazyEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, zzbbx> entry;

    public LazyEntry(Map.Entry<K, zzbbx> entry) {
        this.entry = entry;
    }

    public final zzbbx getField() {
        return this.entry.getValue();
    }

    public final K getKey() {
        return this.entry.getKey();
    }

    public final Object getValue() {
        zzbbx field = this.entry.getValue();

        if (field != null) {
           zzbbx.c();
           throw null;
        }
        return null;
    }

    /**
     * Only zzbcu values are accepted, and the result of b on the stored object is returned.
     * Anything else throws IllegalArgumentException.
     */
    public final Object setValue(Object value) {
        if (value instanceof zzbcu) {
            return this.entry.getValue().b((zzbcu) value);
        }
        throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
}
