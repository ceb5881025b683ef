/*
 * Builds an int table once, at class load, sized by the length of zzbbo.zze.a(). It maps seven
 * zzbbo.zze constants to the case numbers 1 to 7, which switch statements then use.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbo;

/**
 * Helper class required for switch-case statement on an enum.
 */
public final class StatusSwitchMap {

    /**
     * Indexed by a constant minus one, so a constant of 1 lands in slot 0; a slot never assigned
     * stays 0.
     */
    public static final int[] statusOrdinalMap;

    static {
        statusOrdinalMap = new int[zzbbo.zze.a().length];
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the others still fill.
        try {
            statusOrdinalMap[zzbbo.zze.d - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinalMap[zzbbo.zze.e - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinalMap[zzbbo.zze.c - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinalMap[zzbbo.zze.f - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinalMap[zzbbo.zze.g - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinalMap[zzbbo.zze.a - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusOrdinalMap[zzbbo.zze.b - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
