/*
 * Small resource helpers built on Context and ContextCompat.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/** Version-safe resource lookups. */
public class VersionUtils {
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Uses the system display density, so no Context is needed: at density 2.75, 16 dp gives 44
     * px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
