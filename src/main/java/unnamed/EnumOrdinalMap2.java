/*
 * Builds a lookup table sized by the length of the array zzbbo.zze.a() returns, mapping each
 * listed constant to a case number from 1 to 7. Each constant is 1-based, so it is stored at its
 * value minus one. Each write sits in its own try block, so a constant that is missing at runtime
 * leaves its slot at 0 without stopping the rest.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbo;

/**
 * Maps the constants of {@code zzbbo.zze} to switch case indices.
 */
public final class EnumOrdinalMap2 {
    public static final int[] switchMap = new int[zzbbo.zze.a().length];

    static {
        try {
            switchMap[zzbbo.zze.d - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[zzbbo.zze.e - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[zzbbo.zze.c - 1] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[zzbbo.zze.f - 1] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[zzbbo.zze.g - 1] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[zzbbo.zze.a - 1] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[zzbbo.zze.b - 1] = 7;
        } catch (NoSuchFieldError e) {
        }

    }
}
