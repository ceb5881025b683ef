/*
 * Shows a short toast of a string resource through the application context; all three entry points
 * make the same call.
 */
package unnamed;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(int resId) {
        Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }
}
