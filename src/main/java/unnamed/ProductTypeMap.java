/*
 * Builds, once at class load, a table from zzbbo.zze constants to the values 1 to 7; each slot
 * index is a constant's value minus one, and a constant missing at run time (NoSuchFieldError)
 * leaves its slot at zero.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbo;

public final class ProductTypeMap {
    /**
     * Sized by the array zzbbo.zze.a() returns, so each constant must lie between 1 and that
     * length.
     */
    public static final int[] ordinalMap = new int[zzbbo.zze.a().length];

    static {
        try {
            ordinalMap[zzbbo.zze.d - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[zzbbo.zze.e - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[zzbbo.zze.c - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[zzbbo.zze.f - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[zzbbo.zze.g - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[zzbbo.zze.a - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[zzbbo.zze.b - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
