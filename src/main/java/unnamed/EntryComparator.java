/*
 * Orders entries by field c, then by field a.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgr;
import com.google.android.gms.internal.ads.zzgy;

import java.util.Comparator;

public final class EntryComparator implements Comparator {
    public EntryComparator(zzgr owner) {
    }

    public final int compare(Object left, Object right) {
        zzgy first = (zzgy) left;
        zzgy second = (zzgy) right;
        // Ties on c fall back to a. For example, equal c with a values of 5 and 3 gives 2, so the
        // second entry sorts first.
        int i = first.c - second.c;
        return i != 0 ? i : (int) (first.a - second.a);
    }
}
