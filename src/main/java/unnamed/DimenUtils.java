/*
 * Converts dp to whole pixels using the system density: 10dp at density 2.75 gives 27.5, which
 * rounds to 28.
 */
package unnamed;

import android.content.res.Resources;

public class DimenUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
