package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the full display width in pixels, or -1 when the app has no WindowManager.
 */
public final class ScreenMetrics {

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later, getRealSize includes areas used by system bars; older versions
            // fall back to getSize, which leaves them out.
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }


}
