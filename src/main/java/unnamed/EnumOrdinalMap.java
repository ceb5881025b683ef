/*
 * Builds a lookup table the size of the array zzbbo.zze.a() returns, putting case numbers 1 to 7
 * at each listed constant minus one. A constant absent at run time throws NoSuchFieldError, which
 * is caught, so its slot stays 0.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbo;

public final class EnumOrdinalMap {
		public static final int[] ordinalMap = new int[zzbbo.zze.a().length];

		static {
			try {
				ordinalMap[zzbbo.zze.d - 1] = 1;
			} catch (NoSuchFieldError e) {}

			try {
				ordinalMap[zzbbo.zze.e - 1] = 2;
			} catch (NoSuchFieldError e) {}

			try {
				ordinalMap[zzbbo.zze.c - 1] = 3;
			} catch (NoSuchFieldError e) {}

			try {
				ordinalMap[zzbbo.zze.f - 1] = 4;
			} catch (NoSuchFieldError e) {}

			try {
				ordinalMap[zzbbo.zze.g - 1] = 5;
			} catch (NoSuchFieldError e) {}

			try {
				ordinalMap[zzbbo.zze.a - 1] = 6;
			} catch (NoSuchFieldError e) {}

			try {
				ordinalMap[zzbbo.zze.b - 1] = 7;
			} catch (NoSuchFieldError e) {}
		}
	}
